// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Only what MyCommentDetailActivity
// calls: a vertical list of comments, each followed by its replies, whose rows the app builds
// through the callbacks of callbackBuilder(); taps on rows go to the item click callback. When the
// model has more pages, a "load more" row at the end asks the app for the next page
// (OnCommentLoadMoreCallback); a comment with fewer replies shown than its total gets a "more
// replies" row (OnReplyLoadMoreCallback). loadComplete shows a model: page 1 (or any page not
// asked for) replaces the list, the page asked for is appended.
package com.jidcoo.android.widget.commentview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jidcoo.android.widget.commentview.callback.CustomCommentItemCallback;
import com.jidcoo.android.widget.commentview.callback.CustomReplyItemCallback;
import com.jidcoo.android.widget.commentview.callback.OnCommentLoadMoreCallback;
import com.jidcoo.android.widget.commentview.callback.OnItemClickCallback;
import com.jidcoo.android.widget.commentview.callback.OnReplyLoadMoreCallback;
import com.jidcoo.android.widget.commentview.defaults.DefaultViewStyleConfigurator;
import com.jidcoo.android.widget.commentview.model.AbstractCommentModel;
import com.jidcoo.android.widget.commentview.model.CommentEnable;
import com.jidcoo.android.widget.commentview.model.ReplyEnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentView extends LinearLayout {

    private DefaultViewStyleConfigurator style;
    private CustomCommentItemCallback<CommentEnable> commentItem;
    private CustomReplyItemCallback<ReplyEnable> replyItem;
    private OnItemClickCallback<CommentEnable, ReplyEnable> itemClick;
    private OnCommentLoadMoreCallback commentLoadMore;
    private OnReplyLoadMoreCallback replyLoadMore;

    private final List<CommentEnable> comments = new ArrayList<>();
    private int currentPage = 0;
    private int totalPages = 0;
    /** Page asked for by the "load more" row, 0 when none is pending. */
    private int pendingPage = 0;
    /** Comment whose "more replies" row was tapped, -1 when none is pending. */
    private int pendingReplyPosition = -1;
    /** Reply pages loaded per comment position (1 when absent). */
    private final Map<Integer, Integer> replyPages = new HashMap<>();

    public CommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewStyleConfigurator(DefaultViewStyleConfigurator configurator) {
        this.style = configurator;
        render();
    }

    public CallbackBuilder callbackBuilder() {
        return new CallbackBuilder();
    }

    /** Shows a loaded page of comments. */
    public void loadComplete(AbstractCommentModel<?> model) {
        int page = model.getCurrentPage();
        List<? extends CommentEnable> list = model.getComments();
        boolean append = pendingPage > 0 && page == pendingPage;
        if (!append) {
            comments.clear();
            replyPages.clear();
        }
        if (list != null) {
            comments.addAll(list);
        }
        currentPage = page;
        totalPages = model.getTotalPages();
        if (pendingPage > 0) {
            pendingPage = 0;
            if (commentLoadMore != null) {
                commentLoadMore.complete();
            }
        }
        if (pendingReplyPosition >= 0) {
            Integer loaded = replyPages.get(pendingReplyPosition);
            replyPages.put(pendingReplyPosition, (loaded == null ? 1 : loaded) + 1);
            pendingReplyPosition = -1;
            if (replyLoadMore != null) {
                replyLoadMore.complete();
            }
        }
        render();
    }

    private void render() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < comments.size(); i++) {
            final int position = i;
            final CommentEnable comment = comments.get(i);
            if (i > 0 && style != null) {
                View divider = new View(getContext());
                divider.setBackground(new ColorDrawable(style.dividerColor));
                addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, style.dividerHeight));
            }
            if (commentItem != null) {
                View row = commentItem.buildCommentItem(position, comment, inflater, null, this);
                row.setOnClickListener(v -> {
                    if (itemClick != null) {
                        itemClick.commentItemOnClick(position, comment, v);
                    }
                });
                addView(row);
            }
            List<? extends ReplyEnable> replies = comment.getReplies();
            int replyCount = replies == null ? 0 : replies.size();
            if (replyItem != null) {
                for (int j = 0; j < replyCount; j++) {
                    final int replyIndex = j;
                    final ReplyEnable reply = replies.get(j);
                    View row = replyItem.buildReplyItem(position, replyIndex, j == replyCount - 1, reply,
                            inflater, null, this);
                    row.setOnClickListener(v -> {
                        if (itemClick != null) {
                            itemClick.replyItemOnClick(position, replyIndex, reply, v);
                        }
                    });
                    addView(row);
                }
            }
            if (replyLoadMore != null && replyCount < comment.getReplyTotal()) {
                final ReplyEnable last = replyCount > 0 ? replies.get(replyCount - 1) : null;
                addView(moreRow("更多回复", v -> {
                    pendingReplyPosition = position;
                    Integer loaded = replyPages.get(position);
                    replyLoadMore.loading(last, (loaded == null ? 1 : loaded) + 1);
                }));
            }
        }
        if (commentLoadMore != null && currentPage < totalPages) {
            addView(moreRow("加载更多", v -> {
                pendingPage = currentPage + 1;
                commentLoadMore.loading(currentPage, pendingPage, false);
            }));
        }
    }

    private TextView moreRow(String text, OnClickListener onClick) {
        TextView more = new TextView(getContext());
        more.setText(text);
        if (style != null) {
            more.setTextColor(style.moreTextColor);
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.moreTextSizeSp);
            more.setPadding(style.morePadding, style.morePadding, style.morePadding, style.morePadding);
        }
        more.setOnClickListener(onClick);
        return more;
    }

    /** Collects the callbacks; buildCallback() hands them to the view and shows the rows again. */
    public class CallbackBuilder {
        private CustomCommentItemCallback<? extends CommentEnable> commentItem;
        private CustomReplyItemCallback<? extends ReplyEnable> replyItem;
        private OnItemClickCallback<? extends CommentEnable, ? extends ReplyEnable> itemClick;
        private OnCommentLoadMoreCallback commentLoadMore;
        private OnReplyLoadMoreCallback replyLoadMore;

        public CallbackBuilder customCommentItem(CustomCommentItemCallback<? extends CommentEnable> callback) {
            this.commentItem = callback;
            return this;
        }

        public CallbackBuilder customReplyItem(CustomReplyItemCallback<? extends ReplyEnable> callback) {
            this.replyItem = callback;
            return this;
        }

        public CallbackBuilder setOnItemClickCallback(
                OnItemClickCallback<? extends CommentEnable, ? extends ReplyEnable> callback) {
            this.itemClick = callback;
            return this;
        }

        public CallbackBuilder setOnReplyLoadMoreCallback(OnReplyLoadMoreCallback callback) {
            this.replyLoadMore = callback;
            return this;
        }

        public CallbackBuilder setOnCommentLoadMoreCallback(OnCommentLoadMoreCallback callback) {
            this.commentLoadMore = callback;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void buildCallback() {
            // The rows are handed back the bean types the app declared for each callback.
            CommentView.this.commentItem = (CustomCommentItemCallback<CommentEnable>) commentItem;
            CommentView.this.replyItem = (CustomReplyItemCallback<ReplyEnable>) replyItem;
            CommentView.this.itemClick = (OnItemClickCallback<CommentEnable, ReplyEnable>) itemClick;
            CommentView.this.commentLoadMore = commentLoadMore;
            CommentView.this.replyLoadMore = replyLoadMore;
            render();
        }
    }
}
