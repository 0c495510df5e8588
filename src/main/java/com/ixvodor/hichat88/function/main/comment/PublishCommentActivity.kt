/*
 * Lets a user write and publish a review of the site passed in the launching intent as a
 * RecordsBean. The screen shows the site header, four star ratings, selectable labels, an
 * anonymous toggle, an account field and a grid of picked images or one video. Pressing publish
 * runs uploadFile. When nothing is picked it calls publish at once; otherwise it uploads the files
 * first and hands the returned URLs to publish. publish sends the form, and on success
 * startSuccessActivity forwards the labels and ratings to the success screen and closes this one.
 * The shared field type (0 nothing picked, 1 images, 2 video) is set when files are picked, reset
 * when the last one is removed, and read by uploadFile, publish and the grid's add tiles.
 */
package com.ixvodor.hichat88.function.main.comment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.animation.ObjectAnimator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.lqb.CustomLinkMovementMethod
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lcw.library.imagepicker.ImagePicker
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.AccountSubmitItem
import com.ixvodor.hichat88.bean.comment.CommentCategoryBean
import com.ixvodor.hichat88.bean.comment.CommentCategoryBean.ListBean
import com.ixvodor.hichat88.bean.comment.CommentListBean.RecordsBean
import com.ixvodor.hichat88.bean.comment.SearchValueBean
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.util.AlbumGlideLoader
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar.OnRatingChangeListener

import java.io.File

/**
 * Implements the click listener only for the anonymous toggle, and the rating listener so that
 * every rating bar is kept at one star or more.
 */
class PublishCommentActivity : BaseActivity(), View.OnClickListener, OnRatingChangeListener {

    private lateinit var rvImgVideo: RecyclerView
    private lateinit var rvLabel: RecyclerView
    private lateinit var ivAnonymous: ImageView
    private lateinit var etComment: EditText
    private lateinit var etAccount: EditText
    private lateinit var tvCommentCount: TextView

    private lateinit var ivHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var avgScore: AndRatingBar
    private lateinit var tvAddress: TextView
    private lateinit var tvAvgScore: TextView
    private lateinit var tvCounts: TextView
    private lateinit var tvVideoTip: TextView
    private lateinit var avgReputation: AndRatingBar
    private lateinit var avgExtract: AndRatingBar
    private lateinit var avgService: AndRatingBar
    private lateinit var avgEvaluation: AndRatingBar
    /**
     * Filled from the "RecordsBean" extra in onCreate. The cast there is non-null, so once
     * onCreate returns this is never null.
     */
    private var recordsBean: RecordsBean? = null

    /**
     * 0 when no files are picked, 2 when the first picked file is a video, otherwise 1.
     * getFixItems(false) also uses it to decide which add tile follows the picked files.
     */
    internal var type = 0
    /**
     * Holds only the user's picked files, while the adapter data also holds the add tile at the
     * end. Removal must update both lists, which works because onActivityResult puts the same
     * LocalFile objects into each.
     */
    private val uploadFiles: MutableList<LocalFile> = ArrayList()
    private val mAdapter: ImgAdapter by lazy {
        ImgAdapter()
    }
    internal val mLabelAdapter: LabelAdapter by lazy {
        LabelAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_publish_comment)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // A missing extra, or one of another type, makes this cast throw and the screen fail to
        // open.
        recordsBean = intent.getSerializableExtra("RecordsBean") as RecordsBean
        rvImgVideo = findViewById(R.id.rvImgVideo)
        rvLabel = findViewById(R.id.rvLabel)
        ivAnonymous = findViewById(R.id.ivAnonymous)
        etComment = findViewById(R.id.etComment)
        etAccount = findViewById(R.id.etAccount)
        tvCommentCount = findViewById(R.id.tvCommentCount)

        ivHead = findViewById(R.id.ivHead)
        tvName = findViewById(R.id.tvName)
        avgScore = findViewById(R.id.avgScore)
        tvAddress = findViewById(R.id.tvAddress)
        tvAvgScore = findViewById(R.id.tvAvgScore)
        tvCounts = findViewById(R.id.tvCounts)
        tvVideoTip = findViewById(R.id.tvVideoTip)

