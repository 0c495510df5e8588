/*
 * Shows a bottom sheet of mentionable members of one group, loaded from the local database, plus
 * an everyone entry. Picking a row passes "@" plus the member's name and account id to
 * AtFunctionHelper.handleText, which turns the character before the target EditText's cursor into
 * a chip; the everyone entry uses id 0. Row names come from NameUtil with the stored role, and
 * updateRole re-binds the rows while the dialog is showing.
 */
package com.ixvodor.hichat88.function.chatroom.view.at;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.NameUtil;

import java.util.List;

public class ChatAtMemberDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recycleView;
    private TextView tvAtAll;
    private ImageView ivCancel;

    private AtMemberAdapter mAdapter;
    private List<HGroupMember> memberInfos;
    private int roleState = 0;
    private int groupId = 0;

    EditText inputView;

    public ChatAtMemberDialog(Context context, int gid,int role,EditText targetView) {
        super(context, R.style.dialog_common);
        inputView = targetView;
        roleState = role;
        groupId = gid;
        // init must run first because initData fills the adapter that init creates.
        init();
        initData();
    }

    public void initData() {
        // memberInfos and the adapter share this list, so a clicked position indexes the same
        // member that the row shows.
        List<HGroupMember> groupMemberAtList = GroupMemberDbUtils.getGroupMemberAtList(groupId);
        memberInfos = groupMemberAtList;
        mAdapter.setList(groupMemberAtList);
    }

    private void init() {

        View view = UiUtil.inflate(R.layout.dialog_at_member);

        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        tvAtAll = (TextView) view.findViewById(R.id.tvAtAll);
        ivCancel = (ImageView) view.findViewById(R.id.ivCancel);

        ivCancel.setOnClickListener(this);
        tvAtAll.setOnClickListener(this);

        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        mAdapter = new AtMemberAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The chip uses the account nickname when present, else the name the row displays.
                int id = (int) memberInfos.get(position).getAccountId();
                String name = memberInfos.get(position).getAccountVo() != null
                        ? memberInfos.get(position).getAccountVo().getNickName()
                        : NameUtil.getGroupChatNameInMessageList(groupId, id, null, roleState);
                // A member pick closes with dismiss, while the everyone and close buttons use
                // cancel, so only those two run a cancel listener.
                AtFunctionHelper.handleText(inputView,"@"+name,id);
                dismiss();
            }
        });

        Window window = getWindow();
        // Nothing behind the sheet is dimmed, and the decor padding is removed so the sheet spans
        // the full width.
        window.setDimAmount(0.f);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // With bottom gravity, y lifts the sheet 56 dp above the bottom edge of the window.
        lp.y = UiUtil.dip2px(56);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_common);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAtAll:
                AtFunctionHelper.handleText(inputView,"@全体成员",0);
                cancel();
                break;
            case R.id.ivCancel:
                cancel();
                break;
            default:
                break;
        }
    }

    public void updateRole(int newRole) {
        if (isShowing()) {
            // The role changes only while the dialog is showing; a call on a hidden dialog is
            // ignored entirely.
            roleState = newRole;
            mAdapter.notifyDataSetChanged();
        }
    }

    public class AtMemberAdapter extends BaseQuickAdapter<HGroupMember, BaseViewHolder> {

        public AtMemberAdapter() {
            super(R.layout.item_at_member);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HGroupMember hGroupMember) {
            // The displayed name depends on roleState, which is why updateRole refreshes the rows.
            String name = NameUtil.getGroupChatNameInMessageList(groupId, (int) hGroupMember.getAccountId(), null, roleState);
            baseViewHolder.setText(R.id.tvMemberName, name);
            // Rows without an account record or an avatar URL load the bundled head image, which
            // also replaces any image a recycled row still held.
            if (hGroupMember.getAccountVo() != null && !TextUtils.isEmpty(hGroupMember.getAccountVo().getAvatar())) {
                ImageLoader.load(hGroupMember.getAccountVo().getAvatar()).into((ImageView) baseViewHolder.getView(R.id.ivMember));
            }else{
                ImageLoader.load(R.mipmap.head).into((ImageView) baseViewHolder.getView(R.id.ivMember));
            }
        }
    }
}
