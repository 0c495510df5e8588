/*
 * Shows the selected forward targets as a row of avatars bound straight to the list the screen
 * owns. A tap passes the entry and the same list to ConversationSelectSendAdapter.toggleSelect,
 * which removes it and asks the hosting forward screen to redraw. addDatas replaces the list's
 * content, not the reference, so the screen and this adapter keep working on one list.
 */
package com.ixvodor.hichat88.function.chatroom.forward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SelectSubgroup;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * Row of avatars of the selected forward targets. It shows the screen's own selection list; a tap
 * on an avatar deselects that target.
 */
public class ConversationSelectAdapter extends RecyclerView.Adapter<ConversationSelectAdapter.ItemViewHolder> {
    private final Context context;
    /**
     * Shared with the hosting screen and changed in place by addDatas and toggleSelect; the
     * reference is never replaced, so every holder of it sees the same entries.
     */
    private final List<SelectSubgroup.DataBean> selectList;

    public ConversationSelectAdapter(Context context, List<SelectSubgroup.DataBean> selectList) {
        this.context = context;
        this.selectList = selectList;
    }

    /**
     * Takes over the selection returned by the second forward screen, which started from this
     * selection; entries deselected there are dropped here as well.
     */
    public void addDatas(List<SelectSubgroup.DataBean> datas) {
        // The same-list check matters: clearing selectList first would also empty datas when both
        // are one list, losing the whole selection.
        if (datas == null || datas == selectList) {
            return;
        }
        selectList.clear();
        selectList.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_add_group_user, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Captured for the click listener; each bind sets a new listener, so a recycled holder
        // always acts on the entry it now shows.
        final SelectSubgroup.DataBean dataBean = selectList.get(position);
        ImgUtil.load(context, dataBean.getAvatar(), holder.avatarIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry shown here is in selectList, so indexOf finds it and the toggle
                // always removes it; the sendMark check applies only when adding.
                ConversationSelectSendAdapter.toggleSelect(context, dataBean, selectList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectList == null ? 0 : selectList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarIv;

        ItemViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.civ_item_avatar);
        }
    }
}
