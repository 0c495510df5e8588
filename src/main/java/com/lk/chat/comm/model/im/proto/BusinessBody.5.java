package com.lk.chat.comm.model.im.proto;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.SingleFieldBuilderV3;

public final class BusinessBody {

    /**
     * Message with three optional nested message fields; each is read through has/get and written
     * through its builder.
     */
    public static final class LKBusinessBody extends
            GeneratedMessageV3 implements
            LKBusinessBodyOrBuilder {
        /**
         * Same bit layout as the builder: 1 file info, 2 reply info, 4 group top body.
         */
        private int bitField0_;

        public static final class Builder extends GeneratedMessageV3.Builder<LKBusinessBody.Builder> implements
                LKBusinessBodyOrBuilder {
            /**
             * Presence bits for the message fields: 1 is the remote file info body, 2 the remote
             * reply info body, 4 the system group top body.
             */
            private int bitField0_;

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
            private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;
            private SingleFieldBuilderV3<
                    RemoteFileInfoBody.LkRemoteFileInfoBody, RemoteFileInfoBody.LkRemoteFileInfoBody.Builder, RemoteFileInfoBody.LkRemoteFileInfoBodyOrBuilder> remoteFileInfoBodyBuilder_;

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
            private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;
            private SingleFieldBuilderV3<
                    RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder, RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBodyOrBuilder> remoteReplyMsgInfoBodyBuilder_;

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
            private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;
            private SingleFieldBuilderV3<
                    SystemGroupMsgTopBody.LkSystemGroupMsgTopBody, SystemGroupMsgTopBody.LkSystemGroupMsgTopBody.Builder, SystemGroupMsgTopBody.LkSystemGroupMsgTopBodyOrBuilder> systemGroupMsgTopBodyBuilder_;
        }

        private SystemGroupMsgTopBody.LkSystemGroupMsgTopBody systemGroupMsgTopBody_;
        private RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody remoteReplyMsgInfoBody_;
        private RemoteFileInfoBody.LkRemoteFileInfoBody remoteFileInfoBody_;
    }
}
