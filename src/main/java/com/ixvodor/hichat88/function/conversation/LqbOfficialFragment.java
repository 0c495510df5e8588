/*
 * A fragment form of the official announcement feed, built lazily in initView instead of in an
 * Activity's onCreate. Each page from loadData is reversed before it is merged. Page 1 replaces
 * the list and scrolls to its last row, and the older pages pulled in later are inserted at the
 * top. currentPage is read by the pull listener and the event handler and written by the success
 * callback; it names the next page of 10. The update event reloads from page 1 sized to cover the
 * shown rows, and onDestroy saves the bottom bean and posts its preview text.
 */
package com.ixvodor.hichat88.function.conversation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.decoration.BaseItemBottomDecoration;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.evnetor.baseframe.view.webview.BaseWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.OfficialEvent;
import com.ixvodor.hichat88.bean.even.UpdateOfficailEvent;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.function.conversation.adapter.LqbOfficialAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lives on the EventBus from its first built view until onDestroy, receiving OfficialEvent updates
 * in between.
 */
public class LqbOfficialFragment extends LazyBaseFragment {

    /** 当前页 */
    private int currentPage = 1;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView refreshRv;

    private LqbOfficialAdapter adapter;

    /**
     * Rows as displayed, page 1 last and each later page above it; this one list is passed to the
     * adapter on every merge.
     */
    private List<OfficialMsgBean.DataBean> mDatas = new ArrayList<>();

