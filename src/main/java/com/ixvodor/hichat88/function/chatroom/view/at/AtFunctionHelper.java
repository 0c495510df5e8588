/*
 * Turns chosen group members into image chips inside a chat EditText, and converts between those
 * chips and the "LQBAit[id]" tokens carried in message text. The member dialog calls handleText,
 * which renders the name to a bitmap through createDrawable and wraps it in an AtMemberSpan. At
 * send time, formAtString swaps each chip for its token and returnAtListData collects the
 * mentioned users. In the other direction, the getAtSpanStr family finds tokens with atPattern,
 * cuts out each id and resolves it to a display name, where id "0" means everyone. They return
 * colored, plain or chip-overlaid text.
 */
package com.ixvodor.hichat88.function.chatroom.view.at;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.function.util.NameUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtFunctionHelper {

    /**
     * 富文本at标签正则匹配
     */
    public static Pattern atPattern = Pattern.compile("LQBAit\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
    /**
     * Holds the same expression as atPattern.
     */
    public static  Pattern idPattern = Pattern.compile("LQBAit\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);


    /**
     * 函数功能:创建@样式的Drawable
     * @param editText
     * @param source
     * @Return
     */
    private static Drawable createDrawable(EditText editText, CharSequence source) {
        // Renders source as a chip bitmap: the text is laid out with the editor's paint tinted
        // blue_main, in a layout as wide as the text but no wider than the editor, and drawn into
        // an ARGB bitmap whose size becomes the drawable bounds.
        Path highLight = new Path();
        Paint highLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This method changes the caller's editor: its text is cleared, its key listener removed
        // and its editable factory reset to the default, so handleText captures the old text
        // before calling it and appends it back afterwards.
        editText.setText(null);
        Layout eLayout = editText.getLayout();
        //裁剪画笔
        highLightPaint.setColor(Color.TRANSPARENT);
        highLightPaint.setStyle(Paint.Style.STROKE);
        //容器画笔
        TextPaint textPaint = eLayout.getPaint();
        int width = eLayout.getWidth();
        DynamicLayout layout = new DynamicLayout(new SpannableStringBuilder(),
                eLayout.getPaint(),
                eLayout.getWidth(),
                eLayout.getAlignment(),
                eLayout.getSpacingMultiplier(),
                eLayout.getSpacingAdd(),
                true);
        editText.setOnKeyListener(null);
        editText.setEditableFactory(Editable.Factory.getInstance());
        SpannableStringBuilder builder = (SpannableStringBuilder) layout.getText();
        builder.clear();
        builder.append(source);
        layout.getPaint().setColor(UiUtil.getColor(R.color.blue_main));
        // Example: a name measuring 80 px in a 600 px editor rebuilds the layout at 80 px, so the
        // bitmap is only as wide as the name; a name wider than the editor is capped at the editor
        // width and wraps, which makes the bitmap taller.
        int want = (int) textPaint.measureText(builder, 0, builder.length());
        if (want != layout.getWidth()) {
            layout = new DynamicLayout(builder,
                    layout.getPaint(),
                    Math.min(want, width),
                    layout.getAlignment(),
                    layout.getSpacingMultiplier(),
                    layout.getSpacingAdd(),
                    true);
        }
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        highLight.reset();
        highLight.addRect(new RectF(rect), Path.Direction.CCW);
        layout.draw(new Canvas(bitmap), highLight, highLightPaint, 0);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Bounds must be set here because ImageSpan sizes and places the chip from the drawable's
        // bounds.
        bitmapDrawable.setBounds(rect);
        return bitmapDrawable;
    }

    /**
     * 函数功能:处理@的内容显示
     * @param editText   当前的 EditText
     * @param atName     用户名
     * @param memberId   用户Id
     * @Return void
     */
    public static void handleText(EditText editText, String atName, int memberId) {
        //获取光标
        int selectionEnd = editText.getSelectionEnd();
        // Taken before createDrawable clears the field; this object keeps the old content so it
        // can be edited and then appended back into the emptied field.
        SpannableStringBuilder oldContentSpannableString = (SpannableStringBuilder) editText.getText();
        AtMemberSpan atMemberSpan = new AtMemberSpan(createDrawable(editText, atName), atName, memberId);
        SpannableString appendSpannableString = new SpannableString(atName);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the chip outside the span.
        appendSpannableString.setSpan(atMemberSpan, 0, appendSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the single character before the cursor, normally the "@" just typed, with the
        // chip text; for "hi @" with the cursor at 4, range 3..4 becomes "@Tom", and with the
        // cursor at 0 the range is empty so the chip is inserted at the start.
        oldContentSpannableString.replace(Math.max(selectionEnd - 1, 0), selectionEnd, appendSpannableString);
        editText.getText().append(oldContentSpannableString);

    }

    /**
     * 函数功能:发送消息时，获取真实的@字符串
     * @param editText 当前的输入框
     * @Return java.lang.String
     */
    public static String formAtString(EditText editText){
        // Works on a copy so the field keeps showing chips; spans in the copy follow their text as
        // earlier replacements change its length.
        Object[] tempAtMemberSpan = editText.getText().getSpans(0, editText.length(), Object.class);
        SpannableStringBuilder result = new SpannableStringBuilder(editText.getText());
        for (Object span : tempAtMemberSpan) {
            if (span instanceof AtMemberSpan) {
                AtMemberSpan realSpan = (AtMemberSpan) span;
                // Swaps only the chip's own range, leaving typed text and other names untouched.
                // For example, the "@Tom" chip becomes "LQBAit[12]".
                int start = result.getSpanStart(realSpan);
                // A negative start means the span is no longer attached to the copy, so it is
                // skipped.
                if (start >= 0) {
                    result.replace(start, result.getSpanEnd(realSpan), realSpan.getRealSendValue());
                }
            }
        }
        // toString drops all spans, leaving plain text with the tokens in place of the chips.
        return  result.toString();
    }

    /**
     * 函数功能:检查当前消息是否为@消息
     * @param editText
     * @Return boolean
     */
    public static boolean checkIsAtMessage(EditText editText) {
        // Becomes true at the first AtMemberSpan found, including the everyone chip with id 0;
        // other span types are ignored.
        boolean isAtMessage = false;
        Object[] tempAtMemberSpan = editText.getText().getSpans(0, editText.length(), Object.class);
        if (tempAtMemberSpan != null) {
            for (Object span : tempAtMemberSpan) {
                if (span instanceof AtMemberSpan) {
                    isAtMessage = true;
                    break;
                }
            }
        }
        return isAtMessage;
    }

    /**
     * 函数功能:获取@成员的列表
     * @param editText
     * @Return java.util.List<com.ixvodor.hichat88.bean.SimpleUserInfo>
     */
    public static List<SimpleUserInfo> returnAtListData(EditText editText) {

        Object[] spans = editText.getText().getSpans(0, editText.length(), Object.class);
        List<SimpleUserInfo> tempAtList;

        // Both branches build an empty list, so callers always receive a non-null list, empty when
        // no chip qualifies.
        if (spans != null) {
            tempAtList = new ArrayList<>();
            for (Object span : spans) {
                if (span instanceof AtMemberSpan) {
                    AtMemberSpan tempSpan = ((AtMemberSpan) span);
                    // Chips with id 0, which is the id of the everyone entry, and chips without a
                    // name are left out, so mentioning everyone adds no list entry.
                    if (!TextUtils.isEmpty(tempSpan.getNameValue()) && tempSpan.getId() != 0) {
                        SimpleUserInfo tempUserInfo = new SimpleUserInfo();
                        // Every "@" in the stored name is removed, not only the leading one.
                        tempUserInfo.setNickname(tempSpan.getNameValue().replace("@", ""));
                        tempUserInfo.setUserId(tempSpan.getId());
                        tempAtList.add(tempUserInfo);
                    }
                }
            }
        }else{
            tempAtList = new ArrayList<>();
        }
        return tempAtList;
    }

    /**
     * 函数功能:把特定内容转化为 SpannableString
     * @param spanStr
     * @Return android.text.SpannableString
     */
    public static SpannableString getAtSpanStr(SpannableString spanStr, int conversationId) {
        // Same as the three-argument form, without the local nickname fallback.
        return getAtSpanStr(spanStr,conversationId,null);
    }


    /**
     * 函数功能:字符串转化为Int，如果为null,或者空，返回0
     * @param id
     * @Return int
     */
    public static  int parseInt(String id){
        // Null, empty, the literal "null" and anything Integer.parseInt rejects, such as "abc" or
        // a value above Integer.MAX_VALUE, all yield 0, the same id the everyone chip carries.
        int uid = 0;
        if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
            try {
                uid = Integer.parseInt(id);
            }catch (NumberFormatException e){
                LogUtil.e("字符串转换为 int 异常");
            }
        }
        return uid;
    }

    /**
     * 函数功能:把特定内容转化为 SpannableString,考虑昵称搜索不到的逻辑
     * @param spanStr 要转变的字符串
     * @param fromId  会话Id
     * @Return android.text.SpannableString
     */
    public static SpannableString getAtSpanStr(SpannableString spanStr, int fromId,List<SimpleUserInfo> atUsers) {
        //匹配规则
        Matcher atMatcher = atPattern.matcher(spanStr);
        //之前的字符串
        String oldString = spanStr.toString();
        //记录依次出现的类似于LQBAit[0]的字符串
        List<String> aitStringItems = new ArrayList<>();
        //记录依次出现的0类似的字符串，主要记录数字
        List<String> idStrings = new ArrayList<>();
        //记录要替换后的名字
        List<String> replaceNameString = new ArrayList<>();
        // First pass only collects each whole token and the text between its brackets, in match
        // order, so index i of both lists describes the same match.
        while (atMatcher.find()){
            String targetString = atMatcher.group();
            aitStringItems.add(targetString);
            if (atMatcher.start() >= 0) {
                // Adding 7 skips "LQBAit[" and the end index drops "]"; for "LQBAit[12]" starting
                // at 4, the id is oldString.substring(11, 13), which is "12".
                int idStarPosition = atMatcher.start() + 7;
                int idEndPosition = atMatcher.start() + targetString.length() - 1;
                String uid = oldString.substring(idStarPosition,idEndPosition);
                idStrings.add(uid);
            }
        }
        for (int index = 0; index < aitStringItems.size(); index++) {
            String aitItemString = aitStringItems.get(index);
            String uid = idStrings.get(index);
            String name = "";
            //全体成员
            if ("0".equals(uid)) {
                name = "@全体成员";
            }else{
                // The name lookup counts as failed when it returns the id itself, such as "@12";
                // only then, and only when atUsers is given, the nickname of the first user with a
                // matching id is used instead.
                name = "@"+ NameUtil.getGroupChatNameInMessageList(fromId,parseInt(uid),null,0);
                if(name.equals("@" + uid) && atUsers != null && atUsers.size() > 0){
                    //如果名字等于id，则获取本地的名字，只限昵称
                    for(SimpleUserInfo item:atUsers){
                        if(uid.equals(String.valueOf(item.getUserId()))){
                            name = "@" + item.getNickname();
                            break;
                        }
                    }
                }
            }
            // String.replace swaps every copy of the token, so a user mentioned twice is resolved
            // here once; the later identical entry finds nothing left to replace but still records
            // its name.
            oldString = oldString.replace(aitItemString,name);
            replaceNameString.add(name);
        }

        SpannableString realSpanStr = new SpannableString(oldString);
        //遍历所有的特殊被替换字符串，添加高亮颜色
        for (int j = 0; j < replaceNameString.size(); j++) {
            String itemName = replaceNameString.get(j);
            // Highlighting searches the final text for each resolved name, so every occurrence of
            // that name string gets colored wherever it came from, and names that never appear are
            // skipped.
            int index = oldString.indexOf(itemName);
            if (index < 0) {
                continue;
            }
            while (index < realSpanStr.length()) {
                if (index>=0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(UiUtil.getColor(R.color.blue_main));
                    realSpanStr.setSpan(colorSpan, index, index + itemName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Searching on from the match's end avoids overlapping matches; indexOf
                    // returns -1 once none remain, which ends the loop through the else branch.
                    index = oldString.indexOf(itemName, index + itemName.length());
                }else {
                    break;
                }
            }
        }
        return realSpanStr;
    }

    /**
     * 函数功能:检查输入给定的所在Id，给定选中消息的 at 字符，且不带颜色
     * @param spanStr
     * @Return android.text.SpannableString
     */
    public static SpannableString getAtSpanStrWithNoColor(SpannableString spanStr, int chatId,List<SimpleUserInfo> atUsers) {
        //匹配正则
        Matcher atMatcher = atPattern.matcher(spanStr);
        //之前的字符串
        String oldString = spanStr.toString();
        //记录依次出现的类似于LQBAit[0]的字符串
        List<String> aitStringItems = new ArrayList<>();
        //记录依次出现的0类似的字符串，主要记录数字
        List<String> idStrings = new ArrayList<>();
        // Same token parsing and name resolution as getAtSpanStr, including the atUsers nickname
        // fallback, but no names are recorded for coloring.
        while (atMatcher.find()){
            String targetString = atMatcher.group();
            aitStringItems.add(targetString);
            if (atMatcher.start() >= 0) {
                int idStarPosition = atMatcher.start() + 7;
                int idEndPosition = atMatcher.start() + targetString.length() - 1;
                String uid = oldString.substring(idStarPosition,idEndPosition);
                idStrings.add(uid);
            }
        }
        for (int index = 0; index < aitStringItems.size(); index++) {
            String aitItemString = aitStringItems.get(index);
            String uid = idStrings.get(index);
            String name = "";
            if ("0".equals(uid)) {
                name = "@全体成员";
            }else{
                name = "@"+NameUtil.getGroupChatNameInMessageList(chatId, parseInt(uid),null,0);
                if(name.equals("@" + uid) && atUsers != null && atUsers.size() > 0){
                    //如果名字等于id，则获取本地的名字，只限昵称
                    for(SimpleUserInfo item:atUsers){
                        if(uid.equals(String.valueOf(item.getUserId()))){
                            name = "@" + item.getNickname();
                            break;
                        }
                    }
                }
            }
            oldString = oldString.replace(aitItemString,name);

        }
        // The result carries none of spanStr's spans, only the substituted text.
        SpannableString realSpanStr = new SpannableString(oldString);
        return realSpanStr;
    }

    /**
     * 函数功能:根据给定的 spanStr ,给定的会话 Id 返回 spanStr
     * @param spanStr 选中的 消息内容
     * @param fromId  当前消息所在的会话Id
     * @Return android.text.SpannableString
     */
    public static SpannableString getAtSpanStrWithNoColor(SpannableString spanStr, int fromId) {
        // Resolves names without the atUsers nickname fallback.
        return getAtSpanStrWithNoColor(spanStr,fromId,null);
    }

    /**
     * 函数功能:获取当前消息的 AtMemberSpan
     * @param editText 当前的 输入框、
     * @param spanStr  当前的 原始消息字符串
     * @Return android.text.SpannableString
     */
    public static SpannableString getAtMemberSpanStr(EditText editText, SpannableString spanStr,int fromId) {
        // Unlike the other parsers, the token text stays in place: each token's range gets an
        // AtMemberSpan whose image shows the resolved name, so the field displays names while the
        // underlying text still holds the tokens.
        SpannableString realSpanStr = new SpannableString(spanStr);
        Matcher atMatcher = atPattern.matcher(spanStr);
        String oldString = spanStr.toString();
        while (atMatcher.find()){
            String targetString = atMatcher.group();
            if (atMatcher.start() >= 0) {
                int idStarPosition = atMatcher.start() + 7;
                int idEndPosition = atMatcher.start() + targetString.length() - 1;
                String uid = oldString.substring(idStarPosition,idEndPosition);
                String name = "";
                if ("0".equals(uid)) {
                    name = "@全体成员";
                }else{
                    // There is no atUsers fallback here, and the span id is the parsed uid, so a
                    // non-numeric id becomes 0.
                    name = "@"+NameUtil.getGroupChatNameInMessageList(fromId, parseInt(uid),null,0);
                }
                // Every chip built here goes through createDrawable, which clears editText, so the
                // field is emptied once per token.
                AtMemberSpan atSpan = new AtMemberSpan(AtFunctionHelper.createDrawable(editText,name),name, parseInt(uid));
                realSpanStr.setSpan(atSpan, atMatcher.start(), atMatcher.start() + targetString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return realSpanStr;
    }

}
