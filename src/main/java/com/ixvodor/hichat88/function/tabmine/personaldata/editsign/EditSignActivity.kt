/*
 * Lets the user edit their personal signature, in the same flow as the nickname page. The field is
 * prefilled from cached user data, and save sends the trimmed text to EditSignPresenter. On
 * success, modifyAccountInfoBack writes the new sign into UserDataManege, posts
 * MORE_PERSONAL_INFO_REFRESH and closes. A counter view shows the current length against 50 and is
 * kept in step by a TextWatcher. The save text turns dark once the text differs from the cached
 * sign.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editsign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.manage.UserDataManege
import org.greenrobot.eventbus.EventBus

/**
 * 功   能：修改签名
 */
class EditSignActivity : MVPBaseActivity<EditSignContract.View, EditSignPresenter>(),
    EditSignContract.View {

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, EditSignActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_editsign)
        initView()
    }

    fun initView() {
        // An empty or whitespace-only signature is not sent, so save does nothing for blank input.
        // Non-blank text is sent trimmed.
        titleBar.setTitle("修改个性签名").setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setRightTextColor(UiUtil.getColor(R.color.color_919499)).setRightText("保存")
            .setBgColor(R.color.white).setRightTextClickListener { v ->
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edSign).text.toString().trim())) {
                    mPresenter.modifyAccountInfo(findViewById<EditText>(R.id.edSign).text.toString().trim())
                }
            }
        // The isEmpty check covers a null or empty sign before length is read. For a sign "hello"
        // the counter shows 5/50.
        val sign = UserDataManege.getInstance().userData.sign
        if (TextUtils.isEmpty(sign))
            findViewById<TextView>(R.id.tvSignCount).text = "0/50"
        else findViewById<TextView>(R.id.tvSignCount).text = "${sign.length}/50"
        // setText runs before the watcher is attached, so it fires neither the counter nor the
        // color logic; the counter was set just above instead.
        findViewById<EditText>(R.id.edSign).setText(UserDataManege.getInstance().userData.sign)
        // Puts the cursor at the end of the prefilled text. This is skipped when there is no sign.
        if (!TextUtils.isEmpty(sign))
            findViewById<EditText>(R.id.edSign).setSelection(UserDataManege.getInstance().userData.sign.length)
        findViewById<EditText>(R.id.edSign).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts characters of the untrimmed text, so trailing spaces show in the count
                // but are removed on save: "hi  " shows 4/50 and is saved as "hi".
                findViewById<TextView>(R.id.tvSignCount).text = "${s.toString().length}/50"

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Before an edit this shows the old length. afterTextChanged replaces it with the
                // new length once the edit is applied.
                findViewById<TextView>(R.id.tvSignCount).text = "${s.toString().length}/50"
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The raw text is compared with the cached sign, so any difference, even
                // whitespace, darkens the save text.
                if (s.toString() != UserDataManege.getInstance().userData.sign)
                    titleBar.setRightTextColor(UiUtil.getColor(R.color.bg_black))
            }
        })
    }

    /**
     * Called only after the server reports success. It re-reads and trims the field, stores it as
     * sign in the cached user data, notifies listeners, then closes.
     */
    override fun modifyAccountInfoBack() {
        ToastUtil.showInfo(R.string.modify_success)
        val userInfo = UserDataManege.getInstance().userData
        userInfo.sign = findViewById<EditText>(R.id.edSign).text.toString().trim()
        UserDataManege.getInstance().updateUserData(userInfo)
        EventBus.getDefault().post(BaseEven(EvenName.MORE_PERSONAL_INFO_REFRESH))

        finish()
    }

}
