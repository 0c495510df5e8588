/*
 * Collects a push-order form (target groups, play type, contest fields, notes and up to five
 * pictures) and submits it through ApiManager. The play-type radio group decides which input
 * section is shown and which fields savePush requires, and every switch clears the text fields.
 * Picked pictures are held twice: uploadFiles keeps only the chosen LocalFile entries, while the
 * adapter's list holds the same entries behind a leading add-picture tile. Submitting runs
 * uploadFile first, which uploads any pictures and hands the joined download paths to savePush;
 * savePush validates, builds the request map and, on success, calls start to open the record list
 * and finish this screen.
 */
package com.ixvodor.hichat88.function.pushorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lcw.library.imagepicker.ImagePicker
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.util.AlbumGlideLoader
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.CustomTextWatcher

class PublishOrderActivity : BaseActivity() {
    private lateinit var rvPicture: RecyclerView
    private lateinit var rgPlayType: RadioGroup
    private lateinit var llMatch: LinearLayout
    private lateinit var rlCascade: RelativeLayout
    private lateinit var cbAnchorFamily: CheckBox
    private lateinit var cbMember: CheckBox
    private lateinit var editContest: EditText
    private lateinit var editMatch: EditText
    private lateinit var editAnchorRecommend: EditText
    private lateinit var editDescription: EditText
    private lateinit var editNotes: EditText
    private lateinit var tvSavePush: TextView
    private lateinit var tvDesNums: TextView
    private lateinit var tvNoteNums: TextView

    /**
     * Set only by the radio group listener; savePush uses it both to choose the required fields
     * and to choose between the content/picture keys and the matchAgainst/anchorRecommend keys.
     */
    private var playType: Int = 0  // 玩法类型 0:首报盘 1:滚球 2:串关

    /**
     * Holds only the picked pictures, never the add-picture tile; when it is empty, uploadFile
     * skips the upload and calls savePush with an empty picture string.
     */
    private val uploadFiles = mutableListOf<LocalFile>()

    private val mAdapter by lazy {
        ImgAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_order)
        getTitleBar().setTitle("发布推单")
        getTitleBar().setRightText("推单记录")
        getTitleBar().setRightTextClickListener{start()}
        
