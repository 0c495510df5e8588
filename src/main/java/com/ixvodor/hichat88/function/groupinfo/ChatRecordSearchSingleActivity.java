/*
 * Searches the text messages of one conversation and lists the matches, with shortcuts to search
 * that conversation by media type. Each change to the input clears the shared result list, queries
 * MessageDbUtils with the conversation id and a rewritten key, keeps only rows whose displayed
 * text contains the typed key, and then refreshes the adapter. Tapping a result opens
 * ChatRoomActivity in search mode at that message, while the type shortcuts open separate search
 * screens with the same room id and "from" value. The input gets focus and the keyboard shortly
 * after start, and the screen closes when a group dismiss event arrives.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.groupinfo.adapter.ChatRecordSearchRcvSingleAdapter;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个会话内的聊天记录搜索。
 */
public class ChatRecordSearchSingleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults to 0 and is passed unchanged to the adapter and to every type-specific search
     * screen.
     */
    private int from = 0;
    private RecyclerView containerRcv;
    private EditText inputEt;
    private ImageView clearIv;
    private TextView tv_cancel;
    private TextView tv_no_search_record;

    private ChatRecordSearchRcvSingleAdapter rcvAdapter;

    /**
     * The adapter is built on this same list instance, so results are changed in place and then
     * announced with notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<ChatMessage> searchChatMsgList = new ArrayList<>();
    /**
     * Becomes -1 when the intent has no "room_id" extra.
     */
    private int roomID;
    private String roomAvatar;
    private String roomName;


    private TextView tvVideo, tvPicture, tvLink, tvFile;
    private LinearLayout llSearchType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setIsLoadTitleBar(false);
        UiUtil.setStateBarFront(this, true);
        setContentView(R.layout.activity_conversation_record_search_single);

        EventBus.getDefault().register(this);
        from = getIntent().getIntExtra("from", 0);
        roomID = getIntent().getIntExtra("room_id", -1);
        roomAvatar = getIntent().getStringExtra("room_avatar");
        roomName = getIntent().getStringExtra("room_name");


        // Views must exist before listeners attach to them; the text watcher reads rcvAdapter,
        // which initViewsData creates right after, before the user can type.
        initViews();
        setListener();
        initViewsData();

    }

    protected void initViews() {
        containerRcv = (RecyclerView) findViewById(R.id.rcv_conversation_record_search_container);
        llSearchType = (LinearLayout) findViewById(R.id.rlSearchType);
        inputEt = (EditText) findViewById(R.id.et_conversation_record_search_input);
        clearIv = (ImageView) findViewById(R.id.iv_conversation_record_search_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_no_search_record = (TextView) findViewById(R.id.tv_no_search_record);

        tvVideo = (TextView)findViewById(R.id.tvVideo);
        tvPicture = (TextView)findViewById(R.id.tvPicture);
        tvLink = (TextView)findViewById(R.id.tvLink);
        tvFile = (TextView)findViewById(R.id.tvFile);

    }

    protected void initViewsData() {
        initRecyclerView();
        // The 300 ms delay moves focus and the keyboard until after the first layout; onDestroy
        // cancels it if the screen closes sooner.
        handler.postDelayed(runnable, 300);
    }

    protected void setListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the one made by the clear button, so the list
                // always reflects the current trimmed input.
                String inputStr = inputEt.getText().toString().trim();
                rcvAdapter.setSearchStr(inputStr);
                searchChatMsgList.clear();
                if (!TextUtils.isEmpty(inputStr)) {
                    llSearchType.setVisibility(View.GONE);
                    String searchStr = inputStr;
                    // Only the database query uses the key with each "@" replaced by "LQBAit"; the
                    // filter below and the empty message still use the typed text.
                    if (inputStr.contains("@")) {
                        searchStr = inputStr.replace("@", "LQBAit");
                    }
                    List<ChatMessage> searchResultChatMsgList = MessageDbUtils.getMessagesByConversationId(roomID, searchStr);
                    if (searchResultChatMsgList != null && !searchResultChatMsgList.isEmpty()) { // 根据转换后文本过滤一次，不包含关键字的数据剔除去显示。
                        // Filtering happens before the rows are added, so a query hit whose
                        // displayed text lacks the typed key is never shown.
                        fillterData(inputStr, searchResultChatMsgList);
                        searchChatMsgList.addAll(searchResultChatMsgList);
                    }
                    clearIv.setVisibility(View.VISIBLE);
                    // This size is read after filtering, so rows dropped by fillterData count as
                    // no result and the empty message appears.
                    if (searchResultChatMsgList.size() > 0) {
                        tv_no_search_record.setVisibility(View.GONE);
                        tv_no_search_record.setText("");
                    } else {
                        tv_no_search_record.setVisibility(View.VISIBLE);
                        // htmlEncode makes characters such as "<" in the input show literally
                        // instead of being read as markup by Html.fromHtml.
                        String textStr = " 无“<font color=\"#08B1FF\">" + TextUtils.htmlEncode(inputStr) + "</font>”的记录";
                        tv_no_search_record.setText(Html.fromHtml(textStr));
                    }
                } else {
                    // Empty input shows the type shortcuts again and hides both the clear button
                    // and the empty message.
                    llSearchType.setVisibility(View.VISIBLE);
                    clearIv.setVisibility(View.INVISIBLE);
                    tv_no_search_record.setVisibility(View.GONE);
                    tv_no_search_record.setText("");
                }
                // Needed in both branches, since the list was cleared at the start of either one.
                updateRcv();
            }
        });

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only for a hardware Enter key event, which consumes it; soft keyboard
            // actions pass a null event, return false and fall back to default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘动作时 event 为 null
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which clears the results and
                // restores the shortcut bar.
                inputEt.setText("");
            }
        });

        tvVideo.setOnClickListener(this);
        tvPicture.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        tvFile.setOnClickListener(this);
    }

    /**
     * 会话转换后包含输入的搜索key
     */
    private void fillterData(String key, List<ChatMessage> msgs) {// 过滤一次，不包含文本的数据剔除。
        // Removing through the iterator lets rows be dropped during traversal without a
        // ConcurrentModificationException.
        Iterator<ChatMessage> it = msgs.iterator();
        while (it.hasNext()) {
            ChatMessage temp = it.next();
            String cotent = temp.getContent();
            SpannableString ss = new SpannableString(cotent);
            // Turns the content's at-mentions, uncolored, and its emoticon spans into the plain
            // text a user would see, so the key is matched against the displayed form rather than
            // the stored one.
            String result = EmoticonXmlLoder.replaceEmoSpan(AtFunctionHelper.getAtSpanStrWithNoColor(ss, temp.getConversationId()));
            if (!result.contains(key)) {
                it.remove();
            }
        }
    }

    private void initRecyclerView() {
        // The adapter keeps searchChatMsgList itself rather than a copy of it.
        rcvAdapter = new ChatRecordSearchRcvSingleAdapter(this, searchChatMsgList, from, 0);
        containerRcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setOnRecordItemClickListener(new ChatRecordSearchRcvSingleAdapter.OnRecordItemClickListener() {
            @Override
            public void clickFirstItem(int rcvPosition) {
                // rcvPosition indexes searchChatMsgList directly, so adapter positions must match
                // the list order.
                ChatMessage mChatMsg = searchChatMsgList.get(rcvPosition);
                startChatActivity(rcvPosition, mChatMsg.getCreateTimestamp());
            }
        });
    }

    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    private void startChatActivity(int rcvPosition, long startTimestamp) {
        ChatMessage mChatMsg = searchChatMsgList.get(rcvPosition);
        // Only the conversation id and type are set on this room; the matched message is passed
        // separately to startSearch.
        HChatRoom tempRoom = new HChatRoom();
        tempRoom.setConversationId(mChatMsg.getConversationId());
        tempRoom.setConversationType(mChatMsg.getConversationType());
        ChatRoomActivity.Companion.startSearch(this, tempRoom, mChatMsg);
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Guards the delayed run in case the input view is not available.
            if (inputEt == null) {
                return;
            }
            inputEt.requestFocus();
            KeyboardHelper.showKeyboard();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Only CHAT_GROUP_DISMISS is acted on, closing this screen; every other group event is
        // ignored.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops focus and the keyboard from firing after destroy;
        // the handler is then nulled.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            // Video and picture share ChatSearchVideoAndPicActivity and differ only in the
            // search_type extra.
            case R.id.tvVideo:
                intent = new Intent(this, ChatSearchVideoAndPicActivity.class);
                intent.putExtra("room_id", roomID);
                intent.putExtra("from", from);
                intent.putExtra("search_type", MessageType.TYPE_VIDEO);
                startActivity(intent);
                break;
            case R.id.tvPicture:
                intent = new Intent(this, ChatSearchVideoAndPicActivity.class);
                intent.putExtra("room_id", roomID);
                intent.putExtra("from", from);
                intent.putExtra("search_type", MessageType.TYPE_IMAGE);
                startActivity(intent);
                break;
            // Link uses TYPE_TEXT and file uses TYPE_DOC, both on ChatSearchLinkAndFileActivity;
            // every intent here carries the same room_id and from values.
            case R.id.tvLink:
                intent = new Intent(this, ChatSearchLinkAndFileActivity.class);
                intent.putExtra("room_id", roomID);
                intent.putExtra("from", from);
                intent.putExtra("search_type", MessageType.TYPE_TEXT);
                startActivity(intent);
                break;
            case R.id.tvFile:
                intent = new Intent(this, ChatSearchLinkAndFileActivity.class);
                intent.putExtra("room_id", roomID);
                intent.putExtra("from", from);
                intent.putExtra("search_type", MessageType.TYPE_DOC);
                startActivity(intent);
                break;
        }

    }


}
