/*
 * Pops up a full-width grid of NewsType categories, four per row, with selected ones highlighted.
 * Tapping an item reports its position through OnCallback and then dismisses the popup. The
 * create-new button and the placeholder area only dismiss it. Each dismissal clears both the
 * callback and the adapter's data, so a callback set with setCallback is heard only until the
 * first dismissal.
 */
package com.ixvodor.hichat88.function.conversation.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.news.NewsType;

import java.util.List;

public class PopWinAdd extends PopupWindow {

    private recyclerAdapter adapter;
    private OnCallback callback;

    public void setCallback(OnCallback callback) {
        this.callback = callback;
    }

    /**
     * mDatas is handed to the adapter as its list, and the position passed to the callback indexes
     * into it.
     */
    public PopWinAdd(Activity context, List<NewsType> mDatas) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_conversation_add, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(manager);
        adapter = new recyclerAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(mDatas);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores the tap when UiUtil.isFastDoubleClick reports true, so a quick second tap
            // neither reports again nor dismisses a second time.
            if(UiUtil.isFastDoubleClick()){
                return;
            }
            if(callback != null){
                callback.onChanged(position);
            }
            dismiss();
        });

        contentView.findViewById(R.id.tvCreateNew).setOnClickListener(v->{
            dismiss();
        });
        contentView.findViewById(R.id.viewPlace).setOnClickListener(v->{
            dismiss();
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black (alpha 0x7f) fills behind the content; with outside touch
        // enabled, a tap outside the content closes the popup.
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
        setOutsideTouchable(true);
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so that no further position is reported once the popup
        // closes.
        callback = null;
        if (adapter != null) {
            adapter.setNewInstance(null);
            adapter = null;
        }
        super.dismiss();
    }

    private static class recyclerAdapter extends BaseQuickAdapter<NewsType, BaseViewHolder> {
        public recyclerAdapter() {
            super(R.layout.item_screen_layout);
        }
        /**
         * Width left for the four labels: the screen width minus 30dp and the three 7dp gaps
         * (21dp). For a 1080-pixel screen where 30dp and 21dp come to 90 and 63 pixels, screenW is
         * 927, so each label is 927 / 4 = 231 pixels wide.
         */
        private final int screenW = UiUtil.getScreenWidth() - UiUtil.dip2px(30) - UiUtil.dip2px(21);

        @Override
        protected void convert(BaseViewHolder helper, NewsType item) {
            TextView textView = helper.getView(R.id.tvTagName);
            textView.setMaxLines(1);
            textView.setSingleLine(true);
            // Kept to one line, cut in the middle when the category name is wider than its quarter
            // of screenW.
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setText(item.getCategoryName());
            textView.getLayoutParams().width = screenW / 4;
            // Positions 0, 1 and 2 of each row of four get a 7dp end margin, while the last one
            // gets none. For example, position 7 gives (7 + 1) % 4 == 0, so it has no margin.
            if((helper.getAdapterPosition() + 1) % 4 != 0) {
                ((RecyclerView.LayoutParams) helper.getView(R.id.rootView).getLayoutParams()).setMarginEnd(UiUtil.dip2px(7));
            }
            ((RecyclerView.LayoutParams) helper.getView(R.id.rootView).getLayoutParams()).bottomMargin = UiUtil.dip2px(15);
            // Selected items get the blue background with white text; the rest get grey text on
            // the plain bubble background.
            if (item.isSelected()) {
                textView.setBackground(textView.getContext().getDrawable(R.drawable.bg_blue_cor4));
                textView.setTextColor(0xFFFFFFFF);
            } else {
                textView.setTextColor(Color.parseColor("#707070"));
                textView.setBackground(textView.getContext().getDrawable(R.drawable.message_bg_left));
            }
        }
    }

    public interface OnCallback{
        void onChanged(int position);
    }
}
