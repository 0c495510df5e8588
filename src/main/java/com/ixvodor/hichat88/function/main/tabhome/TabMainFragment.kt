/*
 * Drives the app's home tab. It shows the user's avatar, a five-column quick-conversation grid, a
 * row of up to three image entries, a top carousel and a pop-up ad dialog. The fragment asks
 * TabMainPresenter for the quick menu and for banner slots 10, 6 and 7. The results come back
 * through getQuickConversationMenuList and getBannersList, which routes each list by its slot
 * number. initData re-requests everything except the pop-up slot on every resume and every
 * pull-to-refresh. An EventBus subscription reloads the avatar when it changes elsewhere.
 */
package com.ixvodor.hichat88.function.main.tabhome

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.evnetor.baseframe.base.fragment.MVPBaseFragment
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.view.webview.BaseWebViewActivity
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.QuickConversationBean
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.anchorfamily.AnchorFamilyActivity
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.conversation.adapter.ImageAdapter
import com.ixvodor.hichat88.function.conversation.adapter.QuickConversationMenuAdapter
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig

import kotlinx.android.synthetic.main.fragment_tab_main.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabMainFragment : MVPBaseFragment<TabMainContract.View, TabMainPresenter>(),
    TabMainContract.View, View.OnClickListener {
    private var mBannerAdapter: ImageAdapter? = null
    private var quickConversationMenuAdapter: QuickConversationMenuAdapter? = null
    /**
     * Last non-empty quick menu received; an empty or null reply keeps the old value but hides the
     * grid.
     */
    private var quickLists: List<QuickConversationBean>? = null
    private var vBanner: Banner<BannersBean, ImageAdapter>? = null
    /**
     * Starts empty so the top carousel can be built before any data arrives; replaced by slot 7
     * results.
     */
    private var BannerList: List<BannersBean> = ArrayList()
    /**
     * Slot 6 results; onClick reads entries 0 to 2 from it only after checking the list is long
     * enough.
     */
    private var imageList: List<BannersBean> = ArrayList()
    /**
     * Kept so onDestroy can dismiss the pop-up ad; each new ad dialog overwrites it.
     */
    private var mAdDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(inflater: LayoutInflater): View {
        val rootview: View = inflater.inflate(R.layout.fragment_tab_main, null)
        rootview.rv_quick.layoutManager = GridLayoutManager(activity, 5)
        // Registered on the first created view and unregistered in onDestroy. The subscriber
        // onEventTrans must stay public for EventBus to find it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Must be assigned before initTopBanner runs, because that method dereferences vBanner
        // with !!.
        vBanner = rootview.findViewById(R.id.banner)
        rootview.image_1.setOnClickListener(this)
        rootview.image_2.setOnClickListener(this)
        rootview.image_3.setOnClickListener(this)
        rootview.head_iv.setOnClickListener(this)

        quickConversationMenuAdapter = QuickConversationMenuAdapter()
        rootview.rv_quick.adapter = quickConversationMenuAdapter
        // An entry with an empty pointUrl does nothing. The two special codes both open
        // AnchorFamilyActivity and pass the code itself as the "url" extra. Any other value is
        // opened as a link in ActivityLinksWebViewActivity.
        quickConversationMenuAdapter!!.setOnItemClickListener { adapter, view, position ->
            val quickConversationBean = quickConversationMenuAdapter!!.getItem(position)
                    as QuickConversationBean
            if (!TextUtils.isEmpty(quickConversationBean.pointUrl)) {
                //主播家族
                if (quickConversationBean.pointUrl == "ZBJZ") {
                    val intent = Intent(activity, AnchorFamilyActivity::class.java)
                    intent.putExtra("title", quickConversationBean.name)
                    intent.putExtra("url", quickConversationBean.pointUrl)
                    startActivity(intent)
                } else if (quickConversationBean.pointUrl == "HDQ") {
                    val intent = Intent(activity, AnchorFamilyActivity::class.java)
                    intent.putExtra("title", quickConversationBean.name)
                    intent.putExtra("url", quickConversationBean.pointUrl)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, ActivityLinksWebViewActivity::class.java)
                    intent.putExtra("title", quickConversationBean.name)
                    intent.putExtra("url", quickConversationBean.pointUrl)
                    startActivity(intent)
                }
            }
        }

        // The refresh spinner is stopped in getBannersList, so it ends on whichever banner reply
        // arrives first, not when the quick menu arrives.
        rootview.refresh.setOnRefreshListener {
            initData()
        }

        /**
         * 10-弹窗广告
         * 6-首页横向入口，顶部入口，限制个数，3个广告
         * 7- 中间广告
         */
        mPresenter.getBanners(10)

        // The carousel adapter must exist before slot 7 results arrive, since getBannersList calls
        // mBannerAdapter!!.updateData.
        initTopBanner()
        return rootview
    }

    /**
     * Runs on each onResume and each pull-to-refresh. It reads the avatar from the cached user
     * data, then requests the quick menu and slots 6 and 7. It uses rootView, so it needs the view
     * to have been created.
     */
    override fun initData() {
        //获取头像
        ImageLoader.load(
            UserDataManege.getInstance().userData.avatar,
            R.mipmap.img_avatar_default
        )
            .into(rootView.head_iv)
        //获取快捷会话菜单
        mPresenter.getQuickConversationMenu()
        mPresenter.getBanners(6)
        mPresenter.getBanners(7)
    }

    /**
     * A null or empty list hides the grid with GONE, so it takes no space. Otherwise the adapter's
     * list is replaced and redrawn.
     */
    override fun getQuickConversationMenuList(info: List<QuickConversationBean>?) {
        if (info != null && !info.isEmpty()) {
            rootView.rv_quick.visibility = View.VISIBLE
            quickLists = info
            val size: Int = quickLists!!.size
            quickConversationMenuAdapter!!.setList(quickLists)
            quickConversationMenuAdapter!!.notifyDataSetChanged()
        } else {
            rootView.rv_quick.visibility = View.GONE
        }
    }

    /**
     * Builds a full-screen dialog holding its own carousel of the slot 10 entries. Because it is
     * neither cancelable nor dismissed by outside touches, only the close image or onDestroy
     * removes it. Unlike the other entries, tapping an item here opens BaseWebViewActivity.
     */
    private fun loadAdFloatingDialog(adDatas: List<BannersBean>) {
        val adDialog = Dialog(baseActivity, R.style.dialog_common2)
        val dialogView: View = View.inflate(activity, R.layout.layout_main_ad_dialog, null)
        adDialog.setContentView(
            dialogView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        dialogView.findViewById<ImageView>(R.id.img_close)
            .setImageResource(R.mipmap.chat_popup_redenvelope_close)
        dialogView.findViewById<ImageView>(R.id.img_close).setOnClickListener(View.OnClickListener {
            adDialog.dismiss()
        })
        val vBanner =
            dialogView.findViewById<Banner<BannersBean, ImageAdapter>>(R.id.banner)
        vBanner.setAdapter(ImageAdapter(adDatas))
        vBanner.setIntercept(false)
        vBanner.setIndicator(ImageAdapter.CircleIndicator(activity))
        vBanner.start()
        vBanner.setOnBannerListener { data, position ->
            if (data != null && !TextUtils.isEmpty(data.pointUrl)) {
                val intent = Intent(activity, BaseWebViewActivity::class.java)
                intent.putExtra("title", data.name)
                intent.putExtra("url", data.pointUrl)
                startActivity(intent)
            }
        }
        adDialog.setCancelable(false)
        adDialog.setCanceledOnTouchOutside(false)
        adDialog.show()
        mAdDialog = adDialog
    }

    /**
     * The avatar opens the personal center. image_1 to image_3 open imageList entries 0 to 2 when
     * those entries exist and have a pointUrl. For example, with two entries loaded, tapping
     * image_3 fails the size >= 3 check and does nothing.
     */
    override fun onClick(view: View?) {
        val id: Int? = view?.id
        if (id != null && id == R.id.head_iv) {
            startActivity(Intent(activity, PersonalCenterActivity::class.java))
        } else if (id != null && id == R.id.image_1) {


            if (imageList.isNotEmpty() && !TextUtils.isEmpty(
                    imageList.get(0).pointUrl
                )
            ) {
                val intent = Intent(activity, ActivityLinksWebViewActivity::class.java)
                intent.putExtra("title", imageList.get(0).name)
                intent.putExtra("url", imageList.get(0).pointUrl)
                startActivity(intent)
            }

        } else if (id != null && id == R.id.image_2) {
            if (imageList.size >= 2 && !TextUtils.isEmpty(
                    imageList.get(1).pointUrl
                )
            ) {
                val intent = Intent(activity, ActivityLinksWebViewActivity::class.java)
                intent.putExtra("title", imageList.get(1).name)
                intent.putExtra("url", imageList.get(1).pointUrl)
                startActivity(intent)
            }
        } else if (id != null && id == R.id.image_3) {
            if (imageList.size >= 3 && !TextUtils.isEmpty(
                    imageList.get(2).pointUrl
                )
            ) {
                val intent = Intent(activity, ActivityLinksWebViewActivity::class.java)
                intent.putExtra("title", imageList.get(2).name)
                intent.putExtra("url", imageList.get(2).pointUrl)
                startActivity(intent)
            }
        }
    }

    /**
     * 首页广告横幅
     */
    private fun initTopBanner() {
        mBannerAdapter = ImageAdapter(BannerList)

        vBanner!!.setAdapter(mBannerAdapter)
        vBanner!!.setBannerRound(0f)
        vBanner!!.setLoopTime(2000)
        vBanner!!.setIntercept(false)
        vBanner!!.setIndicator(ImageAdapter.CircleIndicator(activity))
        vBanner!!.setIndicatorNormalColorRes(R.color.white_alpha_60)
        vBanner!!.setIndicatorSelectedColorRes(android.R.color.white)
        vBanner!!.setIndicatorSpace(10)
        vBanner!!.setIndicatorMargins(IndicatorConfig.Margins(70))
        vBanner!!.setIndicatorHeight(30)
        vBanner!!.setIndicatorWidth(30, 30)
        vBanner!!.start()
        vBanner!!.setOnBannerListener { data, position ->
            if (data != null && !TextUtils.isEmpty(
                    data.pointUrl
                )
            ) {
                val intent = Intent(activity, ActivityLinksWebViewActivity::class.java)
                intent.putExtra("title", data.name)
                intent.putExtra("url", data.pointUrl)
                startActivity(intent)
            }
        }
        // Stays hidden until slot 7 data arrives. INVISIBLE still keeps the carousel's space in
        // the layout.
        vBanner!!.visibility = View.INVISIBLE

    }

    /**
     * Each reply, empty or not, ends the pull-to-refresh. The slot number chosen by the presenter
     * decides which part of the screen the list fills.
     */
    override fun getBannersList(info: List<BannersBean>?, position: Int) {
        rootView.refresh.finishRefresh()
        if (info != null && !info.isEmpty()) {
            if (position == 6) {
                rootView.title.visibility = View.VISIBLE
                rootView.llImageList.visibility = View.VISIBLE
                imageList = info
                // Shows as many images as there are entries and marks the rest INVISIBLE so the
                // row keeps its spacing. For example, with 2 entries image_3 is hidden. Any other
                // size, such as 4, leaves the image views as they were, though imageList is still
                // replaced.
                when (info.size) {
                    3 -> {
                        ImageLoader.load(info[0]!!.imgUrl, R.mipmap.img_avatar_default).into(rootView.image_1)
                        ImageLoader.load(info[1]!!.imgUrl, R.mipmap.img_avatar_default).into(rootView.image_2)
                        ImageLoader.load(info[2]!!.imgUrl, R.mipmap.img_avatar_default).into(rootView.image_3)
                        rootView.image_1.visibility = View.VISIBLE
                        rootView.image_2.visibility = View.VISIBLE
                        rootView.image_3.visibility = View.VISIBLE
                    }
                    2 -> {
                        ImageLoader.load(info[0]!!.imgUrl, R.mipmap.img_avatar_default).into(rootView.image_1)
                        ImageLoader.load(info[1]!!.imgUrl, R.mipmap.img_avatar_default).into(rootView.image_2)
                        rootView.image_1.visibility = View.VISIBLE
                        rootView.image_2.visibility = View.VISIBLE
                        rootView.image_3.visibility = View.INVISIBLE
                    }
                    1 -> {
                        ImageLoader.load(info[0]!!.imgUrl, R.mipmap.img_avatar_default).into(rootView.image_1)
                        rootView.image_1.visibility = View.VISIBLE
                        rootView.image_2.visibility = View.INVISIBLE
                        rootView.image_3!!.visibility = View.INVISIBLE
                    }
                    else -> {

                    }
                }

            } else if (position == 10) {
                // A new dialog is built for each non-empty slot 10 reply.
                loadAdFloatingDialog(info)
            } else if (position == 7) {
                //首页横幅
                BannerList = info
                // rootView.banner is the same view held in vBanner, since both come from
                // R.id.banner in this layout.
                rootView.banner.visibility = View.VISIBLE
                mBannerAdapter!!.updateData(info)
            }
        } else {
            // An empty slot 6 collapses the title and image row with GONE. An empty slot 7 only
            // hides the carousel. An empty slot 10 shows nothing.
            if (position == 6) {
                rootView.title.visibility = View.GONE
                rootView.llImageList.visibility = View.GONE
            } else if (position == 7) {
                vBanner!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views; only the avatar-refresh event is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(msg: BaseEven) {
        if (msg.evenName == EvenName.MORE_PERSONAL_AVATAR_REFRESH) {
            ImageLoader.load(
                UserDataManege.getInstance().userData.avatar,
                R.mipmap.img_avatar_default
            )
                .into(rootView.head_iv)
        }
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Dismissing first keeps the non-cancelable dialog from outliving the fragment. The EventBus
     * registration made in initView is dropped here.
     */
    override fun onDestroy() {
        mAdDialog?.dismiss()
        mAdDialog = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Arguments are set to an empty bundle; nothing reads them in this class.
         */
        fun newInstance(): TabMainFragment {
            val fragment = TabMainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
