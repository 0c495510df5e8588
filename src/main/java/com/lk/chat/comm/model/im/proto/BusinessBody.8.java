package com.lk.chat.comm.model.im.proto;

/**
 * Outer holder for the business body message type, its read interface and its builder.
 */
public final class BusinessBody {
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
   * Immutable message form. bitField0_ records which optional bodies were set.
   */
  public  static final class LKBusinessBody extends
      com.google.protobuf.GeneratedMessageV3 implements
      LKBusinessBodyOrBuilder {
    private SystemUserInfo.LkSystemUserInfo systemUserInfo_;
    private int bitField0_;
    private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;
    private SystemMailBody.LkSystemMailBody systemMailBody_;

    /**
     * Each body lives in exactly one place at a time: the plain field until its field builder is
     * first requested, and the field builder after that. Every accessor checks the field builder
     * first for this reason.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        BusinessBody.LKBusinessBodyOrBuilder {
      // Presence bits: 0x100 mail body, 0x200 classification body, 0x400 user info.
      private int bitField0_;

      private SystemMailBody.LkSystemMailBody systemMailBody_;
      private com.google.protobuf.SingleFieldBuilderV3<
          SystemMailBody.LkSystemMailBody, SystemMailBody.LkSystemMailBody.Builder, SystemMailBody.LkSystemMailBodyOrBuilder> systemMailBodyBuilder_;

      private SystemClassificationBody.LkSystemClassificationBody systemClassificationBody_;
      private com.google.protobuf.SingleFieldBuilderV3<
          SystemClassificationBody.LkSystemClassificationBody, SystemClassificationBody.LkSystemClassificationBody.Builder, SystemClassificationBody.LkSystemClassificationBodyOrBuilder> systemClassificationBodyBuilder_;

      private SystemUserInfo.LkSystemUserInfo systemUserInfo_;
      private com.google.protobuf.SingleFieldBuilderV3<
          SystemUserInfo.LkSystemUserInfo, SystemUserInfo.LkSystemUserInfo.Builder, SystemUserInfo.LkSystemUserInfoOrBuilder> systemUserInfoBuilder_;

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