        avgReputation = findViewById(R.id.avgReputation)
        // All four bars report to onRatingChanged, which pushes any value under 1 back up to 1.
        avgReputation.setOnRatingChangeListener(this)
        avgExtract = findViewById(R.id.avgExtract)
        avgExtract.setOnRatingChangeListener(this)
        avgService = findViewById(R.id.avgService)
        avgService.setOnRatingChangeListener(this)
        avgEvaluation = findViewById(R.id.avgEvaluation)
        avgEvaluation.setOnRatingChangeListener(this)
        ivAnonymous.setOnClickListener(this)
        // Goes through uploadFile rather than publish, so picked files are uploaded before the
        // comment is sent.
        findViewById<TextView>(R.id.tvPublish).setOnClickListener {
            uploadFile()
        }
        // Runs after every view is bound. initHead and initPlatformAccount both read recordsBean,
        // and getLabelData fills the label adapter asynchronously once that adapter is attached.
        initHead()
        initRvLabel()
        initPlatformAccount()
        initImgVideoView()
        initEditView()
        getLabelData()
    }

    @SuppressLint("SetTextI18n")
    private fun initHead() {
        recordsBean?.apply {
            val confing = ImageLoader.load(logo)
            confing.into(ivHead)
            tvName.text = name
            // The server score is on a scale twice the star count, so it is halved for display:
            // avgScore 8 shows 4 stars. publish doubles the ratings the same way.
            this@PublishCommentActivity.avgScore.rating = avgScore / 2f
            tvCounts.text = browse.toString() + "人浏览过"
            tvAvgScore.text = Html.fromHtml("综合得分：" + "<font color='#FF0000'>" + avgScore + "</font>" + "分")
            tvAddress.movementMethod = CustomLinkMovementMethod.getInstance()
            // The movement method is set before the HTML text so the three anchors respond to
            // taps. Each href is url1, url2 or url3 inserted as it stands.
            tvAddress.text = Html.fromHtml(
                "主网站" + " | " + "<font color='#FF0000'>" + "<a href=" + url1 + ">" + "备用站1" + "</a>" + "</font>" + " | "
                        + "<font color='#FF0000'>" + "<a href=" + url2 + ">" + "备用站2" + "</a>" + "</font>" + " | "
                        + "<font color='#FF0000'>" + "<a href=" + url3 + ">" + "备用站3" + "</a>" + "</font>"
            )
        }
    }

    private fun initEditView() {
        etComment.addTextChangedListener(object : TextWatcher {
            // beforeTextChanged sees the old text, so the count it writes is briefly stale.
            // afterTextChanged then overwrites it with the current length, so "abc" shows "3/150".
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                tvCommentCount.text = s.toString().length.toString() + "/150"
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                tvCommentCount.text = s.toString().length.toString() + "/150"
            }
        })
    }

    private fun initPlatformAccount() {
        // cateId is passed as null if recordsBean is null. The account field is prefilled only
        // when the server returns a non-empty platformAccount, so anything the user typed is
        // otherwise left alone.
        ApiManager.getMemberPlatformAccount(recordsBean?.cateId)
            .subscribe(object : HttpObserver<TDataBean<AccountSubmitItem>>(this) {
                override fun onSucceed(value: TDataBean<AccountSubmitItem>) {
                    hideLoadingDialog()
                    value.data?.let {
                        if (!TextUtils.isEmpty(it.platformAccount)) {
                            etAccount.setText(it.platformAccount)
                        }
                    }
                }

            })
    }

    private fun initImgVideoView() {
        rvImgVideo.layoutManager = GridLayoutManager(this, 4)
        rvImgVideo.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.ivImg, R.id.ivRemove)
        // An add tile (fileType 1 or 2) opens the picker for that kind, and any other tile opens
        // the viewer. Resetting the tip to grey undoes the red that startAnim leaves after a
        // rejected video.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val clickItem = mAdapter.data[position]
            when (view.id) {
                R.id.ivImg -> {
                    if (clickItem.fileType != 1 && clickItem.fileType != 2) {
                        showImage(position)
                    } else {
                        tvVideoTip.setTextColor(Color.parseColor("#707070"))
                        selectImgVideo(clickItem.fileType)
                    }
                }
                R.id.ivRemove -> {
                    // Once the last picked file is removed, type goes back to 0 and both add tiles
                    // return. The user can then choose images or a video again.
                    mAdapter.removeAt(position)
                    uploadFiles.remove(clickItem)
                    if (uploadFiles.size == 0) {
                        type = 0
                        mAdapter.setNewInstance(getFixItems(true))
                    }
                }
                else -> {}
            }
        }
        // The starting grid offers both an image and a video add tile.
        mAdapter.setNewInstance(getFixItems(true))
    }

    private fun initRvLabel() {
        rvLabel.layoutManager = GridLayoutManager(activity, 3)
        rvLabel.adapter = mLabelAdapter
        // Selection lives on the beans themselves. publish reads it to build label ids and
        // startSuccessActivity reads it for label names, so only isSelected has to change here.
        mLabelAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val bean = adapter.getItem(position) as ListBean
            bean.isSelected = !bean.isSelected
            mLabelAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With isAll true it returns both add tiles, fileType 1 and 2. With false it returns one tile
     * of the current type: after picking images (type 1), a single image add tile follows them.
     */
    private fun getFixItems(isAll: Boolean): MutableList<LocalFile> {
        val temp: MutableList<LocalFile> = ArrayList()
        if (isAll) {
            temp.add(LocalFile(1))
            temp.add(LocalFile(2))
        } else {
            temp.add(LocalFile(type))
        }
        return temp
    }


    private fun getLabelData() {
        ApiManager.getCommentLabel().subscribe(object :
            HttpObserver<TDataBean<MutableList<ListBean>>>(this) {
            override fun onSucceed(value: TDataBean<MutableList<ListBean>>) {
                // Replaces the whole list, so no earlier selection survives a reload.
                mLabelAdapter.setNewInstance(value.data)
            }
        })

    }

    /**
     * Reads the form at call time. Ratings are doubled for the server, so 3.5 stars is sent as
     * 7.0. Empty content shows a toast and returns before the request is built. anonymous is 1
     * whenever onClick has set the toggle's tag.
     */
    internal fun publish(imgUrls: String, videoUrl: String, videoPic: String) {
        val reputation = avgReputation.rating
        val extract = avgExtract.rating
        val service = avgService.rating
        val evaluation = avgEvaluation.rating
        val account = etAccount.text.toString().trim()
        val anonymous = if (ivAnonymous.tag == null) 0 else 1
        val content = etComment.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showInfo("评论内容不能为空")
            return
        }
        showLoadingDialog()
        val params: MutableMap<String, Any?> =
            LinkedHashMap()
        //信用标签id,多个逗号隔开
        var labelIds = ""
        for (bean in mLabelAdapter.data) {
            // Every id keeps a trailing comma: selected labels 3 and 7 produce "3,7,".
            if (bean.isSelected) labelIds = "$labelIds${bean.id},"
        }
        params["websiteId"] = recordsBean!!.id
        params["content"] = content
        params["reputation"] = 2 * reputation
        params["service"] = 2 * service
        params["depositExtract"] = 2 * extract
        params["evaluation"] = 2 * evaluation
        params["isAnonymous"] = anonymous
        params["gameAccount"] = account
        params["commentLabels"] = labelIds
        params["type"] = type
        // Each media key is added only when it has a value, so a text-only comment carries none of
        // them.
        if (!TextUtils.isEmpty(videoUrl)) {
            params["video"] = videoUrl
        }
        if (!TextUtils.isEmpty(imgUrls)) {
            params["url"] = imgUrls
        }
        if (!TextUtils.isEmpty(videoPic)) {
            params["video_pic"] = videoPic
        }
        ApiManager.publishComment(params).subscribe(object :
            HttpObserver<TDataBean<SearchValueBean>>(this) {
            override fun onSucceed(value: TDataBean<SearchValueBean>) {
                hideLoadingDialog()
                value.data?.let {
                    startSuccessActivity(it.commentId)
                }
            }
        })
    }


    /**
     * Label names are gathered in adapter order, and the ratings are passed as raw star values,
     * not doubled as in publish. finish removes the form, so going back does not return to it.
     */
    internal fun startSuccessActivity(id: Int) {
        val intent = Intent(this, PublishSuccessActivity::class.java)
        val labels: MutableList<String> = ArrayList()
        for (bean in mLabelAdapter.data) {
            if (bean.isSelected) labels.add(bean.name)
        }
        intent.putExtra("id", recordsBean?.id)
        intent.putExtra("commentId", id)
        // The cast holds because labels was created as an ArrayList just above.
        intent.putStringArrayListExtra("Labels", labels as ArrayList<String>)
        intent.putExtra("reputation", avgReputation.rating)
        intent.putExtra("service", avgService.rating)
        intent.putExtra("depositExtract", avgExtract.rating)
        intent.putExtra("evaluation", avgEvaluation.rating)
        intent.putExtra("content", etComment.text.toString().trim())
        startActivity(intent)
        finish()
    }

    /**
     * With nothing picked, type is reset and publish is called with three empty strings. After an
     * upload, type 1 joins every downloadPath with a trailing comma ("a,b,"), while any other type
     * takes only the first result's download and thumbnail paths. A null or empty result shows a
     * failure toast and hides the loading dialog.
     */
    private fun uploadFile() {
        if (uploadFiles.size == 0) {
            type = 0
            publish("", "", "")
            return
        }
        showLoadingDialog()
        ApiManager.uploadCommentFile(uploadFiles)
            .subscribe(object : HttpObserver<TDataBean<List<LocalFile>>>(this) {
                override fun onSucceed(value: TDataBean<List<LocalFile>>) {
                    var imgUrls = ""
                    var videoUrl = ""
                    var videoPic = ""
                    if (value.data != null && value.data!!.isNotEmpty()) {
                        if (type == 1) {
                            for (file in value.data!!) {
                                imgUrls = imgUrls + file.downloadPath + ","
                            }
                        } else {
                            videoUrl = value.data!![0].downloadPath
                            videoPic = value.data!![0].thumbnailPath
                        }
                        publish(imgUrls, videoUrl, videoPic)
                    } else {
                        ToastUtil.showInfo("文件上传失败")
                        hideLoadingDialog()
                    }
                }
            })
    }

    /**
     * Request code 10086 is matched in onActivityResult. Image mode allows up to nine files, video
     * mode one video, and single-type selection keeps images and video from being mixed.
     */
    private fun selectImgVideo(type: Int) {
        ImagePicker.getInstance()
            .setTitle(if (type == 1) "相册" else "视频")
            .setCropImage(false)
            .setMaxCount(9)
            .showCamera(false)
            .showVideo(type != 1)
            .setOnlyOneVideo(true)
            .filterGif(false)
            .setSingleType(true)
            .showImage(type == 1)
            .setImageLoader(AlbumGlideLoader())
            .setCropImage(0)
            .setOpenCamera(false)
            .start(this, 10086)
    }

    private fun showImage(starPosition: Int) {
        val imgUrlList = arrayListOf<ImgUrl>()
        mAdapter.data.forEach {
            imgUrlList.add(ImgUrl(it.originPath))
        }
        val intent = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
        // The intent is started from the context returned by UiUtil rather than from this
        // activity, and Android requires the new-task flag when an activity is started outside an
        // activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("IMG_DONWLOAD", false)
        // The position is an index into adapter data, which has the same order as the list built
        // above, so the viewer opens on the tapped file.
        intent.putExtra("IMG_CLICK_POSITION", starPosition)
        intent.putExtra("IMG_LIST_KEY", imgUrlList)
        UiUtil.getContext().startActivity(intent)
    }

    /**
     * Each new selection replaces the old one instead of adding to it. Copies of the old files and
     * type are kept first so an oversized video can be rolled back. If reading the file size
     * throws, the error is printed and the selection is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            val dataList = data?.getStringArrayListExtra("selectItems")
            if (dataList != null && dataList.isNotEmpty()) {
                val list = arrayListOf<LocalFile>()
                val previousFiles = ArrayList(uploadFiles)
                val previousType = type
                uploadFiles.clear()
                dataList.forEach {
                    val file = LocalFile(it)
                    uploadFiles.add(file)
                    list.add(file)
                }
                if (list.size > 0) {
                    // Only the first file decides type. The picker is set to a single kind, so the
                    // rest are assumed to match.
                    type = if (MediaFileUtil.isVideoFileType(list[0].originPath)) 2 else 1
                }
                if (type == 2) {
                    try {
                        val fileSize = File(list[0].originPath).length()
                        // Limit is 1024 * 1024 * 100 = 104,857,600 bytes. A larger video restores
                        // the previous uploadFiles and type and returns before the grid is rebuilt.
                        if (fileSize > 1024 * 1024 * 100) {
                            uploadFiles.clear()
                            uploadFiles.addAll(previousFiles)
                            type = previousType
                            ToastUtil.showInfo(tvVideoTip.text.toString())
                            tvVideoTip.postDelayed({ startAnim() }, 400)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // One add tile of the chosen kind follows the picked files, so the user can reopen
                // the picker in the same mode.
                list.addAll(getFixItems(false))
                mAdapter.setNewInstance(list)
            }

        }
    }

    /**
     * Shakes the tip 30 px to each side over 300 ms. A repeatCount of 1 plays it twice. The red
     * colour stays until an add tile is tapped.
     */
    private fun startAnim() {
        tvVideoTip.setTextColor(Color.RED)
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(tvVideoTip, "translationX", 0f, -30f, 30f, 0f)
        animator.duration = 300
        animator.repeatCount = 1
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    /**
     * A non-null tag means anonymous is on. publish reads the tag rather than the image.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ivAnonymous) {
            if (ivAnonymous.tag == null) {
                ivAnonymous.tag = "checked"
                ivAnonymous.setImageResource(R.mipmap.selected_blue_big)
            } else {
                ivAnonymous.tag = null
                ivAnonymous.setImageResource(R.mipmap.unselected_hollow_big)
            }
        }
    }

    /**
     * Clamping to 1 star means every published rating is at least 2 on the server scale.
     */
    override fun onRatingChanged(ratingBar: AndRatingBar, rating: Float, fromUser: Boolean) {
        if (rating < 1f) {
            ratingBar.rating = 1f
        }
    }

    /**
     * Add tiles (fileType 1 or 2) show an upload icon and hide the remove button. Picked files
     * load from originPath. The play icon appears only when fileType equals
     * MessageType.TYPE_VIDEO.
     */
    private inner class ImgAdapter :
        BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_upload_img_video) {
        override fun convert(holder: BaseViewHolder, item: LocalFile) {
            val img = holder.getView<ImageView>(R.id.ivImg)
            holder.setVisible(R.id.ivPlayIco, item.fileType == MessageType.TYPE_VIDEO)
            holder.setGone(
                R.id.ivRemove,
                item.fileType == 1 || item.fileType == 2
            )
            when (item.fileType) {
                1 -> ImageLoader.load(R.mipmap.icon_upload_img)
                    .into(img)
                2 -> ImageLoader.load(R.mipmap.icon_upload_video)
                    .into(img)
                else -> ImageLoader.load(item.originPath).into(img)
            }
        }

    }

    /**
     * Copies each bean's isSelected onto the label view's selected state, so a selected label is
     * drawn differently after notifyDataSetChanged.
     */
    inner class LabelAdapter :
        BaseQuickAdapter<CommentCategoryBean.ListBean, BaseViewHolder>(R.layout.item_screen_layout) {
        override fun convert(holder: BaseViewHolder, item: ListBean) {
            val tvTagName = holder.getView<TextView>(R.id.tvTagName)
            tvTagName.text = item.name
            tvTagName.isSelected = item.isSelected
        }

    }
}
