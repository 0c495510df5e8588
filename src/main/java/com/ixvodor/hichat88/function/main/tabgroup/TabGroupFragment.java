/*
 * Hosts the group tab: a two-page pager of group lists with custom tab headers, plus buttons for
 * search, creating a subgroup, opening group notifications and adding a group. The fragment is the
 * view half of an MVP pair. TabGroupPresenter fetches subgroups from the server and calls back
 * here, where the results are saved through SubgroupApi and MessageEvent 2010 is posted once
 * saving completes. Reloads are driven by the fragment becoming visible and by EventBus messages,
 * some of which also refresh the unread badge stored in SpUtils under "group_red_point_count".
 */
package com.ixvodor.hichat88.function.main.tabgroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.utils.SimpleObserver;
import com.evnetor.baseframe.utils.RxUtils;
import com.evnetor.baseframe.utils.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.data.UserSession;
import com.ixvodor.hichat88.function.data.store.SubgroupApi;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.AddNewFOrGActivity;
import com.ixvodor.hichat88.function.main.tabgroup.group.GroupFragment;
import com.ixvodor.hichat88.function.main.tabgroup.grouplist.GroupListFragment;
import com.ixvodor.hichat88.function.main.tabgroup.groupnotify.GroupNotifyActivity;
import com.ixvodor.hichat88.function.search.friend.FriendGroupSearchActivity;
import com.ixvodor.hichat88.function.util.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabGroupFragment extends MVPBaseFragment<TabGroupView,TabGroupPresenter> implements TabGroupView {

    /**
     * Titles are matched to fragments by index, so this order must follow the order in which
     * setupViews adds the fragments.
     */
    private final String[] tabTitles = {"默认", "群组"};
    private final List<LazyBaseFragment> fragments = new ArrayList<>();
    private TextView redPointText;

    private View createTabView(int index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tab_friend_layout, null);
        TextView textView=view.findViewById(R.id.tab_title);
        textView.setText(tabTitles[index]);
        return view;
    }

    private void setupViews(View root) {
        TabLayout tabLayout = root.findViewById(R.id.group_tab_title);
        ViewPager vp = root.findViewById(R.id.group_vp_content);
        View searchView=root.findViewById(R.id.search_view);
        TextView createButton=root.findViewById(R.id.create_button);
        View notifyButton=root.findViewById(R.id.notify_button);
        View addButton=root.findViewById(R.id.add_button);
        TextView addText=root.findViewById(R.id.add_text);
        redPointText=root.findViewById(R.id.red_point_text);
        addText.setText(R.string.label_add_add_group);
        fragments.add(GroupListFragment.newInstance());
        fragments.add(GroupFragment.newInstance());
        vp.setAdapter(new FragPagerAdapter(getChildFragmentManager(), fragments));
        // Passing false stops the TabLayout from rebuilding its tabs when the adapter changes; the
        // default tabs it creates are then removed and replaced with custom views built from
        // tabTitles.
        tabLayout.setupWithViewPager(vp, false);
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(i));
            tabLayout.addTab(tab);
        }
        searchView.setOnClickListener(view -> FriendGroupSearchActivity.start(getActivity(), 2));
        // Blank input from the dialog is ignored; otherwise the presenter creates the subgroup and
        // the result comes back through onSubgroupAdded.
        createButton.setOnClickListener(view -> InputDialog.show(getActivity(), getString(R.string.label_create), "", content -> {
            if (!TextUtils.isEmpty(content)){
                mPresenter.createSubgroup(content);
            }
        }));
        notifyButton.setOnClickListener(view -> {
            // The count is cleared before event 3000 is posted because this fragment handles that
            // event itself by reloading and re-reading the count, which then hides the badge.
            SpUtils.putInt("group_red_point_count",0);
            EventBus.getDefault().post(new MessageEvent(3000));
            GroupNotifyActivity.launch(getActivity());
        });
        addButton.setOnClickListener(view -> AddNewFOrGActivity.start(getActivity(),1));
        // Account type 3 gets no add button.
        if (3==UserSession.Companion.getInstance().getUser().getAccountType()){
            addButton.setVisibility(View.GONE);
        }
    }

    public static TabGroupFragment newInstance() {
        TabGroupFragment fragment = new TabGroupFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires setupViews to have assigned redPointText. Counts from 1 to 98 are shown as digits
     * and 99 or more as an ellipsis, so 5 shows "5" and 120 shows "..."; zero or a negative count
     * hides the badge.
     */
    private void updateRedPointText(){
        int count= SpUtils.getInt("group_red_point_count",0);
        if (count>0){
            redPointText.setVisibility(View.VISIBLE);
            if (count<99)
                redPointText.setText(String.valueOf(count));
            else
                redPointText.setText("...");
        }else{
            redPointText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubgroupsLoaded(List<Subgroup> subgroups) {
        // Saving runs through RxUtils.execute, and MessageEvent 2010 is posted on completion; this
        // fragment does not handle 2010 itself, so the save does not start another load here.
        RxUtils.execute(emitter -> SubgroupApi.saveSubgroups(subgroups, 1), new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new MessageEvent(2010));
            }
        });
    }

    @Override
    public void onSubgroupAdded(Subgroup subgroup) {
        // Follows the same save-then-post path as onSubgroupsLoaded, for the single subgroup just
        // created.
        RxUtils.execute(emitter -> SubgroupApi.saveSubgroup(subgroup, 1), new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new MessageEvent(2010));
            }
        });
    }

    @Override
    protected void initData() {
        updateRedPointText();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View layout=inflater.inflate(R.layout.fragment_tab_group_layout,null);
        setupViews(layout);
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events arrive for the
        // fragment's whole lifetime, including while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent msg) {
        // Codes 3000 and 2011 to 2014 reload the subgroups and refresh the badge; other codes are
        // ignored.
        switch (msg.getCode()) {
            case 3000:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
                mPresenter.loadSubgroups();
                updateRedPointText();
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Reloads whenever the base class reports the fragment as visible.
        if (isVisible){
            mPresenter.loadSubgroups();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven even) {
        // Socket event 10007 also refreshes the badge; 10008 and 10010 to 10013 only reload the
        // subgroup list.
        switch (even.getEvenName()) {
            case 10007:
                mPresenter.loadSubgroups();
                updateRedPointText();
                break;
            case 10008:
            case 10010:
            case 10011:
            case 10012:
            case 10013:
                mPresenter.loadSubgroups();
                break;
        }
    }
}
