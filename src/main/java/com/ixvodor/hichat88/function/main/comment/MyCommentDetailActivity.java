/*
 * Shows one website review in full: the review, the site's name, logo and score, and a thread of
 * replies drawn by CommentView. onCreate reads discussId and websiteId from the intent, binds the
 * views and registers the row builders. It then sends three requests: initData fetches the review
 * and the site summary, and load fetches the first page of replies. The review response fills
 * targetUserId and praise, which the click handler later sends. After a reply is sent or a reply
 * is liked, load fetches the replies again; after the review itself is liked, initData fetches
 * both header requests again.
 */
package com.ixvodor.hichat88.function.main.comment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.decoration.CommonDecoration;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jidcoo.android.widget.commentview.CommentView;
import com.jidcoo.android.widget.commentview.callback.CustomCommentItemCallback;
import com.jidcoo.android.widget.commentview.callback.CustomReplyItemCallback;
import com.jidcoo.android.widget.commentview.callback.OnCommentLoadMoreCallback;
import com.jidcoo.android.widget.commentview.callback.OnItemClickCallback;
import com.jidcoo.android.widget.commentview.callback.OnReplyLoadMoreCallback;
import com.jidcoo.android.widget.commentview.defaults.DefaultViewStyleConfigurator;
import com.jidcoo.android.widget.commentview.model.ReplyEnable;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.comment.CommentDetailBean;
import com.ixvodor.hichat88.bean.comment.CommsBean;
import com.ixvodor.hichat88.bean.comment.RecordsBean;
import com.ixvodor.hichat88.function.main.comment.adapter.CommentReplyViewHolder;
import com.ixvodor.hichat88.function.main.comment.adapter.CommentViewHolder;
import com.ixvodor.hichat88.function.main.comment.adapter.ImagesAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.JzvdStdVolume;
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar;

/**
 * Describe: 我的评论详情页面
 */
