/*
 * Builds a tab screen that shows a four-column grid of anchors, a scrolling notice of recent push
 * orders, a VIP-assistant consult bar, and a ViewPager2 holding one PushOrderFragment per tab
 * title. initView inflates the layout, binds the views, wires clicks and pull-to-refresh, fills
 * the consult bar from the current user data, builds the tabs and grid, and then requests data.
 * getAnchorData loads the grid and, only for two sourceFlag values, goes on to getAnchorPushOrder
 * to fill the marquee. An EventBus subscription re-runs setViewData when the VIP assistant
 * changes, and onDestroy releases the marquee and unregisters.
 */
package com.ixvodor.hichat88.function.main.tabpushorder

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AnchorBean
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity
import com.ixvodor.hichat88.function.chatroom.DecorateFragment
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.marquee.MarqueeBean
import com.ixvodor.hichat88.view.marquee.MarqueeTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

@DecorateFragment(tag = "com.ixvodor.hichat88.function.main.tabpushorder.TabPushOrderFragment")
class TabPushOrderFragment : LazyBaseFragment(), View.OnClickListener {

    /**
     * These titles set the tab count: initTab creates one child page per entry and the mediator
     * labels each tab from the same array, so adding a title also adds a page.
     */
    private val mTabItems = arrayOf("VIP专属推单", "最新推单", "最新红单")
    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    private lateinit var llNotice: LinearLayout
    internal lateinit var mRefreshLayout: SmartRefreshLayout
    internal lateinit var mAnchorAdapter: AnchorAdapter
    private lateinit var tvAssistantPoint: TextView
    private lateinit var ivAssistant: ImageView
    private lateinit var ivNotice: ImageView
    /**
     * Nullable, but it is assigned in initView and then dereferenced with !! in getAnchorPushOrder
     * and onDestroy.
     */
    internal var mrvNotice: MarqueeTextView? = null
    private lateinit var rvAnchorList: RecyclerView
    private lateinit var tabPushOrder: TabLayout
    private lateinit var vpPushOrder: ViewPager2
    private lateinit var ivConsultHead: ImageView
    private lateinit var llConsult: LinearLayout
    private lateinit var ivConsult: ImageView
    private lateinit var tvConsult: TextView
    private lateinit var mAdapter: FragmentStateAdapter
    /**
     * Filled once in initTab; createFragment hands back these prebuilt instances instead of
     * building new ones.
     */
    private var mFrags: List<LazyBaseFragment>? = null
    private lateinit var gridLayoutManager: GridLayoutManager

