/*
 * Server-held content of the replacement chat server (see ChatServer): notice categories and boards
 * (news, discounts, activities), the official team's mail, system notifications, banners and quick
 * functions, the user's stickers and the shared emote resources, and the records of a user asking
 * for a notice's offer (sendVipFriend) or an assistant (noticeAssistant).
 * Nothing here is created by an endpoint; tests fill it through ChatServer's test methods
 * (addNoticeCategory, addNotice, sendOfficialMail, sendSysNotify, addBanner, addQuickFunction,
 * addEmoteResource), empty until then. sendOfficialMail and sendSysNotify also tell every user
 * (17080 / 17081 with a SystemMailBody).
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import com.google.gson.JsonObject;
import com.lk.chat.comm.model.im.proto.BusinessBody.LKBusinessBody;
import com.lk.chat.comm.model.im.proto.SystemMailBody.LkSystemMailBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class ContentApi {

    private final ChatServer s;
    final List<JsonObject> categories = new ArrayList<>();                  // tabs (DiscountTabBean + NewsType fields), children in noticeCategoryVOS
    final List<JsonObject> notices = new ArrayList<>();                     // MultiItemNewsBean
    final List<JsonObject> mails = new ArrayList<>();                       // OfficialMsgBean.DataBean, newest last
    final List<JsonObject> sysNotifies = new ArrayList<>();                 // SysNotifyListBean.ListBean, newest last
    final List<JsonObject> banners = new ArrayList<>();                     // BannersBean + showPlace, groupId
    final List<JsonObject> quickFunctions = new ArrayList<>();              // QuickConversationBean
    final List<JsonObject> emotes = new ArrayList<>();                      // LocalFile
    private final Map<Integer, List<JsonObject>> stickers = new HashMap<>(); // uid -> LocalFile (id = sticker id)
    final List<JsonObject> requests = new ArrayList<>();                    // sendVipFriend / noticeAssistant
    private final Map<String, Integer> seen = new HashMap<>();              // contentType_uid -> mails/notifications listed

    ContentApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.post("notice/queryNoticeCategory", true, c -> categories);
        s.post("notice/queryNoticeBoardList", true, this::noticeList);
        s.post("notice/queryNoticeBoardDetail", true, c -> notice(c.i("noticeId", 0)));
        s.post("notice/sendVipFriend", true, c -> request(c, "vipFriend", notice(c.i("noticeId", 0)).get("noticeId").getAsInt(), c.i("cooperateId", 0)));
        s.post("notice/noticeAssistant", true, c -> request(c, "assistant", 0, Integer.parseInt(required(c, "cooperateId"))));
        s.post("official/conversation/queryMailList", true, c -> newestFirst(mails, 17080, c));
        s.post("sys/notify/querySysNotifyList", true, c -> newestFirst(sysNotifies, 17081, c));
        s.post("functionConfig/queryBannerList", true, this::bannerList);
        s.post("functionConfig/queryQuickFunctionList", true, this::quickList);
        s.post("accounexpression/save", true, this::saveSticker);
        s.post("accounexpression/listPage", true, c -> stickers(c.user.uid()));
        s.post("accounexpression/moveExpression", true, c -> moveStickers(c, true));
        s.post("accounexpression/delete", true, c -> moveStickers(c, false));
        s.post("account/getEmoteResource", true, c -> emotes);
    }

    private JsonObject notice(int id) throws ApiError {
        for (JsonObject n : notices) if (n.get("noticeId").getAsInt() == id) return n;
        throw new ApiError(-1, "公告不存在");
    }

    /** type 1 the platform's picks (topMark 1), 2 VIP only (showMark 1), else by categoryId (a tab or one of its children). */
    private Object noticeList(Call c) {
        int type = c.i("type", 0);
        int category = c.i("categoryId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (int k = notices.size() - 1; k >= 0; k--) {
            JsonObject n = notices.get(k);
            boolean hit = type == 1 ? n.get("topMark").getAsInt() == 1
                    : type == 2 ? n.get("showMark").getAsInt() == 1
                    : category == 0 || n.get("categoryId").getAsInt() == category;
            if (hit) out.add(n);
        }
        return ChatServer.page(out, c.i("page", 1), c.i("pageSize", 10));
    }

    private Object request(Call c, String kind, int noticeId, int cooperateId) {
        requests.add(obj("kind", kind, "uid", c.user.uid(), "noticeId", noticeId, "cooperateId", cooperateId, "time", System.currentTimeMillis()));
        return null;
    }

    /** The list, newest first; listing it counts all as read for the unread count of the next 17080/17081. */
    private Object newestFirst(List<JsonObject> all, int contentType, Call c) {
        seen.put(contentType + "_" + c.user.uid(), all.size());
        List<JsonObject> out = new ArrayList<>(all);
        java.util.Collections.reverse(out);
        return ChatServer.page(out, c.i("page", 1), c.i("pageSize", 10));
    }

    private Object bannerList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : banners) {
            if (b.get("showPlace").getAsInt() == c.i("showPlace", 0)
                    && (!b.has("groupId") || b.get("groupId").getAsString().equals(c.s("groupId")))) out.add(b);
        }
        return out;
    }

    private Object quickList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : quickFunctions) if (c.s("name") == null || q.get("name").getAsString().equals(c.s("name"))) out.add(q);
        return out;
    }

    private List<JsonObject> stickers(int uid) {
        return stickers.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Saves an uploaded file (resourceId = its fileId) as one of the user's stickers, newest first. */
    private Object saveSticker(Call c) throws ApiError {
        JsonObject f = s.files.get(c.l("resourceId", 0));
        if (f == null) throw new ApiError(-1, "文件不存在");
        for (JsonObject x : stickers(c.user.uid())) if (x.get("fileId").equals(f.get("fileId"))) throw new ApiError(-1, "该表情已添加");
        // keeps the file's id as the sticker's id: the app sends a picked sticker with its id as fileId
        JsonObject x = f.deepCopy();
        stickers(c.user.uid()).add(0, x);
        return null;
    }

    /** Moves the stickers of resourceIds (sticker ids) to the front in that order, or deletes them. */
    private Object moveStickers(Call c, boolean toFront) {
        List<JsonObject> mine = stickers(c.user.uid());
        List<JsonObject> picked = new ArrayList<>();
        for (String id : c.list("resourceIds")) {
            for (JsonObject x : mine) if (x.get("id").getAsString().equals(id)) picked.add(x);
        }
        mine.removeAll(picked);
        if (toFront) mine.addAll(0, picked);
        return null;
    }

    /** A mail from the official team (17080) or a system notification (17081), told to every user. */
    void broadcast(List<JsonObject> into, int contentType, String title, String content, String url) {
        long now = System.currentTimeMillis();
        into.add(contentType == 17080
                ? obj("messageType", 1, "title", title, "content", content, "h5Url", url, "pointUrl", url, "createTime", now)
                : obj("title", title, "content", content, "createTime", now));
        for (int uid : s.usersById.keySet()) {
            LkSystemMailBody mail = LkSystemMailBody.newBuilder().setTitle(ChatServer.str(title)).setUnreadMsg(ChatServer.str(content))
                    .setUnreadCount(String.valueOf(into.size() - seen.getOrDefault(contentType + "_" + uid, 0)))
                    .setCreateTime(String.valueOf(now)).build();
            s.push(uid, s.frame(contentType, "private", 0).setBusinessBody(LKBusinessBody.newBuilder().setSystemMailBody(mail)));
        }
    }
}
