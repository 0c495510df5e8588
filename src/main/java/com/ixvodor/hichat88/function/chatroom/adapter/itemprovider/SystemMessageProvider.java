/*
 * Turns group system notices into one line of coloured text: members invited, joining, quitting or
 * removed, changes to the group name, intro or avatar, all-member mute on or off, admins set or
 * removed, ownership passed on, and single members muted or unmuted. convert lets the base
 * provider bind first, then parses the message's business body into a GroupCurrencyOptVO. It
 * resolves the acting user's display name through getHandlerName and picks a sentence template by
 * content type. Lists of affected users come from getReceiverNamesString, which sorts them, leaves
 * out the handler and joins them into one string. Any path that cannot build a notice leaves the
 * default placeholder text in place.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.SpannableStringUtils;
import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.GroupCurrencyOptVO;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.NameUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemMessageProvider extends CommonTimeAndStateProvider {

    @Override
    public int getItemViewType() {
        // The adapter uses this view type to send system messages to this provider.
        return BaseMessageAdapter.SYSTEM_MESSAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_system;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage data) {
        // The inherited time and state binding runs before this provider replaces the notice text.
        super.convert(helper, data);
        // Placeholder ("unknown system message"). It stays when the business body is empty or
        // fails to parse, when handler info is missing, or when the content type matches no case
        // below.
        SpannableStringBuilder noticeContent = new SpannableStringBuilder("未知系统消息");
        if (!TextUtils.isEmpty(data.getBusinessBody())) {
            GroupCurrencyOptVO groupCurrencyOptVO = ChatMessageHelper.getClassFromBusinessBody(data.getBusinessBody(), GroupCurrencyOptVO.class);
            // Every case sits behind this check, so even the fixed self-mute notice needs parsed
            // handler info.
            if (groupCurrencyOptVO != null && groupCurrencyOptVO.getHandlerUserInfo() != null) {
                String handlerName = getHandlerName(groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                // When the name lookup returns the bare id (handler 1024 yields "1024"), the
                // nickname carried in the message is used instead, if it is non-empty.
                if (String.valueOf(groupCurrencyOptVO.getHandlerUserInfo().getUserId()).equals(handlerName)
                        && !TextUtils.isEmpty(groupCurrencyOptVO.getHandlerUserInfo().getNickname())) {
                    handlerName = groupCurrencyOptVO.getHandlerUserInfo().getNickname();
                }
                // The content type selects the template. Names are coloured lqb_blue and linking
                // words black_040404. For example, handler "你" with receivers "A、B" gives
                // "你邀请A、B加入群聊", with "你" and "A、B" in blue.
                switch (data.getContentType()) {
                    case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
                        String receiverNameString = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("邀请")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .append(receiverNameString)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("加入群聊")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
                        // The receiver list leaves out the handler, so a user who joined on their
                        // own gives an empty string here.
                        String addMember = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        // That empty case falls back to the first receiver's raw nickname, which
                        // is never swapped for "你".
                        if (TextUtils.isEmpty(addMember)
                                && groupCurrencyOptVO.getReceivedUserInfo() != null
                                && groupCurrencyOptVO.getReceivedUserInfo().size() > 0) {
                            addMember = groupCurrencyOptVO.getReceivedUserInfo().get(0).getNickname();
                        }
                        noticeContent = SpannableStringUtils.getBuilder(addMember)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("加入群聊")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
                        // Only the handler is named, because the person who left is the actor.
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("退出了群聊")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
                        // The handler comes first and the removed members second, both in blue.
                        String removeNames = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("将")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .append(removeNames)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("移出了群聊")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("修改了群名称")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("修改了群简介")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("修改了群头像")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("开启了全员禁言")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
                        noticeContent = SpannableStringUtils.getBuilder(handlerName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("取消了全员禁言")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
                        String manageName = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        // Only the receivers are named, and the handler does not appear. The next
                        // two cases follow the same pattern.
                        noticeContent = SpannableStringUtils.getBuilder(manageName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("被设为群管理员")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
                        String removedManageName = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        noticeContent = SpannableStringUtils.getBuilder(removedManageName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("已被取消管理员权限")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_TRANSFER:
                        String newMaster = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        noticeContent = SpannableStringUtils.getBuilder(newMaster)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("成为了新群主")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE:
                        // This is fixed text addressed to the current user. It reads nothing from
                        // the parsed body, although it still needs the checks above to pass.
                        noticeContent = SpannableStringUtils.getBuilder("你")
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("被禁言")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                    case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
                        // A single-member mute names the receivers. The unmute case below builds
                        // its text the same way.
                        String mutedName = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        noticeContent = SpannableStringUtils.getBuilder(mutedName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("被禁言")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;

                    case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
                        String unmutedName = getReceiverNamesString(groupCurrencyOptVO.getReceivedUserInfo(), groupCurrencyOptVO.getHandlerUserInfo().getUserId());
                        noticeContent = SpannableStringUtils.getBuilder(unmutedName)
                                .setForegroundColor(UiUtil.getColor(R.color.lqb_blue))
                                .append("已被解除禁言")
                                .setForegroundColor(UiUtil.getColor(R.color.black_040404))
                                .create();
                        break;
                }
            }
        }
        // Set on every bind, including the placeholder, so a reused holder never keeps an earlier
        // notice.
        helper.setText(R.id.tvSystemMessage, noticeContent);
    }

    /**
     * Compares the handler id with the logged-in user's id as strings. A match returns "你"
     * ("you"); anything else goes to NameUtil. Callers compare the result with String.valueOf(id)
     * to spot a lookup that gave back only the id.
     */
    public String getHandlerName(int handlerId) {
        String uid = UserDataManege.Companion.getInstance().getUserData().getId();
        if (uid.equals(String.valueOf(handlerId))) {
            return "你";
        }
        return NameUtil.getSystemMessageName(handlerId);
    }

    public String getReceiverName(int receiver) {
        // Uses the same current-user rule as getHandlerName, applied to one receiver id.
        String uid = UserDataManege.Companion.getInstance().getUserData().getId();
        if (uid.equals(String.valueOf(receiver))) {
            return "你";
        }
        return NameUtil.getSystemMessageName(receiver);
    }

    /**
     * Returns "" for a null or empty list. Otherwise each receiver except the handler becomes a
     * display name, and the names are joined with "、". Example: receivers [7 "Bo", 3 "Al"] and
     * handler 5, neither the current user, with lookups returning bare ids. They sort to 3, 7 and
     * yield "Al、Bo".
     */
    public String getReceiverNamesString(List<SimpleUserInfo> receiversBuf, int handlerId) {
        if (receiversBuf == null || receiversBuf.isEmpty()) {
            return "";
        }
        // Sorting a copy keeps the message's own list in its original order.
        List<SimpleUserInfo> receivers = new ArrayList<>(receiversBuf);
        // Ascending user id gives the same text for the same set of users, whatever order the
        // server sent.
        Collections.sort(receivers, (o1, o2) -> o1.getUserId() - o2.getUserId());
        String receiverNameString = "";
        if (!receivers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (SimpleUserInfo receiver : receivers) {
                if (receiver.getUserId() != handlerId) {
                    String itemReceiverName = getReceiverName(receiver.getUserId());
                    // A lookup that only echoes the id is replaced with the nickname from the
                    // message.
                    if (String.valueOf(receiver.getUserId()).equals(itemReceiverName)) {
                        itemReceiverName = receiver.getNickname();
                    }
                    // Every name gets a trailing separator, and the last one is trimmed below.
                    sb.append(itemReceiverName).append("、");
                }
            }
            receiverNameString = sb.toString();
            // Trim only when something was appended. If the handler was the only receiver, the
            // result stays "".
            if (receiverNameString.length() > 0) {
                receiverNameString = receiverNameString.substring(0, receiverNameString.length() - 1);
            }
        }
        return receiverNameString;
    }
}
