/*
 * Lets the user edit their nickname. The field starts with the cached username, and the save text
 * in the title bar passes the trimmed input to the presenter. The presenter calls
 * modifyAccountInfoBack once the server accepts the change. Only that callback writes the new name
 * into UserDataManege's user data, posts a MORE_PERSONAL_INFO_REFRESH event on the default
 * EventBus and closes the page. The save text starts grey and turns dark once the text differs
 * from the cached name.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editnickname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.manage.UserDataManege
import org.greenrobot.eventbus.EventBus

/**
 * 功   能：修改昵称页面
 */
class EditNickNameActivity : MVPBaseActivity<EditNickNameContract.View, EditNickNamePresenter>(),
    EditNickNameContract.View {

    companion object {
        /**
         * Launches with a plain Intent and no extras, because the page reads everything it shows
         * from UserDataManege.
         */
        fun start(context: Activity) {
            val intent = Intent(context, EditNickNameActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_editnickname)
        // initView runs after setContentView because it looks up edNickname in the inflated
        // layout.
        initView()
    }

    fun initView() {
        // Save is the right-side text item. Its click handler sends the trimmed nickname only when
        // that is non-empty, so "  " does nothing and " Tom " is sent as "Tom".
        titleBar.setTitle(R.string.edit_nick_name).setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black)).setRightText("保存")
            .setRightTextColor(UiUtil.getColor(R.color.color_919499)).setBgColor(R.color.white)
            .setRightTextClickListener { v ->
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edNickname).text.toString().trim())) {
                    mPresenter.modifyAccountInfo(findViewById<EditText>(R.id.edNickname).text.toString().trim())
                }
            }
        // The field is prefilled before the watcher is attached, so this setText does not recolor
        // the save text.
        findViewById<EditText>(R.id.edNickname).setText(UserDataManege.getInstance().userData.username)
        findViewById<EditText>(R.id.edNickname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The untrimmed text is compared, so adding only a trailing space already counts
                // as a change and darkens the save text.
                if (s.toString() != UserDataManege.getInstance().userData.username)
                    titleBar.setRightTextColor(UiUtil.getColor(R.color.bg_black))
            }
        })
    }

    /**
     * Runs only on success. It re-reads the field rather than receiving the sent name, so the
     * cached username becomes whatever the box holds now, trimmed.
     */
    override fun modifyAccountInfoBack() {
        ToastUtil.showInfo(R.string.modify_success)
        val userInfo = UserDataManege.getInstance().userData
        userInfo.username = findViewById<EditText>(R.id.edNickname).text.toString().trim()
        UserDataManege.getInstance().updateUserData(userInfo)
        // The event is posted after the cache update, so listeners that read UserDataManege see
        // the new name.
        EventBus.getDefault().post(BaseEven(EvenName.MORE_PERSONAL_INFO_REFRESH))

        finish()
    }

}
