/*
 * Shows the signed-in user's profile from the locally stored user data and lets the user change
 * the avatar, gender, nickname, signature, sosoNo and QR code. onCreate binds the click handlers
 * and fills the fields, and the presenter's app config then comes back through applyModifyConfig
 * to enable or disable each editable row. Gender and avatar edits go to the presenter, and its
 * success callbacks update the screen and write the change back through UserDataManege. An
 * EventBus message of type 4 makes the screen re-read everything, and a new avatar is posted as
 * type 11.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata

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
import com.evnetor.baseframe.event.EventMessage
import com.evnetor.baseframe.util.ResUtil
import com.evnetor.baseframe.util.ToastUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoaderUtil
import com.lcw.library.imagepicker.ImagePicker
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.function.data.UserDataManege
import com.ixvodor.hichat88.function.main.tabmine.personaldata.editSoSo.EditSoSoActivity
import com.ixvodor.hichat88.function.main.tabmine.personaldata.editnickname.EditNickNameActivity
import com.ixvodor.hichat88.function.main.tabmine.personaldata.editsign.EditSignActivity
import com.ixvodor.hichat88.function.qrcode.MyQRcodeActivity
import com.ixvodor.hichat88.function.util.ImagePickListener
import com.ixvodor.hichat88.function.util.ImageLoader
import com.ixvodor.hichat88.function.util.CompressCallback
import com.ixvodor.hichat88.view.PhotoDialog
import com.ixvodor.hichat88.view.SexDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class EditPersonalDataActivity : MVPBaseActivity<EditPersonalDataView, EditPersonalDataPresenter>(), EditPersonalDataView,
        View.OnClickListener {
    /**
     * Created anew each time the gender row is tapped, so it is uninitialized until showSexDialog
     * first runs.
     */
    lateinit var mSexDialog: SexDialog
    /**
     * Assigned only in showPhotoDialog and rebuilt on every avatar tap.
     */
    lateinit var photoDialog: PhotoDialog
    /**
     * Last gender code picked in the sex dialog: 0 male, 1 secret, 2 female, the same codes
     * updateUserInfo and onGenderChanged map back to labels.
     */
    var sexType = 0


    /**更新个人详情信息 */
    private fun updateUserInfo(){
        // Starts the config request first; its reply arrives later through applyModifyConfig,
        // while the fields below are filled from local data right away.
        mPresenter.loadAppConfig()
        ImageLoaderUtil.load(UserDataManege.instance.getUserData().avatar, 2131624238)
                .into(findViewById<ImageView>(R.id.iv_edit_personal_avatar))
        findViewById<TextView>(R.id.tv_edit_personal_nichname).text = UserDataManege.instance.getUserData().username
        findViewById<TextView>(R.id.tv_edit_personal_sosono).text = UserDataManege.instance.getUserData().sosoNo
        val phoneView = findViewById<TextView>(R.id.tv_setting_phone_no)
        phoneView.text = UserDataManege.instance.getUserData().phone
        findViewById<TextView>(R.id.tv_edit_personal_sign).text = UserDataManege.instance.getUserData().sign
        // Codes 0 and 1 map to male and secret, and any other value, including 2, shows female.
        when (UserDataManege.instance.getUserData().gender) {
            0 -> findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.male)
            1 -> findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.secret)
            else -> findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.female)
        }
    }



    /**
     * Both dialog choices start the image picker with request code 6, which onActivityResult
     * checks for before it handles the result.
     */
    private fun showPhotoDialog() {
        val photoDialogBuilder = PhotoDialog.PhotoBuilder(this)
        photoDialogBuilder.setCallback(object : PhotoDialog.PhotoBuilder.Callback {
            override fun onAlbum() {
                ImagePicker.getInstance()
                        .j("相册")
                        .d(true)
                        .g(1)
                        .k(false)
                        .a(false)
                        .i(false)
                        .l(true)
                        .e(ImagePickListener()).c(0).h(false).start(this@EditPersonalDataActivity.activity, 6)
            }

            override fun onCamera() {
                ImagePicker.getInstance().d(true).g(1).k(false).a(false).i(false).l(true).e(ImagePickListener()).c(0).h(true).start(this@EditPersonalDataActivity.activity, 6)
            }
        })
        photoDialog = photoDialogBuilder.create()
        // A fresh dialog is created just above, so the isShowing check only guards a dialog that
        // is still opening.
        if (!photoDialog.isShowing) photoDialog.show()
    }


    override fun openEditSoSo() {
        EditSoSoActivity.start(this)
    }

    /**
     * For each flag, 0 hides the edit icon and disables its row so taps do nothing, and any other
     * value shows the icon and enables the row. The phone row has no icon, so only its enabled
     * state changes.
     */
    override fun applyModifyConfig(info: AppConfig) {
        //修改头像是否开启
        if (info.modifyAvatar == 0) {
            findViewById<ImageView>(R.id.modify_img_iv).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_edit_personal_avatar).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.modify_img_iv).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_edit_personal_avatar).isEnabled = true
        }

        //修改昵称是否开启
        if (info.modifyNickName == 0) {
            findViewById<ImageView>(R.id.modify_nick_img).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_edit_personal_nichname).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.modify_nick_img).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_edit_personal_nichname).isEnabled = true
        }

        //修改 soso号是否开启
        if (info.modifySosoNo == 0) {
            findViewById<ImageView>(R.id.modify_sosono_img).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_edit_personal_sosono).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.modify_sosono_img).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_edit_personal_sosono).isEnabled = true
        }

        //修改手机号码是否开启
        if (info.modifyPhone == 0) {
            findViewById<FrameLayout>(R.id.fl_phone_no).isEnabled = false

        } else {
            findViewById<FrameLayout>(R.id.fl_phone_no).isEnabled = true
        }


    }

    /**
     * Runs only after the server accepted the change, so the label and the stored copy of the user
     * are updated together and never ahead of the server.
     */
    override fun onGenderChanged(gender: Int) {
        when (gender) {
            0 -> findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.male)
            1 -> findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.secret)
            else -> findViewById<TextView>(R.id.tv_edit_personal_gender).text = getString(R.string.female)
        }
        val userData = UserDataManege.instance.getUserData()
                userData.gender = gender
                UserDataManege.instance.saveUserData(userData)
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    fun initView() {
        titleBar.setTitle(R.string.user_details)
        titleBar.setBackgroundColor(ResUtil.getColor(R.color.colorBg))
        findViewById<FrameLayout>(R.id.fl_edit_personal_avatar).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_copy_name).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_gender).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_nichname).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_sign).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_sosono).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_edit_personal_qrcode).setOnClickListener(this)
    }

    /**
     * Saves the new URL into the stored user before posting event 11, so any handler that reads
     * UserDataManege sees the new avatar.
     */
    override fun onAvatarUploaded(avatar: String) {
        ToastUtil.show("上传成功")
        ImageLoaderUtil.load(avatar, 2131624238).into(findViewById<ImageView>(R.id.iv_edit_personal_avatar))
        val userData = UserDataManege.instance.getUserData()
                userData.avatar = avatar
                UserDataManege.instance.saveUserData(userData)
        EventBus.getDefault().post(EventMessage<String>(11, UserDataManege.instance.getUserData().avatar))
    }

    fun copySosoNo() {
        // TextUtils.isEmpty treats null as empty, so a missing sosoNo copies an empty string
        // instead of failing.
        val clipData = ClipData.newPlainText("", if (TextUtils.isEmpty(UserDataManege.instance.getUserData().sosoNo)) "" else UserDataManege.instance.getUserData().sosoNo)
        (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(clipData)
        ToastUtil.show("星语ID已复制完成")
    }

    /**
     * Ignored unless the result is OK, the request code is the picker's 6 and data is present.
     * Only the first path in "selectItems" is used; it is compressed and then uploaded with the
     * current user id, and a null compressed file uploads nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 6 && data != null) {
            val imageList: ArrayList<String>? = data.getStringArrayListExtra("selectItems")
            if (!imageList.isNullOrEmpty()) {
                ImageLoader.compress(this, imageList[0], object : CompressCallback() {
                    override fun onCompressed(tempFile: File?) {
                        super.onCompressed(tempFile)
                        if (tempFile != null) {
                            val id = UserDataManege.instance.getUserData().id
                            mPresenter.uploadAvatar(tempFile, id)
                        }
                    }
                })

            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fl_edit_personal_avatar -> {
                showPhotoDialog()
            }
            R.id.fl_edit_personal_gender -> showSexDialog()
            R.id.fl_edit_personal_nichname -> EditNickNameActivity.start(this)
            R.id.fl_edit_personal_sign -> EditSignActivity.start(this)
            // This row does not open the editor directly: the presenter asks the server first, and
            // only success calls openEditSoSo.
            R.id.fl_edit_personal_sosono -> mPresenter.checkSosoNoModify()
            R.id.img_copy_name -> copySosoNo()
            R.id.fl_edit_personal_qrcode -> {
                // no QR code, nothing to show
                if(TextUtils.isEmpty(UserDataManege.instance.getUserData().qrCode)){
                    return
                }

                // Passes the avatar, name, sosoNo and QR code straight from the stored user to the
                // QR screen.
                val intent = Intent(this, MyQRcodeActivity::class.java)
                intent.putExtra("qrcode_avatar", UserDataManege.instance.getUserData().avatar)
                intent.putExtra("qrcode_name", UserDataManege.instance.getUserData().username)
                intent.putExtra("qrcode_id", UserDataManege.instance.getUserData().sosoNo)
                intent.putExtra("source", 0)
                intent.putExtra("qrcode", UserDataManege.instance.getUserData().qrCode)
                intent.putExtra("show_code", "")
                startActivity(intent)


            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView, since initView then uses titleBar.
        setIsLoadTitleBar(true)
        // Registration here is matched by the unregister in onDestroy, so a closed screen no
        // longer receives events.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_edit_personal_data)
        initView()
        updateUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread, so updateUserInfo can touch views. Only type 4 is
     * handled, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: EventMessage<*>) {
        when (msg.type) {
            4 -> {
               updateUserInfo()
            }
        }
    }

    /**
     * Choosing an option only sends the request, and the label changes later, when onGenderChanged
     * runs after the server succeeds.
     */
    fun showSexDialog() {
        val builder = SexDialog.SexBuilder(this)
        builder.setCallback(object : SexDialog.SexBuilder.Callback {
            override fun onMale() {
                sexType = 0
                mPresenter.updateGender(sexType)
            }

            override fun onFemale() {
                sexType = 2
                mPresenter.updateGender(sexType)
            }

            override fun onSecret() {
                sexType = 1
                mPresenter.updateGender(sexType)
            }
        })
        mSexDialog = builder.create()
        mSexDialog.show()
    }

    companion object Launcher{
        /**
         * 启动个人详情页
         * @param context 活动对象
         * */
        fun start(context: Activity) {
            val intent = Intent(context, EditPersonalDataActivity::class.java)
            context.startActivity(intent)
        }
    }
}
