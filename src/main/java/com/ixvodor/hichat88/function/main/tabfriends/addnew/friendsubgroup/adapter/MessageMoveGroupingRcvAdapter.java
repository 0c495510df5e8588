/*
 * Shows a list of Subgroup entries as single-select rows, each with the entry's classification
 * name and a check icon that appears only when the entry reports itself checked. The adapter holds
 * the caller's list by reference and never changes checked flags itself. A row click is only
 * forwarded to the registered listener with the row position, so the caller must update the flags
 * and notify the adapter to move the check mark.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

public class MessageMoveGroupingRcvAdapter extends RecyclerView.Adapter<MessageMoveGroupingRcvAdapter.ItemViewHolder> {

    private OnItemClickListener itemClickListener;
    private final List<Subgroup> subgroups;
    private final Context context;

    public MessageMoveGroupingRcvAdapter(Context context, List<Subgroup> subgroups) {
        this.context = context;
        this.subgroups = subgroups;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        String name = subgroups.get(position).getClassificationName();
        holder.nameText.setText(name);

        // Visibility is set in both branches because holders are recycled; setting only VISIBLE
        // would leave stale check marks on reused rows.
        if (subgroups.get(position).isChecked()) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        // The position given to the listener is the one captured when this row was last bound, so
        // list changes need a matching notify call to keep it accurate.
        holder.itemView.setOnClickListener(v -> {
            // With no listener registered, clicks on rows do nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_single, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so any change to that list must be followed by a notify
        // call before the next layout.
        return subgroups.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkedIcon;
        private TextView nameText;

        private ItemViewHolder(View itemView) {
            super(itemView);

            checkedIcon = itemView.findViewById(R.id.icon_checked);
            nameText = itemView.findViewById(R.id.txt_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
