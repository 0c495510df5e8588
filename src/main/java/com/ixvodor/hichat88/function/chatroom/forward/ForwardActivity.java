/*
 * Lets the user pick one or more chats and forward the chat messages passed in the launching
 * intent to all of them in one batch request. onCreate reads the messages, builds the views and
 * asks the presenter for the friend lists, while the chosen targets live in selectList, mirrored
 * into mSelectMap for the list adapters and shown in a horizontal strip. Typing in the search box
 * swaps the expandable conversation list for a flat list filtered from groups and friends, and
 * clearing the box swaps back. The first two groups open ForwardSecondActivity, whose returned
 * selection is merged in. Tapping the right-hand title text builds one ForwardMessage per target
 * and message and sends them together.
 */
package com.ixvodor.hichat88.function.chatroom.forward;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.evnetor.baseframe.utils.UiUtil;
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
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

/**
 * @describe    转发消息列表
 */

public class ForwardActivity extends MVPBaseActivity<ForwardContract.View, ForwardPresenter> implements ForwardContract.View {

    /**
     * Intent extra key for the serialized ArrayList of ChatMessage to forward; startSecondActivity
     * passes the same list on under a literal key of the same value.
     */
    public static final String DATAS = "chat_msg";

    private EditText inputEt;
    private ImageView clearIv;
    private TextView contentTv;

    private FloatCustomExpandableList expandableListView;
    private ListView searchListView;
    private ConversationSelectAdapter selectAdapter;
    private ConversationSelectSendElvAdapter elvConversationAdapter;
    private ConversationSelectSendAdapter searchAdapter;
    private RecyclerView rcvView;
    private TextView rightTv;
    private LinearLayout backTofinish;

    /**
     * Turns usernames into spellings, both for search matching in filterData and for the sort
     * letter in rebuildData.
     */
    private final CharacterParser characterParser = CharacterParser.getInstance();

    //转发列表
    private final ArrayList<SelectSubgroup.DataBean> selectList = new ArrayList<>();
    //最近会话
    private final List<SelectSubgroup> recentLists = new ArrayList<>();
    //通讯录
    private final List<SelectSubgroup> friendLists = new ArrayList<>();
    //群聊
    private final List<SelectSubgroup.DataBean> groupLists = new ArrayList<>();
    //搜索
    private final ArrayList<SelectSubgroup.DataBean> searchList = new ArrayList<>();

    // 复选框对象集合
    HashMap<String, SelectSubgroup.DataBean> mSelectMap = new HashMap<>();

    /**
     * Set to 1 whenever doSendMessage skips an attachment message for missing file info; the
     * success toast in setListener shows only while it is 0.
     */
    private int errorCode = 0;

    /**
     * The messages to forward, set once in getIntentData and reused for every selected target.
     */
    private ArrayList<ChatMessage> mChatMessage;

