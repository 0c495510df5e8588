package com.ixvodor.hichat88.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows at most maxLines of the text given to setCloseText, ending in "...展开";
 * tapping 展开 shows the whole text followed by 收起. initWidth must be called with the width the
 * text is laid out in, because rows in a list are often bound before they are measured.
 */
public class ExpandableTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String CLOSE_TEXT = "收起";

    private int mWidth;
    // Left without an initializer so a value set from XML during the super constructor is kept; 0 means no limit.
    private int mMaxLines;
    private CharSequence mOriginText = "";
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width in pixels, paddings included, that the text is measured against.
     */
    public void initWidth(int width) {
        mWidth = width;
    }

    /**
     * Number of lines shown while collapsed. The view itself is not limited, so the expanded text
     * can grow past it.
     */
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Sets the text and shows it collapsed.
     */
    public void setCloseText(CharSequence text) {
        mOriginText = text == null ? "" : text;
        mExpanded = false;
        showText();
    }

    private void showText() {
        int textWidth = mWidth - getPaddingLeft() - getPaddingRight();
        if (textWidth <= 0) {
            setText(mOriginText);
            return;
        }
        Layout layout = createLayout(mOriginText, textWidth);
        if (mMaxLines <= 0 || layout.getLineCount() <= mMaxLines) {
            setText(mOriginText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mExpanded) {
            builder.append(mOriginText).append(" ");
            appendToggle(builder, CLOSE_TEXT);
        } else {
            // The last shown line keeps as many characters as fit beside "...展开".
            int lastLine = mMaxLines - 1;
            int lineStart = layout.getLineStart(lastLine);
            int lineEnd = layout.getLineEnd(lastLine);
            CharSequence lastLineText = mOriginText.subSequence(lineStart, lineEnd);
            float available = textWidth - getPaint().measureText(ELLIPSIS + EXPAND_TEXT);
            int count = available > 0 ? getPaint().breakText(lastLineText.toString(), true, available, null) : 0;
            int end = lineStart + count;
            while (end > lineStart && mOriginText.charAt(end - 1) == '\n') {
                end--;
            }
            builder.append(mOriginText.subSequence(0, end)).append(ELLIPSIS);
            appendToggle(builder, EXPAND_TEXT);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }

    private void appendToggle(SpannableStringBuilder builder, String toggleText) {
        int start = builder.length();
        builder.append(toggleText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mExpanded = !mExpanded;
                showText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3F8CFF"));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout createLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
