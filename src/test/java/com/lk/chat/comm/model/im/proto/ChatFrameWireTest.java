/*
 * Checks that the protobuf messages used for chat frames survive toByteArray followed by
 * parseFrom. The first test builds a full frame with cmd 4, a reply body and two mentioned users,
 * then compares chosen fields and the whole message. The second walks every field of
 * LKBusinessBody by its descriptor, sets each one alone to an empty submessage and checks that
 * after parsing only that field is present.
 */
package com.lk.chat.comm.model.im.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.protobuf.Descriptors;

import org.junit.Test;

import java.util.Arrays;

/**
 * A chat frame as the socket sends it (cmd 4), written to bytes and parsed back.
 */
public class ChatFrameWireTest {

    private static SystemUserInfo.LkSystemUserInfo user(int userId, String nickname) {
        return SystemUserInfo.LkSystemUserInfo.newBuilder().setUserId(userId).setNickname(nickname).build();
    }

    @Test
    public void atTextReplyFrameSurvivesTheWire() throws Exception {
        // The reply target is nested two levels down, inside the reply body inside the business
        // body.
        ReplyMessageHead.LKReplyMessageHead target = ReplyMessageHead.LKReplyMessageHead.newBuilder()
                .setMsgId(9001L).setContentType(11000).setContent("原消息").build();
        BusinessBody.LKBusinessBody body = BusinessBody.LKBusinessBody.newBuilder()
                .setRemoteReplyMsgInfoBody(RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.newBuilder()
                        .setDelFlag(0).setReplyMessageHead(target))
                .build();
        MessageHead.LkMessageHead sent = MessageHead.LkMessageHead.newBuilder()
                .setCmd(4).setContentType(14000).setContent("@张三 @李四 你好")
                .setHandle("remote").setTerminal("Android").setLocalMsgId("android17000000000001")
                .setSenderId(1001).setConversationId(2002).setConversationType("group")
                .setCreateTimestamp(1700000000000L)
                .setSendInfo(SenderInfo.LKSenderInfo.newBuilder().setSenderId(1001).setNickname("me"))
                .setBusinessBody(body)
                .addAllAitUsers(Arrays.asList(user(3003, "张三"), user(4004, "李四")))
                .build();

        // Parses the bytes the builder produced, just as the receiving side would.
        MessageHead.LkMessageHead got = MessageHead.LkMessageHead.parseFrom(sent.toByteArray());

        assertEquals(4, got.getCmd());
        assertEquals(14000, got.getContentType());
        assertEquals("@张三 @李四 你好", got.getContent());
        assertEquals("android17000000000001", got.getLocalMsgId());
        assertEquals(1700000000000L, got.getCreateTimestamp());
        assertEquals(1001, got.getSendInfo().getSenderId());
        assertEquals(2, got.getAitUsersCount());
        assertEquals(3003, got.getAitUsers(0).getUserId());
        assertEquals("李四", got.getAitUsers(1).getNickname());
        ReplyMessageHead.LKReplyMessageHead gotTarget =
                got.getBusinessBody().getRemoteReplyMsgInfoBody().getReplyMessageHead();
        assertEquals(9001L, gotTarget.getMsgId());
        assertEquals("原消息", gotTarget.getContent());
        // Whole-message equality also covers fields not checked one by one, such as handle,
        // terminal and conversation type.
        assertEquals(sent, got);
    }

    /** Each of the eleven bodies, set alone (even empty), must come back as that body and no other. */
    @Test
    public void businessBodyKeepsEachFieldsPresenceAfterRoundTrip() throws Exception {
        // Walks the descriptor, so a field added to LKBusinessBody is covered without changing
        // this loop.
        for (Descriptors.FieldDescriptor f : BusinessBody.LKBusinessBody.getDescriptor().getFields()) {
            BusinessBody.LKBusinessBody.Builder builder = BusinessBody.LKBusinessBody.newBuilder();
            // newBuilderForField works only for message-typed fields, so each field here has to be
            // a message.
            builder.setField(f, builder.newBuilderForField(f).build());
            BusinessBody.LKBusinessBody sent = builder.build();

            // A set submessage is written as its tag and a zero length even when empty, which is
            // how its presence survives the wire.
            BusinessBody.LKBusinessBody got = BusinessBody.LKBusinessBody.parseFrom(sent.toByteArray());

            for (Descriptors.FieldDescriptor g : f.getContainingType().getFields()) {
                // Every field is checked, and has must be true only for the one that was set.
                assertEquals(f.getName() + " sent, has " + g.getName(), f == g, got.hasField(g));
            }
            assertEquals(f.getName(), sent, got);
            assertEquals(f.getName(), sent.hashCode(), got.hashCode());
            // got would equal the default instance if the set field had been lost in parsing.
            assertNotEquals(f.getName(), BusinessBody.LKBusinessBody.getDefaultInstance(), got);
        }
    }
}
