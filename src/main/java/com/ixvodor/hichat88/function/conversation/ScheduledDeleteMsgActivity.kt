/*
 * Lets the user switch on, pick a cycle for, or run at once the scheduled deletion of a group or
 * private chat's messages. The launch extras supply the chat type and room id. loadData reads the
 * stored status and cycle from the local group or friend record, and initView wires the clicks to
 * DelMsgConfigModel. Results come back through its LiveData: a confirmed cycle is written into the
 * local record and posted on EventBus, and a delete-now success removes local messages for that
 * cycle. The cycle itself is picked in a dialog that receives the same room id and chat type.
 */
package com.ixvodor.hichat88.function.conversation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.even.GroupSetEvent
import com.ixvodor.hichat88.function.conversation.bean.DelMsgConfigModel
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.view.dialog.ScheduledDeleteMsgDialog
import org.greenrobot.eventbus.EventBus

class ScheduledDeleteMsgActivity : BaseActivity() {

    /**
     * Room id from the launch intent, 0 when the extra is missing; it is converted with toInt for
     * every database lookup.
     */
    private var roomId = 0L

    private val configViewModel by viewModels<DelMsgConfigModel>()

    private lateinit var ivDelete: ImageView
    private lateinit var tvCycle: TextView
    private lateinit var setTime: RelativeLayout

    /**
     * Labels indexed by cycleType - 1, so cycleType 1 shows the first entry.
     */
    private val cycles by lazy { resources.getStringArray(R.array.deleteTimes) }

    /**
     * 1 means scheduled deletion is on and 2 off, the same mapping the config observer uses when
     * it derives the status from a cycle.
     */
    private var delMsgStatus: Int = 2
    private var chatType = ""

