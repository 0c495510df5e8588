package com.evnetor.baseframe.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: getBuilder(first).setForegroundColor(..).append(second)
 * .setClickSpan(..).create(). Each setter styles the piece added last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int pieceStart;

        private Builder(CharSequence text) {
            append(text);
        }

        /**
         * Starts a new piece; the setters now style it.
         */
        public Builder append(CharSequence text) {
            pieceStart = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        /**
         * Makes the piece tappable; the TextView needs a LinkMovementMethod for taps to arrive.
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            return setSpan(clickSpan);
        }

        private Builder setSpan(Object span) {
            builder.setSpan(span, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
