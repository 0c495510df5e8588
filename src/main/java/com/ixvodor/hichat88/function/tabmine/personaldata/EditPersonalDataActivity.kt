/*
 * Shows the signed-in user's profile from the shared user cache and lets the user change avatar,
 * gender and birthday, and open the nickname, signature, ID and QR-code screens. Clicks either
 * open another screen or call the presenter. The presenter answers through the contract's View
 * callbacks, which update the labels, write the change back to the cache and, for the avatar, post
 * an event. The presenter's app config decides which rows can be tapped. An event-bus message
 * reloads every label from the cache, so edits made on other screens show up here.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lcw.library.imagepicker.ImagePicker
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.qrcode.MyQRcodeActivity
import com.ixvodor.hichat88.function.tabmine.personaldata.editSoSo.EditSoSoActivity
import com.ixvodor.hichat88.function.tabmine.personaldata.editnickname.EditNickNameActivity
import com.ixvodor.hichat88.function.tabmine.personaldata.editsign.EditSignActivity
import com.ixvodor.hichat88.function.util.AlbumGlideLoader
import com.ixvodor.hichat88.function.util.ImgUtil
import com.ixvodor.hichat88.function.util.LubanCallBack
import com.ixvodor.hichat88.view.PhotoDialog
import com.ixvodor.hichat88.view.SexDialog
import java.io.File
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditPersonalDataActivity : MVPBaseActivity<EditPersonalDataContract.View, EditPersonalDataPresenter>(),
        EditPersonalDataContract.View,
    View.OnClickListener {

    /**
     * Built again on each avatar click; it is only read after being assigned in showPhotoDialog.
     */
    lateinit var photoDialog: PhotoDialog
    private lateinit var flEditPersonalBirth: FrameLayout
    private lateinit var tvEditPersonalBirth: TextView


    private lateinit var timePicker: TimePickerView
    /**
     * Gender code that is pending or last confirmed: 0 female, 1 male, anything else keep secret;
     * modifyAccountInfoBack reads it to pick the label.
     */
    private var genderType:Int=0
    /**
     * Birthday as "yyyy-MM-dd", set from the cache or the picker; modifyAccountInfoBack writes it
     * back into the cached user.
     */
    private var birthday = ""
    /**
     * Four flags set in initView; in this class only index 3 is written, when a birthday is
     * picked.
     */
    private lateinit var selectStatus: BooleanArray
    lateinit var mSexDialog: SexDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        // Registered before any view is built, and unregistered in onDestroy, so onEventTrans only
        // runs while this screen exists.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_editpersonaldata)
        initView()
        setViewData()

    }


    /**
     * 初始化布局
     */
    fun initView() {
        titleBar.setTitle(R.string.edit_personal_data).setTitleTextColor(UiUtil.getColor(R.color.white))
        tvEditPersonalBirth = findViewById(R.id.tv_edit_personal_birth)
        flEditPersonalBirth = findViewById(R.id.fl_edit_personal_birth)
        flEditPersonalBirth.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_avatar).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_copy_name).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_gender).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_nichname).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_sign).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_sosono).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_qrcode).setOnClickListener(this)

        // Set before initTimePicker, because the picker callback writes into this array.
        selectStatus = booleanArrayOf(false, false, false, false)
        // The birthday row and its divider are only made visible for account type 3.
        if (UserDataManege.instance.userData.accountType == 3) {
            flEditPersonalBirth.visibility = View.VISIBLE
            findViewById<View>(R.id.v_7).visibility = View.VISIBLE
        }
        initTimePicker()
    }

    /**
     * Fills every label from the cached user and asks the presenter for the app config, which
     * arrives in whenGetConfig. It runs again on each refresh event.
     */
    private fun setViewData() {
        mPresenter.loadAppAccountConfig()
        ImageLoader.load(
            UserDataManege.instance.userData.avatar,
            R.mipmap.img_avatar_default
        ).into(findViewById(R.id.civEditPersonalAvatar))
        findViewById<TextView>(R.id.tv_edit_personal_nichname).text=(UserDataManege.instance.userData.username)
        findViewById<TextView>(R.id.tv_edit_personal_sosono).text=(UserDataManege.instance.userData.sosoNo)
        findViewById<TextView>(R.id.tv_setting_phone_no).text=(UserDataManege.instance.userData.phone)
        findViewById<TextView>(R.id.tv_edit_personal_sign).text=(UserDataManege.instance.userData.sign)
        tvEditPersonalBirth.text = UserDataManege.instance.userData.birthday
        // A null cached birthday becomes "", so the comparison in modifyAccountInfoBack always has
        // a string to work with.
        birthday = UserDataManege.instance.userData.birthday ?: ""
        genderType = UserDataManege.instance.userData.gender
        // Same mapping as modifyAccountInfoBack: 0 shows female, 1 shows male, any other value
        // shows keep secret.
        if (UserDataManege.instance.userData.gender == 0) {
            findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.female)
        } else if (UserDataManege.instance.userData.gender == 1) {
            findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.male)
        } else {
            findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.keep_secret)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fl_edit_personal_avatar -> {
                showPhotoDialog()
            }
            R.id.fl_edit_personal_nichname -> {
                EditNickNameActivity.start(this)
            }
            R.id.fl_edit_personal_sosono -> {
                // The presenter checks the ID first and only opens the edit screen through
                // validSoSoNoBack.
                mPresenter.validSoSoNo()
            }
            R.id.img_copy_name -> {
                copyId()
            }
            R.id.fl_edit_personal_gender -> {
                showSexDialog()
            }
            R.id.fl_edit_personal_birth -> {
                // Hides any open keyboard so the picker is not covered.
                KeyboardHelper.hideKeyboard(view)
                timePicker.show()
            }
            R.id.fl_edit_personal_qrcode -> {
                // With no QR code in the cache the tap does nothing.
                if (TextUtils.isEmpty(UserDataManege.instance.userData.qrCode)) {
                    return
                }
                val intent = Intent(this, MyQRcodeActivity::class.java)
                intent.putExtra("qrcode_avatar", UserDataManege.instance.userData.avatar)
                intent.putExtra("qrcode_name", UserDataManege.instance.userData.username)
                intent.putExtra("qrcode_id", UserDataManege.instance.userData.sosoNo)
                intent.putExtra("source", 0)
                intent.putExtra("qrcode", UserDataManege.instance.userData.qrCode)
                intent.putExtra("show_code", "")
                startActivity(intent)
            }
            R.id.fl_edit_personal_sign -> {
                EditSignActivity.start(this)
            }
        }
    }

    /**
     * 编辑头像
     */
    private fun showPhotoDialog() {
        // The camera and album choices differ only in setOpenCamera and the title. Both allow a
        // single image and both use request code 6, which onActivityResult matches.
        photoDialog = PhotoDialog.PhotoBuilder(this).setOnSelectClickListener(object : PhotoDialog.PhotoBuilder.OnSelectClickListener {
            override fun cameraClick() {
                ImagePicker.getInstance().setCropImage(true)
                    .setMaxCount(1)
                    .showCamera(false)
                    .filterGif(false)
                    .setSingleType(false)
                    .showImage(true)
                    .setImageLoader(AlbumGlideLoader())
                    .setCropImage(0).setOpenCamera(true)
                    .start(this@EditPersonalDataActivity.activity, 6)
            }

            override fun albumClick() {
                ImagePicker.getInstance()
                    .setTitle("相册")  //设置标题
                    .setCropImage(true)
                    .setMaxCount(1) //设置最大选择图片数目
                    .showCamera(false)  //设置是否显示拍照按钮
                    .filterGif(false)  //设置是否过滤gif文件
                    .setSingleType(false)
                    .showImage(true)
                    .setImageLoader(AlbumGlideLoader())
                    .setCropImage(0)//裁剪方式
                    .setOpenCamera(false)
                    .start(this@EditPersonalDataActivity.activity, 6) // 打开选择器,6为Intent调用的requestCode
            }
        }).create()

        if (!photoDialog.isShowing) {
            photoDialog.show()
        }
    }

    fun copyId() {
        var soSoNo: String = UserDataManege.instance.userData.sosoNo
        // TextUtils.isEmpty also catches null, so an empty string is what gets copied in that
        // case.
        if (TextUtils.isEmpty(soSoNo)) {
            soSoNo = ""
        }
        val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData: ClipData = ClipData.newPlainText("", soSoNo)
        cm.setPrimaryClip(mClipData)
        ToastUtil.showInfo("聊球宝ID已复制完成")
    }

    fun showSexDialog() {
        // genderType is set before the request is sent, so modifyAccountInfoBack can label the
        // chosen value when the presenter answers.
        mSexDialog = SexDialog.SexBuilder(this).setOnSexSelectListener(object : SexDialog.SexBuilder.OnSexSelectListener {
            override fun secretClick() {
                genderType = 2
                mPresenter.modifyAccountInfo(genderType)
            }

            override fun maleClick() {
                genderType = 1
                mPresenter.modifyAccountInfo(genderType)
            }

            override fun femaleClick() {
                genderType = 0
                mPresenter.modifyAccountInfo(genderType)
            }
        }).create()
        mSexDialog.show()
    }



    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calls Calendar.set(year, month, date): year 1900, month index 1 and day 1. Calendar
        // months start at 0, so this is 1 February 1900, the earliest date that can be picked.
        startDate[1900, 1] = 1
        // The end date is the current moment, so no future date can be chosen.
        val endDate = Calendar.getInstance()


        // On confirm the date is formatted, for example 5 March 1990 becomes "1990-03-05", and
        // sent right away through updateSubmitBtnStatus.
        timePicker = TimePickerBuilder(this@EditPersonalDataActivity) { date, v ->
            birthday = TimeUtil.dateToStr(date, "yyyy-MM-dd")
            selectStatus[3] = true
            updateSubmitBtnStatus(birthday)
        }.setRangDate(startDate, endDate)
            .setDate(selectedDate)
            .setContentTextSize(20)
            .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒
            .setLabel("年", "月", "日", null, null, null).setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(false).build()
    }

    /**
     * 显示加载框并提交生日修改
     */
    private fun updateSubmitBtnStatus(time: String) {
        // Shows the loading dialog first, then hands the "yyyy-MM-dd" string to the presenter.
        showLoadingDialog()
        mPresenter.modifyBirthday(time)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 6, the code both picker paths use, is
        // handled.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                6 -> {
                    if (data != null) {
                        // The picker returns its paths under "selectItems"; with max count 1 only
                        // the first entry is used.
                        val images: ArrayList<String>? = data.getStringArrayListExtra("selectItems")
                        if (images != null && images.isNotEmpty()) {
                            // The image is compressed first and uploaded with the user id only
                            // when a compressed file comes back.
                            ImgUtil.compress(this, images[0], object : LubanCallBack() {
                                override fun onSuccess(outputFile: File?) {
                                    super.onSuccess(outputFile)
                                    if (outputFile != null) {
                                        mPresenter.updataAvatar(outputFile, UserDataManege.instance.userData.id)
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with the new avatar address after the upload. It redraws the image, stores the
     * address in the cache, then posts it so other screens can refresh.
     */
    override fun updataAvatar(avatar: String) {
        ToastUtil.showInfo("上传成功")
        ImageLoader.load(
            avatar,
            R.mipmap.img_avatar_default
        ).into(findViewById(R.id.civEditPersonalAvatar))
        var user: UserInfo = UserDataManege.instance.userData
        user.avatar = avatar
        UserDataManege.instance.updateUserData(user)
        EventBus.getDefault().post(BaseEven(EvenName.MORE_PERSONAL_AVATAR_REFRESH, UserDataManege.instance.userData.avatar))
    }

    /**
     * Shared reply for gender and account changes. It labels genderType and syncs the birthday
     * label, then writes both fields into the cached user, whichever of them changed.
     */
    override fun modifyAccountInfoBack() {
        when (genderType) {
            0 -> {
                findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.female)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.male)
            }
            else -> {
                findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.keep_secret)
            }
        }
        // The birthday label is only touched when the stored value differs from what is shown.
        if (birthday != tvEditPersonalBirth.text.toString()) {
            tvEditPersonalBirth.text = birthday
        }
        val info: UserInfo = UserDataManege.instance.userData

        info.gender=genderType
        info.birthday=birthday

        UserDataManege.instance.updateUserData(info)
    }

    /**
     * For avatar, nickname and ID, a flag of 0 hides the row's edit icon and disables the row; any
     * other value shows and enables it.
     */
    override fun whenGetConfig(info: AppConfig) {
        if (info.modifyAvatar == 0) {
            findViewById<ImageView>(R.id.modify_img_iv).visibility=View.GONE
            findViewById<FrameLayout>(R.id.fl_edit_personal_avatar).isEnabled=false
        } else {
            findViewById<ImageView>(R.id.modify_img_iv).visibility=View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_edit_personal_avatar).isEnabled=true
        }

        if (info.modifyNickName == 0) {
            findViewById<ImageView>(R.id.modify_nick_img).visibility=View.GONE
            findViewById<FrameLayout>(R.id.fl_edit_personal_nichname).isEnabled=false
        } else {
            findViewById<ImageView>(R.id.modify_nick_img).visibility=View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_edit_personal_nichname).isEnabled=true
        }

        if (info.modifySosoNo == 0) {
            findViewById<ImageView>(R.id.modify_sosono_img).visibility=View.GONE
            findViewById<FrameLayout>(R.id.fl_edit_personal_sosono).isEnabled=false
        } else {
            findViewById<ImageView>(R.id.modify_sosono_img).visibility=View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_edit_personal_sosono).isEnabled=true
        }

        // The phone row's enabled state is the only thing set here; it has no icon to toggle.
        findViewById<FrameLayout>(R.id.fl_phone_no).isEnabled=info.modifyPhone != 0
    }

    /**
     * Reached only after the presenter's ID check passes.
     */
    override fun validSoSoNoBack() {
        EditSoSoActivity.start(this)
    }

    companion object {
        fun start(context: Activity){
            val intent = Intent(context, EditPersonalDataActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Runs on the main thread, so setViewData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: BaseEven) {
        if (msg.evenName == EvenName.MORE_PERSONAL_INFO_REFRESH) {
            setViewData()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
