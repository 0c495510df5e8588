/*
 * Shows the gift ranking list from getAnchorRanking. It loads on create and again on each
 * pull-to-refresh. Each successful response replaces all rows. The back image closes the screen,
 * since this activity turns off the base title bar.
 */
package com.ixvodor.hichat88.function.hb;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.TPageList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.RewardRankingBean;
import com.ixvodor.hichat88.function.hb.adapter.RewardRankingAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏 排行榜
 */
public class RewardRankingActivity extends BaseActivity {

    private ImageView common_back_image;
    private SmartRefreshLayout sflRewardRanking;
    private RecyclerView rvRewardRanking;
    private final List<RewardRankingBean> mRewardRankingBeanList = new ArrayList<>();
    private RewardRankingAdapter rewardRankAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Never changed here, so every request, refreshes included, asks for page 1.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setIsLoadTitleBar(false);
        setContentView(R.layout.activity_reward_ranking);
        initView();
        loadData();
    }
    private void initView(){
        common_back_image=findViewById(R.id.common_back_image);
        sflRewardRanking=findViewById(R.id.srl_reward_ranking);
        rvRewardRanking=findViewById(R.id.rv_reward_ranking);

        rewardRankAdapter = new RewardRankingAdapter(this, mRewardRankingBeanList);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRewardRanking.setLayoutManager(linearLayoutManager);
        rvRewardRanking.setAdapter(rewardRankAdapter);
        // Refreshing repeats the same page-1 request, and its result replaces the current rows.
        sflRewardRanking.setOnRefreshListener(refreshLayout -> {
            loadData();
        });
        common_back_image.setOnClickListener(v -> finish());
    }
    /**
     * 礼物排行榜
     */
    private void loadData() {
        showLoadingDialog();
        // doFinally ends the refresh indicator after success or error.
        ApiManager.getAnchorRanking(page)
                .doFinally(() -> sflRewardRanking.finishRefresh())
                .subscribe(new HttpObserver<TPageList<RewardRankingBean>>(RewardRankingActivity.this) {
                    @Override
                    public void onSucceed(TPageList<RewardRankingBean> value) {
                        // The refresh indicator is finished here and again when the request ends.
                        sflRewardRanking.finishRefresh();
                        // Clearing before addAll makes each response replace the rows instead of
                        // adding to them; addAll needs a non-null list.
                        mRewardRankingBeanList.clear();
                        mRewardRankingBeanList.addAll(value.data.list);
                        rewardRankAdapter.notifyDataSetChanged();
                    }
                });
    }
}
