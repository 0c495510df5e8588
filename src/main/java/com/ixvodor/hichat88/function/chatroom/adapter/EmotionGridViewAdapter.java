/*
 * Supplies emoticon thumbnails to a grid view from a list of LocalFile entries, reusing row views
 * through a holder stored in each view's tag. A first entry whose fileId is 0 is drawn as the edit
 * icon, a null entry gets a placeholder image, and every other entry loads from its file path.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {
    private List<LocalFile> emoticonList;
    private Context context;

    public EmotionGridViewAdapter(Context context, List<LocalFile> emoticonList) {
        this.context = context;
        this.emoticonList = emoticonList;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid shows nothing.
        if (emoticonList == null) {
            return 0;
        }
        return emoticonList.size();
    }

    @Override
    public Object getItem(int position) {
        return emoticonList.get(position);
    }

    public List<LocalFile> getData() {
        return emoticonList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder iHolder = null;
        // Inflates once per new row and keeps the ImageView in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_emoji, null);
            iHolder = new ItemViewHolder();
            iHolder.emoticonIv = convertView.findViewById(R.id.iv_message_chat_expression);
            convertView.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) convertView.getTag();
        }
        // Only position 0 can be the edit entry, and only when its fileId is 0; a zero fileId at
        // any other position loads its file path like the rest.
        if (position == 0 && emoticonList.get(0) != null && emoticonList.get(0).getFileId() == 0) {
            ImageLoader.load(R.drawable.chat_collect_edit).into(iHolder.emoticonIv);
        } else {
            if (emoticonList.get(position) != null) {
                ImageLoader.load(emoticonList.get(position).getFilePath()).into(iHolder.emoticonIv);
            } else {
                ImageLoader.load(R.mipmap.image_place_holder).into(iHolder.emoticonIv);
            }
        }


        return convertView;
    }

    private static class ItemViewHolder {
        private ImageView emoticonIv;
    }
}
