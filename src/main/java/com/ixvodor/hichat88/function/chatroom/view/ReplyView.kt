/*
 * Shows the bar above the chat input: a preview of the message being quoted (sender, short summary
 * and a cover or file-type icon) and a horizontal strip of pending attachments, each of which can
 * be shown or hidden. setReplyViewState fills or clears the preview, and the files property loads
 * the strip's adapter. Both go through switchReplyOrNormalView, which works out visibility from
 * the shared isReply flag and the adapter's item count. Removing the last attachment hides the
 * strip, and the whole view too unless a quote is showing, then calls onRemoveListener.
 */
package com.ixvodor.hichat88.function.chatroom.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.msg.ChatMessage
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.util.HyperLinkUtil
import com.ixvodor.hichat88.function.util.NameUtil
import java.io.Serializable
import java.util.Locale

class ReplyView : RelativeLayout, View.OnClickListener {
    private lateinit var ivReplyFileCover: ImageView
    private lateinit var ivPlayIco: ImageView
    private lateinit var tvReplyMsgSender: TextView
    private lateinit var tvReplyDesc: TextView
    private lateinit var ivCloseReply: ImageView
    private lateinit var rlContainer: RelativeLayout
    private lateinit var rvImg: RecyclerView
    /**
     * Called only when a removal leaves the strip empty, not on every removal, and never by
     * closing the quote preview.
     */
    var onRemoveListener: (() -> Unit)? = null
    /**
     * Holds the last isShow passed to setReplyViewState. switchReplyOrNormalView and the remove
     * handler read it to decide whether the quote container, or the whole view, stays visible.
     */
    private var isReply = false
    /**
     * First touched by initImgRv during construction, so in practice it is created as soon as the
     * view is built.
     */
    private val mAdapter: ImgAdapter by lazy {
        ImgAdapter()
    }

    /**
     * The quoted message, or null when none. It is written only inside this class: set by
     * setReplyViewState, and cleared by closeReply, the hide branch and the tvReplyDesc click.
     */
    var replyMessage: ChatMessage? = null
        private set

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * All three constructors call this, so every lateinit view is assigned before any public
     * method can run. Passing this as the root attaches the inflated layout to the view itself.
     */
    private fun initView(context: Context) {
        val rootView = inflate(context, R.layout.view_reply, this)
        ivReplyFileCover = rootView.findViewById(R.id.ivReplyFileCover)
        ivPlayIco = rootView.findViewById(R.id.ivPlayIco)
        tvReplyMsgSender = rootView.findViewById(R.id.tvReplyMsgSender)
        tvReplyDesc = rootView.findViewById(R.id.tvReplyDesc)
        ivCloseReply = rootView.findViewById(R.id.ivCloseReply)
        rlContainer = rootView.findViewById(R.id.rlContainer)
        rvImg = rootView.findViewById(R.id.rvImg)
        ivCloseReply.setOnClickListener(this)
        initImgRv()
    }

    /**
     * Empties the strip when it is on screen, then fires the close icon's click. That goes through
     * onClick into setReplyViewState(false, null), whose hide branch also empties the adapter, so
     * attachments are dropped even when isShown is false.
     */
    fun closeReply(){
        replyMessage = null
        if (rvImg.isShown){
            mAdapter.setNewInstance(null)
        }
        ivCloseReply.callOnClick()
    }

