/*
 * Feeds a grid of emoji cells from a list of Emoticon held by reference. getView inflates
 * item_emoji only for a new cell, keeps its ImageView in a holder stored in the view's tag, and on
 * each bind maps the emoticon id to a drawable resource through UiUtil.getEmotionResId.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.emoji.Emoticon;

import java.util.List;

/**
 * Grid of bundled emoji. Each cell shows the drawable named by the emoticon's id; entries with
 * deleteFlag 2 are blank fillers.
 */
public class EmojiGridViewAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getData returns this same list, so changes made through it
     * show after the next notifyDataSetChanged.
     */
    private List<Emoticon> emoticonList;
    private Context context;

    public EmojiGridViewAdapter(Context context, List<Emoticon> emoticonList) {
        this.context = context;
        this.emoticonList = emoticonList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so the grid never asks getView for a position.
        if (emoticonList == null) {
            return 0;
        }
        return emoticonList.size();
    }

    @Override
    public Object getItem(int position) {
        return emoticonList.get(position);
    }

    public List<Emoticon> getData() {
        return emoticonList;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder iHolder;
        // The grid hands back recycled cells, so inflating and the view lookup happen only once
        // per cell; later binds find the holder through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_emoji, null);
            iHolder = new ItemViewHolder();
            iHolder.emoticonIv = convertView.findViewById(R.id.iv_message_chat_expression);
            convertView.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) convertView.getTag();
        }
        Emoticon emoticon = emoticonList.get(position);
        // A recycled cell is cleared first, so a filler or an unknown id shows nothing.
        iHolder.emoticonIv.setImageDrawable(null);
        // Null entries, fillers with deleteFlag 2 and empty ids all skip the lookup and keep the
        // cleared image.
        if (emoticon != null && emoticon.isDeleteFlag() != 2 && !TextUtils.isEmpty(emoticon.getId())) {
            int resId = UiUtil.getEmotionResId(emoticon.getId());
            // Android never uses 0 as a resource id, so 0 means no drawable matched and the cell
            // stays empty.
            if (resId != 0) {
                iHolder.emoticonIv.setImageResource(resId);
            }
        }
        return convertView;
    }

    private static class ItemViewHolder {
        private ImageView emoticonIv;
    }
}
