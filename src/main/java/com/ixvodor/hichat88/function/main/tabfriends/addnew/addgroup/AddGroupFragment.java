/*
 * Lazy-loaded page with two entries: create a group and search for groups. initView inflates the
 * layout, hides the create entry for account type 3 and then binds the listeners. A create click
 * reads the account type again and routes on it. Type 2 opens SelectGroupTypeActivity. Every other
 * type opens SelectGroupUserActivity with an "is_vip" extra that is 0 for type 1 and 1 otherwise.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.addgroup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.data.UserSession;
import com.ixvodor.hichat88.function.main.tabgroup.selecttype.SelectGroupTypeActivity;
import com.ixvodor.hichat88.function.main.tabgroup.selectuser.SelectGroupUserActivity;
import com.ixvodor.hichat88.function.search.group.GroupSearchActivity;

/**
 * 添加群聊
 *
 */
public class AddGroupFragment extends LazyBaseFragment {

    private FrameLayout createGroupLayout;
    private ConstraintLayout searchGroupLayout;

    protected void bindListeners() {
        //创建群
        createGroupLayout.setOnClickListener(v -> {
            UserInfo userInfo = UserSession.Companion.getInstance().getUserInfo();

            // Type 2 returns early, so SelectGroupTypeActivity gets no is_vip extra.
            if (userInfo.getAccountType() == 2){
                startActivity(new Intent(getActivity(), SelectGroupTypeActivity.class));
                return;
            }
            Intent groupItent = new Intent(getActivity(), SelectGroupUserActivity.class);
            // Worked values: account type 1 sends is_vip 0, while type 0, type 3 or any other type
            // except 2 sends is_vip 1.
            if (userInfo.getAccountType() == 1){
                groupItent.putExtra("is_vip",0);
            }else{
                groupItent.putExtra("is_vip", 1);
            }
            startActivity(groupItent);
        });
        //搜索群
        searchGroupLayout.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), GroupSearchActivity.class));
        });
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_add_group, null);
        createGroupLayout = view.findViewById(R.id.create_group_lay);
        searchGroupLayout = view.findViewById(R.id.search_group_lay);
        // 账号类型为3时隐藏创建群聊
        UserInfo userInfo = UserSession.Companion.getInstance().getUserInfo();
        // Visibility is set in both branches, so only type 3 hides the create entry and every
        // other type shows it.
        if (userInfo.getAccountType() == 3){
            createGroupLayout.setVisibility(View.GONE);
        }else{
            createGroupLayout.setVisibility(View.VISIBLE);
        }
        bindListeners();
        return view;
    }
}
