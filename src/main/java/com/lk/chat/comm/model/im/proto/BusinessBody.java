package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;

import java.io.IOException;

/**
 * <pre>
 * 业务消息
 * </pre>
 *
 * Outer holder for the LKBusinessBody message. It has no state of its own.
 * Outer holder for the business body message type, its read interface and its builder.
 */
public final class BusinessBody {
    private static Descriptors.FileDescriptor descriptor;
    /**
     * The descriptor returned by getDescriptorForType for LKBusinessBody.
     */
    private static final Descriptors.Descriptor internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u0014LKBusinessBody.proto\u0012\u001fcom.lk.chat.comm.model.im.proto\u001a\u001aLkRemoteFileInfoBody.proto\u001a\u001eLkRemoteReplyMsgInfoBody.proto\u001a\u001dLkSystemGroupMsgTopBody.proto\u001a\u001bLkRemoteVoiceCallBody.proto\u001a\"LkSystemGroupCurrencyOptBody.proto\u001a\u001fLkSystemQuickFunctionBody.proto\u001a\u001fLkSystemDelMsgSessionBody.proto\u001a\u001dLkSystemFriendAgreeBody.proto\u001a\u0016LkSystemMailBody.proto\u001a LkSystemClassificationBody.proto\u001a\u0016LkSystemUserInfo.proto\"\u00a6\n\n\u000eLKBusinessBody\u0012V\n\u0012remoteFileInfoBody\u0018\u0001 \u0001(\u000b25.com.lk.chat.comm.model.im.proto.LkRemoteFileInfoBodyH\0\u0088\u0001\u0001\u0012^\n\u0016remoteReplyMsgInfoBody\u0018\u0002 \u0001(\u000b29.com.lk.chat.comm.model.im.proto.LkRemoteReplyMsgInfoBodyH\u0001\u0088\u0001\u0001\u0012\\\n\u0015systemGroupMsgTopBody\u0018\u0003 \u0001(\u000b28.com.lk.chat.comm.model.im.proto.LkSystemGroupMsgTopBodyH\u0002\u0088\u0001\u0001\u0012X\n\u0013remoteVoiceCallBody\u0018\u0004 \u0001(\u000b26.com.lk.chat.comm.model.im.proto.LkRemoteVoiceCallBodyH\u0003\u0088\u0001\u0001\u0012f\n\u001asystemGroupCurrencyOptBody\u0018\u0005 \u0001(\u000b2=.com.lk.chat.comm.model.im.proto.LkSystemGroupCurrencyOptBodyH\u0004\u0088\u0001\u0001\u0012`\n\u0017systemQuickFunctionBody\u0018\u0006 \u0001(\u000b2:.com.lk.chat.comm.model.im.proto.LkSystemQuickFunctionBodyH\u0005\u0088\u0001\u0001\u0012`\n\u0017systemDelMsgSessionBody\u0018\u0007 \u0001(\u000b2:.com.lk.chat.comm.model.im.proto.LkSystemDelMsgSessionBodyH\u0006\u0088\u0001\u0001\u0012\\\n\u0015systemFriendAgreeBody\u0018\b \u0001(\u000b28.com.lk.chat.comm.model.im.proto.LkSystemFriendAgreeBodyH\u0007\u0088\u0001\u0001\u0012N\n\u000esystemMailBody\u0018\t \u0001(\u000b21.com.lk.chat.comm.model.im.proto.LkSystemMailBodyH\b\u0088\u0001\u0001\u0012b\n\u0018systemClassificationBody\u0018\n \u0001(\u000b2;.com.lk.chat.comm.model.im.proto.LkSystemClassificationBodyH\t\u0088\u0001\u0001\u0012N\n\u000esystemUserInfo\u0018\u000b \u0001(\u000b21.com.lk.chat.comm.model.im.proto.LkSystemUserInfoH\n\u0088\u0001\u0001B\u0015\n\u0013_remoteFileInfoBodyB\u0019\n\u0017_remoteReplyMsgInfoBodyB\u0018\n\u0016_systemGroupMsgTopBodyB\u0016\n\u0014_remoteVoiceCallBodyB\u001d\n\u001b_systemGroupCurrencyOptBodyB\u001a\n\u0018_systemQuickFunctionBodyB\u001a\n\u0018_systemDelMsgSessionBodyB\u0018\n\u0016_systemFriendAgreeBodyB\u0011\n\u000f_systemMailBodyB\u001b\n\u0019_systemClassificationBodyB\u0011\n\u000f_systemUserInfoB\u000eB\fBusinessBodyb\u0006proto3"};
        BusinessBody.descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{RemoteFileInfoBody.getDescriptor(),
                RemoteReplyMsgInfoBody.getDescriptor(), SystemGroupMsgTopBody.getDescriptor(),
                RemoteVoiceCallBody.getDescriptor(), SystemGroupCurrencyOptBody.getDescriptor(),
                SystemQuickFunctionBody.getDescriptor(), SystemDelMsgSessionBody.getDescriptor(),
                SystemFriendAgreeBody.getDescriptor(), SystemMailBody.getDescriptor(),
                SystemClassificationBody.getDescriptor(), SystemUserInfo.getDescriptor()});
        internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor = getDescriptor()
                .getMessageTypes().get(0);
        String[] fieldNames = {"RemoteFileInfoBody", "RemoteReplyMsgInfoBody", "SystemGroupMsgTopBody", "RemoteVoiceCallBody",
                "SystemGroupCurrencyOptBody", "SystemQuickFunctionBody", "SystemDelMsgSessionBody",
                "SystemFriendAgreeBody", "SystemMailBody", "SystemClassificationBody", "SystemUserInfo",
                "RemoteFileInfoBody", "RemoteReplyMsgInfoBody", "SystemGroupMsgTopBody", "RemoteVoiceCallBody",
                "SystemGroupCurrencyOptBody", "SystemQuickFunctionBody", "SystemDelMsgSessionBody",
                "SystemFriendAgreeBody", "SystemMailBody", "SystemClassificationBody", "SystemUserInfo"};
        internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor,
                fieldNames);
        RemoteFileInfoBody.getDescriptor();
        RemoteReplyMsgInfoBody.getDescriptor();
        SystemGroupMsgTopBody.getDescriptor();
        RemoteVoiceCallBody.getDescriptor();
        SystemGroupCurrencyOptBody.getDescriptor();
        SystemQuickFunctionBody.getDescriptor();
        SystemDelMsgSessionBody.getDescriptor();
        SystemFriendAgreeBody.getDescriptor();
        SystemMailBody.getDescriptor();
        SystemClassificationBody.getDescriptor();
        SystemUserInfo.getDescriptor();
    }

    private BusinessBody() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

  /**
   * Each body field has three accessors: a presence check, the value, and a read-only view. The
   * message and its builder both implement this, so callers can read either one.
   */
  public interface LKBusinessBodyOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    boolean hasRemoteVoiceCallBody();
    com.lk.chat.comm.model.im.proto.RemoteVoiceCallBody.LkRemoteVoiceCallBody getRemoteVoiceCallBody();
    com.lk.chat.comm.model.im.proto.RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder getRemoteVoiceCallBodyOrBuilder();

    boolean hasSystemMailBody();
    com.lk.chat.comm.model.im.proto.SystemMailBody.LkSystemMailBody getSystemMailBody();
    com.lk.chat.comm.model.im.proto.SystemMailBody.LkSystemMailBodyOrBuilder getSystemMailBodyOrBuilder();

    boolean hasSystemFriendAgreeBody();
    com.lk.chat.comm.model.im.proto.SystemFriendAgreeBody.LkSystemFriendAgreeBody getSystemFriendAgreeBody();
    com.lk.chat.comm.model.im.proto.SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder getSystemFriendAgreeBodyOrBuilder();

    boolean hasSystemGroupCurrencyOptBody();
    com.lk.chat.comm.model.im.proto.SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody getSystemGroupCurrencyOptBody();
    com.lk.chat.comm.model.im.proto.SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder getSystemGroupCurrencyOptBodyOrBuilder();

    boolean hasSystemQuickFunctionBody();
    com.lk.chat.comm.model.im.proto.SystemQuickFunctionBody.LkSystemQuickFunctionBody getSystemQuickFunctionBody();
    com.lk.chat.comm.model.im.proto.SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder getSystemQuickFunctionBodyOrBuilder();

    boolean hasRemoteFileInfoBody();
    com.lk.chat.comm.model.im.proto.RemoteFileInfoBody.LkRemoteFileInfoBody getRemoteFileInfoBody();
    com.lk.chat.comm.model.im.proto.RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getRemoteFileInfoBodyOrBuilder();

    boolean hasSystemGroupMsgTopBody();
    com.lk.chat.comm.model.im.proto.SystemGroupMsgTopBody.LkSystemGroupMsgTopBody getSystemGroupMsgTopBody();
    com.lk.chat.comm.model.im.proto.SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder getSystemGroupMsgTopBodyOrBuilder();

    boolean hasSystemClassificationBody();
    com.lk.chat.comm.model.im.proto.SystemClassificationBody.LkSystemClassificationBody getSystemClassificationBody();
    com.lk.chat.comm.model.im.proto.SystemClassificationBody.LkSystemClassificationBodyOrBuilder getSystemClassificationBodyOrBuilder();

    boolean hasSystemDelMsgSessionBody();
    com.lk.chat.comm.model.im.proto.SystemDelMsgSessionBody.LkSystemDelMsgSessionBody getSystemDelMsgSessionBody();
    com.lk.chat.comm.model.im.proto.SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder getSystemDelMsgSessionBodyOrBuilder();

    boolean hasRemoteReplyMsgInfoBody();
    com.lk.chat.comm.model.im.proto.RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody getRemoteReplyMsgInfoBody();
    com.lk.chat.comm.model.im.proto.RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder getRemoteReplyMsgInfoBodyOrBuilder();

    boolean hasSystemUserInfo();
    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getSystemUserInfo();
    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getSystemUserInfoOrBuilder();
  }

    /**
     * <pre>
     *业务消息body
     * </pre>
     *
     * Protobuf type {@code com.lk.chat.comm.model.im.proto.LKBusinessBody}
     *
     * Message with eleven optional sub-message fields, numbered 1 to 11. The bit for field n in
     * bitField0_ is 1 << (n - 1); for example, field 11 uses 0x400. A getter never returns null,
     * and presence is read only from the bits.
     *
     * Envelope message holding up to eleven optional submessage bodies under field numbers 1 to
     * 11. Any combination of them may be present.
     *
     * Holds up to eleven optional sub-messages. Presence is tracked by bitField0_, not by whether a
     * field is null.
     *
     * Message with three optional nested message fields; each is read through has/get and written
     * through its builder.
     *
     * Message holding the optional system bodies. Each body is tracked by its own bit in
     * bitField0_, not by nullness of its field.
     *
     * Immutable message form. bitField0_ records which optional bodies were set.
     */
    public static final class LKBusinessBody extends
            com.google.protobuf.GeneratedMessageV3 implements

            // @@protoc_insertion_point(message_implements:com.lk.chat.comm.model.im.proto.LKBusinessBody)
            LKBusinessBodyOrBuilder {
        public static final int REMOTEFILEINFOBODY_FIELD_NUMBER = 1;
        public static final int REMOTEREPLYMSGINFOBODY_FIELD_NUMBER = 2;
        public static final int REMOTEVOICECALLBODY_FIELD_NUMBER = 4;
        public static final int SYSTEMCLASSIFICATIONBODY_FIELD_NUMBER = 10;
        public static final int SYSTEMDELMSGSESSIONBODY_FIELD_NUMBER = 7;
        public static final int SYSTEMFRIENDAGREEBODY_FIELD_NUMBER = 8;
        public static final int SYSTEMGROUPCURRENCYOPTBODY_FIELD_NUMBER = 5;
        public static final int SYSTEMGROUPMSGTOPBODY_FIELD_NUMBER = 3;
        public static final int SYSTEMMAILBODY_FIELD_NUMBER = 9;
        public static final int SYSTEMQUICKFUNCTIONBODY_FIELD_NUMBER = 6;
        public static final int SYSTEMUSERINFO_FIELD_NUMBER = 11;
        private static final long serialVersionUID = 0L;
        /**
         * One shared immutable instance with every field absent. It is returned by
         * getDefaultInstance and used as the base for new builders.
         */
        private static final LKBusinessBody DEFAULT_INSTANCE = new LKBusinessBody();
        private static final Parser<LKBusinessBody> PARSER = new AbstractParser<LKBusinessBody>() {
            @Override
            public LKBusinessBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Builds the message straight from the stream. Wrapping this in the library parser
                // adds the initialization check that parseFrom performs and parsePartialFrom
                // skips.
                return new LKBusinessBody(input, extensionRegistry);
            }
        };
        /**
         * Tri-state cache: -1 means not yet computed, 0 means false and 1 means true.
         */
        private byte memoizedIsInitialized = -1;
        private SystemUserInfo.LkSystemUserInfo systemUserInfo_;
        // Presence bits, one per message field in field-number order.
        /**
         * Bits 0x1 to 0x400 mark presence in the order used by buildPartial, from remoteFileInfoBody
         * to systemUserInfo.
         *
         * Same bit layout as the builder: 1 file info, 2 reply info, 4 group top body.
         *
         * Presence bits for the sub-message fields. A set bit means the field was set, even when it
         * was set to a default-valued message.
         *
         * Presence bits of the built message, one per optional body.
         */
        private int bitField0_;
        private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;
        private SystemMailBody.LkSystemMailBody systemMailBody_;
        private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;
        private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;
        private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;
        private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;
        private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;
        private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;
        private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;
        /**
         * Field 1. Its presence is tested with mask 0x00000001 in writeTo, getSerializedSize and
         * equals.
         */
        private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;

        // Use LKBusinessBody.newBuilder() to construct.
        private LKBusinessBody(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LKBusinessBody() {
        }

        @SuppressWarnings({"unused"})
        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new LKBusinessBody();
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        private LKBusinessBody(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            RemoteFileInfoBody.LkRemoteFileInfoBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) != 0)) {
                                subBuilder = remoteFileInfoBody_.toBuilder();
                            }
                            remoteFileInfoBody_ = input.readMessage(RemoteFileInfoBody.LkRemoteFileInfoBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(remoteFileInfoBody_);
                                remoteFileInfoBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 18: {
                            RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) != 0)) {
                                subBuilder = remoteReplyMsgInfoBody_.toBuilder();
                            }
                            remoteReplyMsgInfoBody_ = input.readMessage(RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(remoteReplyMsgInfoBody_);
                                remoteReplyMsgInfoBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) != 0)) {
                                subBuilder = systemGroupMsgTopBody_.toBuilder();
                            }
                            systemGroupMsgTopBody_ = input.readMessage(SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemGroupMsgTopBody_);
                                systemGroupMsgTopBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 34: {
                            RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000008) != 0)) {
                                subBuilder = remoteVoiceCallBody_.toBuilder();
                            }
                            remoteVoiceCallBody_ = input.readMessage(RemoteVoiceCallBody.LkRemoteVoiceCallBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(remoteVoiceCallBody_);
                                remoteVoiceCallBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        case 42: {
                            SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000010) != 0)) {
                                subBuilder = systemGroupCurrencyOptBody_.toBuilder();
                            }
                            systemGroupCurrencyOptBody_ = input.readMessage(SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemGroupCurrencyOptBody_);
                                systemGroupCurrencyOptBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000010;
                            break;
                        }
                        case 50: {
                            SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000020) != 0)) {
                                subBuilder = systemQuickFunctionBody_.toBuilder();
                            }
                            systemQuickFunctionBody_ = input.readMessage(SystemQuickFunctionBody.LkSystemQuickFunctionBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemQuickFunctionBody_);
                                systemQuickFunctionBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000020;
                            break;
                        }
                        case 58: {
                            SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000040) != 0)) {
                                subBuilder = systemDelMsgSessionBody_.toBuilder();
                            }
                            systemDelMsgSessionBody_ = input.readMessage(SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemDelMsgSessionBody_);
                                systemDelMsgSessionBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000040;
                            break;
                        }
                        case 66: {
                            SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000080) != 0)) {
                                subBuilder = systemFriendAgreeBody_.toBuilder();
                            }
                            systemFriendAgreeBody_ = input.readMessage(SystemFriendAgreeBody.LkSystemFriendAgreeBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemFriendAgreeBody_);
                                systemFriendAgreeBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000080;
                            break;
                        }
                        case 74: {
                            SystemMailBody.LkSystemMailBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000100) != 0)) {
                                subBuilder = systemMailBody_.toBuilder();
                            }
                            systemMailBody_ = input.readMessage(SystemMailBody.LkSystemMailBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemMailBody_);
                                systemMailBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000100;
                            break;
                        }
                        case 82: {
                            SystemClassificationBody.LkSystemClassificationBody.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000200) != 0)) {
                                subBuilder = systemClassificationBody_.toBuilder();
                            }
                            systemClassificationBody_ = input.readMessage(SystemClassificationBody.LkSystemClassificationBody.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemClassificationBody_);
                                systemClassificationBody_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000200;
                            break;
                        }
                        case 90: {
                            SystemUserInfo.LkSystemUserInfo.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000400) != 0)) {
                                subBuilder = systemUserInfo_.toBuilder();
                            }
                            systemUserInfo_ = input.readMessage(SystemUserInfo.LkSystemUserInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(systemUserInfo_);
                                systemUserInfo_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000400;
                            break;
                        }
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (com.google.protobuf.UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return BusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return BusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LKBusinessBody.class, Builder.class);
        }

        /**
         * <code>optional .com.lk.chat.comm.model.im.proto.LkRemoteFileInfoBody remoteFileInfoBody = 1;</code>
         * @return Whether the remoteFileInfoBody field is set.
         */
        @Override
        public boolean hasRemoteFileInfoBody() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public RemoteFileInfoBody.LkRemoteFileInfoBody getRemoteFileInfoBody() {
            // An unset field reads as the shared default instance rather than null. Callers must
            // use the has-method to tell an absent field from an empty one.
            return remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : remoteFileInfoBody_;
        }

        @Override
        public RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getRemoteFileInfoBodyOrBuilder() {
            // Returns the same object as getRemoteFileInfoBody(), typed as the read-only view.
            return remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : remoteFileInfoBody_;
        }

        @Override
        public boolean hasRemoteReplyMsgInfoBody() {
            // Presence comes from the bit, not from a null check on the field.
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody getRemoteReplyMsgInfoBody() {
            return remoteReplyMsgInfoBody_ == null ? RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.getDefaultInstance() : remoteReplyMsgInfoBody_;
        }

        @Override
        public RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder getRemoteReplyMsgInfoBodyOrBuilder() {
            return remoteReplyMsgInfoBody_ == null ? RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.getDefaultInstance() : remoteReplyMsgInfoBody_;
        }

        @Override
        public boolean hasSystemGroupMsgTopBody() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public SystemGroupMsgTopBody.LkSystemGroupMsgTopBody getSystemGroupMsgTopBody() {
            return systemGroupMsgTopBody_ == null ? SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.getDefaultInstance() : systemGroupMsgTopBody_;
        }

        @Override
        public SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder getSystemGroupMsgTopBodyOrBuilder() {
            return systemGroupMsgTopBody_ == null ? SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.getDefaultInstance() : systemGroupMsgTopBody_;
        }

        @Override
        public boolean hasRemoteVoiceCallBody() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public RemoteVoiceCallBody.LkRemoteVoiceCallBody getRemoteVoiceCallBody() {
            return remoteVoiceCallBody_ == null ? RemoteVoiceCallBody.LkRemoteVoiceCallBody.getDefaultInstance() : remoteVoiceCallBody_;
        }

        @Override
        public RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder getRemoteVoiceCallBodyOrBuilder() {
            return remoteVoiceCallBody_ == null ? RemoteVoiceCallBody.LkRemoteVoiceCallBody.getDefaultInstance() : remoteVoiceCallBody_;
        }

        @Override
        public boolean hasSystemGroupCurrencyOptBody() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody getSystemGroupCurrencyOptBody() {
            return systemGroupCurrencyOptBody_ == null ? SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.getDefaultInstance() : systemGroupCurrencyOptBody_;
        }

        @Override
        public SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder getSystemGroupCurrencyOptBodyOrBuilder() {
            return systemGroupCurrencyOptBody_ == null ? SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.getDefaultInstance() : systemGroupCurrencyOptBody_;
        }

        @Override
        public boolean hasSystemQuickFunctionBody() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        @Override
        public SystemQuickFunctionBody.LkSystemQuickFunctionBody getSystemQuickFunctionBody() {
            return systemQuickFunctionBody_ == null ? SystemQuickFunctionBody.LkSystemQuickFunctionBody.getDefaultInstance() : systemQuickFunctionBody_;
        }

        @Override
        public SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder getSystemQuickFunctionBodyOrBuilder() {
            return systemQuickFunctionBody_ == null ? SystemQuickFunctionBody.LkSystemQuickFunctionBody.getDefaultInstance() : systemQuickFunctionBody_;
        }

        @Override
        public boolean hasSystemDelMsgSessionBody() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        @Override
        public SystemDelMsgSessionBody.LkSystemDelMsgSessionBody getSystemDelMsgSessionBody() {
            return systemDelMsgSessionBody_ == null ? SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance() : systemDelMsgSessionBody_;
        }

        @Override
        public SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder getSystemDelMsgSessionBodyOrBuilder() {
            return systemDelMsgSessionBody_ == null ? SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance() : systemDelMsgSessionBody_;
        }

        @Override
        public boolean hasSystemFriendAgreeBody() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        @Override
        public SystemFriendAgreeBody.LkSystemFriendAgreeBody getSystemFriendAgreeBody() {
            return systemFriendAgreeBody_ == null ? SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance() : systemFriendAgreeBody_;
        }

        @Override
        public SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder getSystemFriendAgreeBodyOrBuilder() {
            return systemFriendAgreeBody_ == null ? SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance() : systemFriendAgreeBody_;
        }

        @Override
        public boolean hasSystemMailBody() {
            return ((bitField0_ & 0x00000100) != 0);
        }

        @Override
        public SystemMailBody.LkSystemMailBody getSystemMailBody() {
            return systemMailBody_ == null ? SystemMailBody.LkSystemMailBody.getDefaultInstance() : systemMailBody_;
        }

        @Override
        public SystemMailBody.LkSystemMailBodyOrBuilder getSystemMailBodyOrBuilder() {
            return systemMailBody_ == null ? SystemMailBody.LkSystemMailBody.getDefaultInstance() : systemMailBody_;
        }

        @Override
        public boolean hasSystemClassificationBody() {
            return ((bitField0_ & 0x00000200) != 0);
        }

        @Override
        public SystemClassificationBody.LkSystemClassificationBody getSystemClassificationBody() {
            return systemClassificationBody_ == null ? SystemClassificationBody.LkSystemClassificationBody.getDefaultInstance() : systemClassificationBody_;
        }

        @Override
        public SystemClassificationBody.LkSystemClassificationBodyOrBuilder getSystemClassificationBodyOrBuilder() {
            return systemClassificationBody_ == null ? SystemClassificationBody.LkSystemClassificationBody.getDefaultInstance() : systemClassificationBody_;
        }

        @Override
        public boolean hasSystemUserInfo() {
            return ((bitField0_ & 0x00000400) != 0);
        }

        @Override
        public SystemUserInfo.LkSystemUserInfo getSystemUserInfo() {
            return systemUserInfo_ == null ? SystemUserInfo.LkSystemUserInfo.getDefaultInstance() : systemUserInfo_;
        }

        @Override
        public SystemUserInfo.LkSystemUserInfoOrBuilder getSystemUserInfoOrBuilder() {
            return systemUserInfo_ == null ? SystemUserInfo.LkSystemUserInfo.getDefaultInstance() : systemUserInfo_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // This message checks no required fields. The first call therefore caches 1, and every
            // later call returns true from the cache.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field in ascending field-number order, followed by any unknown
         * fields. The order and the set of fields written must stay in step with
         * getSerializedSize, because callers size buffers from that value.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A set bit alone decides whether a field is written. If the bit is set but the
            // reference is null, the getter's default instance is written as an empty message.
            if (((bitField0_ & 0x00000001) != 0)) {
                output.writeMessage(1, getRemoteFileInfoBody());
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                output.writeMessage(2, getRemoteReplyMsgInfoBody());
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                output.writeMessage(3, getSystemGroupMsgTopBody());
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                output.writeMessage(4, getRemoteVoiceCallBody());
            }
            if (((bitField0_ & 0x00000010) != 0)) {
                output.writeMessage(5, getSystemGroupCurrencyOptBody());
            }
            if (((bitField0_ & 0x00000020) != 0)) {
                output.writeMessage(6, getSystemQuickFunctionBody());
            }
            if (((bitField0_ & 0x00000040) != 0)) {
                output.writeMessage(7, getSystemDelMsgSessionBody());
            }
            if (((bitField0_ & 0x00000080) != 0)) {
                output.writeMessage(8, getSystemFriendAgreeBody());
            }
            if (((bitField0_ & 0x00000100) != 0)) {
                output.writeMessage(9, getSystemMailBody());
            }
            if (((bitField0_ & 0x00000200) != 0)) {
                output.writeMessage(10, getSystemClassificationBody());
            }
            if (((bitField0_ & 0x00000400) != 0)) {
                output.writeMessage(11, getSystemUserInfo());
            }
            // Unknown fields are written last so that data from fields this class does not declare
            // survives a parse-and-reserialize round trip.
            unknownFields.writeTo(output);
        }

        /**
         * Returns the exact byte count that writeTo produces. The result is cached in
         * memoizedSize, where -1 means not yet computed. The cache stays valid only while the
         * fields and bits are not changed after the first call.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            // Each present field costs one tag byte, plus a varint length, plus the sub-message's
            // own size. All field numbers here are 15 or below, so each tag fits in one byte. For
            // example, a message with only field 11 set to an empty body, and no unknown fields,
            // is 1 + 1 + 0 = 2 bytes.
            size = 0;
            if (((bitField0_ & 0x00000001) != 0)) {
                size += CodedOutputStream.computeMessageSize(1, getRemoteFileInfoBody());
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += CodedOutputStream.computeMessageSize(2, getRemoteReplyMsgInfoBody());
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                size += CodedOutputStream.computeMessageSize(3, getSystemGroupMsgTopBody());
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                size += CodedOutputStream.computeMessageSize(4, getRemoteVoiceCallBody());
            }
            if (((bitField0_ & 0x00000010) != 0)) {
                size += CodedOutputStream.computeMessageSize(5, getSystemGroupCurrencyOptBody());
            }
            if (((bitField0_ & 0x00000020) != 0)) {
                size += CodedOutputStream.computeMessageSize(6, getSystemQuickFunctionBody());
            }
            if (((bitField0_ & 0x00000040) != 0)) {
                size += CodedOutputStream.computeMessageSize(7, getSystemDelMsgSessionBody());
            }
            if (((bitField0_ & 0x00000080) != 0)) {
                size += CodedOutputStream.computeMessageSize(8, getSystemFriendAgreeBody());
            }
            if (((bitField0_ & 0x00000100) != 0)) {
                size += CodedOutputStream.computeMessageSize(9, getSystemMailBody());
            }
            if (((bitField0_ & 0x00000200) != 0)) {
                size += CodedOutputStream.computeMessageSize(10, getSystemClassificationBody());
            }
            if (((bitField0_ & 0x00000400) != 0)) {
                size += CodedOutputStream.computeMessageSize(11, getSystemUserInfo());
            }
            // Must match unknownFields.writeTo in writeTo, or the cached size will disagree with
            // the bytes actually written.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two messages are equal when every field has the same presence, every present field is
         * equal, and their unknown fields are equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other type is handed to the superclass comparison instead of being rejected
            // here.
            if (!(obj instanceof LKBusinessBody)) {
                return super.equals(obj);
            }
            LKBusinessBody other = (LKBusinessBody) obj;

            // Presence is compared before values. A field set to an empty body is therefore
            // unequal to an absent field, even though both getters return the same default
            // instance.
            if (hasRemoteFileInfoBody() != other.hasRemoteFileInfoBody()) return false;
            // Values are compared only when both sides have the field, because the presence check
            // above already returned false on any mismatch.
            if (hasRemoteFileInfoBody()) {
                if (!getRemoteFileInfoBody()
                        .equals(other.getRemoteFileInfoBody())) return false;
            }
            if (hasRemoteReplyMsgInfoBody() != other.hasRemoteReplyMsgInfoBody()) return false;
            if (hasRemoteReplyMsgInfoBody()) {
                if (!getRemoteReplyMsgInfoBody()
                        .equals(other.getRemoteReplyMsgInfoBody())) return false;
            }
            if (hasSystemGroupMsgTopBody() != other.hasSystemGroupMsgTopBody()) return false;
            if (hasSystemGroupMsgTopBody()) {
                if (!getSystemGroupMsgTopBody()
                        .equals(other.getSystemGroupMsgTopBody())) return false;
            }
            if (hasRemoteVoiceCallBody() != other.hasRemoteVoiceCallBody()) return false;
            if (hasRemoteVoiceCallBody()) {
                if (!getRemoteVoiceCallBody()
                        .equals(other.getRemoteVoiceCallBody())) return false;
            }
            if (hasSystemGroupCurrencyOptBody() != other.hasSystemGroupCurrencyOptBody()) return false;
            if (hasSystemGroupCurrencyOptBody()) {
                if (!getSystemGroupCurrencyOptBody()
                        .equals(other.getSystemGroupCurrencyOptBody())) return false;
            }
            if (hasSystemQuickFunctionBody() != other.hasSystemQuickFunctionBody()) return false;
            if (hasSystemQuickFunctionBody()) {
                if (!getSystemQuickFunctionBody()
                        .equals(other.getSystemQuickFunctionBody())) return false;
            }
            if (hasSystemDelMsgSessionBody() != other.hasSystemDelMsgSessionBody()) return false;
            if (hasSystemDelMsgSessionBody()) {
                if (!getSystemDelMsgSessionBody()
                        .equals(other.getSystemDelMsgSessionBody())) return false;
            }
            if (hasSystemFriendAgreeBody() != other.hasSystemFriendAgreeBody()) return false;
            if (hasSystemFriendAgreeBody()) {
                if (!getSystemFriendAgreeBody()
                        .equals(other.getSystemFriendAgreeBody())) return false;
            }
            if (hasSystemMailBody() != other.hasSystemMailBody()) return false;
            if (hasSystemMailBody()) {
                if (!getSystemMailBody()
                        .equals(other.getSystemMailBody())) return false;
            }
            if (hasSystemClassificationBody() != other.hasSystemClassificationBody()) return false;
            if (hasSystemClassificationBody()) {
                if (!getSystemClassificationBody()
                        .equals(other.getSystemClassificationBody())) return false;
            }
            if (hasSystemUserInfo() != other.hasSystemUserInfo()) return false;
            if (hasSystemUserInfo()) {
                if (!getSystemUserInfo()
                        .equals(other.getSystemUserInfo())) return false;
            }
            // Unknown fields take part in equality. Two messages with the same declared fields but
            // different unparsed extra data compare unequal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A cached value of 0 counts as not yet computed. A message whose hash really is 0 is
            // therefore rehashed on every call. Caching is only sound because a built message
            // never changes.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Mixing in the descriptor keeps messages of different types with the same field
            // contents from hashing alike.
            hash = (19 * hash) + getDescriptor().hashCode();
            // each present field mixes in its field number and its value
            if (hasRemoteFileInfoBody()) {
                // The field number goes in before the value, so the same submessage hashes
                // differently in slot 1 than in slot 2. With only this field present: 41*19 = 779,
                // plus the descriptor hash, times 37, plus 1, times 53, plus the value hash.
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getRemoteFileInfoBody().hashCode();
            }
            if (hasRemoteReplyMsgInfoBody()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + getRemoteReplyMsgInfoBody().hashCode();
            }
            if (hasSystemGroupMsgTopBody()) {
                hash = (37 * hash) + 3;
                hash = (53 * hash) + getSystemGroupMsgTopBody().hashCode();
            }
            if (hasRemoteVoiceCallBody()) {
                hash = (37 * hash) + 4;
                hash = (53 * hash) + getRemoteVoiceCallBody().hashCode();
            }
            if (hasSystemGroupCurrencyOptBody()) {
                hash = (37 * hash) + 5;
                hash = (53 * hash) + getSystemGroupCurrencyOptBody().hashCode();
            }
            if (hasSystemQuickFunctionBody()) {
                hash = (37 * hash) + 6;
                hash = (53 * hash) + getSystemQuickFunctionBody().hashCode();
            }
            if (hasSystemDelMsgSessionBody()) {
                hash = (37 * hash) + 7;
                hash = (53 * hash) + getSystemDelMsgSessionBody().hashCode();
            }
            if (hasSystemFriendAgreeBody()) {
                hash = (37 * hash) + 8;
                hash = (53 * hash) + getSystemFriendAgreeBody().hashCode();
            }
            if (hasSystemMailBody()) {
                hash = (37 * hash) + 9;
                hash = (53 * hash) + getSystemMailBody().hashCode();
            }
            if (hasSystemClassificationBody()) {
                hash = (37 * hash) + 10;
                hash = (53 * hash) + getSystemClassificationBody().hashCode();
            }
            if (hasSystemUserInfo()) {
                hash = (37 * hash) + 11;
                hash = (53 * hash) + getSystemUserInfo().hashCode();
            }
            // Unknown fields are part of the hash, so two messages with equal known fields but
            // different unparsed bytes hash apart.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Byte-source overloads throw InvalidProtocolBufferException when the bytes are malformed
         * or truncated.
         */
        public static LKBusinessBody parseFrom(java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is consulted only to resolve extensions. The plain overloads parse without
         * one.
         */
        public static LKBusinessBody parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LKBusinessBody parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LKBusinessBody parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LKBusinessBody parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LKBusinessBody parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LKBusinessBody parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Stream overloads report both read failures and malformed data through IOException.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LKBusinessBody parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream. Returns null when the stream is already at its end.
         */
        public static LKBusinessBody parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LKBusinessBody parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LKBusinessBody parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LKBusinessBody parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Every new builder, including one created for a parent, begins empty whatever the state
         * of this instance.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LKBusinessBody prototype) {
            // Starts from an empty builder and merges the prototype in. Fields absent from the
            // prototype stay absent.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The shared default has nothing to copy, so it gets a fresh empty builder without a
            // merge pass.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // A builder with a parent reports its changes to the enclosing builder that owns it.
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LKBusinessBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LKBusinessBody> parser() {
            return PARSER;
        }

        @Override
        public Parser<LKBusinessBody> getParserForType() {
            return PARSER;
        }

        @Override
        public LKBusinessBody getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable builder for LKBusinessBody. Each submessage field is kept either as a built
         * value or through a lazily created nested builder.
         *
         * Each field lives either in a plain message field or, once nested editing starts, in its
         * SingleFieldBuilderV3. When the nested builder is non-null, it is the source of truth.
         *
         * <pre>
         *业务消息body
         * </pre>
         *
         * Each body lives either in its plain field or, once a nested builder has been requested,
         * in its SingleFieldBuilderV3, never both at once.
         *
         * Each body lives in exactly one place at a time: the plain field until its field builder is
         * first requested, and the field builder after that. Every accessor checks the field builder
         * first for this reason.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LKBusinessBodyOrBuilder {
            // Presence bits: 0x100 mail body, 0x200 classification body, 0x400 user info.
            /**
             * Presence bits for the eleven submessage fields, 0x001 through 0x400, in the same
             * order as their field numbers.
             *
             * Presence bits for the message fields: 1 is the remote file info body, 2 the remote
             * reply info body, 4 the system group top body.
             *
             * Bit masks used in this builder: 0x20 for systemQuickFunctionBody, 0x10 for
             * systemGroupCurrencyOptBody and 0x08 for remoteVoiceCallBody. Each set, merge, clear and
             * builder request keeps its field's bit in step.
             *
             * Presence bits for the builder: 0x20 quick function, 0x40 del msg session, 0x80 friend
             * agree, 0x100 mail body. A field counts as set only by its bit, never by a non-null
             * reference.
             */
            private int bitField0_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> remoteFileInfoBodyBuilder_;
            private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder> remoteReplyMsgInfoBodyBuilder_;
            private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemGroupMsgTopBody.LkSystemGroupMsgTopBody, SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder, SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder> systemGroupMsgTopBodyBuilder_;
            private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    RemoteVoiceCallBody.LkRemoteVoiceCallBody, RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder, RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder> remoteVoiceCallBodyBuilder_;
            private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder> systemGroupCurrencyOptBodyBuilder_;
            private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;

            /**
             * Each sub-message lives in one of two places. It sits in the plain field below until a
             * nested builder is created, and from then on only in this field builder. Every accessor
             * checks which one is live.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder> systemQuickFunctionBodyBuilder_;
            private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder> systemDelMsgSessionBodyBuilder_;
            private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder> systemFriendAgreeBodyBuilder_;
            private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemMailBody.LkSystemMailBody, SystemMailBody.LkSystemMailBody.Builder, SystemMailBody.LkSystemMailBodyOrBuilder> systemMailBodyBuilder_;
            private SystemMailBody.LkSystemMailBody systemMailBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemClassificationBody.LkSystemClassificationBody, SystemClassificationBody.LkSystemClassificationBody.Builder, SystemClassificationBody.LkSystemClassificationBodyOrBuilder> systemClassificationBodyBuilder_;
            private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    SystemUserInfo.LkSystemUserInfo, SystemUserInfo.LkSystemUserInfo.Builder, SystemUserInfo.LkSystemUserInfoOrBuilder> systemUserInfoBuilder_;
            private SystemUserInfo.LkSystemUserInfo systemUserInfo_;

            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Reflection accessors are bound to the message and builder classes on first use,
                // not at class load.
                return internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LKBusinessBody.class,
                                Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When the library flag is set, every nested field builder is created at
                // construction instead of on first access.
                if (LKBusinessBody.alwaysUseFieldBuilders) {
                    getRemoteFileInfoBodyFieldBuilder();
                    getRemoteReplyMsgInfoBodyFieldBuilder();
                    getSystemGroupMsgTopBodyFieldBuilder();
                    getRemoteVoiceCallBodyFieldBuilder();
                    getSystemGroupCurrencyOptBodyFieldBuilder();
                    getSystemQuickFunctionBodyFieldBuilder();
                    getSystemDelMsgSessionBodyFieldBuilder();
                    getSystemFriendAgreeBodyFieldBuilder();
                    getSystemMailBodyFieldBuilder();
                    getSystemClassificationBodyFieldBuilder();
                    getSystemUserInfoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                // Library state, including unknown fields, is reset first. Each of the eleven
                // fields is then reset along with its presence bit.
                super.clear();
                // A field lives either in the plain reference or, once created, in its nested
                // field builder. It must be cleared through the builder when one exists, or the
                // old content would come back on build.
                if (remoteFileInfoBodyBuilder_ == null) {
                    remoteFileInfoBody_ = null;
                } else {
                    remoteFileInfoBodyBuilder_.clear();
                }
                // Clears presence bit 0x1 for remoteFileInfoBody. Each later field's mask doubles,
                // so the bit index is the field number minus one.
                bitField0_ = (bitField0_ & ~0x00000001);
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    remoteReplyMsgInfoBody_ = null;
                } else {
                    remoteReplyMsgInfoBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    systemGroupMsgTopBody_ = null;
                } else {
                    systemGroupMsgTopBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                if (remoteVoiceCallBodyBuilder_ == null) {
                    remoteVoiceCallBody_ = null;
                } else {
                    remoteVoiceCallBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                if (systemGroupCurrencyOptBodyBuilder_ == null) {
                    systemGroupCurrencyOptBody_ = null;
                } else {
                    systemGroupCurrencyOptBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000010);
                if (systemQuickFunctionBodyBuilder_ == null) {
                    systemQuickFunctionBody_ = null;
                } else {
                    systemQuickFunctionBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000020);
                if (systemDelMsgSessionBodyBuilder_ == null) {
                    systemDelMsgSessionBody_ = null;
                } else {
                    systemDelMsgSessionBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000040);
                if (systemFriendAgreeBodyBuilder_ == null) {
                    systemFriendAgreeBody_ = null;
                } else {
                    systemFriendAgreeBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000080);
                if (systemMailBodyBuilder_ == null) {
                    systemMailBody_ = null;
                } else {
                    systemMailBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000100);
                if (systemClassificationBodyBuilder_ == null) {
                    systemClassificationBody_ = null;
                } else {
                    systemClassificationBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000200);
                if (systemUserInfoBuilder_ == null) {
                    systemUserInfo_ = null;
                } else {
                    systemUserInfoBuilder_.clear();
                }
                // 0x400 is 1 << 10, the presence bit for field 11, systemUserInfo.
                bitField0_ = (bitField0_ & ~0x00000400);
                return this;
            }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return BusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor;
      }

      @Override
      public LKBusinessBody getDefaultInstanceForType() {
        return LKBusinessBody.getDefaultInstance();
      }

      @Override
      public LKBusinessBody build() {
        LKBusinessBody result = buildPartial();
        // The builder's own isInitialized returns true, so this check depends only on the result
        // message.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public LKBusinessBody buildPartial() {
        LKBusinessBody result = new LKBusinessBody(this);
        // Presence is copied bit by bit into a fresh mask, so the result marks a field present
        // only if it was copied here. A value left in a plain field without its bit is not carried
        // over.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) != 0) {
          // When a nested builder exists it holds the live value, so it takes precedence over the
          // plain field.
          if (remoteFileInfoBodyBuilder_ == null) {
            result.remoteFileInfoBody_ = remoteFileInfoBody_;
          } else {
            result.remoteFileInfoBody_ = remoteFileInfoBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000001;
        }
        if ((from_bitField0_ & 0x00000002) != 0) {
          if (remoteReplyMsgInfoBodyBuilder_ == null) {
            result.remoteReplyMsgInfoBody_ = remoteReplyMsgInfoBody_;
          } else {
            result.remoteReplyMsgInfoBody_ = remoteReplyMsgInfoBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000002;
        }
        if ((from_bitField0_ & 0x00000004) != 0) {
          if (systemGroupMsgTopBodyBuilder_ == null) {
            result.systemGroupMsgTopBody_ = systemGroupMsgTopBody_;
          } else {
            result.systemGroupMsgTopBody_ = systemGroupMsgTopBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000004;
        }
        if ((from_bitField0_ & 0x00000008) != 0) {
          if (remoteVoiceCallBodyBuilder_ == null) {
            result.remoteVoiceCallBody_ = remoteVoiceCallBody_;
          } else {
            result.remoteVoiceCallBody_ = remoteVoiceCallBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000008;
        }
        if ((from_bitField0_ & 0x00000010) != 0) {
          if (systemGroupCurrencyOptBodyBuilder_ == null) {
            result.systemGroupCurrencyOptBody_ = systemGroupCurrencyOptBody_;
          } else {
            result.systemGroupCurrencyOptBody_ = systemGroupCurrencyOptBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000010;
        }
        if ((from_bitField0_ & 0x00000020) != 0) {
          if (systemQuickFunctionBodyBuilder_ == null) {
            result.systemQuickFunctionBody_ = systemQuickFunctionBody_;
          } else {
            result.systemQuickFunctionBody_ = systemQuickFunctionBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000020;
        }
        if ((from_bitField0_ & 0x00000040) != 0) {
          if (systemDelMsgSessionBodyBuilder_ == null) {
            result.systemDelMsgSessionBody_ = systemDelMsgSessionBody_;
          } else {
            result.systemDelMsgSessionBody_ = systemDelMsgSessionBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000040;
        }
        if ((from_bitField0_ & 0x00000080) != 0) {
          if (systemFriendAgreeBodyBuilder_ == null) {
            result.systemFriendAgreeBody_ = systemFriendAgreeBody_;
          } else {
            result.systemFriendAgreeBody_ = systemFriendAgreeBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000080;
        }
        if ((from_bitField0_ & 0x00000100) != 0) {
          if (systemMailBodyBuilder_ == null) {
            result.systemMailBody_ = systemMailBody_;
          } else {
            result.systemMailBody_ = systemMailBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000100;
        }
        if ((from_bitField0_ & 0x00000200) != 0) {
          if (systemClassificationBodyBuilder_ == null) {
            result.systemClassificationBody_ = systemClassificationBody_;
          } else {
            result.systemClassificationBody_ = systemClassificationBodyBuilder_.build();
          }
          to_bitField0_ |= 0x00000200;
        }
        if ((from_bitField0_ & 0x00000400) != 0) {
          if (systemUserInfoBuilder_ == null) {
            result.systemUserInfo_ = systemUserInfo_;
          } else {
            result.systemUserInfo_ = systemUserInfoBuilder_.build();
          }
          to_bitField0_ |= 0x00000400;
        }
        // The message keeps the same bit positions as the builder, so hasX on the result matches
        // hasX on this builder.
        result.bitField0_ = to_bitField0_;
        // Marks this builder clean so the next change is again reported to any parent builder.
        onBuilt();
        return result;
      }

      /**
       * These overrides only delegate, narrowing the return type to Builder so calls can be
       * chained.
       */
      @Override
      public Builder clone() {
        return super.clone();
      }

      @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      @Override
      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Builder mergeFrom(Message other) {
        // Same type takes the direct field-by-field path. Any other message goes through the
        // reflective merge in the superclass.
        if (other instanceof LKBusinessBody) {
          return mergeFrom((LKBusinessBody) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(LKBusinessBody other) {
        // A reference check against the default instance, which has no field set, so merging it
        // would change nothing.
        if (other == LKBusinessBody.getDefaultInstance()) {
          return this;
        }
        // Only fields present in other are merged. Absent fields leave this builder's values
        // untouched.
        if (other.hasRemoteFileInfoBody()) {
          mergeRemoteFileInfoBody(other.getRemoteFileInfoBody());
        }
        if (other.hasRemoteReplyMsgInfoBody()) {
          mergeRemoteReplyMsgInfoBody(other.getRemoteReplyMsgInfoBody());
        }
        if (other.hasSystemGroupMsgTopBody()) {
          mergeSystemGroupMsgTopBody(other.getSystemGroupMsgTopBody());
        }
        if (other.hasRemoteVoiceCallBody()) {
          mergeRemoteVoiceCallBody(other.getRemoteVoiceCallBody());
        }
        if (other.hasSystemGroupCurrencyOptBody()) {
          mergeSystemGroupCurrencyOptBody(other.getSystemGroupCurrencyOptBody());
        }
        if (other.hasSystemQuickFunctionBody()) {
          mergeSystemQuickFunctionBody(other.getSystemQuickFunctionBody());
        }
        if (other.hasSystemDelMsgSessionBody()) {
          mergeSystemDelMsgSessionBody(other.getSystemDelMsgSessionBody());
        }
        if (other.hasSystemFriendAgreeBody()) {
          mergeSystemFriendAgreeBody(other.getSystemFriendAgreeBody());
        }
        if (other.hasSystemMailBody()) {
          mergeSystemMailBody(other.getSystemMailBody());
        }
        if (other.hasSystemClassificationBody()) {
          mergeSystemClassificationBody(other.getSystemClassificationBody());
        }
        if (other.hasSystemUserInfo()) {
          mergeSystemUserInfo(other.getSystemUserInfo());
        }
        // Unknown fields are kept, so fields this schema does not know survive a merge and later
        // re-serialization.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        LKBusinessBody parsedMessage = null;
        try {
          // Parses without the required-field check; build() applies that check later.
          parsedMessage = LKBusinessBody.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partly read message is captured before rethrowing, so the finally block can still
          // merge it. A cause that was an IOException is rethrown as that IOException.
          parsedMessage = (LKBusinessBody) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          // Whatever was parsed before a failure is still merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      @Override
      public boolean hasRemoteFileInfoBody() {
        // True whenever the field was set, even if it was set to a default-valued message.
        return ((bitField0_ & 0x00000001) != 0);
      }

      @Override
      public RemoteFileInfoBody.LkRemoteFileInfoBody getRemoteFileInfoBody() {
        // Never returns null: an unset field yields the default instance.
        if (remoteFileInfoBodyBuilder_ == null) {
          return remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : remoteFileInfoBody_;
        } else {
          return remoteFileInfoBodyBuilder_.getMessage();
        }
      }

      public Builder setRemoteFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody value) {
        if (remoteFileInfoBodyBuilder_ == null) {
          // Null is rejected only on the plain path. With a nested builder, the value goes to
          // setMessage instead.
          if (value == null) {
            throw new NullPointerException();
          }
          remoteFileInfoBody_ = value;
          onChanged();
        } else {
          remoteFileInfoBodyBuilder_.setMessage(value);
        }
        // The presence bit is set on both paths, after the value is stored.
        bitField0_ |= 0x00000001;
        return this;
      }

      public Builder setRemoteFileInfoBody(
          RemoteFileInfoBody.LkRemoteFileInfoBody.Builder builderForValue) {
        if (remoteFileInfoBodyBuilder_ == null) {
          // Built at once, so later changes to builderForValue do not show up in this field.
          remoteFileInfoBody_ = builderForValue.build();
          onChanged();
        } else {
          remoteFileInfoBodyBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }

            public LKBusinessBody.Builder mergeRemoteFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody value) {
                if (remoteFileInfoBodyBuilder_ == null) {
                    // A real merge happens only when the field is marked present and holds a
                    // non-default value; otherwise the incoming message is stored as is, so
                    // merging into an unset field behaves like a set.
                    if (((bitField0_ & 1) != 0) &&
                            remoteFileInfoBody_ != null &&
                            remoteFileInfoBody_ != RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance()) {
                        // buildPartial skips the initialization check, so a merge never throws
                        // here even if the combined message lacks required fields.
                        remoteFileInfoBody_ =
                                RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder(remoteFileInfoBody_).mergeFrom(value).buildPartial();
                    } else {
                        remoteFileInfoBody_ = value;
                    }
                    // onChanged is only needed on this path; when a field builder exists it
                    // reports changes through its parent link.
                    onChanged();
                } else {
                    remoteFileInfoBodyBuilder_.mergeFrom(value);
                }
                bitField0_ |= 1;
                return this;
            }

            public LKBusinessBody.Builder clearRemoteFileInfoBody() {
                if (remoteFileInfoBodyBuilder_ == null) {
                    remoteFileInfoBody_ = null;
                    onChanged();
                } else {
                    // Once a field builder exists it is kept and only emptied, so later edits keep
                    // the same parent link.
                    remoteFileInfoBodyBuilder_.clear();
                }
                // Clearing drops only bit 1; the other fields keep their presence.
                bitField0_ = (bitField0_ & ~1);
                return this;
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBody.Builder getRemoteFileInfoBodyBuilder() {
                // Asking for the nested builder marks the field present even if the caller never
                // writes to it, so hasRemoteFileInfoBody-style checks turn true from this point.
                bitField0_ |= 1;
                onChanged();
                return getRemoteFileInfoBodyFieldBuilder().getBuilder();
            }

            @Override
            public RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getRemoteFileInfoBodyOrBuilder() {
                if (remoteFileInfoBodyBuilder_ != null) {
                    return remoteFileInfoBodyBuilder_.getMessageOrBuilder();
                } else {
                    // An unset field reads as the default instance, never as null.
                    return remoteFileInfoBody_ == null ?
                            RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : remoteFileInfoBody_;
                }
            }

            /**
             * Creates the nested field builder on first use and hands the current value over to it.
             */
            private SingleFieldBuilderV3<
                    RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder>
            getRemoteFileInfoBodyFieldBuilder() {
                if (remoteFileInfoBodyBuilder_ == null) {
                    // The builder starts from the current value and is tied to this builder
                    // through getParentForChildren, so edits made through it reach this builder's
                    // change tracking.
                    remoteFileInfoBodyBuilder_ = new SingleFieldBuilderV3<
                            RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder>(
                            getRemoteFileInfoBody(),
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the value, so the plain field is nulled
                    // to leave one source of truth; every accessor checks the field builder first
                    // and only falls back to this field while no builder exists.
                    remoteFileInfoBody_ = null;
                }
                return remoteFileInfoBodyBuilder_;
            }

            @Override
            public boolean hasRemoteReplyMsgInfoBody() {
                // Presence comes from bit 2, not from the field being non-null; the field is null
                // whenever a field builder exists, even when a value is set.
                return ((bitField0_ & 2) != 0);
            }

            @Override
            public RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody getRemoteReplyMsgInfoBody() {
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    return remoteReplyMsgInfoBody_ == null ? RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.getDefaultInstance() : remoteReplyMsgInfoBody_;
                } else {
                    return remoteReplyMsgInfoBodyBuilder_.getMessage();
                }
            }

            public LKBusinessBody.Builder setRemoteReplyMsgInfoBody(RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody value) {
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    // Null is rejected before any state changes, so a failed call leaves the
                    // presence bit untouched.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    remoteReplyMsgInfoBody_ = value;
                    onChanged();
                } else {
                    remoteReplyMsgInfoBodyBuilder_.setMessage(value);
                }
                bitField0_ |= 2;
                return this;
            }

            public LKBusinessBody.Builder setRemoteReplyMsgInfoBody(
                    RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder builderForValue) {
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    // build() is used here rather than buildPartial(), so a builder whose value is
                    // not fully initialized fails at this call.
                    remoteReplyMsgInfoBody_ = builderForValue.build();
                    onChanged();
                } else {
                    remoteReplyMsgInfoBodyBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 2;
                return this;
            }

            public LKBusinessBody.Builder mergeRemoteReplyMsgInfoBody(RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody value) {
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    // Same merge rule as the file info field: merge only into a present,
                    // non-default value, else store the incoming message directly.
                    if (((bitField0_ & 2) != 0) &&
                            remoteReplyMsgInfoBody_ != null &&
                            remoteReplyMsgInfoBody_ != RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.getDefaultInstance()) {
                        remoteReplyMsgInfoBody_ =
                                RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.newBuilder(remoteReplyMsgInfoBody_).mergeFrom(value).buildPartial();
                    } else {
                        remoteReplyMsgInfoBody_ = value;
                    }
                    onChanged();
                } else {
                    remoteReplyMsgInfoBodyBuilder_.mergeFrom(value);
                }
                bitField0_ |= 2;
                return this;
            }

            public LKBusinessBody.Builder clearRemoteReplyMsgInfoBody() {
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    remoteReplyMsgInfoBody_ = null;
                    onChanged();
                } else {
                    remoteReplyMsgInfoBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~2);
                return this;
            }

            public RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder getRemoteReplyMsgInfoBodyBuilder() {
                // Asking for the nested builder marks the field present even if nothing is written
                // to it.
                bitField0_ |= 2;
                onChanged();
                return getRemoteReplyMsgInfoBodyFieldBuilder().getBuilder();
            }

            @Override
            public RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder getRemoteReplyMsgInfoBodyOrBuilder() {
                if (remoteReplyMsgInfoBodyBuilder_ != null) {
                    return remoteReplyMsgInfoBodyBuilder_.getMessageOrBuilder();
                } else {
                    return remoteReplyMsgInfoBody_ == null ?
                            RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.getDefaultInstance() : remoteReplyMsgInfoBody_;
                }
            }

            /**
             * Creates the nested field builder on first use and hands the current value over to it.
             */
            private SingleFieldBuilderV3<
                    RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder>
            getRemoteReplyMsgInfoBodyFieldBuilder() {
                if (remoteReplyMsgInfoBodyBuilder_ == null) {
                    remoteReplyMsgInfoBodyBuilder_ = new SingleFieldBuilderV3<
                            RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder>(
                            getRemoteReplyMsgInfoBody(),
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the value, so the plain field is nulled;
                    // every accessor for this field checks the builder first.
                    remoteReplyMsgInfoBody_ = null;
                }
                return remoteReplyMsgInfoBodyBuilder_;
            }

            @Override
            public boolean hasSystemGroupMsgTopBody() {
                return ((bitField0_ & 4) != 0);
            }

            @Override
            public SystemGroupMsgTopBody.LkSystemGroupMsgTopBody getSystemGroupMsgTopBody() {
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    return systemGroupMsgTopBody_ == null ? SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.getDefaultInstance() : systemGroupMsgTopBody_;
                } else {
                    return systemGroupMsgTopBodyBuilder_.getMessage();
                }
            }

            public LKBusinessBody.Builder setSystemGroupMsgTopBody(SystemGroupMsgTopBody.LkSystemGroupMsgTopBody value) {
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    systemGroupMsgTopBody_ = value;
                    onChanged();
                } else {
                    systemGroupMsgTopBodyBuilder_.setMessage(value);
                }
                bitField0_ |= 4;
                return this;
            }

            public LKBusinessBody.Builder setSystemGroupMsgTopBody(
                    SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder builderForValue) {
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    systemGroupMsgTopBody_ = builderForValue.build();
                    onChanged();
                } else {
                    systemGroupMsgTopBodyBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 4;
                return this;
            }

            public LKBusinessBody.Builder mergeSystemGroupMsgTopBody(SystemGroupMsgTopBody.LkSystemGroupMsgTopBody value) {
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    // Same merge rule as the other fields: merge only into a present, non-default
                    // value, else store the incoming message directly.
                    if (((bitField0_ & 4) != 0) &&
                            systemGroupMsgTopBody_ != null &&
                            systemGroupMsgTopBody_ != SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.getDefaultInstance()) {
                        systemGroupMsgTopBody_ =
                                SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.newBuilder(systemGroupMsgTopBody_).mergeFrom(value).buildPartial();
                    } else {
                        systemGroupMsgTopBody_ = value;
                    }
                    onChanged();
                } else {
                    systemGroupMsgTopBodyBuilder_.mergeFrom(value);
                }
                bitField0_ |= 4;
                return this;
            }

            public LKBusinessBody.Builder clearSystemGroupMsgTopBody() {
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    systemGroupMsgTopBody_ = null;
                    onChanged();
                } else {
                    systemGroupMsgTopBodyBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~4);
                return this;
            }

            public SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder getSystemGroupMsgTopBodyBuilder() {
                // Asking for the nested builder marks the field present even if nothing is written
                // to it.
                bitField0_ |= 4;
                onChanged();
                return getSystemGroupMsgTopBodyFieldBuilder().getBuilder();
            }

            @Override
            public SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder getSystemGroupMsgTopBodyOrBuilder() {
                if (systemGroupMsgTopBodyBuilder_ != null) {
                    return systemGroupMsgTopBodyBuilder_.getMessageOrBuilder();
                } else {
                    return systemGroupMsgTopBody_ == null ?
                            SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.getDefaultInstance() : systemGroupMsgTopBody_;
                }
            }

            /**
             * Creates the nested field builder on first use and hands the current value over to it.
             */
            private SingleFieldBuilderV3<
                    SystemGroupMsgTopBody.LkSystemGroupMsgTopBody, SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder, SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder>
            getSystemGroupMsgTopBodyFieldBuilder() {
                if (systemGroupMsgTopBodyBuilder_ == null) {
                    systemGroupMsgTopBodyBuilder_ = new SingleFieldBuilderV3<
                            SystemGroupMsgTopBody.LkSystemGroupMsgTopBody, SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder, SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder>(
                            getSystemGroupMsgTopBody(),
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the value, so the plain field is nulled;
                    // every accessor for this field checks the builder first.
                    systemGroupMsgTopBody_ = null;
                }
                return systemGroupMsgTopBodyBuilder_;
            }

      /**
       * <pre>
       *远程语音拨打
       * </pre>
       *
       * @return Whether the remoteVoiceCallBody field is set.
       */
      @Override
      public boolean hasRemoteVoiceCallBody() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       *
       * @return The remoteVoiceCallBody.
       */
      @Override
      public RemoteVoiceCallBody.LkRemoteVoiceCallBody getRemoteVoiceCallBody() {
        if (remoteVoiceCallBodyBuilder_ == null) {
          return remoteVoiceCallBody_ == null ? RemoteVoiceCallBody.LkRemoteVoiceCallBody.getDefaultInstance() : remoteVoiceCallBody_;
        } else {
          return remoteVoiceCallBodyBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      public Builder setRemoteVoiceCallBody(RemoteVoiceCallBody.LkRemoteVoiceCallBody value) {
        if (remoteVoiceCallBodyBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          remoteVoiceCallBody_ = value;
          onChanged();
        } else {
          remoteVoiceCallBodyBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      public Builder setRemoteVoiceCallBody(
              RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder builderForValue) {
        if (remoteVoiceCallBodyBuilder_ == null) {
          remoteVoiceCallBody_ = builderForValue.build();
          onChanged();
        } else {
          remoteVoiceCallBodyBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      public Builder mergeRemoteVoiceCallBody(RemoteVoiceCallBody.LkRemoteVoiceCallBody value) {
        if (remoteVoiceCallBodyBuilder_ == null) {
          if (((bitField0_ & 0x00000008) != 0) &&
                  remoteVoiceCallBody_ != null &&
                  remoteVoiceCallBody_ != RemoteVoiceCallBody.LkRemoteVoiceCallBody.getDefaultInstance()) {
            remoteVoiceCallBody_ = RemoteVoiceCallBody.LkRemoteVoiceCallBody.newBuilder(remoteVoiceCallBody_).mergeFrom(value).buildPartial();
          } else {
            remoteVoiceCallBody_ = value;
          }
          onChanged();
        } else {
          remoteVoiceCallBodyBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      public Builder clearRemoteVoiceCallBody() {
        if (remoteVoiceCallBodyBuilder_ == null) {
          remoteVoiceCallBody_ = null;
          onChanged();
        } else {
          remoteVoiceCallBodyBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      public RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder getRemoteVoiceCallBodyBuilder() {
        // Like the currency field, requesting this builder marks remoteVoiceCallBody present.
        bitField0_ |= 0x00000008;
        onChanged();
        return getRemoteVoiceCallBodyFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      @Override
      public RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder getRemoteVoiceCallBodyOrBuilder() {
        if (remoteVoiceCallBodyBuilder_ != null) {
          return remoteVoiceCallBodyBuilder_.getMessageOrBuilder();
        } else {
          return remoteVoiceCallBody_ == null ?
                  RemoteVoiceCallBody.LkRemoteVoiceCallBody.getDefaultInstance() : remoteVoiceCallBody_;
        }
      }
      /**
       * <pre>
       *远程语音拨打
       * </pre>
       */
      private SingleFieldBuilderV3<
              RemoteVoiceCallBody.LkRemoteVoiceCallBody, RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder, RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder>
      getRemoteVoiceCallBodyFieldBuilder() {
        // Same one-time switch as getSystemGroupCurrencyOptBodyFieldBuilder(): the field builder
        // is created once, and the plain field is then nulled.
        if (remoteVoiceCallBodyBuilder_ == null) {
          remoteVoiceCallBodyBuilder_ = new SingleFieldBuilderV3<
                  RemoteVoiceCallBody.LkRemoteVoiceCallBody, RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder, RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder>(
                  getRemoteVoiceCallBody(),
                  getParentForChildren(),
                  isClean());
          remoteVoiceCallBody_ = null;
        }
        return remoteVoiceCallBodyBuilder_;
      }

      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       *
       * @return Whether the systemGroupCurrencyOptBody field is set.
       */
      @Override
      public boolean hasSystemGroupCurrencyOptBody() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       *
       * @return The systemGroupCurrencyOptBody.
       */
      @Override
      public SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody getSystemGroupCurrencyOptBody() {
        if (systemGroupCurrencyOptBodyBuilder_ == null) {
          return systemGroupCurrencyOptBody_ == null ? SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.getDefaultInstance() : systemGroupCurrencyOptBody_;
        } else {
          return systemGroupCurrencyOptBodyBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      public Builder setSystemGroupCurrencyOptBody(SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody value) {
        if (systemGroupCurrencyOptBodyBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          systemGroupCurrencyOptBody_ = value;
          onChanged();
        } else {
          systemGroupCurrencyOptBodyBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      public Builder setSystemGroupCurrencyOptBody(
              SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder builderForValue) {
        if (systemGroupCurrencyOptBodyBuilder_ == null) {
          systemGroupCurrencyOptBody_ = builderForValue.build();
          onChanged();
        } else {
          systemGroupCurrencyOptBodyBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      public Builder mergeSystemGroupCurrencyOptBody(SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody value) {
        if (systemGroupCurrencyOptBodyBuilder_ == null) {
          if (((bitField0_ & 0x00000010) != 0) &&
                  systemGroupCurrencyOptBody_ != null &&
                  systemGroupCurrencyOptBody_ != SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.getDefaultInstance()) {
            systemGroupCurrencyOptBody_ = SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.newBuilder(systemGroupCurrencyOptBody_).mergeFrom(value).buildPartial();
          } else {
            systemGroupCurrencyOptBody_ = value;
          }
          onChanged();
        } else {
          systemGroupCurrencyOptBodyBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      public Builder clearSystemGroupCurrencyOptBody() {
        // After this, the getter returns the default instance and hasSystemGroupCurrencyOptBody()
        // returns false.
        if (systemGroupCurrencyOptBodyBuilder_ == null) {
          systemGroupCurrencyOptBody_ = null;
          onChanged();
        } else {
          systemGroupCurrencyOptBodyBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      public SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder getSystemGroupCurrencyOptBodyBuilder() {
        // Requesting the nested builder marks the field present even if the caller never edits it.
        bitField0_ |= 0x00000010;
        onChanged();
        return getSystemGroupCurrencyOptBodyFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      @Override
      public SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder getSystemGroupCurrencyOptBodyOrBuilder() {
        // When a field builder exists, the returned view reflects edits that have not been built
        // yet.
        if (systemGroupCurrencyOptBodyBuilder_ != null) {
          return systemGroupCurrencyOptBodyBuilder_.getMessageOrBuilder();
        } else {
          return systemGroupCurrencyOptBody_ == null ?
                  SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.getDefaultInstance() : systemGroupCurrencyOptBody_;
        }
      }
      /**
       * <pre>
       *代币转发及群红包
       * </pre>
       */
      private SingleFieldBuilderV3<
              SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder>
      getSystemGroupCurrencyOptBodyFieldBuilder() {
        if (systemGroupCurrencyOptBodyBuilder_ == null) {
          // Seeded with the current value, or the default instance when unset, so existing content
          // carries over into the nested builder.
          systemGroupCurrencyOptBodyBuilder_ = new SingleFieldBuilderV3<
                  SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder>(
                  getSystemGroupCurrencyOptBody(),
                  getParentForChildren(),
                  isClean());
          // Dropped so the field builder is the only copy. From here on, reads and writes go
          // through systemGroupCurrencyOptBodyBuilder_.
          systemGroupCurrencyOptBody_ = null;
        }
        return systemGroupCurrencyOptBodyBuilder_;
      }

      /**
       * <pre>
       *系统快捷功能信息
       * </pre>
       *
       * @return Whether the systemQuickFunctionBody field is set.
       */
      @Override
      public boolean hasSystemQuickFunctionBody() {
        // Presence comes from the bit alone, not from whether the stored message is null or equals
        // the default.
        return ((bitField0_ & 0x00000020) != 0);
      }
      /**
       * <pre>
       *系统快捷功能信息
       * </pre>
       *
       * @return The systemQuickFunctionBody.
       */
      @Override
      public SystemQuickFunctionBody.LkSystemQuickFunctionBody getSystemQuickFunctionBody() {
        if (systemQuickFunctionBodyBuilder_ == null) {
          // Never returns null. An unset or cleared field reads as the default instance.
          return systemQuickFunctionBody_ == null ? SystemQuickFunctionBody.LkSystemQuickFunctionBody.getDefaultInstance() : systemQuickFunctionBody_;
        } else {
          return systemQuickFunctionBodyBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       *系统快捷功能信息
       * </pre>
       */
      public Builder setSystemQuickFunctionBody(SystemQuickFunctionBody.LkSystemQuickFunctionBody value) {
        // Null is rejected before any field or presence bit changes, so a failed call leaves the
        // builder as it was.
        if (systemQuickFunctionBodyBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          systemQuickFunctionBody_ = value;
          onChanged();
        } else {
          systemQuickFunctionBodyBuilder_.setMessage(value);
        }
        // The bit is set in both branches, so a set always marks the field present.
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <pre>
       *系统快捷功能信息
       * </pre>
       */
      public Builder setSystemQuickFunctionBody(
              SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder builderForValue) {
        if (systemQuickFunctionBodyBuilder_ == null) {
          // build() takes a snapshot, so later edits to builderForValue are not seen here.
          systemQuickFunctionBody_ = builderForValue.build();
          onChanged();
        } else {
          systemQuickFunctionBodyBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <pre>
       *系统快捷功能信息
       * </pre>
       */
      public Builder mergeSystemQuickFunctionBody(SystemQuickFunctionBody.LkSystemQuickFunctionBody value) {
        if (systemQuickFunctionBodyBuilder_ == null) {
          // A field-by-field merge happens only when a value is already present. The default check
          // compares references, so a distinct message that merely equals the default still takes
          // the merge path.
          if (((bitField0_ & 0x00000020) != 0) &&
                  systemQuickFunctionBody_ != null &&
                  systemQuickFunctionBody_ != SystemQuickFunctionBody.LkSystemQuickFunctionBody.getDefaultInstance()) {
            // buildPartial() does not check initialization, so the merge cannot fail on an
            // incomplete result.
            systemQuickFunctionBody_ = SystemQuickFunctionBody.LkSystemQuickFunctionBody.newBuilder(systemQuickFunctionBody_).mergeFrom(value).buildPartial();
          } else {
            // With nothing to merge into, the incoming message is stored as is. Merging into an
            // unset field therefore acts like a set.
            systemQuickFunctionBody_ = value;
          }
          onChanged();
        } else {
          // In builder mode the field builder does the merge and reports the change itself, so
          // onChanged() is not called here.
          systemQuickFunctionBodyBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
		
	    public Builder clearSystemQuickFunctionBody() {
	        if (systemQuickFunctionBodyBuilder_ == null) {
	          systemQuickFunctionBody_ = null;
	          onChanged();
	        } else {
	          systemQuickFunctionBodyBuilder_.clear();
	        }
	        // The bit is cleared in both storage modes. Without it, has-checks would still report
	        // the field after clear.
	        bitField0_ = (bitField0_ & ~0x00000020);
	        return this;
	      }

		
		public SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder getSystemQuickFunctionBodyBuilder() {
	        // Asking for the nested builder marks the field present even if nothing is ever set on
	        // it. A later hasSystemQuickFunctionBody() and serialization will treat it as set.
	        bitField0_ |= 0x00000020;
	        onChanged();
	        return getSystemQuickFunctionBodyFieldBuilder().getBuilder();
	      }

		
		@Override
		public SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder getSystemQuickFunctionBodyOrBuilder() {
	        if (systemQuickFunctionBodyBuilder_ != null) {
	          return systemQuickFunctionBodyBuilder_.getMessageOrBuilder();
	        } else {
	          // When no builder exists and the field is unset, the default instance is returned,
	          // so callers never receive null.
	          return systemQuickFunctionBody_ == null ?
	              SystemQuickFunctionBody.LkSystemQuickFunctionBody.getDefaultInstance() : systemQuickFunctionBody_;
	        }
	      }

	    private com.google.protobuf.SingleFieldBuilderV3<
	        SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder>
	        getSystemQuickFunctionBodyFieldBuilder() {
	        if (systemQuickFunctionBodyBuilder_ == null) {
	          // The builder starts from the current value, or the default instance when unset. The
	          // parent and isClean() let edits made through the nested builder reach onChanged()
	          // on this builder.
	          systemQuickFunctionBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
	              SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder>(
	                  getSystemQuickFunctionBody(),
	                  getParentForChildren(),
	                  isClean());
	          // From here on the field builder holds the value, so the plain field is nulled.
	          // Every getter checks the builder first, so a stale copy here would never be read,
	          // only mislead.
	          systemQuickFunctionBody_ = null;
	        }
	        return systemQuickFunctionBodyBuilder_;
	      }

		@Override
		public boolean hasSystemDelMsgSessionBody() {
	        // Presence comes only from bit 0x40. getSystemDelMsgSessionBody() never returns null,
	        // so it cannot answer this.
	        return ((bitField0_ & 0x00000040) != 0);
	      }

	    @Override
	    public SystemDelMsgSessionBody.LkSystemDelMsgSessionBody getSystemDelMsgSessionBody() {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // An unset field yields the default instance rather than null. Callers must use
	          // hasSystemDelMsgSessionBody() to tell unset from empty.
	          return systemDelMsgSessionBody_ == null ? SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance() : systemDelMsgSessionBody_;
	        } else {
	          return systemDelMsgSessionBodyBuilder_.getMessage();
	        }
	      }

	    public Builder setSystemDelMsgSessionBody(SystemDelMsgSessionBody.LkSystemDelMsgSessionBody value) {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // Null is rejected here only in plain-field mode. Once a field builder exists, the
	          // value goes straight to setMessage.
	          if (value == null) {
	            throw new NullPointerException();
	          }
	          systemDelMsgSessionBody_ = value;
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.setMessage(value);
	        }
	        bitField0_ |= 0x00000040;
	        return this;
	      }

	    public Builder setSystemDelMsgSessionBody(
	        SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder builderForValue) {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // The value is built once, now. Later edits to builderForValue are not seen by this
	          // builder.
	          systemDelMsgSessionBody_ = builderForValue.build();
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.setMessage(builderForValue.build());
	        }
	        bitField0_ |= 0x00000040;
	        return this;
	      }

	    public Builder mergeSystemDelMsgSessionBody(SystemDelMsgSessionBody.LkSystemDelMsgSessionBody value) {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // Merge field by field only when the field is marked present and holds a real value.
	          // The default instance is compared by identity, so a distinct empty instance still
	          // goes down the merge path.
	          if (((bitField0_ & 0x00000040) != 0) &&
	            systemDelMsgSessionBody_ != null &&
	            systemDelMsgSessionBody_ != SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance()) {
	            // buildPartial keeps the merged value without requiring its required fields to be
	            // set.
	            systemDelMsgSessionBody_ = SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.newBuilder(systemDelMsgSessionBody_).mergeFrom(value).buildPartial();
	          } else {
	            // When nothing is present, merging simply adopts the incoming message, and that
	            // object is now shared with the caller.
	            systemDelMsgSessionBody_ = value;
	          }
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.mergeFrom(value);
	        }
	        bitField0_ |= 0x00000040;
	        return this;
	      }

	    public Builder clearSystemDelMsgSessionBody() {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          systemDelMsgSessionBody_ = null;
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.clear();
	        }
	        // Dropping bit 0x40 is what makes the field count as absent again.
	        bitField0_ = (bitField0_ & ~0x00000040);
	        return this;
	      }

	    public SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder getSystemDelMsgSessionBodyBuilder() {
	        // Sets presence before handing out the nested builder, even if it is never modified.
	        bitField0_ |= 0x00000040;
	        onChanged();
	        return getSystemDelMsgSessionBodyFieldBuilder().getBuilder();
	      }

	    @Override
	    public SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder getSystemDelMsgSessionBodyOrBuilder() {
	        if (systemDelMsgSessionBodyBuilder_ != null) {
	          return systemDelMsgSessionBodyBuilder_.getMessageOrBuilder();
	        } else {
	          return systemDelMsgSessionBody_ == null ?
	              SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance() : systemDelMsgSessionBody_;
	        }
	      }

	    private com.google.protobuf.SingleFieldBuilderV3<
	        SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder>
	        getSystemDelMsgSessionBodyFieldBuilder() {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          systemDelMsgSessionBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
	              SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder>(
	                  getSystemDelMsgSessionBody(),
	                  getParentForChildren(),
	                  isClean());
	          // Same hand-off as the quick function field: the builder now owns the value.
	          systemDelMsgSessionBody_ = null;
	        }
	        return systemDelMsgSessionBodyBuilder_;
	      }

		@Override
		public boolean hasSystemFriendAgreeBody() {
	        // Presence is bit 0x80 alone.
	        return ((bitField0_ & 0x00000080) != 0);
	      }

	    @Override
	    public SystemFriendAgreeBody.LkSystemFriendAgreeBody getSystemFriendAgreeBody() {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          return systemFriendAgreeBody_ == null ? SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance() : systemFriendAgreeBody_;
	        } else {
	          return systemFriendAgreeBodyBuilder_.getMessage();
	        }
	      }

	    public Builder setSystemFriendAgreeBody(SystemFriendAgreeBody.LkSystemFriendAgreeBody value) {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          if (value == null) {
	            throw new NullPointerException();
	          }
	          systemFriendAgreeBody_ = value;
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.setMessage(value);
	        }
	        bitField0_ |= 0x00000080;
	        return this;
	      }

	    public Builder setSystemFriendAgreeBody(
	        SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder builderForValue) {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          systemFriendAgreeBody_ = builderForValue.build();
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.setMessage(builderForValue.build());
	        }
	        bitField0_ |= 0x00000080;
	        return this;
	      }

	    public Builder mergeSystemFriendAgreeBody(SystemFriendAgreeBody.LkSystemFriendAgreeBody value) {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          if (((bitField0_ & 0x00000080) != 0) &&
	            systemFriendAgreeBody_ != null &&
	            systemFriendAgreeBody_ != SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance()) {
	            // Merges only into an existing non-default value, otherwise it replaces.
	            systemFriendAgreeBody_ = SystemFriendAgreeBody.LkSystemFriendAgreeBody.newBuilder(systemFriendAgreeBody_).mergeFrom(value).buildPartial();
	          } else {
	            systemFriendAgreeBody_ = value;
	          }
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.mergeFrom(value);
	        }
	        bitField0_ |= 0x00000080;
	        return this;
	      }

	    public Builder clearSystemFriendAgreeBody() {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          systemFriendAgreeBody_ = null;
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.clear();
	        }
	        // Clears bit 0x80 in either storage mode.
	        bitField0_ = (bitField0_ & ~0x00000080);
	        return this;
	      }

	    public SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder getSystemFriendAgreeBodyBuilder() {
	        // Marks friend-agree present on request of its builder alone.
	        bitField0_ |= 0x00000080;
	        onChanged();
	        return getSystemFriendAgreeBodyFieldBuilder().getBuilder();
	      }

	    @Override
	    public SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder getSystemFriendAgreeBodyOrBuilder() {
	        if (systemFriendAgreeBodyBuilder_ != null) {
	          return systemFriendAgreeBodyBuilder_.getMessageOrBuilder();
	        } else {
	          return systemFriendAgreeBody_ == null ?
	              SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance() : systemFriendAgreeBody_;
	        }
	      }

	    private com.google.protobuf.SingleFieldBuilderV3<
	        SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder>
	        getSystemFriendAgreeBodyFieldBuilder() {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          systemFriendAgreeBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
	              SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder>(
	                  getSystemFriendAgreeBody(),
	                  getParentForChildren(),
	                  isClean());
	          // Same hand-off: the friend-agree value now lives only in the field builder.
	          systemFriendAgreeBody_ = null;
	        }
	        return systemFriendAgreeBodyBuilder_;
	      }

	    @Override
	    public boolean hasSystemMailBody() {
	        // Presence is bit 0x100 alone.
	        return ((bitField0_ & 0x00000100) != 0);
	      }

	    @Override
	    public SystemMailBody.LkSystemMailBody getSystemMailBody() {
	        if (systemMailBodyBuilder_ == null) {
	          return systemMailBody_ == null ? SystemMailBody.LkSystemMailBody.getDefaultInstance() : systemMailBody_;
	        } else {
	          return systemMailBodyBuilder_.getMessage();
	        }
	      }

	    public Builder setSystemMailBody(SystemMailBody.LkSystemMailBody value) {
	        if (systemMailBodyBuilder_ == null) {
	          // Null is refused only while no field builder exists.
	          if (value == null) {
	            throw new NullPointerException();
	          }
	          systemMailBody_ = value;
	          onChanged();
	        } else {
	          systemMailBodyBuilder_.setMessage(value);
	        }
	        bitField0_ |= 0x00000100;
	        return this;
	      }

      public Builder setSystemMailBody(
          SystemMailBody.LkSystemMailBody.Builder builderForValue) {
        if (systemMailBodyBuilder_ == null) {
          systemMailBody_ = builderForValue.build();
          // The plain-field path must notify the parent here. On the field builder path, the field
          // builder reports changes through the parent it was given when it was created.
          onChanged();
        } else {
          systemMailBodyBuilder_.setMessage(builderForValue.build());
        }
        // The presence bit is set on both paths. Without it, hasSystemMailBody() would stay false
        // even though a value is stored.
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder mergeSystemMailBody(SystemMailBody.LkSystemMailBody value) {
        if (systemMailBodyBuilder_ == null) {
          // Fields are combined only when one is already present and holds a real value. If the
          // field is unset, null or the shared default instance, the incoming value simply
          // replaces it. This avoids building a copy of an empty message.
          if (((bitField0_ & 0x00000100) != 0) &&
              systemMailBody_ != null &&
              systemMailBody_ != SystemMailBody.LkSystemMailBody.getDefaultInstance()) {
            // buildPartial skips the initialization check, so a merge never throws for missing
            // required fields.
            systemMailBody_ =
              SystemMailBody.LkSystemMailBody.newBuilder(systemMailBody_).mergeFrom(value).buildPartial();
          } else {
            systemMailBody_ = value;
          }
          onChanged();
        } else {
          systemMailBodyBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder clearSystemMailBody() {
        if (systemMailBodyBuilder_ == null) {
          systemMailBody_ = null;
          onChanged();
        } else {
          systemMailBodyBuilder_.clear();
        }
        // Clearing drops the presence bit. If a field builder exists, it is kept and reset rather
        // than discarded.
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      public SystemMailBody.LkSystemMailBody.Builder getSystemMailBodyBuilder() {
        // Asking for the nested builder marks the field present even if the caller never edits it.
        // hasSystemMailBody() turns true at this point.
        bitField0_ |= 0x00000100;
        onChanged();
        return getSystemMailBodyFieldBuilder().getBuilder();
      }
      @Override
      public SystemMailBody.LkSystemMailBodyOrBuilder getSystemMailBodyOrBuilder() {
        if (systemMailBodyBuilder_ != null) {
          return systemMailBodyBuilder_.getMessageOrBuilder();
        } else {
          // Never returns null. An unset field reads as the default instance.
          return systemMailBody_ == null ?
              SystemMailBody.LkSystemMailBody.getDefaultInstance() : systemMailBody_;
        }
      }
      private com.google.protobuf.SingleFieldBuilderV3<
          SystemMailBody.LkSystemMailBody, SystemMailBody.LkSystemMailBody.Builder, SystemMailBody.LkSystemMailBodyOrBuilder>
          getSystemMailBodyFieldBuilder() {
        if (systemMailBodyBuilder_ == null) {
          systemMailBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              SystemMailBody.LkSystemMailBody, SystemMailBody.LkSystemMailBody.Builder, SystemMailBody.LkSystemMailBodyOrBuilder>(
                  getSystemMailBody(),
                  getParentForChildren(),
                  isClean());
          // The field builder now owns the value. The plain field is cleared so a stale copy
          // cannot be read or merged later. Any code that writes systemMailBody_ after this point
          // is ignored by the accessors.
          systemMailBody_ = null;
        }
        return systemMailBodyBuilder_;
      }

      @Override
      public boolean hasSystemClassificationBody() {
        // Presence comes from the bit alone, not from whether a value object exists. An unset
        // field still reads as the default instance.
        return ((bitField0_ & 0x00000200) != 0);
      }
      @Override
      public SystemClassificationBody.LkSystemClassificationBody getSystemClassificationBody() {
        if (systemClassificationBodyBuilder_ == null) {
          // Never null: an unset field yields the default instance.
          return systemClassificationBody_ == null ? SystemClassificationBody.LkSystemClassificationBody.getDefaultInstance() : systemClassificationBody_;
        } else {
          return systemClassificationBodyBuilder_.getMessage();
        }
      }
      public Builder setSystemClassificationBody(SystemClassificationBody.LkSystemClassificationBody value) {
        if (systemClassificationBodyBuilder_ == null) {
          // Null is rejected explicitly only on the plain-field path.
          if (value == null) {
            throw new NullPointerException();
          }
          systemClassificationBody_ = value;
          onChanged();
        } else {
          systemClassificationBodyBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      /**
       * build() enforces initialization on the supplied builder, unlike the buildPartial used when
       * merging.
       */
      public Builder setSystemClassificationBody(
          SystemClassificationBody.LkSystemClassificationBody.Builder builderForValue) {
        if (systemClassificationBodyBuilder_ == null) {
          systemClassificationBody_ = builderForValue.build();
          onChanged();
        } else {
          systemClassificationBodyBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      public Builder mergeSystemClassificationBody(SystemClassificationBody.LkSystemClassificationBody value) {
        if (systemClassificationBodyBuilder_ == null) {
          // Combines with the existing value only when the field is present and neither null nor
          // the default instance. Otherwise the argument replaces it.
          if (((bitField0_ & 0x00000200) != 0) &&
              systemClassificationBody_ != null &&
              systemClassificationBody_ != SystemClassificationBody.LkSystemClassificationBody.getDefaultInstance()) {
            systemClassificationBody_ =
                SystemClassificationBody.LkSystemClassificationBody.newBuilder(systemClassificationBody_).mergeFrom(value).buildPartial();
          } else {
            systemClassificationBody_ = value;
          }
          onChanged();
        } else {
          systemClassificationBodyBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      public Builder clearSystemClassificationBody() {
        if (systemClassificationBodyBuilder_ == null) {
          systemClassificationBody_ = null;
          onChanged();
        } else {
          systemClassificationBodyBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }
      public SystemClassificationBody.LkSystemClassificationBody.Builder getSystemClassificationBodyBuilder() {
        // Requesting the nested builder sets the presence bit before any edit is made.
        bitField0_ |= 0x00000200;
        onChanged();
        return getSystemClassificationBodyFieldBuilder().getBuilder();
      }
      @Override
      public SystemClassificationBody.LkSystemClassificationBodyOrBuilder getSystemClassificationBodyOrBuilder() {
        if (systemClassificationBodyBuilder_ != null) {
          return systemClassificationBodyBuilder_.getMessageOrBuilder();
        } else {
          return systemClassificationBody_ == null ?
              SystemClassificationBody.LkSystemClassificationBody.getDefaultInstance() : systemClassificationBody_;
        }
      }
      private com.google.protobuf.SingleFieldBuilderV3<
          SystemClassificationBody.LkSystemClassificationBody, SystemClassificationBody.LkSystemClassificationBody.Builder, SystemClassificationBody.LkSystemClassificationBodyOrBuilder>
          getSystemClassificationBodyFieldBuilder() {
        if (systemClassificationBodyBuilder_ == null) {
          systemClassificationBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              SystemClassificationBody.LkSystemClassificationBody, SystemClassificationBody.LkSystemClassificationBody.Builder, SystemClassificationBody.LkSystemClassificationBodyOrBuilder>(
                  getSystemClassificationBody(),
                  getParentForChildren(),
                  isClean());
          // Same handover as for the mail body: after this, only the field builder holds the
          // value.
          systemClassificationBody_ = null;
        }
        return systemClassificationBodyBuilder_;
      }

      @Override
      public boolean hasSystemUserInfo() {
        return ((bitField0_ & 0x00000400) != 0);
      }
      @Override
      public SystemUserInfo.LkSystemUserInfo getSystemUserInfo() {
        if (systemUserInfoBuilder_ == null) {
          return systemUserInfo_ == null ? SystemUserInfo.LkSystemUserInfo.getDefaultInstance() : systemUserInfo_;
        } else {
          return systemUserInfoBuilder_.getMessage();
        }
      }
      public Builder setSystemUserInfo(SystemUserInfo.LkSystemUserInfo value) {
        if (systemUserInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          systemUserInfo_ = value;
          onChanged();
        } else {
          systemUserInfoBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000400;
        return this;
      }
      public Builder setSystemUserInfo(
          SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
        if (systemUserInfoBuilder_ == null) {
          systemUserInfo_ = builderForValue.build();
          onChanged();
        } else {
          systemUserInfoBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000400;
        return this;
      }
      public Builder mergeSystemUserInfo(SystemUserInfo.LkSystemUserInfo value) {
        if (systemUserInfoBuilder_ == null) {
          // Combines with the existing value only when the field is present and neither null nor
          // the default instance. Otherwise the argument replaces it.
          if (((bitField0_ & 0x00000400) != 0) &&
              systemUserInfo_ != null &&
              systemUserInfo_ != SystemUserInfo.LkSystemUserInfo.getDefaultInstance()) {
            systemUserInfo_ =
                SystemUserInfo.LkSystemUserInfo.newBuilder(systemUserInfo_).mergeFrom(value).buildPartial();
          } else {
            systemUserInfo_ = value;
          }
          onChanged();
        } else {
          systemUserInfoBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000400;
        return this;
      }
      public Builder clearSystemUserInfo() {
        if (systemUserInfoBuilder_ == null) {
          systemUserInfo_ = null;
          onChanged();
        } else {
          systemUserInfoBuilder_.clear();
        }
        // Clearing drops the presence bit for user info. An existing field builder is reset and
        // kept.
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
      }
      public SystemUserInfo.LkSystemUserInfo.Builder getSystemUserInfoBuilder() {
        // Requesting the nested builder sets the presence bit before any edit is made.
        bitField0_ |= 0x00000400;
        onChanged();
        return getSystemUserInfoFieldBuilder().getBuilder();
      }
      @Override
      public SystemUserInfo.LkSystemUserInfoOrBuilder getSystemUserInfoOrBuilder() {
        if (systemUserInfoBuilder_ != null) {
          return systemUserInfoBuilder_.getMessageOrBuilder();
        } else {
          return systemUserInfo_ == null ?
              SystemUserInfo.LkSystemUserInfo.getDefaultInstance() : systemUserInfo_;
        }
      }
      private com.google.protobuf.SingleFieldBuilderV3<
          SystemUserInfo.LkSystemUserInfo, SystemUserInfo.LkSystemUserInfo.Builder, SystemUserInfo.LkSystemUserInfoOrBuilder>
          getSystemUserInfoFieldBuilder() {
        if (systemUserInfoBuilder_ == null) {
          systemUserInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              SystemUserInfo.LkSystemUserInfo, SystemUserInfo.LkSystemUserInfo.Builder, SystemUserInfo.LkSystemUserInfoOrBuilder>(
                  getSystemUserInfo(),
                  getParentForChildren(),
                  isClean());
          // Same handover as for the mail body: after this, only the field builder holds the
          // value.
          systemUserInfo_ = null;
        }
        return systemUserInfoBuilder_;
      }
      /**
       * Overridden only to return this Builder type, so chained calls keep the concrete builder.
       */
      @Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Overridden only to return this Builder type, so chained calls keep the concrete builder.
       */
      @Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
        }
    }
}
