/*
 * Shows the chat-record hits of one conversation and lets the user narrow them by typing. The
 * intent's ChatRecordSearch items are copied into sourceList behind a synthetic header item, and
 * cacheList holds what SessionSearchSecondAdapter currently displays. The text watcher rebuilds
 * cacheList from sourceList on every edit, and a row tap resolves its adapter position against
 * cacheList to open the chat at that message. initViews must run before initListener, since the
 * listeners use the views and the adapter created there.
 */
package com.ixvodor.hichat88.function.search.session;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.conversation.bean.ChatRecordSearch;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.search.session.adapter.SessionSearchSecondAdapter;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SessionSearchSecondActivity extends BaseActivity {
    private ImageView clearIv;
    private EditText inputEt;
    private RecyclerView containerRcv;
    private SessionSearchSecondAdapter rcvAdapter;
    private TextView tv_cancel;
    /**
     * Full item set of the room with the header at index 0; filtering reads it but never removes
     * from it, and only the empty-query path re-sorts it.
     */
    private List<ChatRecordSearch.ContentItem> sourceList = new ArrayList<>();
    /**
     * List last handed to the adapter; click callbacks index it by row position, so its order must
     * match what was passed to setList.
     */
    private List<ChatRecordSearch.ContentItem> cacheList = new ArrayList<>();
    private TextView tv_no_search_record;
    private TextView mNoMsgLog;
    private ChatRecordSearch chatRecordSearch;
    private String searchKey;//搜索关键字
    /**
     * Synthetic first row, rendered by the adapter as the room title rather than as a message.
     */
    private ChatRecordSearch.ContentItem head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_sessionsearch);
        chatRecordSearch = (ChatRecordSearch) getIntent().getSerializableExtra("chatRecordSearch");
        searchKey = getIntent().getStringExtra("searchKey");
        // With no items there is nothing to list and no item to build the header from, so the
        // screen closes at once.
        if (chatRecordSearch != null && chatRecordSearch.getContentItemList() != null && chatRecordSearch.getContentItemList().size() != 0) {
            sourceList.addAll(chatRecordSearch.getContentItemList());
            ChatRecordSearch.ContentItem old =    chatRecordSearch.getContentItemList().get(0);
            if(old!=null){
                head = new ChatRecordSearch.ContentItem();
                head.setRoomType(old.getRoomType());
                head.setRoomId(old.getRoomId());
                head.setChatMessage(old.getChatMessage());
                // Stamped with the current time so descending-time sorts keep it ahead of every
                // item with an earlier timestamp.
                head.setCreateTimestamp(System.currentTimeMillis());
                sourceList.add(0,head);
            }
            cacheList.addAll(sourceList);
            initViews();
            initListener();
        } else {
            finish();
        }
    }

    protected void initViews() {
        containerRcv = (RecyclerView) findViewById(R.id.rcv_conversation_record_search_container);
        inputEt = (EditText) findViewById(R.id.et_conversation_record_search_input);
        clearIv = (ImageView) findViewById(R.id.iv_conversation_record_search_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_no_search_record = (TextView) findViewById(R.id.tv_no_search_record);
        mNoMsgLog = (TextView) findViewById(R.id.no_msg_log_tv);
        initRecyclerView();
    }

    protected void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trims and drops newlines, e.g. " hi\n" becomes "hi", so a whitespace-only query
                // counts as empty.
                String inputStr = inputEt.getText().toString().trim().replaceAll("\n", "");
                rcvAdapter.setSearchStr(inputStr);
                cacheList.clear();
                if (!TextUtils.isEmpty(inputStr)) {
                    String searchStr = inputStr;
                    // Matching runs against item content with each '@' replaced by the literal
                    // "LQBAit", while the highlight string set above keeps the typed '@'.
                    if (inputStr.contains("@")) {
                        searchStr = inputStr.replace("@", "LQBAit");
                    }
                    // transToRecordSearchList also inserts head into the just-cleared cacheList
                    // when it finds matches, so two hits give [head, newer hit, older hit] and no
                    // hit leaves cacheList empty.
                    List<ChatRecordSearch.ContentItem> temp = transToRecordSearchList(searchStr);
                    cacheList.addAll(temp);
                    clearIv.setVisibility(View.VISIBLE);
                    if (temp.size() > 0) {
                        tv_no_search_record.setVisibility(View.GONE);
                        tv_no_search_record.setText("");
                    } else {
                        tv_no_search_record.setVisibility(View.VISIBLE);
                        // The typed text is HTML-escaped so input like "<b>" shows literally
                        // inside the coloured span.
                        String textStr = " 无“<font color=\"#08B1FF\">" + TextUtils.htmlEncode(inputStr) + "</font>”的记录";
                        tv_no_search_record.setText(Html.fromHtml(textStr));
                    }
                } else {
                    // An empty query restores the intent's key for highlighting and lists every
                    // item again, newest first.
                    rcvAdapter.setSearchStr(searchKey);
                    Collections.sort(sourceList, new Comparator<ChatRecordSearch.ContentItem>() {
                        @Override
                        public int compare(ChatRecordSearch.ContentItem o1, ChatRecordSearch.ContentItem o2) {
                            return Long.compare(o2.getCreateTimestamp(), o1.getCreateTimestamp());
                        }
                    });
                    cacheList.addAll(sourceList);
                    clearIv.setVisibility(View.INVISIBLE);
                    tv_no_search_record.setVisibility(View.GONE);
                    tv_no_search_record.setText("");
                }
                updateRcv();
            }
        });
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes hardware Enter so it does not act on the field; other editor actions
                // are passed on by returning false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEt.setText("");
            }
        });
    }

    /**
     * Sorts cacheList newest first before the first setList, e.g. timestamps 100, 300, 200 plus
     * head give head, 300, 200, 100.
     */
    private void initRecyclerView() {
        rcvAdapter = new SessionSearchSecondAdapter();
        containerRcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setSearchStr(searchKey);
        Collections.sort(cacheList, new Comparator<ChatRecordSearch.ContentItem>() {
            @Override
            public int compare(ChatRecordSearch.ContentItem a, ChatRecordSearch.ContentItem b) {
                if (b.getCreateTimestamp() > a.getCreateTimestamp()) {
                    return 1;
                } else if (b.getCreateTimestamp() < a.getCreateTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }
            }

        });
        rcvAdapter.setList(cacheList);
        rcvAdapter.setOnRecordItemClickListener(new SessionSearchSecondAdapter.OnRecordItemClickListener() {
            @Override
            public void clickFirstItem(int rcvPosition) {
                // Row 0 is the header, which has no message to open.
                if (rcvPosition == 0) {
                    return;
                }
                ChatRecordSearch.ContentItem recordSearch = cacheList.get(rcvPosition);
                if (recordSearch != null) {
                    long startTimestamp = recordSearch.getCreateTimestamp();
                    startChatActivity(rcvPosition, startTimestamp);
                }
            }
        });
    }

    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.setList(cacheList);
        }
    }

    private List<ChatRecordSearch.ContentItem> transToRecordSearchList(String searchKey) {
        List<ChatRecordSearch.ContentItem> dataList = new ArrayList<>();
        for (ChatRecordSearch.ContentItem recordSearch : sourceList) {
            if (TextUtils.isEmpty(recordSearch.getContent())) {
                continue;
            }
            if (recordSearch.getContent().contains(searchKey)) {
                dataList.add(recordSearch);
            }
        }
        if (dataList.size() > 0) cacheList.add(0, head);
        Collections.sort(dataList, new Comparator<ChatRecordSearch.ContentItem>() {
            @Override
            public int compare(ChatRecordSearch.ContentItem a, ChatRecordSearch.ContentItem b) {
                if (b.getCreateTimestamp() > a.getCreateTimestamp()) {
                    return 1;
                } else if (b.getCreateTimestamp() < a.getCreateTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return dataList;
    }

    /**
     * Hides the keyboard, then opens the chat with the chat message of the item at that row of
     * cacheList.
     */
    private void startChatActivity(int rcvPosition, long startTimestamp) {
        KeyboardHelper.hideKeyboard(inputEt);
        ChatRecordSearch.ContentItem recordSearch = cacheList.get(rcvPosition);
        ChatRoomManager.startSearchChatActivity(SessionSearchSecondActivity.this, recordSearch.getChatMessage());
    }

    @Override
    protected void onDestroy() {
        // Both lists are dropped here, so nothing may touch them after destruction.
        if (sourceList != null) {
            sourceList.clear();
            sourceList = null;
        }
        if (cacheList != null) {
            cacheList.clear();
            cacheList = null;
        }
        head = null;
        super.onDestroy();
    }
}
