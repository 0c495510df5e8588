/*
 * Searches the local message database on every edit of the input and lists the matches grouped by
 * conversation, newest group first. Each query swaps '@' for a stored marker, runs the database
 * query, and then fillterData drops messages whose rendered text lacks the key.
 * transToRecordSearchList turns the rest into groups for the adapter. recordSearchList is shared
 * with the adapter and the click handlers, and it is rebuilt in place on each edit. Tapping a
 * group opens the chat for a single message or a second-level list for several, which is passed
 * searchKey.
 */
package com.ixvodor.hichat88.function.search.session;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.conversation.bean.ChatRecordSearch;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.search.session.adapter.SessionSearchRcvAdapter;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SessionSearchActivity extends MVPBaseActivity<SessionSearchContract.View, SessionSearchPresenter> implements SessionSearchContract.View {
    private RecyclerView containerRcv;
    private EditText inputEt;
    private ImageView clearIv;
    private TextView tv_cancel,tv_no_search_record;
    private TextView mNoMsgLog;

    /**
     * Given to the adapter once in initRecyclerView and cleared and refilled in place, so the
     * adapter and the position-based click handlers always index the same list object.
     */
    private List<ChatRecordSearch> recordSearchList = new ArrayList<>();
    private SessionSearchRcvAdapter rcvAdapter;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (inputEt == null) return;
            inputEt.requestFocus();
            KeyboardHelper.showKeyboard(getActivity(), inputEt);
        }
    };
    /**
     * Holds the last processed query, trimmed with newlines removed; the clear button empties it,
     * and it is forwarded to the second-level screen.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        UiUtil.setStateBarFront(this,true);
        setContentView(R.layout.activity_sessionsearch);
        initViews();
        initListener();
    }

    protected void initViews() {
        containerRcv = findViewById(R.id.rcv_conversation_record_search_container);
        inputEt = findViewById(R.id.et_conversation_record_search_input);
        clearIv = findViewById(R.id.iv_conversation_record_search_clear);
        tv_cancel= findViewById(R.id.tv_cancel);
        tv_no_search_record = findViewById(R.id.tv_no_search_record);
        mNoMsgLog=findViewById(R.id.no_msg_log_tv);
        initRecyclerView();
        // The delay lets the input get focus and the keyboard open after layout; onDestroy removes
        // the runnable if it has not run yet.
        handler.postDelayed(runnable, 300L);

    }

    protected void initListener(){
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Strips newlines as well as outer spaces, so pasted multi-line text is searched
                // as one line.
                String inputStr = inputEt.getText().toString().trim().replaceAll("\n", "");
                searchKey = inputStr;
                // The adapter gets the new key before the list is rebuilt; clearing first means
                // empty input leaves no results.
                rcvAdapter.setSearchStr(inputStr);
                recordSearchList.clear();
                if (!TextUtils.isEmpty(inputStr)) {
                    // 搜索
                    showLoadingDialog();
                    // 查询数据库前将@替换为LQBAit
                    String searchStr = inputStr;
                    if (inputStr.contains("@")){
                        searchStr = inputStr.replace("@","LQBAit");
                    }
                    // The query runs synchronously on each text change, so the loading dialog is
                    // shown and hidden within this one callback.
                    List<ChatMessage> messageList = MessageDbUtils.searchMessage(searchStr);

                    if (messageList != null && !messageList.isEmpty()) {
                        // Filtering comes before grouping so each group holds only messages whose
                        // rendered text contains the key as typed, with the literal '@' and not
                        // the marker.
                        fillterData(inputStr,messageList);
                        recordSearchList.addAll(transToRecordSearchList(messageList));
                    }
                    clearIv.setVisibility(View.VISIBLE);

                    if (messageList.size()>0){
                        tv_no_search_record.setVisibility(View.GONE);
                        tv_no_search_record.setText("");
                    }else {
                        tv_no_search_record.setVisibility(View.VISIBLE);
                        // The query is HTML-escaped before being placed in markup, so typed
                        // characters such as '<' or '&' show literally in the no-records message.
                        String textStr =" 无“<font color=\"#08B1FF\">"+ TextUtils.htmlEncode(inputStr) +"</font>”的记录";
                        tv_no_search_record.setText(Html.fromHtml(textStr));
                    }

                    hideLoadingDialog();

                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                    tv_no_search_record.setVisibility(View.GONE);
                    tv_no_search_record.setText("");
                }

                // Refreshes the list on both branches, so clearing the input also clears the shown
                // results.
                updateRcv();
            }
        });

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks an Enter key event as handled; all other editor actions
                // return false and fall through to default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEt.setText("");
                searchKey = "";
            }
        });
    }

    //过滤掉转换后的内容中不包含关键字的消息
    private void fillterData(String key,List<ChatMessage> messageList) {
        // An explicit iterator allows removal during traversal without a
        // ConcurrentModificationException.
        Iterator<ChatMessage> listIterator = messageList.iterator();
        while (listIterator.hasNext()){

            ChatMessage temp = listIterator.next();
            String cotent = temp.getContent();
            SpannableString ss = new SpannableString(cotent);
            // Compares against the text as it would be rendered, after @-mention spans for this
            // conversation and emoticon spans are converted. A message whose stored content
            // matches the key but whose rendered text does not is removed.
            String result = EmoticonXmlLoder.replaceEmoSpan(AtFunctionHelper.getAtSpanStrWithNoColor(ss, temp.getConversationId()));
            Log.i("Tag", "转换后的内容->" + result);
            if (!result.contains(key)){
                listIterator.remove();
            }

        }


    }

    private void initRecyclerView() {
        rcvAdapter = new SessionSearchRcvAdapter();
        containerRcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setList(recordSearchList);
        rcvAdapter.setOnRecordItemClickListener(new SessionSearchRcvAdapter.OnRecordItemClickListener() {
            @Override
            public void checkMore(int rcvPosition) {
                // Marks the group as expanded and redraws the whole list; the adapter decides what
                // expansion shows.
                recordSearchList.get(rcvPosition).setChildLvExpand(true);
                updateRcv();
            }

            @Override
            public void clickFirstItem(int rcvPosition) {
                ChatRecordSearch recordSearch = recordSearchList.get(rcvPosition);
                if (recordSearch.getContentItemList() == null
                        || recordSearch.getContentItemList().isEmpty()) return;
                // A group with several matches opens the second-level screen with the group and
                // the key; a single match goes straight to that message in its chat.
                if (recordSearch.getContentItemList().size() > 1) {
                    KeyboardHelper.hideKeyboard(inputEt);
                    Intent intent = new Intent(SessionSearchActivity.this, SessionSearchSecondActivity.class);
                    intent.putExtra("chatRecordSearch", recordSearch);
                    intent.putExtra("searchKey", searchKey);
                    startActivity(intent);
                } else {
                    startChatActivity(rcvPosition);
                }
            }

            @Override
            public void clickLvItem(int rcvPosition, int lvPosition) {
                ChatRecordSearch recordSearch = recordSearchList.get(rcvPosition);
                // Copies the list so dropping the head item does not change the stored group.
                // lvPosition indexes the items after the first: with items [a, b, c], lvPosition 1
                // opens c.
                List<ChatRecordSearch.ContentItem> contentItemList = new ArrayList<>(recordSearch.getContentItemList());
                if (contentItemList.isEmpty()) return;
                contentItemList.remove(0);
                if (lvPosition < contentItemList.size()) {
                    KeyboardHelper.hideKeyboard(inputEt);
                    ChatRoomManager.startSearchChatActivity(SessionSearchActivity.this, contentItemList.get(lvPosition).getChatMessage());
                }
            }
        });

    }

    /**
     * Shows the results header whenever there are results and always hides it for empty input;
     * otherwise it keeps its previous visibility. It then hands the same list back to the adapter.
     */
    private void updateRcv() {
        if (rcvAdapter != null) {
            if (recordSearchList.size()>0) {
                mNoMsgLog.setVisibility(View.VISIBLE);
            }
            if (inputEt.length()==0){
                mNoMsgLog.setVisibility(View.GONE);
            }
            rcvAdapter.setList(recordSearchList);
        }
    }

    private void startChatActivity(int rcvPosition) {
        KeyboardHelper.hideKeyboard(inputEt);
        ChatRecordSearch recordSearch = recordSearchList.get(rcvPosition);
        ChatRoomManager.startSearchChatActivity(this,recordSearch.getChatMessage());
    }


    /**
     * Groups runs of consecutive messages from the same conversation, so the database order
     * decides grouping. Conversation ids [5, 5, 7] give two groups (5 with two items, 7 with one),
     * while [5, 7, 5] give three. Each group takes its timestamp, room and head message from its
     * first message.
     */
    private List<ChatRecordSearch> transToRecordSearchList(List<ChatMessage> chatMsgList) {
        List<ChatRecordSearch> dataList = new ArrayList<>();
        ChatRecordSearch recordSearch = null;
        int lastChatId = 0;
        for (ChatMessage chatMsg : chatMsgList) {
            // lastChatId starts at 0, so the first message starts a group unless its conversation
            // id is 0.
            if (lastChatId != chatMsg.getConversationId()) {
                recordSearch = new ChatRecordSearch();
                recordSearch.setCreateTimestamp(chatMsg.getCreateTimestamp());
                recordSearch.setRoomId(chatMsg.getConversationId());
                recordSearch.setRoomType(chatMsg.getConversationType());
                recordSearch.setChatMessage(chatMsg);
                List<ChatRecordSearch.ContentItem> contentItemList = new ArrayList<>();
                ChatRecordSearch.ContentItem item = new ChatRecordSearch.ContentItem();
                item.setRoomId(chatMsg.getConversationId());
                item.setRoomType(chatMsg.getConversationType());
                item.setCreateTimestamp(chatMsg.getCreateTimestamp());
                item.setContent(chatMsg.getContent());
                item.setChatMessage(chatMsg);
                if (chatMsg.getSendInfo() !=null) {
                    item.setAvatar(chatMsg.getSendInfo().getAvatar());
                }
                contentItemList.add(item);
                recordSearch.setContentItemList(contentItemList);
            } else if (recordSearch != null
                    && recordSearch.getContentItemList() != null) {
                ChatRecordSearch.ContentItem item = new ChatRecordSearch.ContentItem();
                item.setRoomId(chatMsg.getConversationId());
                item.setRoomType(chatMsg.getConversationType());
                item.setCreateTimestamp(chatMsg.getCreateTimestamp());
                item.setContent(chatMsg.getContent());
                item.setChatMessage(chatMsg);
                if (chatMsg.getSendInfo() !=null) {
                    item.setAvatar(chatMsg.getSendInfo().getAvatar());
                }
                recordSearch.getContentItemList().add(item);
            }
            // A group is added only on the message that created it; continuing messages match
            // lastChatId and do not add it again.
            if (recordSearch != null && lastChatId != recordSearch.getRoomId())
                dataList.add(recordSearch);
            lastChatId = chatMsg.getConversationId();
        }
        // Sorts groups by their first message's timestamp, largest first; equal timestamps compare
        // as 0.
        Collections.sort(dataList, new Comparator<ChatRecordSearch>() {
            @Override
            public int compare(ChatRecordSearch o1, ChatRecordSearch o2) {
                if (o2.getCreateTimestamp() > o1.getCreateTimestamp()) {
                    return 1;
                } else if (o2.getCreateTimestamp() < o1.getCreateTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return dataList;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        // Clears the shared list and drops the field reference when the activity is destroyed.
        if (recordSearchList != null) {
            recordSearchList.clear();
            recordSearchList = null;
        }
        super.onDestroy();
    }

}
