/*
 * Binds a right-side video message row as a still cover image with a play button, while the
 * VideoView stays collapsed. convert resets the row's views and then picks a cover source in
 * order: the local original file if it exists, else the thumbnail path parsed from the business
 * body, else a placeholder. showPic loads the chosen path with Glide and, once the image arrives,
 * sets the cover's scale type and width from its aspect ratio.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

import java.io.File;

public class RightVideoProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        // This value keys the provider inside the multi-type adapter, so no other provider in the
        // same adapter may return RIGHT_TYPE_VIDEO.
        return BaseMessageAdapter.RIGHT_TYPE_VIDEO;
    }

    @Override
    public int getLayoutId() {
        return com.ixvodor.hichat88.R.layout.layout_msg_type_right_video_auto_down;
    }

    @Override public void convert(BaseViewHolder helper, ChatMessage data) {
        // The base class binds its shared parts first, and this method then sets only the
        // video-specific views.
        super.convert(helper,data);

        ImageView ivImage= helper.getView(com.ixvodor.hichat88.R.id.ivVideoCover);
        VideoView videoView=helper.getView(com.ixvodor.hichat88.R.id.viewvideo);
        ImageView btnImage= helper.getView(com.ixvodor.hichat88.R.id.ivVideoPlayBtn);
        // Rows are recycled, so every bind shrinks the VideoView to 1dp, hides it, and shows the
        // cover and play button again; without this a reused row could keep an earlier row's
        // state.
        videoView.getLayoutParams().width= UiUtil.dip2px(1);
        videoView.setVisibility(View.GONE);
        ivImage.setVisibility(View.VISIBLE);
        btnImage.setVisibility(View.VISIBLE);
        // Only the first file entry is read, and file stays null when that list is null or empty
        // or its origin path is empty.
        File file=null;
        if(data.getFileInfo()!=null&&data.getFileInfo().size()>0&&!TextUtils.isEmpty(data.getFileInfo().get(0).getOriginPath()))
            file=new File(data.getFileInfo().get(0).getOriginPath());
        // An existing local file wins over any thumbnail in the business body, and its path goes
        // to Glide as the cover source.
        if(file!=null&&file.exists()&&data.getFileInfo().size()>0){
            showPic(ivImage,data.getFileInfo().get(0).getOriginPath());
        }else if(!TextUtils.isEmpty(data.getBusinessBody())){
            // If the business body does not parse into a LocalFile, the placeholder is shown and
            // the method returns without calling showPic.
            LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(data.getBusinessBody(), LocalFile.class);
            if(fileInfo==null){
                Glide.with(UiUtil.getContext()).load(com.ixvodor.hichat88.R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
                return;
            }
            showPic(ivImage,fileInfo.getThumbnailPath());
        }else {
            Glide.with(UiUtil.getContext()).load(com.ixvodor.hichat88.R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
        }

    }
    public void showPic(final ImageView imageView, String path) {
        try {
            // FIT_XY is set before loading so the placeholder fills the view, and onResourceReady
            // may change it once the real size is known.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(imageView).asDrawable().placeholder(com.ixvodor.hichat88.R.mipmap.image_place_holder)
                    .error(com.ixvodor.hichat88.R.mipmap.image_place_holder).load(path)
                    .addListener(new RequestListener<Drawable>() {
                        @Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Traced with intrinsic sizes: 500x50 gives 500/50 = 10 >= 5, so it is
                            // center-cropped at wrap-content width; 50x400 gives 400/50 = 8, so it
                            // is center-cropped into 60dp; 300x200 matches neither test and is
                            // stretched with FIT_XY.
                            float thisHeight = resource.getIntrinsicHeight();
                            float thisWidth = resource.getIntrinsicWidth();
                            if (thisWidth / thisHeight >= 5) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else if (thisHeight / thisWidth >= 5) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.getLayoutParams().width = UiUtil.dip2px(60);
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            // Returning false lets Glide still put the drawable into the
                            // ImageView, so this callback only adjusts the view around it.
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {
            // If building the request throws, a plain placeholder request goes into the same view,
            // without the size listener.
            Glide.with(UiUtil.getContext()).load(com.ixvodor.hichat88.R.mipmap.image_place_holder).priority(Priority.IMMEDIATE)
                    .placeholder(com.ixvodor.hichat88.R.mipmap.image_place_holder).error(com.ixvodor.hichat88.R.mipmap.image_place_holder).into(imageView);
        }
    }
}
