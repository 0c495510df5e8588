/*
 * Loads the emoticon list from an XML resource into two static maps and converts between emoticon
 * tags in message text and images. init must run first. It fills pages, which groups emoticons by
 * page for the keyboard, and tagToId, which the text methods use to tell known tags from ordinary
 * bracketed text. Unknown tags stay as plain text.
 */
package com.ixvodor.hichat88.function.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.emoji.Emoticon;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情配置（res/xml/emoticons.xml）的读取，以及消息文字中表情标签与图片的转换
 */
public class EmoticonXmlLoder {

    //表情标签，如 [微笑]
    private static final Pattern TAG_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    //表情默认显示大小 dp
    private static final int DEFAULT_SIZE = 20;

    /**
     * Keyed by each page's index attribute; the LinkedHashMap keeps pages in the order they appear
     * in the XML.
     */
    private static final Map<Integer, List<Emoticon>> pages = new LinkedHashMap<>();
    //标签 -> 图片名
    private static final Map<String, String> tagToId = new HashMap<>();

    /**
     * 读取表情配置，应用启动时调用一次
     */
    public static synchronized void init() {
        pages.clear();
        tagToId.clear();
        try (XmlResourceParser parser = UiUtil.getContext().getResources().getXml(R.xml.emoticons)) {
            List<Emoticon> page = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("page".equals(parser.getName())) {
                        page = new ArrayList<>();
                        // A missing or non-numeric index throws NumberFormatException, which the
                        // catch below logs, leaving only what was read up to that point.
                        pages.put(Integer.parseInt(parser.getAttributeValue(null, "index")), page);
                    } else if ("emoticon".equals(parser.getName()) && page != null) {
                        String id = parser.getAttributeValue(null, "id");
                        String tag = parser.getAttributeValue(null, "tag");
                        page.add(newEmoticon(id, tag, 0));
                        tagToId.put(tag, id);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtil.e("表情配置读取失败：" + e.getMessage());
        }
    }

    private static Emoticon newEmoticon(String id, String tag, int deleteFlag) {
        Emoticon emoticon = new Emoticon();
        emoticon.setId(id);
        emoticon.setTag(tag);
        emoticon.setDeleteFlag(deleteFlag);
        return emoticon;
    }

    /**
     * 某一页的表情，最后一个是删除键（deleteFlag 为 1）；没有该页时返回空列表
     */
    public static synchronized List<Emoticon> getEmoticonList(int page) {
        List<Emoticon> list = new ArrayList<>();
        List<Emoticon> emoticons = pages.get(page);
        if (emoticons != null) {
            list.addAll(emoticons);
            // The delete key is appended to a copy on each call, so the stored page stays
            // unchanged and callers may modify the returned list.
            list.add(newEmoticon("", "", 1));
        }
        return list;
    }

    /**
     * 内容是否只由表情组成（此时消息不显示气泡，表情放大显示）
     */
    public static boolean getContainEmotionCounts(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Matcher matcher = TAG_PATTERN.matcher(content);
        int count = 0;
        int last = 0;
        StringBuilder rest = new StringBuilder();
        while (matcher.find()) {
            if (!tagToId.containsKey(matcher.group())) {
                continue;
            }
            // Collects the text between known tags; unknown tags are skipped, so they stay in it.
            // For "[a] [a]" with [a] known, count is 2 and the rest is one space, which trims to
            // empty and gives true.
            rest.append(content, last, matcher.start());
            last = matcher.end();
            count++;
        }
        rest.append(content.substring(last));
        return count > 0 && rest.toString().trim().isEmpty();
    }

    /**
     * 去掉文字中的表情标签，用于按关键字搜索
     */
    public static String replaceEmoSpan(CharSequence content) {
        if (content == null) {
            return "";
        }
        Matcher matcher = TAG_PATTERN.matcher(content);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps an unknown tag literal, since appendReplacement would
            // otherwise read any $ or backslash in it as group syntax. With [a] known, "hi[a]"
            // becomes "hi".
            matcher.appendReplacement(buffer, tagToId.containsKey(matcher.group()) ? "" : Matcher.quoteReplacement(matcher.group()));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static SpannableString getEmoSpanStr(Context context, SpannableString spanStr) {
        return getEmoSpanStr(context, spanStr, DEFAULT_SIZE);
    }

    /**
     * 把文字中的表情标签显示为图片，保留原有的 span
     *
     * @param size 表情大小 dp
     */
    public static SpannableString getEmoSpanStr(Context context, SpannableString spanStr, int size) {
        // The copy keeps the input's spans. Matching runs on the input but spans go on the copy,
        // which has the same text, so the offsets line up.
        SpannableString result = new SpannableString(spanStr);
        int px = UiUtil.dip2px(size);
        Matcher matcher = TAG_PATTERN.matcher(spanStr);
        while (matcher.find()) {
            String id = tagToId.get(matcher.group());
            if (id == null) {
                continue;
            }
            int resId = UiUtil.getEmotionResId(id);
            // A resource id of 0 is treated as no image, and the tag stays as text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, px, px);
            result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
