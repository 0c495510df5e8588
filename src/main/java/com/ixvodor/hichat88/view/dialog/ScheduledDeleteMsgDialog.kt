/*
 * Lets the user pick a cycle value for automatic message deletion in one chat, and hands it to the
 * activity-scoped DelMsgConfigModel on confirm. onCreate reads the chat type and room id from the
 * arguments. onCreateDialog then inflates the view, and initView wires a snapping time list and a
 * radio group, which both write the shared cycleType field. The list and the radio group take
 * turns on screen: checking a radio button hides the list, and tapping rlSelect clears the radio
 * group and brings the list back at its first entry.
 */
package com.ixvodor.hichat88.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.conversation.bean.DelMsgConfigModel

class ScheduledDeleteMsgDialog : DialogFragment() {

    private lateinit var rootView: View
    private lateinit var rvTime: RecyclerView
    private lateinit var flSelect: FrameLayout
    private lateinit var ivClose: ImageView
    private lateinit var rlSelect: RelativeLayout
    private lateinit var radioGroup: RadioGroup
    private lateinit var tvConfirm: TextView
    private var roomId = 0L
    private var chatType = ""
    /**
     * Scoped to the host activity, so this dialog and the activity share one model instance.
     */
    private val configViewModel: DelMsgConfigModel by activityViewModels()
    /**
     * Value sent on confirm. It starts at 1, which matches list position 0, and whichever control
     * the user touched last overwrites it.
     */
    var cycleType = 1
    /**
     * List position p maps to cycles[p], which is p + 1; the radio buttons reuse entries 0, 2 and
     * 5.
     */
    private val cycles: IntArray by lazy { intArrayOf(1, 2, 3, 4, 5, 6, 7) }
    private val mAdapter: TimeSelectAdapter by lazy { TimeSelectAdapter() }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        rootView = inflater.inflate(R.layout.dialog_scheduled_delete, null)
        val dialog = Dialog(requireActivity(), R.style.dialog_common)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window!!
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wlp
        initView()
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing ChatType key becomes the text "null", which is not "group", so confirm
            // then sends 1.
            chatType = getString("ChatType").toString()
            roomId = getLong("RoomId", 0L)
        }
    }

    private fun initView() {
        rvTime = rootView.findViewById(R.id.rvTime)
        ivClose = rootView.findViewById(R.id.ivClose)
        tvConfirm = rootView.findViewById(R.id.tvConfirm)
        rlSelect = rootView.findViewById(R.id.rlSelect)
        flSelect = rootView.findViewById(R.id.flSelect)
        rootView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Reads chatType, roomId and cycleType at click time. A group chat sends 2 as the
            // first argument and any other type sends 1; the last argument is always 1.
            configViewModel.setDelMsgConfig(
                if ("group" == chatType) 2 else 1,
                cycleType, roomId, 1
            )
        }
        radioGroup = rootView.findViewById(R.id.rgSelector)
        rlSelect.setOnClickListener {
            // clearCheck can fire the checked-change listener with no matching button, and that
            // listener shows rlSelect. The visibility lines below run afterwards, so the list
            // stays visible.
            radioGroup.clearCheck()
            rvTime.scrollToPosition(0)
            mAdapter.setSelectPosition(0)
            cycleType = 1
            rlSelect.visibility = View.GONE
            flSelect.visibility = View.VISIBLE
        }
        ivClose.setOnClickListener { dismiss() }
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvTime.layoutManager = mLayoutManager
        rvTime.adapter = mAdapter
        // Snapping makes each scroll settle on whole items, so the item at the top when scrolling
        // stops counts as the choice.
        val snap = PagerSnapHelper()
        snap.attachToRecyclerView(rvTime)
        val stringArray = requireContext().resources.getStringArray(R.array.deleteTimes)
        val datas = mutableListOf(*stringArray)
        mAdapter.setNewInstance(datas)
        rvTime.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisibleItemPosition =
                        mLayoutManager.findFirstVisibleItemPosition()
                    mAdapter.setSelectPosition(firstVisibleItemPosition)
                    // Example: when scrolling settles with the fourth string at the top, the
                    // position is 3 and cycleType becomes 4.
                    cycleType = cycles[firstVisibleItemPosition]
                }
            }
        })
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (group.childCount > 0) {
                flSelect.visibility = View.GONE
                rlSelect.visibility = View.VISIBLE
                for (i in 0 until group.childCount) {
                    val rb = group.getChildAt(i) as RadioButton
                    if (checkedId == rb.id) {
                        // Radio index 0 gives 1, index 1 gives 3, and any later index gives 6.
                        cycleType = when(i){
                            0 -> cycles[0]
                            1 -> cycles[2]
                            else -> cycles[5]
                        }
                        rb.setTextColor(Color.WHITE)
                    } else {
                        rb.setTextColor(Color.parseColor("#707070"))
                    }
                }
            }
        }
    }

    inner class TimeSelectAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_delete_message) {

        private var selectPosition = 0

        /**
         * Rebinds every row so that both the previous and the new selection are recolored.
         */
        fun setSelectPosition(selectPosition: Int) {
            this.selectPosition = selectPosition
            notifyDataSetChanged()
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            val tvSelect = holder.getView<TextView>(R.id.tvSelect)
            // Only the row at selectPosition gets the darker text; every other row gets the
            // lighter gray.
            if (holder.layoutPosition == selectPosition) {
                tvSelect.setTextColor(Color.parseColor("#444444"))
            } else {
                tvSelect.setTextColor(Color.parseColor("#878787"))
            }
            tvSelect.text = item
        }
    }
}
