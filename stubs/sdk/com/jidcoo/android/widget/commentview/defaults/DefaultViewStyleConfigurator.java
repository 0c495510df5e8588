// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). The default look of the list: a
// thin gray line between comments and the text style of the "more" rows.
package com.jidcoo.android.widget.commentview.defaults;

import android.content.Context;
import android.graphics.Color;

public class DefaultViewStyleConfigurator {

    public final int dividerColor = Color.parseColor("#EEEEEE");
    public final int dividerHeight;
    public final int moreTextColor = Color.parseColor("#3C8AFF");
    public final float moreTextSizeSp = 13f;
    public final int morePadding;

    public DefaultViewStyleConfigurator(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        dividerHeight = Math.max(1, Math.round(density * 0.5f));
        morePadding = Math.round(density * 10);
    }
}
