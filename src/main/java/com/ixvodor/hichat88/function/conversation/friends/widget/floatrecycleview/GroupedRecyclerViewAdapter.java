/*
 * Flattens a list of groups into RecyclerView positions, each group giving an optional header row,
 * its child rows and an optional footer row. structure() snapshots the subclass's counts into
 * mStructures. getItemCount, getItemViewType, onBindViewHolder and the notify methods all read
 * that snapshot, walking it group by group to turn a position into a group, row type and child
 * index. The snapshot is rebuilt only after notifyDataChanged marks it stale, so the RecyclerView
 * keeps seeing the counts it was last told about. Click listeners are attached per row at bind
 * time.
 */
package com.ixvodor.hichat88.function.conversation.friends.widget.floatrecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of groups laid out one after another, each as an optional header row,
 * its child rows and an optional footer row. Subclasses describe the groups; this class maps
 * adapter positions to (group, child) and reports clicks with those indices.
 * After changing the groups call notifyDataChanged, or notifyChildrenInserted/Removed when only
 * one group's children appeared or went away (expand and collapse).
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These row types double as RecyclerView view types, and onCreateViewHolder passes each one to
     * the matching layout getter.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    /**
     * Rows of each group as last announced to the RecyclerView: {header, children, footer}.
     */
    private final List<int[]> mStructures = new ArrayList<>();
    /**
     * Starts true so the first count or lookup builds the snapshot.
     */
    private boolean mStructureChanged = true;

    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;
    private OnGroupItemLongClickListener mOnGroupItemLongClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    /**
     * Long press on a group's header.
     */
    public interface OnGroupItemLongClickListener {
        void onGroupItemLongClick(int groupPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnGroupItemLongClickListener(OnGroupItemLongClickListener listener) {
        mOnGroupItemLongClickListener = listener;
    }

    /**
     * Asks the subclass once for each group's header, child count and footer and keeps the
     * answers. Until mStructureChanged is set again, changes in the subclass's data are not seen
     * by any position math.
     */
    private void structure() {
        if (!mStructureChanged) {
            return;
        }
        mStructures.clear();
        for (int g = 0; g < getGroupCount(); g++) {
            mStructures.add(new int[]{hasHeader(g) ? 1 : 0, getChildrenCount(g), hasFooter(g) ? 1 : 0});
        }
        mStructureChanged = false;
    }

    private static int rows(int[] group) {
        return group[0] + group[1] + group[2];
    }

    /**
     * Adapter position of the group's first row.
     */
    private int groupStart(int groupPosition) {
        structure();
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += rows(mStructures.get(g));
        }
        return start;
    }

    /**
     * {group, row type, child index} of an adapter position.
     */
    private int[] locate(int position) {
        // Steps past each group's row count in turn until the position falls inside a group. With
        // groups {1,3,0} and {1,2,1}, positions 0-3 are group 0 (header, then children 0-2), 4 is
        // group 1's header, 5-6 are its children and 7 is its footer. Position 5 gives offset 1 in
        // group 1, so child index 0. A position at or past the total throws.
        structure();
        int start = 0;
        for (int g = 0; g < mStructures.size(); g++) {
            int[] group = mStructures.get(g);
            int offset = position - start;
            if (offset < rows(group)) {
                if (offset < group[0]) {
                    return new int[]{g, TYPE_HEADER, -1};
                }
                if (offset < group[0] + group[1]) {
                    return new int[]{g, TYPE_CHILD, offset - group[0]};
                }
                return new int[]{g, TYPE_FOOTER, -1};
            }
            start += rows(group);
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        structure();
        int count = 0;
        for (int[] group : mStructures) {
            count += rows(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] place = locate(position);
        int groupPosition = place[0];
        if (place[1] == TYPE_HEADER) {
            // The listeners capture the group and child index found at this bind, so callbacks
            // report the row's place as of its last bind.
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, holder, groupPosition);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (mOnGroupItemLongClickListener != null) {
                    mOnGroupItemLongClickListener.onGroupItemLongClick(groupPosition);
                    return true;
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (place[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            int childPosition = place[2];
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(this, holder, groupPosition, childPosition);
                }
            });
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    /**
     * The groups changed in any way: all rows are laid out again.
     */
    public void notifyDataChanged() {
        mStructureChanged = true;
        notifyDataSetChanged();
    }

    /**
     * The group's children appeared (its child count grew, e.g. on expand).
     */
    public void notifyChildrenInserted(int groupPosition) {
        // With a stale snapshot the old child count is unknown, so the change is announced as a
        // full refresh instead.
        if (mStructureChanged) {
            notifyDataChanged();
            return;
        }
        int[] group = mStructures.get(groupPosition);
        // Position of the group's first child: for group 1 in the example above, 4 + 1 = 5.
        int start = groupStart(groupPosition) + group[0];
        int oldCount = group[1];
        int newCount = getChildrenCount(groupPosition);
        group[1] = newCount;
        if (newCount > oldCount) {
            // Only the new tail is announced: a group going from 0 to 3 children with its first
            // child at 5 inserts positions 5-7, and everything after shifts by 3. group[1] is
            // updated first so the snapshot matches what was announced.
            notifyItemRangeInserted(start + oldCount, newCount - oldCount);
        }
        if (group[0] == 1) {
            // The header row is rebound as well, so onBindHeaderViewHolder runs again with the new
            // child count in place.
            notifyItemChanged(groupStart(groupPosition));
        }
    }

    /**
     * The group's children went away (its child count shrank, e.g. on collapse).
     */
    public void notifyChildrenRemoved(int groupPosition) {
        if (mStructureChanged) {
            notifyDataChanged();
            return;
        }
        int[] group = mStructures.get(groupPosition);
        int start = groupStart(groupPosition) + group[0];
        int oldCount = group[1];
        int newCount = getChildrenCount(groupPosition);
        group[1] = newCount;
        if (oldCount > newCount) {
            // Removes the tail beyond the new count; going from 3 to 0 children with the first
            // child at 5 removes positions 5-7.
            notifyItemRangeRemoved(start + newCount, oldCount - newCount);
        }
        if (group[0] == 1) {
            notifyItemChanged(groupStart(groupPosition));
        }
    }
}
