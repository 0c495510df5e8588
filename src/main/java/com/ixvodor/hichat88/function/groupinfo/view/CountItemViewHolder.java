/*
 * Binds one chat message's picture or video thumbnail into a recycled grid cell. render first
 * wipes any earlier image and overlays, then takes a path from the message's file info, or else
 * from its business body parsed into a known type. For video content type it shows a play icon and
 * a formatted duration. It loads the picture through showPic and reports taps with the section and
 * position it was given. showPic picks the scale type and width once Glide knows the image's real
 * size.
 */
package com.ixvodor.hichat88.function.groupinfo.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;

import java.util.List;

public class CountItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private ImageView ivPlay;
    private TextView tvDuration;
    /**
     * Stays null until setOnImgItemClickListener is called, and taps on the image are ignored
     * while it is null.
     */
    private OnItemClickListener itemClickListener;

    public static interface OnItemClickListener {
        /**
         * Both values come back exactly as they were passed to render; section plays no part in
         * choosing the message.
         */
        void clickItem(int section, int position);
    }

    public void setOnImgItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CountItemViewHolder(View itemView) {
        super(itemView);

    imageView=itemView.findViewById(R.id.bgImage);
    ivPlay=itemView.findViewById(R.id.ivPlay);
    tvDuration=itemView.findViewById(R.id.tvDuration);
    }

    /**
     * The file is looked up in this order: the message's own first file with an origin path, then
     * the businessBody parsed as ReplyMsgBody, then as LocalFile. If none yields a file, the image
     * is cleared and the duration and play icon are hidden.
     */
    public void render(List<ChatMessage> mMessageList,int section,int position) {
        // Holders are reused, so the pending Glide request and the old drawable must go first;
        // otherwise a load started for an earlier message could land here, or its picture could
        // stay when no path is found.
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
        tvDuration.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        // position indexes mMessageList directly and must be in range; this branch needs at least
        // one file entry with a non-empty origin path.
        if(mMessageList.get(position).getFileInfo()!=null&&mMessageList.get(position).getFileInfo().size()>0&&!TextUtils.isEmpty(mMessageList.get(position).getFileInfo().get(0).getOriginPath())){
            if(mMessageList.get(position).getContentType()== MessageType.TYPE_VIDEO){
                //语音
                tvDuration.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                // Multiplying by 1000L does the arithmetic in long, so a stored 75 reaches the
                // formatter as 75000.
                tvDuration.setText(TimeUtil.getReplyRecordTime(mMessageList.get(position).getFileInfo().get(0).getDuration() * 1000L));
            }else{
                tvDuration.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
            }
            // This branch loads the origin path, while both business-body branches below load the
            // thumbnail path.
            showPic(imageView,mMessageList.get(position).getFileInfo().get(0).getOriginPath());
        }else if(!TextUtils.isEmpty(mMessageList.get(position).getBusinessBody())){
            // A null parse result falls through to the LocalFile parse, but a parsed ReplyMsgBody
            // without a file body leaves the cell blank and is not parsed again as LocalFile.
            ReplyMsgBody oldReplyMsgBody = ChatMessageHelper.getClassFromBusinessBody(mMessageList.get(position).getBusinessBody(), ReplyMsgBody.class);
            if(oldReplyMsgBody!=null){
                LocalFile fileInfo = oldReplyMsgBody.getFileInfoBody();
                if(fileInfo!=null){
                    if(mMessageList.get(position).getContentType()== MessageType.TYPE_VIDEO){
                        tvDuration.setVisibility(View.VISIBLE);
                        tvDuration.setText(TimeUtil.getReplyRecordTime(fileInfo.getDuration() * 1000L));
                        ivPlay.setVisibility(View.VISIBLE);
                    }else{
                        tvDuration.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.GONE);
                    }
                    showPic(imageView,fileInfo.getThumbnailPath());
                }
            }else{
                LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(mMessageList.get(position).getBusinessBody(), LocalFile.class);
                if(fileInfo!=null){
                    if(mMessageList.get(position).getContentType()== MessageType.TYPE_VIDEO){
                        tvDuration.setVisibility(View.VISIBLE);
                        tvDuration.setText(TimeUtil.getReplyRecordTime(fileInfo.getDuration() * 1000L));
                        ivPlay.setVisibility(View.VISIBLE);
                    }else{
                        tvDuration.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.GONE);
                    }
                    showPic(imageView,fileInfo.getThumbnailPath());
                }
            }
        }
        // The listener is replaced on every bind, so a click always reports the section and
        // position of the latest render.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(section, position);
                }
            }
        });
    }
    public void showPic(ImageView imageView, String path) {
        // FIT_XY applies until the result arrives; onResourceReady may then change it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same placeholder covers both loading and failure, and each callback returns false so
        // Glide still puts the result or the error drawable into the view.
        Glide.with(imageView).asDrawable().placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder).load(path).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                float h = resource.getIntrinsicHeight();
                float w = resource.getIntrinsicWidth();
                // Wide images have a width-to-height ratio of at least 5; for example, 1000x150
                // gives about 6.7, so the image is center-cropped at wrap-content width.
                if ((w / h) >= 5) {//宽长图
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                } else if ((h / w) >= 5) {//高长图
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.getLayoutParams().width = UiUtil.dip2px(60);
                } else {//正常图
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                return false;
            }
        }).into(imageView);
    }
}
