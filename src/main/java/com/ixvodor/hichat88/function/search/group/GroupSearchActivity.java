/*
 * Runs a server-side group search from a single text box and opens the add-group screen for the
 * first match. Each edit previews the typed text in a tappable row, or shows the tips text when
 * the box is empty. A tap on that row, or the keyboard's search action, shows a loading dialog and
 * calls the presenter. The presenter answers through showSearch: an empty or null list reveals the
 * no-data panel, and otherwise processSearchResult starts the next screen and closes this one. A
 * delayed runnable focuses the input and opens the keyboard, and onDestroy cancels it if it is
 * still pending.
 */
package com.ixvodor.hichat88.function.search.group;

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
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd.GroupSearchAddActivity;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.List;

public class GroupSearchActivity extends MVPBaseActivity<GroupSearchContract.View, GroupSearchPresenter> implements GroupSearchContract.View {
    private EditText inputEt;
    private ImageView clearIv;
    private TextView tips_msg;
    private TextView tv_search_content;
    private LinearLayout ll_search_content;
    private LinearLayout ll_search_no_data;
    private TextView tv_cancel;
    private Handler handler = new Handler();
    /**
     * Posted 300 ms after setup so the layout exists before focus and keyboard are requested; the
     * null check covers a run with no bound input.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (inputEt == null)
                return;
            inputEt.requestFocus();
            KeyboardHelper.showKeyboard(getActivity(), inputEt);
        }
    };

    @Override
    protected boolean skipStateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_group_search);
        UiUtil.setStateBarColorAndFront(this, true, R.color.white);
        initView();
        initData();
    }

    private void initView() {
        inputEt = findViewById(R.id.et_conversation_record_search_input);
        clearIv = findViewById(R.id.iv_conversation_record_search_clear);
        tips_msg = findViewById(R.id.tips_msg);
        tv_search_content = findViewById(R.id.tv_search_content);
        ll_search_content = findViewById(R.id.ll_search_content);
        ll_search_no_data = findViewById(R.id.ll_search_nodata);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    private void initData() {
        // Runs after every edit, including the clear button's setText(""), so the preview row and
        // clear icon always follow the current trimmed text.
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = inputEt.getText().toString().trim();
                // Resets the tips text and hides the no-data panel on each edit, so a previous
                // empty result does not stay on screen while the user types a new query.
                tips_msg.setText(getString(R.string.ss_group_1));
                ll_search_no_data.setVisibility(View.GONE);
                // Whitespace-only input counts as empty because the text is trimmed, so "  " shows
                // the tips text and no preview row.
                if (!TextUtils.isEmpty(inputStr)) {
                    clearIv.setVisibility(View.VISIBLE);
                    tips_msg.setVisibility(View.GONE);
                    ll_search_content.setVisibility(View.VISIBLE);
                    tv_search_content.setText(inputStr);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                    tips_msg.setVisibility(View.VISIBLE);
                    ll_search_content.setVisibility(View.GONE);
                    tv_search_content.setText("");
                }
            }
        });
        clearIv.setOnClickListener(v -> inputEt.setText(""));
        tv_cancel.setOnClickListener(v -> finish());
        // The single entry point for a search; the keyboard action below reuses it, so both paths
        // share the empty-input guard.
        ll_search_content.setOnClickListener(v -> {
            String inputStr = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) return;
            showLoadingDialog();
            // The end-time argument is passed as an empty string; only the trimmed query varies.
            mPresenter.searchGroup(inputStr, "");
            KeyboardHelper.hideKeyboard(ll_search_content);
        });
        // The delay lets the input get focus and the keyboard open after the screen is laid out;
        // onDestroy removes it if the screen closes first.
        handler.postDelayed(runnable, 300L);

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Forwards the keyboard's search key to the row's click handler and returns
                    // true so the action counts as handled; other actions return false.
                    ll_search_content.callOnClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses only the first group in the list, so callers must pass a non-empty list; showSearch
     * checks this first. Finishing means Back from the add screen skips this search screen.
     */
    private void processSearchResult(List<GroupInfo> dataList) {

        Intent intent = new Intent(this, GroupSearchAddActivity.class);
        intent.putExtra("GroupSearchInfo", dataList.get(0));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a pending focus runnable from touching views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void showSearch(TDataBean<List<GroupInfo>> value) {
        // Treats a null list the same as an empty one: for example, a response with data [] hides
        // the preview row and shows the no-data panel.
        boolean isnull = (value.getData() == null || value.getData().isEmpty());
        ll_search_content.setVisibility(isnull ? View.GONE : View.VISIBLE);
        ll_search_no_data.setVisibility(isnull ? View.VISIBLE : View.GONE);
        if (!isnull) {
            processSearchResult(value.getData());
        }
    }
}
