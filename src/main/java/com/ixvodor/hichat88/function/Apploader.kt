/*
 * Sets up the app process: the Application subclass records itself in a shared field and
 * initializes the base library. Only in the process whose name equals the package name, it also
 * starts the conversation-list sync, the database, the network-change receiver, the emoji loaders
 * and foreground/background tracking. The sync posts a status to a shared LiveData, reconciles the
 * local room database with the server reply, and stores a session string that the next sync sends
 * back. The memory callbacks trim the Glide cache and close the chat socket when no activity is
 * visible. A companion helper reports handled errors to Bugly in release builds.
 */
package com.ixvodor.hichat88.function

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.evnetor.baseframe.LibLoader
import com.evnetor.baseframe.base.ext.parseErrorString
import com.evnetor.baseframe.network.ssh.SSHUtil
import com.evnetor.baseframe.utils.BasePackageUtil
import com.evnetor.baseframe.utils.NetworkUtil
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.emoji.LQREmotionKit
import com.evnetor.baseframe.utils.jsontool.GsonUtil
import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import com.ixvodor.hichat88.BuildConfig
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.InitSessionBean
import com.ixvodor.hichat88.function.chatroom.voicecall.MyLifecycleHandler
import com.ixvodor.hichat88.function.main.MainActivity
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.GreenDaoManage
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.socket.ChatSocketManage
import com.ixvodor.hichat88.function.socket.NetWorkStateReceiver
import com.ixvodor.hichat88.function.umeng.UMMessage
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder
import com.ixvodor.hichat88.network.Constants
import com.ixvodor.hichat88.network.HttpUtil

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

class Apploader :Application(){
    /**
     * Created lazily on its first use in onCreate, so a secondary process never builds it. It is
     * registered as the activity lifecycle callback and reports foreground and background changes
     * to the listener set in onCreate.
     */
    private val lifecycleHandler: MyLifecycleHandler by lazy {
        MyLifecycleHandler()
    }

    /**
     * Assigned only in initNetWorkChangeLister, which runs only in the main process; reading it in
     * another process throws UninitializedPropertyAccessException.
     */
    lateinit var netWorkStateReceiver: NetWorkStateReceiver

