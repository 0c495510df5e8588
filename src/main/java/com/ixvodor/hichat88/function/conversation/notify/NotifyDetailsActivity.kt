/*
 * Shows the text passed in the info extra by NotifyActivity in a scrollable text view, and closes
 * the screen from its back handler.
 */
package com.ixvodor.hichat88.function.conversation.notify

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.ixvodor.hichat88.R

class NotifyDetailsActivity : BaseActivity() {

    lateinit var tvInfo: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_notify_details)
        tvInfo = findViewById(R.id.tv_info)
        if (intent != null) {
            val info = intent.getStringExtra("info")
            tvInfo.text = info
            // Lets the TextView itself scroll when the content is longer than its visible area.
            tvInfo.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }


    fun onBack(view: View) {
        finish()
    }
}
