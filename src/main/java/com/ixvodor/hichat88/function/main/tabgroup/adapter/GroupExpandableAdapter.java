/*
 * Drives a two-level list in which each Subgroup is a header row and each GroupInfo in its list is
 * a child card. Whether a subgroup is open lives in the Subgroup's own expand flag.
 * isGroupExpanded reads that flag, k reports zero children while it is false, and setGroupExpanded
 * or setGroupCollapsed write it before triggering a refresh through the base class. The flag must
 * change first so that the refresh sees the new child count. Each header shows the subgroup name,
 * an arrow icon turned by state and the total child count.
 */
package com.ixvodor.hichat88.function.main.tabgroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.main.tabfriends.widget.floatrecycleview.BaseViewHolder;
import com.ixvodor.hichat88.function.main.tabfriends.widget.floatrecycleview.GroupedRecyclerViewAdapter;
import com.ixvodor.hichat88.function.util.ImageLoader;

import java.util.List;

public class GroupExpandableAdapter extends GroupedRecyclerViewAdapter {

    private final List<Subgroup> subgroups;

    public GroupExpandableAdapter(Context context, List<Subgroup> subgroups) {
        super(context);
        this.subgroups = subgroups;
    }

    @Override
    public int n() {
        // A null subgroup list gives zero headers.
        return subgroups == null ? 0 : subgroups.size();
    }

    @Override
    public int k(int group) {
        // Collapsed subgroups show no children
        if (!isGroupExpanded(group)) {
            return 0;
        }
        List<GroupInfo> groupInfos = subgroups.get(group).getGroupVOList();
        return groupInfos == null ? 0 : groupInfos.size();
    }

    @Override
    public boolean v(int groupPosition) {
        return false;
    }

    @Override
    public boolean w(int groupPosition) {
        return true;
    }

    @Override
    public int l(int groupPosition) {
        return 0;
    }

    @Override
    public int h(int viewType) {
        return R.layout.item_group_expanded_parent;
    }

    @Override
    public int p(int viewType) {
        return R.layout.item_group_grid_item;
    }

    @Override
    public void E(BaseViewHolder holder, int groupPosition) {
        try {
            Subgroup subgroup = subgroups.get(groupPosition);
            holder.b(R.id.text_item_group_expanded_parent, subgroup.getClassificationName());
            ImageView parentIcon = holder.a(R.id.img_item_group_expanded_parent_icon);

            if (subgroup.isExpand()) {
                // The arrow icon is turned 90 degrees while the subgroup is open and back to 0
                // when closed, following the same flag that k reads.
                parentIcon.setRotation(90);
            } else {
                parentIcon.setRotation(0);
            }

            // The count in parentheses is the full list size whether expanded or not, e.g. "(3)".
            // A null list counts as zero.
            List<GroupInfo> groupInfos = subgroup.getGroupVOList();
            holder.b(R.id.text_item_group_expanded_parent_num,
                    "(" + (groupInfos == null ? 0 : groupInfos.size()) + ")");
        } catch (Exception e) {
            // Any failure here leaves the header partly filled and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void C(BaseViewHolder holder, int groupPosition, int childPosition) {
        ImageView avatarView = holder.a(R.id.img_item_grid_item_icon);
        ImageView authView = holder.a(R.id.iv_item_grid_item_auth);
        try {
            // A null child list or a bad index throws here, and the catch below then hides the
            // badge.
            GroupInfo groupInfo = subgroups.get(groupPosition).getGroupVOList().get(childPosition);
            ImageLoader.loadImage(e, groupInfo.getAvatar(), avatarView);
            holder.b(R.id.text_item_grid_item_title, groupInfo.getGroupName());
            // A null or empty description is replaced by a fixed placeholder text.
            if (TextUtils.isEmpty(groupInfo.getDescription())) {
                holder.b(R.id.text_item_grid_item_intro, "群主什么都没有留下...");
            } else {
                holder.b(R.id.text_item_grid_item_intro, groupInfo.getDescription());
            }
            // Only 1 shows the badge and only 0 hides it; any other value leaves the visibility
            // from the holder's previous binding.
            if (groupInfo.getAuthentication() == 1) {
                authView.setVisibility(View.VISIBLE);
            } else if (groupInfo.getAuthentication() == 0) {
                authView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            authView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void D(BaseViewHolder holder, int groupPosition) {
    }

    /**
     * Defaults to the non-animated branch.
     */
    public void setGroupCollapsed(int groupPosition) {
        setGroupCollapsed(groupPosition, false);
    }

    public void setGroupCollapsed(int groupPosition, boolean animate) {
        subgroups.get(groupPosition).setExpand(false);
        // The animate flag picks A with the position, otherwise the parameterless B.
        if (animate) {
            A(groupPosition);
        } else {
            B();
        }
    }

    public void setGroupExpanded(int groupPosition) {
        setGroupExpanded(groupPosition, false);
    }

    public void setGroupExpanded(int groupPosition, boolean animate) {
        subgroups.get(groupPosition).setExpand(true);
        if (animate) {
            z(groupPosition);
        } else {
            B();
        }
    }

    public boolean isGroupExpanded(int groupPosition) {
        // Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
        return subgroups.get(groupPosition).isExpand();
    }
}
