package com.ixvodor.hichat88.function.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.DecorateFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP特权
 */
@DecorateFragment(tag = "com.ixvodor.hichat88.function.fragment.VipFragment",
        stateBarColor = R.color.color_201513
)
public class VipFragment  extends LazyBaseFragment implements View.OnClickListener {

    private ImageView ivBirthday;
    private ImageView ivFestival;
    private TextView tvTitle;
    private TextView tvVip1;
    private TextView tvVip2;
    private TextView tvVip3;
    private TextView tvVip4;
    private TextView tvVip5;
    private ImageView ivLevel;
    private ImageView ivVipLevel;
    private TextView tvEquity;
    private TextView tvPrivilege;

    private List<TextView> textViews;

    /**
     * Set only inside the sourceFlag branches of initView. When set, switchTab reads
     * vipLevels[index] for index 0..4, so it must then hold five drawables.
     */
    private int[]vipLevels=null;

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_vip, null);

        ivVipLevel=rootView.findViewById(R.id.ivVipLevel);
        ivBirthday = rootView.findViewById(R.id.ivBirthday);
        ivFestival = rootView.findViewById(R.id.ivFestival);
        ivLevel = rootView.findViewById(R.id.ivLevel);
        tvTitle =rootView.findViewById(R.id.tvTitle);
        tvVip1 =rootView.findViewById(R.id.tvVip1);
        tvVip2=rootView.findViewById(R.id.tvVip2);
        tvVip3=rootView.findViewById(R.id.tvVip3);
        tvVip4=rootView.findViewById(R.id.tvVip4);
        tvVip5=rootView.findViewById(R.id.tvVip5);
        tvEquity=rootView.findViewById(R.id.tvEquity);
        tvPrivilege=rootView.findViewById(R.id.tvPrivilege);

        // sourceFlag picks the label texts and the drawable set. Only "8", "1" and "9" are
        // handled, and each branch must fill all five entries of vipLevels, because switchTab(0)
        // below indexes it. With any other flag vipLevels stays null and the level image stays
        // empty.
        if("8".equals(UserDataManege.Companion.getInstance().getUserData().getSourceFlag())){

            tvEquity.setText("俱乐部等级权益");
            tvPrivilege.setText("俱乐部特权说明");
            // Only this branch sets the title. The other branches keep whatever text the layout
            // gives tvTitle.
            tvTitle.setText("俱乐部会员");
            tvVip1.setText("LV1");
            tvVip2.setText("LV2");
            tvVip3.setText("LV3");
            tvVip4.setText("LV4");
            tvVip5.setText("LV5");

            vipLevels=new int[]{R.drawable.ht_vip1,R.drawable.ht_vip2,R.drawable.ht_vip3,R.drawable.ht_vip4,R.drawable.ht_vip5};

            ivLevel.setBackgroundResource(R.drawable.ht_vip_diamond);
            ivBirthday.setBackgroundResource(R.drawable.ht_vip_birthday);
            ivFestival.setBackgroundResource(R.drawable.ht_vip_festival);

        }else if("1".equals(UserDataManege.Companion.getInstance().getUserData().getSourceFlag())){
            tvEquity.setText("VIP等级权益");
            tvPrivilege.setText("VIP特权说明");

            tvVip1.setText("VIP1");
            tvVip2.setText("VIP2");
            tvVip3.setText("VIP3");
            tvVip4.setText("VIP4");
            tvVip5.setText("VIP5");
            vipLevels=new int[]{R.drawable.wz_vip1,R.drawable.wz_vip2,R.drawable.wz_vip3,R.drawable.wz_vip4,R.drawable.wz_vip5};

            ivLevel.setBackgroundResource(R.drawable.wz_vip_diamond);
            ivBirthday.setBackgroundResource(R.drawable.wz_vip_birthday);
            ivFestival.setBackgroundResource(R.drawable.wz_vip_festival);
        }
        else if("9".equals(UserDataManege.Companion.getInstance().getUserData().getSourceFlag())){
            tvEquity.setText("VIP等级权益");
            tvPrivilege.setText("VIP特权说明");
            tvVip1.setText("VIP1");
            tvVip2.setText("VIP2");
            tvVip3.setText("VIP3");
            tvVip4.setText("VIP4");
            tvVip5.setText("VIP5");
            vipLevels=new int[]{R.drawable.hb_vip1,R.drawable.hb_vip2,R.drawable.hb_vip3,R.drawable.hb_vip4,R.drawable.hb_vip5};
            ivLevel.setBackgroundResource(R.drawable.hb_vip_diamond);
            ivBirthday.setBackgroundResource(R.drawable.hb_vip_birthday);
            ivFestival.setBackgroundResource(R.drawable.hb_vip_festival);
        }

        // List order is the tab index: tvVip1 is 0 and tvVip5 is 4. switchTab and the onClick
        // cases both rely on this order.
        textViews=new ArrayList<>();
        textViews.add(tvVip1);
        textViews.add(tvVip2);
        textViews.add(tvVip3);
        textViews.add(tvVip4);
        textViews.add(tvVip5);


        tvVip1.setOnClickListener(this);
        tvVip2.setOnClickListener(this);
        tvVip3.setOnClickListener(this);
        tvVip4.setOnClickListener(this);
        tvVip5.setOnClickListener(this);




        rootView.findViewById(com.ixvodor.push.R.id.ivBack).setOnClickListener(this);
        // Must run after textViews and vipLevels are set. It selects the
        // first level by default.
        switchTab(0);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This id comes from the com.ixvodor.push R class, not this module's R, and must match
            // the id used in initView.
            case com.ixvodor.push.R.id.ivBack:
                if (getActivity() != null){
                    getActivity().finish();
                }
                break;
            case R.id.tvVip1://切换tab


                switchTab(0);
                break;
            case R.id.tvVip2:
                switchTab(1);
                break;
            case R.id.tvVip3:
                switchTab(2);
                break;
            case R.id.tvVip4:
                switchTab(3);
                break;
            case R.id.tvVip5:
                switchTab(4);
                break;
        }
    }


    /**
     * index must be 0..4. The loop bound 5 is fixed, so textViews and vipLevels both need exactly
     * five entries. The selected tab gets one color, all others get the other.
     */
    private void switchTab(int index) {
        for (int i = 0; i < 5; i++) {
            if (index == i) {
                textViews.get(i).setBackgroundColor(Color.parseColor("#744526"));
            }else {
                textViews.get(i).setBackgroundColor(Color.parseColor("#E6C6A0"));
            }
        }

        if (vipLevels != null) {
            ivVipLevel.setImageResource(vipLevels[index]);
        }
    }








}
