/*
 * The socket of the replacement chat server (see ChatServer): binary frames on path /ws, each a
 * protobuf LkMessageHead, as the app's function/socket/ChatSocketManage sends and reads them.
 *  cmd 1 login (senderId + token of a logged-in user) -> contentType 17003, else 17002 (token expired) and close;
 *        a later login of the same account elsewhere (a new token) sends 17002 to this connection and closes it;
 *  cmd 3 heartbeat -> cmd 3, contentType 0, createTimestamp = server time;
 *  cmd 4 message -> gets msgId and createTimestamp, is kept (initSession1, messageConversationSearch),
 *        the sender gets 17001 (localMsgId, msgId, msgSendStatus 1 = sent, 0 = refused) and the frame
 *        goes to the receiver (private chats) or to every member of the group (conversationType "group");
 *        a group message from a muted member is refused (17001 status 0, then 17074; 17020 when the
 *        whole group is muted); voice-call signalling (12000) is relayed like any message; the two
 *        sides of a private message who hold no relation become each other's temporary friend;
 *  frames the REST side sends on its own (friend requests, group operations, read receipts, ...) go
 *  out through send(uids, frame) to every connection logged in as one of those users.
 */
package chatserver;

import com.google.gson.JsonObject;
import com.googlecode.protobuf.format.JsonFormat;
import com.lk.chat.comm.model.im.proto.MessageHead.LkMessageHead;
import com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ChatSocket extends WebSocketServer {

    private final ChatServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    /** What a connection is logged in as (its attachment). */
    private static final class Session {
        final int uid;
        final String token;

        Session(int uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    ChatSocket(ChatServer server, InetSocketAddress address) {
        super(address);
        this.server = server;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("socket did not start");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/ws")) conn.close(1008, "path");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the app sends and reads binary frames only
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        LkMessageHead head;
        try {
            head = LkMessageHead.parseFrom(bytes);
        } catch (Exception e) {
            ChatServer.log("bad frame: " + e);
            return;
        }
        synchronized (server) {
            switch (head.getCmd()) {
                case 1:
                    login(conn, head);
                    break;
                case 3:
                    conn.send(LkMessageHead.newBuilder().setCmd(3).setContentType(0)
                            .setCreateTimestamp(System.currentTimeMillis()).build().toByteArray());
                    break;
                case 4:
                    message(conn, head);
                    break;
                default:
                    ChatServer.log("unhandled cmd " + head.getCmd());
            }
        }
    }

    private void login(WebSocket conn, LkMessageHead head) {
        ChatServer.User u = server.usersByToken.get(head.getToken());
        if (u == null || u.uid() != head.getSenderId()) {
            expired(conn, 1);
            return;
        }
        conn.setAttachment(new Session(u.uid(), u.mobileToken));
        conn.send(LkMessageHead.newBuilder().setCmd(1).setContentType(17003)
                .setSenderId(u.uid()).build().toByteArray());
    }

    private void expired(WebSocket conn, int cmd) {
        conn.send(LkMessageHead.newBuilder().setCmd(cmd).setContentType(17002).build().toByteArray());
        conn.close(1000);
    }

    private void message(WebSocket conn, LkMessageHead head) {
        Session session = conn.getAttachment();
        if (session == null) {
            expired(conn, 4);
            return;
        }
        long now = System.currentTimeMillis();
        long msgId = server.msgIds.incrementAndGet();
        boolean group = "group".equals(head.getConversationType());
        Set<Integer> to = group ? server.groupMembers.get(head.getConversationId())
                : server.usersById.containsKey(head.getReceiverId()) ? new HashSet<>(List.of(head.getReceiverId(), session.uid)) : null;
        boolean ok = to != null && to.contains(session.uid);
        int refusal = ok && group ? server.groups.speakRefusal(head.getConversationId(), session.uid) : 0;
        ok = ok && refusal == 0;
        conn.send(LkMessageHead.newBuilder().setCmd(4).setContentType(17001)
                .setLocalMsgId(head.getLocalMsgId()).setMsgId(msgId).setMsgSendStatus(ok ? 1 : 0)
                .setCreateTimestamp(now).setSenderId(session.uid).setReceiverId(head.getReceiverId())
                .setConversationId(head.getConversationId()).setConversationType(head.getConversationType())
                .build().toByteArray());
        if (refusal != 0) {
            conn.send(LkMessageHead.newBuilder().setCmd(4).setContentType(refusal).setLocalMsgId(head.getLocalMsgId())
                    .setConversationType("group").setConversationId(head.getConversationId())
                    .setReceiverId(head.getConversationId()).setCreateTimestamp(now).build().toByteArray());
        }
        if (!ok) return;
        if ("private".equals(head.getConversationType()) && head.getReceiverId() != session.uid) {
            server.friends.temp(session.uid, head.getReceiverId());
            server.friends.temp(head.getReceiverId(), session.uid);
        }
        server.messages.add(keep(head, session.uid, msgId, now));
        byte[] out = head.toBuilder().setSenderId(session.uid).setMsgId(msgId).setCreateTimestamp(now)
                .setMsgSendStatus(1).clearToken().build().toByteArray();
        for (WebSocket c : new ArrayList<>(getConnections())) {
            Session s = c.getAttachment();
            if (c != conn && s != null && to.contains(s.uid) && c.isOpen()) c.send(out);
        }
    }

    ChatServer.Msg keep(LkMessageHead head, int sender, long msgId, long now) {
        ChatServer.Msg m = new ChatServer.Msg();
        m.msgId = msgId;
        m.senderId = sender;
        m.receiverId = head.getReceiverId();
        m.conversationId = head.getConversationId();
        m.conversationType = head.getConversationType();
        m.contentType = head.getContentType();
        m.content = head.getContent();
        m.terminal = head.getTerminal();
        m.localMsgId = head.getLocalMsgId();
        m.createTimestamp = now;
        m.replyMsgId = head.getReplyMsgId();
        if (head.hasBusinessBody()) m.businessBody = new JsonFormat().printToString(head.getBusinessBody());
        m.sendInfo = new JsonObject();
        m.sendInfo.addProperty("senderId", sender);
        m.sendInfo.addProperty("nickname", head.getSendInfo().getNickname());
        m.sendInfo.addProperty("avatar", head.getSendInfo().getAvatar());
        m.sendInfo.addProperty("isAssistant", head.getSendInfo().getIsAssistant());
        if (head.getAitUsersCount() > 0) {
            m.aitUsers = new ArrayList<>();
            for (LkSystemUserInfo a : head.getAitUsersList()) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", a.getUserId());
                o.addProperty("nickname", a.getNickname());
                m.aitUsers.add(o);
            }
        }
        return m;
    }

    /** Sends the frame to every connection logged in as one of these users. */
    void send(Collection<Integer> uids, byte[] frame) {
        for (WebSocket c : new ArrayList<>(getConnections())) {
            Session s = c.getAttachment();
            if (s != null && uids.contains(s.uid) && c.isOpen()) c.send(frame);
        }
    }

    /** Closes the connections logged in with this token: on logout, or told first (17002) when a login elsewhere replaced it. */
    void closeSessions(String token, boolean told) {
        for (WebSocket c : new ArrayList<>(getConnections())) {
            Session s = c.getAttachment();
            if (s != null && s.token.equals(token)) {
                if (told) expired(c, 4);
                else c.close(1000);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ChatServer.log("socket error: " + ex);
    }
}
