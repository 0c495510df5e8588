/*
 * Screen for editing the current user's sosoNo. It fills the EditText from the cached userData,
 * and the title bar's right text sends the trimmed input to the presenter. On success the activity
 * writes the same trimmed text into the cached userData, saves it through updateUserData, posts a
 * MORE_PERSONAL_INFO_REFRESH event on the default EventBus, and closes itself.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editSoSo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.manage.UserDataManege

import org.greenrobot.eventbus.EventBus

class EditSoSoActivity : MVPBaseActivity<EditSoSoContract.View, EditSoSoPresenter>(),
        EditSoSoContract.View {

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, EditSoSoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_edit)
        initView()
    }

    fun initView() {
        getTitleBar().setTitle("修改聊球宝号")
                .setLeftIcon(R.mipmap.common_return_black)
                .setTitleTextColor(UiUtil.getColor(R.color.black))
                .setRightTextColor(UiUtil.getColor(R.color.black))
                .setRightText("保存")
                .setBgColor(R.color.white)
                .setRightTextClickListener {
                    // Blank or whitespace-only input is ignored and no message is shown. The text
                    // is trimmed both for this test and for the value that is sent.
                    if (!TextUtils.isEmpty(findViewById<EditText>(R.id.soso_no).text.toString().trim()))
                        mPresenter.modifyAccountInfo(findViewById<EditText>(R.id.soso_no).text.toString().trim())
                }
        findViewById<EditText>(R.id.soso_no).setText(UserDataManege.getInstance()
                .userData.sosoNo)

        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            findViewById<EditText>(R.id.soso_no).setText("")
        }
    }

    /**
     * Checks more than the save button does. Empty text gets a toast, fewer than 6 characters gets
     * ssno_error, and text equal to the stored sosoNo returns without a request. It does not trim,
     * so "  abc  " counts as 7 characters and passes the length check.
     */
    fun check() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.soso_no).text.toString())) {
            ToastUtil.showInfo("聊球宝号不能为空")
            return
        }
        if (findViewById<EditText>(R.id.soso_no).text.toString().length < 6) {
            ToastUtil.showInfo(R.string.ssno_error)
            return
        }
        if (findViewById<EditText>(R.id.soso_no).text.toString() == UserDataManege.getInstance().userData.sosoNo) {
            return
        }
        this.mPresenter.modifyAccountInfo(findViewById<EditText>(R.id.soso_no).text.toString())
    }

    /**
     * Reads the new sosoNo back from the EditText, trimmed the same way the save button trims it.
     * It sets the value on the cached userData object before handing that object to
     * updateUserData.
     */
    override fun modifyAccountInfoBack() {
        ToastUtil.showInfo(R.string.modify_success)
        val userInfo = UserDataManege.getInstance().userData
        userInfo.sosoNo = findViewById<EditText>(R.id.soso_no).text.toString().trim()
        UserDataManege.getInstance().updateUserData(userInfo)
        EventBus.getDefault().post(BaseEven(EvenName.MORE_PERSONAL_INFO_REFRESH))
        finish()
    }
}
