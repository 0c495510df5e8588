/*
 * Shows the signed-in user's profile page: avatar, name, id, balance and app version, above a menu
 * of rows that open other screens. Views are first filled from the user cached in UserDataManege,
 * and rows are hidden by accountType and sourceFlag. The presenter is then asked to refresh user
 * data and app config, and it answers through setNewUserData and whenGetConfig, which apply the
 * same visibility rules again. Each click goes through one onClick, and the default EventBus is
 * registered in onCreate and unregistered in onDestroy. The log row uploads a local crash file and
 * then records its download path with a second request.
 */
package com.ixvodor.hichat88.function.tabmine

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.BasePackageUtil
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.lqb.LQBFileUtil
import com.evnetor.baseframe.view.webview.BaseWebViewActivity
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.VersionBean
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.hb.ExchangeBlackBeanActivity
import com.ixvodor.hichat88.function.hb.BlackBeanDetailActivity
import com.ixvodor.hichat88.function.hb.RewardActivity
import com.ixvodor.hichat88.function.main.tabexchange.RedemptionCenterActivity
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.setting.SettingActivity
import com.ixvodor.hichat88.function.tabmine.personaldata.EditPersonalDataActivity
import com.ixvodor.hichat88.function.util.VersionUtil
import com.ixvodor.hichat88.network.Constants
import com.ixvodor.hichat88.network.HttpObserver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalCenterActivity : MVPBaseActivity<PersonalCenterContract.View,
        PersonalCenterPresenter>(), PersonalCenterContract.View, View.OnClickListener {
    /**
     * Set only in checkVersionBack when the server reports a newer version. Reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mVersionBean: VersionBean
    override fun finish() {
        // The exit animation is set after super.finish(), so the close slides the opposite way to
        // the entry in onCreate.
        super.finish()
        overridePendingTransition(R.anim.login_flipper_right_in, R.anim.login_flipper_left_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.login_flipper_left_in, R.anim.login_flipper_right_out)
        setIsLoadTitleBar(false)
        // Registered before any view exists, so an event delivered early would call initData with
        // no layout set. It pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_personal_center)
        // initView must run after setContentView, because every findViewById here would otherwise
        // return null and the call on it would throw.
        initView()
        initData()
    }

    /**
     * Routes every menu row to this activity's onClick. The update row gets its listener in
     * initData instead.
     */
    fun initView() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRewardArea).setOnClickListener(this)
        findViewById<com.evnetor.baseframe.view.roundimage.RoundedImageView>(R.id.ivUser).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlUser).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRowSetting).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRowAbout).setOnClickListener(this)
        findViewById<TextView>(R.id.tvActivityApplyRecords).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAddress).setOnClickListener(this)
        findViewById<TextView>(R.id.tvExchange).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlHd).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRedemptionCenter).setOnClickListener(this)
        findViewById<TextView>(R.id.tvUploadLog).setOnClickListener(this)

    }

    /**
     * Also runs again on avatar or info refresh events, so it sends the two presenter requests
     * again each time.
     */
    fun initData() {
        ImageLoader.load(UserDataManege.instance.getUserData().avatar, R.mipmap.img_avatar_default).into(findViewById(R.id.ivUser))
        findViewById<TextView>(R.id.tvName).text = UserDataManege.instance.getUserData().username
        findViewById<TextView>(R.id.tvPhone).text = getString(R.string.lqb_id) + ":" + UserDataManege.instance.getUserData().sosoNo
        LogUtil.d(BasePackageUtil.getVersionName().toString())
        findViewById<TextView>(R.id.tvVersion).text = "当前版本V" + BasePackageUtil.getVersionName()
        findViewById<TextView>(R.id.tvBsNum).text = UserDataManege.instance.getUserData().diamonds
        findViewById<TextView>(R.id.tvRowUpdate).setOnClickListener(this)
        // Only accountType 3 reaches the sourceFlag rules. Every other type hides all
        // activity-related rows and their divider views.
        if(UserDataManege.instance.getUserData().accountType == 3){
            showUserType(UserDataManege.instance.getUserData().sourceFlag)
        }else{
            findViewById<TextView>(R.id.tvRedemptionCenter).visibility = View.GONE
            findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
            findViewById<TextView>(R.id.tvAddress).visibility = View.GONE
            findViewById<TextView>(R.id.tvRewardArea).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlHd).visibility = View.GONE
            findViewById<View>(R.id.v_1).visibility = View.GONE
            findViewById<View>(R.id.v_2).visibility = View.GONE
            findViewById<View>(R.id.v_3).visibility = View.GONE
            findViewById<View>(R.id.vRedemptionCenter).visibility = View.GONE
        }
        // These requests finish later, and setNewUserData and whenGetConfig then overwrite what
        // was just shown from the cache.
        mPresenter.updateUserData()
        mPresenter.loadAppAccountConfig()
    }

    override fun onClick(view: View?) {
        // Drops a click that follows the previous one too closely, so a double tap cannot open two
        // copies of a screen.
        if (UiUtil.isFastDoubleClick()) {
            return
        }
        when (view?.id) {
            R.id.ivClose -> finish()
            R.id.rlUser, R.id.ivUser -> EditPersonalDataActivity.start(this)
            R.id.tvRowSetting -> SettingActivity.start(this)
            R.id.tvExchange -> startActivity(Intent(this, ExchangeBlackBeanActivity::class.java))
            R.id.tvRedemptionCenter ->startActivity(Intent(this, RedemptionCenterActivity::class.java))
            R.id.tvRowAbout -> {
                val intent = Intent(this, BaseWebViewActivity::class.java)
                intent.putExtra("title", "关于聊球宝")
                intent.putExtra("url", Constants.H5_PAGE_HOST + Constants.ABOUT)
                if (this !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
            R.id.tvActivityApplyRecords -> {
                // Uses the cached uid and sourceFlag directly, without a presenter request, and
                // passes them into the same method the View contract defines.
                val uid = UserDataManege.instance.getUserData().userCenterId
                val sourceFlag = UserDataManege.instance.getUserData().sourceFlag
                whenGetUserCenterId(uid, sourceFlag)
            }
            R.id.tvAddress -> {
                val uid = UserDataManege.instance.getUserData().userCenterId
                val sourceFlag = UserDataManege.instance.getUserData().sourceFlag
                // Builds a URL such as APP_H5_URL + "address?uid=42&sourceFlag=8" from the cached
                // user id and source flag.
                val linkUrl = Constants.APP_H5_URL + "address?uid=" + uid+"&sourceFlag="+sourceFlag
                val intent = Intent(this, ActivityLinksWebViewActivity::class.java)
                intent.putExtra("title", "收货地址")
                intent.putExtra("url", linkUrl)
                startActivity(intent)
            }
            R.id.tvRowUpdate ->{
                // A version code of 0 is sent as 36; any other value is sent unchanged. For
                // example, code 40 is sent as 40.
                val code = BasePackageUtil.getVersionCode().toInt()
                mPresenter.checkVersion(if(code == 0) 36 else code)
            }
            R.id.tvRewardArea ->{
                val intent = Intent(this, RewardActivity::class.java)
                startActivity(intent)
            }
            R.id.rlHd ->{
                startActivity(Intent(this, BlackBeanDetailActivity::class.java))
            }
            R.id.tvUploadLog -> {
                uploadLog()
            }
        }
    }

    /**
     * On Android 11 (API 30) and later this is true only with all-files access. On older versions
     * it is always true, so the SD debug-log path is used there.
     */
    fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            true
        }
    }

    /**
     * Looks for a file named "crash-" plus the four-digit current year plus ".txt". The file is
     * read from the SD debug-log folder when checkPermission allows it, and from the app's private
     * files directory otherwise.
     */
    private fun uploadLog(){
        val sim = SimpleDateFormat("yyyy")
        var fileName = "crash-" + sim.format(Date()) + ".txt"
        var filesDir = ""
        if(checkPermission()){
            filesDir = LQBFileUtil.getSDDebugLogPath(this)
        }else{
            filesDir =  this.filesDir.absolutePath + File.separator
        }
        val file = File(filesDir + fileName)
        // A missing file returns before the loading dialog is shown, so no dialog has to be hidden
        // on this path.
        if(!file.exists()) {
            ToastUtil.showInfo("暂无需要上报的日志")
            return
        }
        // Every branch below, including the nested recordLog callbacks, calls hideLoadingDialog. A
        // new callback branch must do the same, or the dialog stays on screen.
        showLoadingDialog()
        ApiManager.uploadFile(
            file,
            "",
            "3",
            "",
            file.name,
            null
        ).subscribe(object : HttpObserver<TDataBean<List<LocalFile>>>(this) {
            override fun onDefeat(value: TDataBean<List<LocalFile>>?) {
                hideLoadingDialog()
                ToastUtil.showInfo("上传出错，请联系管理员")
            }

            override fun onSucceed(value: TDataBean<List<LocalFile>>) {
                // Only the first returned file's downloadPath is recorded. An empty or null list
                // is reported as an upload error.
                if(value.data != null && value.data.isNotEmpty()){
                    ApiManager.recordLog(value.data.get(0).downloadPath, "")
                        .subscribe(object : HttpObserver<TDataBean<BaseResult>>(this@PersonalCenterActivity){
                            override fun onSucceed(value: TDataBean<BaseResult>?) {
                                ToastUtil.showInfo("上传成功")
                                hideLoadingDialog()
                            }

                            override fun onDefeat(value: TDataBean<BaseResult>?) {
                                hideLoadingDialog()
                                LogUtil.e("/chat/api/account/recordLog接口请求出错")
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                hideLoadingDialog()
                                LogUtil.e("/chat/api/account/recordLog接口请求出错，" + e.message)
                            }
                        })
                }else{
                    hideLoadingDialog()
                    ToastUtil.showInfo("上传出错，请联系管理员")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoadingDialog()
                ToastUtil.showInfo("上传出错，请联系管理员," + e.message)
            }
        })


    }

    /**
     * Branches on the cached user's sourceFlag. Flags "1" and "8" show the records row and hide
     * the reward area, rlHd and v_1. Flag "9" hides the redemption center, the records row and
     * their dividers. Any other flag leaves the current visibility as it is.
     */
    private fun showUserType(sourceFlag: String?) {
        when(UserDataManege.instance.getUserData().sourceFlag){
            "1" -> {
                if(UserDataManege.instance.getUserData().isShowExchangeWz == 1){
                    findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRewardArea).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlHd).visibility = View.GONE
                findViewById<View>(R.id.v_1).visibility = View.GONE
            }
            "8" ->{
                // With isShowExchangeHt equal to 1, flag "8" also hides the redemption center row.
                if(UserDataManege.instance.getUserData().isShowExchangeHt == 1){
                    findViewById<TextView>(R.id.tvRedemptionCenter).visibility = View.GONE
                    findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRewardArea).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlHd).visibility = View.GONE
                findViewById<View>(R.id.v_1).visibility = View.GONE
            }
            "9" -> {
                findViewById<TextView>(R.id.tvRedemptionCenter).visibility = View.GONE
                findViewById<View>(R.id.vRedemptionCenter).visibility = View.GONE
                findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
                findViewById<View>(R.id.v_2).visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes the data each time the screen returns to the foreground, for example after the
     * profile editor closes.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.updateUserData()
        mPresenter.loadAppAccountConfig()
    }

    /**
     * Repeats the cached-data part of initData with the server's UserInfo but sends no presenter
     * requests, so a response cannot start a new refresh. Only tvActivityApplyRecords is ever made
     * VISIBLE again in this class. Other rows stay hidden once hidden, until the activity is
     * recreated.
     */
    override fun setNewUserData(data: UserInfo) {
        ImageLoader.load(data.avatar, R.mipmap.img_avatar_default).into(findViewById(R.id.ivUser))
        findViewById<TextView>(R.id.tvName).text = data.username
        findViewById<TextView>(R.id.tvPhone).text = getString(R.string.lqb_id) + ":" + data.sosoNo
        findViewById<TextView>(R.id.tvBsNum).text = data.diamonds
        if(data.accountType == 3){
            showUserType(data.sourceFlag)
        }else{
            findViewById<TextView>(R.id.tvRedemptionCenter).visibility = View.GONE
            findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
            findViewById<TextView>(R.id.tvAddress).visibility = View.GONE
            findViewById<TextView>(R.id.tvRewardArea).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlHd).visibility = View.GONE
            findViewById<View>(R.id.v_1).visibility = View.GONE
            findViewById<View>(R.id.v_2).visibility = View.GONE
            findViewById<View>(R.id.v_3).visibility = View.GONE
            findViewById<View>(R.id.vRedemptionCenter).visibility = View.GONE
        }
    }

    /**
     * Shows the records row when the flag is "8" with isShowExchangeHt 1, or "1" with
     * isShowExchangeWz 1. Any other case, flag "9" for example, hides both the records and
     * redemption center rows. This does not check accountType. Both this method and setNewUserData
     * set the records row, so whichever runs last decides whether it shows.
     */
    override fun whenGetConfig(data: AppConfig) {
        if(UserDataManege.instance.getUserData().sourceFlag == "8" && data.isShowExchangeHt == 1){
            findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
        }else if(UserDataManege.instance.getUserData().sourceFlag == "1" && data.isShowExchangeWz == 1){
            findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvRedemptionCenter).visibility = View.GONE
            findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
        }
    }

    override fun whenGetUserCenterId(centerId: String, sourceFlag: String) {
        val intent = Intent(getActivity(), ActivityLinksWebViewActivity::class.java)
        intent.putExtra("title", "申请记录")
        // For example, centerId "42" with flag "1" gives APP_H5_URL +
        // "record?uid=42&sourceFlag=1".
        intent.putExtra("url", Constants.APP_H5_URL + "record?uid=" + centerId + "&sourceFlag=${sourceFlag}")
        startActivity(intent)
    }

    override fun checkVersionBack(data: VersionBean) {
        val localVersionCode = BasePackageUtil.getVersionCode()
        // The dialog appears only when the local code is strictly lower. For example, local 40
        // against server 41 shows it, while 40 against 40 does nothing.
        if(localVersionCode.toInt() < data.versionCode){
            //更新版本
            mVersionBean = data
            if(null == mVersionBean){
                return
            }
            VersionUtil.showVersionDialog(this, mVersionBean)
        }
    }

    /**
     * Delivered on the main thread, so initData can touch views directly. Events other than the
     * two refresh events do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: BaseEven) {
        when (msg.evenName) {
            EvenName.MORE_PERSONAL_AVATAR_REFRESH, EvenName.MORE_PERSONAL_INFO_REFRESH ->                 //刷新数据
                initData()
            EvenName.CONTACT_NOTIFY_REFRESH ->{
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
