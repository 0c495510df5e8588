/*
 * Feeds an ExpandableListView of forward targets: groups are SelectSubgroup entries and children
 * their DataBean lists, both read from lists the screen owns. Selection is read from selectMap but
 * written to selectList through ConversationSelectSendAdapter.toggleSelect, so a tap shows its
 * mark only after the map is brought in line with the list and the list redraws. Group taps go to
 * the listener, while child taps toggle selection. When a FloatCustomExpandableList is set,
 * configureHeader fills its floating header with the group name, and every notifyDataSetChanged
 * refreshes that header.
 */
package com.ixvodor.hichat88.function.chatroom.forward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SelectSubgroup;
import com.ixvodor.hichat88.function.chatroom.forward.view.FloatCustomExpandableList;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;
import java.util.Map;

/**
 * Expandable list of forward targets: one group per SelectSubgroup, one child per friend or
 * group. A tap on a child selects or deselects it; the screen's map (keyed by roomId + roomType)
 * tells which children are selected. Group taps go to OnGroupItemClickListener.
 */
public class ConversationSelectSendElvAdapter extends BaseExpandableListAdapter implements FloatCustomExpandableList.HeaderAdapter {
    private final Context context;
    private final List<SelectSubgroup> subgroupList;
    /**
     * Read-only here: looked up with the roomId + roomType key in getChildView and never changed
     * by this adapter.
     */
    private final Map<String, SelectSubgroup.DataBean> selectMap;
    /**
     * Passed on to toggleSelect on child taps; this is the list that actually changes.
     */
    private final List<SelectSubgroup.DataBean> selectList;
    /**
     * Optional; without it a tap on a group header does nothing here.
     */
    private OnGroupItemClickListener groupItemClickListener;
    /**
     * Optional; set it to the list that uses this adapter so data changes also refill its floating
     * header.
     */
    private FloatCustomExpandableList floatCustomExpandableList;
    /**
     * 1: the first screen, whose groups without children open another screen; 2: subgroups of
     * friends or groups, with their size shown.
     */
    private int type = 2;

    public ConversationSelectSendElvAdapter(Context context, List<SelectSubgroup> subgroupList,
                                            Map<String, SelectSubgroup.DataBean> selectMap, List<SelectSubgroup.DataBean> selectList) {
        this.context = context;
        this.subgroupList = subgroupList;
        this.selectMap = selectMap;
        this.selectList = selectList;
    }

