/*
 * Shows group administrators in a grid in which the entries with ids -1 and -2 act as add and
 * remove buttons. setData turns each entry's id into a string tag on the row ("-1", "-2" or "1").
 * The click listener, set up once per holder, reads that tag to decide whether to open the
 * add-admin screen, open the remove-admin screen or only log. The group id, grade and manager
 * count are used only as intent extras for those screens.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.groupinfo.GroupEditAdminActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupEditAdminAddActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupEditAdminRemoveActivity;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.CircleImageView;

import java.util.List;

/**
 * 管理员，RecyclerView的网格样式适配器
 * 管理员
 */
public class RecyclerViewGridEditAdminAdapter extends RecyclerView.Adapter<RecyclerViewGridEditAdminAdapter.GridViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<HGroupMember> items;
    private String mGroupID;
    private int mGrade;
    /**
     * Stays 0 when the four-argument constructor is used, and is then sent as 0 to the add screen.
     */
    private int managerCount;

    public RecyclerViewGridEditAdminAdapter(Context mContext, List<HGroupMember> items, String mGroupID, int mGrade) {
        this.mContext = mContext;
        this.items = items;
        this.mGroupID = mGroupID;
        this.mGrade = mGrade;
    }

    public RecyclerViewGridEditAdminAdapter(Context mContext, List<HGroupMember> items, String mGroupID, int mGrade, int managerCount) {
        this.mContext = mContext;
        this.items = items;
        this.mGroupID = mGroupID;
        this.mGrade = mGrade;
        this.managerCount = managerCount;
    }

    @Override
    public RecyclerViewGridEditAdminAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root gets no layout params from its XML, and
        // RecyclerView gives it the layout manager's defaults.
        View itemView = View.inflate(mContext,R.layout.item_group_admin_user_name,null);
        RecyclerViewGridEditAdminAdapter.GridViewHolder gridViewHolder = new RecyclerViewGridEditAdminAdapter.GridViewHolder(itemView);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewGridEditAdminAdapter.GridViewHolder holder, int position) {
        HGroupMember item = items.get(position);
        holder.setData(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View view) {
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout ll_item_main;
        private CircleImageView itemIcon;
        private TextView itemName;

        public GridViewHolder(View itemView) {
            super(itemView);
            ll_item_main = (LinearLayout) itemView.findViewById(R.id.ll_item_main);
            itemIcon = (CircleImageView) itemView.findViewById(R.id.civ_item_avatar);
            itemName = (TextView) itemView.findViewById(R.id.civ_item_name);

            // The listener is attached once per holder, not per bind, so it cannot capture an
            // item. Instead it reads the tag written by the latest setData, which means a row must
            // be bound before it can be clicked.
            ll_item_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UiUtil.isFastDoubleClick()) return;
                    if ("-1".equals(v.getTag().toString())) {
                        //跳转到添加群管理员的界面
                        if ((items.size() - 2) < GroupEditAdminActivity.MAX_ADMING_COUNT) {//群管理员最高30
                            Intent intent = new Intent(mContext, GroupEditAdminAddActivity.class);
                            intent.putExtra("EXTRA_CONTACT_GROUP_ID", mGroupID);
                            intent.putExtra("EXTRA_CONTACT_GROUP_GRADE", mGrade);
                            intent.putExtra("managerCount", managerCount);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showInfo("管理员最多30个");
                        }

                    } else if ("-2".equals(v.getTag().toString())) {
                        Log.e("999999999", "jian");
                        // The remove screen gets the group id and grade but no manager count.
                        Intent intent = new Intent(mContext, GroupEditAdminRemoveActivity.class);
                        intent.putExtra("EXTRA_CONTACT_GROUP_ID", mGroupID);
                        intent.putExtra("EXTRA_CONTACT_GROUP_GRADE", mGrade);
                        mContext.startActivity(intent);
                    } else if ("1".equals(v.getTag().toString())) {
                        Log.e("999999999", "icon");
                    }
                }
            });
        }

        public void setData(HGroupMember data) {

            // The ids -1 and -2 are reserved for the button entries. Every other entry is treated
            // as a member and needs account data, whose nickname and avatar (with the default
            // image as fallback) are shown.
            if (data.getId() == -1) {//加号
                // The name is cleared because a recycled holder may last have shown a member.
                itemName.setText("");
                ll_item_main.setTag("-1");
                ImgUtil.load(mContext, R.mipmap.set_addmenber_gray, itemIcon);
            } else if (data.getId() == -2) {//减号
                itemName.setText("");
                ll_item_main.setTag("-2");
                ImgUtil.load(mContext, R.mipmap.set_subtractmenber_gray, itemIcon);
            } else {
                itemName.setText(data.getAccountVo().getNickName());
                ll_item_main.setTag("1");
                ImgUtil.load(mContext, data.getAccountVo().getAvatar(), itemIcon, R.drawable.img_avatar_default);
            }
        }
    }
}