    private var dialog: ScheduledDeleteMsgDialog? = null
    /**
     * Last cycle confirmed by the view model; 0 blocks the delete-now button, and the value is
     * passed to deleteMsgScheduled.
     */
    private var currentCycleType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_message)

        titleBar.title = "定时删除消息"

        intent?.let {
            chatType = it.getStringExtra(CHAT_TYPE).toString()
            roomId = it.getLongExtra(ROOM_ID, 0)
        }
        // Without a chat type there is nothing to load or save, so the screen closes before any
        // views are bound.
        if (TextUtils.isEmpty(chatType)) {
            finish()
            return
        }
        initView()
        loadData()
    }

    private fun initView() {
        setTime = findViewById(R.id.ll_set_time)
        ivDelete = findViewById(R.id.ivDelete)
        tvCycle = findViewById(R.id.tvCycle)

        findViewById<TextView>(R.id.tvDeleteNow).setOnClickListener {
            // Only the config observer sets currentCycleType, so delete-now stays blocked until a
            // cycle has been confirmed while this screen is open.
            if (currentCycleType == 0) {
                ToastUtil.showInfo("请设置时间")
            } else {
                // The chat type code sent here is 0 for groups and 1 for anything else.
                configViewModel.deleteMsgNow(
                    if (chatType == "group") 0 else 1,
                    roomId.toString()
                )
            }
        }

        setTime.setOnClickListener {
            showDialog()
        }
        ivDelete.setOnClickListener {
            // The switch flips first so the check below sees the new state. Only turning it off
            // sends a request, with cycle 0; turning it on just shows the time row so a cycle can
            // be picked.
            switchStatus(!ivDelete.isSelected)
            if (!ivDelete.isSelected) {
                configViewModel.setDelMsgConfig(
                    if ("group" == chatType) 2 else 1,
                    0,
                    roomId,
                    2
                )
            }
        }

        titleBar.setLeftTextClickListener {
            onBackClick()
        }

        configViewModel.apply {
            delMsgConfig.observe(this@ScheduledDeleteMsgActivity) {
                // A cycle of 0 or below leaves the label unchanged, but the status is still stored
                // as 2 (off) with that cycle.
                if (it > 0) {
                    tvCycle.text = cycles[it - 1]
                }
                if (chatType == "group") {
                    // If no local record exists, currentCycleType is not updated, but the event is
                    // still posted and the dialog dismissed.
                    GroupInfoDbUtils.getGroup(roomId.toInt())?.let { group ->
                        currentCycleType = it
                        group.delMsgStatus = if (it <= 0) 2 else 1
                        group.cycleType = it
                        GroupInfoDbUtils.updateGroupInfo(group)
                    }
                } else if ("private" == chatType) {
                    FriendInfoDbUtils.getFriendInfo(roomId.toInt())?.let { info ->
                        info.delMsgStatus = if (it <= 0) 2 else 1
                        info.cycleType = it
                        currentCycleType = it
                        FriendInfoDbUtils.updateFriendInfo(info)
                    }
                }
                // 75: delete-message config changed
                EventBus.getDefault().post(BaseEven(EvenName.GROUP_DELETE_MESSAGE_CYCLE_CHANGE))
                dialog?.dismiss()
                hideLoadingDialog()
                Log.i("ScheduledDelete","设置成功,当前设置周期cycleType为$it")
            }

            dialogShow.observe(this@ScheduledDeleteMsgActivity) {
                if (it) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                }
            }

            deleteNow.observe(this@ScheduledDeleteMsgActivity) {
                if (it) {
                    // Deletes this room's local messages for the confirmed cycle and passes the
                    // removed list to subscribers inside the event.
                    val msgs = MessageDbUtils.deleteMsgScheduled(
                        roomId.toInt(),
                        chatType,
                        currentCycleType
                    )
                    // 66: messages of the room were deleted
                    val msgEven = GroupSetEvent(EvenName.CHAT_DELETE_LOCAL_MESSAGE)
                    msgEven.msgs = msgs
                    EventBus.getDefault().post(msgEven)
                    ToastUtil.showInfo("删除成功")
                }

            }

        }
    }


    /**
     * The back key and the title bar's left text both close the screen through onBackClick.
     */
    override fun onBackPressed() {
        onBackClick()
    }

    private fun onBackClick() {
        finish()
    }


    /**
     * A new dialog is built on each click, with a tag that includes the room id. The reference is
     * kept so the config observer can dismiss it once a cycle is saved.
     */
    private fun showDialog() {
        val bundle = Bundle()
        bundle.putLong(ROOM_ID, roomId)
        bundle.putString(CHAT_TYPE, chatType)
        dialog = ScheduledDeleteMsgDialog()
        dialog?.arguments = bundle
        dialog?.show(supportFragmentManager, "ScheduledDeleteMsgDialog${roomId}")
    }

    private fun loadData() {
        if (chatType == "group") {
            GroupInfoDbUtils.getGroup(roomId.toInt())?.let {
                delMsgStatus = it.delMsgStatus
                switchStatus(delMsgStatus == 1)
                // The upper bound cycles.size - 2 leaves out the last two labels. For example,
                // with six labels only cycleType 1 to 4 is shown, and cycleType 3 shows cycles[2].
                if (delMsgStatus == 1 && it.cycleType > 0 && it.cycleType <= cycles.size - 2) {
                    tvCycle.text = cycles[it.cycleType - 1]
                }
            }
        } else if ("private" == chatType) {
            FriendInfoDbUtils.getFriendInfo(roomId.toInt())?.let {
                delMsgStatus = it.delMsgStatus
                switchStatus(delMsgStatus == 1)
                if (delMsgStatus == 1 && it.cycleType > 0 && it.cycleType <= cycles.size - 2) {
                    tvCycle.text = cycles[it.cycleType - 1]
                }
            }
        }
    }

    /**
     * Keeps the switch state and the visibility of the time row in step.
     */
    private fun switchStatus(open: Boolean) {
        ivDelete.isSelected = open
        setTime.visibility = if (open) View.VISIBLE else View.GONE
    }

    /**
     * Cancels any pending request and drops two of the observers before the activity is torn down.
     */
    override fun onDestroy() {
        configViewModel.cancleRequest()
        configViewModel.delMsgConfig.removeObservers(this)
        configViewModel.dialogShow.removeObservers(this)
        dialog = null
        super.onDestroy()
    }

    companion object {
        const val CHAT_TYPE = "ChatType"
        const val ROOM_ID = "RoomId"

        @JvmStatic
        fun start(context: Activity, chatType: String, roomId: Long) {
            val intent = Intent(context, ScheduledDeleteMsgActivity::class.java)
            intent.putExtra(CHAT_TYPE, chatType)
            intent.putExtra(ROOM_ID, roomId)
            context.startActivity(intent)
        }
    }
}
