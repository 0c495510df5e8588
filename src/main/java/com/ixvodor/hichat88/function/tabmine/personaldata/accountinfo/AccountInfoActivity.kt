/*
 * Shows a list of account questions fetched by the presenter and collects, for each one, a yes/no
 * answer, an account text and sometimes an uploaded image. whenGetQuestionBack inflates one row
 * per question into llyQuestion. Answers exist only in those row views: the radio state, the
 * EditText text, and the LocalFile kept in the upload ImageView's tag. checkHasAnyQuestionAnwsered
 * and getSubmitInfo both read them back by child index. An upload runs from showPhotoDialog
 * through ImagePicker, onActivityResult, compression and the presenter to whenUpdateImageSucceed,
 * with currentClickImageViewPosition carrying the row index across those steps.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.accountinfo

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.SpannableStringUtils
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.jsontool.GsonUtil
import com.lcw.library.imagepicker.ImagePicker
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AccountInfoQuestion
import com.ixvodor.hichat88.bean.AccountSubmitItem
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.util.AlbumGlideLoader
import com.ixvodor.hichat88.function.util.ImgUtil
import com.ixvodor.hichat88.function.util.LubanCallBack
import com.ixvodor.hichat88.view.PhotoDialog
import kotlinx.android.synthetic.main.activity_accountinfo.*

import java.io.File

class AccountInfoActivity :MVPBaseActivity<AccountInfoContract.View,AccountInfoPresenter>(), AccountInfoContract.View{
    companion object {

        fun start(context: Activity){
            val intent = Intent(context, AccountInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Row index of the last tapped upload image; onActivityResult passes it to the presenter, and
     * whenUpdateImageSucceed treats its position argument as the same llyQuestion child index.
     */
    var currentClickImageViewPosition = 0;
    /**
     * Holds the title of a question entry that has no id; it is shown in tvTip only after a
     * successful submit, and if several such entries have titles the last one wins.
     */
    private var tips = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_accountinfo)
        // Here tvTip is the activity-level view from the layout, not the per-row tvTip used inside
        // setQuestionItemView.
        tvTip.visibility = View.GONE
        initData()
    }

    override fun keepScreenPORTRAIT(): Boolean {

        // Returns false only when the device runs API level 26; every other level returns true.
        return Build.VERSION.SDK_INT != 26;
    }
    fun initData(){
        // Without a network the questions are never requested, so no rows are built and the
        // default view is shown.
        if(isNetworkerConnectHint){
            showLoadingDialog()
            mPresenter.getAccountQuestion()
        }else{
            showDefaultView()
        }
    }

    /**
     * 页面初始化-设置问题条目view
     */
    fun setQuestionItemView(position:Int,questionItem: AccountInfoQuestion){
        val itemView = UiUtil.inflate(R.layout.info_item);
        val imageView = itemView.findViewById<ImageView>(R.id.ivUploadInfo);
        val editText = itemView.findViewById<TextView>(R.id.etAnwserText)
        // position is captured per row, so each image remembers its own index when tapped.
        imageView.setOnClickListener {
            //保存点击对象位置
            currentClickImageViewPosition = position;
            showPhotoDialog()
        }
        editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Debounces the submit check: each edit cancels the pending check and schedules a new
            // one, so it runs once 500 ms after the last keystroke.
            override fun afterTextChanged(s: Editable?) {
                UiUtil.removeCallbacks(runnable)
                UiUtil.postDelayed(runnable,500L)
            }
            var runnable = Runnable {
                LogUtil.d("test:走回调")
                tvSubmit.isEnabled = checkHasAnyQuestionAnwsered();
            }
        })
        // This listener is reassigned for every row, and each assignment behaves the same. After
        // whenSubmitAccountInfo the button reads 关闭, so a tap opens the service chat room and
        // finishes instead of submitting.
        tvSubmit.setOnClickListener {
            if(tvSubmit.text=="关闭"){
                //进入客服聊天室
                ChatRoomActivity.start(getActivity(), ChatRoomDbUtils.getServiceChatRoom())
                finish()
            }else{
                getSubmitInfo()
            }
        }
        itemView.findViewById<TextView>(R.id.tvQuestion).text = (position+1).toString()+"."+questionItem.tittle
        itemView.findViewById<TextView>(R.id.etAnwserText).hint = "请填写账号"
        // The question id is stored as the answer field's tag; getSubmitInfo reads it back with
        // toString() as accountLoginConfigId.
        itemView.findViewById<TextView>(R.id.etAnwserText).tag = questionItem.id
        itemView.findViewById<RadioGroup>(R.id.rbtAnwserGroup).setOnCheckedChangeListener(object:RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val uploadImageView = itemView.findViewById<ImageView>(R.id.ivUploadInfo)
                // Choosing yes shows the account field, and shows the upload image and tip only
                // when isImg is "1". Choosing no hides all of them. The old text and image tag
                // stay on the views either way, so switching back restores them.
                if(itemView.findViewById<RadioButton>(R.id.rbtAnwserYes).isChecked){
                    itemView.findViewById<EditText>(R.id.etAnwserText).visibility = View.VISIBLE
                    if("1" == questionItem.isImg){
                        uploadImageView.visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                    }else{
                        uploadImageView.visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvTip).visibility = View.GONE
                    }
                    // The delete icon is shown only when the tag holds a LocalFile, which is what
                    // whenUpdateImageSucceed stores after an upload.
                    if(uploadImageView.tag == null || uploadImageView.tag !is LocalFile){
                        itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
                    }else{
                        itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
                    }
                }else{
                    itemView.findViewById<EditText>(R.id.etAnwserText).visibility = View.GONE
                    uploadImageView.visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvTip).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
                }

                tvSubmit.isEnabled = checkHasAnyQuestionAnwsered()
            }
        })
        //提示文字，点击"示例查看"跳转图片查看页面
        val tvTip = itemView.findViewById<TextView>(R.id.tvTip)
        val builder = SpannableStringUtils.getBuilder("* ")
            .setForegroundColor(UiUtil.getColor(R.color.redE4090A))
            .append("请上传图片，")
            .append("示例查看")
            .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The example viewer opens only when the question has an image URL; a single
                // ImgUrl is passed with downloading disabled.
                if(!TextUtils.isEmpty(questionItem.img)){
                    val imgUrlList = ArrayList<ImgUrl>()
                    imgUrlList.add(ImgUrl(questionItem.img));
                    val intent = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
                    // The activity is started from the application context rather than an
                    // Activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("IMG_DONWLOAD", false);
                    intent.putExtra("IMG_LIST_KEY", imgUrlList)
                    UiUtil.getContext().startActivity(intent)
                }
            }
            // Draws the clickable span in blue_main with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                //可以自定义,也可以不重写
                ds.color = UiUtil.getColor(R.color.blue_main)
                ds.isUnderlineText = false      //去掉下划线
            }

        })
            .setForegroundColor(UiUtil.getColor(R.color.blue_main)).create()
        //这里一定要给该控件设置此方法,不设置ClickSpan就没有响应
        tvTip.movementMethod = LinkMovementMethod.getInstance()
        tvTip.text = builder
        llyQuestion.addView(itemView)
    }

    override fun whenGetQuestionBack(data: List<AccountInfoQuestion>) {
        if(data.size>0){
            llyQuestion.removeAllViews()
            // Switches the scroll container to wrap its content once real questions arrive.
            scQuesttion.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            data.forEachIndexed { index, questionItem ->
                if(data[index].id!=null){
                    // The row index is llyQuestion.childCount, not the list index, so entries
                    // without an id leave no gaps. For example, with [tip entry, q1, q2], q1
                    // becomes row 0 and is labelled "1.", and q2 becomes row 1 and is labelled
                    // "2.".
                    setQuestionItemView(llyQuestion.childCount,questionItem)
                }else{
                    if(!TextUtils.isEmpty(data[index].tittle)){
                        tips = data[index].tittle
                    }
                }
            }
        }else{
            // An empty list closes the screen right after the toast.
            ToastUtil.showInfo("需要补充的资料获取失败")
            finish();
        }
    }

    /**
     * 检查是否每一项都已作答（选"有"时需填写账号，需要图片时还需上传图片）
     */

    fun checkHasAnyQuestionAnwsered():Boolean{
        // Returns false on the first incomplete row and true otherwise, including when there are
        // no rows. A row is complete when "no" is chosen, or when "yes" is chosen with non-blank
        // text and, if the upload image is visible, a non-null tag. For example, "yes" with text "
        // " fails at the trim check.
        val count = llyQuestion.childCount
        if(count>0){
            for (i in 0..count-1){
                var itemView = llyQuestion.getChildAt(i)
                val isYesBtnCheck = itemView.findViewById<RadioButton>(R.id.rbtAnwserYes).isChecked;
                val isNoBtnCheck  = itemView.findViewById<RadioButton>(R.id.rbtAnwserNo).isChecked;
                //两个都没有选中
                if(!isYesBtnCheck && !isNoBtnCheck){
                    return false
                }
                //如果选中了
                if(isYesBtnCheck){
                    val intpuText = itemView.findViewById<TextView>(R.id.etAnwserText).text
                    val imageView = itemView.findViewById<ImageView>(R.id.ivUploadInfo)
                    val imagedata = itemView.findViewById<ImageView>(R.id.ivUploadInfo).tag
                    if(TextUtils.isEmpty(intpuText)){
                        return false
                    }else{
                        if(TextUtils.isEmpty(intpuText.trim())){
                            return false
                        }
                    }
                    if(imageView.visibility ==View.VISIBLE){
                        if(imagedata == null){
                            return false
                        }
                    }
                }
                // Returning at the last index is equivalent to falling out of the loop to the
                // final return true.
                if(i==count-1){
                    return true
                }
            }
        }else{
            return true
        }
        return true
    }

    fun getSubmitInfo(){
        // Builds one AccountSubmitItem per row in row order. "Yes" rows carry the entered text
        // and, if uploaded, the image's downloadPath; "no" rows carry only the question id. The
        // rows are not validated here, because submit is enabled only when
        // checkHasAnyQuestionAnwsered passes.
        val count = llyQuestion.childCount
        if(count>0){
            var submitList = mutableListOf<AccountSubmitItem>()
            for (i in 0..count-1){
                var itemView = llyQuestion.getChildAt(i)
                var isYesBtnCheck = itemView.findViewById<RadioButton>(R.id.rbtAnwserYes).isChecked;
                var itemData = AccountSubmitItem()
                // Every row was built by setQuestionItemView, which always sets this tag, so
                // toString() yields the question id.
                var intpuQuestionId = itemView.findViewById<TextView>(R.id.etAnwserText).tag.toString();
                if(isYesBtnCheck){
                    if(itemView.findViewById<TextView>(R.id.etAnwserText).text == null){
                        return
                    }
                    val intpuText = itemView.findViewById<TextView>(R.id.etAnwserText).text.toString()
                    var imagedata = itemView.findViewById<ImageView>(R.id.ivUploadInfo).tag
                    // Only a LocalFile tag counts as an uploaded image; any other tag value is
                    // submitted without an image.
                    if(imagedata != null && imagedata is LocalFile){
                        itemData.platformAccountImg = imagedata.downloadPath
                        LogUtil.d("output:"+"第"+i+"组数据选择了有-text:"+intpuText+"--"+"图片地址："+imagedata.downloadPath)
                    }else{
                        LogUtil.d("output:"+"第"+i+"组数据选择了有-text:"+intpuText+"--"+"无图片")
                    }
                    itemData.platformAccount = intpuText;
                }else{
                    LogUtil.d("output:"+"第"+i+"组数据选择了无")
                }
                itemData.accountLoginConfigId = intpuQuestionId;
                submitList.add(itemData)
            }
            // With no rows nothing is sent; the list is non-empty whenever count > 0 and the loop
            // finishes.
            if(submitList.size>0){
                mPresenter.submitAccountInfo(submitList)
                LogUtil.d("测试数据:"+GsonUtil.toJson(submitList))
            }
        }
    }

    //打开选择图片的对话框
    private fun showPhotoDialog() {
        // Both choices start ImagePicker for one non-GIF image with cropping off, differing only
        // in opening the camera or the album. The request code 6 must match the check in
        // onActivityResult.
        val photoDialog = PhotoDialog.PhotoBuilder(this)
            .setOnSelectClickListener(object : PhotoDialog.PhotoBuilder.OnSelectClickListener {
                override fun cameraClick() {
                    //拍照
                    ImagePicker.getInstance()
                        .setCropImage(false)
                        .setMaxCount(1)
                        .showCamera(false)
                        .filterGif(true)
                        .setSingleType(true)
                        .showImage(true)
                        .setImageLoader(AlbumGlideLoader())
                        .setCropImage(0)
                        .setOpenCamera(true)
                        .start(getActivity(), 6)
                }

                override fun albumClick() {
                    //跳转相册
                    ImagePicker.getInstance()
                        .setTitle("相册") //设置标题
                        .setCropImage(false)
                        .setMaxCount(1) //设置最大选择图片数目(默认为1)
                        .showCamera(false) //设置是否显示拍照按钮
                        .filterGif(true)
                        .setSingleType(true)
                        .showImage(true) //设置是否展示图片(默认为true)
                        .setImageLoader(AlbumGlideLoader()) //设置自定义图片加载器
                        .setCropImage(0) //设置裁剪模式，0为不裁剪
                        .setOpenCamera(false)
                        .start(getActivity(), 6)
                }
            })
            .create()
        if (!photoDialog.isShowing) {
            photoDialog.show()
        }
    }

    override fun whenUpdateImageSucceed(cliclPosition:Int,fileInfo: LocalFile) {
        val itemView = llyQuestion.getChildAt(cliclPosition)
        // Ignores positions with no row and uploads without a thumbnail path.
        if(itemView!=null && !TextUtils.isEmpty(fileInfo.thumbnailPath)){
            val imageView = itemView.findViewById<ImageView>(R.id.ivUploadInfo)
            val imageCloseView = itemView.findViewById<ImageView>(R.id.ivDelete)
            // Storing the LocalFile in the tag is what marks the row as having an image for
            // validation and submission.
            imageView.tag = fileInfo;
            ImageLoader.load(fileInfo.thumbnailPath)
                .placeholder(R.mipmap.image_account_info_tip)
                .into(imageView);
            imageCloseView.visibility = View.VISIBLE
            tvSubmit.isEnabled = checkHasAnyQuestionAnwsered()
            // Deleting clears the tag and restores the placeholder. Submit is then disabled
            // outright without rechecking, because a visible image with a null tag makes the row
            // incomplete.
            imageCloseView.setOnClickListener {
                imageView.tag = null;
                ImageLoader.load(R.mipmap.image_account_info_tip)
                    .into(imageView);
                imageCloseView.visibility = View.GONE
                tvSubmit.isEnabled = false
            }
        }

    }

    override fun whenSubmitAccountInfo() {
        // Hides the questions and shows the saved tips text; the button becomes the close action
        // handled in setQuestionItemView.
        scQuesttion.visibility = View.GONE;
        tvTip.visibility = View.VISIBLE
        tvTip.text = tips;
        tvSubmit.text = "关闭"
        tvSubmit.isEnabled = true;
        ToastUtil.showInfo("提交成功")
    }

    /**
     * 重写点击返回方法直接拦截事件
     */
     override fun onBackPressed() {
    }

    /**
     * 调用相机相册回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only successful results for request code 6 that carry data.
        if(resultCode == Activity.RESULT_OK && requestCode == 6 && data!=null){
            val dataList: List<String?>? = data.getStringArrayListExtra("selectItems")
            if(dataList!=null && !dataList.isEmpty()){
                //如果是视频提示格式不正确
                if(dataList.get(0)!=null && ((dataList.get(0)!!.lowercase()).contains(".mp4")
                    || (dataList.get(0)!!.lowercase()).contains(".avi"))){
                    ToastUtil.showInfo("请选择图片类型");
                    return;
                }
                // The first path is compressed before upload, and the presenter is called only
                // when compression yields a non-null file. It receives the stored row index and
                // the current user's id.
                ImgUtil.compress(this,dataList.get(0),object : LubanCallBack() {
                    override fun onSuccess(outputFile: File?) {
                        super.onSuccess(outputFile)
                        outputFile?.let {
                            mPresenter.updataAvatar(currentClickImageViewPosition,outputFile, UserDataManege.instance.getUserData().id)
                        }
                    }
                })
            }
        }
    }

}
