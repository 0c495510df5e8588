/*
 * Lists paged search results of one type, as rows showing a site's logo, name, score, introduction
 * and comment count. The type comes from the fragment arguments and the query text from the
 * hosting CommentSearchActivity; both are read again on every request. The page field tracks
 * paging: initData loads page 1, pull-to-refresh resets it to 1, and load-more increments it
 * before calling setContent. Page 1 replaces the list or shows an empty view, later pages append,
 * and load-more stays enabled only while the page is below the server's page count.
 */
package com.ixvodor.hichat88.function.main.comment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.decoration.BaseItemBottomDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.comment.CommentListBean;
import com.ixvodor.hichat88.bean.comment.SearchBean;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar;

/**
 * Describe : 搜索列表fragment
 */
public class SearchPageFragment extends LazyBaseFragment implements View.OnClickListener {
    private RecyclerView rvSearchList;
    private SmartRefreshLayout commRefresh;
    private CommentAdapter commentAdapter;
    private String content = "";
    private int type = 0;
    private int page = 1;
    /**
     * Page size. It also sets the offset sent with each request.
     */
    private int limit = 15;
    /**
     * The type is stored in the arguments bundle so it is still present when the system recreates
     * the fragment.
     */
    public static SearchPageFragment newInstance(int type) {
        SearchPageFragment fragment = new SearchPageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View mRootView = inflater.inflate(R.layout.fragment_search_page, null);
        commRefresh = mRootView.findViewById(R.id.commRefresh);
        rvSearchList = mRootView.findViewById(R.id.rvSearchList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchList.addItemDecoration(new BaseItemBottomDecoration(15));
        commentAdapter = new CommentAdapter();
        rvSearchList.setAdapter(commentAdapter);
        commRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so setContent asks for the next offset.
                page++;
                setContent(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                setContent(page);
            }
        });
        return mRootView;
    }

    @Override
    protected void initData() {
        super.initData();
        setContent(page);
    }

    void setContent(int page) {
        // getArguments must be non-null, which holds when the fragment is created through
        // newInstance.
        type = getArguments().getInt("type", 0);
        // The host activity must be a CommentSearchActivity, or this cast throws.
        String content = ((CommentSearchActivity) getActivity()).getContent();
        // The offset is (page - 1) * limit; page 3 with limit 15 asks for records from offset 30.
        ApiManager.clickSearch(limit, content, type, (page - 1) * limit).subscribe(new HttpObserver<TDataBean<SearchBean>>(SearchPageFragment.this) {
            @Override
            public void onSucceed(TDataBean<SearchBean> searchBeanTDataBean) {
                // Both finish calls run whichever gesture started the request, so neither
                // indicator stays spinning.
                commRefresh.finishRefresh();
                commRefresh.finishLoadMore();
                if (searchBeanTDataBean != null && searchBeanTDataBean.getData() != null) {
                    // page here is the method parameter captured for this request, not the field.
                    if (page == 1) {
                        if (searchBeanTDataBean.getData().getWebsiteData().getRecords().size() == 0) {
                            // Clearing the data with null lets the no-data empty view show in
                            // place of the list.
                            commentAdapter.setNewInstance(null);
                            commentAdapter.setEmptyView(R.layout.layout_no_data);
                        } else {
                            commentAdapter.setNewInstance(searchBeanTDataBean.getData().getWebsiteData().getRecords());
                        }
                    } else {
                        commentAdapter.addData(searchBeanTDataBean.getData().getWebsiteData().getRecords());
                    }
                    // pages is a string parsed to an int. With pages "3", page 2 leaves load-more
                    // enabled and page 3 disables it.
                    commRefresh.setEnableLoadMore(page < Integer.parseInt(searchBeanTDataBean.getData().getWebsiteData().getPages()));
                } else {
                    // A missing body on a later page leaves the list and the load-more state as
                    // they are.
                    if (page == 1) {
                        commentAdapter.setNewInstance(null);
                        commentAdapter.setEmptyView(R.layout.layout_no_data);
                        commRefresh.setEnableLoadMore(false);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Binds each search record to item_search_comm_layout.
     */
    private static class CommentAdapter extends BaseQuickAdapter<CommentListBean.RecordsBean, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.item_search_comm_layout);
        }

        @Override
        protected void convert(@androidx.annotation.NonNull BaseViewHolder holder, CommentListBean.RecordsBean item) {
            Glide.with(getContext())
                    .load(item.getLogo())
                    .into((ImageView) holder.getView(R.id.ivIcon));
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvIntroduction = holder.getView(R.id.tvIntroduction);
            TextView tvPraise = holder.getView(R.id.tvPraise);
            TextView tvComments = holder.getView(R.id.tvComments);
            TextView tvScore = holder.getView(R.id.tvScore);
            AndRatingBar avgScore = holder.getView(R.id.avgScore);
            // The average score is halved for the stars; for example, 7 gives 3.5.
            avgScore.setRating(item.getAvgScore() / 2.0F);
            // Only the number renders in red, followed by the unit text.
            tvScore.setText(android.text.Html.fromHtml("<font color='#FF0000'>" + item.getAvgScore() + "</font>" + "分"));
            tvName.setText(item.getName());
            // introduction must not be null, since trim is called on it next.
            String introduction = item.getIntroduction();
            // The introduction is shown as plain text with HTML tags removed. It is cleared if
            // nothing remains after trimming.
            String filterHTMLTags = UiUtil.filterHTMLTags(introduction.trim());
            if (!TextUtils.isEmpty(filterHTMLTags))
                tvIntroduction.setText(filterHTMLTags.trim());
            else
                tvIntroduction.setText("");
            tvComments.setText(item.getCommentTotal() + "");
        }
    }
}
