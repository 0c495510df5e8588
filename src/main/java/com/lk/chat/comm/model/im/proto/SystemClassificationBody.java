/*
 * Defines a protocol buffer message with two unsigned 32-bit ids, friendId and groupId, and an
 * optional nested SystemClassificationInfo message, along with its builder, parser and descriptor
 * wiring. Incoming bytes go through the static parseFrom family to PARSER, whose parsePartialFrom
 * runs the stream-reading constructor. Outgoing bytes come from writeTo, whose length
 * getSerializedSize computes and caches. Builders come from newBuilder or toBuilder, keep their
 * own copy of each field, and buildPartial copies those into a new immutable message. The outer
 * class's static initializer builds the file descriptor, the message descriptor and the reflection
 * accessor table that getDescriptor and internalGetFieldAccessorTable return.
 */
package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder class that is never instantiated, because its constructor is private; it only carries the
 * nested message types and the static descriptor state.
 */
public final class SystemClassificationBody {
    private SystemClassificationBody() {
    }

    /**
     * The file declares no extensions, so this registers nothing. The overload below casts the
     * full registry down to the lite type so both entry points share this body.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by the message and its Builder, so callers can read fields from either
     * one without building first.
     */
    public interface LkSystemClassificationBodyOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>uint32 friendId = 1;</code>
         * @return The friendId.
         */
        int getFriendId();

        /**
         * <code>uint32 groupId = 2;</code>
         * @return The groupId.
         */
        int getGroupId();

        /**
         * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
         * @return Whether the classificationInfo field is set.
         */
        boolean hasClassificationInfo();

        /**
         * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
         * @return The classificationInfo.
         */
        com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo getClassificationInfo();

