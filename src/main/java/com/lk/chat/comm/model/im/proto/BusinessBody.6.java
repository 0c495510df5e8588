package com.lk.chat.comm.model.im.proto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.SingleFieldBuilderV3;

/**
 * <pre>
 * 业务消息
 * </pre>
 */
public final class BusinessBody {


  /**
   * <pre>
   *业务消息body
   * </pre>
   */
  public  static final class LKBusinessBody extends
          GeneratedMessageV3 implements
          LKBusinessBodyOrBuilder {
    /**
     * Presence bits for the sub-message fields. A set bit means the field was set, even when it
     * was set to a default-valued message.
     */
    private int bitField0_;
    private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;
    private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;
    private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;

    /**
     * <pre>
     *业务消息body
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            LKBusinessBodyOrBuilder {
      /**
       * Bit masks used in this builder: 0x20 for systemQuickFunctionBody, 0x10 for
       * systemGroupCurrencyOptBody and 0x08 for remoteVoiceCallBody. Each set, merge, clear and
       * builder request keeps its field's bit in step.
       */
      private int bitField0_;

      /**
       * Each sub-message lives in one of two places. It sits in the plain field below until a
       * nested builder is created, and from then on only in this field builder. Every accessor
       * checks which one is live.
       */
      private SingleFieldBuilderV3<
              SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder> systemQuickFunctionBodyBuilder_;
      private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;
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

      private SingleFieldBuilderV3<
              SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody.Builder, SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBodyOrBuilder> systemGroupCurrencyOptBodyBuilder_;
      private SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody systemGroupCurrencyOptBody_;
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

      private SingleFieldBuilderV3<
              RemoteVoiceCallBody.LkRemoteVoiceCallBody, RemoteVoiceCallBody.LkRemoteVoiceCallBody.Builder, RemoteVoiceCallBody.LkRemoteVoiceCallBodyOrBuilder> remoteVoiceCallBodyBuilder_;
      private RemoteVoiceCallBody.LkRemoteVoiceCallBody remoteVoiceCallBody_;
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
    }
  }
}
