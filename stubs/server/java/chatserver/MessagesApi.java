/*
 * Messages and sessions of the replacement chat server (see ChatServer): read state, removing a session
 * (which also clears its messages for that user, as the app does locally), adding an empty session,
 * deleting messages for all parties of the conversation, the list of one's deletions for other devices (getdelMsg), deleting now
 * by the timed-deletion cycle set with group/setDelMsgConfig (sys/delMsg), forwarding over HTTP,
 * the group's top message, and the images uploaded together with one (messageImage/listPage).
 * What a user deleted is left out of initSession1 and messageConversationSearch for that user.
 * Frames: 17029 to the peer when a private chat is read, 17054 to the reader's own connections,
 * 17049 (type 0 session removed: to the user's own connections; type 1 messages deleted: to every party), 17050/17051
 * (top message set/cancelled) to the group, forwarded messages as chat frames (cmd 4).
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import chatserver.ChatServer.Msg;
import chatserver.ChatServer.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.googlecode.protobuf.format.JsonFormat;
import com.lk.chat.comm.model.im.proto.BusinessBody.LKBusinessBody;
import com.lk.chat.comm.model.im.proto.MessageHead.LkMessageHead;
import com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo;
import com.lk.chat.comm.model.im.proto.SystemDelMsgSessionBody.LkSystemDelMsgSessionBody;
import com.lk.chat.comm.model.im.proto.SystemGroupMsgTopBody.LkSystemGroupMsgTopBody;
import com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class MessagesApi {

    private static final int[] CYCLE_DAYS = {1, 3, 7, 14, 21, 30, 60};

    private final ChatServer s;
    private final Map<String, Set<Long>> deletedIds = new HashMap<>();     // uid_conversationId_type -> msgIds
    private final Map<String, Long> clearedUpTo = new HashMap<>();          // uid_conversationId_type -> time; older messages deleted
    private final Set<String> added = new LinkedHashSet<>();                // sessions added without messages
    private final Map<Integer, JsonObject> topMsgs = new HashMap<>();       // groupId -> TopMessage

    MessagesApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.post("message/setMessageRead", true, this::read);
        s.post("message/removeSession", true, this::removeSession);
        s.post("message/addSessionItem", true, c -> {
            added.add(key(c.user.uid(), c.i("conversationId", 0), required(c, "conversationType")));
            return null;
        });
        s.post("message/delMsg", true, this::delete);
        s.post("message/getdelMsg", true, this::deletions);
        s.post("sys/delMsg/delForPrivate", true, c -> deleteByCycle(c, c.i("friendId", 0), "private"));
        s.post("sys/delMsg/delForGroup", true, c -> deleteByCycle(c, c.i("groupId", 0), "group"));
        s.post("message/batchForwd", true, this::forward);
        s.post("message/topMsg", true, this::top);
        s.post("message/cancelTopMsg", true, this::cancelTop);
        s.post("message/queryTopMsg", true, c -> {
            s.groups.member(s.groups.group(c.i("groupId", 0)), c.user.uid());
            return topMsgs.get(c.i("groupId", 0));
        });
        s.post("messageImage/listPage", true, this::images);
    }

    private static String key(int uid, int conversationId, String type) {
        return uid + "_" + conversationId + "_" + type;
    }

    /** Whether the viewer deleted m (conversationId as the viewer sees it). */
    boolean deleted(Msg m, int conversationId, int viewer) {
        String k = key(viewer, conversationId, m.conversationType);
        return deletedIds.getOrDefault(k, Set.of()).contains(m.msgId) || m.createTimestamp <= clearedUpTo.getOrDefault(k, 0L);
    }

    /** initSession1's rows: adds the sessions added without messages and the friend/group marks. */
    void sessions(int uid, Map<String, JsonObject> rooms) {
        for (String k : added) {
            String[] p = k.split("_", 3);
            if (Integer.parseInt(p[0]) != uid || rooms.containsKey(p[1] + "_" + p[2])) continue;
            rooms.put(p[1] + "_" + p[2], obj("conversationId", Integer.parseInt(p[1]), "conversationType", p[2],
                    "userId", String.valueOf(uid), "unreadNum", 0, "lastMsgTime", 0, "createSessionTime", 0));
        }
        for (JsonObject room : rooms.values()) {
            int id = room.get("conversationId").getAsInt();
            if ("group".equals(room.get("conversationType").getAsString())) {
                s.groups.decorate(room, uid, id);
            } else {
                s.friends.decorate(room, uid, id);
                User peer = s.usersById.get(id);
                if (peer != null && !room.has("nickName")) {
                    room.addProperty("nickName", peer.nickName);
                    room.addProperty("avatar", peer.avatar);
                }
            }
        }
    }

    /** The viewer's visible messages of one conversation, oldest first. */
    private List<Msg> conversation(int uid, int conversationId, String type) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : s.messages) {
            Integer id = s.conversationOf(m, uid);
            if (id != null && id == conversationId && type.equals(m.conversationType) && !deleted(m, id, uid)) out.add(m);
        }
        return out;
    }

    private Object read(Call c) throws ApiError {
        int me = c.user.uid();
        int id = c.i("conversationId", 0);
        String type = required(c, "conversationType");
        List<Msg> list = conversation(me, id, type);
        if (!list.isEmpty()) s.readUpTo.put(key(me, id, type), list.get(list.size() - 1).msgId);
        if ("private".equals(type) && s.usersById.containsKey(id)) {
            s.push(id, s.frame(17029, "private", me).setSenderId(me).setReceiverId(id));
        }
        s.push(me, s.frame(17054, type, id).setSenderId(me));
        return null;
    }

    private Object removeSession(Call c) throws ApiError {
        int me = c.user.uid();
        int id = c.i("conversationId", 0);
        String type = required(c, "conversationType");
        added.remove(key(me, id, type));
        clearedUpTo.put(key(me, id, type), System.currentTimeMillis());
        s.push(me, s.frame(17049, type, id).setSenderId(me)
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemDelMsgSessionBody(LkSystemDelMsgSessionBody.newBuilder().setType(0).setCoverUserId(id))));
        return null;
    }

    private Object delete(Call c) throws ApiError {
        int me = c.user.uid();
        int id = c.i("conversationId", 0);
        String type = required(c, "conversationType");
        List<Long> ids = new ArrayList<>();
        for (String v : c.list("msgId")) ids.add((long) Double.parseDouble(v));
        // deleted for every party of the conversation: the group's members, or both users of a private chat
        Map<Integer, Integer> parties = new HashMap<>();                   // uid -> conversationId as that user sees it
        if ("group".equals(type)) {
            for (int uid : s.groupMembers.getOrDefault(id, Set.of())) parties.put(uid, id);
        } else if (s.usersById.containsKey(id)) {
            parties.put(id, me);
        }
        parties.put(me, id);
        parties.forEach((uid, cid) -> deletedIds.computeIfAbsent(key(uid, cid, type), k -> new HashSet<>()).addAll(ids));
        s.push(parties.keySet(), s.frame(17049, type, id).setSenderId(me)
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemDelMsgSessionBody(LkSystemDelMsgSessionBody.newBuilder().setType(1).addAllMsgIds(ids))));
        return null;
    }

    /** SynchronizeDeleteMsgBean per conversation the user deleted in. */
    private Object deletions(Call c) {
        String prefix = c.user.uid() + "_";
        Set<String> keys = new LinkedHashSet<>(deletedIds.keySet());
        keys.addAll(clearedUpTo.keySet());
        List<JsonObject> out = new ArrayList<>();
        for (String k : keys) {
            if (!k.startsWith(prefix)) continue;
            String[] p = k.split("_", 3);
            out.add(obj("conversationId", Integer.parseInt(p[1]), "conversationType", p[2],
                    "msgIds", new ArrayList<>(deletedIds.getOrDefault(k, Set.of())),
                    "newDelMsgTimeForGroup", String.valueOf(clearedUpTo.getOrDefault(k, 0L))));
        }
        return out;
    }

    /** Deletes for the user what the timed deletion would: messages up to the end of the day the cycle reaches back to. */
    private Object deleteByCycle(Call c, int id, String type) throws ApiError {
        int cycle = s.groups.cycle(c.user.uid(), id, type);
        if (cycle < 1 || cycle > 7) throw new ApiError(-1, "请先设置定时删除的时间周期");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -CYCLE_DAYS[cycle - 1]);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        clearedUpTo.merge(key(c.user.uid(), id, type), cal.getTimeInMillis(), Math::max);
        return null;
    }

    /** Each ForwardMessage becomes a message from the caller, kept and sent like one from the socket. */
    private Object forward(Call c) throws ApiError {
        User me = c.user;
        long now = System.currentTimeMillis();
        for (JsonElement e : JsonParser.parseString(required(c, "body")).getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            String type = f.get("conversationType").getAsString();
            int id = f.get("conversationId").getAsInt();
            Set<Integer> to = "group".equals(type) ? s.groupMembers.get(id)
                    : s.usersById.containsKey(id) ? new HashSet<>(List.of(id, me.uid())) : null;
            if (to == null || !to.contains(me.uid())) throw new ApiError(-1, "无法转发到该会话");
            if ("group".equals(type) && s.groups.speakRefusal(id, me.uid()) != 0) throw new ApiError(-1, "你已被禁言");
            LkMessageHead.Builder head = LkMessageHead.newBuilder().setCmd(4).setHandle("remote").setConversationType(type)
                    .setConversationId(id).setReceiverId(id).setSenderId(me.uid()).setContentType(f.get("contentType").getAsInt())
                    .setContent(text(f, "content")).setLocalMsgId(text(f, "localMsgId")).setTerminal(text(f, "terminal"))
                    .setMsgId(s.msgIds.incrementAndGet()).setCreateTimestamp(now).setMsgSendStatus(1)
                    .setSendInfo(LKSenderInfo.newBuilder().setSenderId(me.uid()).setNickname(ChatServer.str(me.nickName)).setAvatar(ChatServer.str(me.avatar)));
            if (f.has("businessBody") && f.get("businessBody").isJsonObject()) {
                JsonObject body = f.getAsJsonObject("businessBody").deepCopy();
                trim(body, LKBusinessBody.getDescriptor());
                LKBusinessBody.Builder b = LKBusinessBody.newBuilder();
                try {
                    new JsonFormat().merge(body.toString(), ExtensionRegistry.getEmptyRegistry(), b);
                } catch (JsonFormat.ParseException ex) {
                    throw new ApiError(-1, "消息内容有误");
                }
                head.setBusinessBody(b);
            }
            if (f.has("aitUsers") && f.get("aitUsers").isJsonArray()) {
                for (JsonElement a : f.getAsJsonArray("aitUsers")) {
                    head.addAitUsers(LkSystemUserInfo.newBuilder().setUserId(a.getAsJsonObject().get("userId").getAsInt())
                            .setNickname(text(a.getAsJsonObject(), "nickname")));
                }
            }
            LkMessageHead frame = head.build();
            s.messages.add(s.socket.keep(frame, me.uid(), frame.getMsgId(), now));
            s.socket.send(to, frame.toByteArray());
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** Drops what the message type does not have (the app's beans carry more), so JsonFormat can read the rest. */
    private static void trim(JsonObject o, Descriptor d) {
        for (String k : new ArrayList<>(o.keySet())) {
            FieldDescriptor f = d.findFieldByName(k);
            JsonElement v = o.get(k);
            if (f == null || v.isJsonNull()) o.remove(k);
            else if (f.getType() == FieldDescriptor.Type.MESSAGE && v.isJsonObject()) trim(v.getAsJsonObject(), f.getMessageType());
            else if (f.getType() == FieldDescriptor.Type.MESSAGE && !v.isJsonArray()) o.remove(k);
        }
    }

    private Object top(Call c) throws ApiError {
        int gid = c.i("groupId", 0);
        GroupsApi.Group g = s.groups.group(gid);
        if (g.members.get(c.user.uid()) == null || g.members.get(c.user.uid()).status < 1) throw new ApiError(-1, "仅群主或管理员可置顶消息");
        topMsgs.put(gid, obj("msgId", c.l("msgId", 0), "groupId", gid, "content", c.s("content"),
                "receivedUserInfo", List.of(obj("userId", c.user.uid(), "nickname", c.user.nickName))));
        s.push(g.members.keySet(), s.frame(17050, "group", gid).setReceiverId(gid).setSenderId(c.user.uid())
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemGroupMsgTopBody(LkSystemGroupMsgTopBody.newBuilder().setGroupId(gid))));
        return null;
    }

    private Object cancelTop(Call c) throws ApiError {
        int gid = c.i("groupId", 0);
        GroupsApi.Group g = s.groups.group(gid);
        if (g.members.get(c.user.uid()) == null || g.members.get(c.user.uid()).status < 1) throw new ApiError(-1, "仅群主或管理员可取消置顶");
        if (topMsgs.remove(gid) == null) throw new ApiError(-1, "没有置顶消息");
        s.push(g.members.keySet(), s.frame(17051, "group", gid).setReceiverId(gid).setSenderId(c.user.uid())
                .setBusinessBody(LKBusinessBody.newBuilder().setSystemGroupMsgTopBody(LkSystemGroupMsgTopBody.newBuilder().setGroupId(gid))));
        return null;
    }

    /** The files uploaded in the same request as resourceId (the images of one message). */
    private Object images(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : s.fileBatches.getOrDefault(c.l("resourceId", 0), List.of())) out.add(s.files.get(id));
        return out;
    }
}
