/*
 * Full-screen gallery that pages through images named in a JSON list passed in the intent, each
 * shown in a zoomable image view. onCreate reads the list, the start position and the flags, then
 * wires a ViewPager to TouchImageAdapter. Selecting a page shows an "n/total" label that a delayed
 * runnable hides again. Tapping the pager or an image closes the activity.
 */
package com.evnetor.baseframe.view.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;

import java.util.List;

public class PhotoZoomActivity extends Activity {
    public final static String POSITION = "position";
    public final static String URLS = "imagesurl";
    /**
     * Static, so it outlives the activity; an intent without the URLS extra reuses whatever list
     * an earlier launch stored, or null on the first launch.
     */
    private static List<String> images;
    private ExtendedViewPager mViewPager;
    private TextView txt_index;
    private int mPosition;
    private boolean isLocalImg = false;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_zoom);
        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        txt_index = (TextView) findViewById(R.id.txt_index);
        Intent i = getIntent();
        if (i.getExtras() != null) {
            if (i.getStringExtra(URLS) != null) {
                // URLS must hold a JSON array of strings, such as ["a.jpg","b.jpg"], which
                // GsonUtil parses.
                images = GsonUtil.fromJsonList(i.getStringExtra(URLS), String.class);
            }
            // Without extras the position stays 0 and the local flag stays false.
            mPosition = i.getIntExtra(POSITION, 0);
            isLocalImg = i.getBooleanExtra("localImg", false);
            address = i.getStringExtra("address");
        }

        mViewPager.setAdapter(new TouchImageAdapter());
        // Keeps two pages on each side of the current one alive, so their images are not loaded
        // again on short swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(mPosition);
        mViewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getCurrentItem is zero-based, so the third of five images reads 3/5. The label
                // appears only after a page change, not for the opening page.
                txt_index.setText((mViewPager.getCurrentItem() + 1) + "/" + images.size());
                txt_index.setVisibility(View.VISIBLE);
                // Cancels any pending hide first, so the 4 second countdown restarts on every page
                // change and an earlier one cannot hide the label too soon.
                txt_index.removeCallbacks(runnable);
                txt_index.postDelayed(runnable, 4000);// 4 秒后，隐藏大图上的当前图数的提示
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (txt_index != null)
                txt_index.setVisibility(View.GONE); // 隐藏大图上的当前图数的提示

        }
    };

    class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages for a null or empty list, so instantiateItem is never asked for an item
            // that does not exist.
            return (images != null && images.size() > 0) ? images.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());

            // 加载图片
            String imgUrl = null;
            // A null entry leaves imgUrl null, and the null is still passed to the loader.
            if (images.get(position) != null) {
                imgUrl = isLocalImg ? images.get(position) : images.get(position).toString();
            }
            ImageLoader
                    .load(imgUrl)
                    .into(img);
            // Each page fills the container. destroyItem removes this same view, which also serves
            // as the page key checked in isViewFromObject.
            container.addView(img, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
