/*
 * Shows a paged list of anchors that the user can reward with gifts. The platform source sent with
 * each page request comes from the stored user's source flag. Pull-to-refresh reloads page 1, and
 * load-more asks for the next page. A reward button opens a dialog whose send action calls
 * giftGiving. On success the returned diamond balance is saved to the stored user, a success popup
 * is shown, and a refresh event goes out on EventBus. The title bar's right text opens the ranking
 * screen.
 */
package com.ixvodor.hichat88.function.hb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.network.bean.TPageList;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.view.pop.CommonPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.DiamondBean;
import com.ixvodor.hichat88.bean.RewardBean;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.hb.adapter.RewardLvAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.dialog.RewardDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 打赏
 */
public class RewardActivity extends BaseActivity {

    private SmartRefreshLayout sflReward;
    private RecyclerView rvReward;
    private final List<RewardBean> mRewardList = new ArrayList<>();
    private RewardLvAdapter lvAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RewardDialog rewardDialog;
    /**
     * Keeps its previous value, 1 at first, when the source flag matches none of the three flags
     * handled in initData.
     */
    private int platformSource = 1; // 平台来源
    /**
     * Page numbers start at 1: load-more raises this field before requesting, and refresh sets it
     * back to 1.
     */
    private int pageNo = 1;
    ArrayList<String> lis=new ArrayList<>();
    /**
     * Holds the success popup so its confirm button can dismiss it; each successful reward
     * replaces it.
     */
    private PopupWindow dialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setIsLoadTitleBar(true);
        setContentView(R.layout.activity_reward);

        initView();
        initData(pageNo);
    }

    private void initView(){
        getTitleBar()
                .setTitle(R.string.reward_area)
                .setTitleTextColor(UiUtil.getColor(R.color.white))
                .setRightText("排行榜")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //排行榜
                        Intent intent = new Intent(RewardActivity.this, RewardRankingActivity.class);
                        startActivity(intent);
                    }
                });

        sflReward=findViewById(R.id.sflReward);
        rvReward=findViewById(R.id.rvReward);

        lvAdapter = new RewardLvAdapter(this, mRewardList);
        lvAdapter.setOnBtnClickListener(new RewardLvAdapter.OnBtnClickListener() {
            @Override
            public void onRewardClick(int position) {
                //打赏
                rewardDialog = new RewardDialog(RewardActivity.this, mRewardList.get(position));
                rewardDialog.setmOnSuccessClickListener(new RewardDialog.OnSuccessClickListener() {
                    @Override
                    public void onSendClick(int anchorId, int giftId,int rewardNum) {
                        giftGiving(anchorId, giftId, rewardNum);
                    }
                });
                rewardDialog.show();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvReward.setLayoutManager(linearLayoutManager);
        rvReward.setAdapter(lvAdapter);
        sflReward.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request is sent; on success, loadData
                // appends the returned rows.
                pageNo++;
                initData(pageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                initData(pageNo);
            }
        });
    }

    /**
     * The parameter shadows the field. Flag "8" maps to source 2, "1" to 1 and "9" to 3.
     */
    private void initData(int pageNo) {
        if ("8".equals(UserDataManege.Companion.getInstance().getUserData().getSourceFlag())) {
            platformSource = 2;
        } else if ("1".equals(UserDataManege.Companion.getInstance().getUserData().getSourceFlag())) {
            platformSource = 1;
        } else if ("9".equals(UserDataManege.Companion.getInstance().getUserData().getSourceFlag())) {
            platformSource = 3;
        }
        loadData(pageNo, platformSource);
    }

    /**
     * 查询主播列表
     */
    private void loadData(int pageNo, int platformSource) {
        showLoadingDialog();
        // doFinally ends the refresh indicator after success or error.
        ApiManager.getAnchorList(pageNo, platformSource)
                .distinct()
                .doFinally(() -> sflReward.finishRefresh())
                .subscribe(new HttpObserver<TPageList<RewardBean>>(RewardActivity.this) {
                    @Override
                    public void onSucceed(TPageList<RewardBean> value) {
                        if (value.data != null && value.data.list != null
                                && value.data.list.size() > 0) {
                            // Clearing only for page 1 makes a refresh replace the rows, while
                            // later pages append to them.
                            if (pageNo == 1) {
                                mRewardList.clear();
                            }
                            // Load-more stays on only while more pages remain: with totalPage 3,
                            // pages 1 and 2 keep it on and page 3 turns it off.
                            sflReward.setEnableLoadMore(pageNo < value.data.totalPage);
                            mRewardList.addAll(value.data.list);
                            lvAdapter.notifyDataSetChanged();
                            sflReward.finishRefresh();
                            // With pageNo equal to totalPage this comparison is false, so the last
                            // page ends with finishLoadMore.
                            if (pageNo > value.data.totalPage) {
                                sflReward.finishLoadMoreWithNoMoreData();
                            } else {
                                sflReward.finishLoadMore();
                            }
                        } else if (!mRewardList.isEmpty()) {
                            // An empty page while rows are already shown keeps those rows; page 1
                            // just ends the refresh, and a later page marks the list as having no
                            // more data.
                            if (pageNo == 1) {
                                sflReward.finishRefresh();
                            } else {
                                sflReward.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty or missing list, with no rows shown, hides the list and shows
                            // the empty view.
                            sflReward.setVisibility(View.GONE);
                            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * 打赏 送礼
     * anchorId 主播用户id
     * giftId  礼物id
     * rewardNum 数量
     */
    private void giftGiving(int anchorId, int giftId, int rewardNum) {
        ApiManager.giftGiving(anchorId, giftId, rewardNum)
                .subscribe(new HttpObserver<TDataBean<DiamondBean>>(RewardActivity.this) {
                    @Override
                    public void onSucceed(TDataBean<DiamondBean> value) {
                        // The stored user's diamonds are overwritten with the balance from the
                        // response and saved. The popup is then shown, and other screens are told
                        // to reload personal info.
                        rewardDialog.dismiss();
                        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
                        userInfo.setDiamonds(value.getData().getDiamond());
                        UserDataManege.Companion.getInstance().updateUserData(userInfo);
                        //打赏成功弹框
                        showSuccessDialog();
                        EventBus.getDefault().post(new BaseEven(EvenName.MORE_PERSONAL_INFO_REFRESH));
                    }

                    @Override
                    public void onDefeat(TDataBean<DiamondBean> value) {
                        super.onDefeat(value);
                        // On a server-side failure the dialog closes and the server's message is
                        // shown as a toast if one was sent.
                        rewardDialog.dismiss();
                        if (value != null && value.getMsg() != null) {
                            ToastUtil.showInfo(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a request error the reward dialog is not dismissed, only a retry
                        // toast is shown.
                        ToastUtil.showInfo("打赏失败，请重试");
                    }
                });
    }

    /**
     * 打赏成功
     */
    private void showSuccessDialog() {
        //生成popupWindow
        dialog = new CommonPopupWindow.Builder(RewardActivity.this)
                .setAnimationStyle(R.style.AnimTools)
                .setView(R.layout.dialog_reward_success)
                .setBackGroundLevel(0.6f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // The confirm button reaches the popup through the dialog field, which
                        // holds it once create() returns; the popup is then shown centered over
                        // rewardView.
                        view.findViewById(R.id.tv_version_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(dialog!=null){
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .create();
        //显示
        dialog.showAtLocation((View) findViewById(R.id.rewardView), Gravity.CENTER, 0, 0);
    }
}
