/*
 * Shows a wrap-sized popup built from the discount layout, with a close button and an assistant
 * link. The constructor inflates the layout, clears the window's decor padding and sizes the
 * window before wiring the two clicks. The assistant click dismisses the popup first, then opens
 * the assistant chat only when a user is logged in.
 */
package com.ixvodor.hichat88.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.chatroom.ChatAssistantDialog
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils

class DiscountDialog(context: Context) : Dialog(context, R.style.dialog_common) {

    companion object {
        /**
         * Builds and shows a new instance on each call, so repeated calls create separate dialogs
         * rather than reusing one.
         */
        fun show(context: Context) {
            val dialog = DiscountDialog(context)
            dialog.show()
        }
    }

    init {
        val contentView = View.inflate(context, R.layout.dialog_discount, null)
        setContentView(contentView)
        // Zero decor padding lets the wrap-content window match the layout's own size.
        window!!.decorView?.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        initView(contentView)
    }

    private fun initView(contentView: View?) {
        contentView!!.findViewById<ImageButton>(R.id.ibClose).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvAssistant).setOnClickListener {
            dismiss()
            contactAssistant()
        }
    }

    /**
     * 联系客服
     */
    private fun contactAssistant() {
        //未登录时不响应
        if (UserDataManege.getInstance().isLogin()) {
            ChatAssistantDialog.start(context, ChatRoomDbUtils.getServiceChatRoom())
        }
    }


}
