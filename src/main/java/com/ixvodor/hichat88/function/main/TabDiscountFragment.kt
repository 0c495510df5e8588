/*
 * Builds a discount screen where a scrollable tab row is made of two fixed tabs followed by the
 * tabs the server returns, and an optional strip of category chips sits under it. A paged
 * two-column grid shows the results. The flow runs loadTab, then initTab, then a tab selection
 * that sets categoryId and type, then loadContent, which fills contentAdapter. The fields
 * categoryId, type, currentPage and currentTab are shared by the tab listener, the chip clicks,
 * the popup and both refresh callbacks, so each of them sets those fields before it calls
 * loadContent. Tapping a grid item opens a web page whose query holds a JSON description of that
 * item.
 */
package com.ixvodor.hichat88.function.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.jsontool.GsonUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.DiscountTabBean
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.bean.news.NewsType
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.conversation.view.PopWinAdd
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.Constants
import com.ixvodor.hichat88.network.HttpObserver
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.view.dialog.DiscountDialog
import com.ixvodor.hichat88.view.dialog.SelfApplicationDialog
import java.net.URLEncoder

/**
 * Views are found in initView and adapters are built there before loadTab runs, so every lateinit
 * field is assigned before any network callback uses it.
 */
class TabDiscountFragment : LazyBaseFragment(), View.OnClickListener {

    private lateinit var tabLayout: TabLayout
    private lateinit var rvCondition: RecyclerView
    private lateinit var rlCondition: RelativeLayout
    private lateinit var rvContent: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var ivMore: ImageView
    private lateinit var conditionAdapter: BaseQuickAdapter<NewsType, BaseViewHolder>
    internal lateinit var contentAdapter: BaseQuickAdapter<MultiItemNewsBean, BaseViewHolder>
    /**
     * This is the category id of the selected chip, or 0 when the selected tab has no chips.
     */
    private var categoryId = 0
    /**
     * The type is 1 for the first tab, 2 for the second, and 0 for every server tab; it is set in
     * onTabSelected.
     */
    private var type = 0
    /**
     * The page number is 1-based. It is reset to 1 on each new tab, chip or refresh and increased
     * by the load-more callback.
     */
    internal var currentPage = 1
    private var size = 10
    /**
     * The starting value of 2 makes the first load select the third tab, which is the first tab
     * from the server, because two fixed tabs come before it.
     */
    private var currentTab = 2
    /**
     * This mirrors the tabs by position, so tabDatas[tab.position] gives the data for any tab in
     * tabLayout.
     */
    private val tabDatas = mutableListOf<DiscountTabBean>()