public class MyCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack, iv_avatar, ivHead, ivMyHead;
    private TextView tvCommTitle, tvScore, textView6, tvTime,
            tvComms, textView8, textView9, tvValue1, tvValue2, tvContent;
    private AndRatingBar ratingBar, ratingBarScore;
    private CommentView commentView;
    private CommentDialog commentDialog;
    private RecyclerView rvImage;
    private ImagesAdapter mImagesAdapter;
    private JzvdStdVolume videoView;
    private TextView tvCommTotal;

    /**
     * Both ids come from intent extras and default to 0 when absent. discussId is sent with the
     * detail, reply-list, reply and review-like requests.
     */
    private int discussId = 0;
    private int websiteId = 0;
    /**
     * Hold the review author's id and the review's like status from the latest detail response.
     * Until that response arrives they keep their initial values, and a tap on tvComms or
     * textView9 sends those values.
     */
    private String targetUserId = "";
    private int praise = 0;

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_my_comment);
        discussId = getIntent().getIntExtra("discussId", 0);
        websiteId = getIntent().getIntExtra("websiteId", 0);
        // initView must run first because initCommentView configures the commentView found there.
        // Both run before any request, so the response callbacks find bound views.
        initView();
        initCommentView();
        showLoadingDialog();
        initData();
        load();
    }

    private void initView() {
        commentView = (CommentView) findViewById(R.id.commentView);
        // The back button id is resolved from the push package's R class, and onClick matches it
        // against the same class, so the two must stay in step.
        ivBack = findViewById(com.ixvodor.push.R.id.ivBack);
        iv_avatar = findViewById(R.id.iv_avatar);
        textView6 = findViewById(R.id.textView6);
        tvTime = findViewById(R.id.tvTime);
        ratingBar = findViewById(R.id.ratingBar);
        tvValue1 = findViewById(R.id.tvValue1);
        tvValue2 = findViewById(R.id.tvValue2);
        tvContent = findViewById(R.id.tvContent);
        tvCommTitle = findViewById(R.id.tvCommTitle);
        tvScore = findViewById(R.id.tvScore);
        ivHead = findViewById(R.id.ivHead);
        ratingBarScore = findViewById(R.id.ratingBarScore);
        textView8 = findViewById(R.id.textView8);
        textView9 = findViewById(R.id.textView9);
        ivMyHead = findViewById(R.id.ivMyHead);
        tvComms = findViewById(R.id.tvComms);
        tvCommTotal = findViewById(R.id.tvCommTotal);
        videoView = findViewById(R.id.videoView);
        rvImage = findViewById(R.id.rvImage);

        // All three listeners route to this activity's onClick switch.
        ivBack.setOnClickListener(this);
        tvComms.setOnClickListener(this);
        textView9.setOnClickListener(this);

        initRecyclerView();
    }

    private void initCommentView() {
        commentView.setViewStyleConfigurator(new DefaultViewStyleConfigurator(this));

        // Builds each top-level reply row. CommentView passes in a recycled row when it has one.
        commentView.callbackBuilder().customCommentItem(new CustomCommentItemCallback<RecordsBean>() {
            @Override
            public View buildCommentItem(int position, final RecordsBean comment, LayoutInflater inflater, View convertView, ViewGroup parent) {
                CommentViewHolder holder;
                // A new row is inflated only when there is none to recycle. A recycled row carries
                // its holder in its tag, so its child views are looked up once per row, not on
                // every bind.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.custom_item_comment, parent, false);
                    holder = new CommentViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CommentViewHolder) convertView.getTag();
                }
                holder.tvNicename.setText(comment.getReplyPropleName());
                holder.tvDiscuss.setText(comment.getContent());
                holder.tvTime.setText(comment.getCreateDateStr());
                holder.tvCommPraise.setText(comment.getCounts() + "");
                holder.tvCommentTotal.setText(comment.getCommentTotal() + "");
                ImageLoader.load(comment.getAvatar()).into(holder.ivAvatar);
                // The like button shows as selected when countsStatus is 1.
                holder.tvCommPraise.setSelected(comment.getCountsStatus() == 1);
                // Listeners are set again on every bind so a recycled row acts on the comment it
                // currently shows, not the one it was first built for.
                holder.tvCommPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the comment's current like status. On success load fetches page 1
                        // again, which refreshes the count and the selected state.
                        commentReplyPraise(comment.getId() + "", comment.getCountsStatus());
                    }
                });
                holder.tvCommentTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is created on each tap and kept in the field, because
                        // commentReply's success handler dismisses whatever commentDialog holds.
                        commentDialog = new CommentDialog(MyCommentDetailActivity.this);
                        commentDialog.setmOnSendClickListener(new CommentDialog.OnSendClickListener() {
                            @Override
                            public void onSendClick(String msg) {
                                // A reply to a reply: the tapped comment's id goes in as both
                                // parent_id and replyId, and its replyUserId is the target.
                                commentReply(discussId, comment.getId() + "", comment.getId() + "", msg, comment.getReplyUserId());
                            }
                        });
                        commentDialog.show();
                    }
                });
                return convertView;
            }

        }).customReplyItem(new CustomReplyItemCallback<RecordsBean.SubsetBean>() {
            @Override
            public View buildReplyItem(int position, int replyIndex, boolean isLastReply, RecordsBean.SubsetBean reply, LayoutInflater inflater, View convertView, ViewGroup parent) {
                CommentReplyViewHolder holder;
                // Nested reply rows reuse views in the same way as comment rows, but they set no
                // click listeners.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.custom_item_reply, parent, false);
                    holder = new CommentReplyViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CommentReplyViewHolder) convertView.getTag();
                }
                holder.tvNicename.setText(reply.getReplyPropleName());
                holder.tvDiscuss.setText(reply.getContent());
                holder.tvTime.setText(reply.getCreateDateStr());
                ImageLoader.load(reply.getAvatar()).into(holder.ivAvatar);
                return convertView;
            }

        }).setOnItemClickCallback(new MyOnItemClickCallback())
                .setOnReplyLoadMoreCallback(new MyOnReplyLoadMoreCallback())
                .setOnCommentLoadMoreCallback(new MyOnCommentLoadMoreCallback())
                .buildCallback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ixvodor.push.R.id.ivBack:
                finish();
                break;
            case R.id.tvComms:
                commentDialog = new CommentDialog(MyCommentDetailActivity.this);
                commentDialog.setmOnSendClickListener(new CommentDialog.OnSendClickListener() {
                    @Override
                    public void onSendClick(String msg) {
                        // "0" for both parent_id and replyId marks a top-level reply to the review
                        // itself, aimed at the review author held in targetUserId.
                        commentReply(discussId, "0", "0", msg, targetUserId);
                    }
                });
                commentDialog.show();
                break;
            case R.id.textView9:
                // Sends the review's current like status, as stored by the last showDetailView.
                commentPraise(discussId + "", praise);
                break;
        }
    }

    private void initData() {
        // The two requests are independent and may complete in either order; each one fills only
        // its own views.
        ApiManager.getWebsiteCommentDetails(discussId + "", websiteId + "").subscribe(new HttpObserver<TDataBean<RecordsBean>>(MyCommentDetailActivity.this) {
            @Override
            public void onSucceed(TDataBean<RecordsBean> recordsBeanTDataBean) {
                // A missing body or missing data leaves the views unchanged.
                if (recordsBeanTDataBean != null && recordsBeanTDataBean.getData() != null) {
                    showDetailView(recordsBeanTDataBean.getData());
                }
            }
        });
        ApiManager.getIntroduceContent(discussId).subscribe(new HttpObserver<TDataBean<CommentDetailBean>>(MyCommentDetailActivity.this) {
            @Override
            public void onSucceed(TDataBean<CommentDetailBean> tDataBean) {
                if (tDataBean != null && tDataBean.getData() != null) {
                    showDetail(tDataBean.getData());
                }
            }
        });
    }

    private void showDetail(CommentDetailBean commentDetailBean) {
        tvCommTitle.setText(commentDetailBean.getName());
        // The score is built as HTML so the number renders in red between the two text parts.
        tvScore.setText(Html.fromHtml("综合得分：<font color='#FF0000'>" +
                commentDetailBean.getCounts() + "</font>分"));
        // The score is halved for the star bar; for example, counts of 9 gives a rating of 4.5.
        ratingBarScore.setRating(commentDetailBean.getCounts() / 2f);
        ImageLoader.load(commentDetailBean.getLogo(), R.mipmap.img_avatar_default).into(ivHead);
    }

    private void showDetailView(RecordsBean recordsBean) {
        // Kept for later taps: targetUserId addresses top-level replies and praise is sent with
        // the review like.
        targetUserId = recordsBean.getUserId();
        praise = recordsBean.getCountsStatus();
        Glide.with(this).load(recordsBean.getAvatar()).into(iv_avatar);
        textView6.setText(recordsBean.getUserNicename() + "");
        tvTime.setText(recordsBean.getCreatedFormat() + "");
        // Halved the same way as the site score; a score of 7 shows 3.5 stars.
        ratingBar.setRating(recordsBean.getScore() / 2f);
        tvValue1.setText("信誉：" + recordsBean.getReputation() + " " + "服务：" + recordsBean.getService());
        tvValue2.setText("存提：" + recordsBean.getDepositExtract() + " " + "评价：" + recordsBean.getEvaluation());
        tvContent.setText(Html.fromHtml(recordsBean.getContent() + ""));
        textView8.setText(recordsBean.getBrowseTotal() + "人浏览过");
        textView9.setText(recordsBean.getCounts() + "");
        // Selected when the review is liked, that is when praise is 1.
        textView9.setSelected(praise == 1);
        // The current user's own avatar appears beside the reply entry, with the default avatar
        // used as a fallback image.
        ImageLoader.load(UserDataManege.getInstance().getUserData().getAvatar(), R.mipmap.img_avatar_default).into(ivMyHead);
        tvCommTotal.setText("(" + recordsBean.getCommentTotal() + ")");
        // The player is shown only for a non-empty video URL; getVideo must not return null here.
        // Otherwise the view keeps the visibility set by the layout.
        if (!recordsBean.getVideo().equals("")) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setUp(recordsBean.getVideo(), "", 0);
            // frame() takes microseconds, so the poster is the frame at 1,000,000 µs, one second
            // in. These options apply to this load only.
            Glide.with(this)
                    .load(recordsBean.getVideo())
                    .apply(new RequestOptions()
                    .frame(1000000)
                    .centerCrop()
                    .error(R.mipmap.image_place_holder)
                    .placeholder(R.mipmap.image_place_holder))
                    .into(videoView.posterImageView);
        }
        // The image grid is shown only when the list has at least one URL; otherwise it keeps the
        // layout's visibility.
        if (recordsBean.getUrlList() != null && recordsBean.getUrlList().size() > 0) {
            rvImage.setVisibility(View.VISIBLE);
            mImagesAdapter.setNewInstance(recordsBean.getUrlList());
        }
    }

    private void initRecyclerView() {
        // Three-column grid; the decoration is created with 5.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mImagesAdapter = new ImagesAdapter(this);
        rvImage.addItemDecoration(new CommonDecoration(5));
        rvImage.setAdapter(mImagesAdapter);
    }

    private void showCommentView(CommsBean commsBean) {
        // Hands a page of replies to CommentView, which renders each reply through the row
        // builders registered in initCommentView.
        this.commentView.loadComplete(commsBean);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void load() {
        // Always requests page 1, so each reload shows the thread again from the start.
        ApiManager.getWebsiteCommentReply(discussId + "", 1).subscribe(new HttpObserver<TDataBean<CommsBean>>(this) {
            @Override
            public void onSucceed(TDataBean<CommsBean> commsBeanTDataBean) {
                if (commsBeanTDataBean != null && commsBeanTDataBean.getData() != null) {
                    showCommentView(commsBeanTDataBean.getData());
                }
            }
        });
    }

    /**
     * commentId is the id of the comment being replied to; both callers pass discussId.
     */
    private void commentReply(int commentId, String parent_id, String replyId, String discussContent, String targeUserId) {
        ApiManager.commentReply(commentId, parent_id, replyId, discussContent, targeUserId).subscribe(new HttpObserver<TDataBean>(MyCommentDetailActivity.this) {
            @Override
            public void onSucceed(TDataBean tDataBean) {
                // Dismisses the dialog held in the field, which is the one most recently opened,
                // then reloads the replies so the new one appears.
                commentDialog.dismiss();
                load();
            }
        });
    }

    private void commentPraise(String id, int countsStatus) {
        ApiManager.commentPraise(id, countsStatus).subscribe(new HttpObserver<TDataBean>(MyCommentDetailActivity.this) {
            @Override
            public void onSucceed(TDataBean tDataBean) {
                // Runs both header requests again so the like state and count shown in textView9
                // match the server.
                initData();
            }
        });
    }

    private void commentReplyPraise(String id, int countsStatus) {
        ApiManager.commentReplyPraise(id, countsStatus).subscribe(new HttpObserver<TDataBean>(MyCommentDetailActivity.this) {
            @Override
            public void onSucceed(TDataBean tDataBean) {
                // Only the reply list is reloaded, since reply likes do not change the header.
                load();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any player when the activity leaves the foreground, so video does not
        // keep playing behind other screens.
        JzvdStdVolume.releaseAllVideos();
    }

    class MyOnCommentLoadMoreCallback implements OnCommentLoadMoreCallback {
        @Override
        public void loading(int currentPage, int willLoadPage, boolean isLoadedAllPages) {

        }

        @Override
        public void complete() {

        }

        @Override
        public void failure(String message) {

        }
    }

    class MyOnReplyLoadMoreCallback implements OnReplyLoadMoreCallback {
        @Override
        public void loading(ReplyEnable replyEnable, int willLoadPage) {

        }

        @Override
        public void complete() {

        }

        @Override
        public void failure(String message) {

        }
    }

    class MyOnItemClickCallback implements OnItemClickCallback<RecordsBean, RecordsBean.SubsetBean> {
        @Override
        public void commentItemOnClick(int position, RecordsBean comment, View view) {

        }

        @Override
        public void replyItemOnClick(int cPosition, int rPosition, RecordsBean.SubsetBean reply, View view) {

        }
    }
}
