/*
 * Search screen for finding a user by the exact text typed. A text watcher swaps between a hint
 * and a tappable row that echoes the trimmed input. Tapping that row, or the keyboard's search
 * action, first rejects the logged-in user's own phone or number, then opens a friend already
 * stored in the local database, and otherwise asks the presenter to query the server. The
 * presenter answers through showData, which opens the new-friend details screen for a result or
 * shows the no-data view for null. A delayed runnable focuses the input, and onDestroy cancels it
 * if it is still pending.
 */
package com.ixvodor.hichat88.function.search.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails.NewFriendDetailsActivity;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.view.CustomTextWatcher;

/**
 * View side of the search contract; mPresenter, used below, is not declared here and comes from
 * the base class.
 */
public class UserSearchActivity extends MVPBaseActivity<UserSearchContract.View, UserSearchPresenter> implements UserSearchContract.View {

    private EditText inputEt;
    private ImageView clearIv;
    private TextView tips_msg;
    private TextView tv_cancel,tv_search_content;
    private LinearLayout ll_search_content,ll_search_no_data;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserSearchActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected boolean skipStateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_usersearch);
        UiUtil.setStateBarColorAndFront(this, true, R.color.white);

        // initView must run first, because initData dereferences every view it looks up.
        initView();
        initData();
    }

    protected void initView() {
        inputEt = findViewById(R.id.et_conversation_record_search_input);
        clearIv = findViewById(R.id.iv_conversation_record_search_clear);
        tips_msg = findViewById(R.id.tips_msg);
        tv_search_content=findViewById(R.id.tv_search_content);
        ll_search_content=findViewById(R.id.ll_search_content);
        ll_search_no_data=findViewById(R.id.ll_search_nodata);
        tv_cancel = findViewById(R.id.tv_cancel);

    }

    protected void initData() {
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed, so text made only of spaces takes the empty branch.
                String inputStr = inputEt.getText().toString().trim();
                // Each edit resets the hint and hides the no-data view, so a "not found" result
                // from an earlier search disappears once the user types again.
                tips_msg.setText(getString(R.string.lqb_no_phone_1));
                ll_search_no_data.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(inputStr)) {
                    clearIv.setVisibility(View.VISIBLE);
                    tips_msg.setVisibility(View.GONE);
                    ll_search_content.setVisibility(View.VISIBLE);
                    tv_search_content.setText(inputStr);


                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the input field
                    // does not shift as it appears and hides.
                    clearIv.setVisibility(View.INVISIBLE);
                    tips_msg.setVisibility(View.VISIBLE);
                    ll_search_content.setVisibility(View.GONE);
                    tv_search_content.setText("");

                }
            }
        });
        clearIv.setOnClickListener(v -> {
            // Setting empty text fires the watcher above, which restores the empty-state views.
            inputEt.setText("");
        });

        tv_cancel.setOnClickListener(v -> {

            finish();
        });

        ll_search_content.setOnClickListener(v -> {//查找好友
            String inputStr = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                return;
            }
            UserInfo user = UserDataManege.Companion.getInstance().getUserData();
            // Matching either the phone or the number of the current account stops the search
            // before any lookup; getUserData is expected to be non-null here.
            if (inputStr.equals(user.getPhone()) || inputStr.equals(user.getSosoNo())) {
                ToastUtil.showInfo("不能添加自己为好友哦");
                return;
            }
            // The local lookup uses the raw input; a hit skips the network, and friendId must be a
            // decimal integer string for parseInt.
            FriendInfo friendInfo = FriendInfoDbUtils.getFriendInfo(inputStr);
            if (friendInfo != null) {
                HChatRoom chatRoom = ChatRoomManager.getChatRoom(Integer.parseInt(friendInfo.getFriendId()), "private");
                FriendInfoActivity.Companion.start(getActivity(), chatRoom, Integer.parseInt(friendInfo.getFriendId()));
            } else {
                showLoadingDialog();
                mPresenter.searchFriend(inputStr);
            }
            // The keyboard is hidden on both the local and the remote path, but not on the early
            // returns above.
            KeyboardHelper.hideKeyboard(ll_search_content);
        });



        // The 300 ms delay gives the screen time to lay out before focus and the keyboard are
        // requested; handler and runnable are field initialisers, so they exist by this point.
        handler.postDelayed(runnable, 300);
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reuses the row's click path, and returning true consumes the
                // action; other actions return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                 ll_search_content.callOnClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Created during activity construction, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Guards against the runnable firing before initView has assigned the field.
            if (inputEt == null) {
                return;
            }
            inputEt.requestFocus();
            KeyboardHelper.showKeyboard(getActivity(), inputEt);
        }
    };

    /**
     * 处理搜索结果
     *
     * @param info
     */
    private void processSearchResult(FriendInfo info) {
        NewFriendDetailsActivity.start(getActivity(), info, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the runnable from touching a destroyed activity; the field
        // is then nulled, which is why this null check exists.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    @Override
    public void showData(FriendInfo people) {

        // For a null result the row hides and the no-data view shows; for a non-null result the
        // row stays visible and the details screen opens.
        ll_search_content.setVisibility(people == null ? View.GONE : View.VISIBLE);
        ll_search_no_data.setVisibility(people == null ? View.VISIBLE:View.GONE);
        if (people != null) {
            processSearchResult(people);
        }

    }
}
