/*
 * Binds each review record to a row of item_discuss_layout: avatar, nickname, HTML content, time,
 * star score, praise and reply counts, a badge, an optional video with a poster frame and an
 * optional three-column image grid. Each bind builds a new ImagesAdapter from the record's URL
 * list. Tapping an image opens ShowChatImagesActivity with the whole list and the tapped position.
 * Rows are recycled, so the badge, video and grid are each shown or hidden on every bind.
 */
package com.ixvodor.hichat88.function.main.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.comment.CommentVoListBean;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.view.JzvdStdVolume;
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseQuickAdapter<CommentVoListBean.RecordsBean, BaseViewHolder> {
    private Context context;

    public DiscussAdapter(Context context) {
        super(R.layout.item_discuss_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentVoListBean.RecordsBean item) {
        Glide.with(context).load(item.getAvatar()).into((ImageView) holder.getView(R.id.iv_activity));
        TextView tvNicename = holder.getView(R.id.tvNicename);
        ImageView ivDivine = holder.getView(R.id.ivDivine);
        TextView tvDiscuss = holder.getView(R.id.tvDiscuss);
        TextView tvPraiseTotal = holder.getView(R.id.tvPraiseTotal);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvCommentTotal = holder.getView(R.id.tvCommentTotal);
        AndRatingBar avgScore = holder.getView(R.id.avgScore);
        JzvdStdVolume jzVideo = holder.getView(R.id.videoView);
        RecyclerView rvImage = holder.getView(R.id.rvImage);
        //设置星星数量
        float starts = Float.parseFloat(item.getScore());
        // The score arrives as text, and Float.parseFloat throws on null or non-numeric input; for
        // example "4.5" becomes a rating of 4.5.
        avgScore.setRating(starts);

        tvNicename.setText(item.getUserNicename());
        // The content is parsed as HTML, so tags in it become formatting rather than visible text.
        tvDiscuss.setText(Html.fromHtml(item.getContent()));
        tvTime.setText(item.getCreatedFormat());
        tvPraiseTotal.setText(item.getCounts() + "");
        // Hiding the player first keeps a recycled row from showing a previous item's video; the
        // branch below shows it again only when there is a URL.
        jzVideo.setVisibility(View.GONE);
        if (item.getIscheck() == 1) {
            ivDivine.setVisibility(View.VISIBLE);
        } else {
            ivDivine.setVisibility(View.GONE);
        }
        // An empty string means no video; equals is called on the value, so getVideo() must not
        // return null.
        if (!item.getVideo().equals("")) {
            jzVideo.setVisibility(View.VISIBLE);
            jzVideo.setUp(item.getVideo(), "", 0);

            // frame(1000000) asks Glide for the video frame at 1,000,000 microseconds, one second
            // in, to use as the poster; the placeholder shows while it loads.
            RequestOptions requestOptions = new RequestOptions()
                    .frame(1000000)
                    .centerCrop()
                    .error(R.mipmap.image_place_holder)
                    .placeholder(R.mipmap.image_place_holder);
            Glide.with(context)
                    .load(item.getVideo())
                    .apply(requestOptions)
                    .into(jzVideo.posterImageView);
        } else {
            jzVideo.setVisibility(View.GONE);
        }
        // A null or empty URL list hides the grid.
        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
            rvImage.setVisibility(View.VISIBLE);
            ImagesAdapter mImageAdapter = new ImagesAdapter(context);
            // The viewer needs ImgUrl objects, so each URL string is wrapped here; the grid
            // adapter itself receives the raw strings further down.
            List<ImgUrl> imgUrlList = new ArrayList<>();
            for (int i = 0; i < item.getUrlList().size(); i++) {
                ImgUrl imgUrl = new ImgUrl();
                imgUrl.setUrl(item.getUrlList().get(i));
                imgUrlList.add(imgUrl);
            }
            mImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Intent intent = new Intent(context, ShowChatImagesActivity.class);
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("IMG_DONWLOAD", true);
                    intent.putExtra("IMG_CLICK_POSITION", position);
                    // The ArrayList is passed as Serializable. The clicked position indexes it
                    // directly, because the list and the grid are built from the same URL list in
                    // the same order.
                    intent.putExtra("IMG_LIST_KEY", (Serializable) imgUrlList);
                    context.startActivity(intent);
                }
            });
            // Each bind sets a new layout manager and adapter, replacing those left from the row's
            // previous item.
            rvImage.setLayoutManager(new GridLayoutManager(context, 3));
            rvImage.setAdapter(mImageAdapter);
            mImageAdapter.setNewInstance(item.getUrlList());
        } else {
            rvImage.setVisibility(View.GONE);
        }
        tvCommentTotal.setText(item.getCommentTotal() + "");
        tvPraiseTotal.setText(item.getCounts() + "");
    }
}
