package com.ixvodor.hichat88.function.conversation.adapter;

import android.content.Context;

import com.ixvodor.hichat88.bean.BannersBean;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages, one image per BannersBean.
 */
public class ImageAdapter extends BannerImageAdapter<BannersBean> {

    public ImageAdapter(List<BannersBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannersBean data, int position, int size) {
        ImgUtil.load(holder.itemView.getContext(), data.getImgUrl(), holder.imageView);
    }

    /**
     * Replaces the banners and redraws.
     */
    public void updateData(List<BannersBean> datas) {
        setDatas(datas);
    }

    /**
     * Dot indicator shown under the banners.
     */
    public static class CircleIndicator extends com.youth.banner.indicator.CircleIndicator {

        public CircleIndicator(Context context) {
            super(context);
        }
    }
}
