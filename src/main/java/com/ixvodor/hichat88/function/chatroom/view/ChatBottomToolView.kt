/*
 * Implements a chat room's bottom input bar, with a text box that supports @mentions and inline
 * emoji, an emotion panel, a function panel for album, camera and files, voice recording, a voice
 * call button, a reply and attachment preview, mute and blacklist banners, and draft saving. Taps,
 * text changes and emotion or recorder callbacks all come into this one view, which switches panel
 * visibility and shows the send button's mode through the drawable level of ivBtnRight. Sending
 * goes through send(), which picks a message type from the reply state, the text and the first
 * attached file, then hands everything to ChatRoomUIAction. bindAction must run before any click
 * or typed "@", and initEmotionFragment before the emotion tabs respond. initDraftData loads a
 * room's saved text into the box and checkAndSaveDraft writes it back.
 */
package com.ixvodor.hichat88.function.chatroom.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.lcw.library.imagepicker.ImagePicker
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.SimpleUserInfo
import com.ixvodor.hichat88.bean.emoji.Emoticon
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.msg.ChatMessage
import com.ixvodor.hichat88.bean.msg.DraftData
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.chatroom.emotion.EmotionViewPageFragment
import com.ixvodor.hichat88.function.chatroom.emotion.editemotion.EditEmotionActivity
import com.ixvodor.hichat88.function.chatroom.filepick.FilePickActivity
import com.ixvodor.hichat88.function.chatroom.filepick.PickAndTakePhotoActivity
import com.ixvodor.hichat88.function.chatroom.listener.ChatRoomUIAction
import com.ixvodor.hichat88.function.chatroom.listener.EmotionClickCallBack
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper
import com.ixvodor.hichat88.function.chatroom.voicecall.VoiceCallManager
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.DraftDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.util.AlbumGlideLoader
import com.ixvodor.hichat88.function.util.HyperLinkUtil
import com.ixvodor.hichat88.view.MicTextView
import com.ixvodor.hichat88.view.dialog.ChatInputDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * A FrameLayout that inflates its own layout and acts as the click listener, text watcher, emotion
 * callback and recorder callback for its children, so all input events arrive in this one object.
 */
class ChatBottomToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, TextWatcher, EmotionClickCallBack, MicTextView.FileCreatedCallBack {
    lateinit var ivBtnShowFaces: ImageView
    lateinit var ivBtnMore: ImageView
    lateinit var ivBtnRight: ImageView
    lateinit var etInputView: EditText
    /**
     * Holds the quoted reply message and the list of attached files, and both feed into send() and
     * into the send button state.
     */
    lateinit var rlyReplayView: ReplyView
    private lateinit var tvStartRecord: MicTextView
    private lateinit var ivBtnShowInput: ImageView
    private lateinit var llyFunctionBtns: LinearLayout
    private lateinit var tvFunctionPickImage: TextView
    private lateinit var tvFunctionTakePhoto: TextView
    private lateinit var tvFunctionSendFile: TextView
    private lateinit var flyRootEmotionContentContainer: FrameLayout
    private lateinit var flyRootEmotion: FrameLayout
    private var emotionViewPageFragment: EmotionViewPageFragment? = null
    private lateinit var ivEmotionTypeOne:ImageView
    private lateinit var ivEmotionTypeTwo:ImageView
    private lateinit var ivEmotionTypeThree:ImageView
    private lateinit var uiAction: ChatRoomUIAction
    private lateinit var tvNoTolking: TextView
    private lateinit var tvBlackList: TextView
    private lateinit var ivBtnPhone: ImageView
    private lateinit var viewServicePadding: View
    /**
     * Read when the text becomes empty or when switching away from recording: while it is true,
     * the right button goes to level 3, which opens the album, rather than the empty or send
     * state.
     */
    private var isServiceMode = false // 是否是客服模式
    /**
     * Set only by enableEditText; while it is true, text entry goes through ChatInputDialog
     * instead of the inline keyboard, and emoji are inserted at selectionEnd.
     */
    private var isAssistantDialog = false //是否是小助手
    private lateinit var flyEditView: FrameLayout
    /**
     * Insertion point for emoji while in assistant mode, supplied from outside through
     * setSelectionEnd, because the inline EditText is unfocusable then and its own selection
     * cannot be used.
     */
    private var selectionEnd = 0

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        // Inflating with this as the root attaches the layout directly under this FrameLayout, so
        // viewRoot and this view are the same object.
        val viewRoot = FrameLayout.inflate(context, R.layout.view_chat_bottom_tool, this)
        viewServicePadding = viewRoot.findViewById(R.id.viewServicePadding)
        ivBtnMore = viewRoot.findViewById(R.id.ivBtnMore)
        ivBtnMore.setOnClickListener(this)
        ivBtnPhone = viewRoot.findViewById(R.id.ivBtnPhone)
        ivBtnPhone.setOnClickListener(this)
        ivBtnRight = viewRoot.findViewById(R.id.ivBtnRight)
        ivBtnRight.setOnClickListener(this)
        tvStartRecord = viewRoot.findViewById(R.id.tvStartRecord)
        tvStartRecord.setFileCreatedCallBack(this)
        ivBtnShowFaces = viewRoot.findViewById(R.id.ivBtnShowFaces)
        ivBtnShowFaces.setOnClickListener(this)
        ivBtnShowInput = viewRoot.findViewById(R.id.ivBtnShowInput)
        ivBtnShowInput.setOnClickListener(this)
        etInputView = viewRoot.findViewById(R.id.etInputView)
        etInputView.addTextChangedListener(this)
        etInputView.setOnClickListener(this)
        // The filter returns the typed text unchanged and is used only to notice a lone "@" and
        // open the member picker. A longer paste that contains "@" does not open the picker,
        // because the length must be exactly 1.
        etInputView.filters = arrayOf(
            InputFilter { text, start, end, dest, dstart, dend ->
                if (text.length == 1 && "@" == text.toString()) {
                    uiAction.showAtMemberDialog(etInputView)
                }
                text
            }
        )
        flyEditView = viewRoot.findViewById(R.id.flyEditView)
        llyFunctionBtns = viewRoot.findViewById(R.id.llyFunctionBtns)
        llyFunctionBtns.setOnClickListener(this)
        tvFunctionPickImage = viewRoot.findViewById(R.id.tvFunctionPickImage)
        tvFunctionPickImage.setOnClickListener(this)
        tvFunctionTakePhoto = viewRoot.findViewById(R.id.tvFunctionTakePhoto)
        tvFunctionTakePhoto.setOnClickListener(this)
        tvFunctionSendFile = viewRoot.findViewById(R.id.tvFunctionSendFile)
        tvFunctionSendFile.setOnClickListener(this)
        tvNoTolking = viewRoot.findViewById(R.id.tvNoTolking)
        tvBlackList = viewRoot.findViewById(R.id.tvBlackList)
        flyRootEmotion = viewRoot.findViewById(R.id.flyRootEmotion)
        flyRootEmotionContentContainer = viewRoot.findViewById(R.id.flyRootEmotionContentContainer)
        rlyReplayView = viewRoot.findViewById(R.id.rlyReplayView)
        // When the reply or attachment preview is removed, the send button goes back to its empty
        // state unless text is still typed.
        rlyReplayView.onRemoveListener = {
            sendStatus(if (!TextUtils.isEmpty(etInputView.text)) 1 else 0)
        }
        ivEmotionTypeOne = viewRoot.findViewById(R.id.ivEmotionTypeOne)
        ivEmotionTypeTwo = viewRoot.findViewById(R.id.ivEmotionTypeTwo)
        ivEmotionTypeThree = viewRoot.findViewById(R.id.ivEmotionTypeThree)
        ivEmotionTypeOne.setOnClickListener(this)
        ivEmotionTypeTwo.setOnClickListener(this)
        ivEmotionTypeThree.setOnClickListener(this)
        tvNoTolking.setOnClickListener(this)
        tvBlackList.setOnClickListener(this)
        // Starts in the "can speak" state, with the mute banner hidden and input enabled.
        setSpeakingState(0)
    }

    /**
     * Restores a room's draft. The box is cleared first so that text from another room never
     * remains. The quoted reply is restored only if its message still exists in the message
     * database.
     */
    fun initDraftData(room: HChatRoom?) {
        val draftData: DraftData? = DraftDbUtils.getDraftData(room)
        etInputView.setText("")
        if (draftData != null) {
            if (draftData.contentType == MessageType.TYPE_REPLY ||
                draftData.contentType == MessageType.TYPE_REPLY_AT) {
                val replayMessage = MessageDbUtils.queryMsgById(draftData.replyMsgId)
                if (replayMessage != null) {
                    setReplyMessage(true, replayMessage)
                }
            }
            // Posted to the view's queue, so the draft text is applied after the current pass and
            // after the reply state set above. HyperLinkUtil receives the conversation id together
            // with the raw draft string.
            etInputView.post(Runnable {
                HyperLinkUtil.handleDraftText(
                    etInputView,
                    draftData.contentString,
                    draftData.conversationId
                )
            })
        }
    }

    /**
     * With an empty box, no draft is written. The room's lastMsgTime is only brought in line with
     * the newest stored message, and an update event is posted only when the two differ. With text
     * typed, a draft is saved and the room is stamped with the service time.
     */
    fun checkAndSaveDraft(room: HChatRoom?) {
        val content = etInputView.text.toString()
        if (TextUtils.isEmpty(content)) {
            if (room != null) {
                val lastMessage = MessageDbUtils.queryLastMessage(
                    room.conversationId,
                    room.conversationType
                )
                if (null != lastMessage && room.lastMsgTime != lastMessage.createTimestamp) {
                    room.lastMsgTime = lastMessage.createTimestamp
                    ChatRoomDbUtils.insertOrUpdateRoom(room)
                    val baseEven = BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED)
                    EventBus.getDefault().post(baseEven)
                }
            }
        } else {
            if (room != null) {
                val draftData = DraftData()
                draftData.userId = UserDataManege.instance.userData.id
                draftData.conversationId = room.conversationId
                draftData.conversationType = room.conversationType
                // A draft made while replying is always stored as TYPE_REPLY, even when it
                // contains mentions. Mentions are kept by serialising the box through
                // AtFunctionHelper.formAtString instead of taking the plain text.
                val model = rlyReplayView.replyMessage
                if (null != model) {
                    draftData.replyMsgId = model.msgId
                    draftData.contentType = MessageType.TYPE_REPLY
                    if (!AtFunctionHelper.checkIsAtMessage(etInputView)) {
                        draftData.contentString = etInputView.text.toString()
                    } else {
                        draftData.contentString = AtFunctionHelper.formAtString(etInputView)
                    }
                } else {
                    draftData.replyMsgId = 0
                    draftData.contentType = MessageType.TYPE_TEXT
                    if (!AtFunctionHelper.checkIsAtMessage(etInputView)) {
                        draftData.contentString = etInputView.text.toString()
                    } else {
                        draftData.contentString = AtFunctionHelper.formAtString(etInputView)
                    }
                }
                DraftDbUtils.saveDraftData(draftData)
                val oldRoom = ChatRoomDbUtils.getRoom(
                    room.conversationId,
                    room.conversationType
                )
                // The create event is posted only when the room has no stored record yet, and it
                // is posted before the insert below, so listeners learn of the new room first and
                // then get the general update event.
                if (oldRoom == null) {
                    val baseEven = BaseEven(EvenName.CREATE_CHATROOM)
                    baseEven.setEvenObject(room)
                    EventBus.getDefault().post(baseEven)
                }
                // The room's last-message time becomes the current service timestamp, so the room
                // is treated as updated at the moment the draft was saved.
                room.lastMsgTime = TimeUtil.getServiceTimestamp()
                ChatRoomDbUtils.insertOrUpdateRoom(room)
                val baseEven = BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED)
                EventBus.getDefault().post(baseEven)
            }
        }
    }

    override fun onClick(v: View?) {
        // Runs for every click handled here, including the emotion tabs and the inert
        // function-panel background, so the message list jumps to its end on any bottom-bar
        // interaction.
        uiAction.scrollToLastMessage()
        when (v?.id) {
            // The tabs map to fragment types out of order: the first tab is TYPE_EMOJI, the second is TYPE_EMOJI_T and
            // the third is TYPE_PIC. Tabs do nothing until initEmotionFragment has run.
            R.id.ivEmotionTypeOne -> {
                emotionViewPageFragment?.let {
                    ivEmotionTypeOne.setBackgroundColor(Color.WHITE)
                    ivEmotionTypeTwo.setBackgroundColor(Color.parseColor("#f7f7f7"))
                    ivEmotionTypeThree.setBackgroundColor(Color.parseColor("#f7f7f7"))
                    it.switchType(EmotionViewPageFragment.TYPE_EMOJI)
                }
            }
            R.id.ivEmotionTypeTwo -> {
                emotionViewPageFragment?.let {
                    ivEmotionTypeTwo.setBackgroundColor(Color.WHITE)
                    ivEmotionTypeThree.setBackgroundColor(Color.parseColor("#f7f7f7"))
                    ivEmotionTypeOne.setBackgroundColor(Color.parseColor("#f7f7f7"))
                    it.switchType(EmotionViewPageFragment.TYPE_EMOJI_T)
                }
            }
            R.id.ivEmotionTypeThree -> {
                emotionViewPageFragment?.let {
                    ivEmotionTypeThree.setBackgroundColor(Color.WHITE)
                    ivEmotionTypeOne.setBackgroundColor(Color.parseColor("#f7f7f7"))
                    ivEmotionTypeTwo.setBackgroundColor(Color.parseColor("#f7f7f7"))
                    it.switchType(EmotionViewPageFragment.TYPE_PIC)
                }
            }
            // Tapping the box closes both panels. A dialog opens only in assistant mode; otherwise
            // the EditText's normal focus handling brings up the keyboard.
            R.id.etInputView ->{
                flyRootEmotion.visibility = GONE
                llyFunctionBtns.visibility = GONE
                ivBtnShowFaces.visibility = VISIBLE

                ivBtnShowInput.visibility = GONE
                handleChatInputDialog()
            }
            R.id.ivBtnMore -> {
                flyRootEmotion.visibility = GONE
                llyFunctionBtns.visibility = VISIBLE
                ivBtnShowFaces.visibility = VISIBLE

                ivBtnShowInput.visibility = GONE
                // Level 1 (send) if there is text or at least one attached file, otherwise level
                // 0. This is set directly, so in service mode it replaces level 3 while the
                // function panel is open.
                ivBtnRight.drawable.level = if (!TextUtils.isEmpty(etInputView.text) || rlyReplayView.files.size > 0) 1 else 0
                tvStartRecord.visibility = GONE
                etInputView.visibility = VISIBLE
                KeyboardHelper.hideKeyboard(ivBtnMore)
            }
            R.id.ivBtnPhone -> {
                // Both phone-state and record-audio permissions are required. If either is
                // missing, the request goes through uiAction and the call is not started on this
                // tap.
                if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)) {
                    VoiceCallManager.get().startVoiceCallActivity(
                            UiUtil.getContext(),
                            uiAction.chatRoomData
                    )
                } else {
                    uiAction.requestPermissions(
                        UiUtil.getString(R.string.request_permission_record_audio),
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE

                    )
                }
            }
            R.id.ivBtnRight -> {
                // The drawable level serves as a mode switch: 0 does nothing, 1 sends, 2 leaves
                // the recording view for text entry, and 3 opens the album.
                when (ivBtnRight.drawable.level) {
                    0 -> {
                    }
                    1 -> {
                        // Trimming rejects text made only of whitespace. For example, "  " with no
                        // files shows the toast and returns, while "  " with one attached image
                        // still sends.
                        if ((etInputView.text == null || TextUtils.isEmpty(
                                etInputView.text.trim()
                            )
                                    )
                            && rlyReplayView.files.size == 0
                        ) {
                            ToastUtil.showInfo("发送消息不能为空")
                            return
                        }
                        send()
                    }
                    2 -> {
                        // Leaving the recording view restores the text box, with the right button
                        // set to album mode in service mode or to send mode otherwise.
                        if (isServiceMode) {
                            ivBtnRight.drawable.level = 3
                        } else {
                            ivBtnRight.drawable.level = 1
                        }
                        tvStartRecord.visibility = GONE
                        etInputView.visibility = VISIBLE
                        showSoftInput()
                    }
                    3 -> {
                        PickAndTakePhotoActivity.openAlbum( context)
                    }
                }
            }
            R.id.ivBtnShowFaces -> {
                ivBtnShowFaces.visibility = GONE
                ivBtnShowInput.visibility = VISIBLE
                // If the function panel is open, the two panels are swapped directly. Otherwise
                // the keyboard is told to hide first, and the emotion panel is shown 50 ms later
                // through showEmotionRunnable.
                if (llyFunctionBtns.visibility == VISIBLE) {
                    llyFunctionBtns.visibility = GONE
                    flyRootEmotion.visibility = VISIBLE
                } else {
                    KeyboardHelper.hideKeyboard(ivBtnShowFaces)
                    postDelayed(showEmotionRunnable, 50)
                }
            }
            R.id.ivBtnShowInput -> {
                llyFunctionBtns.visibility = GONE
                ivBtnShowInput.visibility = GONE
                flyRootEmotion.visibility = GONE
                ivBtnShowFaces.visibility = VISIBLE
                // The reverse swap: the panels close now, and the keyboard or the assistant dialog
                // comes up 50 ms later.
                postDelayed(emotionPanelVisible, 50)
            }
            R.id.llyFunctionBtns -> {
            }
            R.id.tvFunctionPickImage -> {
                // Up to 9 items, images and videos, of one type per pick and at most one video,
                // without a camera tile or cropping. The result comes back to the hosting Activity
                // under request code 10086.
                val imagePicker = ImagePicker.getInstance()
                    .setTitle("相册").setCropImage(false).setMaxCount(9).showCamera(false)
                    .showVideo(true).setOnlyOneVideo(true).filterGif(false)
                    .setSingleType(true).showImage(true).setImageLoader(AlbumGlideLoader())
                    .setCropImage(0).setOpenCamera(false)
                // The cast requires that this view was inflated with an Activity context; any
                // other Context throws here.
                imagePicker.start(context as Activity, 10086)
            }
            R.id.tvFunctionTakePhoto -> {
                // Without camera permission, a toast is shown and the permission is requested; the
                // camera does not open on this tap.
                if (EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                    val imagePicker = ImagePicker.getInstance()
                        .setCropImage(true).setMaxCount(9).setOnlyOneVideo(true).showCamera(false)
                        .showVideo(false).filterGif(false).setSingleType(true).showImage(false)
                        .setImageLoader(AlbumGlideLoader()).setCropImage(0).setOpenCamera(true)
                    imagePicker.start(context as Activity, 10086)
                } else {
                    ToastUtil.showInfo(R.string.request_permission_camera_audio)
                    uiAction.requestPermissions(UiUtil.getString(R.string.request_permission_camera_audio), Manifest.permission.CAMERA)
                }
            }
            R.id.tvFunctionSendFile -> {
                FilePickActivity.start(context, true)
            }
        }
    }

    /**
     * Both runnables are fields, so each postDelayed call reuses the same instance.
     */
    private val showEmotionRunnable = Runnable { flyRootEmotion.visibility =  VISIBLE }

    private val emotionPanelVisible = Runnable { if (isAssistantDialog) {
        handleChatInputDialog()
    } else {
        KeyboardHelper.showKeyboard()
    } }

    private fun isReply(): Boolean {
        return rlyReplayView.replyMessage != null
    }

    /**
     * Collects the mention list first, then picks the message type. A reply without files becomes
     * TYPE_REPLY, and a reply with files gets the reply variant for video, image or other file.
     * Outside a reply, only files[0]'s path decides the media family. The plain media type is used
     * only when the text is empty and there is a single file; any text or a second file moves it
     * to the matching "_TEXT" type. For example, an empty box with one image gives TYPE_IMAGE, and
     * "hi" with one video gives TYPE_VIDEO_TEXT.
     */
    private fun send() {
        var content = ""
        var msgType = MessageType.TYPE_TEXT
        val atUsers: List<SimpleUserInfo> = AtFunctionHelper.returnAtListData(etInputView)
        if (isReply()) {
            var type = MessageType.TYPE_REPLY
            if (rlyReplayView.files.size > 0) {
                if (MediaFileUtil.isVideoFileType(rlyReplayView.files[0].originPath)) {
                    type = MessageType.TYPE_REPLY_VIDEO
                } else if (MediaFileUtil.isImageFileType(rlyReplayView.files[0].originPath)) {
                    type = MessageType.TYPE_REPLY_IMG
                } else {
                    type = MessageType.TYPE_REPLY_FILE
                }
                msgType = type
                // In this branch the content is the plain trimmed text, so formAtString is not
                // applied even if the text has mentions, although atUsers is still passed on.
                content = etInputView.text.toString().trim()
            } else {
                if (!AtFunctionHelper.checkIsAtMessage(etInputView)) {
                    content = etInputView.text.toString().trim()
                } else {
                    content = AtFunctionHelper.formAtString(etInputView)
                }
                msgType = MessageType.TYPE_REPLY
            }
        } else {
            if (!AtFunctionHelper.checkIsAtMessage(etInputView)) {
                content = etInputView.text.toString().trim()
            } else {
                content = AtFunctionHelper.formAtString(etInputView)
            }
            if (rlyReplayView.files.size > 0) {
                if (MediaFileUtil.isVideoFileType(rlyReplayView.files[0].originPath)) {
                    if (TextUtils.isEmpty(content) && rlyReplayView.files.size <= 1) {
                        msgType = MessageType.TYPE_VIDEO
                    } else {
                        msgType = MessageType.TYPE_VIDEO_TEXT
                    }
                } else if (MediaFileUtil.isImageFileType(rlyReplayView.files[0].originPath)) {
                    if (TextUtils.isEmpty(content) && rlyReplayView.files.size <= 1) {
                        msgType = MessageType.TYPE_IMAGE
                    } else {
                        msgType = MessageType.TYPE_IMAGE_TEXT
                    }
                } else if (MediaFileUtil.isMP3(rlyReplayView.files[0].originPath)) {
                    if (TextUtils.isEmpty(content) && rlyReplayView.files.size <= 1) {
                        msgType = MessageType.TYPE_MP3
                    } else {
                        msgType = MessageType.TYPE_FILE_TEXT
                    }
                } else {
                    if (TextUtils.isEmpty(content) && rlyReplayView.files.size <= 1) {
                        msgType = MessageType.TYPE_DOC
                    } else {
                        msgType = MessageType.TYPE_FILE_TEXT
                    }
                }
            } else {
                msgType = MessageType.TYPE_TEXT
            }
        }
        uiAction.sendMessage(rlyReplayView.replyMessage, content, msgType, atUsers, rlyReplayView.files)
        // Clearing the text triggers afterTextChanged, which resets the send button. closeReply
        // then dismisses the quoted message.
        etInputView.text.clear()
        rlyReplayView.closeReply()
    }

    /**
     * Shows the keyboard, or the input dialog in assistant mode, and sets the face and keyboard
     * toggles to their "keyboard showing" state.
     */
    private fun showSoftInput() {
        ivBtnShowInput.visibility = GONE
        ivBtnShowFaces.visibility = VISIBLE
        if (isAssistantDialog) {
            handleChatInputDialog()
        } else {
            KeyboardHelper.showKeyboard()
        }
    }

    //---------------------------------公共函数-----------------------------------
    /**
     * 设置是否显示语音通话
     */
    fun setPhoneCallVisible(isShow: Boolean) {
        ivBtnPhone.visibility = if (isShow) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Goes through callOnClick so that the same permission check runs as for a real tap; if the
     * call button is hidden, only a toast is shown.
     */
    fun clickPhoneCall() {
        if (ivBtnPhone.visibility == VISIBLE) {
            ivBtnPhone.callOnClick()
        } else {
            ToastUtil.showInfo("语音通话功能已关闭")
        }
    }

    /**
     * 初始化表情fragment
     *
     * @param fragmentManager
     */
    fun initEmotionFragment(fragmentManager: FragmentManager) {
        // Each call creates a new fragment and replaces whatever is in the container.
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // cost of the transaction not being kept if that state is restored.
        emotionViewPageFragment = EmotionViewPageFragment.getInstance(EmotionViewPageFragment.TYPE_EMOJI)
        emotionViewPageFragment!!.setEmotionClickCallBack(this)
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.flyRootEmotionContentContainer, emotionViewPageFragment!!)
            .commitAllowingStateLoss()
    }

    fun refreshMyEmotionList() {
        emotionViewPageFragment?.refreshMyList()
    }

    fun bindAction(action: ChatRoomUIAction) {
        this.uiAction = action
    }

    /**
     * Closes at most one panel per call, checking the function panel before the emotion panel, and
     * returns false when it closed one. It returns true only when neither panel was open, so a
     * back-press handler can pass the press on.
     */
    fun checkAndHideAllBottom(): Boolean {
        if (llyFunctionBtns.visibility == VISIBLE) {
            llyFunctionBtns.visibility = GONE
            return false
        } else if (flyRootEmotion.visibility == VISIBLE) {
            flyRootEmotion.visibility = GONE
            ivBtnShowInput.visibility = GONE
            ivBtnShowFaces.visibility = VISIBLE
            return false
        }
        return true
    }

    /**
     * 设置禁言状态
     */
    fun handleSpeakState(groupInfo: GroupInfo?) {
        if (groupInfo == null) return
        //0不能发言 1能
        if (groupInfo.isAdmin == 2) {
            setSpeakingState(0)
            return
        }
        val isSelfMuted: Boolean
        var groupMember = GroupMemberDbUtils.getGroupMember(
            groupInfo.id.toInt(), UserDataManege.instance.userData.id.toInt())
        isSelfMuted = groupMember != null && "0" == groupMember.accountSpeak
        if (groupInfo.isAdmin == 1) {
            //管理员
            setSpeakingState(if (isSelfMuted) 1 else 0)
        } else {
            if (groupInfo.groupSpeak == 0) {
                setSpeakingState(2)
            } else {
                setSpeakingState(if (isSelfMuted) 1 else 0)
            }
        }
    }

    /**
     * State 0 enables input. States 1 and 2 show the banner text, disable input, hide the keyboard
     * and close an open panel. Any other value is ignored.
     */
    fun setSpeakingState(state: Int) {
        when (state) {
            0 -> {
                tvNoTolking.visibility = GONE
                etInputView.isEnabled = true
            }
            1 -> {
                tvNoTolking.text = "您已被禁言"
                tvNoTolking.visibility = VISIBLE
                etInputView.isEnabled = false
                KeyboardHelper.hideKeyboard(etInputView)
                checkAndHideAllBottom()
            }
            2 -> {
                tvNoTolking.text = "全员禁言"
                tvNoTolking.visibility = VISIBLE
                etInputView.isEnabled = false
                KeyboardHelper.hideKeyboard(etInputView)
                checkAndHideAllBottom()
            }
        }
    }

    /**
     * 设置是否显示黑名单
     */
    fun showBlackState(isInBlack: Boolean) {
        tvBlackList.visibility = if (isInBlack) VISIBLE else GONE
    }

    fun setReplyMessage(isShow: Boolean, model: ChatMessage?) {
        rlyReplayView.setReplyViewState(isShow, model)
    }

    //---------------------------------公共函数----------------------------------
    //--------------------------------文本监听函数----------------------------------
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The service-mode branch sets level 3 directly and skips sendStatus, so its padding is left
     * as it was. Otherwise an empty box with no files gives state 0, and an empty box with an
     * attachment, or any text, gives state 1.
     */
    override fun afterTextChanged(s: Editable?) {
        val content = etInputView.text.toString()
        if (TextUtils.isEmpty(content)) {
            if (isServiceMode) {
                ivBtnRight.setImageLevel(3)
            } else {
                if (rlyReplayView.files.size == 0) {
                    sendStatus(0)
                } else {
                    sendStatus(1)
                }
            }
        } else {
            sendStatus(1)
        }
    }

    //--------------------------------文本监听函数----------------------------------
    //--------------------------------表情回调函数----------------------------------
    override fun onPickEmotion(emoticon: Emoticon) {
        // isDeleteFlag 2 entries are ignored. Flag 1 is the delete key of the emotion grid, and
        // the code sends it to the EditText as a real DEL key down and up, so the box handles it
        // exactly like a backspace.
        if (emoticon.isDeleteFlag == 2) {
            return
        }
        if (emoticon.isDeleteFlag == 1) {
            //人为制造删除按钮的点击
            val keyDown =
                KeyEvent(
                    MotionEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL
                )
            val keyUp =
                KeyEvent(
                    MotionEvent.ACTION_UP,
                    KeyEvent.KEYCODE_DEL
                )
            etInputView.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown)
            etInputView.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp)
        } else if (!TextUtils.isEmpty(emoticon.id) && !TextUtils.isEmpty(emoticon.tag)) {
            // If no drawable resource exists for the id (resId 0), nothing is inserted.
            val resId = UiUtil.getEmotionResId(emoticon.id)
            if (resId != 0) {
                val tag = emoticon.tag
                // The emoji tag text stays in the Editable with a 20dp image drawn over it, so
                // toString() and draft saving still see the tag characters.
                val spannableString = SpannableStringBuilder(tag)
                val drawable = UiUtil.getDrawable(resId)
                drawable.setBounds(0, 0, UiUtil.dip2px(20), UiUtil.dip2px(20))
                val span = ImageSpan(drawable)
                spannableString.setSpan(span, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val editable = etInputView.text
                var index = if (isAssistantDialog) {
                    selectionEnd
                } else {
                    etInputView.selectionEnd // 开始添加的位置
                }
                // The emoji is inserted at the cursor, or appended when the index is at or past
                // the end. An index equal to the length is appended, which gives the same result.
                if (index < editable.length) {
                    editable.insert(index, spannableString)
                } else {
                    editable.append(spannableString)
                }
            }
        }
    }

    override fun onPickPic(pictureInfo: LocalFile) {
        // A picture from the emotion panel is sent straight away as TYPE_IMAGE and does not touch
        // the text box, the reply or the attachments.
        uiAction.sendFilesMessageWithUploadFile(pictureInfo, MessageType.TYPE_IMAGE)
    }

    override fun turnPicEditActivity() {
        //跳转到页面
        EditEmotionActivity.start(context)
    }

    /**
     * Called by MicTextView once a recording file exists. The duration comes in seconds and is
     * stored in milliseconds, so 3 becomes 3000. createTime is the file's last-modified time in
     * milliseconds, as a string.
     */
    override fun sendRecordFile(name: String, size: Long, path: String, duration: Int) {
        val localFile = LocalFile()
        localFile.fileName = name
        localFile.originPath = path
        localFile.fileLength = size
        localFile.duration = duration.toLong() * 1000
        localFile.fileType = MessageType.TYPE_VOICE_RECORD
        localFile.createTime = File(path).lastModified().toString()
        val list: MutableList<LocalFile> = java.util.ArrayList()
        list.add(localFile)
        // The reply is passed as null and the reply view is left as it is, so a voice note never
        // quotes the message being replied to.
        uiAction.sendMessage(
            null,
            null,
            MessageType.TYPE_VOICE_RECORD,
            null,
            list
        )
    }
    //--------------------------------表情回调函数--------------------------------
    /**
     * 检查并移除删除消息中的回复
     * @param msgList
     */
    fun checkReplyViewIsIndeleteMsg(msgList: List<ChatMessage?>?) {
        // The check uses List.contains, so it depends on ChatMessage equality. The reply bar is
        // closed only if the quoted message is in the deleted list.
        val currentReplyMessage = rlyReplayView.replyMessage
        if (currentReplyMessage != null && msgList != null && msgList.isNotEmpty()) {
            if (msgList.contains(currentReplyMessage)) {
                setReplyMessage(false, null)
            }
        }
    }

    /**
     * 发送按钮的样式
     */
    fun sendStatus(type: Int) {
        // Type 0 is the empty state with 14dp padding, and type 1 is the send state with 12dp
        // padding, which draws the icon slightly larger. Other values change nothing.
        when (type) {
            0 -> {
                val padding = UiUtil.dip2px(14)
                ivBtnRight.setPadding(padding, padding, padding, padding)
                ivBtnRight.setImageLevel(type)
            }
            1 -> {
                val padding = UiUtil.dip2px(12)
                ivBtnRight.setPadding(padding, padding, padding, padding)
                ivBtnRight.setImageLevel(type)
            }
        }
    }

    /**
     * 设置相册返回的文件
     *
     * @param file
     */
    fun setSelectedFiles(file: List<LocalFile>?) {
        // A null list is ignored. A non-null list, even an empty one, replaces the attachments and
        // forces the send state.
        if (file != null) {
            rlyReplayView.files = file
            sendStatus(1)
        }
    }

    fun setAit(name: String, uid: Int) {
        // Adds "@name" tied to uid through AtFunctionHelper, which records the mention so that
        // returnAtListData and formAtString can find it later.
        AtFunctionHelper.handleText(etInputView, "@$name", uid)
    }

    /**
     * 小助手聊天板的样式修改.
     */
    fun enableEditText() {
        // Once unfocusable, the EditText can no longer take keyboard input, and taps go to
        // onClick, which opens ChatInputDialog because the assistant flag is now set.
        etInputView.clearFocus()
        etInputView.isFocusable = false
        isAssistantDialog = true
    }

    /**
     * Created on first use and reused afterwards; it receives this view.
     */
    private val inputDialog by lazy {
        ChatInputDialog(context, this)
    }

    /**
     * Does nothing outside assistant mode. The listeners are set again each time before show().
     */
    private fun handleChatInputDialog() {
        if (isAssistantDialog) {
            // A first back press hides the keyboard and dismisses the dialog. Returning false
            // leaves the key event unconsumed, so the dialog's default handling still runs.
            inputDialog.setOnKeyListener { dia, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    KeyboardHelper.hideKeyboard(etInputView)
                    dia.dismiss()
                }
                false
            }
            inputDialog.setOnDismissListener { uiAction.onChatInputHide() }
            inputDialog.show()
            // After 400 ms, the on-screen Y of the dialog's input area is passed to uiAction,
            // which is then notified that the chat input is showing.
            postDelayed({
                val dialogY = getLocationOnScreenY(inputDialog.findViewById(R.id.llInputContent))
                uiAction.onChatInputShow(dialogY)
            }, 400)
        }
    }

    fun setSelectionEnd(selectionEnd: Int) {
        this.selectionEnd = selectionEnd
    }

    fun getLocationOnScreenY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // getLocationOnScreen fills index 0 with x and index 1 with y, so only the vertical screen
        // position is returned.
        return location[1]
    }
}
