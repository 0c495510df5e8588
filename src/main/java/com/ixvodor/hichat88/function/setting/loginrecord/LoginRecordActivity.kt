/*
 * Shows a list of login records in one request, with no paging. The adapter binds each
 * LoginRecordInfo's terminal, IP and login time to a row. initListData asks LoginRecordPresenter
 * for the records, and the presenter hands the result to getLoginRecordBack, which fills that same
 * adapter.
 */
package com.ixvodor.hichat88.function.setting.loginrecord

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.evnetor.baseframe.base.MVPBaseListActivity
import com.evnetor.baseframe.utils.UiUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.setting.LoginRecordInfo
import com.evnetor.baseframe.utils.lqb.TimeUtil

class LoginRecordActivity(): MVPBaseListActivity<LoginRecordContract.View, LoginRecordPresenter, LoginRecordInfo>(),LoginRecordContract.View, Parcelable {
    /**
     * Title bar loading and a white status bar are set up here. The title text, icon and colours
     * come later, in initOtherUi.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this,true)
    }

    override fun initOtherUi() {
        titleBar.setTitle(R.string.login_record)
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)
    }

    /**
     * The adapter is stored in the inherited adapter field before it is returned, so
     * getLoginRecordBack can later fill the same instance the list uses.
     */
    override fun setAdapter(): BaseQuickAdapter<*, *> {
        adapter = object : BaseQuickAdapter<LoginRecordInfo,BaseViewHolder>(R.layout.list_item_login_record){
            override fun convert(holder: BaseViewHolder, item: LoginRecordInfo) {
                holder.setText(R.id.tv_login_record_device_type,item.terminal)
                holder.setText(R.id.tv_login_record_device_ip,item.ip)
                // The login time is shown to the minute, with no seconds.
                holder.setText(R.id.tv_login_record_time,TimeUtil.timestampToStr(item.loginDate,"yyyy-MM-dd HH:mm"))
            }

        }
        return adapter
    }

    /**
     * Refresh and load-more are both switched off, so the list is filled once from initListData
     * and the two hooks below stay empty.
     */
    override fun isOpenRefresh(): Boolean {
        return false
    }

    override fun isOpenLoadMore(): Boolean {
        return false
    }

    override fun initListData() {
        mPresenter.loadLoginRecord()
    }

    override fun loadMoreData() {

    }

    override fun onRefreshData() {

    }

    /**
     * setList swaps out the whole row list, so each response replaces what is shown rather than
     * adding to it.
     */
    override fun getLoginRecordBack(data: List<LoginRecordInfo>) {
        adapter.setList(data)
    }

    /**
     * Parcel support carries no state: writeToParcel writes nothing, and createFromParcel just
     * builds a fresh instance through the no-argument constructor.
     */
    constructor(parcel: Parcel) : this()
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
    override fun describeContents(): Int {
        return 0}
    companion object CREATOR : Parcelable.Creator<LoginRecordActivity> {
        override fun createFromParcel(parcel: Parcel): LoginRecordActivity {
            return LoginRecordActivity(parcel)
        }
        override fun newArray(size: Int): Array<LoginRecordActivity?> {
            return arrayOfNulls(size)
        }
    }

}
