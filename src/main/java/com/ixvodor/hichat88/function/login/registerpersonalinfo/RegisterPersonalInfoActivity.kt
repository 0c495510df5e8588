/*
 * Collects a nickname, signature, gender and optional avatar for a new account, registers it
 * through the presenter, and then sends the user to the login screen. Launcher.start packs the
 * phone number, country info, password and platform source into the intent, and initView reads
 * them back. On success, onRegisterSuccess either compresses and uploads the picked avatar,
 * reaching login through onAvatarUploaded, or goes straight to login. The picker result sets
 * avatarPath and the radio clicks set gender, and both are read at that point.
 */
package com.ixvodor.hichat88.function.login.registerpersonalinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.util.UiUtils
import com.evnetor.baseframe.utils.imageloader.ImageLoadUtil
import com.lcw.library.imagepicker.ImagePicker
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.constant.IntentKeys
import com.ixvodor.hichat88.function.login.LoginActivity
import com.ixvodor.hichat88.function.util.CompressCallback
import com.ixvodor.hichat88.function.util.ImageLoader
import com.ixvodor.hichat88.function.util.ImagePickListener
import com.ixvodor.hichat88.view.PhotoDialog
import kotlinx.android.synthetic.main.l_register_personal_info.*
import java.io.File

class RegisterPersonalInfoActivity : MVPBaseActivity<RegisterPersonalInfoView, RegisterPersonalInfoPresenter>(),
    RegisterPersonalInfoView, View.OnClickListener {
    lateinit var countryInfo: CountryInfo
    lateinit var phoneNum:String
    lateinit var areaCode: String
    /**
     * Gender code sent to register: 1 for male, 0 for female, 2 for secret. It starts at 2, so 2
     * is sent when no radio button is clicked.
     */
    private var gender = 2
    lateinit var password: String
    private var platformSource: String? = ""
    /**
     * Local path of the picked avatar. An empty value means none was picked, and onRegisterSuccess
     * checks this to decide whether to upload.
     */
    private var avatarPath = ""
    /**
     * Called by the presenter with the created user. The avatar upload needs info.id, so it can
     * only start after registration has succeeded.
     */
    override fun onRegisterSuccess(info: UserInfo) {
        hideLoadingDialog()
        LogUtil.showMessage("注册成功,请登录")
        if ("" != avatarPath) {
            ImageLoader.compressImage(this, avatarPath, object : CompressCallback() {
                override fun onCompressed(file: File?) {
                    super.onCompressed(file)
                    // With a null file no upload starts, so onAvatarUploaded and the move to login
                    // do not run either.
                    if (file != null)
                        mPresenter.uploadAvatar(file, info.id)
                }
            })
        } else {
            // No avatar was picked, so go straight to login with the credentials just registered.
            LoginActivity.start(this, phoneNum, countryInfo, password)
        }
    }

    /**
     * Reached only through uploadAvatar, so with an avatar the move to login waits for the upload
     * to succeed.
     */
    override fun onAvatarUploaded() {
        LogUtil.showMessage("上传成功")
        LoginActivity.start(this, phoneNum, countryInfo, password)
    }

    companion object Launcher {
        /**
         * The extra keys here must match the ones initView reads. Note that countryInfo comes
         * before phoneNum in this argument order.
         */
        fun start(context: Activity, countryInfo: CountryInfo,phoneNum: String, password: String, platformSource: String) {
            val intent = Intent(context, RegisterPersonalInfoActivity::class.java)
            intent.putExtra("PHONE_NUM", phoneNum)
            intent.putExtra(IntentKeys.COUNTRY_INFO, countryInfo)
            intent.putExtra("PASSWORD", password)
            intent.putExtra(IntentKeys.PLATFORM_SOURCE, platformSource)
            context.startActivity(intent)
        }
    }

    lateinit var dataList: List<String>
    fun initView() {
        titleBar.run {
            setTitle(R.string.set_nickname)
            // back icon
            setLeftIcon(2131623979)
            setTitleTextColor(UiUtils.getColor(R.color.white))
            setBarBackgroundColor(R.color.colorAccent)
        }
        // Calling toString on a missing extra gives the text "null" instead of failing.
        phoneNum=intent.getStringExtra("PHONE_NUM").toString()
        // The cast throws if the activity was opened without the country extra.
        countryInfo = intent.getSerializableExtra(IntentKeys.COUNTRY_INFO) as CountryInfo
        areaCode = countryInfo.code
        // Kept nullable, and a null here makes the finish button skip the register call.
        platformSource = intent.getStringExtra(IntentKeys.PLATFORM_SOURCE)
        password = intent.getStringExtra("PASSWORD").toString()
        rivRegisterPersonalInfoAvatar.setOnClickListener(this)
        rbRegisterPersonalInfoMale.setOnClickListener(this)
        rbRegisterPersonalInfoFemale.setOnClickListener(this)
        rbRegisterPersonalInfoSecret.setOnClickListener(this)
        btnFinish.setOnClickListener(this)
        etRegisterPersonalInfoNickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var text = etRegisterPersonalInfoNickname.text.toString()
                // Strips every character up to and including space, control characters too, before
                // counting. For example, "  ab " shows 2/12.
                text = text.trim {
                    it <= ' '
                }
                tvRegistePersonalInfoNicknameCount.text = text.length.toString() + "/12"
                // Finish is disabled whenever the trimmed nickname is empty.
                if (text.isNotEmpty()) {
                    btnFinish.isEnabled = true
                } else {
                    btnFinish.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        etRegisterPersonalInfoSign.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var text = etRegisterPersonalInfoSign.text.toString()
                text = text.trim {
                    it <= ' '
                }
                // The signature only updates its counter and has no effect on the finish button.
                tvRegisterPersonalInfoSignCount.text = text.length.toString() + "/50"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Both dialog choices start the image picker with request code 6, which is the value
     * onActivityResult accepts.
     */
    fun showPhotoDialog() {
        val builder = PhotoDialog.Builder(this)
        builder.setListener(object : PhotoDialog.Builder.Listener{
            override fun onAlbumClick() {
                ImagePicker.b().j("相册").d(true).g(1).k(false).a(false).i(false).l(true).e(ImagePickListener()).c(0).h(false).m(getActivity<Activity>(),6)
            }

            override fun onCameraClick() {
                ImagePicker.b().d(true).g(1).k(false).a(false).i(false).l(true).e(ImagePickListener()).c(0).h(true).m(getActivity<Activity>(),6)
            }
        })
        val dialog = builder.create()
        if (!dialog.isShowing){
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6 with RESULT_OK is handled, and the picked paths arrive in the
        // selectItems list.
        if (resultCode == Activity.RESULT_OK && requestCode == 6 && data != null) {
            // The !! operator throws if the result carries no selectItems extra.
            dataList = data.getStringArrayListExtra("selectItems")!!
            if (!dataList.isEmpty()) {
                // Only the first path is used. It is shown right away and kept for the upload
                // after registration.
                ImageLoadUtil.load(dataList[0]).into(rivRegisterPersonalInfoAvatar)
                avatarPath = dataList[0]
                // The camera hint icon is hidden once a picture is in place.
                iv_login_register_personal_info_camera_icon.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.rivRegisterPersonalInfoAvatar -> {
                showPhotoDialog()
            }
            R.id.rbRegisterPersonalInfoMale ->{
                gender = 1
            }
            R.id.rbRegisterPersonalInfoFemale ->{
                gender = 0
            }
            R.id.rbRegisterPersonalInfoSecret ->{
                gender = 2
            }
            R.id.btnFinish ->{
                showLoadingDialog()
                var nickname = etRegisterPersonalInfoNickname.text.toString()
                // trim() here uses the default whitespace rule, unlike the counters' <= ' ' rule.
                nickname = nickname.trim()
                var sign: String = etRegisterPersonalInfoSign.text.toString()
                sign = sign.trim()
                // platformSource arrives as text and is converted to Int here. When it is null, no
                // request is sent.
                platformSource?.let {
                    mPresenter.register(areaCode, gender, nickname, password,phoneNum, sign, it.toInt())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title bar and status bar are set up before setContentView, and initView runs last
        // because it needs the inflated views.
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.colorAccent)
        UiUtils.setLightStatusBar(this,true)
        setContentView(R.layout.l_register_personal_info)
        initView()
    }
}
