/*
 * Shows a wrap-sized popup from the self-application layout whose only wired control is a close
 * button that dismisses it. The constructor inflates the layout, clears the window's decor padding
 * and sets wrap-content size before wiring that button.
 */
package com.ixvodor.hichat88.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import com.ixvodor.hichat88.R

class SelfApplicationDialog(context: Context) : Dialog(context, R.style.dialog_common) {

    companion object {
        /**
         * Builds a fresh dialog on every call and shows it immediately.
         */
        fun show(context: Context) {
            val dialog = SelfApplicationDialog(context)
            dialog.show()
        }
    }


    init {
        val contentView = View.inflate(context, R.layout.dialog_self_application, null)
        setContentView(contentView)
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
    }


}
