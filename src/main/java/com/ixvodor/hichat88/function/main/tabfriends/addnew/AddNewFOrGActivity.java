/*
 * Hosts a two-page ViewPager with the friend-adding fragment at index 0 and the group-adding
 * fragment at index 1, paired with a two-button radio group. onCreate sets the layout first.
 * initView then finds the views and installs the adapter. initData wires the listeners and opens
 * the page given by the "type" extra that start puts on the intent. Checking a radio button moves
 * the pager, and selecting a page checks the matching button, so either control keeps the other in
 * step.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.utils.StatusBarUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.addfriend.AddFriendFragment;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.addgroup.AddGroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友和群组
 *
 */
public class AddNewFOrGActivity extends MVPBaseActivity<Object, AddNewFOrGPresenter> implements BaseView {

    private ImageView backButton;
    private RadioGroup radioGroup;
    private RadioButton friendRadio;
    private RadioButton groupRadio;
    private ViewPager viewPager;

    private void initData() {
        // Maps the button with id radio_group to page 1 and radio_friend to page 0; any other
        // checked id leaves the pager where it is.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_group) {
                viewPager.setCurrentItem(1, true);
            } else if (checkedId == R.id.radio_friend) {
                viewPager.setCurrentItem(0, true);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 checks the friend button and every other position checks the group
                // button. Each check change also fires the radio listener above, which asks for
                // the page already shown.
                if (position == 0) {
                    friendRadio.setChecked(true);
                    groupRadio.setChecked(false);
                } else {
                    friendRadio.setChecked(false);
                    groupRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        backButton.setOnClickListener(v -> finish());

        // Runs after the page listener is registered, so a type of 1 moves to page 1 and its
        // onPageSelected call checks the group button. When the extra is absent, the default of 0
        // keeps the friend page.
        int type = getIntent().getIntExtra("type",0);
        viewPager.setCurrentItem(type);
    }

    /**
     * The order of fragments in the list sets the page indexes: AddFriendFragment is 0 and
     * AddGroupFragment is 1. Both listeners in initData and the type values passed to start depend
     * on that order.
     */
    private void initView() {
        viewPager = findViewById(R.id.materialup_viepager);
        friendRadio = findViewById(R.id.radio_friend);
        groupRadio = findViewById(R.id.radio_group);
        radioGroup = findViewById(R.id.translate_groupng);
        backButton = findViewById(R.id.back);

        List<LazyBaseFragment> lazyBaseFragmentList = new ArrayList<>();
        lazyBaseFragmentList.add(new AddFriendFragment());
        lazyBaseFragmentList.add(new AddGroupFragment());

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragPagerAdapter pagerAdapter = new FragPagerAdapter(fragmentManager, lazyBaseFragmentList);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Stores type under "type" for initData; 0 opens the friend page and 1 the group page.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, AddNewFOrGActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        StatusBarUtils.setStatusBarColor(this, true, R.color.colorWhite);
        setContentView(R.layout.activity_addnew_fornumber);

        // initView must follow setContentView because its findViewById calls need the inflated
        // layout. initData must follow initView because it uses the fields that initView fills.
        initView();
        initData();
    }
}