    companion object{

        var mLine: Int = 1

        /**
         * Assigned first in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mInstance: Application

        /**
         * Status of the conversation-list sync. It is 0 while a request is in flight and 200 after
         * the server reply has been written to the database. It is -1 when offline, on an empty or
         * rejected reply, on an exception, or when the app goes to the background.
         */
        @JvmStatic
        var preLoadConversation: MutableLiveData<Int> = MutableLiveData(0)

        /**
         * Sends a handled error to Bugly, but only when a user is logged in and the build is not
         * DEBUG. The message joins network status, errorLocation, myNote, the user's token and id,
         * then apiJsonData as JSON when it is not null. The user id and these fields are attached
         * as user data before a new Throwable carrying the text is posted.
         */
        fun uploadErrorInfo(errorLocation: String, myNote: String, apiJsonData: Any?) {
            if (UserDataManege.instance.isLogin() && !BuildConfig.DEBUG) {
                var infoText = "${NetworkUtil.getNetworkerStatus()}$errorLocation--$myNote--" +
                        "token:${UserDataManege.instance.getUserData().mobileToken}" +
                        "--uid:${UserDataManege.instance.getUserData().id}"
                if (apiJsonData != null) {
                    infoText += GsonUtil.toJson(apiJsonData)
                }
                CrashReport.setUserId(UserDataManege.instance.getUserData().id)
                CrashReport.putUserData(UiUtil.getContext(), "info", errorLocation)
                CrashReport.putUserData(UiUtil.getContext(), "token", UserDataManege.instance.getUserData().mobileToken)
                CrashReport.putUserData(UiUtil.getContext(), "uid", UserDataManege.instance.getUserData().id)
                CrashReport.postCatchedException(Throwable(infoText))
            }
        }

        @JvmStatic
        fun preLoadConversationList() {
            // When no one is logged in it returns without touching the LiveData, so observers keep
            // the previous status.
            if (!UserDataManege.instance.isLogin()) return
            if (!NetworkUtil.isNetworkerConnect()) {
                preLoadConversation.postValue(-1)
                return
            }

            // setValue must run on the main thread, so this method must be called from it; the
            // other paths use postValue because they run on the IO coroutine.
            preLoadConversation.value = 0
            // The request and the database writes run on the IO dispatcher. SupervisorJob keeps a
            // failure here from cancelling other work, and runCatching routes any thrown exception
            // to onFailure.
            CoroutineScope(SupervisorJob().plus(Dispatchers.IO).plus(CoroutineName("PRE_LOAD"))).launch {
                val time = System.currentTimeMillis()
                kotlin.runCatching {
                    val url =
                        Constants.APP_HOST + "chat/api/mobile/index/initSession1"
                    System.out.print("请求地址:$url")
                    // The headers identify the terminal, the device brand and model, the app
                    // version, the OS release and the login token.
                    val headers: MutableMap<String?, String?> = LinkedHashMap()
                    headers["X-CHAT-TERMINAL"] = "Android"
                    headers["X-CHAT-MACHINE"] = "${Build.BRAND}_${Build.MODEL}"
                    headers["X-CHAT-VERSION"] = BasePackageUtil.getVersionName()
                    headers["X-CHAT-SYSTEM"] = Build.VERSION.RELEASE
                    headers["X-CHAT-Token"] = UserDataManege.instance.getUserData().mobileToken
                    // the token is kept out of the log
                    Log.d("lqb", "headers:" + headers.filterKeys { it != "X-CHAT-Token" })
                    // Holds the comma-joined list that saveParams wrote after the previous
                    // successful sync, or an empty string on first run. It is sent as the
                    // localSessionStr parameter.
                    val localSessionStr =
                        PreferUtil.getString("localSessionStr", "")
                    val params: MutableMap<String?, String?> = LinkedHashMap()
                    params["localSessionStr"] = localSessionStr
                    // The companion has no instance, so print here is kotlin.io.print writing to
                    // standard output, not the private debug-only helper.
                    print("请求参数:$params")
                    HttpUtil.getInstance().post(url, headers, params)
                }.onSuccess {
                    System.out.print("onSuccess:$it")
                    print("同步会话列表成功 耗时：${System.currentTimeMillis() - time}")
                    if (TextUtils.isEmpty(it)) {
                        preLoadConversation.postValue(-1)
                        return@launch
                    }

                    val currentTime = System.currentTimeMillis()
                    val dataBean = GsonUtil.fromJsonObject(it, InitSessionBean::class.java)
                    // A missing bean, missing data, or any code other than 0 counts as failure.
                    if (dataBean == null || dataBean.data == null || dataBean.code != 0 || dataBean.code == -84) {
                        preLoadConversation.postValue(-1)
                        return@launch
                    }
                    //处理一些需要删除的
                    val initSession = dataBean.data
                    if (initSession != null) {
                        if (initSession.accountDelSessionVos != null) {
                            val size: Int = initSession.accountDelSessionVos.size
                            for (i in 0 until size) {
                                // Type 1 removes the room, all its messages, its group members and
                                // its group info. Type 2 removes only the room entry, and other
                                // types are ignored.
                                when (initSession.accountDelSessionVos.get(i).type) {
                                    1 -> {
                                        ChatRoomDbUtils.deleteMsg(initSession.accountDelSessionVos.get(i))
                                        MessageDbUtils.deleteMsgs(initSession.accountDelSessionVos[i].conversationId, initSession.accountDelSessionVos[i].conversationType)
                                        GroupMemberDbUtils.deleteMember(initSession.accountDelSessionVos[i].conversationId)
                                        GroupInfoDbUtils.deleteGroup("" + initSession.accountDelSessionVos[i].conversationId)
                                    }
                                    2 -> ChatRoomDbUtils.deleteMsg(initSession.accountDelSessionVos.get(i))
                                }
                            }
                        }
                        System.out.print("处理需要的删除：${(System.currentTimeMillis() - currentTime)}毫秒")
                        val addStart = System.currentTimeMillis()
                        // Server rooms are written before 200 is posted, so observers that react
                        // to 200 find them in the database.
                        ChatRoomDbUtils.addRoomList(initSession.accountConversationVos)
                        System.out.print("addRoomList：${(System.currentTimeMillis() - addStart)}毫秒")
                        preLoadConversation.postValue(200)
                        System.out.print("处理会话列表接口返回数据耗时：${(System.currentTimeMillis() - currentTime)}毫秒")
                        // Stores this room list as the next sync's localSessionStr parameter; this
                        // happens after 200 has already been posted.
                        saveParams(initSession.accountConversationVos)
                    }

                }.onFailure {
                    // Reached for any exception thrown while building or sending the request,
                    // including network errors.
                    System.out.print("同步会话列表失败:${it.parseErrorString()}, 耗时：${System.currentTimeMillis() - time}")
                    preLoadConversation.postValue(-1)
                }

            }

        }

        @JvmStatic
        fun saveParams(mRoomList: List<HChatRoom>) {
            val idAndTypes = StringBuilder()
            var localSessionStr = ""
            for (i in mRoomList.indices) {
                // Unless the account type is 3, a room is left out when its conversationType is
                // contained in the text assistant,vipAssistant, such as assistant or vipAssistant.
                if (UserDataManege.instance.getUserData().accountType != 3 && "assistant,vipAssistant".contains(mRoomList[i].conversationType)) {
                    continue
                }
                // Rooms with an empty type or the id -1 are skipped.
                if (!TextUtils.isEmpty(mRoomList[i].conversationType) && mRoomList[i].conversationId != -1) {
                    idAndTypes.append(mRoomList[i].conversationId).append("_").append(mRoomList[i].conversationType).append(",")
                }
            }
            if (!TextUtils.isEmpty(idAndTypes.toString())) {
                // Each appended pair ends with a comma, so this drops the trailing one:
                // 12_single,7_group, becomes 12_single,7_group.
                if (idAndTypes.toString().endsWith(",")) {
                    localSessionStr = idAndTypes.substring(0, idAndTypes.toString().length - 1)
                }
            }
            PreferUtil.putString("localSessionStr", localSessionStr)

        }

    }


    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code reached from the calls below can read mInstance.
        mInstance = this
        LibLoader.init(this, MainActivity::class.java)
        // Other processes of the app skip this block and get only the base library and push setup.
        if (isInMainProgress()) {
            UserDataManege.instance
            // Starts the sync on a background coroutine and returns at once, so the steps below
            // run while the request is in flight.
            preLoadConversationList()
            HttpUtil.getInstance()
            GreenDaoManage.getInstance().initGreenDao(this)
            initNetWorkChangeLister()
            SSHUtil.handleHttpsURLConnectionHandshake()
            LQREmotionKit.init(this)
            EmoticonXmlLoder.init()
            lifecycleHandler.setOnAppStatusListener(object :
                MyLifecycleHandler.OnAppStatusListener {
                override fun onBecameForeground() {
                    print("应用回到前台")
                }

                override fun onBecameBackground() {
                    print("应用退到后台")
                    // Going to the background resets the sync status to -1.
                    preLoadConversation.postValue(-1)
                }

            })
            registerActivityLifecycleCallbacks(lifecycleHandler)
        }

