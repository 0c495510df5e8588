/*
 * A lazily loaded fragment that lists a website's comments 15 at a time. The list is filtered by a
 * sort type from the radio group, by the comma-joined ids of the selected labels and by the
 * ischeck flag from the arguments. initData loads the label list and page 1. Label taps, radio
 * changes and pull-to-refresh reset page to 1, and load-more increments it. A page-1 response
 * replaces the list, later pages append, and load-more stays enabled while page is below the
 * reported page count. Tapping a comment passes its record id to the registered listener, and
 * pausing releases all Jzvd videos.
 */
package com.ixvodor.hichat88.function.main.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.comment.CommentCategoryBean;
import com.ixvodor.hichat88.bean.comment.CommentVoListBean;
import com.ixvodor.hichat88.function.main.comment.adapter.DiscussAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

/**
 * 讨论区列表
 */
public class DiscussListFragment extends LazyBaseFragment implements View.OnClickListener {

    private OnSendClickListener mOnSendClickListener;
    private RecyclerView rvDiscuss, rvLabel;
    private SmartRefreshLayout discussRefresh;
    private DiscussAdapter discussAdapter;
    private LabelAdapter labelAdapter;
    private RadioGroup rgScreen;
    /**
     * Sent to the API as 1 or 0, taken from the "ischeck" boolean argument in initData.
     */
    private int ischeck = 0;
    private int page = 1;
    /**
     * Sort type for the request: 0 for rbAll, 1 for rbNewest, 2 for rbDiagram.
     */
    private int type = 0;
    private int websiteId = 0;

    /**
     * Arguments must come through here, because initData reads them without checking getArguments
     * for null.
     */
    public static DiscussListFragment newInstance(boolean ischeck, int websiteId) {
        DiscussListFragment fragment = new DiscussListFragment();
        Bundle bundleContain = new Bundle();
        bundleContain.putBoolean("ischeck", ischeck);
        bundleContain.putInt("websiteId", websiteId);
        fragment.setArguments(bundleContain);
        return fragment;
    }

    /**
     * @param inflater
     * @return View
     * @function 返回当前布局
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View mRootView = inflater.inflate(R.layout.fragment_discuss_list, null);
        rvLabel = mRootView.findViewById(R.id.rvLabels);
        discussRefresh = mRootView.findViewById(R.id.discussRefresh);
        rvDiscuss = mRootView.findViewById(R.id.rvDiscuss);
        rgScreen = mRootView.findViewById(R.id.rgScreen);
        discussAdapter = new DiscussAdapter(getActivity());


        rvDiscuss.setLayoutManager(new LinearLayoutManager(getActivity()));
        discussAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The record id, not its text, is passed through onSendClick's content parameter.
                CommentVoListBean.RecordsBean bean = (CommentVoListBean.RecordsBean) adapter.getItem(position);
                if (mOnSendClickListener != null) {
                    mOnSendClickListener.onSendClick(bean.getId());
                }
            }
        });
        rvDiscuss.setAdapter(discussAdapter);

        labelAdapter = new LabelAdapter();
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentCategoryBean.ListBean bean= (CommentCategoryBean.ListBean) adapter.getItem(position);
                // Selection state lives on the bean itself. After a toggle the id string is
                // rebuilt from every selected label in adapter order. Example: selected ids 3 and
                // 7 give "3,7", and none gives "".
                bean.setSelected(!bean.isSelected());
                labelId = "";
                for (int i = 0; i < labelAdapter.getData().size(); i++) {
                    if (labelAdapter.getData().get(i).isSelected()) {
                        if (labelId == "") {
                            labelId = labelAdapter.getData().get(i).getId();
                        } else {
                            labelId = labelId + "," + labelAdapter.getData().get(i).getId();
                        }
                    }
                }
                labelAdapter.notifyDataSetChanged();
                // Restarts at page 1 so the filtered response replaces the list.
                page = 1;
                getWebsiteComment(page,labelId);
            }
        });

        // Labels are laid out in a three-column grid.
        rvLabel.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvLabel.setAdapter(labelAdapter);

        discussRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request. The response uses its own page argument, so a
                // page above 1 appends.
                page++;
                getWebsiteComment(page,labelId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getWebsiteComment(page,labelId);
            }
        });

        rgScreen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAll:
                        type = 0;
                        page = 1;
                        getWebsiteComment(page,labelId);
                        break;
                    case R.id.rbNewest:
                        type = 1;
                        page = 1;
                        getWebsiteComment(page,labelId);
                        break;
                    case R.id.rbDiagram:
                        type = 2;
                        page = 1;
                        getWebsiteComment(page,labelId);
                        break;

                }
            }
        });

        return mRootView;
    }

    /**
     * @function 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
        if (getArguments().getBoolean("ischeck")) {
            ischeck = 1;
        } else {
            ischeck = 0;
        }
        websiteId = getArguments().getInt("websiteId");
        ApiManager.getCommentLabel().subscribe(new HttpObserver<TDataBean<List<CommentCategoryBean.ListBean>>>(this) {
            @Override
            public void onSucceed(TDataBean<List<CommentCategoryBean.ListBean>> value) {
                labelAdapter.setNewInstance(value.getData());
            }
        });

        // Page 1 starts with no label filter, matching labelId's initial empty value.
        getWebsiteComment(page,"");

    }

    /**
     * The comma-joined ids of the selected labels, reused by refresh, load-more and sort changes.
     */
    private String labelId = "";