    /**
     * Selection limit checked in updateSelect; at Integer.MAX_VALUE the prompt shows only once the
     * list holds that many entries.
     */
    private final int MAX_NUMBER = Integer.MAX_VALUE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_forward);
        // Registered before the views are built so group-dismiss events reach onEventMainThread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // If the intent holds no usable messages this calls finish(), which only schedules
        // closing, so the view setup below still runs.
        getIntentData();
        initViews();
        initViewsData();
    }

    protected void getIntentData() {
        ArrayList<ChatMessage> datas = (ArrayList<ChatMessage>) getIntent().getSerializableExtra(DATAS);

        // Accepts the list only when it is non-empty and its first element is non-null; later
        // elements are not checked.
        if (datas != null && datas.size() > 0 && datas.get(0) != null) {
            mChatMessage = datas;

        } else finish();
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
        rightTv.setText("确定");

    }

    protected void initViewsData() {
        // The result arrives later in onSubGroupFriendListResult and fills friendLists, which
        // search reads.
        mPresenter.getSubgroupFriendList();

        initConversation();

        initSelect();

        setListener();
    }

    /**
     * Binds selectList to a horizontal RecyclerView so the chosen targets show as a row above the
     * lists.
     */
    private void initSelect() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvView.setLayoutManager(manager);
        selectAdapter = new ConversationSelectAdapter(this, selectList);
        rcvView.setAdapter(selectAdapter);
    }

    /**
     * Shows a prompt once the selection has reached MAX_NUMBER; otherwise shows the strip only
     * when something is selected and refreshes it. The count label is updated either way, e.g.
     * three targets give a label ending in (3).
     */
    public void updateSelect() {
        if (selectList.size() >= ForwardActivity.this.MAX_NUMBER) {
            new PromptDialog.PromptBuilder(this)
                    .setPromptContent(String.format(this.getString(R.string.forward_max_prompt), ForwardActivity.this.MAX_NUMBER + ""))
                    .setOnConfirmClickListener(new PromptDialog.PromptBuilder.OnConfirmClickListener() {
                        @Override
                        public void confirmClick() {

                        }
                    })
                    .setCancelVisible(false)
                    .create().show();
        } else {
            if (selectList.size() > 0) {
                rcvView.setVisibility(View.VISIBLE);
            } else {
                rcvView.setVisibility(View.GONE);
            }
            selectAdapter.notifyDataSetChanged();
        }

        rightTv.setText(String.format("确定(%d)", selectList.size()));
    }

    protected void setListener() {
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reruns the search, so emptying the text returns to the conversation
                // list through the changeView branch in filterData.
                filterData(s.toString());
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
                // Setting empty text fires the watcher above, which hides this icon and restores
                // the conversation list.
                inputEt.setText("");
            }
        });

        backTofinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForwardActivity.this.finish();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the send finishes so repeated taps cannot start a second batch;
                // both callbacks below enable it again.
                rightTv.setEnabled(false);
                showLoadingDialog();

                RxJavaScheduler.execute(
                        new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                                // Builds the messages for every target and sends them as one batch
                                // inside this subscription.
                                doSendMessage();
                            }
                        },
                        new RxJavaObserver<Object>() {
                            @Override
                            public void onComplete() {
                                // errorCode is 1 when at least one attachment was skipped; its own
                                // toast was already shown, so the success toast is left out while
                                // the screen still closes.
                                if (errorCode == 0) {
                                    ToastUtil.showInfo("已转发");
                                }

                                rightTv.setEnabled(true);
                                hideLoadingDialog();
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The screen stays open on failure, keeping the same selection so
                                // the user can tap again.
                                ToastUtil.showInfo("转发失败");

                                rightTv.setEnabled(true);
                                hideLoadingDialog();
                            }
                        }
                );
            }
        });
    }

    /**
     * 构建逐条转发消息bean
     */
    public ForwardMessage buildForwardMessage(int contentType, ChatMessage chatMessage, int roomId, String roomType) {

        // The local id joins the prefix, the current millisecond time and a random number in
        // 0..49999 with no separator, e.g. time 1000 and random 42 give android100042.
        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);

        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ForwardMessage forwardMessage = new ForwardMessage();
        forwardMessage.setLocalMsgId(localMsgId);
        forwardMessage.setContentType(contentType);
        forwardMessage.setConversationId(roomId);
        forwardMessage.setConversationType(roomType);
        // The text goes through the mention helper with the source conversation id and mention
        // list, and only the plain string is kept, so spans and colours are dropped.
        SpannableString spanStr = new SpannableString(chatMessage.getContent());
        spanStr = AtFunctionHelper.getAtSpanStrWithNoColor(spanStr, chatMessage.getConversationId(), chatMessage.getAitUsers());
        forwardMessage.setContent(spanStr.toString());
        forwardMessage.setCreateTimestamp(System.currentTimeMillis());

        // The user id must parse as an int here and as a long for SendInfo, or a
        // NumberFormatException ends the build.
        forwardMessage.setSenderId(Integer.parseInt(userInfo.getId()));
        SendInfo sendInfo = new SendInfo(Long.parseLong(userInfo.getId()), userInfo.getAvatar(), userInfo.getUsername(), 0);
        forwardMessage.setSendInfo(sendInfo);

        forwardMessage.setReceiverId(roomId);
        forwardMessage.setUserId(userInfo.getId());
        forwardMessage.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
        forwardMessage.setAitUsers(chatMessage.getAitUsers());
        forwardMessage.setInstruct(2);

        String businessBody = chatMessage.getBusinessBody();
        // An empty body or the literal {} leaves the business body unset.
        if (!TextUtils.isEmpty(businessBody) && !"{}".equals(businessBody)) {
            BusinessBodyVO businessBodyVO = GsonUtil.fromJson(businessBody, BusinessBodyVO.class);
            // When the body has only a quoted reply, the reply's attachment, if any, is moved up
            // as the file info and the reply is cleared, so the forwarded copy carries the file
            // without the quote.
            if (businessBodyVO.getRemoteFileInfoBody() == null && businessBodyVO.getRemoteReplyMsgInfoBody() != null) {
                //如果回复消息里面有附件,用这个
                ReplyMsgBody replyMsgInfo = businessBodyVO.getRemoteReplyMsgInfoBody();
                LocalFile localFile = replyMsgInfo.getFileInfoBody();
                if (localFile != null) {
                    businessBodyVO.setRemoteFileInfoBody(localFile);
                }
                businessBodyVO.setRemoteReplyMsgInfoBody(null); //置空，不需要回复信息
            }
            forwardMessage.setBusinessBody(businessBodyVO);
        }
        forwardMessage.setTerminal("Android");
        // The source message id is kept alongside the new local id.
        forwardMessage.setMsgId(chatMessage.getMsgId());


        return forwardMessage;
    }

    /**
     * Builds one ForwardMessage per pair of selected target and source message, target by target,
     * e.g. two targets and three messages give up to six entries sent in a single batchForwd call.
     */
    private void doSendMessage() {
        List<ForwardMessage> forwardMessages = new ArrayList<>();

        for (SelectSubgroup.DataBean dataBean : selectList) {
            for (int i = 0; i < mChatMessage.size(); i++) {
                ChatMessage chatMessage = mChatMessage.get(i);

                ForwardMessage forwardMessage = null;

                // Content types not listed in any case leave forwardMessage null and are dropped
                // without setting errorCode.
                switch (chatMessage.getContentType()) {
                    case MessageType.TYPE_TEXT:
                    case MessageType.TYPE_TEXT_AT:
                    case MessageType.TYPE_REPLY:
                    case MessageType.TYPE_REPLY_AT:
                        // Plain, mention and reply texts are all forwarded as TYPE_TEXT.
                        forwardMessage = buildForwardMessage(MessageType.TYPE_TEXT, chatMessage, Integer.parseInt(dataBean.getRoomId()), dataBean.getRoomType());
                        break;

                    case MessageType.TYPE_IMAGE:
                    case MessageType.TYPE_VIDEO:
                    case MessageType.TYPE_DOC:
                    case MessageType.TYPE_MP3:
                        if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
                            LocalFile uploadFileInfo = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
                            // A media message needs a parsed LocalFile with a non-zero file id and
                            // non-empty download and thumbnail paths; otherwise errorCode is set,
                            // a toast shown and only this message is skipped for this target.
                            if (uploadFileInfo == null || uploadFileInfo.getFileId() == 0 || TextUtils.isEmpty(uploadFileInfo.getDownloadPath()) || TextUtils.isEmpty(uploadFileInfo.getThumbnailPath())) {
                                errorCode = 1;
                                ToastUtil.showInfo("转发的消息内获取文件信息失败");
                                LogUtil.d("TTT" + "转发文件，却又没文件");
                                break;
                            }
                            // Plain media keeps its own content type.
                            forwardMessage = buildForwardMessage(chatMessage.getContentType(), chatMessage, Integer.parseInt(dataBean.getRoomId()), dataBean.getRoomType());
                        } else {
                            errorCode = 1;
                            ToastUtil.showInfo("转发的消息内获取文件信息失败");
                            LogUtil.d("TTT" + "转发文件，却又没文件");
                        }
                        break;

                    case MessageType.TYPE_IMAGE_TEXT:
                    case MessageType.TYPE_VIDEO_TEXT:
                    case MessageType.TYPE_FILE_TEXT:
                    case MessageType.TYPE_REPLY_IMG:
                    case MessageType.TYPE_REPLY_VIDEO:
                    case MessageType.TYPE_REPLY_FILE:
                        // 将各类附件消息归并为对应的基础类型再转发
                        int realContentType = -1;
                        // Reply variants map to their matching text-with-attachment type, e.g.
                        // TYPE_REPLY_IMG becomes TYPE_IMAGE_TEXT; the same file checks as above
                        // then apply.
                        if (chatMessage.getContentType() == MessageType.TYPE_IMAGE_TEXT || chatMessage.getContentType() == MessageType.TYPE_REPLY_IMG) {
                            realContentType = MessageType.TYPE_IMAGE_TEXT;
                        } else if (chatMessage.getContentType() == MessageType.TYPE_VIDEO_TEXT || chatMessage.getContentType() == MessageType.TYPE_REPLY_VIDEO) {
                            realContentType = MessageType.TYPE_VIDEO_TEXT;
                        } else if (chatMessage.getContentType() == MessageType.TYPE_FILE_TEXT || chatMessage.getContentType() == MessageType.TYPE_REPLY_FILE) {
                            realContentType = MessageType.TYPE_FILE_TEXT;
                        }

                        if (realContentType != -1 && !TextUtils.isEmpty(chatMessage.getBusinessBody())) {
                            LocalFile uploadFileInfo = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
                            // If the body does not parse as a LocalFile, the attachment is taken
                            // from a ReplyMsgBody instead.
                            if (uploadFileInfo == null) {
                                ReplyMsgBody replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), ReplyMsgBody.class);
                                if (replyMsgBody != null) {
                                    uploadFileInfo = replyMsgBody.getFileInfoBody();
                                }
                            }

                            if (uploadFileInfo == null || uploadFileInfo.getFileId() == 0 || TextUtils.isEmpty(uploadFileInfo.getDownloadPath()) || TextUtils.isEmpty(uploadFileInfo.getThumbnailPath())) {
                                errorCode = 1;
                                ToastUtil.showInfo("转发的消息内获取文件信息失败");
                                LogUtil.d("TTT" + "转发文件，却又没文件");
                                break;
                            }

                            forwardMessage = buildForwardMessage(realContentType, chatMessage, Integer.parseInt(dataBean.getRoomId()), dataBean.getRoomType());
                        } else {
                            errorCode = 1;
                            ToastUtil.showInfo("转发的消息内获取文件信息失败");
                            LogUtil.d("TTT" + "转发文件，却又没文件");
                        }
                        break;
                }

                // Skipped messages leave null here, so the batch holds only built entries.
                if (forwardMessage != null) {
                    forwardMessages.add(forwardMessage);
                }
            }
        }

        // With nothing built, no request is made.
        if (forwardMessages.size() > 0) {
            batchForwd(forwardMessages);
        }
    }

    /**
     * 批量转发
     */
    private void batchForwd(List<ForwardMessage> forwardMessages) {
        // The request is subscribed on Schedulers.io() and waited for. A failure is logged and
        // rethrown, so setListener's onError runs instead of the success toast and finish.
        Observable<TDataBean<BaseResult>> observable = ApiManager.batchForwd(forwardMessages);
        observable.subscribeOn(Schedulers.io()).blockingSubscribe(new Observer<TDataBean<BaseResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(TDataBean<BaseResult> baseResultTDataBean) {
                // A refusal in the reply fails the send like a network error does.
                if (!baseResultTDataBean.isSucceed()) {
                    throw new IllegalStateException("转发消息失败" + baseResultTDataBean.getMsg());
                }
                LogUtil.d("转发消息成功");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("转发消息失败" + e.getMessage());
                throw Exceptions.propagate(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Restores the expandable recent-conversation list and hides the search list; runs at start
     * and whenever the search text becomes empty.
     */
    private void initConversation() {
        contentTv.setText(getString(R.string.forward));

        mPresenter.handleElvConversationList(recentLists);

        searchListView.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);

        for (SelectSubgroup.DataBean dataBean : selectList) {
            // Keys join roomId and roomType as strings, e.g. roomId 12 with roomType A gives 12A;
            // notifyData rebuilds the map the same way.
            mSelectMap.put(dataBean.getRoomId() + dataBean.getRoomType(), dataBean);
        }

        elvConversationAdapter = new ConversationSelectSendElvAdapter(this, recentLists, mSelectMap, selectList);
        elvConversationAdapter.setType(1);

        expandableListView.setHeaderView(null);
        elvConversationAdapter.setFloatCustomExpandableList(expandableListView);
        expandableListView.setAdapter(elvConversationAdapter);
        // The third group starts expanded.
        expandableListView.expandGroup(2);

        elvConversationAdapter.setOnGroupItemClickListener(new ConversationSelectSendElvAdapter.OnGroupItemClickListener() {
            @Override
            public void itemClick(int groupPosition) {
                // Groups 0 and 1 open ForwardSecondActivity with type 1 and 2; every other group
                // toggles open or closed.
                if (groupPosition == 0) {
                    startSecondActivity(1);
                    return;
                }

                if (groupPosition == 1) {
                    startSecondActivity(2);
                    return;
                }

                if (!expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.expandGroup(groupPosition);
                } else {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        });

        elvConversationAdapter.notifyDataSetChanged();
    }

    private void startSecondActivity(int type) {
        // Ignores a second tap in quick succession so only one screen opens.
        if (UiUtil.isFastDoubleClick()) return;

        Intent intent = new Intent(this, ForwardSecondActivity.class);
        intent.putExtra("FORWARD_TYPE", type);
        intent.putExtra("chat_msg", mChatMessage);
        // Passes the current selection so the second screen starts from it; request code 10000 is
        // matched in onActivityResult.
        intent.putExtra("SELECT_DATAS", selectList);
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 10000 && data != null) {
            // A true close flag finishes this screen too, without merging any selection.
            boolean isClost = data.getBooleanExtra("close", false);
            if (isClost) {
                this.finish();
                return;
            }

            // This local list shadows the field; it goes to the select adapter, and updateSelect
            // and notifyData then refresh the count, strip and map from the field.
            ArrayList<SelectSubgroup.DataBean> selectList = (ArrayList<SelectSubgroup.DataBean>) data.getSerializableExtra("SELECT_DATAS");
            selectAdapter.addDatas(selectList);

            updateSelect();

            notifyData();
        }
    }

    /**
     * 搜索提示 构造排序后的数据
     *
     * @param dates 列表数据
     */
    private void rebuildData(List<SelectSubgroup.DataBean> dates, ConversationSelectSendAdapter adapter) {
        // Sets each entry's sort letter from the first character of its spelling, uppercased: a
        // spelling starting with z gives Z, one starting with a digit gives #.
        for (SelectSubgroup.DataBean contactData : dates) {
            String pinyin = characterParser.getSelling(contactData.getUsername());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contactData.setSortLetter(sortString.toUpperCase());
            } else {
                contactData.setSortLetter("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(dates, new BaseSearchEntity.SortComparator());

        // The adapter may still be null on the first search, when initSearchAdapter calls this
        // before creating it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initSearchAdapter() {
        searchListView.setVisibility(View.VISIBLE);
        expandableListView.setVisibility(View.GONE);

        // The adapter is created only while searchList is empty, before any results are added.
        if (searchList.size() <= 0) {
            rebuildData(searchList, searchAdapter);
            searchAdapter = new ConversationSelectSendAdapter(this, searchList, selectList);

            searchListView.setAdapter(searchAdapter);
        }

        // The presenter is handed groupLists on every search change; filterData then reads it.
        mPresenter.handleGroupList(groupLists);
    }

    private void filterData(String filterStr) {
        initSearchAdapter();

        // An empty query returns to the conversation list; otherwise the results are rebuilt from
        // scratch.
        if (TextUtils.isEmpty(filterStr)) {
            changeView();
        } else {
            searchList.clear();

            for (SelectSubgroup.DataBean dataBean : groupLists) {
                String name = dataBean.getUsername();
                // A name matches if it contains the query or its spelling starts with it; groups
                // are added before friends, then rebuildData re-sorts everything by sort letter.
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    searchList.add(dataBean);
                }
            }

            for (SelectSubgroup subgroup : friendLists) {
                for (SelectSubgroup.DataBean dataBean : subgroup.getData()) {
                    String name = dataBean.getUsername();
                    if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                        searchList.add(dataBean);
                    }
                }
            }
        }

        rebuildData(searchList, searchAdapter);
    }

    private void changeView() {
        initConversation();
    }

    public void notifyData() {
        // Rebuilt from selectList each time, so the map holds exactly the current selection for
        // the adapters' checked state.
        mSelectMap.clear();
        for (SelectSubgroup.DataBean dataBean : selectList) {
            mSelectMap.put(dataBean.getRoomId() + dataBean.getRoomType(), dataBean);
        }

        if (selectList.size() > 0) {
            rcvView.setVisibility(View.VISIBLE);
        } else {
            rcvView.setVisibility(View.GONE);
        }

        rightTv.setText("确定(" + selectList.size() + ")");

        if (elvConversationAdapter != null) {
            elvConversationAdapter.notifyDataSetChanged();
        }

        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubGroupFriendListResult(List<SelectSubgroup> datas) {
        // A null result keeps the previous list; otherwise it replaces friendLists, which
        // filterData searches.
        if (datas != null) {
            friendLists.clear();
            friendLists.addAll(datas);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupOpEven) {
        // Only a group-dismiss event closes the screen; other event names fall through.
        switch (groupOpEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS: {
                this.finish();
                break;

            }

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
