/*
 * Lets the user turn audio and vibration alerts on or off. Both switches are ImageViews whose
 * selected state mirrors int flags in the cached user data. A tap sends all three values, with one
 * flag flipped, to MessageSettingPresenter. Only after the server accepts the change does
 * modifyAccountInfoBack write the values into the cache and redraw the switches. Until then, the
 * switch the user tapped does not change.
 */
package com.ixvodor.hichat88.function.setting.messagesetting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.util.TransUtil

class MessageSettingActivity : MVPBaseActivity<MessageSettingContract.View, MessageSettingPresenter>(),
    MessageSettingContract.View, View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this,true)
        setContentView(R.layout.activity_messagesetting)
        initView()
    }

    fun initView(){
        titleBar.setTitle(R.string.setting_message)
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)
        findViewById<ImageView>(R.id.ivAudioRemind).isSelected =TransUtil.intToBoolean(UserDataManege.getInstance().userData.audioCues)
        findViewById<ImageView>(R.id.ivVibrateRemind).isSelected = TransUtil.intToBoolean(UserDataManege.getInstance().userData.vibratesCues)
        findViewById<ImageView>(R.id.ivAudioRemind).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivVibrateRemind).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Only the tapped flag is flipped, for example audioCues 1 becomes 0 while
            // vibratesCues keeps its value. Gender and the other flag are re-sent unchanged
            // because the request always carries all three together.
            R.id.ivAudioRemind -> {
                showLoadingDialog()
                val audioCues = 1 - UserDataManege.getInstance().userData.audioCues //已选中，需要取消，取消，需要选中
                val gender = UserDataManege.getInstance().userData.gender
                val vibratesCues = UserDataManege.getInstance().userData.vibratesCues
                mPresenter.modifyAccountInfo(audioCues,gender,vibratesCues)
            }
            R.id.ivVibrateRemind -> {
                showLoadingDialog()
                val audioCues = UserDataManege.getInstance().userData.audioCues
                val gender = UserDataManege.getInstance().userData.gender
                val vibratesCues =  1 - UserDataManege.getInstance().userData.vibratesCues
                mPresenter.modifyAccountInfo(audioCues,gender,vibratesCues)
            }
        }
    }
    /**
     * The cache is updated first, and the switches are then read back from it, so the screen shows
     * the stored user data rather than the raw tap.
     */
    override fun modifyAccountInfoBack(audioCues:Int,gender: Int, vibratesCues:Int) {
        val user = UserDataManege.getInstance().userData
        user.gender = gender
        user.audioCues = audioCues
        user.vibratesCues = vibratesCues
        UserDataManege.getInstance().updateUserData(user)
        findViewById<ImageView>(R.id.ivAudioRemind).isSelected =TransUtil.intToBoolean(UserDataManege.getInstance().userData.audioCues)
        findViewById<ImageView>(R.id.ivVibrateRemind).isSelected = TransUtil.intToBoolean(UserDataManege.getInstance().userData.vibratesCues)
    }
}
