/*
 * Screen for settling a pushed order. The order arrives as a serialized PushOrder.ListBean in the
 * intent, and initData fills the views from it according to playType. The radio group records the
 * chosen outcome in settlementStatus. The submit text runs settlement(), which checks the choice
 * and sends it through ApiManager.settlement, closing the screen when the call succeeds. For
 * parlay orders with pictures, a clickable label opens the images in ShowChatImagesActivity.
 */
package com.ixvodor.hichat88.function.pushorder

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.ExpandableTextView
import java.io.Serializable

/**
 * 结算界面
 */
class SettlementActivity : BaseActivity() {

    /**
     * Every view below is looked up in initView, so reading one before initView runs throws.
     */
    private lateinit var llMatch: LinearLayout
    private lateinit var rlCascade: RelativeLayout
    private lateinit var tvPlayType: TextView
    private lateinit var tvContest: TextView
    private lateinit var tvMatch: TextView
    private lateinit var tvPic: TextView
    private lateinit var tvAnchorRecommend: TextView
    private lateinit var etvDescription: ExpandableTextView
    private lateinit var etvNotes: ExpandableTextView
    private lateinit var edRemarks: EditText
    private lateinit var llRemarks: LinearLayout
    private lateinit var rgSettlement: RadioGroup
    private lateinit var tvSettlement: TextView
    //结算状态  0待处理，1红单，2黑单,3其他
    private var settlementStatus: Int = -1
    /**
     * Set from the intent in initData; settlement and showImage dereference it with !!, so they
     * rely on initData having run.
     */
    private var pushOrder: PushOrder.ListBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement)
        titleBar.setTitle("结算")
        // initView must run first, because initData writes into the lateinit views.
        initView()
        initData()
    }

    fun initView() {
        llMatch = findViewById(R.id.llMatch)
        rlCascade = findViewById(R.id.rlCascade)
        tvPlayType = findViewById(R.id.tvPlayType)
        tvContest = findViewById(R.id.tvContest)
        tvMatch = findViewById(R.id.tvMatch)
        tvPic = findViewById(R.id.tvPic)
        tvAnchorRecommend = findViewById(R.id.tvAnchorRecommend)
        etvDescription = findViewById(R.id.etvDescription)
        etvNotes = findViewById(R.id.etvNotes)
        edRemarks = findViewById(R.id.edRemarks)
        llRemarks = findViewById(R.id.llRemarks)
        rgSettlement = findViewById(R.id.rgSettlement)
        tvSettlement = findViewById(R.id.tvSettlement)
        tvSettlement.setOnClickListener {
            settlement()
        }
        // The chosen button maps to the status codes listed above; only rbOther (3) reveals the
        // remarks box. A checkedId matching no branch, such as -1 when the check is cleared,
        // leaves the previous status in place.
        rgSettlement.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbUnsettled -> {
                    this.settlementStatus = 0
                    llRemarks.visibility = View.GONE
                }
                R.id.rbRedPush -> {
                    this.settlementStatus = 1
                    llRemarks.visibility = View.GONE
                }
                R.id.rbBlackPush -> {
                    this.settlementStatus = 2
                    llRemarks.visibility = View.GONE
                }
                R.id.rbOther -> {
                    this.settlementStatus = 3
                    llRemarks.visibility = View.VISIBLE
                }
            }
        }
    }

    fun initData() {
        // The non-null cast requires the "pushOrder" extra; a missing extra throws here.
        pushOrder = intent.getSerializableExtra("pushOrder") as PushOrder.ListBean
        pushOrder?.run {
            // An empty contest leaves the layout's default text.
            if (!TextUtils.isEmpty(this.contest)) {
                tvContest.text = pushOrder!!.contest
            }

            // Types 0 and 1 share the single-match layout and differ only in their label. Type 2
            // swaps in the parlay block. Any other value changes only contest and notes.
            when (pushOrder!!.playType) {
                //初盘-单
                0 -> {
                    tvPlayType.text = "初盘"
                    llMatch.visibility = View.VISIBLE
                    rlCascade.visibility = View.GONE
                    tvMatch.text = pushOrder!!.matchAgainst
                    tvAnchorRecommend.text = pushOrder!!.anchorRecommend
                }

                //滚球盘-单
                1 -> {
                    tvPlayType.text = "滚球盘"
                    llMatch.visibility = View.VISIBLE
                    rlCascade.visibility = View.GONE
                    tvMatch.text = pushOrder!!.matchAgainst
                    tvAnchorRecommend.text = pushOrder!!.anchorRecommend
                }

                //串关
                2 -> {
                    tvPlayType.text = "串关"
                    llMatch.visibility = View.GONE
                    rlCascade.visibility = View.VISIBLE
                    // The width is handed to ExpandableTextView before its text so it can measure
                    // lines; with a 1080px screen where dip2px(60) returns 180, it gets 900.
                    val whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60)
                    etvDescription.initWidth(whidth)
                    etvDescription.setMaxLines(3)
                    etvDescription.setCloseText(pushOrder!!.content)
                    //判断是否有添加图片
                    val pictures = pushOrder!!.pictures
                    // The link appears only when the list is non-null and non-empty; otherwise the
                    // label is hidden.
                    if (pictures != null && pictures.size > 0) {
                        tvPic.visibility = View.VISIBLE
                        val str = "串关.jpg"
                        val spStr = SpannableString(str)
                        // The span covers the whole label, drawn blue and underlined, and a tap
                        // opens showImage.
                        spStr.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = Color.parseColor("#3C8AFF")
                                ds.isUnderlineText = true
                            }

                            override fun onClick(widget: View) {
                                showImage()
                            }
                        }, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvPic.text = spStr
                    } else {
                        tvPic.visibility = View.GONE
                    }
                    // Without LinkMovementMethod the ClickableSpan would not receive taps.
                    tvPic.setMovementMethod(LinkMovementMethod.getInstance())
                }
            }

            // The remark uses the same width and three-line collapse as the parlay description.
            if (!TextUtils.isEmpty(pushOrder!!.explainRemark)) {
                etvNotes.visibility = View.VISIBLE
                val whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60)
                etvNotes.initWidth(whidth)
                etvNotes.setMaxLines(3)
                etvNotes.setCloseText(pushOrder!!.explainRemark)
            } else {
                etvNotes.visibility = View.GONE
            }


        }
    }

    private fun settlement() {
        val remarks = edRemarks.text.toString()
        pushOrder!!.id
        // -1 means no radio button has been chosen yet.
        if (settlementStatus == -1) {
            ToastUtil.showInfo("请选择结算")
            return;
        }

        // linkedMapOf keeps insertion order: id, settlementStatus, then settlementRemarks when
        // present.
        val map: MutableMap<String, Any> = linkedMapOf()
        map["id"] = pushOrder!!.id
        map["settlementStatus"] = settlementStatus
        // Remarks are required and sent only for status 3; for other statuses, any typed text is
        // ignored.
        if (settlementStatus == 3) {
            if (TextUtils.isEmpty(remarks)) {
                ToastUtil.showInfo("请输入结算备注")
                return
            }
            map["settlementRemarks"] = remarks
        }

        // The activity finishes only inside onSucceed, after the server call reports success.
        ApiManager.settlement(map)
                .subscribe(object : HttpObserver<TDataBean<BaseResult>>(this) {
                    override fun onSucceed(value: TDataBean<BaseResult>) {
                        finish()
                    }
                })
    }

    /**
     * Each picture URL is wrapped in an ImgUrl, and the viewer opens at index 0 with downloading
     * turned off.
     */
    private fun showImage() {
        val imgUrlList: MutableList<ImgUrl> = arrayListOf()
        for (url in this.pushOrder!!.pictures) {
            val mImgUrl = ImgUrl(url)
            imgUrlList.add(mImgUrl)
        }
        val i = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
        // The viewer is launched through UiUtil.getContext() rather than this activity, with
        // FLAG_ACTIVITY_NEW_TASK set on the intent.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.putExtra("IMG_DONWLOAD", false)
        i.putExtra("IMG_CLICK_POSITION", 0)
        i.putExtra("IMG_LIST_KEY", imgUrlList as Serializable)
        UiUtil.getContext().startActivity(i)
    }
}
