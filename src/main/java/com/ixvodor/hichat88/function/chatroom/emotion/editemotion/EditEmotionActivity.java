/*
 * Shows the user's saved stickers in a four-column grid, lets the user tap several to select them,
 * and passes the selected file ids to the presenter to update or delete them. Loading begins in
 * initListData; the presenter answers through whenGetDataBack, which fills the adapter and puts
 * the item count in the title. The adapter holds the selection, so checkAndSwitchHandleBar must
 * run after every change to it to keep the action bar and the right title text in step. After a
 * successful update or delete the selection is cleared, the list is reloaded and a
 * CHAT_EMOTION_REFRESH event is posted on EventBus.
 */
package com.ixvodor.hichat88.function.chatroom.emotion.editemotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evnetor.baseframe.base.MVPBaseListActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.decoration.BaseDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditEmotionActivity extends MVPBaseListActivity<EditEmotionContract.View,
        EditEmotionPresenter, LocalFile> implements EditEmotionContract.View, View.OnClickListener {

    TextView tvMove;

    TextView tvDelete;

    LinearLayout llyHandleBar;


    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context){
        Intent in = new Intent(context, EditEmotionActivity.class);
        // Starting an activity from a non-Activity context such as a service or application
        // context needs FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(context instanceof Activity)){
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(in);
    }

    @Override
    protected void initListData() {
        // The loading dialog is shown here and not in the presenter, so every reload after an
        // update or delete shows it as well.
        showLoadingDialog();
        mPresenter.httpLoadAllPic();
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        adapter = new EditEmotionAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // Stores the tapped position together with the item's id as a string, so the id
                // can later be sent to the server without looking the item up again.
                getMyAdapter().togleItem(position ,String.valueOf(adapter.getItem(position).getId()));
                checkAndSwitchHandleBar();
            }
        });
        return adapter;
    }

    public EditEmotionAdapter getMyAdapter(){
        return (EditEmotionAdapter) adapter;
    }

    @Override
    protected int getLayoutResouse() {
        return R.layout.activity_editemotion;
    }

    @Override
    protected void setLayoutManage() {
        // Four columns with a 5-unit spacing decoration; refresh and load more are both off below,
        // so their callbacks stay empty.
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycleView.addItemDecoration(new BaseDecoration(5));
    }

    @Override
    protected boolean isOpenRefresh() {
        return false;
    }

    @Override
    protected boolean isOpenLoadMore() {
        return false;
    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initOtherUi() {
        super.initOtherUi();
        tvMove = (TextView) findViewById(R.id.tvMove);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        llyHandleBar = (LinearLayout) findViewById(R.id.llyHandleBar);
        tvMove.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        llyHandleBar.setOnClickListener(this);
        // This title is the fallback shown before any data arrives; whenGetDataBack replaces it
        // with a version that carries the count.
        getTitleBar().setTitle("收藏表情");
        UiUtil.setStateBarFront(this, true);
        // Passing 0 removes the back icon so the left text alone closes the screen; the right text
        // is empty until something is selected.
        getTitleBar().setLeftIcon(0).setLeftText("关闭")
                .setLeftTextColor(UiUtil.getColor(R.color.white))
                .setTitleTextColor(UiUtil.getColor(R.color.white))
                .setRightTextColor(UiUtil.getColor(R.color.white))
                .setLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text acts as "done": it drops the whole selection, and the following
                // call then hides the action bar again.
                getMyAdapter().clearCheck();
                checkAndSwitchHandleBar();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons first check for a selection and show a prompt instead of making a request
        // when nothing is picked.
        switch (v.getId()) {
            case R.id.tvMove:
                if (getMyAdapter().hasPickItem()) {
                    showLoadingDialog();
                    mPresenter.updatePick(getMyAdapter().getCheckedIs());
                } else {
                    ToastUtil.showInfo("请先选中表情");
                }
                break;
            case R.id.tvDelete:
                if (getMyAdapter().hasPickItem()) {
                    mPresenter.deletePick(getMyAdapter().getCheckedIs());
                } else {
                    ToastUtil.showInfo("请先选中表情");
                }
                break;
        }
    }

    /**
     * Keeps the action bar and right title text in line with the adapter's selection, e.g.
     * selecting one item shows both and clearing the last one hides both.
     */
    public void checkAndSwitchHandleBar() {
        if (getMyAdapter().hasPickItem()) {
            llyHandleBar.setVisibility(View.VISIBLE);
            getTitleBar().setRightText("完成");
        } else {
            llyHandleBar.setVisibility(View.GONE);
            getTitleBar().setRightText("");
        }
    }

    @Override
    public void whenGetDataBack(List<LocalFile> data) {
        // The presenter replaces a null list with an empty one, so this receives a list; with 5
        // items the title becomes the base title followed by "(5)".
        adapter.setList(data);
        if (data != null && data.size() > 0){
            getTitleBar().setTitle("收藏表情(" + data.size() + ")");
        }else {
            getTitleBar().setTitle("收藏表情");
        }
    }

    @Override
    public void whenDeleteSucceed() {
        // The selection map is keyed by list position, so it is cleared before the reload to keep
        // old positions from marking the wrong items in the new list.
        getMyAdapter().clearCheck();
        initListData();
        // Other screens that subscribe to this event name can reload their sticker lists.
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_EMOTION_REFRESH));
    }

    @Override
    public void WhenUpdateSucceed() {
        // Same steps as after a delete: clear the selection, reload and notify other screens.
        getMyAdapter().clearCheck();
        initListData();
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_EMOTION_REFRESH));
    }
}