    private int limit = 15;

    private void getWebsiteComment(int page,String commentLabels) {
        // The offset is limit × (page − 1). Example: page 3 with limit 15 skips 30 records.
        ApiManager.getWebsiteComment(limit, limit * (page - 1), type, ischeck,commentLabels,websiteId).subscribe(new HttpObserver<TDataBean<CommentVoListBean>>(this) {
            @Override
            public void onSucceed(TDataBean<CommentVoListBean> value) {
                // Both indicators are finished whichever gesture started the request, so neither
                // stays spinning.
                discussRefresh.finishRefresh();
                discussRefresh.finishLoadMore();
                if (value != null && value.getData() != null) {
                    if (page == 1) {
                        if (value.getData().getRecords().size() == 0) {
                            discussAdapter.setNewInstance(null);
                            discussAdapter.setEmptyView(R.layout.layout_no_data);
                        } else {
                            discussAdapter.setNewInstance(value.getData().getRecords());
                        }
                    } else {
                        discussAdapter.addData(value.getData().getRecords());
                    }
                    // pages arrives as a string and is parsed here; a non-numeric value throws
                    // NumberFormatException. Example: page 2 of "3" keeps load-more on, and page 3
                    // of "3" turns it off.
                    discussRefresh.setEnableLoadMore(page < Integer.parseInt(value.getData().getPages()) ? true : false);

                } else if (page == 1) {
                    discussAdapter.setNewInstance(null);
                    discussAdapter.setEmptyView(R.layout.layout_no_data);
                    discussRefresh.setEnableLoadMore(false);
                }

            }
        });

    }

    /**
     * @param view
     * @function 点击事件
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * @function 释放视频
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player when the fragment pauses.
        JzvdStd.releaseAllVideos();
    }


    private class LabelAdapter extends BaseQuickAdapter<CommentCategoryBean.ListBean, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_screen_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CommentCategoryBean.ListBean item) {
            TextView tvTagName = baseViewHolder.getView(R.id.tvTagName);
            tvTagName.setText(item.getName());
            tvTagName.setBackground(UiUtil.getDrawable(R.drawable.select_corner_gray_blue));
            tvTagName.setTextColor(getResources().getColorStateList(R.color.selected_gray_blue));
            tvTagName.setSelected(item.isSelected());
        }
    }


    public interface OnSendClickListener {
        void onSendClick(String content);
    }

    public void setmOnSendClickListener(OnSendClickListener mOnSendClickListener) {
        this.mOnSendClickListener = mOnSendClickListener;
    }


}
