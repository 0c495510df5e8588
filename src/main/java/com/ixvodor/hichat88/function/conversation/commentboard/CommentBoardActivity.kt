/*
 * Runs a feedback screen where the user enters text, an optional email and up to nine pictures,
 * then submits through the presenter. Pictures live in selectList, which the picker result
 * replaces and showPic redraws as a row of thumbnails with delete buttons and an add tile. On
 * confirm, an empty picture list submits at once. Otherwise each picture is compressed and handed
 * to the presenter. Every result returns through updataAvatar, which counts it in size and joins
 * non-empty URLs with commas. Once the count equals selectList.size, it submits the feedback.
 * feedbackBack shows a toast and closes the screen.
 */
package com.ixvodor.hichat88.function.conversation.commentboard

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.ToastUtil
import com.lcw.library.imagepicker.ImagePicker
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.util.AlbumGlideLoader
import com.ixvodor.hichat88.function.util.ImgUtil
import com.ixvodor.hichat88.function.util.LubanCallBack
import com.ixvodor.hichat88.view.PhotoDialog

import java.io.File

class CommentBoardActivity : MVPBaseActivity<CommentBoardContract.View, CommentBoardPresenter>(), CommentBoardContract.View {

    lateinit var etInfo: EditText
    lateinit var tvConfirm: TextView
    lateinit var tvAddpic: TextView
    lateinit var hsv_addpic: HorizontalScrollView
    lateinit var ll_pic: LinearLayout
    /**
     * Keeps the last path list returned by the picker; selectList gets a copy of its items.
     */
    lateinit var dataList: List<String>
    lateinit var etEmail: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_commentboard)
        initViews()
    }

    fun initViews() {
        etInfo = findViewById(R.id.et_info)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvAddpic = findViewById(R.id.tv_addpic)
        hsv_addpic = findViewById(R.id.hsv_addpic)
        ll_pic = findViewById(R.id.ll_pic)
        etEmail = findViewById(R.id.et_email)
        // The label is HTML so the optional hint gets its own colour. Android N and later take the
        // flags overload, and older versions use the one-argument form.
        val addpic = "添加图片<font color='#C2C5CC'>(选填)</font>"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvAddpic.text = Html.fromHtml(addpic, Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvAddpic.text = Html.fromHtml(addpic)
        }
        etInfo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val info = etInfo.text.toString().trim()
                val size = info.length
                // Counts the trimmed text, so surrounding spaces don't count; "  hi " shows
                // 2/1000.
                findViewById<TextView>(R.id.tvInfoCount).text = "$size/1000"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The email is saved in a field because, with pictures, the submit happens later
                // from updataAvatar rather than inside this click.
                mEmail = etEmail.text.trim().toString()
                // Empty or whitespace-only content stops here, before the loading dialog appears.
                if (TextUtils.isEmpty(etInfo.text.toString().trim())) {
                    ToastUtil.showInfo("内容不能为空")
                    return
                }
                showLoadingDialog()
                if (selectList.size < 1) {
                    mPresenter.feedback(etInfo.text.toString().trim(), "", mEmail)
                } else {
                    // Resets the result counter and URL list so a second confirm starts counting
                    // from zero.
                    size = 0
                    mPicUrl = ""
                    for (i in 0 until selectList.size) {
                        if ("" != selectList[i]) {
                            ImgUtil.compress(this@CommentBoardActivity, selectList[i], object : LubanCallBack() {
                                override fun onSuccess(outputFile: File?) {
                                    super.onSuccess(outputFile)
                                    // The compressed file goes to the presenter. A null file or a
                                    // compression error calls updataAvatar("") instead, so that
                                    // picture still counts toward the total.
                                    if (outputFile != null) {
                                        mPresenter.updataAvatar(outputFile)
                                    } else {
                                        updataAvatar("")
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    updataAvatar("")
                                }
                            })
                        }
                    }
                }
            }
        })
        showPic()

    }

    /**
     * Number of picture results received so far; updataAvatar compares it with selectList.size to
     * decide when to submit.
     */
    var size: Int = 0
    /**
     * Rebuilds the whole row from selectList each time. An empty list gets a single tile with its
     * image hidden, which opens the photo dialog. Otherwise each path gets a thumbnail with a
     * delete button.
     */
    fun showPic() {
        if (selectList.size < 1) {
            ll_pic.removeAllViews()
            val view: View = View.inflate(this, R.layout.item_add_pic, null)
            val ivAddPic: ImageView = view.findViewById(R.id.iv_add_pic)
            ivAddPic.visibility = View.GONE
            view.setOnClickListener {
                showPhotoDialog()
            }
            ll_pic.addView(view)
        } else {
            ll_pic.removeAllViews()
            for (i in 0 until selectList.size) {
                val view: View = View.inflate(this, R.layout.item_add_pic, null)
                val ivAddPic: ImageView = view.findViewById(R.id.iv_add_pic)
                val ivDeletePic: ImageView = view.findViewById(R.id.iv_detele_pic)
                ivAddPic.visibility = View.VISIBLE
                ivDeletePic.visibility = View.VISIBLE
                ImgUtil.load(this, selectList[i], ivAddPic, R.mipmap.img_avatar_default)
                ivDeletePic.setOnClickListener {
                    // Removes by the index captured when the row was built, then showPic redraws
                    // so every tile's index matches the list again.
                    selectList.removeAt(i)
                    ll_pic.removeView(view)
                    showPic()
                }
                ll_pic.addView(view)
                // The add tile follows only the last thumbnail, and only when its index is below
                // 8: three pictures (last index 2) get one, nine pictures (last index 8) do not,
                // which keeps the total at nine.
                if (i < 8) {
                    if (i == selectList.size - 1) {
                        val addView: View = View.inflate(this, R.layout.item_add_pic, null)
                        val addAddPic: ImageView = addView.findViewById(R.id.iv_add_pic)
                        addAddPic.visibility = View.GONE
                        addView.setOnClickListener {
                            showPhotoDialog()
                        }
                        ll_pic.addView(addView)
                    }
                }
            }
        }
    }

    var mPicUrl: String = ""
    var mEmail: String = ""
    /**
     * Closes the screen without submitting anything.
     */
    fun onBack(view: View) {
        finish()
    }

    override fun feedbackBack() {
        ToastUtil.showInfo("提交成功")
        finish()
    }

    /**
     * Called once per picture, with an empty string when that picture has no URL. With three
     * pictures where the second yields nothing and the others yield a and c, mPicUrl becomes "a,c"
     * and the submit fires when size reaches 3.
     */
    override fun updataAvatar(picUrl: String) {
        size++
        if ("" != picUrl) {
            if (mPicUrl == "")
                mPicUrl = picUrl
            else mPicUrl += "," + picUrl
        }

        // Submits only when the last outstanding picture result arrives.
        if (selectList.size == size) {
            mPresenter.feedback(etInfo.text.toString().trim(), mPicUrl, mEmail)
        }
    }

    /**
     * Both options cap the selection at nine and start the picker with request code 6, which
     * onActivityResult checks. The album option passes selectList as the preselected paths;
     * selectList is built as an ArrayList, so the cast holds.
     */
    fun showPhotoDialog() {
        val photoDialog: PhotoDialog = PhotoDialog.PhotoBuilder(this)
                .setOnSelectClickListener(object : PhotoDialog.PhotoBuilder.OnSelectClickListener {
                    override fun cameraClick() {
                        ImagePicker.getInstance()
                                .setCropImage(false)
                                .setMaxCount(9)
                                .showCamera(false)
                                .filterGif(false)
                                .setSingleType(false)
                                .showImage(true)
                                .setImageLoader(AlbumGlideLoader())
                                .setCropImage(0)
                                .setOpenCamera(true)
                                .start(getActivity(), 6)
                    }

                    override fun albumClick() {
                        ImagePicker.getInstance()
                                .setTitle("相册")
                                .setCropImage(false)
                                .setImagePaths(selectList as ArrayList<String>)
                                .setMaxCount(9)
                                .showCamera(false)
                                .filterGif(false)
                                .setSingleType(false)
                                .showImage(true)
                                .setImageLoader(AlbumGlideLoader())
                                .setCropImage(0)
                                .setOpenCamera(false)
                                .start(getActivity(), 6)
                    }
                }).create()
        // Show the dialog only if it isn't already showing.
        if (!photoDialog.isShowing) {
            photoDialog.show()
        }
    }

    val selectList: MutableList<String> = ArrayList()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 6 with data is used. It replaces the whole
        // selection with the returned "selectItems" list and redraws the row.
        if (resultCode == Activity.RESULT_OK && requestCode == 6 && data != null) { //选择完毕
            selectList.clear()
            dataList = data.getStringArrayListExtra("selectItems")!!
            selectList.addAll(dataList)
            showPic()
        }
    }
}
