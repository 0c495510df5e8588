package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class BusinessBody {
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor;
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_fieldAccessorTable;

    /**
     * Envelope message holding up to eleven optional submessage bodies under field numbers 1 to
     * 11. Any combination of them may be present.
     */
    public static final class LKBusinessBody extends
            GeneratedMessageV3 implements
            LKBusinessBodyOrBuilder {
        /**
         * One shared immutable instance with every field absent. It is returned by
         * getDefaultInstance and used as the base for new builders.
         */
        private static final LKBusinessBody DEFAULT_INSTANCE = new LKBusinessBody();

        private static final Parser<LKBusinessBody> PARSER = new AbstractParser<LKBusinessBody>() {
            @Override
            public LKBusinessBody parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Builds the message straight from the stream. Wrapping this in the library parser
                // adds the initialization check that parseFrom performs and parsePartialFrom
                // skips.
                return new LKBusinessBody(input, extensionRegistry);
            }
        };

        private int bitField0_;

        private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;

        private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;

        private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;

        private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;

        private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;

        private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;

        private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;

        private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;

        private SystemMailBody.LkSystemMailBody systemMailBody_;

        private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;

        private SystemUserInfo.LkSystemUserInfo systemUserInfo_;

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
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LKBusinessBodyOrBuilder {
            /**
             * Presence bits for the eleven submessage fields, 0x001 through 0x400, in the same
             * order as their field numbers.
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
        }
    }
}
