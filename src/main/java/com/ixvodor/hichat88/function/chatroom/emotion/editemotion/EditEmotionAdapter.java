/*
 * Binds sticker images to grid cells and tracks which cells the user has selected, drawing a cover
 * and a checked icon on them. The selection is a map from list position to file id, toggled by
 * togleItem and emptied by clearCheck. Because positions are the keys, the selection only holds
 * for the list it was made on and must be cleared whenever the data is replaced.
 */
package com.ixvodor.hichat88.function.chatroom.emotion.editemotion;

import android.view.View;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditEmotionAdapter extends BaseQuickAdapter<LocalFile, BaseViewHolder> {

    //int 表列表位置
    //String 表文件ID
    Map<Integer, String> checkIdsMap = new LinkedHashMap<>();

    public EditEmotionAdapter(List<LocalFile> data) {
        super(R.layout.item_pic_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalFile uploadFileInfo) {
        ImageView ivCheck = baseViewHolder.getView(R.id.ivCheck);
        ImageView ivPic = baseViewHolder.getView(R.id.ivImage);
        ImageView ivCover = baseViewHolder.getView(R.id.ivcover);
        ImageLoader.load(uploadFileInfo.getDownloadPath()).into(ivPic);
        // Checks whether this cell's current position has been selected. Cells are reused, so both
        // states must be set each time to avoid stale covers.
        if (checkIdsMap.containsKey(baseViewHolder.getAdapterPosition())) {
            ivCover.setVisibility(View.VISIBLE);
            ivCheck.setImageResource(R.mipmap.icon_image_checked);
        } else {
            ivCover.setVisibility(View.GONE);
            ivCheck.setImageResource(R.mipmap.ico_collect_uncheck);
        }
    }

    /**
     * Collects the selected ids in selection order, e.g. selecting positions 3 and then 0 yields
     * the id of 3 first.
     */
    public List<String> getCheckedIs() {
        List<String> pickIds = new ArrayList<>();
        for (Integer pos : checkIdsMap.keySet()) {
            pickIds.add(checkIdsMap.get(pos));
        }
        return pickIds;
    }

    public boolean hasPickItem() {
        return !checkIdsMap.isEmpty();
    }

    /**
     * A tap on a selected position removes it, and a tap on any other position adds it with the
     * given id.
     */
    public void togleItem(int position,String data) {
        if (checkIdsMap.containsKey(position)) {
            checkIdsMap.remove(position);
        } else {
            checkIdsMap.put(position,data);
        }
        // Redraws only the toggled cell so convert can show the new check state.
        notifyItemChanged(position);
    }

    public void clearCheck() {
        checkIdsMap.clear();
        // Redraws every cell, because any number of them may have been selected.
        notifyDataSetChanged();
    }
}