    /**
     * Read in getGroupView on each bind, so group views already shown keep the old look until the
     * next redraw.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setFloatCustomExpandableList(FloatCustomExpandableList floatCustomExpandableList) {
        this.floatCustomExpandableList = floatCustomExpandableList;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener groupItemClickListener) {
        this.groupItemClickListener = groupItemClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The floating header shows group data too, so it is filled again.
        if (floatCustomExpandableList != null) {
            // Runs after the list has had its notification, so the header matches the new data.
            floatCustomExpandableList.refreshHeader();
        }
    }

    @Override
    public int getGroupCount() {
        // A null subgroup list counts as no groups.
        return subgroupList == null ? 0 : subgroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A screen may expand a group before its list has arrived.
        if (groupPosition >= getGroupCount()) {
            return 0;
        }
        // Groups with null data, such as first-screen groups that open another screen, report no
        // children.
        List<SelectSubgroup.DataBean> data = subgroupList.get(groupPosition).getData();
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subgroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list asks only for children below getChildrenCount, which is 0 for null data, so
        // getData is not null here.
        return subgroupList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, with child ids starting again at 0 in each group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gHolder;
        // Group views are recycled: a new one is inflated and its views looked up once, then found
        // again through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_add_group, null);
            gHolder = new GroupViewHolder();
            gHolder.nameTv = convertView.findViewById(R.id.tv_contact_friend_type_name);
            gHolder.sumTv = convertView.findViewById(R.id.tv_contact_friend_type_num);
            gHolder.indicatorIv = convertView.findViewById(R.id.iv_item_contact_friend_group_indicator);
            gHolder.indicatorIv1 = convertView.findViewById(R.id.iv_item_contact_friend_group_indicator_1);
            gHolder.containerLl = convertView.findViewById(R.id.ll_item_contact_friend_group_container);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupViewHolder) convertView.getTag();
        }
        SelectSubgroup subgroup = subgroupList.get(groupPosition);
        gHolder.nameTv.setText(subgroup.getGroupName());
        // A group without a child list only leads elsewhere, so it keeps the closed arrow.
        boolean open = isExpanded && subgroup.getData() != null;
        // Exactly one of the two arrows is visible: indicatorIv is the closed arrow, indicatorIv1
        // the open one.
        gHolder.indicatorIv.setVisibility(open ? View.GONE : View.VISIBLE);
        gHolder.indicatorIv1.setVisibility(open ? View.VISIBLE : View.GONE);
        // Example: type 2 with 5 children shows "(5)"; type 1, or a group without data, hides the
        // count.
        if (type == 2 && subgroup.getData() != null) {
            gHolder.sumTv.setVisibility(View.VISIBLE);
            gHolder.sumTv.setText("(" + subgroup.getData().size() + ")");
        } else {
            gHolder.sumTv.setVisibility(View.GONE);
        }
        // Set on each bind, so a recycled view reports the group position it now shows.
        gHolder.containerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupItemClickListener != null) {
                    groupItemClickListener.itemClick(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_add_group_list, null);
            cHolder = new ChildViewHolder();
            cHolder.avatarIv = convertView.findViewById(R.id.civ_item_contact_friend_avatar);
            cHolder.nameTv = convertView.findViewById(R.id.tv_item_contact_friend_name);
            cHolder.markIv = convertView.findViewById(R.id.iv_item_add_group_mark);
            cHolder.vipTagIv = convertView.findViewById(R.id.vip_tag_image);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildViewHolder) convertView.getTag();
        }
        // Child views exist only for groups with children, so the data list is not null here.
        final SelectSubgroup.DataBean dataBean = subgroupList.get(groupPosition).getData().get(childPosition);
        ImgUtil.load(context, dataBean.getAvatar(), cHolder.avatarIv);
        cHolder.nameTv.setText(dataBean.getUsername());
        // The VIP tag is always hidden in this list.
        cHolder.vipTagIv.setVisibility(View.GONE);
        cHolder.markIv.setVisibility(View.VISIBLE);
        // Example: the child with roomId 42 and roomType 1 is marked selected when selectMap holds
        // the key "421".
        cHolder.markIv.setBackgroundResource(selectMap.containsKey(dataBean.getRoomId() + dataBean.getRoomType())
                ? R.mipmap.selected_blue_big : R.mipmap.common_circle_hollow);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes selectList, not selectMap; the mark changes once the map follows the list
                // and the list redraws.
                ConversationSelectSendAdapter.toggleSelect(context, dataBean, selectList);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows the group's name in the floating header, when the header has the group name view.
     */
    @Override
    public void configureHeader(View headerView, int groupPosition) {
        TextView nameTv = headerView.findViewById(R.id.tv_contact_friend_type_name);
        if (nameTv != null) {
            // Takes the name from the subgroup list at the group position the floating list passes
            // in.
            nameTv.setText(subgroupList.get(groupPosition).getGroupName());
        }
    }

    private static class GroupViewHolder {
        private TextView nameTv;
        private TextView sumTv;
        private ImageView indicatorIv;
        private ImageView indicatorIv1;
        private LinearLayout containerLl;
    }

    private static class ChildViewHolder {
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView markIv;
        private ImageView vipTagIv;
    }

    /**
     * Receives the position of a tapped group header; for type 1 this is how groups without
     * children lead to another screen.
     */
    public interface OnGroupItemClickListener {
        void itemClick(int groupPosition);
    }
}