    /**
     * Takes no arguments; everything is loaded by initView.
     */
    public static LqbOfficialFragment newInstance() {
        return new LqbOfficialFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        View contentView = inflater.inflate(R.layout.activity_lqb_official, null);
        // Registered on the first created view and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        smartRefreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
        refreshRv = contentView.findViewById(R.id.refresh_rv);
        refreshRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        refreshRv.addItemDecoration(new BaseItemBottomDecoration(7));
        adapter = new LqbOfficialAdapter();
        // Message type 1 opens the H5 URL and type 4 the point URL in a web view, while type 2
        // opens the image viewer. An empty URL or image path, or any other type, leaves the click
        // with no effect.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uses the adapter field, not the parameter that shadows it, to get the typed
                // bean.
                OfficialMsgBean.DataBean data = LqbOfficialFragment.this.adapter.getItem(position);
                if (data == null) return;
                switch (data.getMessageType()) {
                    case 1:
                        //跳转H5
                        if (!TextUtils.isEmpty(data.getH5Url())) {
                            Intent intent = new Intent(requireContext(), BaseWebViewActivity.class);
                            intent.putExtra("title", data.getTitle());
                            intent.putExtra("url", data.getH5Url());
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        //查看图片
                        if (TextUtils.isEmpty(data.getImagePath())) return;
                        // A single-image list at position 0 with download enabled; the title
                        // becomes the file name.
                        List<ImgUrl> imgUrlList = new ArrayList<>();
                        ImgUrl url = new ImgUrl();
                        url.setUrl(data.getImagePath());
                        url.setFileName(data.getTitle());
                        imgUrlList.add(url);
                        Intent intentGally = new Intent(requireContext(), ShowChatImagesActivity.class);
                        // The viewer is started from UiUtil.getContext(), not this fragment, so
                        // the new-task flag covers the case where that context is not an Activity.
                        intentGally.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentGally.putExtra("IMG_DONWLOAD", true);
                        intentGally.putExtra("IMG_CLICK_POSITION", 0);
                        intentGally.putExtra("IMG_LIST_KEY", (Serializable) imgUrlList);
                        UiUtil.getContext().startActivity(intentGally);
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(data.getPointUrl())) {
                            Intent intentType4 = new Intent(requireContext(), BaseWebViewActivity.class);
                            intentType4.putExtra("title", data.getTitle());
                            intentType4.putExtra("url", data.getPointUrl());
                            startActivity(intentType4);
                        }
                        break;
                }
            }
        });
        refreshRv.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull asks for currentPage with size 10; its rows are prepended on success.
                loadData(currentPage, 10);
            }
        });
        // Every new view starts from page 1 with 10 rows.
        loadData(1, 10);
        adapter.setEmptyView(R.layout.item_rcv_empty);
        return contentView;
    }

    /**
     * 加载数据
     */
    private void loadData(int pageNum, int size) {
        ApiManager.queryMailList(pageNum, size).subscribe(new HttpObserver<TDataBean<OfficialMsgBean>>(this) {
            @Override
            public void onSucceed(TDataBean<OfficialMsgBean> value) {
                // Called first, so the refresh spinner stops on every success path, including
                // dropped and empty pages.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // An older page that no longer matches currentPage is dropped.
                if (pageNum != 1 && pageNum != currentPage) return;
                // No body or list means no change to the rows or the page counter.
                if (value.getData() == null || value.getData().getList() == null) return;
                List<OfficialMsgBean.DataBean> temps = value.getData().getList();
                // pageNum is the page just received. Once that
                // equals totalPage there is nothing older, and pulling is switched off.
                if (pageNum == value.getData().totalPage) smartRefreshLayout.setEnableRefresh(false);
                // An empty page shows the toast and keeps currentPage, so pulling again repeats
                // the same request.
                if (temps.size() <= 0) {
                    ToastUtil.showInfo("数据全部加载完毕");
                    return;
                }
                // The response order is flipped: its first row is placed lowest.
                if (temps.size() > 1) Collections.reverse(temps);

                // A page 1 response clears the old rows first, so a reload from the event does not
                // stack duplicates.
                if (pageNum == 1) {
                    mDatas.clear();
                    mDatas.addAll(temps);
                    adapter.setList(mDatas);
                    // Jumps to the bottom row, mDatas.size() - 1, which the non-empty check above
                    // keeps at zero or more.
                    refreshRv.scrollToPosition(mDatas.size() - 1);
                } else {
                    // pos is the last prepended index, just above the old items. For example, 10
                    // items prepended scrolls to index 9.
                    int pos = temps.size() - 1;
                    mDatas.addAll(0, temps);
                    adapter.setList(mDatas);
                    refreshRv.scrollToPosition(pos);
                }
                // Advanced, in pages of 10, only after a non-empty page is merged.
                currentPage = pageNum + size / 10;
            }

            @Override
            public void onDefeat(TDataBean<OfficialMsgBean> value) {
                // On a failed call, currentPage and the rows stay as they were, so the next pull
                // requests the same page.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Runs on the main thread, so views and mDatas are updated here without posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfficialEvent event) {
        if (event == null) return;
        if (event.getType() == EvenName.SYSTEM_UPDATE_OFFICIAL_MESSAGE) {
            // With currentPage at 1, a late reply for a higher page no longer passes the check in
            // onSucceed and is ignored.
            if (currentPage != 1) currentPage = 1;
            // The size covers everything shown plus at least one more, rounded up to whole pages of
            // 10. For example, 23 items shown requests page 1 with size 30, and an empty list
            // requests size 10.
            int size;
            if (mDatas != null && mDatas.size() > 0)
                size = (mDatas.size() / 10 + 1) * 10;
            else
                size = currentPage * 10;
            loadData(currentPage, size);
            // The official unread count is zeroed before the chat-room update and the empty
            // UpdateOfficailEvent are posted.
            PreferUtil.putInt("official_red_point_count", 0);
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED));
            EventBus.getDefault().post(new UpdateOfficailEvent());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Nothing is saved or posted when the list is empty.
        if (mDatas != null && mDatas.size() > 0) {
            // The bottom row, which is the first row the page 1 response returned, before
            // reversal.
            OfficialMsgBean.DataBean result = mDatas.get(mDatas.size() - 1);
            PreferUtil.putString("last_official_bean", GsonUtil.toJson(result));
            // Type 1 shows its title, type 2 the image placeholder, and any other type falls back
            // to its content.
            String content = result.getContent();
            if (result.getMessageType() == 1)
                content = result.getTitle();
            else if (result.getMessageType() == 2)
                content = "[图片]";
            EventBus.getDefault().post(new UpdateOfficailEvent(content));
        }
        super.onDestroy();
    }
}
