/*
 * Shows a tabbed chooser of server-supplied categories and sends the user on to pick group members
 * for the chosen one. loadData fills mDatas and groups it into tabs, and setSelectDef then
 * setPartSelect pre-select the first entry of a tab. The two grids show sub-lists of the same bean
 * objects held in mDatas, so a flag set on any bean shows up in either grid. The next button reads
 * the selection flags back out of mDatas.
 */
package com.ixvodor.hichat88.function.conversation.group.selecttype

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ExchangeClassifyBean
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.conversation.group.selectuser.SelectGroupUserActivity
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Comparator
import java.util.stream.Collectors

class SelectVipTypeActivity : BaseActivity() {
    private lateinit var tabLayout: TabLayout
    private lateinit var rvClassify: RecyclerView
    private lateinit var rvPartner: RecyclerView
    private lateinit var llPartner: LinearLayout

    /**
     * Every item from the server; the adapters hold sub-lists of these same objects, so clearing
     * flags here also clears what both grids draw.
     */
    internal val mDatas = mutableListOf<ExchangeClassifyBean>()

    private val mClassifyAdapter by lazy { ClassifyAdapter() }
    private val mPartnerAdapter by lazy { PartnerAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_vip_type)
        // Registered here and unregistered in onDestroy, so the creation-refresh event can close
        // this screen.
        EventBus.getDefault().register(this)
        initView()
        loadData()
    }

    private fun initView() {
        titleBar.setTitle("创建会员群")
        tabLayout = findViewById(R.id.tab)
        rvClassify = findViewById(R.id.rvClassify)
        llPartner = findViewById(R.id.llPartner)
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            // A partner must also be selected when the classify has one
            val item = mDatas.firstOrNull {
                // An item with an empty cooperate needs only the classify flag; one with a
                // cooperate needs both flags set on that same object, e.g. classify set but
                // partner unset gives no match and the toast.
                if (TextUtils.isEmpty(it.cooperate)) it.isClassifySelected
                else it.isClassifySelected && it.isPartnerSelected
            }
            // A match with id 0 or below is treated as no selection.
            if (item != null && item.id>0){
                startActivity(
                    Intent(this@SelectVipTypeActivity, SelectGroupUserActivity::class.java)
                        .apply {
                            putExtra("is_vip", 1)
                            putExtra("selected_vip_id", item.id)
                        }
                )
            }else{
                ToastUtil.showInfo("必须选择分类")
            }
        }

        rvClassify.layoutManager = GridLayoutManager(activity, 3)
        rvClassify.adapter = mClassifyAdapter
        // Only one classify flag stays set across all of mDatas; the partner row is reset only
        // when the clicked item has a cooperate.
        mClassifyAdapter.setOnItemClickListener { adapter, view, position ->
            mDatas.forEach {
                it.isClassifySelected = false
            }
            val bean = adapter.getItem(position) as ExchangeClassifyBean
            bean.isClassifySelected = true
            mClassifyAdapter.notifyDataSetChanged()

            val secondCategories = bean.secondCategories
            this@SelectVipTypeActivity.setPartSelect(secondCategories,!TextUtils.isEmpty(bean.cooperate))
        }

        rvPartner = findViewById(R.id.rvPartner)
        rvPartner.layoutManager = GridLayoutManager(activity, 3)
        rvPartner.adapter = mPartnerAdapter
        // Clearing both flags on every item and setting both on the clicked one makes this bean
        // the one the next button's search finds.
        mPartnerAdapter.setOnItemClickListener { adapter, view, position ->
            mDatas.forEach {
                it.isPartnerSelected = false
                it.isClassifySelected = false
            }
            val bean = adapter.getItem(position) as ExchangeClassifyBean
            bean.isPartnerSelected = true
            bean.isClassifySelected = true

            mPartnerAdapter.notifyDataSetChanged()
        }
    }

    private fun loadData() {
        showLoadingDialog()
        ApiManager.groupExchangeClassifys().subscribe(object: HttpObserver<TDataBean<List<ExchangeClassifyBean>>>(this) {
            override fun onSucceed(value: TDataBean<List<ExchangeClassifyBean>>) {
                hideLoadingDialog()
                mDatas.clear()
                mDatas.addAll(value.data)
                // With an empty list no tabs are built, so keys.first() cannot run on an empty
                // map.
                if (mDatas.isNotEmpty()){
                    // Sorting by id before grouping into a LinkedHashMap orders tabs by each
                    // group's smallest id, e.g. ids 3(A), 1(B), 2(A) give tabs B then A, and B is
                    // the default.
                    val groupCategories = mDatas.stream().sorted(Comparator.comparingInt<ExchangeClassifyBean> { it.id })
                        .collect(
                            Collectors.groupingBy(
                                { it.groupCategories },
                                { LinkedHashMap<String, MutableList<ExchangeClassifyBean>>() },
                                Collectors.toList())
                        )
                    this@SelectVipTypeActivity.updateTab(groupCategories)
                    this@SelectVipTypeActivity.setSelectDef(groupCategories.keys.first())
                }
            }
        })
    }

    /**
     * Each tab's text is its map key, which onTabSelected passes back to setSelectDef to find that
     * group's items.
     */
    internal fun updateTab(mTabItems: Map<String, List<ExchangeClassifyBean>>) {
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.removeAllTabs()
        mTabItems.entries.forEach {
            val tab = tabLayout.newTab()
            val textView = TextView(activity)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            textView.gravity = Gravity.CENTER
            textView.text = it.key
            textView.setTextColor(Color.parseColor("#3d3e4c"))
            tab.customView = textView
            tabLayout.addTab(tab)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView is TextView) {
                    // Flags from the previous tab are cleared first, because setSelectDef only
                    // sets flags and never clears them.
                    resetSelectState()
                    val customView = tab.customView as TextView
                    setSelectDef(customView.text.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun resetSelectState(){
        mDatas.forEach {
            it.isClassifySelected = false
        }
        mDatas.forEach {
            it.isPartnerSelected = false
        }
    }

    /**
     * Searches all of mDatas, not just the current tab, for items sharing the given
     * secondCategories and marks the first one as the chosen partner.
     */
    private fun setPartSelect(secondCategories: String, needReset : Boolean){
        if (needReset){
            mDatas.forEach {
                it.isPartnerSelected = false
            }
        }
        val cooperates = mDatas.stream().filter { it.secondCategories == secondCategories }.collect(Collectors.toList())
        if (cooperates != null && cooperates.isNotEmpty()){
            // The partner row is shown or hidden based only on the first match's cooperate, even
            // if later matches have one.
            llPartner.visibility = if (!TextUtils.isEmpty(cooperates[0].cooperate)) View.VISIBLE else View.GONE
            cooperates[0].isPartnerSelected = true
            mPartnerAdapter.setNewInstance(cooperates)
        }else{
            llPartner.visibility = View.GONE
        }
    }

    /**
     * Lists every item of the given group in the classify grid, selects the first, and fills the
     * partner row for that first item's secondCategories.
     */
    internal fun setSelectDef(groupCategories: String) {
        val secondCategories = mDatas.stream().filter { it.groupCategories == groupCategories }.distinct().collect(Collectors.toList())
        if (secondCategories != null && secondCategories.isNotEmpty()){
            secondCategories[0].isClassifySelected = true
            mClassifyAdapter.setNewInstance(secondCategories)

            val firstSecondCategories = secondCategories[0].secondCategories
            // No reset is needed here because the caller, either a fresh load or a tab change
            // after resetSelectState, has already left all partner flags clear.
            this.setPartSelect(firstSecondCategories,false)
        }
    }

    /**
     * Shows secondCategories; isSelected switches the selector background and color state list so
     * the chosen cell is highlighted.
     */
    private inner class ClassifyAdapter : BaseQuickAdapter<ExchangeClassifyBean, BaseViewHolder>(R.layout.item_screen_layout) {
        override fun convert(holder: BaseViewHolder, item: ExchangeClassifyBean) {
            val tvTagName = holder.getView<TextView>(R.id.tvTagName)
            tvTagName.text = item.secondCategories
            tvTagName.background = getDrawable(R.drawable.select_corner_gray_blue)
            tvTagName.setTextColor(resources.getColorStateList(R.color.selected_gray_blue))
            tvTagName.isSelected = item.isClassifySelected
        }
    }

    /**
     * Same cell layout as the classify grid, but labelled with cooperate and highlighted by the
     * partner flag.
     */
    private inner class PartnerAdapter : BaseQuickAdapter<ExchangeClassifyBean, BaseViewHolder>(R.layout.item_screen_layout) {
        override fun convert(holder: BaseViewHolder, item: ExchangeClassifyBean) {
            val tvTagName = holder.getView<TextView>(R.id.tvTagName)
            tvTagName.text = item.cooperate
            tvTagName.background = getDrawable(R.drawable.select_corner_gray_blue)
            tvTagName.setTextColor(resources.getColorStateList(R.color.selected_gray_blue))
            tvTagName.isSelected = item.isPartnerSelected
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops the beans the adapters still share.
        mDatas.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(even: BaseEven) {
        when (even.evenName) {
            // This event closes the chooser, so a user coming back from group creation does not
            // land on it again.
            EvenName.CONTACT_GROUP_CREATE_REFRESH -> finish()
            else -> {}
        }
    }
}
