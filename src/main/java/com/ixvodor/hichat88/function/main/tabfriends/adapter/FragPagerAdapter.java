/*
 * Pager adapter over a caller-owned fragment list: the page count and each page come straight from
 * that list, held by reference, so changes to it alter what the pager reports.
 */
package com.ixvodor.hichat88.function.main.tabfriends.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;

import java.util.List;

public class FragPagerAdapter extends FragmentPagerAdapter {
    private List<LazyBaseFragment> fragments;

    public FragPagerAdapter(FragmentManager fm, List<LazyBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