    override fun initView(inflater: LayoutInflater): View {
        val rootView = inflater.inflate(R.layout.fragment_tab_discount, null)
        rootView.findViewById<TextView>(R.id.tvHelp).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tvExcahngeCenter).setOnClickListener(this)
        ivMore = rootView.findViewById(R.id.ivMore)
        ivMore.setOnClickListener(this)
        tabLayout = rootView.findViewById(R.id.tab)
        rvCondition = rootView.findViewById(R.id.rvCondition)
        rlCondition = rootView.findViewById(R.id.rlCondition)
        rvContent = rootView.findViewById(R.id.rvContent)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        refreshLayout.setEnableLoadMore(false)
        // If tabs never arrived, a pull reloads them; otherwise it only reloads page 1 of the
        // current selection.
        refreshLayout.setOnRefreshListener {
            if (tabLayout.tabCount == 0 || tabDatas.size == 0) {
                loadTab()
            } else {
                currentPage = 1
                loadContent(categoryId, type)
            }
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is increased before the request, and loadContent uses currentPage to decide
            // between replacing the list and appending to it.
            currentPage++
            loadContent(categoryId, type)
        }
        ImageLoader.load(UserDataManege.instance.getUserData().avatar, R.mipmap.img_avatar_default)
            .into(rootView.findViewById(R.id.img_avatar))
        initCondition()
        initContent()
        loadTab()
        showDialog()
        return rootView
    }

    // Shows the discount dialog only once per user, as soon as the main thread is idle
    private fun showDialog() {
        // The key includes the user id, so each account sees the dialog once on this device, and
        // the dialog appears by default until the flag is stored.
        val needShow = PreferUtil.getBoolean(
            "OnlyOnce_" + UserDataManege.instance.getUserData().id, true
        )
        if (needShow) {
            // The flag is cleared before the dialog is queued, so even if the fragment goes away
            // before the idle moment, the dialog is not offered again.
            PreferUtil.putBoolean(
                "OnlyOnce_" + UserDataManege.instance.getUserData().id, false
            )
            // The dialog waits until the message queue is idle, after the first layout. Returning
            // false removes the handler after that single run.
            Looper.myQueue().addIdleHandler {
                context?.let { ctx -> DiscountDialog.show(ctx) }
                false
            }
        }
    }

    private fun loadTab() {
        showLoadingDialog()
        // A successful reply ends any pull-to-refresh and builds the tabs. A failure only ends the
        // refresh, so the old tabs, if any, stay in place.
        ApiManager.getDiscountTabs().subscribe(object : HttpObserver<TDataBean<MutableList<DiscountTabBean>>>(this) {
            override fun onSucceed(value: TDataBean<MutableList<DiscountTabBean>>) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                value.data?.let { initTab(it) }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                refreshLayout.finishRefresh()
            }
        })
    }

    /**
     * This inserts the two fixed entries into the passed list itself, at indices 0 and 1. For
     * example, server tabs [A, B] become [recommend, vip, A, B] in both values and tabDatas.
     */
    internal fun initTab(values: MutableList<DiscountTabBean>) {
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.removeAllTabs()

        // Two fixed tabs always precede the tabs from the server
        val recommend = DiscountTabBean("平台推荐", 1)
        recommend.resId = R.mipmap.icon_discount_recomment
        values.add(0, recommend)

        val vip = DiscountTabBean("vip专属", 2)
        vip.resId = R.mipmap.icon_discount_vip
        values.add(1, vip)

        tabDatas.clear()
        tabDatas.addAll(values)
        for (i in values.indices) {
            val tab = tabLayout.newTab()
            val view = LayoutInflater.from(context).inflate(R.layout.item_discount_tab, null)
            // An entry with no image URL falls back to its local drawable, which is only set on
            // the two fixed tabs.
            if (TextUtils.isEmpty(values[i].image)) {
                ImageLoader.load(values[i].resId, R.mipmap.img_avatar_default).into(view.findViewById(R.id.ivImg))
            } else {
                ImageLoader.load(values[i].image, R.mipmap.img_avatar_default).into(view.findViewById(R.id.ivImg))
            }
            view.findViewById<TextView>(R.id.tvTabName).text = values[i].name
            tab.customView = view
            tabLayout.addTab(tab)
        }

        tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position >= tabDatas.size) {
                    return
                }
                resetContentView()
                // The chip strip shows only for tabs that have categories. The first category is
                // marked selected and its id becomes categoryId. For example, a tab with 5
                // categories selects the first one and shows ivMore, because more than 3 exist;
                // with 3 or fewer, ivMore is hidden.
                if (tabDatas[tab.position].noticeCategoryVOS != null && tabDatas[tab.position].noticeCategoryVOS.size>0) {
                    rlCondition.visibility = View.VISIBLE
                    for (i in 0 until tabDatas[tab.position].noticeCategoryVOS.size) {
                        tabDatas[tab.position].noticeCategoryVOS[i].isSelected = i == 0
                    }

                    conditionAdapter.setNewInstance(tabDatas[tab.position].noticeCategoryVOS)
                    categoryId = tabDatas[tab.position].noticeCategoryVOS[0].categoryId
                    ivMore.visibility = if (tabDatas[tab.position].noticeCategoryVOS.size > 3) View.VISIBLE else View.GONE
                }else{
                    conditionAdapter.setNewInstance(null)
                    rlCondition.visibility = View.GONE
                    categoryId = 0
                }
                // Example: selecting position 3 (server tab B) gives type 0, so loadContent relies
                // on categoryId alone.
                type = when (tab.position) {
                    0 -> {
                        1
                    }
                    1 -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
                currentPage = 1
                loadContent(categoryId, type)
                // currentTab is updated after the request starts; onConditionClick and the ivMore
                // popup read it to find the current tab's categories.
                currentTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Selecting the tab fires onTabSelected, which loads the first page of content.
        tabLayout.selectTab(tabLayout.getTabAt(currentTab))
        hideLoadingDialog()
    }

    private fun loadContent(categoryId: Int, type: Int) {
        // With type 0 and no category, there is nothing to query, so the refresh ends and the
        // empty view shows without a request. This happens when a server tab has no categories.
        if (type == 0 && categoryId == 0){
            refreshLayout.finishRefresh()
            contentAdapter.setEmptyView(R.layout.item_rcv_empty)
            return
        }
        ApiManager.getDiscountList(currentPage, size, categoryId, type).subscribe(object : HttpObserver<TPageList<MultiItemNewsBean>>(this) {
            override fun onSucceed(value: TPageList<MultiItemNewsBean>) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Load-more stays on only while pages remain. For example, with totalPage 3, it is
                // still enabled after page 2 and turns off once page 3 arrives.
                refreshLayout.setEnableLoadMore(value.data.totalPage > currentPage)
                // Page 1 replaces the list and shows the empty view when the reply has no items;
                // later pages are appended.
                if (currentPage == 1) {
                    if(value.data.list == null || value.data.list.size == 0){
                        contentAdapter.setEmptyView(R.layout.item_rcv_empty)
                    }
                    contentAdapter.setNewInstance(value.data.list)
                } else {
                    contentAdapter.addData(value.data.list)
                }
            }

            override fun onError(e: Throwable) {
                resetRefresh()
            }

            override fun onDefeat(value: TPageList<MultiItemNewsBean>) {
                resetRefresh()
            }
        })
    }

    /**
     * This runs on a failed or rejected load. It stops both indicators and turns off load-more,
     * and it shows the empty view only when a first-page load left the list with nothing in it.
     */
    internal fun resetRefresh() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.setEnableLoadMore(false)
        if (currentPage == 1 && (contentAdapter.data == null || contentAdapter.data.size == 0)) {
            contentAdapter.setEmptyView(R.layout.item_rcv_empty)
        }
    }

    private fun initCondition() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rvCondition.layoutManager = layoutManager
        // Each chip gets a fixed 81dp width with middle ellipsis and a 7dp gap. The selected chip
        // is blue with white text, and the others are grey on the message background.
        conditionAdapter = object : BaseQuickAdapter<NewsType, BaseViewHolder>(R.layout.item_screen_layout) {
            override fun convert(holder: BaseViewHolder, item: NewsType) {
                val tvTagName = holder.getView<TextView>(R.id.tvTagName)
                tvTagName.maxLines = 1
                tvTagName.isSingleLine = true
                tvTagName.ellipsize = TextUtils.TruncateAt.MIDDLE
                tvTagName.text = item.categoryName
                val layoutParams = tvTagName.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = UiUtil.dip2px(81)
                val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
                lp.marginEnd = UiUtil.dip2px(7)
                if (item.isSelected) {
                    tvTagName.background = tvTagName.context.getDrawable(R.drawable.bg_blue_cor4)
                    tvTagName.setTextColor(Color.WHITE)
                } else {
                    tvTagName.setTextColor(Color.parseColor("#707070"))
                    tvTagName.background = tvTagName.context.getDrawable(R.drawable.message_bg_left)
                }
            }
        }
        rvCondition.adapter = conditionAdapter
        conditionAdapter.setOnItemClickListener { _, _, position ->
            if (UiUtil.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            onConditionClick(position)
        }
    }

    /**
     * This is shared by chip taps and the popup callback. It marks one chip as selected, clears
     * the grid, and loads page 1 for that category while keeping the current type. The position
     * indexes the current tab's category list, which is the same list shown in the strip.
     */
    private fun onConditionClick(position: Int) {
        for (i in 0 until conditionAdapter.data.size) {
            conditionAdapter.data[i].isSelected = i == position
        }
        conditionAdapter.notifyDataSetChanged()
        resetContentView()
        categoryId = tabDatas[currentTab].noticeCategoryVOS[position].categoryId
        currentPage = 1
        loadContent(categoryId, type)
    }

    /**
     * Clearing the data and removing the empty view stops a stale empty state from showing while
     * the next request is in flight.
     */
    private fun resetContentView() {
        contentAdapter.setNewInstance(null)
        if (contentAdapter.hasEmptyView()) {
            contentAdapter.removeEmptyView()
        }
    }

    private fun initContent() {
        rvContent.layoutManager = GridLayoutManager(activity, 2)
        contentAdapter = object : BaseQuickAdapter<MultiItemNewsBean, BaseViewHolder>(R.layout.item_discount_content) {
            override fun convert(holder: BaseViewHolder, item: MultiItemNewsBean) {
                val tvPlatformName = holder.getView<TextView>(R.id.tvPlatformName)
                Glide.with(context).load(item.coverPic).into(holder.getView(R.id.ivPlatform))
                tvPlatformName.text = item.title
                val tvStatus = holder.getView<TextView>(R.id.tvStatus)
                // Status 1 and 2 get their own label and colour; any other value, including unset,
                // gets the third label.
                when (item.noticeStatus) {
                    1 -> {
                        tvStatus.text = "进行中"
                        tvStatus.setTextColor(Color.parseColor("#36ff65"))
                    }
                    2 -> {
                        tvStatus.text = "已结束"
                        tvStatus.setTextColor(Color.parseColor("#ffffff"))
                    }
                    else -> {
                        tvStatus.text = "未开始"
                        tvStatus.setTextColor(Color.parseColor("#ffc233"))
                    }
                }
                val ibAssistant = holder.getView<ImageButton>(R.id.ibContactAssistant)
                // Consult methods 1 to 3 each pick an assistant icon, and any other value shows
                // the details icon.
                when (item.consultMethod) {
                    1 -> {
                        ibAssistant.background = ibAssistant.context.getDrawable(R.mipmap.icon_contact_assistant)
                    }
                    2 -> {
                        ibAssistant.background = ibAssistant.context.getDrawable(R.mipmap.icon_assistant2)
                    }
                    3 -> {
                        ibAssistant.background = ibAssistant.context.getDrawable(R.mipmap.icon_contact_vip_assistant)
                    }
                    else -> {
                        ibAssistant.background = ibAssistant.context.getDrawable(R.mipmap.icon_discount_detail)
                    }
                }
            }
        }
        rvContent.adapter = contentAdapter
        contentAdapter.setOnItemClickListener { adapter, _, position ->
            if (UiUtil.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            // The item's fields, the user's mobileToken, and the assistant's nickname and avatar
            // when an assistant exists go into an insertion-ordered map. The map is serialised to
            // JSON and URL-encoded as the param query of the details-discount page. The optional
            // consult fields are left out when they are empty.
            val item = adapter.getItem(position) as MultiItemNewsBean
            val intent = Intent(context, ActivityLinksWebViewActivity::class.java)
            // Only items flagged with isDiscountCompute == 1 ask the web activity for a right-hand
            // menu.
            if (item.isDiscountCompute == 1) {
                intent.putExtra("rightMenu", 1)
            }
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["noticeId"] = item.noticeId
            val mobileToken = UserDataManege.instance.getUserData().mobileToken
            map["token"] = mobileToken
            map["consultMethod"] = item.consultMethod
            map["cooperateId"] = item.cooperateId
            if (!TextUtils.isEmpty(item.consultName)) {
                map["consultName"] = item.consultName
            }
            if (!TextUtils.isEmpty(item.consultNo)) {
                map["consultNo"] = item.consultNo
            }
            val assistant = UserDataManege.instance.getUserData().assistantAccountVo
            if (assistant != null) {
                map["nickName"] = assistant.nickName
                map["avatar"] = assistant.avatar
            }
            val param = GsonUtil.toJson(map)
            val url = Constants.PWA_URL + "details-discount?param=" + URLEncoder.encode(param, "UTF-8")
            intent.putExtra("url", url)
            requireContext().startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        if (UiUtil.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.ivMore -> {
                // The popup lists the current tab's categories and reports the chosen index
                // through onConditionClick, so it uses the same path as a chip tap.
                val pop = PopWinAdd(requireActivity(), tabDatas[currentTab].noticeCategoryVOS)
                pop.setCallback { onConditionClick(it) }
                pop.showAsDropDown(tabLayout)
            }
            R.id.tvExcahngeCenter -> {
                context?.let { DiscountDialog.show(it) }
            }
            R.id.tvHelp -> {
                context?.let { SelfApplicationDialog.show(it) }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The arguments bundle is set but left empty, and the fragment reads no arguments.
         */
        fun newInstance() = TabDiscountFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
