package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilderV3;

import java.io.IOException;

public final class BusinessBody {
  /**
   * The descriptor returned by getDescriptorForType for LKBusinessBody.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_lk_chat_comm_model_im_proto_LKBusinessBody_descriptor;

  /**
   * Holds up to eleven optional sub-messages. Presence is tracked by bitField0_, not by whether a
   * field is null.
   */
  public  static final class LKBusinessBody extends
      com.google.protobuf.GeneratedMessageV3 implements
      LKBusinessBodyOrBuilder {

    private SystemUserInfo.LkSystemUserInfo systemUserInfo_;
    /**
     * Bits 0x1 to 0x400 mark presence in the order used by buildPartial, from remoteFileInfoBody
     * to systemUserInfo.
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
    private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;

    /**
     * Each field lives either in a plain message field or, once nested editing starts, in its
     * SingleFieldBuilderV3. When the nested builder is non-null, it is the source of truth.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        LKBusinessBodyOrBuilder {
      private int bitField0_;

      private SingleFieldBuilderV3<
          RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> remoteFileInfoBodyBuilder_;
      private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;
      private SingleFieldBuilderV3<
          RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder> remoteReplyMsgInfoBodyBuilder_;
      private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;
      private SingleFieldBuilderV3<
          RemoteVoiceCallBody.LkRemoteVoiceCallBody, RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder, RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder> remoteVoiceCallBodyBuilder_;
      private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;
      private SingleFieldBuilderV3<
          SystemClassificationBody.LkSystemClassificationBody, SystemClassificationBody.LkSystemClassificationBody.Builder, SystemClassificationBody.LkSystemClassificationBodyOrBuilder> systemClassificationBodyBuilder_;
      private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;
      private SingleFieldBuilderV3<
          SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder> systemDelMsgSessionBodyBuilder_;
      private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;
      private SingleFieldBuilderV3<
          SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder> systemFriendAgreeBodyBuilder_;
      private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;
      private SingleFieldBuilderV3<
          SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder> systemGroupCurrencyOptBodyBuilder_;
      private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;
      private SingleFieldBuilderV3<
          SystemGroupMsgTopBody.LkSystemGroupMsgTopBody, SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder, SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder> systemGroupMsgTopBodyBuilder_;
      private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;
      private SystemMailBody.LkSystemMailBody systemMailBody_;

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
    }
  }
}