        initView()
        initImgVideoView()
    }

    fun initView() {
        cbAnchorFamily = findViewById(R.id.cbAnchorFamily)
        cbMember = findViewById(R.id.cbMember)

        rlCascade = findViewById(R.id.rlCascade)
        llMatch = findViewById(R.id.llMatch)
        rgPlayType = findViewById(R.id.rgPlayType)

        editContest = findViewById(R.id.editContest)
        editMatch = findViewById(R.id.editMatch)
        editAnchorRecommend = findViewById(R.id.editAnchorRecommend)

        // Keeps these single-line fields scrolling sideways instead of wrapping long text.
        editContest.setHorizontallyScrolling(true)
        editMatch.setHorizontallyScrolling(true)
        editAnchorRecommend.setHorizontallyScrolling(true)

        editDescription = findViewById(R.id.editDescription)
        tvDesNums = findViewById(R.id.tvDesNums)
        editNotes = findViewById(R.id.editNotes)
        tvNoteNums = findViewById(R.id.tvNoteNums)
        rvPicture = findViewById(R.id.rvPicture)
        tvSavePush = findViewById(R.id.tvSavePush)

        // Matches the starting playType of 0: the match section is shown and the cascade section
        // is hidden until the user picks another type.
        llMatch.visibility = View.VISIBLE
        rlCascade.visibility = View.GONE
        // Listeners are attached only after every view above is bound, because they read and write
        // those views.
        initListener()
    }

    fun initListener() {
        tvSavePush.setOnClickListener {
            uploadFile()
        }

        // Shows the current length over 500, e.g. 12 characters give "12/500"; the setText("")
        // calls in the play-type listener also fire this and reset it to "0/500".
        editNotes.addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                s?.apply {
                    tvNoteNums.text = "${length}/500"
                }
            }
        })

        editDescription.addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                s?.apply {
                    tvDesNums.text = "${length}/500"
                }
            }
        })

        // Each branch sets playType, toggles the two sections and clears all five text fields;
        // only the rolling-ball branch also drops the picked pictures and resets the grid to the
        // lone tile.
        rgPlayType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbFirstOffer -> {
                    playType = 0
                    llMatch.visibility = View.VISIBLE
                    rlCascade.visibility = View.GONE
                    editContest.setText("")
                    editMatch.setText("")
                    editNotes.setText("")
                    editAnchorRecommend.setText("")
                    editDescription.setText("")
                }
                R.id.rbBallRolling -> {
                    playType = 1
                    llMatch.visibility = View.VISIBLE
                    rlCascade.visibility = View.GONE
                    editMatch.setText("")
                    editAnchorRecommend.setText("")
                    editDescription.setText("")
                    editContest.setText("")
                    editNotes.setText("")

                    uploadFiles.clear()
                    mAdapter.setNewInstance(getFixItems())
                }
                R.id.rbCascade -> {
                    playType = 2
                    llMatch.visibility = View.GONE
                    rlCascade.visibility = View.VISIBLE
                    editMatch.setText("")
                    editContest.setText("")
                    editAnchorRecommend.setText("")
                    editDescription.setText("")
                    editNotes.setText("")
                }
            }
        }
    }

    private fun initImgVideoView() {
        rvPicture.apply {
            // Three pictures per row.
            layoutManager = GridLayoutManager(this@PublishOrderActivity, 3)
            adapter = mAdapter
        }
        // Child views must be registered by id before the child click listener receives their
        // clicks.
        mAdapter.addChildClickViewIds(R.id.ivImg, R.id.ivRemove)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val clickItem = mAdapter.data[position]
            when (view.id) {
                R.id.ivImg -> {
                    // An item with fileType 1 is the add-picture tile and opens the picker; any
                    // other item opens the full-screen preview.
                    if (clickItem.fileType == 1) {
                        selectImgVideo()
                    } else {
                        showImage(position)
                    }
                }

                R.id.ivRemove -> {
                    mAdapter.removeAt(position)

                    uploadFiles.remove(clickItem)

                    // Once the last picture is gone the grid is reset to a fresh one-tile list.
                    if (uploadFiles.size == 0) {
                        mAdapter.setNewInstance(getFixItems())
                    }
                }
            }
        }

        mAdapter.setNewInstance(getFixItems())

    }

    /**
     * Starting grid content: a single LocalFile built from 1, which the adapter draws as the
     * add-picture tile.
     */
    private fun getFixItems(): MutableList<LocalFile> {
        return mutableListOf<LocalFile>().apply {
            add(LocalFile(1))
        }
    }

    /**
     * Allows at most five still images, no camera and no video; request code 10086 is the one
     * onActivityResult accepts.
     */
    private fun selectImgVideo() {
        ImagePicker.getInstance()
            .setTitle("相册")
            .setCropImage(false)
            .setMaxCount(5)
            .showCamera(false)   // 显示拍照
            .showVideo(false)    // 显示视频
            .filterGif(false)  // 过滤GIF图片
            .setSingleType(true) // 图片视频不能同时选择
            .showImage(true) // 显示图片
            .setImageLoader(AlbumGlideLoader())    // ImageLoader 加载框架（必填）
            .setCropImage(0)
            .setOpenCamera(false)
            .start(this, 10086);

    }

    /**
     * Builds the preview list from every adapter item in order, the tile included, so starPosition
     * lines up with imgUrlList; tapping the photo at adapter position 2 opens imgUrlList[2].
     */
    private fun showImage(starPosition: Int) {
        val imgUrlList = arrayListOf<ImgUrl>()
        mAdapter.data.forEach {
            imgUrlList.add(ImgUrl(it.originPath))
        }
        // The intent is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity context.
        var intent = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("IMG_DONWLOAD", false)
        intent.putExtra("IMG_CLICK_POSITION", starPosition)
        intent.putExtra("IMG_LIST_KEY", imgUrlList)
        UiUtil.getContext().startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the picker's request code, with data present, is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086 && data != null) {
            data.getStringArrayListExtra("selectItems")?.let {
                // An empty or missing selection leaves the current pictures as they are.
                if (it.isNotEmpty()) {
                    val datas = mutableListOf<LocalFile>()

                    // A new selection replaces the earlier picks instead of adding to them.
                    uploadFiles.clear()

                    // The tile goes first so it stays at position 0, ahead of the picked pictures.
                    datas.add(LocalFile(1))
                    it.forEach { str ->
                        val file = LocalFile(str)

                        uploadFiles.add(file)

                        datas.add(file)
                    }
                    mAdapter.setNewInstance(datas)
                }
            }
        }
    }

    /**
     * Rebuilt from an empty string on every savePush call.
     */
    private lateinit var groupStr: String // 推送群组

    /**
     * The tile shows the upload icon with its remove button hidden; every other item loads its
     * originPath and shows the remove button.
     */
    private inner class ImgAdapter : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_upload_pic) {
        override fun convert(holder: BaseViewHolder, item: LocalFile) {
            val img = holder.getView<ImageView>(R.id.ivImg)

            holder.setGone(R.id.ivRemove, item.fileType == 1)

            if (item.fileType == 1) {
                ImageLoader.load(R.mipmap.icon_upload_pic).into(img)
            } else {
                ImageLoader.load(item.originPath).into(img)
            }
        }
    }

    /**
     * Checks run in a fixed order (groups, play type, contest, then type-specific fields); the
     * first failure shows a toast and returns before any request is sent.
     */
    internal fun savePush(picture: String) {
        val contest = editContest.text.toString()
        val matchAgainst = editMatch.text.toString()
        val anchorRecommend = editAnchorRecommend.text.toString()
        val content = editDescription.text.toString()
        val explainRemark = editNotes.text.toString()

        // Joins the checked box labels with commas: both checked gives "<family label>,<member
        // label>", and only cbMember checked gives its label alone.
        groupStr = ""
        if (cbAnchorFamily.isChecked) {
            if (groupStr == "") {
                groupStr = cbAnchorFamily.text.toString()
            } else {
                groupStr += ",${cbAnchorFamily.text}"
            }
        }
        if (cbMember.isChecked) {
            groupStr += if (groupStr == "") {
                "${cbMember.text}"
            } else {
                ",${cbMember.text}"
            }
        }
        LogUtil.d(cbMember.isChecked.toString())
        if (TextUtils.isEmpty(groupStr)) {
            ToastUtil.showInfo("推送群组不能为空")
            return
        }
        if (playType == -1) {
            ToastUtil.showInfo("玩法类型不能为空")
            return
        }
        if (TextUtils.isEmpty(contest)) {
            ToastUtil.showInfo("赛事名称不能为空")
            return
        }

        // Types 0 and 1 require the match and recommendation fields; type 2 requires only the
        // cascade description.
        when (playType) {
            0 -> {
                if (TextUtils.isEmpty(matchAgainst)) {
                    ToastUtil.showInfo("比赛对阵不能为空")
                    return
                }
                if (TextUtils.isEmpty(anchorRecommend)) {
                    ToastUtil.showInfo("主播推荐不能为空")
                    return
                }
            }
            1 -> {
                if (TextUtils.isEmpty(matchAgainst)) {
                    ToastUtil.showInfo("比赛对阵不能为空")
                    return
                }
                if (TextUtils.isEmpty(anchorRecommend)) {
                    ToastUtil.showInfo("主播推荐不能为空")
                    return
                }
            }
            2 -> {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showInfo("串关说明不能为空")
                    return
                }
            }
        }

        // LinkedHashMap keeps the keys in the order they are put.
        val map = LinkedHashMap<String, Any>()
        map["pushGroup"] = groupStr
        map["playType"] = playType
        map["contest"] = contest

        // The picture string is sent only for type 2 and only when non-empty; for types 0 and 1 it
        // is not put into the map.
        if (playType == 2) {
            map["content"] = content
            if(picture.isNotEmpty()){
                map["picture"] = picture
            }
        } else {
            map["matchAgainst"] = matchAgainst
            map["anchorRecommend"] = anchorRecommend
        }

        // The remark key is left out entirely when the notes field is empty.
        if (explainRemark.isNotEmpty()) {
            map["explainRemark"] = explainRemark
        }

        ApiManager.savePush(map).subscribe(object : HttpObserver<TDataBean<BaseResult>>(this@PublishOrderActivity) {
            override fun onSucceed(baseBean: TDataBean<BaseResult>) {
                start()
            }

        })
    }

    /**
     * Shows the loading dialog only when there are pictures to upload; with none, savePush runs at
     * once.
     */
    private fun uploadFile() {
        if (uploadFiles.size == 0) {
            savePush("")
            return
        }
        showLoadingDialog()

        ApiManager.uploadPushImages(uploadFiles).subscribe(object : HttpObserver<TDataBean<List<LocalFile>>>(this@PublishOrderActivity) {
            override fun onSucceed(baseBean: TDataBean<List<LocalFile>>) {
                baseBean.data?.let { files ->
                    if (files.isNotEmpty()) {
                        // Two uploaded files with paths u1 and u2 give "u1,u2,", with the trailing
                        // comma kept.
                        var imgUrls = ""
                        files.forEach {
                            imgUrls += "${it.downloadPath},"
                        }
                        savePush(imgUrls)
                    } else {
                        // An empty result list counts as a failed upload: a toast is shown, the
                        // dialog is hidden and nothing is saved.
                        ToastUtil.showInfo("文件上传失败")
                        hideLoadingDialog()
                    }
                } ?: run {
                    // A null data field is handled the same way as an empty list.
                    ToastUtil.showInfo("文件上传失败")
                    hideLoadingDialog()
                }
            }
        })
    }

    /**
     * Shared by the title bar's right-hand text and a successful save; finishing this activity
     * means the form is not kept on the back stack.
     */
    internal fun start() {
        val intent = Intent(this, PushOrderListActivity::class.java)
        startActivity(intent)
        finish()
    }
}
