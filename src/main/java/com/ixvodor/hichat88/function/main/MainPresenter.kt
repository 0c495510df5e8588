/*
 * Drives the main screen. Each contract method starts one ApiManager request on RxJava's IO
 * scheduler and, on success, passes the data unwrapped from TDataBean to a matching method of
 * mView. Several paths also prune local messages with MessageDbUtils.deleteMsgScheduled. Temp
 * friends are pruned from server data, while stored groups and friends are pruned on DBThreadPool.
 * The class declares no fields, and each call builds its own HttpObserver, so the methods share no
 * state.
 */
package com.ixvodor.hichat88.function.main

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.jsontool.GsonUtil
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.Subgroup
import com.ixvodor.hichat88.bean.SynchronizeDeleteMsgBean
import com.ixvodor.hichat88.bean.VersionBean
import com.ixvodor.hichat88.function.Apploader
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.util.DBThreadPool
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.push.PushManager
import io.reactivex.schedulers.Schedulers

/**
 * Each request is built with subscribeOn(Schedulers.io()), so the network call runs off the
 * calling thread. Only getTempFriendList also sets observeOn, so the other callbacks reach mView
 * on whatever thread delivers the result.
 */
class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {
    override fun checkVersion(versionCode: Int) {
        ApiManager.checkVersion(versionCode)
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<VersionBean?>?>(mView) {
                    override fun onSucceed(value: TDataBean<VersionBean?>?) {
                        // The view is called only when both the wrapper and its data are non-null;
                        // otherwise nothing is shown.
                        value?.let { value.data?.let { mView.checkVersionBack(it) } }
                    }
                })
    }

    /**
     * 刷新好友
     */
    override fun refreshFriends() {
        ApiManager.getSubgroupFriendList()
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<List<Subgroup>>>(mView) {
                    override fun onSucceed(value: TDataBean<List<Subgroup>>) {
                        // value.data is passed through unchecked, so showFriends may receive null
                        // or an empty list.
                        mView.showFriends(value.data)
                    }
                })
    }

    /**
     * 群列表
     */
    override fun getGroupList() {
        ApiManager.getGroupList().subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<List<Subgroup>>>(mView) {
                    override fun onSucceed(value: TDataBean<List<Subgroup>>) {
                        mView.showGroups(value.data)
                    }
                })
    }

    override fun countFriendRead() {
        ApiManager.countFriendRead().subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<Int?>?>(mView) {
                    override fun onSucceed(value: TDataBean<Int?>?) {
                        // A null wrapper or null count skips the update, so the view keeps its
                        // previous count.
                        value?.let { value.data?.let { mView.showReadCount(it) } }
                    }
                })
    }

    override fun countGroupRead() {
        ApiManager.countGroupRead().subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<Int?>?>(mView) {
                    override fun onSucceed(value: TDataBean<Int?>?) {
                        value?.let { value.data?.let { mView.showGroupReadCount(it) } }
                    }
                })
    }

    //获取临时会话好友列表，并按周期删除本地消息
    override fun getTempFriendList() {
        // observeOn(Schedulers.io()) delivers onSucceed on an IO thread, so the database reads and
        // deletions in the callback stay off the main thread.
        ApiManager.getTempFriendList()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<List<FriendInfo>>>(mView) {
                    override fun onSucceed(value: TDataBean<List<FriendInfo>>) {
                        if (value.data != null && value.data.isNotEmpty()) {
                            // Nothing happens unless both the server list and the locally stored
                            // temp friends are non-empty.
                            val tempFriendLists = FriendInfoDbUtils.getTempFriends()
                            if (tempFriendLists != null && tempFriendLists.size > 0) {
                                // Keeps only server entries found in the local temp list, using
                                // FriendInfo's equals for the match. Server friends not stored
                                // locally are never pruned.
                                val tempFriends = value.data.filter { tempFriendLists.contains(it) }
                                if (tempFriends.size > 0) for (friendInfo in tempFriends) {
                                    // Only cycle types 1 to 7 schedule a deletion. For example, a
                                    // friend with cycleType 0 or 8 is skipped, while cycleType 3
                                    // is passed through unchanged.
                                    if (friendInfo.cycleType > 0 && friendInfo.cycleType <= 7)
                                        MessageDbUtils.deleteMsgScheduled(friendInfo.friendId.toInt(), "private", friendInfo.cycleType)
                                }
                            }
                        }
                    }

                })
    }

    /**
     * 通过群二维码搜索群
     */
    override fun searchGroupWithQrCode(groupNum: String?, value: String?, code: String?) {
        // The request is sent with a fixed first argument of 0, followed by the group number,
        // value and code from the scan.
        ApiManager.httpLoadGroupInfoWithQrCode(0, groupNum, value, code)
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<List<GroupInfo?>?>?>(mView) {
                    override fun onSucceed(value: TDataBean<List<GroupInfo?>?>?) {
                        // A null or empty result shows the not-found toast. A list whose first
                        // element is null passes this check but shows nothing.
                        if (value != null && value.data != null && !value.data!!.isEmpty()) {
                            value.data?.let {
                                // Only the first match is shown, even if the server returns
                                // several groups.
                                if (it[0] != null) mView.showSearch(it[0]!!)
                            }
                        } else ToastUtil.showInfo("该群聊不存在")
                    }

                    override fun onDefeat(value: TDataBean<List<GroupInfo?>?>?) {
                        super.onDefeat(value)
                        // On failure, the server's msg is toasted only when a response body is
                        // present.
                        if (value != null) {
                            ToastUtil.showInfo(value.msg)

                        }
                    }
                })
    }

    /**
     * 搜索好友信息
     */
    override fun getFriendInfo(friendId: String?, source: String?) {
        ApiManager.searchFriendInfo(friendId, source)
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<FriendInfoList>>(mView) {
                    override fun onSucceed(value: TDataBean<FriendInfoList>) {
                        // Only the first entry of friendVOList is shown. A null or empty list
                        // toasts "not found" and does not call showData.
                        if (value.data != null && value.data!!.friendVOList != null && value.data!!.friendVOList!!.size > 0) {
                            mView.showData(value.data!!.friendVOList?.get(0))
                        } else ToastUtil.showInfo("该好友不存在")
                    }

                    override fun onDefeat(value: TDataBean<FriendInfoList>?) {
                        super.onDefeat(value)
                        // showData(null) tells the view the lookup failed, so it can clear its
                        // state. The success path with no match does not make this call.
                        mView.showData(null)
                    }
                })
    }

    override fun synchronizeDeleteMessage() {
        ApiManager.synchronizeDeleteMessage()
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<List<SynchronizeDeleteMsgBean>>>(mView) {
                    override fun onSucceed(value: TDataBean<List<SynchronizeDeleteMsgBean>>) {
                        // The full response is serialized with GsonUtil just for logging.
                        LogUtil.d("同步删除：" + GsonUtil.toJson(value))
                        val syncDels = value.data
                        syncDels?.let {
                            // The local deletion is handed to DBThreadPool, so onSucceed returns
                            // at once. A null data list skips this step entirely.
                            DBThreadPool.getInstance().execute({
                                try {
                                    MessageDbUtils.synchronizeDeleteMessage(it)
                                } catch (e: Exception) {
                                    // Any exception from the local deletion is caught and reported
                                    // through Apploader.uploadErrorInfo, so it never escapes the
                                    // pool thread.
                                    Apploader.uploadErrorInfo("同步删除本地处理", "本地处理报错", e.toString())
                                }

                            })
                        }
                    }

                })
    }

    override fun getAdBannerDatas() {
        ApiManager.getBanners(4, "").subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<List<BannersBean>?>>(mView) {
                    override fun onSucceed(value: TDataBean<List<BannersBean>?>) {
                        // A null or empty banner list leaves the view untouched.
                        if (value.data != null && value.data!!.size > 0)
                            mView.whenGetAdBannerDatas(value.data!!)
                    }

                })
    }

    fun updateDevice() {
        // Reads the stored push registration id, with an empty string as the default when none was
        // saved.
        val registrationId = PreferUtil.getString("push_regid", "")
        // Without a registration id no request is made; the call only logs an error and returns.
        if (TextUtils.isEmpty(registrationId)) {
            LogUtil.e("上报pushid失败，pushId为空")
            return
        }
        // Sends the device brand from PushManager together with the registration id. The response
        // is only logged.
        ApiManager.updateDevice(PushManager.getDeviceBrand(), registrationId)
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpObserver<TDataBean<BaseResult>>(mView) {
                    override fun onSucceed(value: TDataBean<BaseResult>) {
                        LogUtil.i("各品牌厂商推送信息上报" + value.msg)
                    }
                })
    }

    fun deleteMsgScheduled() {
        // Runs entirely on DBThreadPool with locally stored groups; no network request is
        // involved.
        DBThreadPool.getInstance().execute({
            val groups = GroupInfoDbUtils.getGroupList()
            if (groups != null && groups.size > 0) {
                // Only groups with delMsgStatus == 1 are considered. Of those, only cycle types 1
                // to 7 are pruned, under the "group" type and keyed by the group's id.
                val tempGroups = groups.filter { it.delMsgStatus == 1 }
                if (tempGroups.size > 0) for (groupInfo in tempGroups) {
                    if (groupInfo.cycleType > 0 && groupInfo.cycleType <= 7)
                        MessageDbUtils.deleteMsgScheduled(groupInfo.id.toInt(), "group", groupInfo.cycleType)
                }

            }
        })
    }

    fun deleteFriendMsg() {
        // Applies the same rules as deleteMsgScheduled to every locally stored friend:
        // delMsgStatus == 1 and cycleType from 1 to 7. Deletions use the "private" type and
        // friendId. Unlike getTempFriendList, it checks delMsgStatus and does not need server
        // data.
        DBThreadPool.getInstance().execute({
            val friendList = FriendInfoDbUtils.getAllFriendList()
            if (friendList != null && friendList.size > 0) {
                val tempFriends = friendList.filter { it.delMsgStatus == 1 }
                if (tempFriends.size > 0) for (friendInfo in tempFriends) {
                    if (friendInfo.cycleType > 0 && friendInfo.cycleType <= 7)
                        MessageDbUtils.deleteMsgScheduled(friendInfo.friendId.toInt(), "private", friendInfo.cycleType)
                }
            }
        })
    }

}
