package com.ixvodor.hichat88.function.chatroom.util

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.utils.UiUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.FunctionBean

class FunctionHelper {

    private var rvFunction: RecyclerView? = null
    private val functionAdapter: FunctionAdapter by lazy { FunctionAdapter() }
    var onFunctionListener: ((type: Int) -> Unit)? = null

    companion object {
        const val TYPE_NONE = -1
        const val TYPE_PUSH_ORDER = 1
        const val TYPE_VIP = 2
        const val TYPE_COMMENTS = 3
    }

    fun init(rvFunction: RecyclerView) {
        this.rvFunction = rvFunction
        rvFunction.layoutManager = LinearLayoutManager(rvFunction.context, RecyclerView.HORIZONTAL, false)
        rvFunction.adapter = functionAdapter
        functionAdapter.setOnItemClickListener { _, _, position ->
            // Item contents are matched by identity against the known function labels
            val type = if ("推单" === functionAdapter.getItem(position).content) {
                TYPE_PUSH_ORDER
            } else if ("VIP福利" === functionAdapter.getItem(position).content) {
                TYPE_VIP
            } else if ("俱乐部福利" === functionAdapter.getItem(position).content) {
                TYPE_VIP
            } else if ("点评" === functionAdapter.getItem(position).content) {
                TYPE_COMMENTS
            } else {
                TYPE_NONE
            }
            onFunctionListener?.invoke(type)
        }
    }


    fun addFunction(functionBean: FunctionBean) {
        if (!rvFunction?.isShown!!) {
            rvFunction?.visibility = View.VISIBLE
        }
        if (functionAdapter.data.contains(functionBean)) {
            return
        }
        functionAdapter.addData(functionBean)
        functionAdapter.notifyDataSetChanged()
    }

    fun removeFunction(content: String) {
        if (functionAdapter.data.isEmpty()) {
            return
        }
        for (bean in functionAdapter.data) {
            if (bean.content == content) {
                functionAdapter.remove(bean)
                break
            }
        }
        if (functionAdapter.itemCount <= 0) {
            onFunctionListener?.invoke(TYPE_NONE)
            rvFunction?.visibility = View.GONE
        } else {
            functionAdapter.notifyDataSetChanged()
        }
    }

    fun release() {
        rvFunction?.removeAllViews()
        functionAdapter.data.clear()
        rvFunction?.adapter = null
        onFunctionListener = null
    }

    internal class FunctionAdapter : BaseQuickAdapter<FunctionBean, BaseViewHolder>(R.layout.item_chat_function) {
        override fun convert(holder: BaseViewHolder, item: FunctionBean) {
            val tv = holder.getView<TextView>(R.id.tv_content)
            tv.text = item.content
            val drawable = UiUtil.getDrawable(item.drawableId)
            drawable.setBounds(0, 0, UiUtil.dip2px(16), UiUtil.dip2px(16))
            tv.setCompoundDrawables(drawable, null, null, null)
            if ("VIP福利" === item.content || "俱乐部福利" === item.content) {
                tv.setBackgroundResource(R.drawable.bg_crown_grad)
            }
        }
    }
}
