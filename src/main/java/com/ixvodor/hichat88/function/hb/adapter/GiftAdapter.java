/*
 * Shows reward gifts as RecyclerView rows with a name, picture, price and selected look, and
 * passes row taps to an optional listener. Each gift carries its own selected flag, so a new
 * selection shows only after that row is bound again. The ViewHolderGift inner class holds the row
 * views and uses the adapter's context to load pictures through Glide.
 */
package com.ixvodor.hichat88.function.hb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.RewardGiftBean;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept by reference, not copied. getItemCount calls size() on it directly, so a null list
     * fails.
     */
    private List<RewardGiftBean.Gift> mGift;
    private Context mContext;
    /**
     * Stays null until setOnclick is called, and taps are ignored while it is null.
     */
    private GiftAdapter.ClickInterface clickInterface;

    public GiftAdapter(Context mContext, List<RewardGiftBean.Gift> list) {
        this.mGift = list;
        this.mContext = mContext;
    }
    public void setOnclick(ClickInterface clickInterface){
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = R.layout.item_gift;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new GiftAdapter.ViewHolderGift(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each setter runs on every bind because row views are recycled. The name setter skips
        // null, so a gift with a null name keeps the text left by the previous row.
        RewardGiftBean.Gift gift = mGift.get(position);
        ((ViewHolderGift)holder).setTv_1(gift.getGiftName());
        ((ViewHolderGift)holder).setRl_main(gift.isGiftSelect());
        ((ViewHolderGift)holder).setIv_1(gift.getGiftPicture());
        ((ViewHolderGift)holder).setTv_2(""+gift.getGiftPrice());
        // The callback gets the position and gift captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickInterface != null){
                    clickInterface.onItemClick(v,position,gift);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGift.size();
    }

    /**
     * Looks up the row views once per inflated row. It is an inner class, not a static one, so
     * setIv_1 can reach the adapter's mContext.
     */
    public class ViewHolderGift extends  RecyclerView.ViewHolder{

        private RelativeLayout rl_main;
        private ImageView iv_1 ;
        private ImageView iv_2 ;
        private TextView tv_1 ;
        private TextView tv_2 ;
        private TextView tv_3 ;
        private TextView tv_level ;
        private TextView tv_level_1 ;
        private TextView tv_more ;
        public ViewHolderGift(@NonNull View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_more = itemView.findViewById(R.id.tv_more);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_level_1 = itemView.findViewById(R.id.tv_level_1);
        }
        //改变选中颜色
        public void setRl_main(boolean selected){
            // Selected rows get a bordered background behind the picture. Unselected rows get a
            // colour background, which also removes a border left by a recycled selected row.
            if(selected){
                iv_1.setBackgroundResource(R.drawable.rect_rounded_border_1);
                tv_1.setTextColor(Color.parseColor("#3D3E4C"));
                tv_2.setTextColor(Color.parseColor("#F6573D"));
            }else{
                iv_1.setBackgroundColor(Color.parseColor("#00000000"));
                tv_1.setTextColor(Color.parseColor("#3D3E4C"));
                tv_2.setTextColor(Color.parseColor("#F6573D"));
            }
        }
        //连续赠送次数
        public  void setTv_3(int count){
            // A positive count is shown. Zero or a negative count hides the view and resets its
            // text to 1.
            if(count > 0){
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText(""+count);
            }else{
                tv_3.setVisibility(View.GONE);
                tv_3.setText("1");
            }
        }
        //图片
        public void setIv_1(String strUrl){
            // A null URL clears any pending load and the image of iv_1. Corners are rounded with a
            // radius of 15 and the image is sized to 300x300.
            if(strUrl != null){
                RoundedCorners  roundedCorners = new RoundedCorners(15);
                RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(300,300);
                Glide.with(mContext).load(strUrl).apply(requestOptions).into(iv_1);
            }else{
                Glide.with(mContext).clear(iv_1);
                iv_1.setImageDrawable(null);
            }

        }
        //名字
        public void setTv_1(String giftName){
            if(giftName == null) return;
            tv_1.setText(giftName);
        }
        //金额
        public void setTv_2(String text){
            if(text == null) return;
            tv_2.setText(text);
        }
        public void setTv_More(String text){
            if(text == null) return;
            tv_more.setText(text);
        }
    }
    /**
     * Receives the tapped row view, the position from bind time and that gift.
     */
    public interface ClickInterface{
        void onItemClick(View v, int position, RewardGiftBean.Gift gift);
    }
}