    /**
     * Shows a preview of the quoted message, or clears and hides the view.
     */
    fun setReplyViewState(isShow: Boolean, message: ChatMessage?) {
        // Set before switchReplyOrNormalView runs, because that method reads the flag. With isShow
        // true but a null message, only this flag changes: nothing is shown or cleared.
        isReply = isShow
        if (isShow && message != null) {
            switchReplyOrNormalView()
            replyMessage = message
            // The user id string is compared with senderId as text, so a senderId of 1024 matches
            // a user id of "1024" and shows the fixed self label.
            if (UserDataManege.getInstance().getUserData().id == message.senderId.toString()) {
                tvReplyMsgSender.text = "我"
            } else {
                val groupChatName = NameUtil.getGroupChatNameInConversation(
                    message.conversationId,
                    message.senderId,
                    message
                )
                tvReplyMsgSender.text = groupChatName
            }
            // There is no else branch, so a content type not listed here leaves the summary, cover
            // and play icon as the previous quote left them.
            when (message.contentType) {
                MessageType.TYPE_TEXT, MessageType.TYPE_TEXT_AT, MessageType.TYPE_REPLY, MessageType.TYPE_REPLY_AT -> {
                    HyperLinkUtil.handleMessageText(
                        tvReplyDesc,
                        message.content,
                        message.conversationId,
                        message.aitUsers
                    )
                    ivReplyFileCover.visibility = GONE
                    ivPlayIco.visibility = GONE
                }
                MessageType.TYPE_IMAGE, MessageType.TYPE_IMAGE_TEXT, MessageType.TYPE_REPLY_IMG -> {
                    tvReplyDesc.text = "图片"
                    ivReplyFileCover.visibility = VISIBLE
                    ivPlayIco.visibility = GONE
                    ivReplyFileCover.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Cover source, in order: the originPath of the first attached local file;
                    // otherwise the parsed businessBody. If neither exists, the cover keeps
                    // whatever image it already showed.
                    if (message.fileInfo != null && message.fileInfo.size > 0) {
                        ImageLoader.load((message.fileInfo[0] as LocalFile).originPath)
                            .into(ivReplyFileCover)
                    } else if (!TextUtils.isEmpty(replyMessage?.businessBody)) {
                        // Reply-image messages nest the file inside ReplyMsgBody.fileInfoBody and
                        // load its thumbnail with a placeholder. Other image types parse the body
                        // directly as a LocalFile.
                        if (message.contentType == MessageType.TYPE_REPLY_IMG) {
                            val replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(
                                replyMessage?.businessBody,
                                ReplyMsgBody::class.java
                            )
                            val localFile = replyMsgBody?.fileInfoBody
                            val thumbnailPath = localFile?.thumbnailPath
                            ImageLoader.load(thumbnailPath, R.mipmap.image_place_holder)
                                .into(ivReplyFileCover)
                        } else {
                            val localFile = ChatMessageHelper.getClassFromBusinessBody(
                                replyMessage?.businessBody,
                                LocalFile::class.java
                            )
                            ImageLoader.load(localFile?.thumbnailPath).into(ivReplyFileCover)
                        }
                    }
                }
                MessageType.TYPE_VIDEO, MessageType.TYPE_VIDEO_TEXT, MessageType.TYPE_REPLY_VIDEO -> {
                    tvReplyDesc.text = "视频"
                    ivReplyFileCover.visibility = VISIBLE
                    ivPlayIco.visibility = VISIBLE
                    ivReplyFileCover.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Same lookup order as images, with the play icon shown over the cover. The
                    // non-reply branch loads the file's downloadPath, not its thumbnail.
                    if (message.fileInfo != null && message.fileInfo.size > 0) {
                        ImageLoader.load((message.fileInfo[0] as LocalFile).originPath)
                            .into(ivReplyFileCover)
                    } else if (!TextUtils.isEmpty(replyMessage?.businessBody)) {
                        if (message.contentType == MessageType.TYPE_REPLY_VIDEO) {
                            val replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(
                                replyMessage?.businessBody,
                                ReplyMsgBody::class.java
                            )
                            val localFile = replyMsgBody?.fileInfoBody
                            val thumbnailPath = localFile?.thumbnailPath
                            ImageLoader.load(thumbnailPath, R.mipmap.image_place_holder)
                                .into(ivReplyFileCover)
                        } else {
                            val localFile = ChatMessageHelper.getClassFromBusinessBody(
                                replyMessage?.businessBody,
                                LocalFile::class.java
                            )
                            ImageLoader.load(localFile?.downloadPath).into(ivReplyFileCover)
                        }
                    }
                }
                MessageType.TYPE_DOC, MessageType.TYPE_FILE_TEXT, MessageType.TYPE_REPLY_FILE -> {
                    tvReplyDesc.text = "文件"
                    ivReplyFileCover.visibility = VISIBLE
                    ivPlayIco.visibility = GONE
                    // CENTER rather than CENTER_CROP, since the cover here is a file-type icon and
                    // not a photo.
                    ivReplyFileCover.scaleType = ImageView.ScaleType.CENTER
                    // Only businessBody is read for files; fileInfo is not checked in this branch.
                    if (replyMessage != null && replyMessage?.businessBody != null) {
                        val localFile: LocalFile?
                        if (message.contentType == MessageType.TYPE_REPLY_FILE) {
                            val replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(
                                replyMessage?.businessBody,
                                ReplyMsgBody::class.java
                            )
                            localFile = replyMsgBody?.fileInfoBody
                            // This thumbnail is replaced by the type icon below whenever the
                            // nested file has a non-empty name.
                            ImageLoader.load(
                                localFile?.thumbnailPath,
                                R.mipmap.image_place_holder
                            ).into(ivReplyFileCover)
                        } else {
                            localFile = ChatMessageHelper.getClassFromBusinessBody(
                                replyMessage?.businessBody,
                                LocalFile::class.java
                            )
                        }
                        // Example: "Report.PDF" is lowercased to "report.pdf", its extension
                        // ".pdf" picks the PDF icon, and the summary shows the lowercased name.
                        // With no dot, lastIndexOf gives -1, which is coerced to 0, so the whole
                        // name is compared, matches no case and gets the unknown icon.
                        if (localFile != null && !TextUtils.isEmpty(localFile.fileName)) {
                            val lowerPathString =
                                localFile.fileName.lowercase(Locale.getDefault())
                            val substring: String =
                                lowerPathString.substring(lowerPathString.lastIndexOf(".").coerceAtLeast(0))
                            @DrawableRes val res: Int = when (substring) {
                                ".txt" -> R.mipmap.icon_txt
                                ".xls" -> R.mipmap.icon_excel
                                ".xlsx" -> R.mipmap.icon_excel
                                ".doc" -> R.mipmap.icon_word
                                ".docx" -> R.mipmap.icon_word
                                ".ppt" -> R.mipmap.icon_ppt
                                ".pptx" -> R.mipmap.icon_ppt
                                ".pdf" -> R.mipmap.icon_pdf
                                ".mp3" -> R.mipmap.icon_music
                                else -> R.mipmap.icon_unknown
                            }
                            tvReplyDesc.text = lowerPathString
                            ImageLoader.load(res).into(ivReplyFileCover)
                        } else {
                            @DrawableRes val res = R.mipmap.icon_unknown
                            ImageLoader.load(res).into(ivReplyFileCover)
                        }
                    } else {
                        @DrawableRes val res = R.mipmap.icon_unknown
                        ImageLoader.load(res).into(ivReplyFileCover)
                    }
                }
                // Uses a fixed music icon; no file data is read.
                MessageType.TYPE_MP3 -> {
                    tvReplyDesc.text = "音乐"
                    ivReplyFileCover.visibility = VISIBLE
                    ivPlayIco.visibility = GONE
                    ivReplyFileCover.scaleType = ImageView.ScaleType.CENTER
                    @DrawableRes val res = R.mipmap.icon_music
                    ImageLoader.load(res).into(ivReplyFileCover)
                }
                // Voice messages show only a text label, with no cover.
                MessageType.TYPE_VOICE_RECORD -> {
                    tvReplyDesc.text = "语音"
                    ivReplyFileCover.visibility = GONE
                    ivPlayIco.visibility = GONE
                }
            }
        } else {
            // Resets the sender, summary, cover and strip. rlContainer keeps its old visibility,
            // but it is not seen while the whole view is GONE.
            visibility = GONE
            replyMessage = null
            tvReplyMsgSender.text = ""
            tvReplyDesc.text = ""
            ivReplyFileCover.visibility = GONE
            ivPlayIco.visibility = GONE
            mAdapter.setNewInstance(null)
        }
    }

