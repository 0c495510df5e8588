package com.evnetor.baseframe.view.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabViewTest {

    public static class TabFragment extends LazyBaseFragment {
        @Override
        protected View initView(LayoutInflater inflater) {
            return new FrameLayout(inflater.getContext());
        }
    }

    public static class HostActivity extends BaseActivity implements MainActivityTabView.MainActivityAction {
        final List<Integer> created = new ArrayList<>();
        final List<Integer> selected = new ArrayList<>();
        MainActivityTabView tabView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            tabView = new MainActivityTabView(this);
            root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
            root.addView(tabView);
            setContentView(root);
            tabView.setFragmentChangeLister(getSupportFragmentManager(), container.getId(), this);
        }

        @Override public BaseActivity getInstance() { return this; }
        @Override public LazyBaseFragment createRealFragment(int position) { created.add(position); return new TabFragment(); }
        @Override public boolean checkLoginState() { return true; }
        @Override public void turnLogin() { }
        @Override public void onTabSelected(int index) { selected.add(index); }
    }

    @Test
    public void tabsCreateTheirFragmentOnceAndShowOnlyTheCheckedOne() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        MainActivityTabView tabs = activity.tabView;

        // the first tab is checked at once
        assertEquals(List.of(0), activity.created);
        // comment is position 3 and discounts 4, whatever the order of the buttons
        tabs.changeTab(3);
        activity.findViewById(R.id.rb_discounts).performClick();
        tabs.changeTab(0);
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(List.of(0, 3, 4), activity.created);
        assertEquals(List.of(0, 3, 4, 0), activity.selected);
        assertTrue(tabs.fragments.get(0).isVisible());
        assertTrue(tabs.fragments.get(3).isHidden());
        assertTrue(tabs.fragments.get(4).isHidden());
        assertNull(tabs.fragments.get(1));
    }
}
