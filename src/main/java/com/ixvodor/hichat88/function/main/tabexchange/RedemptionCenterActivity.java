/*
 * Shows the redemption center screen: a title bar whose right text opens the rule page, a two-tab
 * month switch, an animated turntable image, and one MonthFragment placed in the content
 * container. On creation the views are bound, the fragment is installed, and the exchange info for
 * the selected month is requested. The month is sent as a year-month string. A successful reply
 * stores the rule text used by the rule page and hands the data to the fragment. The tab listener
 * and getExchangeInfo share currentSelectMonth: index 0 is the previous month and index 1 is the
 * current one.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.Glide;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ExchangeInfo;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.SegmentedView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RedemptionCenterActivity extends BaseActivity {

    /**
     * Calendar.MONTH is zero-based, so its raw value equals the previous month's 1-based number,
     * except in January, where it wraps to 12.
     * For example, in May it is 4, so the first tab reads "4月".
     */
    private final String[] mTabItems = {(Calendar.getInstance().get(Calendar.MONTH) + 11) % 12 + 1 + "月", "本月"};

    private final List<LazyBaseFragment> mFrags = new ArrayList<>();

    /**
     * The single fragment in R.id.content. It receives both the tab switches and the network
     * result, and it stays null until initFragment runs.
     */
    private MonthFragment mfragment;

    /**
     * Index of the selected tab, matching the order of mTabItems. 1 is "本月", so the screen opens
     * on the current month.
     */
    private int currentSelectMonth = 1;
    /**
     * Rule text from the last successful reply. It is empty until then, so tapping the rule text
     * earlier opens the page with empty content.
     */
    private String centerRuleDesc = "";

    private SegmentedView mTabData;
    private RelativeLayout rlContent;
    private ImageView ivTurntable;
    private TextView ivTips;

    /**
     * Year-month string (four-digit year, dash, two-digit month) passed to the exchange-info
     * request.
     */
    private String month = TimeUtil.dateToStr(new Date(), "yyyy-MM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.setStateBarColorAndFront(this, true, R.color.white);
        setContentView(R.layout.activity_redemption_center);
        initView();
    }

    private void initView() {
        // The click listener reads centerRuleDesc when it is tapped, not when it is set up, so it
        // always uses the latest reply.
        getTitleBar().setTitle("兑换中心").setLeftIcon(R.mipmap.common_return_black).setTitleTextColor(UiUtil.getColor(R.color.black)).setBgColor(R.color.white).
                setRightText("规则说明").setRightTextColor(UiUtil.getColor(R.color.black)).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRule(centerRuleDesc);
            }
        });
        mTabData = findViewById(R.id.segment);
        rlContent = findViewById(R.id.content);
        ivTurntable = findViewById(R.id.ivTurntable);
        ivTips = findViewById(R.id.ivTips);
        // Tab indexes reported by onChange follow this array, which is why index 1 means the
        // current month.
        mTabData.setTabs(mTabItems);

        // asGif() makes Glide decode the drawable as an animated GIF rather than a still frame.
        Glide.with(this).asGif().load(R.drawable.turntable).into(ivTurntable);

        ivTurntable.setOnClickListener(view -> Constants.goTurntable(this));
        mTabData.setOnSelectedItemChange(new SegmentedView.OnSelectedItemChange() {
            @Override
            public void onChange(int select) {
                // Records the selected tab and switches the month fragment, which reloads the
                // summary, the child lists and the links for that month.
                if (currentSelectMonth == select) return;
                currentSelectMonth = select;
                mfragment.changeMonth(select);
            }
        });
        // The fragment is created before the request, so onSucceed always has an mfragment to
        // call.
        initFragment();
        getExchangeInfo();
    }

    private void initFragment() {
        mfragment = MonthFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace() removes whatever is already in the container. commitAllowingStateLoss does not
        // throw after state is saved, but it can lose the transaction in that case.
        transaction.replace(R.id.content, mfragment);
        transaction.commitAllowingStateLoss();
    }

    private void goToRule(String content) {
        Intent intent = new Intent(this, ActivityLinksWebViewActivity.class);
        intent.putExtra("title", "规则说明");
        intent.putExtra("richText", content);
        startActivity(intent);
    }

    /**
     * Picks the month from currentSelectMonth: tab 1 gives the current month, and any other value
     * gives the month before.
     */
    public void getExchangeInfo() {
        month = TimeUtil.dateToStr(new Date(), "yyyy-MM");
        if (currentSelectMonth == 1) {
            month = TimeUtil.dateToStr(new Date(), "yyyy-MM");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // add() rolls January back to December of the previous year and clamps the day to
            // the length of the previous month.
            calendar.add(Calendar.MONTH, -1);
            month = TimeUtil.dateToStr(calendar.getTime(), "yyyy-MM");
        }
        // HttpObserver is given the activity; only the success path is handled here. Failures are
        // left to HttpObserver.
        ApiManager.getExchangeInfo(month).subscribe(new HttpObserver<TDataBean<ExchangeInfo>>(this) {
            @Override
            public void onSucceed(TDataBean<ExchangeInfo> value) {
                // Stores the rule text before updating the fragment, so a rule tap after this
                // point shows the text from this reply.
                centerRuleDesc = value.getData().getCenterRuleDesc();
                mfragment.showExchangeInfo(value.getData());
            }
        });
    }
}