    /**
     * Only ivCloseReply gets this listener in initView. That tap hides the preview and also
     * empties the strip.
     */
    override fun onClick(clickView: View?) {
        when (clickView?.id) {
            R.id.ivCloseReply -> {
                setReplyViewState(false, null)
            }
            R.id.tvReplyDesc -> {
                // Clears the quote and hides the view, but leaves the texts and the adapter's
                // files in place.
                replyMessage = null
                visibility = GONE
            }
        }
    }

    /**
     * Of the shown code, only this method makes the view VISIBLE. The quote container follows
     * isReply and the strip follows the adapter's item count, so callers must update either one
     * before calling it.
     */
    private fun switchReplyOrNormalView() {
        visibility = VISIBLE
        rlContainer.visibility = if (isReply) VISIBLE else GONE
        // Reads the files property, which is backed by the adapter's data.
        rvImg.visibility = if (files.size == 0) GONE else VISIBLE
    }

    /**
     * An empty list leaves the current files in place, but the visibility is still recomputed.
     * Reading returns the adapter's own list, so it reflects removals made from the strip.
     */
    var files: List<LocalFile>
        get() = mAdapter.data
        set(files) {
            // An empty list is skipped rather than loaded. Example: with isReply false, setting
            // two files shows the view with only the strip; setting an empty list afterwards keeps
            // both files and keeps the strip visible.
            if (files.size > 0) mAdapter.setNewInstance(files as MutableList<LocalFile>)
            switchReplyOrNormalView()
        }

