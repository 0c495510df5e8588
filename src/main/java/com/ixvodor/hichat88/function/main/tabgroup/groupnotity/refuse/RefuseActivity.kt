/*
 * Collects a refusal reason for the join request passed in as a Notify and submits it through the
 * title bar's right-hand send action. The presenter sends status -1, an empty subgroupId, the raw
 * reason text and refuseSign. On success the screen posts event 6003, which closes the apply
 * screen, and then closes itself. A counter under the input tracks the reason's length against 20.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotity.refuse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.UiUtils
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.event.MessageEvent
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.Notify
import org.greenrobot.eventbus.EventBus

class RefuseActivity : MVPBaseActivity<RefuseView, RefusePresenter>(), RefuseView {

    lateinit var mNotify: Notify
    // "1" while the refuse option is selected, else "0"
    var refuseSign = ""

    /**
     * Also loads mNotify. It runs after initView in onCreate, which works because the send
     * listener reads mNotify only when it is clicked.
     */
    private fun setupRefuseInput() {
        mNotify = intent.getSerializableExtra("notify") as Notify

        findViewById<EditText>(R.id.edRefuse).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val contentString = findViewById<EditText>(R.id.edRefuse).text.toString()
                // Counts the trimmed text, so leading and trailing spaces and control characters
                // are not counted; for example, "  ab " shows 2/20.
                val content = contentString.trim { it <= ' ' }

                findViewById<TextView>(R.id.tvRefuseCount).text = "${content.length}/20"
            }

        })
        // The initial count uses the raw, untrimmed length, before any edit switches to the
        // trimmed count.
        findViewById<TextView>(R.id.tvRefuseCount).text = "${
            findViewById<EditText>(R.id.edRefuse).text.length
        }/20"
    }

    fun initView() {
        getTitleBar().apply {
            setTitle("拒绝理由")
            setLeftIcon(R.drawable.back)
            setLeftColor(UiUtils.getColor(R.color.colorPrimaryText))
            setRightText("发送")
            setRightTextColor(UiUtils.getColor(R.color.colorPrimaryText))
            setBackgroundColor(R.color.bgColor)
            setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The reason is sent as typed and untrimmed, while the counter shows its
                    // trimmed length; refuseSign is sent as it stands at the moment of the tap.
                    mPresenter.submitRefuse(
                        mNotify.id,
                        -1,
                        "",
                        this@RefuseActivity.findViewById<EditText>(R.id.edRefuse).text.toString(),
                        refuseSign
                    )
                }

            })
        }
        findViewById<ImageView>(R.id.ivRefuse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // refuseSign is derived from the new selected state; for example, going from
                // unselected to selected gives "1".
                findViewById<ImageView>(R.id.ivRefuse).isSelected =
                    !findViewById<ImageView>(R.id.ivRefuse).isSelected
                refuseSign = if (findViewById<ImageView>(R.id.ivRefuse).isSelected) "1" else "0"
            }

        })
    }

    override fun onRefuseResult(result: BaseResult) {
        // Marks the local Notify as refused before posting 6003, which GroupNotityApplyActivity
        // handles by finishing.
        mNotify.status = -1
        EventBus.getDefault().post(MessageEvent(6003))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.bgColor)
        UiUtils.setLightStatusBar(this, true)
        setContentView(R.layout.activity_refuse)
        initView()
        setupRefuseInput()
    }

    companion object RefuseNavigator {

        fun start(
            context: Activity,
            notify: Notify
        ) {
            val toRefuseIntent = Intent(
                context,
                RefuseActivity::class.java
            )
            toRefuseIntent.putExtra("notify", notify)
            context.startActivity(toRefuseIntent)
        }
    }
}
