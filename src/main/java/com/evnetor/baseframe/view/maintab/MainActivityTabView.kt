/*
 * Builds a five-tab bottom bar that swaps fragments in a container as its radio buttons are
 * checked. The constructors call initView, which inflates the layout and binds views.
 * setFragmentChangeLister then stores the callback, installs the checked-change listener and
 * selects the first tab, so it must run before changeTab or any tab tap. On each new selection,
 * one transaction hides every fragment created so far, adds or shows the chosen one, and commits;
 * the icons and status bar are updated along the way.
 */
package com.evnetor.baseframe.view.maintab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.airbnb.lottie.LottieAnimationView
import com.evnetor.baseframe.R
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.UiUtil

class MainActivityTabView : LinearLayout {
    private lateinit var radioGroup: RadioGroup
    private lateinit var radioButtonOne: RadioButton
    private lateinit var radioButtonTwo: RadioButton
    private lateinit var radioButtonThree: RadioButton
    private lateinit var radioButtonFour: RadioButton
    private lateinit var radioButtonFive: RadioButton
    lateinit var lavIndex: LottieAnimationView
    lateinit var lavExchange: LottieAnimationView
    lateinit var lavMain: LottieAnimationView
    lateinit var lavDiscounts: LottieAnimationView
    lateinit var lavComment: LottieAnimationView
    lateinit var pointConversation: TextView
    lateinit var pointFriend: TextView
    lateinit var pointGroup: TextView
    /**
     * Ordered by fragment position, not by layout order: entry 3 is rb_comment and entry 4 is
     * rb_discounts, which matches the mapping in the listener.
     */
    lateinit var tabIds: Array<Int>
    /**
     * Id of the checked radio button. It stays 0 until the first selection, so the initial check
     * in setFragmentChangeLister is never skipped.
     */
    var currentFragmentId = 0
    var mainActivityAction: MainActivityAction? = null
    /**
     * Five slots, one per position, filled lazily by addOrShowFragment; a null slot means that
     * tab's fragment has not been created yet.
     */
    lateinit var fragments: MutableList<LazyBaseFragment?>


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    /**
     * Called from every constructor; it binds all the lateinit views and resets the fragment slots
     * to five nulls.
     */
    fun initView() {
        View.inflate(context, R.layout.main_tabview, this)
        radioGroup = findViewById(R.id.rg_tab)
        radioButtonOne = findViewById(R.id.rb_index)
        radioButtonTwo = findViewById(R.id.rb_exchange)
        radioButtonThree = findViewById(R.id.rb_main)
        radioButtonFour = findViewById(R.id.rb_discounts)
        radioButtonFive = findViewById(R.id.rb_comment)
        lavIndex = findViewById(R.id.lav_index)
        lavExchange = findViewById(R.id.lav_exchange)
        lavMain = findViewById(R.id.lav_main)
        lavDiscounts = findViewById(R.id.lav_discounts)
        lavComment = findViewById(R.id.lav_comment)
        pointConversation = findViewById(R.id.tv_conversation_point)
        pointFriend = findViewById(R.id.tv_friend_point)
        pointGroup = findViewById(R.id.tv_group_point)
        fragments = ArrayList()
        for (i in 0..4) {
            fragments.add(null)
        }
        tabIds = arrayOf(R.id.rb_index, R.id.rb_exchange, R.id.rb_main, R.id.rb_comment, R.id.rb_discounts)
    }