    private fun initImgRv() {
        // A horizontal, non-reversed strip of attachment thumbnails.
        rvImg.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvImg.adapter = mAdapter
        // Child views must be registered here before the child-click listener below is called for
        // taps on them.
        mAdapter.addChildClickViewIds(R.id.ivImg, R.id.ivRemove)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivImg -> {
                    // An image tap opens the gallery at the tapped position, and a video tap opens
                    // the player with that file. Other file types do nothing.
                    if (mAdapter.getItem(position).fileType == MessageType.TYPE_IMAGE) {
                        showImage(position)
                    } else if (mAdapter.getItem(position).fileType == MessageType.TYPE_VIDEO) {
                        ShowChatVideoActivity.start(context, mAdapter.getItem(position))
                    }
                }
                R.id.ivRemove -> {
                    // After the last item is removed, the strip is hidden. The whole view is
                    // hidden only when no quote is active, and then the listener is told.
                    mAdapter.removeAt(position)
                    if (mAdapter.data.size <= 0) {
                        rvImg.visibility = GONE
                        if (!isReply)
                            visibility = GONE
                        onRemoveListener?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Builds the gallery list from every file in the adapter, whatever its type, so starPosition,
     * an adapter position, points at the same entry in imgUrlList.
     */
    private fun showImage(starPosition: Int) {
        val imgUrlList = ArrayList<ImgUrl>()
        for (localFile in mAdapter.data) {
            imgUrlList.add(ImgUrl(localFile.originPath))
        }
        val intent = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
        // The new-task flag lets startActivity be called from a Context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("IMG_DONWLOAD", false)
        intent.putExtra("IMG_CLICK_POSITION", starPosition)
        intent.putExtra("IMG_LIST_KEY", imgUrlList as Serializable)
        UiUtil.getContext().startActivity(intent)
    }

    /**
     * Binds each attachment thumbnail. Documents get an icon chosen by extension, MP3 files get
     * the music icon, and all other types load their originPath as an image.
     */
    class ImgAdapter : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_reply_img) {
        override fun convert(holder: BaseViewHolder, localFile: LocalFile) {
            val img = holder.getView<ImageView>(R.id.ivImg)
            when (localFile.fileType) {
                MessageType.TYPE_DOC -> {
                    // Unlike the quote preview, the name is not lowercased here, so only lowercase
                    // extensions match; "A.PDF" gets the unknown icon.
                    @DrawableRes val fileRes = when (val substring =
                        localFile.fileName.substring(localFile.fileName.lastIndexOf(".").coerceAtLeast(0))) {
                        ".txt" -> R.mipmap.icon_txt
                        ".xls" -> R.mipmap.icon_excel
                        ".xlsx" -> R.mipmap.icon_excel
                        ".doc" -> R.mipmap.icon_word
                        ".docx" -> R.mipmap.icon_word
                        ".ppt" -> R.mipmap.icon_ppt
                        ".pptx" -> R.mipmap.icon_ppt
                        ".pdf" -> R.mipmap.icon_pdf
                        ".mp3" -> R.mipmap.icon_music
                        else -> R.mipmap.icon_unknown
                    }
                    ImageLoader.load(fileRes).into(img)
                }
                MessageType.TYPE_MP3 -> {
                    @DrawableRes val fileRes = R.mipmap.icon_music
                    ImageLoader.load(fileRes).into(img)
                }
                else -> ImageLoader.load(localFile.originPath)
                    .into(holder.getView(R.id.ivImg))
            }
            // The play badge is shown only for video files and hidden for every other type, so
            // reused holders don't keep a stale badge.
            holder.setVisible(R.id.ivPlayIco, localFile.fileType == MessageType.TYPE_VIDEO)
        }
    }
}
