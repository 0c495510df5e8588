/*
 * Holds the app's current user and login flag in one lazily built instance, backed by a JSON copy
 * in preferences. Construction restores that copy, updateUserData replaces and saves it and posts
 * a login event, and loginOut tears down push, the socket, assistant chats and stored preferences
 * before posting a forced-logout event. The userData setter is private, so changes go through
 * these methods.
 */
package com.ixvodor.hichat88.function.manage

import android.text.TextUtils
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.jsontool.GsonUtil
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.socket.ChatSocketManage
import com.ixvodor.push.PushManager
import org.greenrobot.eventbus.EventBus

class UserDataManege private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance:UserDataManege = Holder.INSTANCE

        // Callers use both instance and getInstance(), from Kotlin and Java
        @JvmStatic
        fun getInstance(): UserDataManege = instance
    }

    private object Holder {
        val INSTANCE = UserDataManege()
    }

    /**
     * The JvmName getters keep the properties from clashing with the JVM signatures of isLogin()
     * and getUserData().
     */
    @get:JvmName("isLoginValue")
    var isLogin = false
    @get:JvmName("userDataValue")
    var userData = UserInfo()
        get() = field ?: UserInfo()
        private set

    // Callers use both the properties and isLogin()/getUserData(), from Kotlin and Java
    fun isLogin(): Boolean = isLogin

    fun getUserData(): UserInfo = userData

    init {
        val userDataString = PreferUtil.getString(PreferUtil.USER_DATA, "")
        // An empty string means nothing is stored, so the defaults stay: logged out with a blank
        // UserInfo.
        if (!TextUtils.isEmpty(userDataString)){
            val cacheData = GsonUtil.fromJson(userDataString,UserInfo::class.java)
            userData = cacheData
            if (!TextUtils.isEmpty(cacheData.mobileToken)){
                isLogin = true
            }else{
                isLogin = false
                // isLogin is already false here, so loginOut skips its cleanup and only posts the
                // forced-logout event.
                loginOut()
            }
        }
    }

    fun updateUserData(data:UserInfo){
        userData = data
        isLogin = true
        //保存登录信息
        PreferUtil.putString(PreferUtil.USER_DATA, GsonUtil.toJson(data))
        EventBus.getDefault().post( BaseEven(EvenName.LOGIN_STATE_CHANGE, true))
    }

    @JvmOverloads
    fun loginOut(massage:String? = ""){
        // Cleanup runs only while logged in, but the event below is posted on every call.
        if (isLogin) { //避免重复执行退出操作
            clearAssistantDatas()
            isLogin = false
            PushManager.unRegisterPush()
            ChatSocketManage.getInstance().closeSocket()
            userData = UserInfo()
            clearUserLoginSpData()
        }
        // 165: logout event
        EventBus.getDefault().post(BaseEven(EvenName.APP_USER_FOURCE_LOGIN_OUT,massage))
    }

    private fun clearAssistantDatas() {
        val rooms = ChatRoomDbUtils.getAllChatRooms()
        if(rooms!=null && rooms.size>0){
            for (hChatRoom in rooms){ //清除小助手相关数据
                // Only rooms typed "assistant" lose their room record and messages.
                if("assistant"==hChatRoom.conversationType){
                    ChatRoomDbUtils.deleteMsg(hChatRoom)
                    MessageDbUtils.deleteMsgs(hChatRoom.conversationId, hChatRoom.conversationType)
                }
            }
        }
    }

    fun clearUserLoginSpData(){
        // A blank USER_DATA makes the next construction start logged out.
        PreferUtil.putString(PreferUtil.USER_DATA, "")
        PreferUtil.putInt("friend_red_point_count", 0)
        PreferUtil.putInt("group_red_point_count", 0)
        PreferUtil.putInt("official_red_point_count", 0)
        PreferUtil.putString("last_official_bean", "")
        PreferUtil.putString("localSessionStr", "")

    }
}
