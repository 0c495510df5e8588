/*
 * Defines a protocol buffers message whose only field is a repeated list of
 * SystemUserInfo.LkSystemUserInfo entries, together with its builder, its parser and the
 * descriptor that describes it. A static initializer builds the file descriptor from serialized
 * data and SystemUserInfo's descriptor. From that it derives the message descriptor and the
 * reflection accessor table, which the message and the builder both hand out. Bytes come in
 * through PARSER, which runs the stream constructor to read field 1 entries and keep every other
 * field as unknown, and they go out through writeTo and getSerializedSize. The builder keeps the
 * list in one of two forms: a plain list guarded by a mutability bit, or, once nested builders are
 * requested, a RepeatedFieldBuilderV3. buildPartial hands whichever form is current to a new
 * message.
 */
package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Outer holder class: it has only static members, the message type and the shared read interface,
 * and its static initializer must finish before either nested type can answer a descriptor query.
 */
public final class SystemAitBody {

    /**
     * Private and empty so the holder is never instantiated; everything in it is reached
     * statically.
     */
    private SystemAitBody() {
    }

    /**
     * The body is empty because this file declares no extensions to register.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The full registry is cast to its lite supertype so both overloads run the same, empty,
        // registration.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Message descriptor, assigned once in the static initializer below and then returned by every
     * getDescriptor and getDescriptorForType in the nested types.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_descriptor;
    /**
     * Table that maps the field's camel-case name to reflective getters and setters; the base
     * classes use it for setField, getField and similar generic calls.
     */
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // Returns the descriptor only after the static initializer has assigned it, so the first
        // call also forces that initializer to run.
        return descriptor;
    }

    /**
     * File-level descriptor, set once in the static initializer and never reassigned afterwards.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized form of the descriptor file, kept as a string constant and parsed by the call
        // below rather than read here.
        String[] descriptorData = {
                "\n\025LkSystemAitBody.proto\022\037com.lk.chat.comm" +
                        ".model.im.proto\032\026LkSystemUserInfo.proto" +
                        "\"^\n\017LkSystemAitBody\022K\n\020receivedUserInfo\030" +
                        "\001 \003(\0132" +
                        "1.com.lk.chat.comm.model.im.proto.LkSyst" +
                        "emUserInfoB\017B\rSystemAitBodyb\006proto3"
        };
        // Parses the serialized data and links it against SystemUserInfo's file descriptor, which
        // is passed in the dependency array so the nested message type referenced by field 1 can
        // be resolved.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                com.lk.chat.comm.model.im.proto.SystemUserInfo.getDescriptor(),
                        });
        // The first message type in the built file becomes this message's descriptor; this must
        // run before the accessor table below, which takes it as input.
        internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The name array lists one entry per field in field order; the reflective accessors
        // themselves are bound lazily on the first ensureFieldAccessorsInitialized call.
        internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_descriptor,
                new String[]{"ReceivedUserInfo",});
        // The result is discarded; the call only makes sure SystemUserInfo's static descriptor
        // setup has run.
        com.lk.chat.comm.model.im.proto.SystemUserInfo.getDescriptor();
    }

    /**
     * Protobuf type {@code com.lk.chat.comm.model.im.proto.LkSystemAitBody}
     */
    public static final class LkSystemAitBody extends
            com.google.protobuf.GeneratedMessageV3 implements
            LkSystemAitBodyOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use LkSystemAitBody.newBuilder() to construct.
        private LkSystemAitBody(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // The base constructor takes the unknown fields from the builder; receivedUserInfo_ is
            // left for buildPartial to assign right after this returns.
            super(builder);
        }

        private LkSystemAitBody() {
            // Starts with the shared immutable empty list so getters never see null, even on
            // DEFAULT_INSTANCE.
            receivedUserInfo_ = java.util.Collections.emptyList();
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            // Called by the protobuf runtime when it needs a fresh empty instance reflectively; it
            // gives the same state as the default instance.
            return new LkSystemAitBody();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            // Returns the unrecognized fields captured while parsing; writeTo appends them after
            // the known field so they survive a parse/serialize round trip.
            return this.unknownFields;
        }

        /**
         * Stream constructor used only by PARSER: it reads tags until end of input or an end-group
         * tag, appends each field 1 entry, and keeps everything else as unknown fields.
         */
        private LkSystemAitBody(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry must be non-null even though this message declares no extensions,
            // because it is passed down to each nested entry's parser.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 records that receivedUserInfo_ has been replaced by a private ArrayList
            // during this parse, so the finally block knows to freeze it.
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left by three bits and OR'd with the wire
                    // type; readTag returns 0 at the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 = 8, plus
                        // 2 gives 10.
                        case 10: {
                            // On the first entry only, the shared empty list is swapped for a new
                            // ArrayList so the immutable default is never written to.
                            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                                receivedUserInfo_ = new java.util.ArrayList<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // Each entry is read as a length-delimited nested message with the
                            // same registry; entries are appended in wire order and duplicates are
                            // kept.
                            receivedUserInfo_.add(
                                    input.readMessage(com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.parser(), extensionRegistry));
                            break;
                        }
                        default: {
                            // Any other tag, including field 1 sent with a wire type other than 2,
                            // goes to the unknown-field set; a false return (an end-group tag)
                            // stops the loop.
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches the message built so far, so a caller can still inspect the entries
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Plain I/O failures are wrapped so every failure from this constructor surfaces
                // as InvalidProtocolBufferException carrying the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partial message ends up holding an
                // unmodifiable list and a built unknown-field set.
                if (((mutable_bitField0_ & 0x00000001) != 0)) {
                    receivedUserInfo_ = java.util.Collections.unmodifiableList(receivedUserInfo_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Static access to the same message descriptor the outer class holds, usable without an
         * instance.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return SystemAitBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the reflective accessors to this class and its Builder on first use; later
            // calls return the already-initialized table.
            return SystemAitBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LkSystemAitBody.class, LkSystemAitBody.Builder.class);
        }

        /**
         * Field number of receivedUserInfo on the wire; hashCode also mixes it in.
         */
        public static final int RECEIVEDUSERINFO_FIELD_NUMBER = 1;
        /**
         * Entries in wire or insertion order; set only in constructors or buildPartial and never
         * mutated through this message's own methods.
         */
        private java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> receivedUserInfo_;

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        @Override
        public java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> getReceivedUserInfoList() {
            // Returns the stored list itself rather than a copy; callers must not try to modify
            // it.
            return receivedUserInfo_;
        }

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        @Override
        public java.util.List<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder>
        getReceivedUserInfoOrBuilderList() {
            // Same list as getReceivedUserInfoList, typed as the read interface for callers that
            // accept either messages or builders.
            return receivedUserInfo_;
        }

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        @Override
        public int getReceivedUserInfoCount() {
            // An empty list gives 0; the index getters below throw IndexOutOfBoundsException for
            // an index outside 0 to count minus 1.
            return receivedUserInfo_.size();
        }

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        @Override
        public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getReceivedUserInfo(int index) {
            return receivedUserInfo_.get(index);
        }

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        @Override
        public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getReceivedUserInfoOrBuilder(
                int index) {
            return receivedUserInfo_.get(index);
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Nothing is checked before this point, so the first call caches 1 and every call
            // returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each entry is written in list order as field 1, length-delimited; an empty list
            // writes nothing, and the unknown fields follow.
            for (int i = 0; i < receivedUserInfo_.size(); i++) {
                output.writeMessage(1, receivedUserInfo_.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1; the message cannot change once built, so a cached size
            // stays valid.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < receivedUserInfo_.size(); i++) {
                // computeMessageSize counts the tag, the length prefix and the entry body; for
                // example, an entry whose body is 5 bytes costs 1 + 1 + 5 = 7.
                size += CodedOutputStream
                        .computeMessageSize(1, receivedUserInfo_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Same reference short-circuits; other message types fall back to the base class
            // comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LkSystemAitBody)) {
                return super.equals(obj);
            }
            LkSystemAitBody other = (LkSystemAitBody) obj;

            // List equality is element by element, so the same entries in a different order make
            // two messages unequal.
            if (!getReceivedUserInfoList()
                    .equals(other.getReceivedUserInfoList())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 0 marks the hash as not yet computed; the message is immutable, so a cached value
            // never goes stale.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // The field is mixed in only when it has entries, so an empty message hashes from just
            // the descriptor and the unknown fields, which stays consistent with equals.
            if (getReceivedUserInfoCount() > 0) {
                hash = (37 * hash) + RECEIVEDUSERINFO_FIELD_NUMBER;
                hash = (53 * hash) + getReceivedUserInfoList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static LkSystemAitBody parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Every byte-buffer, ByteString and array overload delegates to PARSER and throws
            // InvalidProtocolBufferException on malformed input.
            return PARSER.parseFrom(data);
        }

        public static LkSystemAitBody parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LkSystemAitBody parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LkSystemAitBody parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LkSystemAitBody parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LkSystemAitBody parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LkSystemAitBody parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Stream overloads use parseWithIOException, which turns a wrapped I/O error back into
            // the IOException that caused it.
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LkSystemAitBody parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LkSystemAitBody parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Reads a varint length prefix first and then exactly that many bytes, so several
            // messages can be read one after another from the same stream.
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LkSystemAitBody parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LkSystemAitBody parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LkSystemAitBody parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            // Instance form of newBuilder, used by generic code that only has a message at hand.
            return newBuilder();
        }

        public static Builder newBuilder() {
            // DEFAULT_INSTANCE.toBuilder takes the branch that returns an empty Builder without
            // merging.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LkSystemAitBody prototype) {
            // Starts empty and merges the prototype; its list is shared rather than copied until
            // the builder first modifies it.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Merging the default instance would add nothing, so a plain new Builder is returned
            // in that case.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // A builder with a parent reports its changes upward, so an enclosing builder learns
            // when this nested one changes.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.lk.chat.comm.model.im.proto.LkSystemAitBody}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                LkSystemAitBodyOrBuilder {
            /**
             * Static descriptor access from the builder type, returning the same descriptor as the
             * message.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return SystemAitBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Same lazy accessor binding as the message, here paired with this Builder class.
                return SystemAitBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LkSystemAitBody.class, Builder.class);
            }

            // Construct using com.lk.chat.comm.model.im.proto.SystemAitBody.LkSystemAitBody.newBuilder()
            private Builder() {
                // Both constructors run this so the storage mode is decided the same way however
                // the builder was created.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When the runtime flag alwaysUseFieldBuilders is set, the nested field builder is
                // created eagerly instead of on first request.
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getReceivedUserInfoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                // Resets the base state first, then empties the list in whichever storage form is
                // active.
                super.clear();
                // In plain-list mode the list goes back to the shared empty one and the mutable
                // bit is cleared, so the next write makes a fresh copy.
                if (receivedUserInfoBuilder_ == null) {
                    receivedUserInfo_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    receivedUserInfoBuilder_.clear();
                }
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return SystemAitBody.internal_static_com_lk_chat_comm_model_im_proto_LkSystemAitBody_descriptor;
            }

            @Override
            public LkSystemAitBody getDefaultInstanceForType() {
                return LkSystemAitBody.getDefaultInstance();
            }

            @Override
            public LkSystemAitBody build() {
                // isInitialized on the message always returns true, so this check passes and build
                // behaves like buildPartial.
                LkSystemAitBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public LkSystemAitBody buildPartial() {
                // The new message shares the builder's unknown fields via the base constructor;
                // the list is assigned below.
                LkSystemAitBody result = new LkSystemAitBody(this);
                int from_bitField0_ = bitField0_;
                if (receivedUserInfoBuilder_ == null) {
                    // If the builder owns a mutable list, it is frozen and the bit is cleared; a
                    // later edit then copies first instead of changing the list the built message
                    // now holds.
                    if (((bitField0_ & 0x00000001) != 0)) {
                        receivedUserInfo_ = java.util.Collections.unmodifiableList(receivedUserInfo_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.receivedUserInfo_ = receivedUserInfo_;
                } else {
                    // In nested-builder mode, the field builder produces the list of built
                    // entries.
                    result.receivedUserInfo_ = receivedUserInfoBuilder_.build();
                }
                // Marks the builder clean so the next change notifies the parent again.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                // The reflective setters, clearers and adders from here on delegate to the base
                // class, which uses the accessor table to reach the field.
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                // A message of this type takes the typed merge below; any other message goes
                // through the generic reflective merge.
                if (other instanceof LkSystemAitBody) {
                    return mergeFrom((LkSystemAitBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(LkSystemAitBody other) {
                // Merging the default instance is a no-op; returning early also skips onChanged.
                if (other == LkSystemAitBody.getDefaultInstance()) return this;
                if (receivedUserInfoBuilder_ == null) {
                    // Other's entries are appended after the existing ones; an empty other leaves
                    // the list untouched.
                    if (!other.receivedUserInfo_.isEmpty()) {
                        if (receivedUserInfo_.isEmpty()) {
                            // When this builder has no entries, it shares other's immutable list
                            // and clears the bit, so nothing is copied unless an edit follows.
                            receivedUserInfo_ = other.receivedUserInfo_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise the list is first made a private copy, then other's
                            // entries are appended to it.
                            ensureReceivedUserInfoIsMutable();
                            receivedUserInfo_.addAll(other.receivedUserInfo_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.receivedUserInfo_.isEmpty()) {
                        // An empty field builder is thrown away and other's list shared directly;
                        // a field builder is rebuilt right away only under alwaysUseFieldBuilders.
                        if (receivedUserInfoBuilder_.isEmpty()) {
                            receivedUserInfoBuilder_.dispose();
                            receivedUserInfoBuilder_ = null;
                            receivedUserInfo_ = other.receivedUserInfo_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            receivedUserInfoBuilder_ =
                                    com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getReceivedUserInfoFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's entries as messages, after
                            // its own.
                            receivedUserInfoBuilder_.addAllMessages(other.receivedUserInfo_);
                        }
                    }
                }
                // Unknown fields from other are merged in, and onChanged notifies any parent.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // The builder performs no checks either, matching the message's isInitialized.
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Merges whatever was parsed, even a partial message from a failed parse, in the
                // finally block before the error is rethrown; a failed call can therefore still
                // add entries.
                LkSystemAitBody parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LkSystemAitBody) e.getUnfinishedMessage();
                    // unwrapIOException returns the underlying IOException if the parse error was
                    // wrapping one, otherwise the parse error itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Bit 0x1 set means receivedUserInfo_ is a private ArrayList this builder may mutate;
             * cleared means the list may be shared and must be copied before writing.
             */
            private int bitField0_;

            /**
             * Holds the entries in plain-list mode; it is set to null once
             * receivedUserInfoBuilder_ takes over storage.
             */
            private java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> receivedUserInfo_ =
                    java.util.Collections.emptyList();

            private void ensureReceivedUserInfoIsMutable() {
                // Copy-on-write: after mergeFrom shares a 3-entry list, the first add copies those
                // 3 into a new ArrayList, sets the bit, and then appends the fourth entry.
                if (!((bitField0_ & 0x00000001) != 0)) {
                    receivedUserInfo_ = new java.util.ArrayList<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo>(receivedUserInfo_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null in plain-list mode; once created, it alone holds the entries and every accessor
             * routes through it.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder> receivedUserInfoBuilder_;

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            @Override
            public java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> getReceivedUserInfoList() {
                if (receivedUserInfoBuilder_ == null) {
                    // Wrapped as unmodifiable so callers cannot change the builder's list without
                    // going through its setters.
                    return java.util.Collections.unmodifiableList(receivedUserInfo_);
                } else {
                    return receivedUserInfoBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            @Override
            public int getReceivedUserInfoCount() {
                // Each read accessor checks which storage form is active and answers from it.
                if (receivedUserInfoBuilder_ == null) {
                    return receivedUserInfo_.size();
                } else {
                    return receivedUserInfoBuilder_.getCount();
                }
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            @Override
            public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getReceivedUserInfo(int index) {
                if (receivedUserInfoBuilder_ == null) {
                    return receivedUserInfo_.get(index);
                } else {
                    return receivedUserInfoBuilder_.getMessage(index);
                }
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder setReceivedUserInfo(
                    int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo value) {
                if (receivedUserInfoBuilder_ == null) {
                    // In plain-list mode a null value is rejected here, before the list is
                    // touched.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureReceivedUserInfoIsMutable();
                    // The index must already exist, from 0 to count minus 1, or List.set throws
                    // IndexOutOfBoundsException.
                    receivedUserInfo_.set(index, value);
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder setReceivedUserInfo(
                    int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
                if (receivedUserInfoBuilder_ == null) {
                    ensureReceivedUserInfoIsMutable();
                    // The given builder is built at call time, so later edits to that builder do
                    // not reach this list.
                    receivedUserInfo_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder addReceivedUserInfo(com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo value) {
                if (receivedUserInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureReceivedUserInfoIsMutable();
                    // Appends at the end; duplicates are allowed and are kept in order.
                    receivedUserInfo_.add(value);
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder addReceivedUserInfo(
                    int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo value) {
                if (receivedUserInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureReceivedUserInfoIsMutable();
                    // Inserts at index and shifts later entries right; index may run from 0 up to
                    // the current count.
                    receivedUserInfo_.add(index, value);
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder addReceivedUserInfo(
                    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
                if (receivedUserInfoBuilder_ == null) {
                    ensureReceivedUserInfoIsMutable();
                    receivedUserInfo_.add(builderForValue.build());
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder addReceivedUserInfo(
                    int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
                if (receivedUserInfoBuilder_ == null) {
                    ensureReceivedUserInfoIsMutable();
                    receivedUserInfo_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder addAllReceivedUserInfo(
                    Iterable<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> values) {
                if (receivedUserInfoBuilder_ == null) {
                    ensureReceivedUserInfoIsMutable();
                    // Appends the values in iteration order onto the private mutable copy made on
                    // the line above.
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, receivedUserInfo_);
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder clearReceivedUserInfo() {
                if (receivedUserInfoBuilder_ == null) {
                    // Returns to the shared empty list with the bit cleared rather than clearing
                    // the old list, which may be shared with a built message.
                    receivedUserInfo_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.clear();
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public Builder removeReceivedUserInfo(int index) {
                if (receivedUserInfoBuilder_ == null) {
                    ensureReceivedUserInfoIsMutable();
                    // Removes the entry at index and shifts later entries left; an out-of-range
                    // index throws.
                    receivedUserInfo_.remove(index);
                    onChanged();
                } else {
                    receivedUserInfoBuilder_.remove(index);
                }
                return this;
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder getReceivedUserInfoBuilder(
                    int index) {
                // Requesting an entry's builder switches the field into nested-builder mode, and
                // later accessors then go through the field builder.
                return getReceivedUserInfoFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            @Override
            public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getReceivedUserInfoOrBuilder(
                    int index) {
                if (receivedUserInfoBuilder_ == null) {
                    return receivedUserInfo_.get(index);
                } else {
                    return receivedUserInfoBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            @Override
            public java.util.List<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder>
            getReceivedUserInfoOrBuilderList() {
                if (receivedUserInfoBuilder_ != null) {
                    return receivedUserInfoBuilder_.getMessageOrBuilderList();
                } else {
                    // In plain-list mode this returns the same unmodifiable view as
                    // getReceivedUserInfoList.
                    return java.util.Collections.unmodifiableList(receivedUserInfo_);
                }
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder addReceivedUserInfoBuilder() {
                // Appends an empty entry and returns its builder; edits made through that builder
                // appear in the next built message.
                return getReceivedUserInfoFieldBuilder().addBuilder(
                        com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.getDefaultInstance());
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder addReceivedUserInfoBuilder(
                    int index) {
                // Inserts an empty entry at index and returns its builder, shifting later entries
                // right.
                return getReceivedUserInfoFieldBuilder().addBuilder(
                        index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.getDefaultInstance());
            }

            /**
             * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
             */
            public java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder>
            getReceivedUserInfoBuilderList() {
                // Returns the builders for all entries, switching to nested-builder mode if
                // needed.
                return getReceivedUserInfoFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder>
            getReceivedUserInfoFieldBuilder() {
                // Created on first demand from the current list, whether that list is privately
                // owned (the bit), the parent to notify, and the clean state.
                if (receivedUserInfoBuilder_ == null) {
                    receivedUserInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder>(
                            receivedUserInfo_,
                            ((bitField0_ & 0x00000001) != 0),
                            getParentForChildren(),
                            isClean());
                    // The list is nulled so the entries live in exactly one place; every
                    // plain-list branch above then stays unused while the field builder exists.
                    receivedUserInfo_ = null;
                }
                return receivedUserInfoBuilder_;
            }

            @Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared empty message returned by getDefaultInstance and used as the starting point for
         * new builders.
         */
        private static final LkSystemAitBody DEFAULT_INSTANCE;

        static {
            // Built with the no-argument constructor, so it holds the empty list and no unknown
            // fields.
            DEFAULT_INSTANCE = new LkSystemAitBody();
        }

        public static LkSystemAitBody getDefaultInstance() {
            // Callers get the same instance every time, and mergeFrom uses identity with it to
            // skip work.
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<LkSystemAitBody>
                PARSER = new com.google.protobuf.AbstractParser<LkSystemAitBody>() {
            @Override
            public LkSystemAitBody parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // parsePartialFrom runs the stream constructor directly, so no initialization
                // check is made on the result.
                return new LkSystemAitBody(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<LkSystemAitBody> parser() {
            // Same PARSER returned statically, for use when nested messages of this type are read.
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<LkSystemAitBody> getParserForType() {
            // Instance form of parser(), for generic code holding only a message.
            return PARSER;
        }

        @Override
        public LkSystemAitBody getDefaultInstanceForType() {
            // Returns the shared empty instance regardless of this message's contents.
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view of the field that both the message and its builder implement, so code can
     * read entries from either one.
     */
    public interface LkSystemAitBodyOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo>
        getReceivedUserInfoList();

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getReceivedUserInfo(int index);

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        int getReceivedUserInfoCount();

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        java.util.List<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder>
        getReceivedUserInfoOrBuilderList();

        /**
         * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo receivedUserInfo = 1;</code>
         */
        com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getReceivedUserInfoOrBuilder(
                int index);
    }
}
