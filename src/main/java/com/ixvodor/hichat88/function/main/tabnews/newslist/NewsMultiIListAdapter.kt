/*
 * Binds news beans to rows of five layouts, one per item type, in a multi-type list adapter that
 * also supports load-more paging. The init block maps each type constant to its layout, so the
 * base adapter inflates the matching layout for each item. Then convert sends each bound row to a
 * helper for its type. Every helper fills the same header views (title, "#"-prefixed category,
 * update time, top label and notice status icon) and then its own picture or video views. Each
 * helper also sets a click handler on the category view that calls the ClickListener in
 * mClickListener, so setClickListener must run before any category is tapped.
 */
package com.ixvodor.hichat88.function.main.tabnews.newslist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.view.JzvdStdVolume

//新闻列表多类型适配器
class NewsMultiIListAdapter(data: MutableList<MultiItemNewsBean>) :
    BaseMultiItemQuickAdapter<MultiItemNewsBean, BaseViewHolder>(data), LoadMoreModule {
    /**
     * Read by getClickListener and by every category click lambda; as a lateinit, reading it
     * before setClickListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mClickListener: ClickListener

    /**
     * Throws UninitializedPropertyAccessException if no listener has been set yet.
     */
    fun getClickListener(): ClickListener {
        return mClickListener
    }

    fun setClickListener(clickListener: ClickListener) {
        mClickListener = clickListener
    }

    /**
     * These item type numbers must match MultiItemNewsBean.itemType and the branches in convert.
     * Registration order does not matter, so Type_Style_TopText_ThreePicture is registered before
     * Type_Style_TopText_OnePicture.
     */
    init {
        // Each layout registered here must contain every view id that its helper in convert looks
        // up through holder.getView.
        addItemType(MultiItemNewsBean.Type_Style_TextAll, R.layout.list_item_type_text)
        addItemType(
            MultiItemNewsBean.Type_Style_LeftText_RightPicture,
            R.layout.list_item_left_text_right_picture
        )
        addItemType(
            MultiItemNewsBean.Type_Style_TopText_ThreePicture,
            R.layout.list_item_top_text_three_picture
        )
        addItemType(MultiItemNewsBean.Type_Style_TopText_OnePicture, R.layout.list_item_top_text_one_picture)
        addItemType(MultiItemNewsBean.Type_Style_TopText_Video, R.layout.list_item_news_top_text_video)
    }

    /**
     * The base adapter calls this for each bound position, passing the item at that position. The
     * when picks a helper by item.itemType, and a type with no branch leaves the row exactly as
     * inflated.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemNewsBean) {
        when (item.itemType) {
            MultiItemNewsBean.Type_Style_TextAll -> showTextView(holder, item)
            MultiItemNewsBean.Type_Style_LeftText_RightPicture -> showLeftTextRightPicView(holder, item)
            MultiItemNewsBean.Type_Style_TopText_OnePicture -> showTopTextOnePicView(holder, item)
            MultiItemNewsBean.Type_Style_TopText_ThreePicture -> updateTopTextThreePictureView(holder, item)
            MultiItemNewsBean.Type_Style_TopText_Video -> updateTextVideoView(holder, item)
            else -> {
            }
        }
    }

    private fun showTextView(holder: BaseViewHolder, entity: MultiItemNewsBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_new_title)
        val tvTopic = holder.getView<TextView>(R.id.tv_left_1)
        val tvTime = holder.getView<TextView>(R.id.tv_left_time)
        val tvSort = holder.getView<TextView>(R.id.tv_right_1)
        // This icon view is present in every layout, and all five helpers handle it the same way.
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        tvTitle.text = entity.title
        tvTopic.text = "#" + entity.categoryName
        tvTopic.visibility = View.VISIBLE
        tvTime.text = entity.lastUpdateDate
        // A noticeStatus of 1 or 2 shows one of two icons, and any other value makes the view
        // INVISIBLE, so it still takes up layout space. Every branch sets the visibility because
        // rows are recycled, and a reused row would otherwise keep the previous item's icon.
        if (entity.noticeStatus == 1) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_ing2)
        } else if (entity.noticeStatus == 2) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_end2)
        } else {
            ivStatus.visibility = View.INVISIBLE
        }
        // The label is set when topMark is 1 and the text is cleared otherwise, so a recycled row
        // never keeps an old label.
        tvSort.text = if (entity.topMark == 1) "置顶" else ""
        // The listener is set again on every bind and captures this entity, so a tap reports the
        // category of the item now shown in the row.
        tvTopic.setOnClickListener {
            mClickListener.topicClick(entity.categoryId, entity.categoryName)
        }
    }

    /**
     * Uses the same header binding as showTextView and adds one cover image in the right_pic view.
     */
    private fun showLeftTextRightPicView(
        holder: BaseViewHolder,
        entity: MultiItemNewsBean

    ) {
        val tvTitle = holder.getView<TextView>(R.id.tv_new_title)
        val tvTopic = holder.getView<TextView>(R.id.tv_left_1)
        val tvTime = holder.getView<TextView>(R.id.tv_left_time)
        val tvSort = holder.getView<TextView>(R.id.tv_right_1)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val rightPicture = holder.getView<ImageView>(R.id.right_pic)
        tvTitle.text = entity.title
        tvTopic.text = "#" + entity.categoryName
        tvTopic.visibility = View.VISIBLE
        tvTime.text = entity.lastUpdateDate
        tvSort.text = if (entity.topMark == 1) "置顶" else ""
        if (entity.noticeStatus == 1) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_ing2)
        } else if (entity.noticeStatus == 2) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_end2)
        } else {
            ivStatus.visibility = View.INVISIBLE
        }
        // A null or empty array clears the image instead of loading one. Element 0 is cast to
        // String, and that cast throws ClassCastException if the element is any other type.
        if (entity.coverPicArray != null && entity.coverPicArray.size > 0) {
            ImageLoader.load(entity.coverPicArray[0] as String).into(rightPicture)
        } else {
            // Clearing the drawable stops a recycled row from showing the previous item's picture.
            rightPicture.setImageDrawable(null)
        }
        tvTopic.setOnClickListener {
            mClickListener.topicClick(entity.categoryId, entity.categoryName)
        }
    }

    /**
     * Same binding as showLeftTextRightPicView, but the first cover picture goes into image_pic_1
     * of the one-picture layout.
     */
    private fun showTopTextOnePicView(holder: BaseViewHolder, entity: MultiItemNewsBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_new_title)
        val tvTopic = holder.getView<TextView>(R.id.tv_left_1)
        val tvTime = holder.getView<TextView>(R.id.tv_left_time)
        val tvSort = holder.getView<TextView>(R.id.tv_right_1)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val imgPic1 = holder.getView<ImageView>(R.id.image_pic_1)
        tvTitle.text = entity.title
        tvTopic.text = "#" + entity.categoryName
        tvTopic.visibility = View.VISIBLE
        tvTime.text = entity.lastUpdateDate
        tvSort.text = if (entity.topMark == 1) "置顶" else ""
        if (entity.noticeStatus == 1) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_ing2)
        } else if (entity.noticeStatus == 2) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_end2)
        } else {
            ivStatus.visibility = View.INVISIBLE
        }
        if (entity.coverPicArray != null && entity.coverPicArray.size > 0) {
            ImageLoader.load(entity.coverPicArray[0] as String).into(imgPic1)
        } else {
            imgPic1.setImageDrawable(null)
        }
        tvTopic.setOnClickListener {
            mClickListener.topicClick(entity.categoryId, entity.categoryName)
        }
    }

    /**
     * Fills up to three image slots from coverPicArray in order, plus the shared header views.
     */
    private fun updateTopTextThreePictureView(
        holder: BaseViewHolder,
        entity: MultiItemNewsBean
    ) {
        val tvTitle = holder.getView<TextView>(R.id.tv_new_title)
        val tvTopic = holder.getView<TextView>(R.id.tv_left_1)
        val tvTime = holder.getView<TextView>(R.id.tv_left_time)
        val tvSort = holder.getView<TextView>(R.id.tv_right_1)
        val imgPic1 = holder.getView<ImageView>(R.id.image_pic_1)
        val imgPic2 = holder.getView<ImageView>(R.id.image_pic_2)
        val imgPic3 = holder.getView<ImageView>(R.id.image_pic_3)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        tvTitle.text = entity.title
        tvTopic.text = "#" + entity.categoryName
        tvTopic.visibility = View.VISIBLE
        tvTime.text = entity.lastUpdateDate
        tvSort.text = if (entity.topMark == 1) "置顶" else ""
        if (entity.noticeStatus == 1) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_ing2)
        } else if (entity.noticeStatus == 2) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_end2)
        } else {
            ivStatus.visibility = View.INVISIBLE
        }
        // The loop runs over the whole array, but only indices 0, 1 and 2 load anything. For
        // example, size 5 loads three pictures and skips the rest, and size 2 fills image_pic_1
        // and image_pic_2 without touching image_pic_3.
        if (entity.coverPicArray != null && entity.coverPicArray.size > 0) {
            var picSize = entity.coverPicArray.size
            for (j in 0 until picSize) {
                if (j == 0) {
                    ImageLoader.load(entity.coverPicArray[0] as String).into(imgPic1)
                }
                if (j == 1) {
                    ImageLoader.load(entity.coverPicArray[1] as String).into(imgPic2)
                }
                if (j == 2) {
                    ImageLoader.load(entity.coverPicArray[2] as String).into(imgPic3)
                }
            }
        }
        tvTopic.setOnClickListener {
            mClickListener.topicClick(entity.categoryId, entity.categoryName)
        }

    }

    /**
     * Binds the header views and hands the item's video source to the JzvdStdVolume player in
     * jz_video_view.
     */
    private fun updateTextVideoView(holder: BaseViewHolder, entity: MultiItemNewsBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_new_title)
        val tvTopic = holder.getView<TextView>(R.id.tv_left_1)
        val tvTime = holder.getView<TextView>(R.id.tv_left_time)
        val tvSort = holder.getView<TextView>(R.id.tv_right_1)
        val video = holder.getView<JzvdStdVolume>(R.id.jz_video_view)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        tvTitle.text = entity.title
        tvTopic.text = "#" + entity.categoryName
        tvTopic.visibility = View.VISIBLE
        tvTime.text = entity.lastUpdateDate
        tvSort.text = if (entity.topMark == 1) "置顶" else ""
        // Passes entity.videoResource with an empty string and 0 as the other two arguments, and
        // does this on every bind so a recycled player gets the current item's source.
        video.setUp(entity.videoResource, "", 0)
        if (entity.noticeStatus == 1) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_ing2)
        } else if (entity.noticeStatus == 2) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.mipmap.ico_activity_end2)
        } else {
            ivStatus.visibility = View.INVISIBLE
        }
        if (entity.coverPicArray != null) {
            entity.coverPicArray.size
        }
        tvTopic.setOnClickListener {
            mClickListener.topicClick(entity.categoryId, entity.categoryName)
        }


    }

    /**
     * Callback that the host supplies through setClickListener. It receives the tapped item's
     * categoryId and categoryName, and the name may be null.
     */
    interface ClickListener {
        fun topicClick(categoryId: Int, name: String?)
    }
}
