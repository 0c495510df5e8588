/*
 * Builds the "mine" tab, which shows the logged-in user's avatar, name and account number, a
 * version label, and rows that open personal data editing, settings, an about web page, an
 * apply-records web page and a version check. The fragment handles the clicks and hands network
 * work to TabMinePresenter, which replies through openApplyRecords, showUserInfo and
 * showVersionUpdate. initData first fills the views from the cached UserSession user and then asks
 * the presenter to refresh from the server. initData runs again whenever an EventBus MessageEvent
 * with code 11 or 4 arrives, which works because the fragment registers in onCreate and
 * unregisters in onDestroy.
 */
package com.ixvodor.hichat88.function.main.tabmine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evnetor.baseframe.base.fragment.MVPBaseFragment
import com.evnetor.baseframe.util.BasePackageUtil
import com.evnetor.baseframe.util.LogUtils
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.view.roundimage.RoundedImageView
import com.evnetor.baseframe.view.webview.BaseWebViewActivity
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.VersionBean
import com.ixvodor.hichat88.common.AppUrls
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.data.UserSession
import com.ixvodor.hichat88.function.main.tabmine.personaldata.EditPersonalDataActivity
import com.ixvodor.hichat88.function.setting.SettingActivity
import com.ixvodor.hichat88.function.util.UpdateDialogUtil
import com.evnetor.baseframe.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabMineFragment : MVPBaseFragment<TabMineView, TabMinePresenter>(),TabMineView, View.OnClickListener {
    /**
     * Assigned only in showVersionUpdate when the server reports a newer version, so reading it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var versionBean: VersionBean

    /**
     * 打开申请信息
     */
    override fun openApplyRecords(centerId:String,sflg:String) {
        val intent = Intent(activity, ActivityLinksWebViewActivity::class.java)
        intent.putExtra("title", "申请记录")
        // The query string is built by plain concatenation, so centerId and sflg go into the URL
        // exactly as received, without encoding.
        intent.putExtra("url", AppUrls.APPLY_RECORDS_URL+"?uid="+centerId+"&sourceFlag="+sflg)
        startActivity(intent)
    }

    override fun showUserInfo(data: UserInfo) {
        ImageLoader.load(data?.avatar, R.drawable.ic_default_icon)
            .into(rootView.findViewById<ImageView>(R.id.ivUser))
        rootView.findViewById<TextView>(R.id.tvName).text = data?.username
        // Kotlin's String plus on a null sosoNo appends the text "null" rather than failing.
        rootView.findViewById<TextView>(R.id.tvPhone).text = getString(R.string.me_account)+":"+data?.sosoNo
        // The apply-records row is visible only for accountType 2 or 3 with a sourceFlag other
        // than "8": accountType 3 with flag "5" shows it, accountType 2 with flag "8" hides it,
        // and accountType 1 hides it. The same rule is repeated in initData, so both places must
        // change together.
        if(data?.accountType==2 || data?.accountType==3){
            if("8"==data?.sourceFlag){
                rootView.findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
            }else{
                rootView.findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
            }
        }else{
            rootView.findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        ImageLoader.load(UserSession.getInstance().getUserInfo()?.avatar, R.drawable.ic_default_icon)
            .into(rootView.findViewById<ImageView>(R.id.ivUser))
        rootView.findViewById<TextView>(R.id.tvName).text = UserSession.getInstance().getUserInfo()?.username
        rootView.findViewById<TextView>(R.id.tvPhone).text = getString(R.string.me_account)+":"+UserSession.getInstance().getUserInfo()?.sosoNo
        // Logs the installed version name, the same value the version label shows below.
        LogUtils.log(BasePackageUtil.getVersionName().toString())

        rootView.findViewById<TextView>(R.id.tvVersion).text = "当前版本V"+BasePackageUtil.getVersionName().toString()
        // The update row's listener is attached here rather than in initView, so it is set again
        // each time initData runs.
        rootView.findViewById<TextView>(R.id.tvRowUpdate).setOnClickListener(this)
        if(UserSession.getInstance().getUserInfo()?.accountType==2 || UserSession.getInstance().getUserInfo()?.accountType==3){
            if("8"==UserSession.getInstance().getUserInfo()?.sourceFlag){
                rootView.findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
            }else{
                rootView.findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.VISIBLE
            }
        }else{
            rootView.findViewById<TextView>(R.id.tvActivityApplyRecords).visibility = View.GONE
        }
        // Runs after the cached values are shown, so the server copy arrives later through
        // showUserInfo and overwrites them.
        mPresenter.refreshUserInfo()
    }

    override fun initView(inflater: LayoutInflater): View {
        val view: View = inflater.inflate(R.layout.fragment_mine_tab,null)
        view.findViewById<RoundedImageView>(R.id.ivUser).setOnClickListener(this)
        view.findViewById<View>(R.id.viewBackgroundUser)
            .setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvRowSetting)
            .setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvRowAbout)
            .setOnClickListener(this)
        //打开申请信息
        view.findViewById<TextView>(R.id.tvActivityApplyRecords)
            .setOnClickListener(this)
        // Appends the cached user's id to whatever text test1 already has, once for each inflation
        // of the layout.
        view.findViewById<TextView>(R.id.test1).text = view.findViewById<TextView>(R.id.test1).text.toString()+"自己账号："+UserSession.getInstance().getUserInfo()?.id


        // Giving the root a do-nothing listener makes it clickable, so taps on empty areas are
        // consumed here instead of passing to views underneath.
        view.setOnClickListener(EmptyClickListener)

        return view
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {

        }
    }

    override fun showVersionUpdate(data: VersionBean) {
        var versionCode = BasePackageUtil.getVersionCode()
        // parseInt throws if the installed version code is not numeric. For an installed 18 and a
        // server 19 the dialog opens; an equal or lower server code does nothing.
        if (Integer.parseInt(versionCode)< data.versionCode){
            versionBean = data
            versionBean.let {
               UpdateDialogUtil.showUpdateDialog(context,versionBean)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
                R.id.tvActivityApplyRecords -> { //申请记录
                    // The records query starts only when the base class's connectivity check
                    // returns true.
                    if (isNetworkerConnectHint()) {
                        mPresenter.queryApplyRecords()
                    }
                }

                R.id.ivUser -> {
                }

                R.id.viewBackgroundUser -> {
                    //个人数据
                    EditPersonalDataActivity.start(baseActivity)
                }

                R.id.tvRowSetting -> { //设置
                    SettingActivity.start(baseActivity)
                }

                R.id.tvRowAbout -> { //关于
                    val intent = Intent(context, BaseWebViewActivity::class.java)
                    intent.putExtra("title", "关于聊球宝")
                    intent.putExtra("url", AppUrls.WEB_BASE_URL+AppUrls.ABOUT_PATH)
                    // NEW_TASK is added only when the fragment's context is not an Activity,
                    // although the intent is started through baseActivity.
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    baseActivity.startActivity(intent)
                }

                // An installed version code of 0 is replaced by 19 before the check, so 0 sends
                // checkVersion(19) while 25 sends 25.
                R.id.tvRowUpdate -> {
                    //当前版本，版本更新
                    var versionCode = Integer.parseInt(BasePackageUtil.getVersionCode()).let {
                        if (it == 0){
                            19 //默认版本
                        }else{
                            it
                        }
                    }
                    mPresenter.checkVersion(versionCode)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    companion object {
        /**
         * The bundle is attached only when it is non-null; a null bundle leaves arguments unset.
         */
        fun newInstance(bundle: Bundle?): TabMineFragment {
            val fragment = TabMineFragment()

            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because initData touches views; codes other than 11 and 4 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: MessageEvent) {
        when (msg.getCode()) {
            11, 4 -> {
                initData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
