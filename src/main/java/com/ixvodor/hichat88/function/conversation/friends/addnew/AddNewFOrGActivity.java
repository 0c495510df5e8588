/*
 * Hosts a two-page ViewPager, page 0 for adding a friend and page 1 for adding a group, opened
 * through start with the page index passed as an extra. The title follows the selected page
 * through a page-change listener, and the back image closes the screen. The activity registers
 * with the default EventBus in onCreate and unregisters in onDestroy, and it closes itself when a
 * group-creation refresh event arrives.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.conversation.friends.addnew.addfriend.AddFriendFragment;
import com.ixvodor.hichat88.function.conversation.friends.addnew.addgroup.AddGroupFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description :添加好友或者群
 */
public class AddNewFOrGActivity extends MVPBaseActivity<AddNewFOrGContract.View, AddNewFOrGPresenter> implements AddNewFOrGContract.View {
    /**
     * Page indexes; they match the order in which initView adds the fragments.
     */
    public static final int ADD_TYPE_FRIEND = 0;
    public static final int ADD_TYPE_GROUP = 1;
    /**
     * Intent extra key carrying the page index to open first.
     */
    private static final String TYPE = "type";

    private ViewPager vp_add_new;
    private ImageView back;
    private TextView tvTitle;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddNewFOrGActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        UiUtil.setStateBarColorAndFront(this, true, R.color.white);
        setContentView(R.layout.activity_addnew);
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // delivering events to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        // initView must run first, since initData uses the pager and views it binds.
        initView();
        initData();
    }

    private void initView() {
        vp_add_new = (ViewPager) findViewById(R.id.vp_add_new);
        back = (ImageView) findViewById(R.id.common_back_image);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Order matters: index 0 must be the friend fragment and index 1 the group fragment to
        // agree with ADD_TYPE_FRIEND and ADD_TYPE_GROUP.
        List<LazyBaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AddFriendFragment());
        fragmentList.add(new AddGroupFragment());
        FragmentManager manager = getSupportFragmentManager();
        vp_add_new.setAdapter(new FragPagerAdapter(manager, fragmentList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        // Only this event is acted on; every other BaseEven is ignored.
        if (even.getEvenName() == EvenName.CONTACT_GROUP_CREATE_REFRESH) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        vp_add_new.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title follows the selected page. Any page other than the friend page is
                // treated as the group page.
                if (position == ADD_TYPE_FRIEND) {
                    tvTitle.setText("添加好友");
                } else {
                    tvTitle.setText("添加群聊");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back.setOnClickListener(v -> finish());
        // The listener is added before this call, so the initial page selection can reach it; a
        // missing extra opens the friend page.
        int type = getIntent().getIntExtra(TYPE, ADD_TYPE_FRIEND);
        vp_add_new.setCurrentItem(type);
    }
}