        // Runs in every process, outside the main-process check.
        UMMessage.getInstance().init(this)
    }


    private fun isInMainProgress(): Boolean {
        // compare the current process name with the package name
        val pid = Process.myPid()
        var processName = ""
        val manager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If no running process has this pid, processName stays empty and the check returns false.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return BasePackageUtil.getPackageName() == processName
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        /**
         * TRIM_MEMORY_COMPLETE 内存不足，并且该进程在后台进程列表最后一个，马上就要被清理<br></br>
         * TRIM_MEMORY_MODERATE 内存不足，并且该进程在后台进程列表的中部。<br></br>
         * TRIM_MEMORY_BACKGROUND 内存不足，并且该进程是后台进程。<br></br>
         * TRIM_MEMORY_UI_HIDDEN 内存不足，并且该进程的UI已经不可见了。<br></br>
         */
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // When the UI is hidden, the whole Glide memory cache is cleared; every level is then
            // also passed to Glide's own trimming.
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
        when (level) {
            // At MODERATE and COMPLETE the chat socket is closed only when no activity is visible,
            // so a visible chat keeps its connection. Other levels only trim Glide.
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> if (!MyLifecycleHandler.isApplicationVisible()) {
                ChatSocketManage.getInstance().closeSocket()
            }
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> if (!MyLifecycleHandler.isApplicationVisible()) {
                ChatSocketManage.getInstance().closeSocket()
            }
            else -> {}
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses the same policy as the severe levels of onTrimMemory: clear Glide memory, and close
        // the socket only when no activity is visible.
        Glide.get(this).clearMemory()
        //释放内存
        if (!MyLifecycleHandler.isApplicationVisible()) {
            ChatSocketManage.getInstance().closeSocket()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    private fun initNetWorkChangeLister() {
        // Apps targeting newer Android receive CONNECTIVITY_ACTION only through receivers
        // registered at runtime, so it is registered here together with the screen on and off
        // events.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        netWorkStateReceiver = NetWorkStateReceiver()
        registerReceiver(netWorkStateReceiver, intentFilter)
    }

    /**
     * Logs to Log.d under the tag lqb only in DEBUG builds. It serves the instance code, such as
     * the lifecycle listener.
     */
    private fun print(string: String) {
        if (BuildConfig.DEBUG) Log.d("lqb", string)
    }

}
