/*
 * Adapts a list of ready-built page views to a ViewPager. instantiateItem adds the view at the
 * position to the pager and returns that view as the page key, and destroyItem takes it out again.
 * No page is inflated here, so the list must hold one view per page.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the emotion panel, one prepared grid view per page.
 */
public class EmotionViewPageAdapter extends PagerAdapter {
    private final List<View> viewList;

    public EmotionViewPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed only from the container; the view stays in viewList and is added again when its
        // page comes back.
        container.removeView((View) object);
    }
}