    fun setFragmentChangeLister(
        fragmentManagerOutSide: FragmentManager,
        containerId: Int,
        action: MainActivityAction
    ) {
        mainActivityAction = action
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == currentFragmentId) {
                return@setOnCheckedChangeListener
            }
            val transaction = fragmentManagerOutSide.beginTransaction()
            hideFragment(transaction)
            setLottieBgChange(checkedId)
            // Maps the checked id to a fragment slot. For example, rb_comment gives 3, which is
            // also its index in tabIds, so changeTab(3) reaches this point with position 3.
            var position = 0
            when (checkedId) {
                R.id.rb_index -> position = 0
                R.id.rb_exchange -> position = 1
                R.id.rb_main -> position = 2
                R.id.rb_discounts -> position = 4
                R.id.rb_comment -> position = 3
            }
            addOrShowFragment(containerId, position, transaction)
            // mainActivityAction was assigned above, before this listener was registered, so it is
            // set by the time any check fires.
            UiUtil.setStateBarFront(mainActivityAction!!.getInstance(), false)
            mainActivityAction?.onTabSelected(position)
            currentFragmentId = checkedId
            // Allowing state loss lets a switch made after the host has saved its state commit
            // instead of throwing, though that change may then not be restored.
            transaction.commitAllowingStateLoss()
        }
        // The listener is registered first so that the initial tab goes through the same
        // add-and-show path as a tap.
        radioGroup.check(R.id.rb_index)
    }


    /**
     * Resets all five icons to their unselected images, then swaps in the selected image only for
     * the checked id; an unknown id leaves every icon unselected.
     */
    fun setLottieBgChange(checkedId: Int) {
        lavIndex.setImageResource(R.mipmap.bottom_conversation_gray)
        lavExchange.setImageResource(R.mipmap.bottom_discount_normal)
        lavMain.setImageResource(R.mipmap.bottom_home_gray)
        lavDiscounts.setImageResource(R.mipmap.bottom_discounts_gray)
        lavComment.setImageResource(R.mipmap.bottom_comment_gray)
        when (checkedId) {
            R.id.rb_index -> {
                lavIndex.setImageResource(R.mipmap.bottom_conversation_blue)
            }
            R.id.rb_exchange -> {
                lavExchange.setImageResource(R.mipmap.bottom_discount_selected)
            }
            R.id.rb_main -> {
                lavMain.setImageResource(R.mipmap.bottom_home_blue)
            }
            R.id.rb_discounts -> {
                lavDiscounts.setImageResource(R.mipmap.bottom_discounts_blue)
            }
            R.id.rb_comment -> {
                lavComment.setImageResource(R.mipmap.bottom_comment_blue)
            }
        }
    }

    /**
     * Hides every created fragment, including the one about to be shown; addOrShowFragment shows
     * it again later in the same transaction.
     */
    fun hideFragment(transaction: FragmentTransaction) {
        for (item in fragments) {
            if (item != null) {
                transaction.hide(item)
            }
        }
    }

    fun addOrShowFragment(
        containerId: Int,
        position: Int,
        transaction: FragmentTransaction
    ) {
        // On the first visit, the fragment is created through the callback and added under a tag
        // equal to its simple class name. Later visits only show the existing instance.
        if (fragments[position] == null) {
            fragments[position] = mainActivityAction?.createRealFragment(position)
            val fragment = fragments[position]
            transaction.add(containerId, fragment!!, fragment::class.java.simpleName)
            LogUtil.d(("name:" + fragment::class.java.simpleName))
        } else {
            transaction.show(fragments[position]!!)
        }
    }


    /**
     * index is a fragment position from 0 to 4; checking the button fires the listener, which
     * switches tabs unless that tab is already current.
     */
    fun changeTab(index: Int) {
        radioGroup.check(tabIds[index])
    }


    interface MainActivityAction {
        fun getInstance(): BaseActivity
        fun createRealFragment(position: Int): LazyBaseFragment
        fun checkLoginState(): Boolean
        fun turnLogin()
        fun onTabSelected(index: Int)
    }

    /**
     * Removes, in one transaction, each fragment found under a given tag, such as the simple class
     * names that addOrShowFragment uses as tags; names with no match are skipped.
     */
    fun clearFragmentWhenRestoreInstanceState(
        fragmentManagerOutSide: FragmentManager,
        names: Array<String>
    ) {
        val transaction = fragmentManagerOutSide.beginTransaction()
        names.forEach {
            val itemFragment = fragmentManagerOutSide.findFragmentByTag(it)
            if (itemFragment != null) {
                transaction.remove(itemFragment)
            }
        }
        transaction.commitAllowingStateLoss()
    }

}
