/*
 * Groups of the replacement chat server (see ChatServer): create, look up, search, edit (name, avatar,
 * intro, permissions, join method, transfer, dissolve), the user's groups by subgroup, members
 * (list, own settings, mute, admins, remarks, kick, quit, invite), applications to join (c/message/save
 * type 2, c/message/saveBatch; answered through c/message/edit, see FriendsApi), the announcement, timed
 * deletion settings, and the log of group operations (groupNoticeMessage/listPage).
 * groupNum is the group id as text. Member status: 0 member, 1 admin, 2 owner; accountSpeak 1 may
 * speak, 0 muted; groupSpeak 0 = only admins may speak. Each member files the group under one of their
 * group subgroups (FriendsApi, type 1).
 * Frames (conversationType group, conversationId = receiverId = group id, body SystemGroupCurrencyOptBody
 * with the member's own subgroup in categoryInfo): 17011 created / invited / joined, 17012 application
 * agreed, 17013 quit, 17014 kicked, 17015 renamed, 17016/17017 admin set/unset, 17018 intro, 17019
 * avatar, 17020/17021 all muted/unmuted, 17022 owner transferred, 17023 dissolved, 17030/17031 member
 * muted/unmuted (each also logged for groupNoticeMessage/listPage); 17052/17055 invite on/off,
 * 17053/17056 add-friend on/off, 17064/17065 search on/off, 17066/17067 join method; to admins 17048 for
 * a new application; to the user's own connections 17026/17042 (pin), 17060 (my group nickname), 17061
 * (member remark), 17036 (group subgroup deleted), 17037 (group moved to another subgroup).
 * Data no endpoint creates comes from ChatServer's test methods: setGroupClass (classType, push orders
 * on), setGroupClassName, addGroupCooperative (the partners whose activities the chat room lists), addGroupActivity, addExchangeClassify.
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import chatserver.ChatServer.User;
import chatserver.FriendsApi.Cls;
import chatserver.FriendsApi.Note;
import com.google.gson.JsonObject;
import com.lk.chat.comm.model.im.proto.BusinessBody.LKBusinessBody;
import com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo;
import com.lk.chat.comm.model.im.proto.SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody;
import com.lk.chat.comm.model.im.proto.SystemGroupInfo.LkSystemGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class GroupsApi {

    static final class Group {
        int id;
        int owner;
        String groupName;
        String avatar;
        String description;
        String question;
        String answer;
        String classType;
        String className;                                                   // the kind's name the chat room reads ("主播家族", "会员群", ...)
        final List<JsonObject> cooperativeVOS = new ArrayList<>();          // partner platforms with activities (bean cooperativeVOS)
        String qrCode = UUID.randomUUID().toString().replace("-", "");
        int status = 1;                                                     // 0 dissolved
        int groupSpeak = 1;
        int searchFlag = 1;
        int inviteFlag = 1;
        int addFriendFlag = 1;
        int enterType;                                                      // 1 join at once, 0 by questionType
        int questionType = 1;                                               // 1 message, 2 question (checked by admins), 3 question with answer
        int vipFlag;
        int exchangeClassifyId;
        int isOpenPushOrder;
        int nameEmptyMark;
        long buildTime = System.currentTimeMillis();
        JsonObject notice;                                                  // NoticeBean
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        long id;
        int uid;
        int status;
        int topMark;
        int shieldMark;
        int accountSpeak = 1;
        int delMsgStatus = 2;
        int cycleType;
        String groupNote;
        String groupRemarks;
        String groupClassificationId;
        long joinTime = System.currentTimeMillis();
    }

    private final ChatServer s;
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, Integer> quits = new HashMap<>();             // uid_groupId -> times the user left
    private final List<Object[]> log = new ArrayList<>();                   // {audience, SysNotify}
    final Map<Integer, List<JsonObject>> activities = new HashMap<>();      // groupId -> ActivityLinks (test data)
    final List<JsonObject> exchangeClassifies = new ArrayList<>();          // ExchangeClassifyBean (test data)

    GroupsApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.post("group/save", true, this::create);
        s.post("group/getById", true, this::getById);
        s.post("group/edit", true, this::edit);
        s.post("group/listPage", true, this::myGroups);
        s.post("group/searchGroup", true, this::search);
        s.post("group/queryGroup", true, this::query);
        s.post("group/setDelMsgConfig", true, this::delMsgConfig);
        s.post("group/getActivityById", true, c -> activities.getOrDefault(c.i("id", 0), new ArrayList<>()));
        s.post("groupAccount/listPage", true, this::members);
        s.post("groupAccount/edit", true, this::editMember);
        s.post("groupAccount/remove", true, this::remove);
        s.post("groupAccount/delete", true, this::quit);
        s.post("groupAccount/save", true, this::invite);
        s.post("groupClassification/save", true, c -> s.friends.saveCls(c, 1));
        s.post("groupClassification/edit", true, c -> s.friends.editCls(c, 1));
        s.post("groupClassification/delete", true, this::deleteCls);
        s.post("groupNotice/getByGroupId", true, c -> member(group(c.i("groupId", 0)), c.user.uid()) == null ? null : group(c.i("groupId", 0)).notice);
        s.post("groupNotice/save", true, this::saveNotice);
        s.post("groupNoticeMessage/listPage", true, this::operations);
        s.post("groupExchangeClassify/list", true, c -> exchangeClassifies);
        s.post("message/saveBatch", true, this::applyBatch);
    }

    // ---- lookups ----

    Group group(int id) throws ApiError {
        Group g = groups.get(id);
        if (g == null || g.status == 0) throw new ApiError(-1, "该群不存在或已解散");
        return g;
    }

    Member member(Group g, int uid) throws ApiError {
        Member m = g.members.get(uid);
        if (m == null) throw new ApiError(-1, "你不在该群中");
        return m;
    }

    private Member admin(Group g, int uid) throws ApiError {
        Member m = member(g, uid);
        if (m.status < 1) throw new ApiError(-1, "仅群主或管理员可操作");
        return m;
    }

    boolean isAdmin(String groupId, int uid) {
        Group g = groupId == null || !groupId.matches("\\d+") ? null : groups.get(Integer.parseInt(groupId));
        Member m = g == null ? null : g.members.get(uid);
        return m != null && m.status >= 1;
    }

    JsonObject brief(String groupId) {
        Group g = groupId == null || !groupId.matches("\\d+") ? null : groups.get(Integer.parseInt(groupId));
        return g == null ? null : obj("groupName", ChatServer.str(g.groupName), "avatar", g.avatar);
    }

    private void sync(Group g) {
        if (g.status == 0) s.groupMembers.remove(g.id);
        else s.groupMembers.put(g.id, new HashSet<>(g.members.keySet()));
    }

    private Member add(Group g, int uid, int status, String cls) {
        Member m = new Member();
        m.id = s.ids.incrementAndGet();
        m.uid = uid;
        m.status = status;
        m.groupClassificationId = s.friends.clsOrDefault(uid, 1, cls).id;
        g.members.put(uid, m);
        return m;
    }

    /** The app's GroupInfo as this user sees it. */
    JsonObject info(Group g, int viewer) {
        Member m = g.members.get(viewer);
        Cls x = m == null ? null : s.friends.cls(viewer, 1, m.groupClassificationId);
        int left = quits.getOrDefault(viewer + "_" + g.id, 0);
        return obj("id", g.id, "groupNum", String.valueOf(g.id), "groupName", g.groupName, "groupMax", 500, "avatar", g.avatar,
                "accountId", g.owner, "buildTime", g.buildTime, "description", g.description, "status", m == null ? 0 : m.status,
                "groupSpeak", g.groupSpeak, "searchFlag", g.searchFlag, "inviteFlag", g.inviteFlag, "vipFlag", g.vipFlag, "exchangeClassifyId", g.exchangeClassifyId,
                "addFriendFlag", g.addFriendFlag, "enterType", g.enterType, "questionType", g.questionType,
                "question", g.question, "answer", m != null && m.status >= 1 ? g.answer : null, "qrCode", g.qrCode,
                "isAdmin", m == null ? 0 : m.status, "groupClassificationId", x == null ? null : Integer.parseInt(x.id),
                "groupClassificationName", x == null ? null : x.classificationName, "groupNote", m == null ? null : m.groupNote,
                "topMark", m == null ? 0 : m.topMark, "shieldMark", m == null ? 0 : m.shieldMark,
                "isInGroup", m == null ? "0" : "1", "isJoin", m == null ? 0 : 1, "groupNums", g.members.size(),
                "nameEmptyMark", g.nameEmptyMark, "classType", g.classType, "className", g.className, "isOpenPushOrder", g.isOpenPushOrder,
                "cooperativeVOS", g.cooperativeVOS,
                "outNum", left, "refuse", left >= 3 ? "1" : null,
                "delMsgStatus", m == null ? 2 : m.delMsgStatus, "cycleType", m == null ? 0 : m.cycleType);
    }

    private JsonObject memberJson(Group g, Member m) {
        User u = s.usersById.get(m.uid);
        return obj("id", m.id, "accountId", m.uid, "status", m.status, "groupId", g.id,
                "groupClassificationId", Integer.parseInt(m.groupClassificationId), "joinTime", m.joinTime,
                "topMark", m.topMark, "shieldMark", m.shieldMark, "groupNote", m.groupNote,
                "accountSpeak", String.valueOf(m.accountSpeak), "groupRemarks", m.groupRemarks,
                "accountVo", obj("nickName", u.nickName, "avatar", u.avatar, "accountType", u.accountType, "phone",
                        s.account.allows(u, "displayPhone") ? u.phone : null));
    }

    private List<User> users(Iterable<Integer> ids) throws ApiError {
        List<User> out = new ArrayList<>();
        for (int id : ids) out.add(s.user(id));
        return out;
    }

    /**
     * Sends a group operation to each user of the audience (with their own subgroup of the group) and logs
     * it for groupNoticeMessage/listPage.
     */
    private void op(Group g, int type, User handler, List<User> received, Iterable<Integer> audience, String content) {
        LkSystemGroupInfo gi = LkSystemGroupInfo.newBuilder().setGroupId(g.id).setGroupName(ChatServer.str(g.groupName))
                .setGroupAvatar(ChatServer.str(g.avatar)).setGroupSign(ChatServer.str(g.description)).build();
        List<String> names = new ArrayList<>();
        for (User u : received) names.add(u.nickName);
        List<Integer> to = new ArrayList<>();
        for (int uid : audience) to.add(uid);
        for (int uid : to) {
            LkSystemGroupCurrencyOptBody.Builder body = LkSystemGroupCurrencyOptBody.newBuilder()
                    .setHandlerUserInfo(s.userInfo(handler)).setHandlerGroupInfo(gi);
            for (User u : received) body.addReceivedUserInfo(s.userInfo(u));
            Member m = g.members.get(uid);
            Cls x = m == null ? null : s.friends.cls(uid, 1, m.groupClassificationId);
            if (x != null) body.setCategoryInfo(LkSystemClassificationInfo.newBuilder().setCategoryId(Integer.parseInt(x.id))
                    .setCategoryName(x.classificationName));
            s.push(uid, s.frame(type, "group", g.id).setReceiverId(g.id).setSenderId(handler.uid())
                    .setContent(ChatServer.str(content)).setBusinessBody(LKBusinessBody.newBuilder().setSystemGroupCurrencyOptBody(body)));
        }
        if (type <= 17023 || type == 17030 || type == 17031) {
            log.add(new Object[]{new HashSet<>(to), obj("groupName", g.groupName, "noticeType", type, "executorId", handler.uid(),
                    "executorName", handler.nickName, "recipientNameStr", String.join("、", names), "createdTime", System.currentTimeMillis())});
        }
    }

    /** A frame that only carries the group id (flag changes), to every member. */
    private void flag(Group g, int type, String content) {
        s.push(g.members.keySet(), s.frame(type, "group", g.id).setReceiverId(g.id).setContent(ChatServer.str(content)));
    }

    // ---- groups ----

    private Object create(Call c) throws ApiError {
        User me = c.user;
        Group g = new Group();
        g.id = (int) s.ids.incrementAndGet();
        g.owner = me.uid();
        g.vipFlag = c.i("vipFlag", 0);
        g.exchangeClassifyId = c.i("exchangeClassifyId", 0);
        add(g, me.uid(), 2, c.s("groupClassificationId"));
        List<User> others = new ArrayList<>();
        for (User u : users(c.ints("accountIds"))) {
            if (g.members.containsKey(u.uid())) continue;
            add(g, u.uid(), 0, null);
            others.add(u);
        }
        List<String> names = new ArrayList<>();
        for (User u : users(g.members.keySet())) if (names.size() < 3) names.add(u.nickName);
        g.groupName = String.join("、", names);
        g.nameEmptyMark = 1;
        groups.put(g.id, g);
        sync(g);
        op(g, 17011, me, others, g.members.keySet(), null);
        return info(g, me.uid());
    }

    private Group find(Call c) throws ApiError {
        if (c.i("id", 0) != 0) return group(c.i("id", 0));
        if (c.s("groupNum") != null && c.s("groupNum").matches("\\d+")) return group(c.i("groupNum", 0));
        for (Group g : groups.values()) if (g.status == 1 && g.groupName != null && g.groupName.equals(c.s("groupName"))) return g;
        throw new ApiError(-1, "该群不存在或已解散");
    }

    private Object getById(Call c) throws ApiError {
        Group g = find(c);
        JsonObject o = info(g, c.user.uid());
        List<JsonObject> members = new ArrayList<>();
        for (Member m : g.members.values()) members.add(memberJson(g, m));
        o.add("groupAccountVOS", ChatServer.GSON.toJsonTree(members));
        return o;
    }

    /** By id or number (searchable groups, or the user's own), name (contains) or QR code. */
    private Object search(Call c) {
        int me = c.user.uid();
        String num = c.s("groupNum");
        String name = c.s("groupName");
        String qr = c.s("qrCode");
        List<JsonObject> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.status == 0) continue;
            boolean byQr = qr != null && qr.equals(g.qrCode);
            boolean hit = byQr || c.i("id", 0) == g.id || String.valueOf(g.id).equals(num)
                    || name != null && g.groupName != null && g.groupName.contains(name);
            if (hit && (byQr || g.searchFlag == 1 || g.members.containsKey(me))) out.add(info(g, me));
        }
        return out;
    }

    private Object query(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (Group g : groups.values()) if (g.status == 1 && String.valueOf(c.i("type", 0)).equals(g.classType)) out.add(info(g, c.user.uid()));
        return out;
    }

    /** The user's subgroups of groups, each with the groups filed under it. */
    private Object myGroups(Call c) {
        int me = c.user.uid();
        List<JsonObject> out = new ArrayList<>();
        for (Cls x : s.friends.classes(me, 1)) {
            List<JsonObject> list = new ArrayList<>();
            for (Group g : groups.values()) {
                Member m = g.members.get(me);
                if (g.status == 1 && m != null && x.id.equals(s.friends.clsOrDefault(me, 1, m.groupClassificationId).id)) list.add(info(g, me));
            }
            JsonObject o = FriendsApi.subgroup(x);
            o.add("groupVOList", ChatServer.GSON.toJsonTree(list));
            out.add(o);
        }
        return out;
    }

    private Object edit(Call c) throws ApiError {
        Group g = group(c.i("id", 0));
        User me = c.user;
        Member mine = admin(g, me.uid());
        boolean owner = mine.status == 2;
        if (c.s("status") != null && c.i("status", 1) == 0) {
            if (!owner) throw new ApiError(-1, "仅群主可解散群");
            op(g, 17023, me, new ArrayList<>(), new ArrayList<>(g.members.keySet()), null);
            g.status = 0;
            sync(g);
            return null;
        }
        if (c.s("accountId") != null) {
            if (!owner) throw new ApiError(-1, "仅群主可转让群");
            Member to = member(g, c.i("accountId", 0));
            if (to.uid == me.uid()) throw new ApiError(-1, "不能转让给自己");
            mine.status = 0;
            to.status = 2;
            g.owner = to.uid;
            op(g, 17022, me, List.of(s.user(to.uid)), g.members.keySet(), null);
        }
        if (c.s("groupName") != null) {
            g.groupName = c.s("groupName");
            g.nameEmptyMark = 0;
            op(g, 17015, me, new ArrayList<>(), g.members.keySet(), g.groupName);
        }
        if (c.s("description") != null) {
            g.description = c.s("description");
            op(g, 17018, me, new ArrayList<>(), g.members.keySet(), g.description);
        }
        if (c.s("avatar") != null) {
            g.avatar = c.s("avatar");
            op(g, 17019, me, new ArrayList<>(), g.members.keySet(), g.avatar);
        }
        if (c.s("groupSpeak") != null) {
            g.groupSpeak = c.i("groupSpeak", 1);
            op(g, g.groupSpeak == 0 ? 17020 : 17021, me, new ArrayList<>(), g.members.keySet(), null);
        }
        if (c.s("inviteFlag") != null) {
            g.inviteFlag = c.i("inviteFlag", 1);
            flag(g, g.inviteFlag == 1 ? 17052 : 17055, null);
        }
        if (c.s("addFriendFlag") != null) {
            g.addFriendFlag = c.i("addFriendFlag", 1);
            flag(g, g.addFriendFlag == 1 ? 17053 : 17056, null);
        }
        if (c.s("searchFlag") != null) g.searchFlag = c.i("searchFlag", 1);
        if (c.s("enterType") != null) {
            g.enterType = c.i("enterType", 0);
            if (c.s("questionType") != null) g.questionType = c.i("questionType", 1);
            g.question = c.s("question");
            g.answer = c.s("answer");
            flag(g, g.enterType == 1 ? 17066 : 17067, String.valueOf(g.questionType));
        } else if (c.s("searchFlag") != null) {
            flag(g, g.searchFlag == 1 ? 17064 : 17065, null);
        }
        return null;
    }

    private Object delMsgConfig(Call c) throws ApiError {
        int me = c.user.uid();
        int status = c.i("status", 2);
        int cycle = status == 2 ? 0 : c.i("cycleType", 0);
        if (status != 2 && (cycle < 1 || cycle > 7)) throw new ApiError(-1, "请选择删除消息的时间周期");
        if (c.i("type", 1) == 2) {
            Member m = member(group(c.i("groupId", 0)), me);
            m.delMsgStatus = status;
            m.cycleType = cycle;
        } else {
            FriendsApi.Rel r = s.friends.relOrTemp(me, c.i("groupId", 0));
            r.delMsgStatus = status;
            r.cycleType = cycle;
        }
        return null;
    }

    /** The timed-deletion cycle (1-7, 0 = none) the user set for this conversation. */
    int cycle(int me, int conversationId, String type) {
        if ("group".equals(type)) {
            Group g = groups.get(conversationId);
            Member m = g == null ? null : g.members.get(me);
            return m == null ? 0 : m.cycleType;
        }
        FriendsApi.Rel r = s.friends.rel(me, conversationId);
        return r == null ? 0 : r.cycleType;
    }

    // ---- members ----

    private Object members(Call c) throws ApiError {
        Group g = group(c.i("groupId", 0));
        member(g, c.user.uid());
        List<JsonObject> out = new ArrayList<>();
        for (Member m : g.members.values()) out.add(memberJson(g, m));
        return out;
    }

    /** The caller's own settings, or with accountIds an admin's change to those members (mute, admin, remark). */
    private Object editMember(Call c) throws ApiError {
        Group g = group(c.i("groupId", 0));
        User me = c.user;
        Member mine = member(g, me.uid());
        List<Integer> ids = c.ints("accountIds");
        if (!ids.isEmpty()) {
            admin(g, me.uid());
            List<Member> targets = new ArrayList<>();
            for (int id : ids) targets.add(member(g, id));
            if (c.s("accountSpeak") != null) {
                for (Member t : targets) {
                    if (t.status >= mine.status) throw new ApiError(-1, "不能禁言群主或其他管理员");
                    t.accountSpeak = c.i("accountSpeak", 1);
                    op(g, t.accountSpeak == 0 ? 17030 : 17031, me, List.of(s.user(t.uid)), g.members.keySet(), null);
                }
            }
            if (c.s("status") != null) {
                if (mine.status != 2) throw new ApiError(-1, "仅群主可设置管理员");
                int status = c.i("status", 0) == 1 ? 1 : 0;
                List<User> changed = new ArrayList<>();
                for (Member t : targets) {
                    if (t.status == 2) throw new ApiError(-1, "不能修改群主");
                    t.status = status;
                    changed.add(s.user(t.uid));
                }
                op(g, status == 1 ? 17016 : 17017, me, changed, g.members.keySet(), null);
            }
            if (c.s("groupRemarks") != null) {
                LkSystemGroupCurrencyOptBody.Builder body = LkSystemGroupCurrencyOptBody.newBuilder().setHandlerUserInfo(s.userInfo(me));
                for (Member t : targets) {
                    t.groupRemarks = c.s("groupRemarks");
                    body.addReceivedUserInfo(s.userInfo(s.user(t.uid)));
                }
                s.push(me.uid(), s.frame(17061, "group", g.id).setReceiverId(g.id).setSenderId(me.uid()).setContent(c.s("groupRemarks"))
                        .setBusinessBody(LKBusinessBody.newBuilder().setSystemGroupCurrencyOptBody(body)));
            }
            return null;
        }
        if (c.s("topMark") != null) {
            mine.topMark = c.i("topMark", 0);
            s.push(me.uid(), s.frame(mine.topMark == 1 ? 17026 : 17042, "group", g.id).setReceiverId(g.id).setSenderId(me.uid()));
        }
        if (c.s("shieldMark") != null) mine.shieldMark = c.i("shieldMark", 0);
        if (c.s("groupNote") != null) {
            mine.groupNote = c.s("groupNote");
            s.push(me.uid(), s.frame(17060, "group", g.id).setReceiverId(g.id).setSenderId(me.uid()).setContent(mine.groupNote));
        }
        if (c.s("groupClassificationId") != null) {
            Cls x = s.friends.cls(me.uid(), 1, c.s("groupClassificationId"));
            if (x == null) throw new ApiError(-1, "分组不存在");
            mine.groupClassificationId = x.id;
            s.push(me.uid(), s.frame(17037, "group", g.id).setReceiverId(g.id).setSenderId(me.uid()));
        }
        return null;
    }

    private Object remove(Call c) throws ApiError {
        Group g = group(c.i("groupId", 0));
        User me = c.user;
        Member mine = admin(g, me.uid());
        List<Integer> ids = c.ints("accountIds");
        for (int id : ids) {
            if (member(g, id).status >= mine.status) throw new ApiError(-1, "不能移除群主或其他管理员");
        }
        op(g, 17014, me, users(ids), new ArrayList<>(g.members.keySet()), null);
        for (int id : ids) g.members.remove(id);
        sync(g);
        return null;
    }

    private Object quit(Call c) throws ApiError {
        Group g = group(c.i("groupId", 0));
        User me = c.user;
        if (member(g, me.uid()).status == 2) throw new ApiError(-1, "群主请先转让群或解散群");
        op(g, 17013, me, new ArrayList<>(), new ArrayList<>(g.members.keySet()), null);
        g.members.remove(me.uid());
        quits.merge(me.uid() + "_" + g.id, 1, Integer::sum);
        sync(g);
        return null;
    }

    private Object invite(Call c) throws ApiError {
        Group g = group(c.i("groupId", 0));
        User me = c.user;
        if (member(g, me.uid()).status == 0 && g.inviteFlag == 0) throw new ApiError(-1, "仅群主或管理员可邀请");
        List<User> added = new ArrayList<>();
        for (User u : users(c.ints("accountIds"))) {
            if (g.members.containsKey(u.uid())) continue;
            add(g, u.uid(), 0, null);
            added.add(u);
        }
        if (added.isEmpty()) throw new ApiError(-1, "所选用户已在群中");
        sync(g);
        op(g, 17011, me, added, g.members.keySet(), null);
        return null;
    }

    private Object deleteCls(Call c) throws ApiError {
        int me = c.user.uid();
        Cls x = s.friends.deleteCls(c, 1);
        Cls def = s.friends.clsOrDefault(me, 1, null);
        LkSystemGroupInfo gi = null;
        for (Group g : groups.values()) {
            Member m = g.members.get(me);
            if (m != null && x.id.equals(m.groupClassificationId)) {
                m.groupClassificationId = def.id;
                gi = LkSystemGroupInfo.newBuilder().setGroupId(g.id).build();
            }
        }
        LkSystemGroupCurrencyOptBody.Builder body = LkSystemGroupCurrencyOptBody.newBuilder()
                .setCategoryInfo(LkSystemClassificationInfo.newBuilder().setCategoryId(Integer.parseInt(x.id)).setCategoryName(x.classificationName));
        if (gi != null) body.setHandlerGroupInfo(gi);
        s.push(me, s.frame(17036, "group", 0).setSenderId(me)
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemGroupCurrencyOptBody(body)));
        return null;
    }

    private Object saveNotice(Call c) throws ApiError {
        Group g = group(c.i("groupId", 0));
        admin(g, c.user.uid());
        g.notice = obj("content", required(c, "content"), "accountId", c.user.uid(), "postTime", String.valueOf(System.currentTimeMillis()));
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object operations(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = log.size() - 1; k >= 0; k--) {
            if (((java.util.Set<Integer>) log.get(k)[0]).contains(c.user.uid())) out.add((JsonObject) log.get(k)[1]);
        }
        return ChatServer.page(out, c.i("page", 1), c.i("pageSize", 50));
    }

    // ---- applications ----

    /**
     * An application to join (the app's AnchorFamilyInfo: mstatus 1 joined, 0 waiting for an admin,
     * -1 refused with refuse 1 = left the group 3 times, 3 = wrong answer).
     */
    JsonObject apply(User u, int groupId, String remark, String cls, int source) throws ApiError {
        Group g = group(groupId);
        if (g.members.containsKey(u.uid())) return obj("mstatus", "1");
        if (quits.getOrDefault(u.uid() + "_" + g.id, 0) >= 3) return obj("mstatus", "-1", "refuse", "1");
        if (g.enterType == 1 || g.enterType == 0 && g.questionType == 3) {
            if (g.enterType == 0 && (remark == null || !remark.equals(g.answer))) return obj("mstatus", "-1", "refuse", "3");
            add(g, u.uid(), 0, cls);
            sync(g);
            op(g, 17011, u, List.of(u), g.members.keySet(), null);
            return obj("mstatus", "1");
        }
        Note n = null;
        for (Note x : s.friends.notes) if (x.type == 2 && x.status == 0 && x.uid == u.uid() && String.valueOf(g.id).equals(x.groupId)) n = x;
        if (n == null) {
            n = new Note();
            n.id = String.valueOf(s.ids.incrementAndGet());
            n.type = 2;
            n.uid = u.uid();
            n.groupId = String.valueOf(g.id);
            s.friends.notes.add(n);
        }
        n.remark = remark;
        n.classificationId = cls;
        n.source = source;
        n.time = System.currentTimeMillis();
        n.hidden.clear();
        List<Integer> admins = new ArrayList<>();
        for (Member m : g.members.values()) if (m.status >= 1) admins.add(m.uid);
        s.push(admins, s.frame(17048, "group", g.id).setReceiverId(g.id).setSenderId(u.uid()).setContent(ChatServer.str(remark)));
        return obj("mstatus", "0");
    }

    /** An admin agrees to (17012 to the group) or refuses an application. */
    void answer(Note n, User admin, int status) throws ApiError {
        Group g = group(Integer.parseInt(n.groupId));
        admin(g, admin.uid());
        if (status != 1 || g.members.containsKey(n.uid)) return;
        add(g, n.uid, 0, n.classificationId);
        sync(g);
        op(g, 17012, admin, List.of(s.user(n.uid)), g.members.keySet(), null);
    }

    /** Applications to several groups; answers the first refusal, else 0 while any waits, else 1. */
    private Object applyBatch(Call c) throws ApiError {
        JsonObject result = obj("mstatus", "1");
        for (int id : c.ints("groupIds")) {
            JsonObject r = apply(c.user, id, c.s("remark"), null, c.i("source", 0));
            String st = r.get("mstatus").getAsString();
            if (st.equals("-1")) return r;
            if (st.equals("0")) result = r;
        }
        return result;
    }

    /** 17074 when the member is muted, 17020 when only admins may speak, else 0. */
    int speakRefusal(int groupId, int uid) {
        Group g = groups.get(groupId);
        Member m = g == null ? null : g.members.get(uid);
        if (m == null) return 0;
        if (m.accountSpeak == 0) return 17074;
        return g.groupSpeak == 0 && m.status == 0 ? 17020 : 0;
    }

    /** Group name, avatar and the member's marks for a group session row of initSession1. */
    void decorate(JsonObject room, int me, int groupId) {
        Group g = groups.get(groupId);
        Member m = g == null ? null : g.members.get(me);
        if (m == null) return;
        room.addProperty("nickName", g.groupName);
        room.addProperty("avatar", g.avatar);
        room.addProperty("topMark", m.topMark);
        room.addProperty("shieldMark", m.shieldMark);
        room.addProperty("groupSpeakMark", g.groupSpeak);
    }
}
