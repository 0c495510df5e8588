/*
 * Builds the add-group screen, which has a create-group tile and a group-search row, and hides the
 * create tile when the account type is 3. Clicking the tile opens either the group-type picker or
 * member selection, depending on account type. Account type is read from the user data singleton
 * when the view is built and again on each click.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.addgroup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.selecttype.SelectGroupTypeActivity;
import com.ixvodor.hichat88.function.conversation.group.selectuser.SelectGroupUserActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.search.group.GroupSearchActivity;

/**
 * @Title 加群
 */
public class AddGroupFragment extends LazyBaseFragment {

    private FrameLayout fl_add_group;//新建群组
    private ConstraintLayout rl_add_group_search;//搜索群组

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_add_group, null);
        fl_add_group = rootView.findViewById(R.id.fl_add_group);
        rl_add_group_search = rootView.findViewById(R.id.rl_add_group_search);

        // User data must already be loaded here, because its account type is read at once.
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        if (info.getAccountType() == 3) {
            fl_add_group.setVisibility(View.GONE);
        } else {
            fl_add_group.setVisibility(View.VISIBLE);
        }

        // Runs only after both views are found, since it attaches listeners to those fields.
        setListener();
        return rootView;
    }

    protected void setListener() {
        fl_add_group.setOnClickListener(view -> {
            UserInfo info = UserDataManege.Companion.getInstance().getUserData();
            // Type 2 goes to the type picker first; every other type goes straight to member
            // selection.
            if (info.getAccountType() == 2) {
                //群类型判断
                startActivity(new Intent(getActivity(), SelectGroupTypeActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), SelectGroupUserActivity.class);
                // For example, account type 1 sends is_vip 0, and any other type that reaches this
                // branch sends 1.
                if (info.getAccountType() == 1) {//基础群
                    intent.putExtra("is_vip", 0);
                } else {//高级群
                    intent.putExtra("is_vip", 1);
                }
                startActivity(intent);
            }
        });
        // The search row opens the group search screen regardless of account type.
        rl_add_group_search.setOnClickListener(view -> startActivity(new Intent(getActivity(), GroupSearchActivity.class)));
    }
}
