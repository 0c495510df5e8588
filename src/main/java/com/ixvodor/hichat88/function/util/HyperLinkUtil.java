/*
 * Builds the styled text for chat messages, search results, conversation previews, drafts and
 * official messages. Each path wraps the content in a SpannableString and lets AtFunctionHelper
 * add @ spans. It then swaps emoticon tags for images at a size that fits the screen. Chat paths
 * then make web addresses clickable through LinkSpan; search paths instead underline addresses and
 * color matches of the search text. Only setTextWithLinks and handleLinkInOfficalLQBText install
 * LinkMovementMethod, which lets the link spans take clicks.
 */
package com.ixvodor.hichat88.function.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * 消息文字显示：@ 成员、表情图片、可点击的链接、搜索关键字高亮
 */
public class HyperLinkUtil {

    //会话列表中表情大小 dp
    private static final int CONVERSATION_EMOTION_SIZE = 17;
    //纯表情消息中表情大小 dp
    private static final int BIG_EMOTION_SIZE = 36;

    /**
     * 聊天消息：@ 高亮、表情、链接可点击
     */
    public static void handleMessageText(TextView textView, String content, int conversationId, List<SimpleUserInfo> aitUsers) {
        SpannableString span = AtFunctionHelper.getAtSpanStr(new SpannableString(nonNull(content)), conversationId, aitUsers);
        // getEmoSpanStr returns a new string that carries the @ spans, so the result is reassigned
        // and links are added on top of both.
        span = EmoticonXmlLoder.getEmoSpanStr(textView.getContext(), span);
        setTextWithLinks(textView, span);
    }

    /**
     * 纯表情消息：表情放大显示
     */
    public static void handleMessageTexts(TextView textView, String content, int conversationId, List<SimpleUserInfo> aitUsers) {
        SpannableString span = AtFunctionHelper.getAtSpanStr(new SpannableString(nonNull(content)), conversationId, aitUsers);
        span = EmoticonXmlLoder.getEmoSpanStr(textView.getContext(), span, BIG_EMOTION_SIZE);
        setTextWithLinks(textView, span);
    }

    /**
     * 搜索结果中的消息：关键字高亮
     */
    public static void handleMessageTextOnSearch(TextView textView, String content, int conversationId, String searchStr, List<SimpleUserInfo> aitUsers) {
        SpannableString span = AtFunctionHelper.getAtSpanStrWithNoColor(new SpannableString(nonNull(content)), conversationId, aitUsers);
        span = EmoticonXmlLoder.getEmoSpanStr(textView.getContext(), span);
        highlight(span, searchStr);
        // No movement method is set, so nothing here responds to clicks; the text is only styled.
        textView.setText(span);
    }

    /**
     * 搜索结果中的链接消息：链接带下划线，关键字高亮
     */
    public static void handleMessageLinkOnSearch(TextView textView, String content, int conversationId, String searchStr, List<SimpleUserInfo> aitUsers) {
        SpannableString span = AtFunctionHelper.getAtSpanStrWithNoColor(new SpannableString(nonNull(content)), conversationId, aitUsers);
        span = EmoticonXmlLoder.getEmoSpanStr(textView.getContext(), span);
        // Web addresses are underlined but, unlike the chat paths, get no LinkSpan.
        Matcher matcher = Patterns.WEB_URL.matcher(span);
        while (matcher.find()) {
            span.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        highlight(span, searchStr);
        textView.setText(span);
    }

    /**
     * 会话列表中的最后一条消息
     */
    public static void handleMessageTextOnConversation(TextView textView, String content, int conversationId, List<SimpleUserInfo> aitUsers) {
        SpannableString span = AtFunctionHelper.getAtSpanStrWithNoColor(new SpannableString(nonNull(content)), conversationId, aitUsers);
        // Previews get small emoticons and neither links nor highlighting.
        textView.setText(EmoticonXmlLoder.getEmoSpanStr(textView.getContext(), span, CONVERSATION_EMOTION_SIZE));
    }

    /**
     * 草稿放回输入框：@ 成员还原为整体删除的标签，表情还原为图片，光标移到末尾
     */
    public static void handleDraftText(EditText editText, String content, int conversationId) {
        SpannableString span = AtFunctionHelper.getAtMemberSpanStr(editText, new SpannableString(nonNull(content)), conversationId);
        span = EmoticonXmlLoder.getEmoSpanStr(editText.getContext(), span);
        editText.setText(span);
        editText.setSelection(editText.getText().length());
    }

    /**
     * 官方消息：textView 已显示去掉 html 标签的文字，把其中的超链接和网址变为可点击
     */
    public static void handleLinkInOfficalLQBText(TextView textView, String content) {
        // Works on the text the view already shows rather than on the html, so each link's anchor
        // text is found in it by string search.
        SpannableString span = new SpannableString(textView.getText());
        String text = span.toString();
        Spanned html = Html.fromHtml(nonNull(content));
        for (URLSpan urlSpan : html.getSpans(0, html.length(), URLSpan.class)) {
            String anchor = html.subSequence(html.getSpanStart(urlSpan), html.getSpanEnd(urlSpan)).toString().trim();
            if (anchor.isEmpty()) {
                continue;
            }
            // Only the first place the anchor text appears gets the link; an anchor not found in
            // the shown text is dropped.
            int index = text.indexOf(anchor);
            if (index >= 0) {
                span.setSpan(new LinkSpan(urlSpan.getURL()), index, index + anchor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Runs after the html links, so addresses already inside an anchor are not linked a second
        // time.
        addWebLinks(span);
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void setTextWithLinks(TextView textView, SpannableString span) {
        // The movement method is set only when a link was added; without it a ClickableSpan does
        // not receive taps.
        if (addWebLinks(span)) {
            textView.setText(span);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(span);
        }
    }

    //给文字中的网址加上点击，已有链接的位置跳过
    private static boolean addWebLinks(SpannableString span) {
        boolean found = false;
        Matcher matcher = Patterns.WEB_URL.matcher(span);
        while (matcher.find()) {
            // getSpans finds any LinkSpan overlapping the match, so an address already linked from
            // html is skipped. The return value tells setTextWithLinks whether to enable clicks.
            if (span.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length > 0) {
                continue;
            }
            span.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found;
    }

    private static void highlight(SpannableString span, String searchStr) {
        if (TextUtils.isEmpty(searchStr)) {
            return;
        }
        // Both sides are lower-cased, so matching ignores case: "Hello hello" searched with
        // "HELLO" gets spans at 0–5 and 6–11.
        String text = span.toString().toLowerCase(Locale.ROOT);
        String key = searchStr.toLowerCase(Locale.ROOT);
        int index = text.indexOf(key);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(UiUtil.getColor(R.color.blue_main)), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches do not overlap: "aaa" searched
            // with "aa" colors only 0–2.
            index = text.indexOf(key, index + key.length());
        }
    }

    private static String nonNull(String content) {
        return content == null ? "" : content;
    }

    /**
     * 点击链接在应用内网页打开
     */
    private static class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            String realUrl = url.contains("://") ? url : "http://" + url;
            Context context = widget.getContext();
            Intent intent = new Intent(context, ActivityLinksWebViewActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("url", realUrl);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Called after super, which applies the default link color and underline, so the color
            // is replaced while the underline remains.
            ds.setColor(UiUtil.getColor(R.color.blue_main));
        }
    }
}
