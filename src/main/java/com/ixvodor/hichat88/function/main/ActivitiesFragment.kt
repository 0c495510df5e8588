/*
 * Builds the activities page: a VIP summary for the chosen platform, a welfare list per VIP tab, a
 * discount list, a notice marquee and a popup for booking a consultation. initView binds the views
 * only when the user's sourceFlag is "8" or "1"; otherwise it shows a placeholder. Checking a
 * platform radio button sets platform and calls getAccountDeposit, which hands its result to an
 * observer built with this fragment. showVipViews restyles the page from a VIPBean and stores
 * thisLevel, which switchTab and the upgrade dialog read. An EventBus subscription keeps the
 * assistant row current.
 */
package com.ixvodor.hichat88.function.main

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.GlideConfing
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.jsontool.GsonUtil
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.evnetor.baseframe.view.pop.CommonPopupWindow
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.SelectBean
import com.ixvodor.hichat88.bean.VIPBean
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity
import com.ixvodor.hichat88.function.chatroom.DecorateFragment
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.main.tabpushorder.dialog.EquityDialog
import com.ixvodor.hichat88.function.main.tabpushorder.dialog.PopWinPlatform
import com.ixvodor.hichat88.function.main.tabpushorder.dialog.SelectAssistantDialog
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.network.Constants
import com.ixvodor.hichat88.view.marquee.MarqueeBean
import com.ixvodor.hichat88.view.marquee.MarqueeRecyclerView
import com.ixvodor.hichat88.view.marquee.TextMarqueesAdapter

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 活动Fragment
 */
@DecorateFragment(tag = "com.ixvodor.hichat88.function.main.ActivitiesFragment")
class ActivitiesFragment : LazyBaseFragment(), View.OnClickListener {

    /**
     * Created on first use; switchTab replaces its whole list each time a tab is shown.
     */
    private val mWelfareAdapter by lazy { WelfareAdapter() }
    /**
     * Internal rather than private, so other code in the module can reach the discount list;
     * initRecyclerView attaches it and its click handlers.
     */
    internal val mDiscountAdapter by lazy { DiscountAdapter() }
    private var marqueeAdapter: TextMarqueesAdapter? = null

    /**
     * Backing list for the notice marquee. showVipViews clears and refills it on each update
     * rather than replacing it.
     */
    private var mList: MutableList<MarqueeBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private lateinit var layout: NestedScrollView
    private lateinit var rbMX: RadioButton
    private lateinit var rbLD: RadioButton
    private lateinit var rbVS: RadioButton
    private lateinit var rbGB: RadioButton
    /**
     * The 1-based platform code taken from the position of the checked radio button.
     * getAccountDeposit, getNewsListByType and EquityDialog all read it. It starts at 1, the same
     * value the first programmatic check writes.
     */
    private var platform = 1

    private lateinit var progressBar: ProgressBar
    private lateinit var tvTip: TextView
    private lateinit var vipTag: TextView
    private lateinit var llConsult: LinearLayout

    private lateinit var ivVipLevel: ImageView
    private lateinit var tvNotOpen: TextView
    private lateinit var radioGroup: RadioGroup
    private lateinit var textView1: TextView
    private lateinit var tvAcount: TextView
    private lateinit var llNotice: CardView
    private lateinit var ivNotice: ImageView
    /**
     * Nullable because on the placeholder path initView never binds it, and onDestroy then uses a
     * safe call.
     */
    private var mrvNotice: MarqueeRecyclerView? = null
    private lateinit var rvAccount: LinearLayout
    private lateinit var tvGoUpVip: TextView
    private lateinit var tvConsults: TextView
    private lateinit var llConsults: LinearLayout
    private lateinit var vipTitle: TextView
    private lateinit var tabView: TabLayout
    private lateinit var rvWelfare: RecyclerView
    private lateinit var vipExclusive: TextView

    private lateinit var tvConsult: TextView
    private lateinit var ivConsult: ImageView
    private lateinit var rvDiscount: RecyclerView
    private lateinit var tvDiscount: TextView
    private lateinit var cardView1: CardView
    private lateinit var cardView2: CardView
    private lateinit var cardView3: CardView
    private lateinit var cardView4: CardView
    private lateinit var cardView5: CardView
    private lateinit var tvMaxDeposit: TextView
    private lateinit var tvThisDeposit: TextView
    private lateinit var tvTotalDeposits: TextView
    private lateinit var tvGems: TextView
    private lateinit var tvHighestLevel: TextView
    private lateinit var tvSubscribeService: TextView
    private lateinit var tvReplaceCustomer: TextView
    private lateinit var ivConsultHead: ImageView
    private lateinit var ivHeadBg: ImageView
    /**
     * -2 means no level. showVipViews overwrites it, switchTab compares it with the tab index, and
     * the upgrade dialog receives it.
     */
    internal var thisLevel: Int = -2
    private var choiceTime = "";
    /**
     * Copied into the url of every welfare item. The index-5 button opens it only when it is
     * non-empty.
     */
    internal var vipUrl: String = ""
    internal lateinit var mRefreshLayout: SmartRefreshLayout
    /**
     * Loaded from preferences in initView. switchTab uses it to pick the icon set and to mark
     * items selected, and only selected items react to their button.
     */
    internal var isJoinClub = false
    private lateinit var viewUnJoin: TextView

