package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;

/**
 * Outer holder for the LKBusinessBody message. It has no state of its own.
 */
public final class BusinessBody {

    /**
     * Message with eleven optional sub-message fields, numbered 1 to 11. The bit for field n in
     * bitField0_ is 1 << (n - 1); for example, field 11 uses 0x400. A getter never returns null,
     * and presence is read only from the bits.
     */
    public  static final class LKBusinessBody extends
            GeneratedMessageV3 implements
            LKBusinessBodyOrBuilder {

        // Presence bits, one per message field in field-number order.
        private int bitField0_;
        /**
         * Field 1. Its presence is tested with mask 0x00000001 in writeTo, getSerializedSize and
         * equals.
         */
        private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;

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

        private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;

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

        private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;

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

        private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;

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

        private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;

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

        private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;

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

        private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;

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

        private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;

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

        private SystemMailBody.LkSystemMailBody systemMailBody_;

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

        private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;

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

        private SystemUserInfo.LkSystemUserInfo systemUserInfo_;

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

        /**
         * Tri-state cache: -1 means not yet computed, 0 means false and 1 means true.
         */
        private byte memoizedIsInitialized = -1;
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
    }
}
