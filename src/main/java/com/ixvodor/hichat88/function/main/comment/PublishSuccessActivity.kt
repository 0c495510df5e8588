package com.ixvodor.hichat88.function.main.comment

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.activity.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar

class PublishSuccessActivity : BaseActivity() {

    private var id: Int = 0
    private var commentId: Int = 0
    private lateinit var rvLabel: RecyclerView
    private lateinit var tvContent: TextView
    private lateinit var tvViewDetail: TextView
    private lateinit var avgReputation: AndRatingBar
    private lateinit var avgExtract: AndRatingBar
    private lateinit var avgService: AndRatingBar
    private lateinit var avgEvaluation: AndRatingBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_publish_success)
        findViewById<ImageView>(com.ixvodor.push.R.id.ivBack).setOnClickListener {
            finish()
        }
        rvLabel = findViewById(R.id.rvLabel)
        tvContent = findViewById(R.id.tvContent)
        tvViewDetail = findViewById(R.id.tvViewDetail)
        avgReputation = findViewById(R.id.avgReputation)
        avgReputation.setIsIndicator(false)
        avgExtract = findViewById(R.id.avgExtract)
        avgExtract.setIsIndicator(false)
        avgService = findViewById(R.id.avgService)
        avgService.setIsIndicator(false)
        avgEvaluation = findViewById(R.id.avgEvaluation)
        avgEvaluation.setIsIndicator(false)

        // The listener reads id and commentId when clicked, so it sees the values set further down
        // in onCreate.
        findViewById<TextView>(R.id.tvViewDetail).setOnClickListener {
            val intent = Intent(it.context, MyCommentDetailActivity::class.java)
            intent.putExtra("websiteId",id)
            intent.putExtra("discussId", commentId)
            getActivity()?.startActivity(intent)
            finish()
        }

        id = intent.getIntExtra("id", 0)
        commentId = intent.getIntExtra("commentId", 0)
        // Each missing rating extra shows as 0.
        avgReputation.setRating(intent.getFloatExtra("reputation", 0F))
        avgExtract.setRating(intent.getFloatExtra("depositExtract", 0F))
        avgService.setRating(intent.getFloatExtra("service", 0F))
        avgEvaluation.setRating(intent.getFloatExtra("evaluation", 0F))
        tvContent.text = intent.getStringExtra("content")
        initRvLabel()
    }

    private fun initRvLabel(){
        val mList = intent.getStringArrayListExtra("Labels")
        // A missing or empty list leaves the RecyclerView with no layout manager or adapter, so
        // nothing is drawn.
        if (mList == null || mList.size == 0)return
        // Three labels per row, so seven labels fill rows of 3, 3 and 1.
        rvLabel.layoutManager = GridLayoutManager(getActivity(), 3)
        rvLabel.adapter = mLabelAdapter
        mLabelAdapter.setNewInstance(mList)

    }

    /**
     * Created on first use inside initRvLabel, so no adapter is made when there are no labels.
     */
    private val mLabelAdapter by lazy {
        LabelAdapter()
    }

    /**
     * Each label string is written into the tvTagName view of one item_screen_layout cell.
     */
    private inner class LabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_screen_layout) {
        override fun convert(
            holder: BaseViewHolder,
            item: String
        ) {
            holder.run {
                setText(R.id.tvTagName, item)
            }
        }

    }

}