    /**
     * Inflates the page, then either swaps in the placeholder and returns early or binds every
     * view and listener. The early return leaves the lateinit fields unset, which later methods
     * must allow for.
     */
    override fun initView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layout_recyclerview, null)
        // Paired with the unregister in onDestroy; a recreated view finds the subscriber already
        // registered, since EventBus throws if it is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Users whose sourceFlag is neither "8" nor "1" get the placeholder. getAccountDeposit and
        // subscribeService repeat this check, and onEventTrans tests llConsult before touching
        // views.
        if ("8" != UserDataManege.getInstance().userData.sourceFlag && "1" != UserDataManege.getInstance().userData.sourceFlag) {
            view.findViewById<RelativeLayout>(R.id.rootView).apply {
                removeAllViews()
                emptyView(this)
            }
            return view
        }
        // Read once for each view creation, so a preference change only appears after the view is
        // rebuilt.
        isJoinClub = PreferUtil.getBoolean("isJoinClub", false)
        ivHeadBg = view.findViewById(R.id.ivHeadBg)
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout)
        radioGroup = view.findViewById(R.id.radioGroup)
        rbMX = view.findViewById(R.id.rbMX)
        rbLD = view.findViewById(R.id.rbLD)
        rbVS = view.findViewById(R.id.rbVS)
        rbGB = view.findViewById(R.id.rbGB)
        llConsult = view.findViewById(R.id.llConsult)
        layout = view.findViewById(R.id.layout)
        ivVipLevel = view.findViewById(R.id.ivVipLevel)
        tvNotOpen = view.findViewById(R.id.tvNotOpen)

        tvTip = view.findViewById(R.id.tvTip)
        progressBar = view.findViewById(R.id.progressBar)
        textView1 = view.findViewById(R.id.textView1)
        tvAcount = view.findViewById(R.id.tvAcount)
        vipTag = view.findViewById(R.id.vipTag)
        llNotice = view.findViewById(R.id.llNotice)
        ivNotice = view.findViewById(R.id.ivNotice)
        mrvNotice = view.findViewById(R.id.mrvNotice)
        rvAccount = view.findViewById(R.id.rvAccount)
        tvGoUpVip = view.findViewById(R.id.tvGoUpVip)

        tvConsults = view.findViewById(R.id.tvConsults)
        llConsults = view.findViewById(R.id.llConsults)
        vipTitle = view.findViewById(R.id.vipTitle)
        tabView = view.findViewById(R.id.tabView)
        rvWelfare = view.findViewById(R.id.rvWelfare)
        vipExclusive = view.findViewById(R.id.vipExclusive)
        tvDiscount = view.findViewById(R.id.tvDiscount)
        rvDiscount = view.findViewById(R.id.rvDiscount)
        cardView1 = view.findViewById(R.id.cardView1)
        cardView2 = view.findViewById(R.id.cardView2)
        cardView3 = view.findViewById(R.id.cardView3)
        cardView4 = view.findViewById(R.id.cardView4)
        cardView5 = view.findViewById(R.id.cardView5)
        tvMaxDeposit = view.findViewById(R.id.tvMaxDeposit)
        tvThisDeposit = view.findViewById(R.id.tvThisDeposit)
        tvTotalDeposits = view.findViewById(R.id.tvTotalDeposits)
        tvGems = view.findViewById(R.id.tvGems)
        tvHighestLevel = view.findViewById(R.id.tvHighestLevel)
        tvSubscribeService = view.findViewById(R.id.tvSubscribeService)
        tvReplaceCustomer = view.findViewById(R.id.tvReplaceCustomer)
        ivConsultHead = view.findViewById(R.id.ivConsultHead)
        ivConsult = view.findViewById(R.id.ivConsult)
        tvConsult = view.findViewById(R.id.tvConsult)

        tvGoUpVip.setOnClickListener(this)
        tvReplaceCustomer.setOnClickListener(this)
        tvSubscribeService.setOnClickListener(this)
        Glide.with(this).load(R.drawable.consult_btn).into(ivConsult)
        ivConsult.setOnClickListener(this)

        // A pull refresh repeats the deposit request for the platform that is checked now.
        mRefreshLayout.setOnRefreshListener {
            getAccountDeposit()
        }

        // Tab positions 0 to 4 map straight to switchTab; any other position is ignored.
        tabView.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> switchTab(0)
                    1 -> switchTab(1)
                    2 -> switchTab(2)
                    3 -> switchTab(3)
                    4 -> switchTab(4)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        initRecyclerView()
        // Restyles every child on each check change and then requests deposits for the new
        // platform.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            run {
                if (group.childCount > 0) {
                    for (r in 0 until group.childCount) {
                        val rb = group.getChildAt(r) as RadioButton
                        run {
                            if (checkedId == rb.id) {
                                // The platform is the 1-based position of the checked button among
                                // the group's children, so the child order in the layout defines
                                // the platform code. Every child must be a RadioButton or the cast
                                // throws.
                                platform = r + 1
                                // The checked button always gets the blue background here.
                                // showVipViews later repaints it brown when the level is above 0.
                                rb.setTextColor(Color.WHITE)
                                rb.background =
                                    UiUtil.getDrawable(R.drawable.bg_corner_4285f4_15)
                            } else {
                                rb.setTextColor(Color.BLACK)
                                rb.background =
                                    UiUtil.getDrawable(R.drawable.bg_item_white_15)
                            }
                        }
                    }
                }
            }
            getAccountDeposit()
        }
        // The listener is installed before this call. Checking the first button therefore both
        // sets platform to 1 and issues the first deposit request.
        radioGroup.check(rbMX.getId())
        // Applies the default non-member look right after the first request is issued, then fills
        // the assistant row.
        showUnJoinViews()
        setViewData()
        return view
    }

    /**
     * Sets up both lists and their click routing. Nested scrolling is off on the welfare list so
     * it moves with the outer NestedScrollView. The marquee adapter is only created here;
     * showVipViews attaches it once notices arrive.
     */
    private fun initRecyclerView() {
        rvWelfare.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvWelfare.adapter = mWelfareAdapter
        rvWelfare.isNestedScrollingEnabled = false
        rvDiscount.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mDiscountAdapter.setOnItemClickListener { adapter, view, position ->
            if (UiUtil.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            var multiItemNewsBean = adapter.getItem(position) as MultiItemNewsBean?
            val intent = Intent(context, ActivityLinksWebViewActivity::class.java)
            // The !! requires the position to map to an item. Items with isDiscountCompute equal
            // to 1 also ask the web page for its right menu.
            if (multiItemNewsBean!!.isDiscountCompute == 1) {
                intent.putExtra("rightMenu", 1)
            }
            // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
            // added here.
            val params = LinkedHashMap<String, Any>()
            params["noticeId"] = multiItemNewsBean.noticeId
            params["token"] = UserDataManege.getInstance().userData.mobileToken
            params["consultMethod"] = multiItemNewsBean.consultMethod
            params["cooperateId"] = multiItemNewsBean.cooperateId
            // The consult name and number are added only when non-empty, so the page receives no
            // blank keys.
            if (!TextUtils.isEmpty(multiItemNewsBean.consultName)) {
                params["consultName"] = multiItemNewsBean.consultName
            }
            if (!TextUtils.isEmpty(multiItemNewsBean.consultNo)) {
                params["consultNo"] = multiItemNewsBean.consultNo
            }
            // The assistant's nickname and avatar are added only when the user has an
            // assistantAccountVo.
            UserDataManege.getInstance().userData.assistantAccountVo?.let {
                params["nickName"] = it.nickName
                params["avatar"] = it.avatar
            }
            // The JSON is URL-encoded as UTF-8 so it travels as a single query value. For example,
            // {"noticeId":5} becomes %7B%22noticeId%22%3A5%7D after param=.
            val gsonString = GsonUtil.toJson(params)
            val param = URLEncoder.encode(gsonString, "UTF-8")
            var url = Constants.PWA_URL + "details-discount?param=$param"
            intent.putExtra("url", url)
            requireContext().startActivity(intent)

        }
        // Registering btnConfirm sends its taps to the child-click listener below instead of the
        // item-click listener above.
        mDiscountAdapter.addChildClickViewIds(R.id.btnConfirm)
        mDiscountAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (UiUtil.isFastDoubleClick()) {
                return@setOnItemChildClickListener
            }
            var multiItemNewsBean = adapter.getItem(position) as MultiItemNewsBean
            val id = view.id
            when (id) {
                R.id.btnConfirm -> {
                    // Methods 1 and 4 open the service chat room directly; every other method goes
                    // through the sendVipFriend request. These groups match the button styles in
                    // DiscountAdapter.
                    if (multiItemNewsBean.consultMethod == 1 || multiItemNewsBean.consultMethod == 4) {
                        ChatRoomActivity.start(
                            requireContext(),
                            ChatRoomDbUtils.getServiceChatRoom()
                        )
                        return@setOnItemChildClickListener
                    } else {
                        sendVipFriend(multiItemNewsBean)
                    }
                }
            }
        }
        rvDiscount.adapter = mDiscountAdapter
        if (marqueeAdapter == null) {
            marqueeAdapter = TextMarqueesAdapter()
        }
    }

    /**
     * Binds one welfare row. Its content field holds the row's index as a string (set in
     * switchTab), and that index decides whether the row has a button and what the button does.
     */
    private class WelfareAdapter :
        BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_welfare) {

        override fun convert(holder: BaseViewHolder, item: SelectBean) {
            val ivWelfareIcon = holder.getView<ImageView>(R.id.ivWelfareIcon)
            val tvWelfareTitle = holder.getView<TextView>(R.id.tvWelfareTitle)
            val tvWelfareValue = holder.getView<TextView>(R.id.tvWelfareValue)
            val btnReceive = holder.getView<TextView>(R.id.btnReceive)
            ImageLoader.load(item.resId).into(ivWelfareIcon)

            tvWelfareTitle.text = item.accountTitle
            tvWelfareValue.text = item.accountValue
            // content must be a numeric string or toInt throws. Indexes 0 to 4 hide the button
            // with INVISIBLE, which keeps its space; 5, 6 and 7 show it with their own labels.
            if (item.content!!.toInt() <= 4) {
                btnReceive.visibility = View.INVISIBLE
            } else {
                btnReceive.visibility = View.VISIBLE
            }
            if (item.content!!.toInt() == 5) {
                btnReceive.text = "点击领取"
            } else if (item.content!!.toInt() == 6) {
                btnReceive.text = "点击咨询"
            } else if (item.content!!.toInt() == 7) {
                btnReceive.text = "前往查看"
            }
            // Each action runs only when item.isSelected is true, which comes from isJoinClub.
            // Non-members therefore see the button, but tapping it does nothing.
            btnReceive.setOnClickListener {
                when (item.content!!.toInt()) {
                    5 -> {
                        // Index 5 opens the item's url in the web view, and only if the url is
                        // non-empty; url must be non-null for the !!.
                        if (item.isSelected) {
                            var url = item.url
                            if (url!!.isNotEmpty()) {
                                val intent =
                                    Intent(
                                        context,
                                        ActivityLinksWebViewActivity::class.java
                                    )
                                intent.putExtra("url", item.url)
                                context?.startActivity(intent)
                            }
                        }
                    }

                    // Index 6 opens a chat with the VIP assistant when one exists; its id must
                    // parse as an Int.
                    6 -> {
                        if (item.isSelected) {
                            UserDataManege.getInstance().userData.vipAssistant?.let {
                                val hChatRoom = HChatRoom(it.id.toInt(), "vipAssistant")
                                hChatRoom.nickName = it.nickName
                                ChatRoomActivity.start(context, hChatRoom)
                            }
                        }

                    }

                    // Index 7 starts MainActivity and then posts GO_PUSH_ORDER, which reaches
                    // whatever subscribers are registered when it is posted.
                    7 -> {
                        if (item.isSelected) {
                            val intent =
                                Intent(context, MainActivity::class.java)
                            context?.startActivity(intent)
                            EventBus.getDefault().post(BaseEven(EvenName.GO_PUSH_ORDER))
                        }
                    }
                }
            }
            // Selected rows get the brown VIP colours and unselected rows get the blue ones, so
            // the colours follow isJoinClub.
            if (item.isSelected) {
                btnReceive.background =
                    UiUtil.getDrawable(R.drawable.bg_corner_f9ede5_15)
                tvWelfareValue.setTextColor(Color.parseColor("#5E2D11"))
                btnReceive.setTextColor(Color.parseColor("#5E2D11"))
            } else {
                tvWelfareValue.setTextColor(UiUtil.getColor(R.color.black))
                btnReceive.background =
                    UiUtil.getDrawable(R.drawable.bg_corner_d4e4ff_20)
                btnReceive.setTextColor(Color.parseColor("#4285f4"))
            }
        }

    }

    /**
     * Binds one discount row: cover, title, time, status tag, the text content with HTML stripped,
     * and a consult button styled by consultMethod.
     */
    internal class DiscountAdapter :
        BaseQuickAdapter<MultiItemNewsBean, BaseViewHolder>(R.layout.item_discount) {
        override fun convert(holder: BaseViewHolder, item: MultiItemNewsBean) {
            val ivActivityLogo = holder.getView<ImageView>(R.id.ivDiscountIcon)
            val tvTag = holder.getView<TextView>(R.id.tvTag)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvValue = holder.getView<TextView>(R.id.tvValue)
            val tvTime = holder.getView<TextView>(R.id.tvTime)
            val btnConfirm = holder.getView<TextView>(R.id.btnConfirm)

            Glide.with(context).load(item.coverPic).into(ivActivityLogo)
            tvTitle.text = item.title
            tvTime.text = item.activityTime
            // The tag is made visible again on every bind, so a recycled row that was hidden for
            // an unknown status shows again when its status is 1 or 2.
            tvTag.visibility = View.VISIBLE
            tvTag.setTextColor(Color.parseColor("#FFC233"))
            // HTML tags are stripped before display, and tvValue is cleared when no text remains.
            tvValue.text = ""
            if (!TextUtils.isEmpty(item.content)) {
                val value = UiUtil.filterHTMLTags(item.content.trim())
                if (!TextUtils.isEmpty(value))
                    tvValue.text = value.trim()
            }
            // Status 1 and status 2 each get a label; any other value hides the tag.
            when (item.noticeStatus) {
                1 -> tvTag.text = "进行中"
                2 -> tvTag.text = "已结束"
                else -> tvTag.visibility = View.GONE
            }
            // Method 1 or 4 gives the blue assistant button, 2 the dark VIP-service button, and
            // any other value the group-manager button.
            when (item.consultMethod) {
                1, 4 -> {
                    btnConfirm.setTextColor(UiUtil.getColor(R.color.white))
                    btnConfirm.text = "咨询小助手"
                    btnConfirm.background =
                        UiUtil.getDrawable(R.drawable.bg_corner_4285f4_15)
                }
                2 -> {
                    btnConfirm.setTextColor(UiUtil.getColor(R.color.color_f6dac4))
                    btnConfirm.text = "咨询VIP客服"
                    btnConfirm.background =
                        UiUtil.getDrawable(R.drawable.bg_corner_171717_20)
                }
                else -> {
                    btnConfirm.setTextColor(UiUtil.getColor(R.color.white))
                    btnConfirm.text = "咨询群管"
                    btnConfirm.background =
                        UiUtil.getDrawable(R.drawable.bg_corner_d19d73_20)
                }
            }

        }

    }

    /**
     * Routes the page's own click targets. Upgrade opens EquityDialog with the current platform
     * and thisLevel; subscribe toggles the booking popup.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvGoUpVip -> {
                EquityDialog(requireContext(), platform, thisLevel).show()
            }
            R.id.tvReplaceCustomer -> {
                SelectAssistantDialog(requireContext()).show()
            }
            R.id.tvSubscribeService -> {
                showDialog()
            }
            // Does nothing when the user has no vipAssistant. Otherwise it opens the assistant's
            // chat room with its name and avatar.
            R.id.ivConsult -> {
                UserDataManege.getInstance().userData.vipAssistant?.let {
                    val roomDb: HChatRoom =
                        HChatRoom(it.id.toInt(), "vipAssistant")
                    roomDb.nickName = it.nickName
                    roomDb.avatar = it.avatar
                    ChatRoomActivity.start(requireContext(), roomDb)
                }
            }
        }
    }

    /**
     * The booking popup currently built, kept so showDialog can tell whether it is on screen.
     */
    internal var telephonyPopupWindow: CommonPopupWindow? = null

    /**
     * Works as a toggle: a showing popup is dismissed, and otherwise a new one is built and
     * centred over layout.
     */
    private fun showDialog() {
        if (telephonyPopupWindow != null && telephonyPopupWindow!!.isShowing
        ) {
            telephonyPopupWindow!!.dismiss()
            return
        } else {
            // A new popup is built every time it opens, so its fields start empty and its
            // listeners are bound fresh in the callback below.
            telephonyPopupWindow = CommonPopupWindow.Builder(context)
                .setAnimationStyle(R.style.AnimTools)
                .setView(R.layout.dialog_telephony)
                .setBackGroundLevel(0.6f)
                .setViewOnclickListener { view, layoutResId ->
                    val tvSelectDate: TextView? = view.findViewById(R.id.tvSelectDate)
                    val edPhone: EditText? = view.findViewById(R.id.edPhone)
                    if (edPhone != null) {
                        // Removes spaces from the account field as the user types.
                        edPhone.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {

                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                // Strip any spaces typed into the account field
                                if (s.toString().contains(" ")) {
                                    val parts = s.toString().split(" ").toTypedArray()
                                    val sb = StringBuffer()
                                    for (part in parts) {
                                        sb.append(part)
                                    }
                                    // setText fires this watcher again, but the second pass finds
                                    // no space and stops. The cursor goes to where the edit began:
                                    // pasting "a b" at 0 leaves "ab" with the cursor at 0.
                                    edPhone.setText(sb.toString())
                                    edPhone.setSelection(start)
                                }
                            }

                            override fun afterTextChanged(s: Editable?) {

                            }

                        })
                    }
                    val tvPlatform: TextView = view.findViewById(R.id.tvPlatform)
                    // The platform dropdown is created on the first tap and reused for later taps
                    // in this popup. Each tap toggles it, anchored 100dp in from the label's right
                    // edge.
                    val popWinPlatform by lazy { PopWinPlatform(activity, tvPlatform) }
                    view.findViewById<View>(R.id.tvPlatform)
                        .setOnClickListener {
                            if (popWinPlatform.isShowing) {
                                popWinPlatform.dismiss()
                            } else {
                                popWinPlatform.showAsDropDown(
                                    tvPlatform, tvPlatform.width - UiUtil.dip2px(100), 0, 0
                                )
                            }
                        }

                    view.findViewById<View>(R.id.tvSelectDate)
                        .setOnClickListener {
                            // The popup layout must contain tvSelectDate, or the !! throws when
                            // the date label is tapped.
                            initDatePicker(tvSelectDate!!)
                        }
                    view.findViewById<View>(R.id.tvCancel)
                        .setOnClickListener { telephonyPopupWindow?.dismiss() }

                    // Confirm passes the raw label and field texts to subscribeService, which
                    // validates them; this handler does not dismiss the popup.
                    view.findViewById<View>(R.id.tvConfirm)
                        .setOnClickListener {
                            subscribeService(
                                tvSelectDate!!.text.toString(),
                                tvPlatform.text.toString(),
                                edPhone!!.text.toString()
                            )
                        }
                }
                .create()

            telephonyPopupWindow!!.showAtLocation(layout, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Shows the loading dialog and requests deposit data for the current platform; the observer
     * gets this fragment.
     */
    private fun getAccountDeposit() {
        if ("8" != UserDataManege.getInstance().userData.sourceFlag && "1" != UserDataManege.getInstance().userData.sourceFlag) {
            return
        }
        showLoadingDialog()
        ApiManager.getAccountDeposit(platform)
            .subscribe(object : AccountDepositObserver(this) {})
    }

    /**
     * Checks the platform label, then the date, then the account, and stops at the first failure
     * with a toast. For example, a label of "LD" is sent as code "2". The platform parameter hides
     * the field of the same name.
     */
    private fun subscribeService(reservationDate: String, platform: String, phone: String) {
        if ("8" != UserDataManege.getInstance().userData.sourceFlag && "1" != UserDataManege.getInstance().userData.sourceFlag) {
            return
        }
        val platformCode: String?
        when (platform) {
            "MX" -> platformCode = "1"

            "LD" -> platformCode = "2"

            "VS" -> platformCode = "3"

            "GB" -> platformCode = "4"

            else -> {
                ToastUtil.showInfo("请选择咨询平台")
                return
            }
        }
        // The date label keeps this placeholder until the picker writes a date, so a match means
        // no date was chosen.
        if (reservationDate == "选择日期") {
            ToastUtil.showInfo("请选择预约日期")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showInfo("请填写游戏账号")
            return
        }
        ApiManager.subscribeService(reservationDate, phone, platformCode).subscribe(object : SubscribeServiceObserver(this) {})
    }

    internal var page = 1
    /**
     * Requests one page of notices: type 2 for VIP and 1 otherwise, up to 100 per page, filtered
     * by the current platform. The observer receives the isVip flag.
     */
    fun getNewsListByType(isVip: Boolean) {
        val params = HashMap<String, Any>()
        params["page"] = page
        if (isVip) {
            params["type"] = 2
        } else {
            params["type"] = 1
        }
        params["pageSize"] = 100
        params["cooperateId"] = platform
        ApiManager.getNewsListByType(params).subscribe(object :
            NewsListObserver(this, isVip) {})
    }

    /**
     * Fills the emptied root with a placeholder image and two text lines, added in that order with
     * top margins of 150dp, 10dp and 10dp.
     */
    private fun emptyView(rootView: RelativeLayout) {
        var layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        layoutParams.setMargins(0, UiUtil.dip2px(150), 0, 0)
        var img = ImageView(context)
        img.setImageResource(R.drawable.coming_soon)
        rootView.addView(img, layoutParams)

        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        layoutParams.setMargins(0, UiUtil.dip2px(10), 0, 0)
        var text = TextView(context)
        text.textSize = 16f
        text.setTextColor(Color.parseColor("#707070"))
        text.text = "更多功能正在开发中"
        rootView.addView(text, layoutParams)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        layoutParams.setMargins(0, UiUtil.dip2px(10), 0, 0)
        text = TextView(context)
        text.textSize = 20f
        text.setTextColor(Color.parseColor("#aa2025"))
        text.text = "敬请期待......"
        rootView.addView(text, layoutParams)
    }

    /**
     * Applies the non-member look: the blue header and checked button, the not-open level image,
     * and the first tab's welfare list. thisLevel is still -2 here, so switchTab shows
     * vipExclusive.
     */
    private fun showUnJoinViews() {
        ivHeadBg.setBackgroundResource(R.mipmap.bg_activity_wz)
        if (rbMX.isChecked) {
            rbMX.setTextColor(Color.WHITE)
            rbMX.background =
                UiUtil.getDrawable(R.drawable.bg_corner_4285f4_15)
        }

        ImageLoader.load(R.drawable.bg_lv_not).into(ivVipLevel)
        tvNotOpen.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        tvConsults.visibility = View.GONE
        tvTip.visibility = View.GONE
        vipTag.visibility = View.INVISIBLE

        llConsults.visibility = View.GONE
        llNotice.visibility = View.VISIBLE
        llConsult.visibility = View.GONE
        tvAcount.setTextColor(Color.parseColor("#000000"))
        llNotice.setCardBackgroundColor(Color.parseColor("#E6F8FF"))

        vipTitle.setTextColor(Color.parseColor("#000000"))
        tabView.background =
            UiUtil.getDrawable(R.drawable.corner_gray_top_left_right_20)
        rvWelfare.background =
            UiUtil.getDrawable(R.drawable.bg_f7f8f9_raduis10)
        switchTab(0)
        vipExclusive.visibility = View.VISIBLE
        tvAcount.text = "暂无账号"
    }

    /**
     * Restyles the page from deposit data. Above 0 gets the brown VIP style; -2 and 5 hide the
     * progress bar and tip and show tvNotOpen (the max-level text at 5, the not-VIP text at -2).
     * thisLevel must parse as an Int.
     */
    internal fun showVipViews(data: VIPBean) {
        // An empty level becomes "-2" in the passed bean itself, so every later toInt() call here
        // sees a number.
        if (TextUtils.isEmpty(data.deposit.thisLevel)) {
            data.deposit.thisLevel = "-2"
        }
        tvAcount.text = if (!TextUtils.isEmpty(data.deposit.account)) data.deposit.account else "暂无账号"
        vipExclusive.setTextColor(
            if (data.deposit.thisLevel.toInt() > 0)
                Color.parseColor("#5E2D11")
            else
                Color.parseColor("#3B63FF")
        )
        ivHeadBg.setBackgroundResource(
            if (data.deposit.thisLevel.toInt() > 0)
                R.drawable.bg_vip_wz
            else
                R.mipmap.bg_activity_wz
        )
        // The level is shifted by 2 to index the background table: "-2" gives index 0 and "3"
        // gives index 5.
        ImageLoader.load(vipLevelBg[data.deposit.thisLevel.toInt() + 2]).into(ivVipLevel)
        if (rbMX.isChecked) {
            rbMX.setTextColor(Color.WHITE)
            rbMX.background =
                UiUtil.getDrawable(if (data.deposit.thisLevel.toInt() > 0) R.drawable.bg_corner_5e2d11_15 else R.drawable.bg_corner_4285f4_15)
        }
        if (rbLD.isChecked) {
            rbLD.setTextColor(Color.WHITE)
            rbLD.background =
                UiUtil.getDrawable(if (data.deposit.thisLevel.toInt() > 0) R.drawable.bg_corner_5e2d11_15 else R.drawable.bg_corner_4285f4_15)
        }
        if (rbVS.isChecked) {
            rbVS.setTextColor(Color.WHITE)
            rbVS.background =
                UiUtil.getDrawable(if (data.deposit.thisLevel.toInt() > 0) R.drawable.bg_corner_5e2d11_15 else R.drawable.bg_corner_4285f4_15)
        }
        if (rbGB.isChecked) {
            rbGB.setTextColor(Color.WHITE)
            rbGB.background =
                UiUtil.getDrawable(if (data.deposit.thisLevel.toInt() > 0) R.drawable.bg_corner_5e2d11_15 else R.drawable.bg_corner_4285f4_15)
        }

        tabView.setSelectedTabIndicatorColor(
            if (data.deposit.thisLevel.toInt() > 0) Color.parseColor(
                "#E89863"
            ) else Color.parseColor("#00D7FC")
        )

        tvNotOpen.visibility =
            if (data.deposit.thisLevel.toInt() == -2) View.VISIBLE else if (data.deposit.thisLevel.toInt() == 5) View.VISIBLE else View.GONE
        tvNotOpen.setTextColor(if (data.deposit.thisLevel.toInt() == 5) Color.BLACK else Color.parseColor("#A05713"))
        tvNotOpen.text =
            if (data.deposit.thisLevel.toInt() == 5) "您已是最高等级" else "亲爱的用户，您尚未是VIP的一员"
        progressBar.visibility =
            if (data.deposit.thisLevel.toInt() == -2) View.INVISIBLE else if (data.deposit.thisLevel.toInt() == 5) View.INVISIBLE else View.VISIBLE
        tvTip.visibility =
            if (data.deposit.thisLevel.toInt() == -2) View.INVISIBLE else if (data.deposit.thisLevel.toInt() == 5) View.INVISIBLE else View.VISIBLE
        vipTag.visibility =
            if (data.deposit.thisLevel.toInt() > 0) View.VISIBLE else View.INVISIBLE
        tvConsults.visibility = if (data.deposit.thisLevel.toInt() > 0) View.VISIBLE else View.GONE
        llConsults.visibility =
            if (data.deposit.thisLevel.toInt() > 0) View.VISIBLE else View.GONE
        llNotice.visibility = View.VISIBLE
        llNotice.setCardBackgroundColor(if (data.deposit.thisLevel.toInt() > 0) Color.parseColor("#F9EDE5") else Color.parseColor("#E6F8FF"))

        // Visibility is tested with gradeLevel, but the text shown is gradeName.
        if (!TextUtils.isEmpty(data.deposit.gradeLevel)) {
            vipTag.text = data.deposit.gradeName
        }
        // This uses the -2 threshold, unlike the 0 threshold elsewhere, so levels -1 and 0 get the
        // brown account text on an otherwise blue page.
        tvAcount.setTextColor(if (data.deposit.thisLevel.toInt() > -2) Color.parseColor("#5E2D11") else Color.parseColor("#000000"))
        tvGoUpVip.visibility = if (data.deposit.thisLevel.toInt() == 5) View.INVISIBLE else View.VISIBLE
        Glide.with(this).load(if (data.deposit.thisLevel.toInt() > 0) R.drawable.ic_notice_vip else R.drawable.ic_notice_blue)
            .into(ivNotice)
        vipTitle.setTextColor(Color.parseColor("#5E2D11"))
        tabView.background =
            UiUtil.getDrawable(if (data.deposit.thisLevel.toInt() > 0) R.drawable.corner_f6dac4_top_left_right_20 else R.drawable.corner_gray_top_left_right_20)
        rvWelfare.background =
            UiUtil.getDrawable(if (data.deposit.thisLevel.toInt() > 0) R.drawable.corner_fff7f1_bottom_left_right_20 else R.drawable.bg_f7f8f9_raduis10)
        tvDiscount.setTextColor(Color.parseColor(if (data.deposit.thisLevel.toInt() > -2) "#5E2D11" else "#000000"))
        cardView1.setCardBackgroundColor(if (data.deposit.thisLevel.toInt() > 0) Color.parseColor("#F9EDE5") else Color.parseColor("#E6F0FF"))
        cardView2.setCardBackgroundColor(if (data.deposit.thisLevel.toInt() > 0) Color.parseColor("#F9EDE5") else Color.parseColor("#E6F0FF"))
        cardView3.setCardBackgroundColor(if (data.deposit.thisLevel.toInt() > 0) Color.parseColor("#F9EDE5") else Color.parseColor("#E6F0FF"))
        cardView4.setCardBackgroundColor(if (data.deposit.thisLevel.toInt() > 0) Color.parseColor("#F9EDE5") else Color.parseColor("#E6F0FF"))
        cardView5.setCardBackgroundColor(if (data.deposit.thisLevel.toInt() > 0) Color.parseColor("#F9EDE5") else Color.parseColor("#E6F0FF"))
        // The growth value is parsed as a Float. The amount still needed is cut at the decimal
        // point instead of rounded, so "700.9" becomes 700.
        var deposit = 0f
        if (!TextUtils.isEmpty(data.deposit.deposit)) {
            deposit = data.deposit.deposit.toFloat()
        }
        var lastMonthly = 0
        if (!TextUtils.isEmpty(data.deposit.lastMonthly)) {
            if (data.deposit.lastMonthly.contains(".")) {
                lastMonthly = data.deposit.lastMonthly.substring(
                    0,
                    data.deposit.lastMonthly.indexOf(".")
                ).toInt()
            } else {
                lastMonthly = data.deposit.lastMonthly.toInt()
            }
        }
        tvTip.text = "成长值" + deposit.toInt() + ",距" + data.deposit?.lastName + "还差" + lastMonthly
        // The bar shows the share reached: deposit 300 and 700 still needed give 300/1000*100 =
        // 30. When both are 0 the Float division gives NaN, and toInt() turns that into 0.
        progressBar.progress = (deposit / (lastMonthly + deposit) * 100).toInt()
        // These totals are shown as whole numbers by cutting at the first '.', so "99.99" shows as
        // "99"; empty values show "0".
        tvThisDeposit.text = if (TextUtils.isEmpty(data.deposit.thisDeposit)) {
            "0"
        } else {
            if (data.deposit.thisDeposit.contains(".")) {
                data.deposit.thisDeposit.substring(0, data.deposit.thisDeposit.indexOf("."))

            } else {
                data.deposit.thisDeposit
            }
        }
        tvTotalDeposits.text = if (TextUtils.isEmpty(data.deposit.totalDeposit)) {
            "0"
        } else {
            if (data.deposit.totalDeposit.contains(".")) {
                data.deposit.totalDeposit.substring(
                    0,
                    data.deposit.totalDeposit.indexOf(".")
                )
            } else {
                data.deposit.totalDeposit
            }
        }
        tvMaxDeposit.text = if (TextUtils.isEmpty(data.deposit.deposit)) {
            "0"
        } else {
            if (data.deposit.deposit.contains(".")) {
                data.deposit.deposit.substring(0, data.deposit.deposit.indexOf("."))
            } else {
                data.deposit.deposit
            }
        }
        tvHighestLevel.text =
            if (TextUtils.isEmpty(data.deposit.gradeLevel)) "无" else data.deposit.gradeName
        tvGems.text = if (TextUtils.isEmpty(data.deposit.thisPoints)) "0" else data.deposit.thisPoints
        // thisLevel is stored before switchTab(0) runs at the end, so vipExclusive and later
        // upgrade dialogs use the new level.
        if (!TextUtils.isEmpty(data.deposit.thisLevel)) {
            thisLevel = data.deposit.thisLevel.toInt()
        }

        // The notice card stays visible either way. The marquee gets its adapter only the first
        // time, then receives the rebuilt list on every update.
        if (data.notice != null && data.notice.isNotEmpty()) {
            llNotice.visibility = View.VISIBLE
            mList.clear()
            llNotice.visibility = View.VISIBLE
            data.notice.forEach {
                val marqueeBean = MarqueeBean()
                marqueeBean.description = it.title
                marqueeBean.linkH5 = it.linkH5
                mList.add(marqueeBean)
            }
            if (mrvNotice!!.getMarqueeAdapter() == null) {
                mrvNotice!!.setMarqueeAdapter(marqueeAdapter!!)
            }
            mrvNotice!!.setData(mList)
        } else {
            llNotice.visibility = View.VISIBLE
        }
        // Refreshes the assistant row and goes back to the first tab's welfare values for the new
        // level.
        setViewData()
        switchTab(0)
    }

    /**
     * Builds one welfare item per index of vipWelfareIcon. It takes the title at that index and
     * the value from the table for the chosen tab, then replaces the adapter's list.
     */
    private fun switchTab(type: Int) {
        // vipExclusive shows when the level is below the tab's 1-based rank. For example,
        // thisLevel 2 shows it on tab 2 (2 < 3) and hides it on tab 1 (2 < 2 is false).
        if (thisLevel < type + 1) {
            vipExclusive.visibility = View.VISIBLE
        } else {
            vipExclusive.visibility = View.INVISIBLE
        }

        val lists = mutableListOf<SelectBean>()
        for (i in vipWelfareIcon.indices) {
            val selectBean = SelectBean()
            selectBean.isSelected = isJoinClub
            if (isJoinClub)
                selectBean.resId = vipWelfareIcon[i]
            else
                selectBean.resId = welfareIcon[i]
            // The index stored as text is what WelfareAdapter later parses to choose the row's
            // button.
            selectBean.content = i.toString()
            selectBean.accountTitle = vipWelfareTitle[i]
            selectBean.url = vipUrl
            // Every call in this class passes 0 to 4; any other value would leave accountValue
            // unset.
            when (type) {
                0 -> selectBean.accountValue = vip1WelfareTitle[i]
                1 -> selectBean.accountValue = vip2WelfareTitle[i]
                2 -> selectBean.accountValue = vip3WelfareTitle[i]
                3 -> selectBean.accountValue = vip4WelfareTitle[i]
                4 -> selectBean.accountValue = vip5WelfareTitle[i]
            }
            lists.add(selectBean)
        }
        mWelfareAdapter.setNewInstance(lists)
    }

    /**
     * Opens a year-month-day picker that runs from today to a fixed end date. The chosen date is
     * written into the label as yyyy-MM-dd and also saved in choiceTime.
     */
    private fun initDatePicker(view: TextView) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so month index 2 here is the third month.
        endDate[2050, 2] = 28
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val pvTime: TimePickerView = TimePickerBuilder(
            context
        ) { date: Date, v: View? ->
            val time = formatter.format(date)
            choiceTime = time
            view.text = TimeUtil.dateToStr(date, "yyyy-MM-dd")
        }.isDialog(true)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .setDividerColor(-14373475)
            .isCyclic(false)
            .build()
        // The picker is built as a dialog, so its window exists; it is pinned to the bottom and
        // stretched to full width.
        val mDialogWindow = pvTime.dialog.window
        mDialogWindow!!.setGravity(Gravity.BOTTOM)
        mDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pvTime.show()
    }

    /**
     * The consult row is shown only when a vipAssistant exists and haveVipAssistant is 1. The row
     * then shows the assistant's avatar (with a default placeholder) and name in the string
     * format.
     */
    private fun setViewData() {
        val vipAssistant = UserDataManege.getInstance().userData.vipAssistant
        if (vipAssistant != null && UserDataManege.getInstance().userData.haveVipAssistant == 1) {
            val avatar = UserDataManege.getInstance().userData.vipAssistant!!.avatar
            val load: GlideConfing = ImageLoader.load(avatar).placeholder(R.drawable.img_avatar_default)
            load.into(ivConsultHead)
            val format = String.format(
                getString(R.string.exclusive_customer_service),
                vipAssistant.nickName
            )
            tvConsult.text = format
            llConsult.visibility = View.VISIBLE
        } else {
            llConsult.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: BaseEven) {
        // The isInitialized check skips the placeholder path, where setViewData would throw
        // because llConsult was never bound.
        if (msg.evenName == EvenName.VIP_ASSISTANT_REFRESH && ::llConsult.isInitialized) {
            setViewData()
        }
    }

    /**
     * Opens a chat for a discount item by consult method. Method 2 uses the VIP assistant, method
     * 3 uses the private room named by consultNo, and any other method does nothing.
     */
    internal fun contactAssistant(item: MultiItemNewsBean) {
        when (item.consultMethod) {
            2 -> {
                UserDataManege.getInstance().userData.vipAssistant?.let {
                    val roomDb: HChatRoom =
                        HChatRoom(it.id.toInt(), "vipAssistant")
                    roomDb.nickName = it.nickName
                    roomDb.userId = UserDataManege.getInstance().userData.id
                    ChatRoomActivity.start(requireContext(), roomDb)
                }
            }
            // consultNo must be numeric because it becomes the room id. An empty number skips the
            // chat, and the consultName is applied only when present.
            3 -> {
                if (!TextUtils.isEmpty(item.consultNo)) {
                    val roomDb: HChatRoom =
                        HChatRoom(item.consultNo.toInt(), "private")
                    if (!TextUtils.isEmpty(item.consultName)) {
                        roomDb.nickName = item.consultName
                    }
                    roomDb.userId = UserDataManege.getInstance().userData.id
                    ChatRoomActivity.start(requireContext(), roomDb)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows the loading dialog and sends the item's notice and cooperate ids. The observer is
     * given both this fragment and the item.
     */
    private fun sendVipFriend(item: MultiItemNewsBean) {
        showLoadingDialog()
        ApiManager.sendVipFriend(item.noticeId, item.cooperateId)
            .subscribe(object : SendVipFriendObserver(this, item) {})
    }

    /**
     * Shuts down the marquee, which is null on the placeholder path, before removing the EventBus
     * subscriber.
     */
    override fun onDestroy() {
        super.onDestroy()
        mrvNotice?.destroyMarquee()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns a fragment with an empty arguments bundle; the page reads no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ActivitiesFragment {
            val fragment = ActivitiesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy views of the shared tables. switchTab indexes the icon, title and five value tables by
     * vipWelfareIcon's indices, so each of them must be at least that long.
     */
    private val vipLevelBg by lazy { VipLevelBg }
    private val welfareIcon by lazy { WelfareIcon }
    private val vipWelfareIcon by lazy { VipWelfareIcon }
    private val vipWelfareTitle by lazy { VipWelfareTitle }
    private val vip1WelfareTitle by lazy { Vip1WelfareTitle }
    private val vip2WelfareTitle by lazy { Vip2WelfareTitle }
    private val vip3WelfareTitle by lazy { Vip3WelfareTitle }
    private val vip4WelfareTitle by lazy { Vip4WelfareTitle }
    private val vip5WelfareTitle by lazy { Vip5WelfareTitle }
}
