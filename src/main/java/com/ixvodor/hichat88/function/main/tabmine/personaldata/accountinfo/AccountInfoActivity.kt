/*
 * Builds a fixed list of two account questions and turns each one into an inflated item view whose
 * label, input hint and image tip come from that question. onCreate sets the layout and then calls
 * initData, which builds the list and passes it to showQuestions.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.accountinfo

import android.os.Bundle
import android.widget.TextView
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.SpanText
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AccountInfoQuestion

class AccountInfoActivity : MVPBaseActivity<Any, AccountInfoPresenter>(), BaseView {

    /**
     * A new AccountInfoQuestion is created for each question before it is filled, so the two list
     * entries are separate objects even though they share one variable.
     */
    fun initData() {
        var questionList = arrayListOf<AccountInfoQuestion>()
        var accountInfoQuestion = AccountInfoQuestion()
        accountInfoQuestion.question = "1.是否有万博账号"
        accountInfoQuestion.tips = "请填写您的万博平台账号"
        accountInfoQuestion.plantName = "万博"
        questionList.add(accountInfoQuestion)
        accountInfoQuestion = AccountInfoQuestion()
        accountInfoQuestion.question = "2.是否有乐动账号"
        accountInfoQuestion.tips = "请填写您的乐动平台账号"
        accountInfoQuestion.plantName = "乐动"
        questionList.add(accountInfoQuestion)
        showQuestions(questionList)
    }

    /**
     * Returns at once on an empty list. Otherwise each question gets its own item_info_top view.
     * Its image tip is a SpanText made of the platform name plus a closing phrase, and setSpan is
     * called after that phrase is appended so that SampleImageSpan handles taps on it.
     */
    fun showQuestions(questionList: List<AccountInfoQuestion>) {
        if(questionList.size <= 0) {
           return
        }
        for(data in questionList) {
            val topContentView = UiUtil.inflate(R.layout.item_info_top)
            topContentView.findViewById<TextView>(R.id.tv_content).text = data.question
            topContentView.findViewById<TextView>(R.id.et_account).hint = data.tips
            val tvImgTip = topContentView.findViewById<TextView>(R.id.tv_img_tip)
            val stringBuilder = SpanText.create("请上传" + data.plantName + "图片，")
            stringBuilder.append("示例查看")
            stringBuilder.setSpan(SampleImageSpan())
            tvImgTip.text = stringBuilder.build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)
        initData()
    }
}