        /**
         * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
         */
        com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfoOrBuilder getClassificationInfoOrBuilder();
    }

    /**
     * Immutable message. Its fields are assigned only by the parsing constructor or by
     * Builder.buildPartial, and nothing changes them afterwards, which is what lets the size and
     * hash caches below stay valid.
     */
    public static final class LkSystemClassificationBody extends GeneratedMessageV3 implements
            LkSystemClassificationBodyOrBuilder {

        private static final long serialVersionUID = 0L;

        // Use LkSystemClassificationBody.newBuilder() to construct.
        private LkSystemClassificationBody(GeneratedMessageV3.Builder<?> builder) {
            // The superclass constructor takes the builder's unknown fields into this message.
            super(builder);
        }

        /**
         * Leaves both ids at 0 and classificationInfo_ at null. This is the state of
         * DEFAULT_INSTANCE and the starting point before the parsing constructor fills fields in.
         */
        private LkSystemClassificationBody() {
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new LkSystemClassificationBody();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads fields from the stream until the end. Tags follow protobuf's (fieldNumber << 3) |
         * wireType: 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
         * length-delimited (3 << 3 | 2 = 26). A tag of 0 ends the loop.
         */
        private LkSystemClassificationBody(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected up front, even when no field would need it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 once the input is exhausted, which the case 0 below treats
                    // as a normal finish.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {

                            // uint32 values arrive in a Java int, so anything above 2147483647
                            // reads as negative; for example 4294967295 becomes -1. A later
                            // occurrence of the same tag overwrites an earlier one.
                            friendId_ = input.readUInt32();
                            break;
                        }
                        case 16: {

                            groupId_ = input.readUInt32();
                            break;
                        }
                        // If field 3 occurs more than once, the later copy is merged into the
                        // earlier one instead of replacing it. With the first copy setting one
                        // sub-field and the second copy another, both values survive.
                        case 26: {
                            SystemClassificationInfo.LkSystemClassificationInfo.Builder subBuilder = null;
                            if (classificationInfo_ != null) {
                                subBuilder = classificationInfo_.toBuilder();
                            }
                            classificationInfo_ = input.readMessage(com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(classificationInfo_);
                                classificationInfo_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Unrecognised tags are kept in unknownFields so that writeTo emits them
                        // again. parseUnknownField returns false on an end-group tag, and that
                        // stops the loop.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the half-filled message to the exception, so Builder.mergeFrom can
                // still merge what was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partially parsed message has a
                // built unknownFields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return SystemClassificationBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SystemClassificationBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LkSystemClassificationBody.class, Builder.class);
        }

        /**
         * Wire field numbers; hashCode also mixes them in with each field's value.
         */
        public static final int FRIENDID_FIELD_NUMBER = 1;
        private int friendId_;

        /**
         * <code>uint32 friendId = 1;</code>
         * @return The friendId.
         */
        @Override
        public int getFriendId() {
            return friendId_;
        }

        public static final int GROUPID_FIELD_NUMBER = 2;
        private int groupId_;

        /**
         * <code>uint32 groupId = 2;</code>
         * @return The groupId.
         */
        @Override
        public int getGroupId() {
            return groupId_;
        }

        public static final int CLASSIFICATIONINFO_FIELD_NUMBER = 3;
        /**
         * Null means the field is absent. The two ids have no separate presence, so 0 is the same
         * as unset.
         */
        private com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo classificationInfo_;

        /**
         * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
         * @return Whether the classificationInfo field is set.
         */
        @Override
        public boolean hasClassificationInfo() {
            return classificationInfo_ != null;
        }

        /**
         * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
         * @return The classificationInfo.
         */
        @Override
        public com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo getClassificationInfo() {
            // Never returns null. When the field is unset it returns the empty default instance,
            // so callers need hasClassificationInfo to tell unset from set-but-empty.
            return classificationInfo_ == null ? com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.getDefaultInstance() : classificationInfo_;
        }

        /**
         * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
         */
        @Override
        public com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfoOrBuilder getClassificationInfoOrBuilder() {
            return getClassificationInfo();
        }

        /**
         * Cache of the check: -1 means not computed yet, 1 means true and 0 means false. With no
         * required fields, the method always stores and returns 1.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Zero ids are skipped under proto3 default rules. A message with both ids at 0 and no
            // info therefore writes only its unknown fields, which may be zero bytes.
            if (friendId_ != 0) {
                output.writeUInt32(1, friendId_);
            }
            if (groupId_ != 0) {
                output.writeUInt32(2, groupId_);
            }
            if (classificationInfo_ != null) {
                // Goes through getClassificationInfo, but the null check above means the stored
                // message itself is written, with its length prefixed.
                output.writeMessage(3, getClassificationInfo());
            }
            // Unknown fields are written after the known ones, in the order they were parsed.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1. Caching holds because the fields never change once the
            // message is constructed.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Each id costs one tag byte plus its varint. For example, friendId 5 gives 1 + 1 = 2
            // bytes, and friendId -1 (uint32 4294967295) gives 1 + 5 = 6 bytes.
            if (friendId_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(1, friendId_);
            }
            if (groupId_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(2, groupId_);
            }
            if (classificationInfo_ != null) {
                // Counts the tag, the length varint and the nested message's own serialized size.
                size += CodedOutputStream
                        .computeMessageSize(3, getClassificationInfo());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other type falls back to the superclass comparison, which goes by descriptor and
            // field values.
            if (!(obj instanceof LkSystemClassificationBody)) {
                return super.equals(obj);
            }
            LkSystemClassificationBody other = (LkSystemClassificationBody) obj;

            if (getFriendId()
                    != other.getFriendId()) return false;
            if (getGroupId()
                    != other.getGroupId()) return false;
            // Presence is compared first, so an unset info and a set-but-empty info are unequal
            // even though both getters return equal content.
            if (hasClassificationInfo() != other.hasClassificationInfo()) return false;
            if (hasClassificationInfo()) {
                if (!getClassificationInfo()
                        .equals(other.getClassificationInfo())) return false;
            }
            // Unknown fields count too, so two messages parsed from bytes that differ only in
            // unrecognised fields are not equal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A stored value of 0 means not yet computed. Computing once is valid because the
            // fields never change.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Mixes in the descriptor, then each field's number and value, adding field 3 only
            // when it is present. This keeps hashCode consistent with the presence rule in equals.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + FRIENDID_FIELD_NUMBER;
            hash = (53 * hash) + getFriendId();
            hash = (37 * hash) + GROUPID_FIELD_NUMBER;
            hash = (53 * hash) + getGroupId();
            if (hasClassificationInfo()) {
                hash = (37 * hash) + CLASSIFICATIONINFO_FIELD_NUMBER;
                hash = (53 * hash) + getClassificationInfo().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Parses a whole message from the buffer and throws InvalidProtocolBufferException on
         * malformed bytes. The ByteString and byte[] overloads below behave the same way.
         */
        public static LkSystemClassificationBody parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is handed down to nested parses; no extensions are declared here.
         */
        public static LkSystemClassificationBody parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LkSystemClassificationBody parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LkSystemClassificationBody parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LkSystemClassificationBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LkSystemClassificationBody parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * parseWithIOException unwraps a stream failure, so callers see the underlying IOException
         * rather than a protobuf wrapper.
         */
        public static LkSystemClassificationBody parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LkSystemClassificationBody parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream. It returns null when the stream is already at its end.
         */
        public static LkSystemClassificationBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LkSystemClassificationBody parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads to the end of the coded stream, or to an end-group tag, so the caller must bound
         * the stream if it holds more than this message.
         */
        public static LkSystemClassificationBody parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LkSystemClassificationBody parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Gives a new empty Builder, because toBuilder on DEFAULT_INSTANCE takes the shortcut
         * below.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LkSystemClassificationBody prototype) {
            // Copies only the prototype's non-zero ids, its info if present, and its unknown
            // fields, following the merge rules of Builder.mergeFrom.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy, so it skips the merge. Any other message
            // is copied into a fresh builder.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // A builder tied to a parent builder is used when this message is a field of an
            // enclosing message, so edits here notify the parent through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.lk.chat.comm.model.im.proto.LkSystemClassificationBody}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LkSystemClassificationBodyOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return SystemClassificationBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SystemClassificationBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LkSystemClassificationBody.class, Builder.class);
            }

            // Construct using com.lk.chat.comm.model.im.proto.SystemClassificationBody.LkSystemClassificationBody.newBuilder()
            private Builder() {
                // The body of maybeForceBuilderInitialization only checks a flag and does nothing,
                // so a new builder starts with plain field values.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                // Resets the inherited unknown fields; the lines below reset this type's own
                // fields.
                super.clear();
                friendId_ = 0;

                groupId_ = 0;

                // Both branches null the plain value. When a nested field builder exists it is
                // dropped too, so a later getClassificationInfoBuilder starts from the default
                // instance.
                if (classificationInfoBuilder_ == null) {
                    classificationInfo_ = null;
                } else {
                    classificationInfo_ = null;
                    classificationInfoBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return SystemClassificationBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_descriptor;
            }

            @Override
            public LkSystemClassificationBody getDefaultInstanceForType() {
                return LkSystemClassificationBody.getDefaultInstance();
            }

            @Override
            public LkSystemClassificationBody build() {
                // With no required fields, isInitialized is always true, so in practice build
                // returns the same result as buildPartial.
                LkSystemClassificationBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public LkSystemClassificationBody buildPartial() {
                // The constructor takes the builder's unknown fields through the superclass, and
                // the known fields are copied one by one below.
                LkSystemClassificationBody result = new LkSystemClassificationBody(this);
                result.friendId_ = friendId_;
                result.groupId_ = groupId_;
                // Only one of classificationInfo_ and classificationInfoBuilder_ holds the value
                // at a time, because creating the field builder nulls the plain field. The branch
                // takes whichever one holds it.
                if (classificationInfoBuilder_ == null) {
                    result.classificationInfo_ = classificationInfo_;
                } else {
                    result.classificationInfo_ = classificationInfoBuilder_.build();
                }
                // Marks the builder clean, so later edits notify a parent builder again.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                // Merges a message of the same type through the typed overload; any other message
                // type goes through the superclass's descriptor-based merge.
                if (other instanceof LkSystemClassificationBody) {
                    return mergeFrom((LkSystemClassificationBody)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(LkSystemClassificationBody other) {
                // Merging the default instance changes nothing, so it returns at once; this check
                // compares by identity.
                if (other == LkSystemClassificationBody.getDefaultInstance()) return this;
                // Proto3 merge rules apply: a zero id in other never overwrites. If this builder
                // has friendId 7, merging friendId 0 keeps 7 and merging friendId 9 gives 9.
                if (other.getFriendId() != 0) {
                    setFriendId(other.getFriendId());
                }
                if (other.getGroupId() != 0) {
                    setGroupId(other.getGroupId());
                }
                // A present info is merged field by field into the current one, not swapped in.
                if (other.hasClassificationInfo()) {
                    mergeClassificationInfo(other.getClassificationInfo());
                }
                // Unknown fields from other are added to this builder's own.
                this.mergeUnknownFields(other.unknownFields);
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
                // Parses into a temporary message and then merges it. If parsing fails, the
                // finally block still merges the partial message taken from the exception, and
                // then the original IOException is rethrown.
                LkSystemClassificationBody parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LkSystemClassificationBody) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder-side copy of field 1, read by buildPartial. Zero means unset.
             */
            private int friendId_ ;

            /**
             * <code>uint32 friendId = 1;</code>
             * @return The friendId.
             */
            @Override
            public int getFriendId() {
                return friendId_;
            }

            /**
             * <code>uint32 friendId = 1;</code>
             * @param value The friendId to set.
             * @return This builder for chaining.
             */
            public Builder setFriendId(int value) {

                // No range check is made: negative ints are accepted and written as large uint32
                // values.
                friendId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>uint32 friendId = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearFriendId() {

                // Zero is the proto3 default, so a cleared id is left out by writeTo.
                friendId_ = 0;
                onChanged();
                return this;
            }

            private int groupId_ ;

            /**
             * <code>uint32 groupId = 2;</code>
             * @return The groupId.
             */
            @Override
            public int getGroupId() {
                return groupId_;
            }

            /**
             * <code>uint32 groupId = 2;</code>
             * @param value The groupId to set.
             * @return This builder for chaining.
             */
            public Builder setGroupId(int value) {

                groupId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>uint32 groupId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearGroupId() {

                // Resets to the proto3 default, which writeTo leaves out.
                groupId_ = 0;
                onChanged();
                return this;
            }

            /**
             * Plain holder for field 3. It is used until getClassificationInfoFieldBuilder creates
             * classificationInfoBuilder_, which then holds the value instead.
             */
            private com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo classificationInfo_;
            private SingleFieldBuilderV3<
                    com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo, com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.Builder, com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfoOrBuilder> classificationInfoBuilder_;

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             * @return Whether the classificationInfo field is set.
             */
            @Override
            public boolean hasClassificationInfo() {
                // The field counts as present if either representation holds it. Once a field
                // builder exists, even an untouched one, this returns true.
                return classificationInfoBuilder_ != null || classificationInfo_ != null;
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             * @return The classificationInfo.
             */
            @Override
            public com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo getClassificationInfo() {
                // Reads through the field builder when one exists, because the plain field has
                // been nulled by then.
                if (classificationInfoBuilder_ == null) {
                    return classificationInfo_ == null ? com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.getDefaultInstance() : classificationInfo_;
                } else {
                    return classificationInfoBuilder_.getMessage();
                }
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             */
            public Builder setClassificationInfo(com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo value) {
                // Only the plain-field path checks for null here. In field-builder mode the value
                // is handed to the SingleFieldBuilderV3 as it is.
                if (classificationInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    classificationInfo_ = value;
                    onChanged();
                } else {
                    classificationInfoBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             */
            public Builder setClassificationInfo(
                    com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.Builder builderForValue) {
                // Builds the given builder at once, so later edits to builderForValue are not seen
                // by this builder.
                if (classificationInfoBuilder_ == null) {
                    classificationInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    classificationInfoBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             */
            public Builder mergeClassificationInfo(com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo value) {
                // If a value is already set, the new one is merged over it through a temporary
                // builder. For example, an existing info with one sub-field set, merged with a
                // value setting another, keeps both. If nothing is set, the value is stored as it
                // is.
                if (classificationInfoBuilder_ == null) {
                    if (classificationInfo_ != null) {
                        classificationInfo_ =
                                com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.newBuilder(classificationInfo_).mergeFrom(value).buildPartial();
                    } else {
                        classificationInfo_ = value;
                    }
                    onChanged();
                } else {
                    classificationInfoBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearClassificationInfo() {
                // Both paths null the plain field. The field-builder path also drops the nested
                // builder, so presence becomes false and a later getClassificationInfoBuilder
                // starts empty.
                if (classificationInfoBuilder_ == null) {
                    classificationInfo_ = null;
                    onChanged();
                } else {
                    classificationInfo_ = null;
                    classificationInfoBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             */
            public com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.Builder getClassificationInfoBuilder() {

                // Switches to field-builder mode and returns the nested builder. Edits made
                // through it appear in the next build of this builder without a
                // setClassificationInfo call.
                onChanged();
                return getClassificationInfoFieldBuilder().getBuilder();
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             */
            @Override
            public com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfoOrBuilder getClassificationInfoOrBuilder() {
                // Returns a live view without building a message, so it is cheap to call while
                // editing the nested builder.
                if (classificationInfoBuilder_ != null) {
                    return classificationInfoBuilder_.getMessageOrBuilder();
                } else {
                    return classificationInfo_ == null ?
                            com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.getDefaultInstance() : classificationInfo_;
                }
            }

            /**
             * <code>.com.lk.chat.comm.model.im.proto.LkSystemClassificationInfo classificationInfo = 3;</code>
             */
            private SingleFieldBuilderV3<
                    com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo, com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.Builder, com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfoOrBuilder>
            getClassificationInfoFieldBuilder() {
                // Creates the nested builder lazily, seeded with the current value (the default
                // instance if unset) and linked to this builder through getParentForChildren.
                // Passing isClean tells it whether changes must be reported upward.
                if (classificationInfoBuilder_ == null) {
                    classificationInfoBuilder_ = new SingleFieldBuilderV3<
                            com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo, com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfo.Builder, com.lk.chat.comm.model.im.proto.SystemClassificationInfo.LkSystemClassificationInfoOrBuilder>(
                            getClassificationInfo(),
                            getParentForChildren(),
                            isClean());
                    // Nulled so that the field builder is the only holder of the value from now
                    // on.
                    classificationInfo_ = null;
                }
                return classificationInfoBuilder_;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields outright, whereas mergeUnknownFields below adds to
                // them.
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * All fields hold defaults. It is the instance returned by getDefaultInstance and the
         * identity compared in toBuilder and in Builder.mergeFrom.
         */
        private static final LkSystemClassificationBody DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new LkSystemClassificationBody();
        }

        public static LkSystemClassificationBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parsing always goes through the stream constructor above. AbstractParser supplies the
         * byte, buffer, stream and length-delimited adapters, along with the partial and complete
         * checks.
         */
        private static final Parser<LkSystemClassificationBody>
                PARSER = new AbstractParser<LkSystemClassificationBody>() {
            @Override
            public LkSystemClassificationBody parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LkSystemClassificationBody(input, extensionRegistry);
            }
        };

        public static Parser<LkSystemClassificationBody> parser() {
            return PARSER;
        }

        @Override
        public Parser<LkSystemClassificationBody> getParserForType() {
            return PARSER;
        }

        @Override
        public LkSystemClassificationBody getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Assigned once by the static block below and shared by the message class and its Builder.
     */
    private static final Descriptors.Descriptor
            internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized form of the schema file, split across string pieces and parsed by the library
        // rather than read here. The accessor names at the end of the block must line up with the
        // fields it declares.
        String[] descriptorData = {
                "\n LkSystemClassificationBody.proto\022\037com." +
                        "lk.chat.comm.model.im.proto\032 LkSystemCla" +
                        "ssificationInfo.proto\"\230\001\n\032LkSystemClassi" +
                        "ficationBody\022\020\n\010friendId\030\001 \001(\r\022\017\n\007groupI" +
                        "d\030\002 \001(\r\022W\n\022classificationInfo\030\003 \001(\0132;.co" +
                        "m.lk.chat.comm.model.im.proto.LkSystemCl" +
                        "assificationInfoB\032B\030SystemClassificatio" +
                        "nBodyb\006proto3"
        };
        // Links against SystemClassificationInfo's file descriptor because field 3's type is
        // defined there. That descriptor has to be available when this block runs.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                SystemClassificationInfo.getDescriptor(),
                        });
        // Takes the first message type from the built file descriptor; it describes the message
        // this class wraps.
        internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are the camel-case field names. ensureFieldAccessorsInitialized later resolves
        // them by reflection to getX and setX methods, so renaming one of those methods breaks
        // reflective field access.
        internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_lk_chat_comm_model_im_proto_LkSystemClassificationBody_descriptor,
                new String[] { "FriendId", "GroupId", "ClassificationInfo", });
        // Triggers the static initialization of SystemClassificationInfo; the returned descriptor
        // is discarded.
        com.lk.chat.comm.model.im.proto.SystemClassificationInfo.getDescriptor();
    }

}
