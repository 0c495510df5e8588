/*
 * Lets the user pick forward targets for a batch of chat messages and sends every message to every
 * target in one request. The caller supplies the messages, any targets already picked and a mode.
 * In mode 1 the expandable list shows friend subgroups loaded through the presenter, and in mode 2
 * it shows group subgroups handed to the presenter. Typing in the search box swaps that list for a
 * flat, letter-sorted search list. selectList and mSelectMap hold the current picks and are handed
 * to every adapter, and notifyData rebuilds the map and refreshes the views that read them.
 * Confirming builds the ForwardMessages, posts them through a blocking batch call and finishes,
 * while leaving by back returns the picks instead.
 */
package com.ixvodor.hichat88.function.chatroom.forward;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.BaseSearchEntity;
import com.ixvodor.hichat88.bean.SelectSubgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.msg.BusinessBodyVO;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.ForwardMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody;
import com.ixvodor.hichat88.bean.msg.SendInfo;
import com.ixvodor.hichat88.function.chatroom.forward.adapter.ConversationSelectAdapter;
import com.ixvodor.hichat88.function.chatroom.forward.adapter.ConversationSelectSendAdapter;
import com.ixvodor.hichat88.function.chatroom.forward.adapter.ConversationSelectSendElvAdapter;
import com.ixvodor.hichat88.function.chatroom.forward.view.FloatCustomExpandableList;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.CharacterParser;
import com.ixvodor.hichat88.view.CustomTextWatcher;
import com.ixvodor.hichat88.view.PromptDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForwardSecondActivity extends MVPBaseActivity<ForwardContract.View, ForwardPresenter> implements ForwardContract.View {

    /**
     * Intent extra key for the serialized List of ChatMessage to forward; the other extras are
     * read by literal keys in getIntentData.
     */
    public static final String DATAS = "chat_msg";
    private TextView contentTv;
    private TextView rightTv;
    private LinearLayout backTofinish;
    /**
     * Messages to forward; getIntentData accepts them only if the list is non-empty and its first
     * element is non-null.
     */
    private List<ChatMessage> mChatMessage;
    /**
     * Set to 1 by doSendMessage when a file message lacks usable file info; nothing in the
     * activity sets it back to 0.
     */
    private int errorCode = 0;
    private FloatCustomExpandableList expandableListView;     //好友,分组
    private ListView searchListView;
    private RecyclerView rcvView;
    private EditText inputEt;
    private ImageView clearIv;
    private ConversationSelectSendElvAdapter friendAdapter;         //好友
    private final CharacterParser characterParser = CharacterParser.getInstance();  //汉字转拼音
    private ConversationSelectSendElvAdapter groupAdapter;
    private ConversationSelectSendAdapter searchAdapter;             //搜索
    /**
     * Forward mode from FORWARD_TYPE, default 2: 1 shows friends, 2 shows groups, and filterData
     * searches both for any other value.
     */
    private int type;
    private ConversationSelectAdapter selectAdapter;
    /**
     * Current picks; replaced in getIntentData by the caller's SELECT_DATAS list, handed to the
     * chip adapter and every list adapter, and returned to the caller on back.
     */
    private ArrayList<SelectSubgroup.DataBean> selectList = new ArrayList<>();
    /**
     * Friend subgroups from the presenter, refilled in place with clear and addAll rather than
     * reassigned, since friendAdapter was built on this instance.
     */
    private final List<SelectSubgroup> friendLists = new ArrayList<>();
    /**
     * Subgroups for the expandable list in mode 2; cleared in initGroup and handed to the
     * presenter's handleElvGroupList.
     */
    private final List<SelectSubgroup> subgroupLists = new ArrayList<>();
    /**
     * Flat group list that filterData searches; handed to the presenter's handleGroupList each
     * time the search list is shown.
     */
    private final List<SelectSubgroup.DataBean> groupLists = new ArrayList<>();
    /**
     * Results of the current non-empty query, shown through searchAdapter.
     */
    private final List<SelectSubgroup.DataBean> searchList = new ArrayList<>();
    /**
     * Picks keyed by roomId concatenated with roomType as text, so roomId "12" with roomType T
     * gives the key "12" followed by T; rebuilt from selectList by notifyData and filled in each
     * init method.
     */
    HashMap<String, SelectSubgroup.DataBean> mSelectMap = new HashMap<>();
    /**
     * Selection cap checked in updateSelect; at Integer.MAX_VALUE the list would need that many
     * entries to reach it.
     */
    private final int MAX_NUMBER = Integer.MAX_VALUE;   //最大选择条数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_forward);
        // Registered before the intent is read, so even when getIntentData calls finish the
        // activity is registered and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Calling finish inside getIntentData does not stop onCreate; the view setup below still
        // runs.
        getIntentData();
        initViews();
        initViewsData();

    }

    protected void getIntentData() {
        // Unchecked casts: the extras must hold a List of ChatMessage and an ArrayList of
        // DataBean.
        List<ChatMessage> data = (List<ChatMessage>) getIntent().getSerializableExtra(ForwardSecondActivity.DATAS);
        selectList =  (ArrayList<SelectSubgroup.DataBean>) getIntent().getSerializableExtra("SELECT_DATAS");
        type = getIntent().getIntExtra("FORWARD_TYPE", 2);
        // Only the first element is checked for null; later elements are used as they are.
        boolean isOK = data != null && data.size() > 0 && data.get(0) != null;
        if (isOK) {
            mChatMessage = data;
        } else {
            finish();
        }
    }

    protected void initViews() {
        expandableListView = findViewById(R.id.elv_contact_select_send_list);
        searchListView = findViewById(R.id.lv_contact_select_send_list_search);
        rcvView = findViewById(R.id.rcv_contact_select_send_list);
        inputEt = findViewById(R.id.et_contact_search_input);
        clearIv = findViewById(R.id.iv_contact_search_input_clear);
        contentTv = findViewById(R.id.tv_center_title);
        rightTv = findViewById(R.id.tv_right_text);
        backTofinish = findViewById(R.id.back_and_finish);
        // Base label; updateSelect replaces it with the count, e.g. 确定(3) for three picks.
        rightTv.setText("确定");

    }

    protected void initViewsData() {
        // Requests the friend subgroups from the presenter; onSubGroupFriendListResult stores them
        // and refreshes friendAdapter.
        mPresenter.getSubgroupFriendList();
        initConversation();
        initSelect();
        setListener();
        // Runs last so that selectAdapter and rightTv exist when the count and chip strip are
        // first drawn.
        updateSelect();
    }

    private void initSelect() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvView.setLayoutManager(manager);
        selectAdapter = new ConversationSelectAdapter(this, selectList);
        rcvView.setAdapter(selectAdapter);
    }


    /**
     * Refreshes the chip strip and the count on the confirm label, then returns true; returns
     * false after showing the limit dialog and leaves the views as they were.
     */
    public boolean updateSelect() {
        // With MAX_NUMBER at Integer.MAX_VALUE, this is true only for a list of exactly that size.
        if (selectList.size() >= MAX_NUMBER) {
            new PromptDialog.PromptBuilder(this)
                    .setPromptContent(String.format(getString(R.string.forward_max_prompt), MAX_NUMBER + ""))
                    .setOnConfirmClickListener(new PromptDialog.PromptBuilder.OnConfirmClickListener() {
                        @Override
                        public void confirmClick() {
                        }
                    }).setCancelVisible(false).create().show();
            return false;
        }

        if (selectList.size() > 0) {
            rcvView.setVisibility(View.VISIBLE);
        } else {
            rcvView.setVisibility(View.GONE);
        }
        selectAdapter.notifyDataSetChanged();
        rightTv.setText("确定(" + selectList.size() + ")");
        return true;
    }


    protected void setListener() {
        // Every text change, including clearing the box, reruns the filter.
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
                // INVISIBLE keeps the icon's layout space while the box is empty.
                if (s.length() == 0) {
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, so filterData restores the mode's
                // conversation list.
                inputEt.setText("");
            }
        });
        backTofinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow returns the current picks with RESULT_OK so the caller can keep
                // them; nothing is sent.
                Intent intent = new Intent();
                intent.putExtra("SELECT_DATAS", selectList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second send; onError re-enables
                // it so the user can retry.
                rightTv.setEnabled(false);
                showLoadingDialog();

                // doSendMessage ignores the emitter, so this observer receives no values, only its
                // terminal callbacks.
                RxJavaScheduler.execute(emitter -> doSendMessage(), new RxJavaObserver<Object>() {
                    @Override
                    public void onComplete() {
                        // errorCode is set to 1 when any message lacks file info, which suppresses
                        // the success toast. A failed batch call is rethrown from batchForwd
                        // and reaches onError instead of this callback.
                        if (errorCode == 0){
                            ToastUtil.showInfo("已转发");
                        }
                        hideLoadingDialog();
                        Intent intent = new Intent();
                        // close=true marks a finished forward, unlike the SELECT_DATAS result sent
                        // on back.
                        intent.putExtra("close", true);
                        setResult(RESULT_OK, intent);
                        hideLoadingDialog();
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The activity stays open with the picks intact, so the user can retry.
                        ToastUtil.showInfo("转发失败");
                        rightTv.setEnabled(true);
                        hideLoadingDialog();
                    }
                });

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like the back arrow and returns the picks with RESULT_OK; super is
        // not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("SELECT_DATAS", selectList);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Copies one message into a ForwardMessage addressed to conversation convId of type convType
     * and sent as the current user. contentType may differ from the original's, because text and
     * reply messages arrive here as TYPE_TEXT.
     */
    public ForwardMessage buildForwardMessage(int contentType, ChatMessage chatMessage, int convId, String convType) {
        // The local id joins "android", the millisecond clock and a random number below 50000 as
        // text; a clock of 1000 and a draw of 42 give "android100042".
        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        ForwardMessage forwardMessage = new ForwardMessage();
        forwardMessage.setLocalMsgId(localMsgId);
        forwardMessage.setContentType(contentType);
        forwardMessage.setConversationId(convId);
        forwardMessage.setConversationType(convType);
        // Resolves @-mentions without colour against the original conversation id and its
        // mentioned users, then keeps only the plain text.
        SpannableString spannableString = new SpannableString(chatMessage.getContent());
        SpannableString[] spanStr = {spannableString};
        spanStr[0] = AtFunctionHelper.getAtSpanStrWithNoColor(spanStr[0], chatMessage.getConversationId(), chatMessage.getAitUsers());
        forwardMessage.setContent(spanStr[0].toString());
        forwardMessage.setCreateTimestamp(System.currentTimeMillis());
        // The user id must be numeric; it is parsed as an int for senderId and as a long for
        // SendInfo, and a non-numeric id throws NumberFormatException.
        forwardMessage.setSenderId(Integer.parseInt(userInfo.getId()));
        forwardMessage.setSendInfo(new SendInfo(Long.parseLong(userInfo.getId()), userInfo.getAvatar(), userInfo.getUsername(), 0));
        forwardMessage.setReceiverId(convId);
        forwardMessage.setUserId(userInfo.getId());
        // The status is set to sent-success when the copy is built, before batchForwd runs.
        forwardMessage.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
        forwardMessage.setAitUsers(chatMessage.getAitUsers());
        forwardMessage.setInstruct(2);
        String businessBody = chatMessage.getBusinessBody();
        // An empty body or the literal {} leaves businessBody unset.
        if (!TextUtils.isEmpty(businessBody) && !"{}".equals(businessBody)) {
            BusinessBodyVO businessBodyVO = GsonUtil.fromJson(businessBody, BusinessBodyVO.class);
            // A body with no top-level file info but with a reply body is flattened. The reply's
            // file, if present, becomes the file info, and the reply body is dropped in either
            // case, so the copy is no longer a reply.
            if (businessBodyVO.getRemoteFileInfoBody() == null && businessBodyVO.getRemoteReplyMsgInfoBody() != null) {
                LocalFile fileInfoBody = businessBodyVO.getRemoteReplyMsgInfoBody().getFileInfoBody();
                if (fileInfoBody != null) {
                    businessBodyVO.setRemoteFileInfoBody(fileInfoBody);
                }
                businessBodyVO.setRemoteReplyMsgInfoBody(null);
            }

            forwardMessage.setBusinessBody(businessBodyVO);
        }
        forwardMessage.setTerminal("Android");
        // Keeps the original msgId, while localMsgId is new for each copy.
        forwardMessage.setMsgId(chatMessage.getMsgId());
        return forwardMessage;
    }


    /**
     * Builds one candidate per target and message, target by target. For example, 2 targets and 3
     * messages give up to 6 candidates: all 3 for the first target, then all 3 for the second.
     * Skipped candidates are left out.
     */
    private void doSendMessage() {
        List<ForwardMessage> listTarget = new ArrayList<>();
        //多个用户
        for (SelectSubgroup.DataBean mTargetData : selectList) {
            //多个消息
            int len = mChatMessage.size();
            for (int i = 0; i < len; i++) {
                ChatMessage chatMessage = mChatMessage.get(i);
                ForwardMessage targetMsg = null;

                // Content types not listed here leave targetMsg null and are skipped without
                // setting errorCode.
                switch (chatMessage.getContentType()) {
                    case MessageType.TYPE_TEXT:
                    case MessageType.TYPE_TEXT_AT:
                    case MessageType.TYPE_REPLY:
                    case MessageType.TYPE_REPLY_AT:
                        // Text, @ and reply messages all go out as plain TYPE_TEXT; roomId must
                        // parse as an int.
                        targetMsg = buildForwardMessage(MessageType.TYPE_TEXT, chatMessage, Integer.parseInt(mTargetData.getRoomId()), mTargetData.getRoomType());
                        break;

                    case MessageType.TYPE_IMAGE:
                    case MessageType.TYPE_VIDEO:
                    case MessageType.TYPE_DOC:
                    case MessageType.TYPE_MP3:
                         // A plain file message without a body is skipped silently, with no toast
                         // and no errorCode.
                         if (TextUtils.isEmpty(chatMessage.getBusinessBody())) {
                            break;
                        }
                        LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
                        // Requires a non-zero fileId and non-empty download and thumbnail paths.
                        // The check repeats for every target, so one bad message is skipped and
                        // toasted once per target.
                        if(localFile ==null || localFile.getFileId() == 0
                            || TextUtils.isEmpty(localFile.getDownloadPath())
                            || TextUtils.isEmpty(localFile.getThumbnailPath())){
                            errorCode = 1;
                            ToastUtil.showInfo("转发的消息内获取文件信息失败");
                            LogUtil.d("TTT转发文件，却又没文件");
                            break;
                        }

                        // Plain file messages keep their own content type.
                        targetMsg = buildForwardMessage(chatMessage.getContentType() , chatMessage, Integer.parseInt(mTargetData.getRoomId()), mTargetData.getRoomType());
                        break;

                    case MessageType.TYPE_IMAGE_TEXT:
                    case MessageType.TYPE_VIDEO_TEXT:
                    case MessageType.TYPE_FILE_TEXT:
                    case MessageType.TYPE_REPLY_IMG:
                    case MessageType.TYPE_REPLY_VIDEO:
                    case MessageType.TYPE_REPLY_FILE:
                        //按原消息类型对应到文件消息类型
                        int textType = -1;
                        // Maps image-with-text and reply-to-image onto TYPE_IMAGE_TEXT, and video
                        // and file the same way.
                        if(chatMessage.getContentType() == MessageType.TYPE_REPLY_IMG
                                ||chatMessage.getContentType() == MessageType.TYPE_IMAGE_TEXT ){
                            textType = MessageType.TYPE_IMAGE_TEXT;
                        } else if(chatMessage.getContentType() == MessageType.TYPE_REPLY_VIDEO
                              || chatMessage.getContentType() == MessageType.TYPE_VIDEO_TEXT
                        ){
                            textType = MessageType.TYPE_VIDEO_TEXT;
                        }else if(chatMessage.getContentType() == MessageType.TYPE_REPLY_FILE
                              || chatMessage.getContentType() == MessageType.TYPE_FILE_TEXT
                        ){
                            textType = MessageType.TYPE_FILE_TEXT;
                        }

                        // Unlike the plain file case, an empty body here counts as an error.
                        if(textType ==  -1
                            || TextUtils.isEmpty(chatMessage.getBusinessBody())){
                            errorCode = 1;
                            ToastUtil.showInfo("转发的消息内获取文件信息失败");
                            LogUtil.d("TTT转发文件，却又没文件");
                            break;
                        }
                        // Looks for file info at the top level of the body first, then inside a
                        // reply body; the same field checks as in the plain file case follow.
                        LocalFile businessFileInfoBody = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
                        if (businessFileInfoBody == null) {
                            ReplyMsgBody replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), ReplyMsgBody.class);
                            if (replyMsgBody != null) {
                                businessFileInfoBody = replyMsgBody.getFileInfoBody();
                            }
                        }

                        if(businessFileInfoBody == null || businessFileInfoBody.getFileId() == 0
                                || TextUtils.isEmpty(businessFileInfoBody.getDownloadPath())
                                || TextUtils.isEmpty(businessFileInfoBody.getThumbnailPath())){
                            errorCode = 1;
                            ToastUtil.showInfo("转发的消息内获取文件信息失败");
                            LogUtil.d("TTT转发文件，却又没文件");
                            break;
                        }
                        targetMsg = buildForwardMessage(textType, chatMessage, Integer.parseInt(mTargetData.getRoomId()), mTargetData.getRoomType());
                        break;
                }

                if(targetMsg !=null){
                    listTarget.add(targetMsg)  ;
                }
            }

        }
        // batchForwd is skipped when every candidate was dropped.
        if(listTarget.size()>0) batchForwd(listTarget);

    }


    /**
     * Subscribed on the io scheduler and waits for the reply. Success is logged; failure is logged
     * and rethrown to the caller.
     */
    private void batchForwd(List<ForwardMessage> listTarget) {
        Observable<TDataBean<BaseResult>> observable = ApiManager.batchForwd(listTarget);
        // blockingSubscribe keeps doSendMessage from returning until the reply or error has been
        // handled, so the observer in setListener sees the outcome of the request.
        observable.subscribeOn(Schedulers.io()).blockingSubscribe(new Observer<TDataBean<BaseResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TDataBean<BaseResult> resultTDataBean) {
                // A refusal in the reply fails the send like a network error does.
                if (!resultTDataBean.isSucceed()) {
                    throw new IllegalStateException("转发消息失败" + resultTDataBean.getMsg());
                }
                LogUtil.d("转发消息成功");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("转发消息失败"+e.getMessage());
                // Exceptions.propagate rethrows runtime exceptions and errors as they are and
                // wraps checked exceptions in a RuntimeException.
                throw Exceptions.propagate(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resets the title and builds the mode's list; filterData also calls it whenever the query
     * becomes empty, which builds a fresh adapter each time.
     */
    private void initConversation() {
        contentTv.setText(getString(R.string.forward));
        searchListView.setVisibility(View.GONE);
        for (SelectSubgroup.DataBean selectData : selectList) {
            mSelectMap.put(selectData.getRoomId() + selectData.getRoomType(), selectData);
        }
        // Modes other than 1 and 2 attach no adapter to the expandable list.
        if (type == 1) {
            initFriend();
        } else if (type == 2) {
            initGroup();
        }

    }

    //好友列表
    private void initFriend() {
        // Overrides the generic title set by initConversation.
        contentTv.setText(getString(R.string.select_friend));
        searchListView.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);
        for (SelectSubgroup.DataBean selectData : selectList) {
            mSelectMap.put(selectData.getRoomId() + selectData.getRoomType(), selectData);
        }
        // friendLists may still be empty here; onSubGroupFriendListResult fills it later and
        // refreshes this adapter.
        friendAdapter = new ConversationSelectSendElvAdapter(this, friendLists, mSelectMap, selectList);
        friendAdapter.setType(2);
        expandableListView.setAdapter(friendAdapter);
        friendAdapter.setFloatCustomExpandableList(expandableListView);
        // Opens the first subgroup on entry.
        expandableListView.expandGroup(0);
        // Tapping a subgroup header toggles it open or closed.
        friendAdapter.setOnGroupItemClickListener(new ConversationSelectSendElvAdapter.OnGroupItemClickListener() {
            @Override
            public void itemClick(int groupPosition) {
                if (!expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.expandGroup(groupPosition);
                } else {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        });
    }

    private void updateFriendView() {
        if (friendAdapter != null) {
            friendAdapter.notifyDataSetChanged();
        }
    }


    private void initGroup() {
        contentTv.setText(getString(R.string.select_group));
        expandableListView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        for (SelectSubgroup.DataBean selectData : selectList) {
            mSelectMap.put(selectData.getRoomId() + selectData.getRoomType(), selectData);
        }
        groupAdapter = new ConversationSelectSendElvAdapter(this, subgroupLists, mSelectMap, selectList);
        groupAdapter.setType(2);
        groupAdapter.setFloatCustomExpandableList(expandableListView);
        expandableListView.setAdapter(groupAdapter);
        groupAdapter.setOnGroupItemClickListener(new ConversationSelectSendElvAdapter.OnGroupItemClickListener() {
            @Override
            public void itemClick(int groupPosition) {
                if (!expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.expandGroup(groupPosition);
                } else {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        });

        // Emptied so that each call hands the presenter an empty list.
        if (subgroupLists.size() != 0) {
            subgroupLists.clear();
        }
        // Passes the list to the presenter, which uses it to populate the groups for the
        // expandable list.
        mPresenter.handleElvGroupList(subgroupLists);

        expandableListView.expandGroup(0);
    }


    /**
     * Gives each entry a sort letter from its getSelling result, sorts the list in place, then
     * refreshes the adapter if there is one.
     */
    private void rebuildData(List<SelectSubgroup.DataBean> mList, ConversationSelectSendAdapter adapter) {
        for (SelectSubgroup.DataBean sortModel : mList) {
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getUsername());
            // Takes only the first character; an empty getSelling result makes substring throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetter(sortString.toUpperCase());
            } else {
                sortModel.setSortLetter("#");
            }

        }
        // 根据a-z进行排序源数据
        Collections.sort(mList, new BaseSearchEntity.SortComparator());
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Switches to the flat search list. The adapter is created only while searchList is empty, but
     * handleGroupList receives groupLists on every call.
     */
    private void initSearchAdapter() {
        searchListView.setVisibility(View.VISIBLE);
        expandableListView.setVisibility(View.GONE);
        if (searchList.size() <= 0) {
            // On an empty list the sort does nothing, so this only refreshes the previous
            // searchAdapter, if any.
            rebuildData(searchList, searchAdapter);
            searchAdapter = new ConversationSelectSendAdapter(this, searchList, selectList);
            searchListView.setAdapter(searchAdapter);
        }
        mPresenter.handleGroupList(groupLists);
    }

    /**
     * 搜索框
     */
    private void filterData(String filterStr) {
        // Shows the search list first; for an empty query, initConversation then hides it again
        // and rebuilds the mode's list.
        initSearchAdapter();
        if (TextUtils.isEmpty(filterStr)) {
            initConversation();
            rebuildData(searchList, searchAdapter);
            return;
        }
        // Results are rebuilt from scratch for each query.
        searchList.clear();
        if (type == 1) {
            // A friend listed in several subgroups is added once per subgroup.
            for (SelectSubgroup selectSubgroup : friendLists) {
                for (SelectSubgroup.DataBean dataBean : selectSubgroup.getData()) {
                    String name = dataBean.getUsername();
                    // Matches when the name contains the query as typed, or its getSelling result
                    // starts with it. Both checks are case-sensitive, so "Ab" does not match a
                    // name containing "ab".
                    if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                        searchList.add(dataBean);
                    }
                }

            }
        } else if (type == 2) {
            for (SelectSubgroup.DataBean dataBean : groupLists) {
                String name = dataBean.getUsername();
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    searchList.add(dataBean);
                }
            }
        } else {
            // Any other mode searches groups first, then friends.
            for (SelectSubgroup.DataBean dataBean : groupLists) {
                String name = dataBean.getUsername();
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    searchList.add(dataBean);
                }
            }
            for (SelectSubgroup selectSubgroup : friendLists) {
                for (SelectSubgroup.DataBean dataBean : selectSubgroup.getData()) {
                    String name = dataBean.getUsername();
                    if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                        searchList.add(dataBean);
                    }
                }
            }
        }
        // Sorts the results by letter before they are shown.
        rebuildData(searchList, searchAdapter);
    }


    /**
     * Re-syncs everything that reads selectList: mSelectMap, the strip's visibility, the count
     * label and the list adapters. Unlike updateSelect, it neither checks MAX_NUMBER nor refreshes
     * selectAdapter.
     */
    public void notifyData() {
        // Cleared first so that removed picks drop out of the map.
        mSelectMap.clear();
        for (SelectSubgroup.DataBean selectData : selectList) {
            mSelectMap.put(selectData.getRoomId() + selectData.getRoomType(), selectData);
        }
        if (selectList.size() > 0) {
            rcvView.setVisibility(View.VISIBLE);
        } else {
            rcvView.setVisibility(View.GONE);
        }
        rightTv.setText("确定(" + selectList.size() + ")");
        switch (type) {
            case 1:
                if (friendAdapter != null) {
                    friendAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (groupAdapter != null) {
                    groupAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    //返回结果
    @Override
    public void onSubGroupFriendListResult(List<SelectSubgroup> subgroups) {
        // A null result keeps the previous friends but still refreshes the adapter.
        if (subgroups != null) {
            friendLists.clear();
            friendLists.addAll(subgroups);
        }
        updateFriendView();
    }

    /**
     * Delivered on the main thread; a dismissed-group event closes the screen whichever group it
     * names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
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
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