    override fun initView(inflater: LayoutInflater): View {
        val mRootView = inflater.inflate(R.layout.fragment_tab_pushorder, null)
        // Registered on the first created view and unregistered in onDestroy, so events arrive
        // for the whole fragment lifetime.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        toolbar = mRootView.findViewById(R.id.toolbar)
        tvTitle = mRootView.findViewById(R.id.tvTitle)
        llNotice = mRootView.findViewById(R.id.llNotice)
        mRefreshLayout = mRootView.findViewById(R.id.mRefreshLayout)
        tvAssistantPoint = mRootView.findViewById(R.id.tvAssistantPoint)
        ivAssistant = mRootView.findViewById(R.id.ivAssistant)
        ivNotice = mRootView.findViewById(R.id.ivNotice)
        mrvNotice = mRootView.findViewById(R.id.mrvNotice)
        rvAnchorList = mRootView.findViewById(R.id.rvAnchorList)
        tabPushOrder = mRootView.findViewById(R.id.tabPushOrder)
        vpPushOrder = mRootView.findViewById(R.id.vpPushOrder)
        ivConsultHead = mRootView.findViewById(R.id.ivConsultHead)
        llConsult = mRootView.findViewById(R.id.llConsult)
        ivConsult = mRootView.findViewById(R.id.ivConsult)
        tvConsult = mRootView.findViewById(R.id.tvConsult)

        ivAssistant.setOnClickListener(this)
        Glide.with(this).load(R.drawable.consult_btn).into(ivConsult)
        Glide.with(this).load(R.drawable.ic_notice).into(ivNotice)
        ivConsult.setOnClickListener(this)
        // A pull-to-refresh reloads the grid and, depending on sourceFlag, the marquee; the
        // consult bar is not refreshed on this path.
        mRefreshLayout.setOnRefreshListener {
            getAnchorData()
        }

        // Shows or hides the consult bar from the user data already held in memory; no request is
        // made.
        setViewData()

        initTab()
        // Each callback rebuilds a plain SpannableString from the trimmed tab text, so the new
        // style replaces any earlier span rather than stacking on it.
        tabPushOrder.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    val tabText = this.text.toString().trim()
                    val spanStr = SpannableString(tabText)
                    val span = StyleSpan(Typeface.BOLD)
                    spanStr.setSpan(
                        span,
                        0,
                        tabText.length,
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    this.text = spanStr
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    val tabText = this.text.toString().trim()
                    val spanStr = SpannableString(tabText)
                    val span = StyleSpan(Typeface.NORMAL)
                    spanStr.setSpan(
                        span,
                        0,
                        tabText.length,
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    this.text = spanStr
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Tab 0 is already selected when the listener is added, so its bold style is applied
        // directly here.
        mTabItems[0].apply {
            val spanStr = SpannableString(this)
            val span = StyleSpan(Typeface.BOLD)
            spanStr.setSpan(span, 0, this.length, SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
            tabPushOrder.getTabAt(0)?.text = spanStr
        }

        initRecyclerView()
        getAnchorData()
        return mRootView
    }

    private fun initTab() {
        mFrags = ArrayList()
        val size = mTabItems.size
        // With three titles this creates pages with arguments 1, 2 and 3, offset by one from their
        // positions.
        for (index in 0 until size) {
            (mFrags as MutableList<LazyBaseFragment>).add(PushOrderFragment.newInstance(index + 1))
        }
        mAdapter = object : FragmentStateAdapter(childFragmentManager, requireActivity().lifecycle) {
            override fun getItemCount(): Int {
                return mTabItems.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFrags!![position]
            }

            override fun containsItem(itemId: Long): Boolean {
                // The default getItemId returns the position, so with three tabs ids 0, 1 and 2
                // count as present and any other id is treated as removed.
                return !(itemId < 0 || itemId >= itemCount)
            }

            override fun getItemId(position: Int): Long {
                return super.getItemId(position)
            }
        }

        vpPushOrder.adapter = mAdapter

        // Each tab takes its label from mTabItems at its position, keeping tab taps and page
        // swipes in step.
        TabLayoutMediator(tabPushOrder, vpPushOrder) { tab, position ->
            tab.text = mTabItems[position]
        }.attach()
    }

    private fun initRecyclerView() {
        // Four anchors per row.
        gridLayoutManager = GridLayoutManager(context, 4)
        mAnchorAdapter = AnchorAdapter()
        rvAnchorList.apply {
            layoutManager = gridLayoutManager
            adapter = mAnchorAdapter
        }
    }

    private fun getAnchorData() {
        showLoadingDialog()
        // doFinally closes the refresh indicator whether the anchor request succeeds or fails.
        ApiManager.getAnchorData().doFinally { mRefreshLayout.finishRefresh() }.subscribe(object :
            HttpObserver<TDataBean<List<AnchorBean>>>(this) {
            override fun onSucceed(bean: TDataBean<List<AnchorBean>>?) {
                bean?.apply {
                    if (bean.data != null) {
                        // The refresh indicator is closed here and again when the anchor request
                        // ends; getAnchorPushOrder also closes it on success.
                        mRefreshLayout.finishRefresh()
                        // Replaces the adapter's whole list with the response; an empty list
                        // clears the grid, while null data leaves the current items in place.
                        mAnchorAdapter.setNewInstance(bean.data as MutableList<AnchorBean>)
                    }
                }

            }

        })

        // The anchor request is always sent first; the marquee request follows only when
        // sourceFlag is "8" or "1", and any other value, null included, returns here.
        if (UserDataManege.getInstance().userData.sourceFlag != "8"
            && UserDataManege.getInstance().userData.sourceFlag != "1"
        ) {
            return
        }

        getAnchorPushOrder()

    }

    private fun getAnchorPushOrder() {
        ApiManager.getAnchorPushOrder(1, 1)
            .subscribe(object : HttpObserver<TDataBean<PushOrder>>(this) {
                override fun onSucceed(value: TDataBean<PushOrder>) {
                    mRefreshLayout.finishRefresh()
                    val bean = value.data
                    // A missing or empty newOrderList leaves the marquee showing whatever it had
                    // before.
                    if (bean != null && bean.newOrderList != null && bean.newOrderList.size > 0) {
                        val mList = mutableListOf<MarqueeBean>()
                        mList.clear()
                        bean.newOrderList.forEach {
                            val marqueeBean = MarqueeBean()
                            // Each entry becomes an HTML snippet with the nickname in a red font
                            // tag ahead of the description; nickName "A" and description " won"
                            // give "<font color='#FF0000'>A</font> won".
                            marqueeBean.description =
                                "<font color='#FF0000'>${it.nickName}</font>${it.description}"
                            mList.add(marqueeBean)
                        }

                        // The marquee gets the whole new list at once, one item per order.
                        mrvNotice!!.setTextArraysAndClickListener(mList)
                    }
                }
            })
    }

    private fun setViewData() {
        // The bar shows only when vipAssistant is non-null and haveVipAssistant is exactly 1; in
        // every other case it is set to GONE, so a later refresh event can also hide it.
        if (UserDataManege.getInstance().userData.vipAssistant != null
            && UserDataManege.getInstance().userData.haveVipAssistant == 1
        ) {
            ImageLoader.load(UserDataManege.getInstance().userData.vipAssistant.avatar)
                .placeholder(R.drawable.img_avatar_default).into(ivConsultHead)
            // The format string takes the assistant's nickname as its single argument.
            tvConsult.text = String.format(
                getString(R.string.exclusive_customer_service),
                UserDataManege.getInstance().userData.vipAssistant.nickName
            )
            llConsult.visibility = View.VISIBLE
        } else {
            llConsult.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivAssistant -> {
                // Opens the service chat room taken from ChatRoomDbUtils.
                ChatRoomActivity.start(
                    requireContext(), ChatRoomDbUtils.getServiceChatRoom()
                )
            }
            R.id.ivConsult -> {
                // The safe call makes the tap do nothing when the user has no vipAssistant.
                UserDataManege.getInstance().userData.vipAssistant?.apply {
                    // The assistant id is converted to Int and paired with the fixed tag
                    // "vipAssistant" to build the room that ChatRoomActivity opens.
                    val chatRoom = HChatRoom(this.id.toInt(), "vipAssistant")
                    chatRoom.nickName = this.nickName
                    chatRoom.avatar = this.avatar
                    ChatRoomActivity.start(requireContext(), chatRoom)
                }

            }
        }
    }

    /**
     * MAIN thread mode lets setViewData touch views directly; events with any other name fall
     * through the when and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: BaseEven) {
        when (msg.evenName) {
            EvenName.VIP_ASSISTANT_REFRESH -> {
                setViewData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The marquee releases its resources before the fragment stops receiving events.
        mrvNotice!!.releaseResources()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            TabPushOrderFragment().apply {
                // The argument bundle is created empty.
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * Binds each AnchorBean into item_anchor_layout: avatar with a default placeholder, hot badge,
     * nickname and streak label.
     */
    class AnchorAdapter :
        BaseQuickAdapter<AnchorBean, BaseViewHolder>(R.layout.item_anchor_layout, null) {

        override fun convert(holder: BaseViewHolder, item: AnchorBean) {
            val ivAnchorHead = holder.getView<ImageView>(R.id.ivAnchorHead)
            val ivHot = holder.getView<ImageView>(R.id.ivHot)
            val tvAnchorName = holder.getView<TextView>(R.id.tvAnchorName)
            val tvRecord = holder.getView<TextView>(R.id.tvRecord)

            ImageLoader.load(item.avatar).placeholder(R.drawable.img_avatar_default)
                .into(holder.getView(R.id.ivAnchorHead))
            // Only isHot == 0 hides the badge; any other value shows it.
            if (item.isHot == 0) {
                ivHot.visibility = View.GONE
            } else ivHot.visibility = View.VISIBLE
            tvAnchorName.text = item.nickName
            // The label is successNum followed by a fixed suffix, so 5 shows as "5" plus that
            // suffix.
            tvRecord.text = "${item.successNum}连胜"
            // The red background is set again on every bind.
            tvRecord.background = UiUtil.getDrawable(R.drawable.bg_red_record)
        }
    }

}
