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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ReplyBusinessBody {
    private static final Descriptors.Descriptor internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private ReplyBusinessBody() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0019LKReplyBusinessBody.proto\u0012\u001fcom.lk.chat.comm.model.im.proto\u001a\u001aLkRemoteFileInfoBody.proto\"\u00fc\u0001\n\u0013LKReplyBusinessBody\u0012V\n\u0012remoteFileInfoBody\u0018\u0001 \u0001(\u000b25.com.lk.chat.comm.model.im.proto.LkRemoteFileInfoBodyH\0\u0088\u0001\u0001\u0012[\n\u0016remoteReplyMsgInfoBody\u0018\u0002 \u0001(\u000b26.com.lk.chat.comm.model.im.proto.LkRemoteReplyFileInfoH\u0001\u0088\u0001\u0001B\u0015\n\u0013_remoteFileInfoBodyB\u0019\n\u0017_remoteReplyMsgInfoBody\"u\n\u0015LkRemoteReplyFileInfo\u0012\u000f\n\u0007delFlag\u0018\u0001 \u0001(\r\u0012K\n\ffileInfoBody\u0018\u0002 \u0001(\u000b25.com.lk.chat.comm.model.im.proto.LkRemoteFileInfoBodyB\u0013B\u0011ReplyBusinessBodyb\u0006proto3"};
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{RemoteFileInfoBody.getDescriptor()});
        internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_descriptor, new String[]{"RemoteFileInfoBody", "RemoteReplyMsgInfoBody", "RemoteFileInfoBody", "RemoteReplyMsgInfoBody"});
        internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
        internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_descriptor, new String[]{"DelFlag", "FileInfoBody"});
        RemoteFileInfoBody.getDescriptor();
    }

    public interface LkRemoteReplyFileInfoOrBuilder extends MessageOrBuilder {
        int getDelFlag();

        boolean hasFileInfoBody();

        RemoteFileInfoBody.LkRemoteFileInfoBody getFileInfoBody();

        RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getFileInfoBodyOrBuilder();
    }

    public static final class LkRemoteReplyFileInfo extends GeneratedMessageV3 implements ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int DELFLAG_FIELD_NUMBER = 1;
        private int delFlag_;
        public static final int FILEINFOBODY_FIELD_NUMBER = 2;
        private RemoteFileInfoBody.LkRemoteFileInfoBody fileInfoBody_;
        private byte memoizedIsInitialized;
        private static final ReplyBusinessBody.LkRemoteReplyFileInfo DEFAULT_INSTANCE = new ReplyBusinessBody.LkRemoteReplyFileInfo();
        private static final Parser<ReplyBusinessBody.LkRemoteReplyFileInfo> PARSER = new AbstractParser<ReplyBusinessBody.LkRemoteReplyFileInfo>() {
            public ReplyBusinessBody.LkRemoteReplyFileInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ReplyBusinessBody.LkRemoteReplyFileInfo(input, extensionRegistry);
            }
        };

        private LkRemoteReplyFileInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LkRemoteReplyFileInfo() {
            this.memoizedIsInitialized = -1;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ReplyBusinessBody.LkRemoteReplyFileInfo();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LkRemoteReplyFileInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.delFlag_ = input.readUInt32();
                                break;
                            case 18:
                                RemoteFileInfoBody.LkRemoteFileInfoBody.Builder subBuilder = null;
                                if (this.fileInfoBody_ != null) {
                                    subBuilder = this.fileInfoBody_.toBuilder();
                                }

                                this.fileInfoBody_ = (RemoteFileInfoBody.LkRemoteFileInfoBody)input.readMessage(RemoteFileInfoBody.LkRemoteFileInfoBody.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.fileInfoBody_);
                                    this.fileInfoBody_ = subBuilder.buildPartial();
                                }
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(ReplyBusinessBody.LkRemoteReplyFileInfo.class, ReplyBusinessBody.LkRemoteReplyFileInfo.Builder.class);
        }

        public int getDelFlag() {
            return this.delFlag_;
        }

        public boolean hasFileInfoBody() {
            return this.fileInfoBody_ != null;
        }

        public RemoteFileInfoBody.LkRemoteFileInfoBody getFileInfoBody() {
            return this.fileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.fileInfoBody_;
        }

        public RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getFileInfoBodyOrBuilder() {
            return this.getFileInfoBody();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.delFlag_ != 0) {
                output.writeUInt32(1, this.delFlag_);
            }

            if (this.fileInfoBody_ != null) {
                output.writeMessage(2, this.getFileInfoBody());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.delFlag_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.delFlag_);
                }

                if (this.fileInfoBody_ != null) {
                    size += CodedOutputStream.computeMessageSize(2, this.getFileInfoBody());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ReplyBusinessBody.LkRemoteReplyFileInfo)) {
                return super.equals(obj);
            } else {
                ReplyBusinessBody.LkRemoteReplyFileInfo other = (ReplyBusinessBody.LkRemoteReplyFileInfo)obj;
                if (this.getDelFlag() != other.getDelFlag()) {
                    return false;
                } else if (this.hasFileInfoBody() != other.hasFileInfoBody()) {
                    return false;
                } else if (this.hasFileInfoBody() && !this.getFileInfoBody().equals(other.getFileInfoBody())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getDelFlag();
                if (this.hasFileInfoBody()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getFileInfoBody().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)PARSER.parseFrom(data);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)PARSER.parseFrom(data);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)PARSER.parseFrom(data);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(InputStream input) throws IOException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(CodedInputStream input) throws IOException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ReplyBusinessBody.LkRemoteReplyFileInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo.Builder newBuilder(ReplyBusinessBody.LkRemoteReplyFileInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ReplyBusinessBody.LkRemoteReplyFileInfo.Builder() : (new ReplyBusinessBody.LkRemoteReplyFileInfo.Builder()).mergeFrom(this);
        }

        protected ReplyBusinessBody.LkRemoteReplyFileInfo.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ReplyBusinessBody.LkRemoteReplyFileInfo.Builder builder = new ReplyBusinessBody.LkRemoteReplyFileInfo.Builder(parent);
            return builder;
        }

        public static ReplyBusinessBody.LkRemoteReplyFileInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReplyBusinessBody.LkRemoteReplyFileInfo> parser() {
            return PARSER;
        }

        public Parser<ReplyBusinessBody.LkRemoteReplyFileInfo> getParserForType() {
            return PARSER;
        }

        public ReplyBusinessBody.LkRemoteReplyFileInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ReplyBusinessBody.LkRemoteReplyFileInfo.Builder> implements ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder {
            private int delFlag_;
            private RemoteFileInfoBody.LkRemoteFileInfoBody fileInfoBody_;
            private SingleFieldBuilderV3<RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> fileInfoBodyBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(ReplyBusinessBody.LkRemoteReplyFileInfo.class, ReplyBusinessBody.LkRemoteReplyFileInfo.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ReplyBusinessBody.LkRemoteReplyFileInfo.alwaysUseFieldBuilders) {
                }

            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder clear() {
                super.clear();
                this.delFlag_ = 0;
                if (this.fileInfoBodyBuilder_ == null) {
                    this.fileInfoBody_ = null;
                } else {
                    this.fileInfoBody_ = null;
                    this.fileInfoBodyBuilder_ = null;
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LkRemoteReplyFileInfo_descriptor;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo getDefaultInstanceForType() {
                return ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance();
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo build() {
                ReplyBusinessBody.LkRemoteReplyFileInfo result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo buildPartial() {
                ReplyBusinessBody.LkRemoteReplyFileInfo result = new ReplyBusinessBody.LkRemoteReplyFileInfo(this);
                result.delFlag_ = this.delFlag_;
                if (this.fileInfoBodyBuilder_ == null) {
                    result.fileInfoBody_ = this.fileInfoBody_;
                } else {
                    result.fileInfoBody_ = (RemoteFileInfoBody.LkRemoteFileInfoBody)this.fileInfoBodyBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder clone() {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.clone();
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.setField(field, value);
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.clearField(field);
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.clearOneof(oneof);
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.setRepeatedField(field, index, value);
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.addRepeatedField(field, value);
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder mergeFrom(Message other) {
                if (other instanceof ReplyBusinessBody.LkRemoteReplyFileInfo) {
                    return this.mergeFrom((ReplyBusinessBody.LkRemoteReplyFileInfo)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder mergeFrom(ReplyBusinessBody.LkRemoteReplyFileInfo other) {
                if (other == ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getDelFlag() != 0) {
                        this.setDelFlag(other.getDelFlag());
                    }

                    if (other.hasFileInfoBody()) {
                        this.mergeFileInfoBody(other.getFileInfoBody());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ReplyBusinessBody.LkRemoteReplyFileInfo parsedMessage = null;

                try {
                    parsedMessage = (ReplyBusinessBody.LkRemoteReplyFileInfo)ReplyBusinessBody.LkRemoteReplyFileInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ReplyBusinessBody.LkRemoteReplyFileInfo)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getDelFlag() {
                return this.delFlag_;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder setDelFlag(int value) {
                this.delFlag_ = value;
                this.onChanged();
                return this;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder clearDelFlag() {
                this.delFlag_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasFileInfoBody() {
                return this.fileInfoBodyBuilder_ != null || this.fileInfoBody_ != null;
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBody getFileInfoBody() {
                if (this.fileInfoBodyBuilder_ == null) {
                    return this.fileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.fileInfoBody_;
                } else {
                    return (RemoteFileInfoBody.LkRemoteFileInfoBody)this.fileInfoBodyBuilder_.getMessage();
                }
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder setFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody value) {
                if (this.fileInfoBodyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.fileInfoBody_ = value;
                    this.onChanged();
                } else {
                    this.fileInfoBodyBuilder_.setMessage(value);
                }

                return this;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder setFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody.Builder builderForValue) {
                if (this.fileInfoBodyBuilder_ == null) {
                    this.fileInfoBody_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.fileInfoBodyBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder mergeFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody value) {
                if (this.fileInfoBodyBuilder_ == null) {
                    if (this.fileInfoBody_ != null) {
                        this.fileInfoBody_ = RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder(this.fileInfoBody_).mergeFrom(value).buildPartial();
                    } else {
                        this.fileInfoBody_ = value;
                    }

                    this.onChanged();
                } else {
                    this.fileInfoBodyBuilder_.mergeFrom(value);
                }

                return this;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder clearFileInfoBody() {
                if (this.fileInfoBodyBuilder_ == null) {
                    this.fileInfoBody_ = null;
                    this.onChanged();
                } else {
                    this.fileInfoBody_ = null;
                    this.fileInfoBodyBuilder_ = null;
                }

                return this;
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBody.Builder getFileInfoBodyBuilder() {
                this.onChanged();
                return (RemoteFileInfoBody.LkRemoteFileInfoBody.Builder)this.getFileInfoBodyFieldBuilder().getBuilder();
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getFileInfoBodyOrBuilder() {
                if (this.fileInfoBodyBuilder_ != null) {
                    return (RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder)this.fileInfoBodyBuilder_.getMessageOrBuilder();
                } else {
                    return this.fileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.fileInfoBody_;
                }
            }

            private SingleFieldBuilderV3<RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> getFileInfoBodyFieldBuilder() {
                if (this.fileInfoBodyBuilder_ == null) {
                    this.fileInfoBodyBuilder_ = new SingleFieldBuilderV3<>(this.getFileInfoBody(), this.getParentForChildren(), this.isClean());
                    this.fileInfoBody_ = null;
                }

                return this.fileInfoBodyBuilder_;
            }

            public final ReplyBusinessBody.LkRemoteReplyFileInfo.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.setUnknownFields(unknownFields);
            }

            public final ReplyBusinessBody.LkRemoteReplyFileInfo.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface LKReplyBusinessBodyOrBuilder extends MessageOrBuilder {
        boolean hasRemoteFileInfoBody();

        RemoteFileInfoBody.LkRemoteFileInfoBody getRemoteFileInfoBody();

        RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getRemoteFileInfoBodyOrBuilder();

        boolean hasRemoteReplyMsgInfoBody();

        ReplyBusinessBody.LkRemoteReplyFileInfo getRemoteReplyMsgInfoBody();

        ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder getRemoteReplyMsgInfoBodyOrBuilder();
    }

    public static final class LKReplyBusinessBody extends GeneratedMessageV3 implements ReplyBusinessBody.LKReplyBusinessBodyOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        public static final int REMOTEFILEINFOBODY_FIELD_NUMBER = 1;
        private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;
        public static final int REMOTEREPLYMSGINFOBODY_FIELD_NUMBER = 2;
        private ReplyBusinessBody.LkRemoteReplyFileInfo remoteReplyMsgInfoBody_;
        private byte memoizedIsInitialized;
        private static final ReplyBusinessBody.LKReplyBusinessBody DEFAULT_INSTANCE = new ReplyBusinessBody.LKReplyBusinessBody();
        private static final Parser<ReplyBusinessBody.LKReplyBusinessBody> PARSER = new AbstractParser<ReplyBusinessBody.LKReplyBusinessBody>() {
            public ReplyBusinessBody.LKReplyBusinessBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ReplyBusinessBody.LKReplyBusinessBody(input, extensionRegistry);
            }
        };

        private LKReplyBusinessBody(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LKReplyBusinessBody() {
            this.memoizedIsInitialized = -1;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ReplyBusinessBody.LKReplyBusinessBody();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LKReplyBusinessBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                RemoteFileInfoBody.LkRemoteFileInfoBody.Builder subBuilder = null;
                                if ((this.bitField0_ & 1) != 0) {
                                    subBuilder = this.remoteFileInfoBody_.toBuilder();
                                }

                                this.remoteFileInfoBody_ = (RemoteFileInfoBody.LkRemoteFileInfoBody)input.readMessage(RemoteFileInfoBody.LkRemoteFileInfoBody.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.remoteFileInfoBody_);
                                    this.remoteFileInfoBody_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 1;
                                break;
                            }
                            case 18: {
                                ReplyBusinessBody.LkRemoteReplyFileInfo.Builder subBuilder = null;
                                if ((this.bitField0_ & 2) != 0) {
                                    subBuilder = this.remoteReplyMsgInfoBody_.toBuilder();
                                }

                                this.remoteReplyMsgInfoBody_ = (ReplyBusinessBody.LkRemoteReplyFileInfo)input.readMessage(ReplyBusinessBody.LkRemoteReplyFileInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.remoteReplyMsgInfoBody_);
                                    this.remoteReplyMsgInfoBody_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 2;
                                break;
                            }
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_fieldAccessorTable.ensureFieldAccessorsInitialized(ReplyBusinessBody.LKReplyBusinessBody.class, ReplyBusinessBody.LKReplyBusinessBody.Builder.class);
        }

        public boolean hasRemoteFileInfoBody() {
            return (this.bitField0_ & 1) != 0;
        }

        public RemoteFileInfoBody.LkRemoteFileInfoBody getRemoteFileInfoBody() {
            return this.remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.remoteFileInfoBody_;
        }

        public RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getRemoteFileInfoBodyOrBuilder() {
            return this.remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.remoteFileInfoBody_;
        }

        public boolean hasRemoteReplyMsgInfoBody() {
            return (this.bitField0_ & 2) != 0;
        }

        public ReplyBusinessBody.LkRemoteReplyFileInfo getRemoteReplyMsgInfoBody() {
            return this.remoteReplyMsgInfoBody_ == null ? ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance() : this.remoteReplyMsgInfoBody_;
        }

        public ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder getRemoteReplyMsgInfoBodyOrBuilder() {
            return this.remoteReplyMsgInfoBody_ == null ? ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance() : this.remoteReplyMsgInfoBody_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeMessage(1, this.getRemoteFileInfoBody());
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeMessage(2, this.getRemoteReplyMsgInfoBody());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputStream.computeMessageSize(1, this.getRemoteFileInfoBody());
                }

                if ((this.bitField0_ & 2) != 0) {
                    size += CodedOutputStream.computeMessageSize(2, this.getRemoteReplyMsgInfoBody());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ReplyBusinessBody.LKReplyBusinessBody)) {
                return super.equals(obj);
            } else {
                ReplyBusinessBody.LKReplyBusinessBody other = (ReplyBusinessBody.LKReplyBusinessBody)obj;
                if (this.hasRemoteFileInfoBody() != other.hasRemoteFileInfoBody()) {
                    return false;
                } else if (this.hasRemoteFileInfoBody() && !this.getRemoteFileInfoBody().equals(other.getRemoteFileInfoBody())) {
                    return false;
                } else if (this.hasRemoteReplyMsgInfoBody() != other.hasRemoteReplyMsgInfoBody()) {
                    return false;
                } else if (this.hasRemoteReplyMsgInfoBody() && !this.getRemoteReplyMsgInfoBody().equals(other.getRemoteReplyMsgInfoBody())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                if (this.hasRemoteFileInfoBody()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getRemoteFileInfoBody().hashCode();
                }

                if (this.hasRemoteReplyMsgInfoBody()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getRemoteReplyMsgInfoBody().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LKReplyBusinessBody)PARSER.parseFrom(data);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LKReplyBusinessBody)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LKReplyBusinessBody)PARSER.parseFrom(data);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LKReplyBusinessBody)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LKReplyBusinessBody)PARSER.parseFrom(data);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ReplyBusinessBody.LKReplyBusinessBody)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(InputStream input) throws IOException {
            return (ReplyBusinessBody.LKReplyBusinessBody)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ReplyBusinessBody.LKReplyBusinessBody)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseDelimitedFrom(InputStream input) throws IOException {
            return (ReplyBusinessBody.LKReplyBusinessBody)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ReplyBusinessBody.LKReplyBusinessBody)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(CodedInputStream input) throws IOException {
            return (ReplyBusinessBody.LKReplyBusinessBody)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReplyBusinessBody.LKReplyBusinessBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ReplyBusinessBody.LKReplyBusinessBody)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ReplyBusinessBody.LKReplyBusinessBody.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ReplyBusinessBody.LKReplyBusinessBody.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ReplyBusinessBody.LKReplyBusinessBody.Builder newBuilder(ReplyBusinessBody.LKReplyBusinessBody prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ReplyBusinessBody.LKReplyBusinessBody.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ReplyBusinessBody.LKReplyBusinessBody.Builder() : (new ReplyBusinessBody.LKReplyBusinessBody.Builder()).mergeFrom(this);
        }

        protected ReplyBusinessBody.LKReplyBusinessBody.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ReplyBusinessBody.LKReplyBusinessBody.Builder builder = new ReplyBusinessBody.LKReplyBusinessBody.Builder(parent);
            return builder;
        }

        public static ReplyBusinessBody.LKReplyBusinessBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReplyBusinessBody.LKReplyBusinessBody> parser() {
            return PARSER;
        }

        public Parser<ReplyBusinessBody.LKReplyBusinessBody> getParserForType() {
            return PARSER;
        }

        public ReplyBusinessBody.LKReplyBusinessBody getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ReplyBusinessBody.LKReplyBusinessBody.Builder> implements ReplyBusinessBody.LKReplyBusinessBodyOrBuilder {
            private int bitField0_;
            private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;
            private SingleFieldBuilderV3<RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> remoteFileInfoBodyBuilder_;
            private ReplyBusinessBody.LkRemoteReplyFileInfo remoteReplyMsgInfoBody_;
            private SingleFieldBuilderV3<ReplyBusinessBody.LkRemoteReplyFileInfo, ReplyBusinessBody.LkRemoteReplyFileInfo.Builder, ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder> remoteReplyMsgInfoBodyBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_fieldAccessorTable.ensureFieldAccessorsInitialized(ReplyBusinessBody.LKReplyBusinessBody.class, ReplyBusinessBody.LKReplyBusinessBody.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ReplyBusinessBody.LKReplyBusinessBody.alwaysUseFieldBuilders) {
                    this.getRemoteFileInfoBodyFieldBuilder();
                    this.getRemoteReplyMsgInfoBodyFieldBuilder();
                }

            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder clear() {
                super.clear();
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    this.remoteFileInfoBody_ = null;
                } else {
                    this.remoteFileInfoBodyBuilder_.clear();
                }

                this.bitField0_ &= -2;
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    this.remoteReplyMsgInfoBody_ = null;
                } else {
                    this.remoteReplyMsgInfoBodyBuilder_.clear();
                }

                this.bitField0_ &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ReplyBusinessBody.internal_static_com_lk_chat_comm_model_im_proto_LKReplyBusinessBody_descriptor;
            }

            public ReplyBusinessBody.LKReplyBusinessBody getDefaultInstanceForType() {
                return ReplyBusinessBody.LKReplyBusinessBody.getDefaultInstance();
            }

            public ReplyBusinessBody.LKReplyBusinessBody build() {
                ReplyBusinessBody.LKReplyBusinessBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ReplyBusinessBody.LKReplyBusinessBody buildPartial() {
                ReplyBusinessBody.LKReplyBusinessBody result = new ReplyBusinessBody.LKReplyBusinessBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) != 0) {
                    if (this.remoteFileInfoBodyBuilder_ == null) {
                        result.remoteFileInfoBody_ = this.remoteFileInfoBody_;
                    } else {
                        result.remoteFileInfoBody_ = (RemoteFileInfoBody.LkRemoteFileInfoBody)this.remoteFileInfoBodyBuilder_.build();
                    }

                    to_bitField0_ |= 1;
                }

                if ((from_bitField0_ & 2) != 0) {
                    if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                        result.remoteReplyMsgInfoBody_ = this.remoteReplyMsgInfoBody_;
                    } else {
                        result.remoteReplyMsgInfoBody_ = (ReplyBusinessBody.LkRemoteReplyFileInfo)this.remoteReplyMsgInfoBodyBuilder_.build();
                    }

                    to_bitField0_ |= 2;
                }

                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder clone() {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.clone();
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.setField(field, value);
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.clearField(field);
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.clearOneof(oneof);
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.setRepeatedField(field, index, value);
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.addRepeatedField(field, value);
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder mergeFrom(Message other) {
                if (other instanceof ReplyBusinessBody.LKReplyBusinessBody) {
                    return this.mergeFrom((ReplyBusinessBody.LKReplyBusinessBody)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder mergeFrom(ReplyBusinessBody.LKReplyBusinessBody other) {
                if (other == ReplyBusinessBody.LKReplyBusinessBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasRemoteFileInfoBody()) {
                        this.mergeRemoteFileInfoBody(other.getRemoteFileInfoBody());
                    }

                    if (other.hasRemoteReplyMsgInfoBody()) {
                        this.mergeRemoteReplyMsgInfoBody(other.getRemoteReplyMsgInfoBody());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ReplyBusinessBody.LKReplyBusinessBody parsedMessage = null;

                try {
                    parsedMessage = (ReplyBusinessBody.LKReplyBusinessBody)ReplyBusinessBody.LKReplyBusinessBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ReplyBusinessBody.LKReplyBusinessBody)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasRemoteFileInfoBody() {
                return (this.bitField0_ & 1) != 0;
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBody getRemoteFileInfoBody() {
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    return this.remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.remoteFileInfoBody_;
                } else {
                    return (RemoteFileInfoBody.LkRemoteFileInfoBody)this.remoteFileInfoBodyBuilder_.getMessage();
                }
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder setRemoteFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody value) {
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.remoteFileInfoBody_ = value;
                    this.onChanged();
                } else {
                    this.remoteFileInfoBodyBuilder_.setMessage(value);
                }

                this.bitField0_ |= 1;
                return this;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder setRemoteFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody.Builder builderForValue) {
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    this.remoteFileInfoBody_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.remoteFileInfoBodyBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 1;
                return this;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder mergeRemoteFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody value) {
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    if ((this.bitField0_ & 1) != 0 && this.remoteFileInfoBody_ != null && this.remoteFileInfoBody_ != RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance()) {
                        this.remoteFileInfoBody_ = RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder(this.remoteFileInfoBody_).mergeFrom(value).buildPartial();
                    } else {
                        this.remoteFileInfoBody_ = value;
                    }

                    this.onChanged();
                } else {
                    this.remoteFileInfoBodyBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 1;
                return this;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder clearRemoteFileInfoBody() {
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    this.remoteFileInfoBody_ = null;
                    this.onChanged();
                } else {
                    this.remoteFileInfoBodyBuilder_.clear();
                }

                this.bitField0_ &= -2;
                return this;
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBody.Builder getRemoteFileInfoBodyBuilder() {
                this.bitField0_ |= 1;
                this.onChanged();
                return (RemoteFileInfoBody.LkRemoteFileInfoBody.Builder)this.getRemoteFileInfoBodyFieldBuilder().getBuilder();
            }

            public RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder getRemoteFileInfoBodyOrBuilder() {
                if (this.remoteFileInfoBodyBuilder_ != null) {
                    return (RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder)this.remoteFileInfoBodyBuilder_.getMessageOrBuilder();
                } else {
                    return this.remoteFileInfoBody_ == null ? RemoteFileInfoBody.LkRemoteFileInfoBody.getDefaultInstance() : this.remoteFileInfoBody_;
                }
            }

            private SingleFieldBuilderV3<RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> getRemoteFileInfoBodyFieldBuilder() {
                if (this.remoteFileInfoBodyBuilder_ == null) {
                    this.remoteFileInfoBodyBuilder_ = new SingleFieldBuilderV3<>(this.getRemoteFileInfoBody(), this.getParentForChildren(), this.isClean());
                    this.remoteFileInfoBody_ = null;
                }

                return this.remoteFileInfoBodyBuilder_;
            }

            public boolean hasRemoteReplyMsgInfoBody() {
                return (this.bitField0_ & 2) != 0;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo getRemoteReplyMsgInfoBody() {
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    return this.remoteReplyMsgInfoBody_ == null ? ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance() : this.remoteReplyMsgInfoBody_;
                } else {
                    return (ReplyBusinessBody.LkRemoteReplyFileInfo)this.remoteReplyMsgInfoBodyBuilder_.getMessage();
                }
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder setRemoteReplyMsgInfoBody(ReplyBusinessBody.LkRemoteReplyFileInfo value) {
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.remoteReplyMsgInfoBody_ = value;
                    this.onChanged();
                } else {
                    this.remoteReplyMsgInfoBodyBuilder_.setMessage(value);
                }

                this.bitField0_ |= 2;
                return this;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder setRemoteReplyMsgInfoBody(ReplyBusinessBody.LkRemoteReplyFileInfo.Builder builderForValue) {
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    this.remoteReplyMsgInfoBody_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.remoteReplyMsgInfoBodyBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 2;
                return this;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder mergeRemoteReplyMsgInfoBody(ReplyBusinessBody.LkRemoteReplyFileInfo value) {
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    if ((this.bitField0_ & 2) != 0 && this.remoteReplyMsgInfoBody_ != null && this.remoteReplyMsgInfoBody_ != ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance()) {
                        this.remoteReplyMsgInfoBody_ = ReplyBusinessBody.LkRemoteReplyFileInfo.newBuilder(this.remoteReplyMsgInfoBody_).mergeFrom(value).buildPartial();
                    } else {
                        this.remoteReplyMsgInfoBody_ = value;
                    }

                    this.onChanged();
                } else {
                    this.remoteReplyMsgInfoBodyBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 2;
                return this;
            }

            public ReplyBusinessBody.LKReplyBusinessBody.Builder clearRemoteReplyMsgInfoBody() {
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    this.remoteReplyMsgInfoBody_ = null;
                    this.onChanged();
                } else {
                    this.remoteReplyMsgInfoBodyBuilder_.clear();
                }

                this.bitField0_ &= -3;
                return this;
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfo.Builder getRemoteReplyMsgInfoBodyBuilder() {
                this.bitField0_ |= 2;
                this.onChanged();
                return (ReplyBusinessBody.LkRemoteReplyFileInfo.Builder)this.getRemoteReplyMsgInfoBodyFieldBuilder().getBuilder();
            }

            public ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder getRemoteReplyMsgInfoBodyOrBuilder() {
                if (this.remoteReplyMsgInfoBodyBuilder_ != null) {
                    return (ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder)this.remoteReplyMsgInfoBodyBuilder_.getMessageOrBuilder();
                } else {
                    return this.remoteReplyMsgInfoBody_ == null ? ReplyBusinessBody.LkRemoteReplyFileInfo.getDefaultInstance() : this.remoteReplyMsgInfoBody_;
                }
            }

            private SingleFieldBuilderV3<ReplyBusinessBody.LkRemoteReplyFileInfo, ReplyBusinessBody.LkRemoteReplyFileInfo.Builder, ReplyBusinessBody.LkRemoteReplyFileInfoOrBuilder> getRemoteReplyMsgInfoBodyFieldBuilder() {
                if (this.remoteReplyMsgInfoBodyBuilder_ == null) {
                    this.remoteReplyMsgInfoBodyBuilder_ = new SingleFieldBuilderV3<>(this.getRemoteReplyMsgInfoBody(), this.getParentForChildren(), this.isClean());
                    this.remoteReplyMsgInfoBody_ = null;
                }

                return this.remoteReplyMsgInfoBodyBuilder_;
            }

            public final ReplyBusinessBody.LKReplyBusinessBody.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.setUnknownFields(unknownFields);
            }

            public final ReplyBusinessBody.LKReplyBusinessBody.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (ReplyBusinessBody.LKReplyBusinessBody.Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
