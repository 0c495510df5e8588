/*
 * Hosts a records screen for one of three reward kinds, with a two-segment month switch above a
 * CashGiftAndLuckDrawFragment. start puts the reward type and month index into the intent, and
 * onCreate reads them back. onCreate then labels the segments with the previous month's number and
 * 本月, and init sets the title and attaches the fragment. Later segment changes reach the fragment
 * only through changeMonth.
 */
package com.ixvodor.hichat88.function.main.tabexchange

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.view.SegmentedView
import java.util.Calendar

/**
 * @Description : 礼金和钻石和抽奖券
 */
class CashGiftAndLuckDrawActivity : BaseActivity() {
    private var rewardType = TYPE_CASH_GIFT   //1=礼金，2=抽奖券,3=钻石
    /**
     * Selected segment index: 1 means the current month and any other value means the previous
     * month, as the fragment's setMonth reads it.
     */
    private var currentSelectMonth = 1
    /**
     * Stays null when init rejects the reward type, so later month switches do nothing.
     */
    private var mfragment: CashGiftAndLuckDrawFragment? = null

    private lateinit var iosTab: SegmentedView
    private lateinit var content: RelativeLayout

    companion object {
        const val TYPE_CASH_GIFT = 1 //礼金
        const val TYPE_LUCK_DRAW = 2 //抽奖券
        const val TYPE_CASH_DIAMONDS = 3 //钻石

        @JvmStatic
        fun start(context: Context, rewardType: Int,currentSelectMonth:Int) {
            val starter = Intent(context, CashGiftAndLuckDrawActivity::class.java)
            if (context !is Activity) {
                starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            starter.putExtra("rewardType", rewardType)
            starter.putExtra("currentSelectMonth", currentSelectMonth)
            if (!UserDataManege.instance.isLogin()) {
                return
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtil.setStateBarColorAndFront(this, true, R.color.white)
        setContentView(R.layout.activity_cashgift_luckdraw)
        content = findViewById(R.id.content)
        iosTab = findViewById(R.id.iosTab)
        rewardType = intent.getIntExtra("rewardType", TYPE_CASH_GIFT)
        currentSelectMonth = intent.getIntExtra("currentSelectMonth", 1)
        // Calendar.MONTH is 0-based, so it equals the number of the previous month (0 means December)
        val lastMonth = Calendar.getInstance().get(Calendar.MONTH)
        iosTab.setTabs(arrayOf((if (lastMonth == 0) 12 else lastMonth).toString() + "月", "本月"), currentSelectMonth)
        iosTab.setOnSelectedItemChange(object : SegmentedView.OnSelectedItemChange {
            override fun onChange(select: Int) {
                // Tapping the segment that is already selected does not reload the page.
                if (currentSelectMonth == select) {
                    return
                }
                currentSelectMonth = select
                mfragment?.changeMonth(select)
            }
        })
        init()
    }

    private fun init() {
        val title = if (rewardType == TYPE_CASH_GIFT) {
            "礼金记录"
        } else if (rewardType == TYPE_LUCK_DRAW) {
            "我的抽奖券"
        } else if (rewardType == TYPE_CASH_DIAMONDS) {
            "钻石记录"
        } else {
            // An unknown type shows an error text in place of the fragment and leaves the title
            // unset, so mfragment stays null.
            val textView = TextView(this)
            textView.setText("传入的类型参数错误")
            content.addView(textView)
            return
        }
        titleBar.setTitle(title)
            .setLeftIcon(R.mipmap.common_return_black)
            .setBgColor(R.color.white)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
        mfragment = CashGiftAndLuckDrawFragment.newInstance(rewardType, currentSelectMonth)
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.content, mfragment!!)
        beginTransaction.commitAllowingStateLoss()
    }
}
