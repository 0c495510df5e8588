/*
 * Feeds a grid of LocalFile images to an AdapterView using the classic ViewHolder pattern. Each
 * cell inflates item_pic once, keeps its ImageView in a holder stored in the view's tag, and on
 * every bind loads the entry's download path or a placeholder. Position 0 is special: when its
 * entry has fileId 0, it shows a fixed edit drawable instead of a download.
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

public class PicGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<LocalFile> emoticonList;

    public PicGridViewAdapter(Context context, List<LocalFile> emoticonList) {
        this.context = context;
        this.emoticonList = emoticonList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells. getItem and getView index the list directly, so the list
        // must be non-null whenever the count is above zero.
        return emoticonList == null ? 0 : emoticonList.size();
    }

    @Override
    public Object getItem(int position) {
        return emoticonList.get(position);
    }

    /**
     * Returns the adapter's own list field, so changes made through it show up after
     * notifyDataSetChanged.
     */
    public List<LocalFile> getData() {
        return emoticonList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder iHolder;

        // Only a freshly inflated cell gets a new holder. A recycled convertView already carries
        // the holder set in its tag below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pic, null);
            iHolder = new ItemViewHolder();
            iHolder.emoticonIv = (ImageView) convertView.findViewById(R.id.iv_message_chat_expression);
            convertView.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) convertView.getTag();
        }
        // Example: an entry at position 0 with fileId 0 shows chat_collect_edit, while the same
        // entry at position 3 loads its download path instead. A null entry at any position shows
        // the placeholder.
        if (position == 0) {
            if (emoticonList.get(0) != null && emoticonList.get(0).getFileId() == 0) {
                ImageLoader.load(R.drawable.chat_collect_edit).into(iHolder.emoticonIv);
            }else {
                if (emoticonList.get(position) != null) {
                    ImageLoader.load(emoticonList.get(position).getDownloadPath()).into(iHolder.emoticonIv);
                } else {
                    ImageLoader.load(R.mipmap.image_place_holder).into(iHolder.emoticonIv);
                }
            }
        }else{
            if (emoticonList.get(position) != null) {
                ImageLoader.load(emoticonList.get(position).getDownloadPath()).into(iHolder.emoticonIv);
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
