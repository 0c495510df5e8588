package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class BusinessBody {
    private static Descriptors.FileDescriptor descriptor;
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
     * Protobuf type {@code com.lk.chat.comm.model.im.proto.LKBusinessBody}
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
        private static final LKBusinessBody DEFAULT_INSTANCE = new LKBusinessBody();
        private static final Parser<LKBusinessBody> PARSER = new AbstractParser<LKBusinessBody>() {
            @Override
            public LKBusinessBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LKBusinessBody(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private SystemUserInfo.LkSystemUserInfo systemUserInfo_;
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
}
}
