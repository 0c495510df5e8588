/*
 * Friends of the replacement chat server (see ChatServer): user search, the friend list by subgroups,
 * the subgroups themselves (friendClassification; group subgroups use the same store with type 1, see
 * GroupsApi), editing a friend, temporary friends (strangers one chats with or looks at), and the
 * requests of c/message/save|edit|listPage|delete, which carry friend requests (type 1) and, handed to
 * GroupsApi, applications to join a group (type 2).
 * A relation is one-sided (owner -> peer, the app's FriendInfo: id = relation id, friendId = peer);
 * friends hold one each way with isFriend 1; a temporary friend is a relation with isFriend 0.
 * In a request (the app's Notify) uid is the applicant and from the user asked.
 * Frames: 17007 to the user asked, 17010 to both once agreed (SystemFriendAgreeBody), 17045 to both when
 * one deletes the other, 17025/17041 (pin), 17059 (note) and 17033-17035 (subgroups changed) to the
 * user's own connections.
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import chatserver.ChatServer.User;
import com.google.gson.JsonObject;
import com.lk.chat.comm.model.im.proto.BusinessBody.LKBusinessBody;
import com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo;
import com.lk.chat.comm.model.im.proto.SystemFriendAgreeBody.LkSystemFriendAgreeBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class FriendsApi {

    /** A subgroup (bean Subgroup): type 0 friends, 1 groups; isDefault 1 the default one, 2 the blacklist. */
    static final class Cls {
        String id;
        String classificationName;
        String accountId;
        long buildTime;
        int isDefault;
        int type;
    }

    static final class Rel {
        long id;
        int owner;
        int peer;
        String classificationId;
        String friendNote;
        String searchSource;
        int topMark;
        int blackMark;
        int shieldMark;
        int isFriend;
        int delMsgStatus = 2;                                               // 1 timed deletion on, 2 off
        int cycleType;
        long buildTime = System.currentTimeMillis();
    }

    static final class Note {
        String id;
        int type;                                                           // 1 friend request, 2 join a group
        int uid;                                                            // applicant
        int from;                                                           // user asked (type 1)
        String groupId;                                                     // type 2
        String remark;
        String classificationId;                                            // the applicant's subgroup for the new friend
        String refuseReason;
        int status;                                                         // 0 pending, 1 agreed, -1 refused
        int source;
        long time = System.currentTimeMillis();
        final Set<Integer> hidden = new HashSet<>();                        // users who deleted it from their list
    }

    private final ChatServer s;
    private final Map<Integer, List<Cls>> classes = new HashMap<>();        // uid -> subgroups of both types
    private final Map<String, Rel> rels = new HashMap<>();                  // owner_peer
    final List<Note> notes = new ArrayList<>();

    FriendsApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.post("account/getAccountById", true, this::search);
        s.post("friend/getFriendAccount", true, this::friendAccount);
        s.post("friend/listPage", true, this::friendList);
        s.post("friend/edit", true, this::edit);
        s.post("friend/getByTempFriend", true, c -> info(rel(c.user.uid(), c.i("friendId", 0))));
        s.post("friend/updateTempFriend", true, this::updateTemp);
        s.post("friend/getTempFriendList", true, this::tempList);
        s.post("friendClassification/listPage", true, c -> subgroups(c.user.uid(), 0));
        s.post("friendClassification/save", true, c -> saveCls(c, 0));
        s.post("friendClassification/edit", true, c -> editCls(c, 0));
        s.post("friendClassification/delete", true, c -> deleteCls(c, 0));
        s.post("message/save", true, this::apply);
        s.post("message/edit", true, this::answer);
        s.post("message/listPage", true, this::noteList);
        s.post("message/delete", true, c -> {
            note(c).hidden.add(c.user.uid());
            return null;
        });
        s.post("message/countFriendRead", true, c -> pending(c.user.uid(), 1));
        s.post("message/countGroupRead", true, c -> pending(c.user.uid(), 2));
    }

    // ---- subgroups (both types) ----

    List<Cls> classes(int uid, int type) {
        List<Cls> all = classes.computeIfAbsent(uid, k -> new ArrayList<>());
        if (all.stream().noneMatch(x -> x.type == type)) {
            all.add(newCls(uid, type, type == 0 ? "我的好友" : "我的群聊", 1));
            if (type == 0) all.add(newCls(uid, 0, "黑名单", 2));
        }
        List<Cls> out = new ArrayList<>();
        for (Cls x : all) if (x.type == type) out.add(x);
        return out;
    }

    private Cls newCls(int uid, int type, String name, int isDefault) {
        Cls x = new Cls();
        x.id = String.valueOf(s.ids.incrementAndGet());
        x.classificationName = name;
        x.accountId = String.valueOf(uid);
        x.buildTime = System.currentTimeMillis();
        x.isDefault = isDefault;
        x.type = type;
        return x;
    }

    Cls cls(int uid, int type, String id) {
        for (Cls x : classes(uid, type)) if (x.id.equals(id)) return x;
        return null;
    }

    /** The subgroup of this id, or the default one when the id is empty or not the user's. */
    Cls clsOrDefault(int uid, int type, String id) {
        Cls x = id == null ? null : cls(uid, type, id);
        if (x != null && x.isDefault != 2) return x;
        for (Cls d : classes(uid, type)) if (d.isDefault == 1) return d;
        return null;
    }

    static JsonObject subgroup(Cls x) {
        return obj("id", x.id, "classificationName", x.classificationName, "accountId", x.accountId,
                "buildTime", x.buildTime, "isDefault", x.isDefault, "type", x.type);
    }

    private List<JsonObject> subgroups(int uid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (Cls x : classes(uid, type)) if (x.isDefault != 2) out.add(subgroup(x));
        return out;
    }

    JsonObject saveCls(Call c, int type) throws ApiError {
        Cls x = newCls(c.user.uid(), type, required(c, "classificationName"), 0);
        classes(c.user.uid(), type);
        classes.get(c.user.uid()).add(x);
        if (type == 0) s.push(c.user.uid(), s.frame(17033, "private", c.user.uid()));
        return subgroup(x);
    }

    JsonObject editCls(Call c, int type) throws ApiError {
        Cls x = cls(c.user.uid(), type, required(c, "id"));
        if (x == null || x.isDefault == 2) throw new ApiError(-1, "分组不存在");
        x.classificationName = required(c, "classificationName");
        if (type == 0) s.push(c.user.uid(), s.frame(17034, "private", c.user.uid()));
        return subgroup(x);
    }

    /** Deletes a subgroup; what it held moves to the default one (GroupsApi moves the groups). */
    Cls deleteCls(Call c, int type) throws ApiError {
        int uid = c.user.uid();
        Cls x = cls(uid, type, required(c, "id"));
        if (x == null) throw new ApiError(-1, "分组不存在");
        if (x.isDefault != 0) throw new ApiError(-1, "默认分组不能删除");
        classes.get(uid).remove(x);
        Cls def = clsOrDefault(uid, type, null);
        if (type == 0) {
            for (Rel r : rels.values()) if (r.owner == uid && x.id.equals(r.classificationId)) r.classificationId = def.id;
            s.push(uid, s.frame(17035, "private", uid));
        }
        return x;
    }

    // ---- relations ----

    Rel rel(int owner, int peer) {
        return rels.get(owner + "_" + peer);
    }

    boolean isFriend(int owner, int peer) {
        Rel r = rel(owner, peer);
        return r != null && r.isFriend == 1;
    }

    /** The relation owner -> peer, made as a temporary friend when there is none. */
    Rel relOrTemp(int owner, int peer) throws ApiError {
        s.user(peer);
        return temp(owner, peer);
    }

    /** relOrTemp for a peer known to be a user (the two sides of a private message, see ChatSocket). */
    Rel temp(int owner, int peer) {
        Rel r = rel(owner, peer);
        if (r != null) return r;
        r = new Rel();
        r.id = s.ids.incrementAndGet();
        r.owner = owner;
        r.peer = peer;
        rels.put(owner + "_" + peer, r);
        return r;
    }

    /** The user as the app's FriendInfo, without the relation fields. */
    JsonObject profile(User u) {
        JsonObject o = obj("friendId", u.id, "nickName", u.nickName, "avatar", u.avatar, "gender", u.gender,
                "sign", u.sign, "sosoNo", u.sosoNo, "areaCode", u.countryCode, "accountType", u.accountType,
                "isAnchor", u.isAnchor);
        if (s.account.allows(u, "displayPhone")) o.addProperty("phone", u.phone);
        return o;
    }

    JsonObject info(Rel r) {
        if (r == null) return null;
        User u = s.usersById.get(r.peer);
        JsonObject o = profile(u);
        Cls x = r.classificationId == null ? null : cls(r.owner, 0, r.classificationId);
        o.addProperty("id", r.id);
        o.addProperty("accountId", String.valueOf(r.owner));
        o.addProperty("classificationId", r.classificationId);
        o.addProperty("classificationName", x == null ? null : x.classificationName);
        o.addProperty("friendNote", r.friendNote);
        o.addProperty("topMark", r.topMark);
        o.addProperty("blackMark", r.blackMark);
        o.addProperty("shieldMark", r.shieldMark);
        o.addProperty("isFriend", r.isFriend);
        o.addProperty("status", "1");
        o.addProperty("delMsgStatus", r.delMsgStatus);
        o.addProperty("cycleType", r.cycleType);
        o.addProperty("buildTime", r.buildTime);
        o.addProperty("searchSource", r.searchSource);
        return o;
    }

    /** By SoSo number (searchSource 2) or phone (1), as the found user's privacy allows; id = the user's id. */
    private Object search(Call c) throws ApiError {
        String key = required(c, "sosoNo");
        for (User u : s.usersById.values()) {
            String source = key.equals(u.sosoNo) && s.account.allows(u, "searchSosoNo") ? "2"
                    : key.equals(u.phone) && s.account.allows(u, "searchPhone") ? "1" : null;
            if (source == null) continue;
            JsonObject o = profile(u);
            o.addProperty("id", u.uid());
            o.addProperty("isFriend", isFriend(c.user.uid(), u.uid()) ? 1 : 0);
            o.addProperty("searchSource", source);
            return o;
        }
        return null;
    }

    /** A friend with the relation's fields; any other user (a profile opened by search, QR code or link) as a temporary friend. */
    private Object friendAccount(Call c) throws ApiError {
        int me = c.user.uid();
        int id = Integer.parseInt(required(c, "friendId"));
        String source = c.s("searchSource");
        List<JsonObject> list = new ArrayList<>();
        Rel r = rel(me, id);
        if (id == me) {
            JsonObject o = profile(c.user);
            o.addProperty("id", me);
            list.add(o);
        } else if (r != null && (r.isFriend == 1 || source != null)) {
            list.add(info(r));
        } else if (id != 0 && (id == c.user.assistantId || id == c.user.vipAssistantId)) {
            list.add(profile(s.user(id)));                                  // one's assistant (ChatServer.setAssistant): not a friend
        } else if (s.usersById.containsKey(id)) {
            r = relOrTemp(me, id);
            if (source != null) r.searchSource = source;
            list.add(info(r));
        }
        return obj("friendVOList", list);
    }

    /** The subgroups with their friends; blacklisted friends are listed under the blacklist (isDefault 2). */
    private Object friendList(Call c) {
        int me = c.user.uid();
        List<JsonObject> out = new ArrayList<>();
        for (Cls x : classes(me, 0)) {
            List<JsonObject> friends = new ArrayList<>();
            for (Rel r : rels.values()) {
                if (r.owner != me || r.isFriend != 1) continue;
                boolean here = x.isDefault == 2 ? r.blackMark == 1 : r.blackMark == 0 && x.id.equals(clsOrDefault(me, 0, r.classificationId).id);
                if (here) friends.add(info(r));
            }
            JsonObject o = subgroup(x);
            o.add("friendVOList", ChatServer.GSON.toJsonTree(friends));
            out.add(o);
        }
        return out;
    }

    private Object edit(Call c) throws ApiError {
        int me = c.user.uid();
        long id = c.l("id", 0);
        Rel r = null;
        for (Rel x : rels.values()) if (x.id == id && x.owner == me) r = x;
        if (r == null || r.isFriend != 1) throw new ApiError(-1, "好友不存在");
        if ("1".equals(c.s("delFriendFlag"))) {
            rels.remove(me + "_" + r.peer);
            rels.remove(r.peer + "_" + me);
            s.push(r.peer, s.frame(17045, "private", me).setSenderId(me).setReceiverId(r.peer)
                    .setBusinessBody(LKBusinessBody.newBuilder().setSystemUserInfo(s.userInfo(c.user))));
            s.push(me, s.frame(17045, "private", r.peer).setSenderId(me).setReceiverId(r.peer)
                    .setBusinessBody(LKBusinessBody.newBuilder().setSystemUserInfo(s.userInfo(s.user(r.peer)))));
            return null;
        }
        if (c.s("classificationId") != null) {
            Cls x = cls(me, 0, c.s("classificationId"));
            if (x == null || x.isDefault == 2) throw new ApiError(-1, "分组不存在");
            r.classificationId = x.id;
        }
        if (c.s("blackMark") != null) r.blackMark = c.i("blackMark", 0);
        marks(c, r);
        return null;
    }

    /** topMark, shieldMark and friendNote of a relation, as edit and updateTempFriend send them. */
    private void marks(Call c, Rel r) {
        int me = c.user.uid();
        if (c.s("shieldMark") != null) r.shieldMark = c.i("shieldMark", 0);
        if (c.s("topMark") != null) {
            r.topMark = c.i("topMark", 0);
            s.push(me, s.frame(r.topMark == 1 ? 17025 : 17041, "private", r.peer).setSenderId(me));
        }
        if (c.s("friendNote") != null) {
            r.friendNote = c.s("friendNote");
            s.push(me, s.frame(17059, "private", r.peer).setSenderId(me).setContent(r.friendNote));
        }
    }

    private Object updateTemp(Call c) throws ApiError {
        int peer = Integer.parseInt(required(c, "friendId"));
        if (peer == c.user.uid()) throw new ApiError(-1, "不能设置自己");
        marks(c, relOrTemp(c.user.uid(), peer));
        return null;
    }

    private Object tempList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (Rel r : rels.values()) if (r.owner == c.user.uid() && r.isFriend == 0) out.add(info(r));
        return out;
    }

    /** Makes a and b friends, each in the subgroup given (or the default), and tells both (17010). */
    void makeFriends(int a, String aCls, int b, String bCls) throws ApiError {
        Rel ab = relOrTemp(a, b);
        Rel ba = relOrTemp(b, a);
        ab.isFriend = ba.isFriend = 1;
        ab.blackMark = ba.blackMark = 0;
        ab.buildTime = ba.buildTime = System.currentTimeMillis();
        ab.classificationId = clsOrDefault(a, 0, aCls).id;
        ba.classificationId = clsOrDefault(b, 0, bCls).id;
        agreed(ab);
        agreed(ba);
    }

    private void agreed(Rel r) throws ApiError {
        Cls x = cls(r.owner, 0, r.classificationId);
        LkSystemFriendAgreeBody body = LkSystemFriendAgreeBody.newBuilder().setUserInfo(s.userInfo(s.user(r.peer)))
                .setCategoryInfo(LkSystemClassificationInfo.newBuilder().setCategoryId(Integer.parseInt(x.id))
                        .setCategoryName(x.classificationName)).setFriendPkId(r.id).build();
        s.push(r.owner, s.frame(17010, "private", r.peer).setSenderId(r.peer).setReceiverId(r.owner)
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemFriendAgreeBody(body)));
    }

    // ---- requests ----

    /** c/message/save: a friend request (type 1, to the user in from) or an application to join a group (type 2). */
    private Object apply(Call c) throws ApiError {
        if ("2".equals(c.s("type"))) {
            return s.groups.apply(c.user, Integer.parseInt(required(c, "groupId")), c.s("remark"), c.s("classificationId"), c.i("source", 0));
        }
        int me = c.user.uid();
        int to = Integer.parseInt(required(c, "from"));
        s.user(to);
        if (to == me) throw new ApiError(-1, "不能添加自己为好友");
        if (isFriend(me, to)) throw new ApiError(-1, "对方已是你的好友");
        Note n = null;
        for (Note x : notes) if (x.type == 1 && x.status == 0 && x.uid == me && x.from == to) n = x;
        if (n == null) {
            n = new Note();
            n.id = String.valueOf(s.ids.incrementAndGet());
            n.type = 1;
            n.uid = me;
            n.from = to;
            notes.add(n);
        }
        n.remark = c.s("remark");
        n.classificationId = c.s("classificationId");
        n.source = c.i("source", 0);
        n.time = System.currentTimeMillis();
        n.hidden.clear();
        s.push(to, s.frame(17007, "private", me).setSenderId(me).setReceiverId(to).setContent(ChatServer.str(n.remark)));
        return null;
    }

    Note note(Call c) throws ApiError {
        String id = required(c, "id");
        for (Note n : notes) if (n.id.equals(id)) return n;
        throw new ApiError(-1, "通知不存在");
    }

    /** c/message/edit: the user asked (or a group admin) agrees (status 1) or refuses (-1) a pending request. */
    private Object answer(Call c) throws ApiError {
        Note n = note(c);
        int me = c.user.uid();
        int status = c.i("status", 0);
        if (n.status != 0) throw new ApiError(-1, "该申请已处理");
        if (status != 1 && status != -1) throw new ApiError(-1, "状态错误");
        if (n.type == 2) {
            s.groups.answer(n, c.user, status);
        } else {
            if (n.from != me) throw new ApiError(-1, "无权处理该申请");
            if (status == 1) makeFriends(n.uid, n.classificationId, me, c.s("classificationId"));
        }
        n.status = status;
        if (status == -1) n.refuseReason = c.s("refuseReason");
        return null;
    }

    private Object noteList(Call c) {
        int me = c.user.uid();
        int type = c.i("type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (int k = notes.size() - 1; k >= 0; k--) {
            Note n = notes.get(k);
            if (n.type == type && !n.hidden.contains(me) && (n.uid == me || n.from == me || type == 2 && s.groups.isAdmin(n.groupId, me))) {
                out.add(noteJson(n, me));
            }
        }
        return ChatServer.page(out, c.i("page", 1), c.i("pageSize", 50));
    }

    /** The app's Notify as the viewer sees it: name and avatar of the other party (of the group for its applicant). */
    private JsonObject noteJson(Note n, int me) {
        User other = s.usersById.get(n.type == 1 && n.uid == me ? n.from : n.uid);
        JsonObject g = n.type == 2 ? s.groups.brief(n.groupId) : null;
        boolean group = g != null && n.uid == me;
        return obj("id", n.id, "uid", n.uid, "from", n.from, "remark", n.remark, "status", n.status, "source", n.source,
                "nickName", group ? g.get("groupName").getAsString() : other.nickName,
                "avatar", group ? g.get("avatar") : other.avatar, "groupId", n.groupId,
                "groupName", g == null ? null : g.get("groupName"), "isMe", n.uid == me ? 1 : 0, "isSystem", 0,
                "time", n.time, "refuseReason", n.refuseReason);
    }

    /** Pending requests to this user (type 1) or to the groups they run (type 2). */
    int pending(int me, int type) {
        int count = 0;
        for (Note n : notes) {
            if (n.type == type && n.status == 0 && !n.hidden.contains(me)
                    && (type == 1 ? n.from == me : s.groups.isAdmin(n.groupId, me))) count++;
        }
        return count;
    }

    /** The friends of this user (who hold them as a friend). */
    List<Integer> friendsOf(int uid) {
        List<Integer> out = new ArrayList<>();
        for (Rel r : rels.values()) if (r.peer == uid && r.isFriend == 1) out.add(r.owner);
        return out;
    }

    /** Friend marks for a private session row of initSession1. */
    void decorate(JsonObject room, int me, int peer) {
        Rel r = rel(me, peer);
        if (r == null) return;
        room.addProperty("topMark", r.topMark);
        room.addProperty("shieldMark", r.shieldMark);
        room.addProperty("blackMark", r.blackMark);
    }
}
