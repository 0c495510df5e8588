package com.lk.chat.comm.model.im.proto;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.SingleFieldBuilderV3;

public final class BusinessBody {
	/**
	 * Message holding the optional system bodies. Each body is tracked by its own bit in
	 * bitField0_, not by nullness of its field.
	 */
	public static final class LKBusinessBody extends GeneratedMessageV3
		    implements LKBusinessBodyOrBuilder {
		/**
		 * Presence bits of the built message, one per optional body.
		 */
		private int bitField0_;
		
		private SystemMailBody.LkSystemMailBody systemMailBody_;
		private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;
		private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;
		private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;
		
		/**
		 * Each body lives either in its plain field or, once a nested builder has been requested,
		 * in its SingleFieldBuilderV3, never both at once.
		 */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder>
	    implements LKBusinessBodyOrBuilder {

		/**
		 * Presence bits for the builder: 0x20 quick function, 0x40 del msg session, 0x80 friend
		 * agree, 0x100 mail body. A field counts as set only by its bit, never by a non-null
		 * reference.
		 */
		private int bitField0_;

		private SystemDelMsgSessionBody.LkSystemDelMsgSessionBody systemDelMsgSessionBody_;
	      private com.google.protobuf.SingleFieldBuilderV3<
	          SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder>
	        systemDelMsgSessionBodyBuilder_;

		private SystemFriendAgreeBody.LkSystemFriendAgreeBody systemFriendAgreeBody_;
	      private com.google.protobuf.SingleFieldBuilderV3<
	          SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder>
	        systemFriendAgreeBodyBuilder_;

		
		private SystemMailBody.LkSystemMailBody systemMailBody_;
	      private com.google.protobuf.SingleFieldBuilderV3<
	          SystemMailBody.LkSystemMailBody, SystemMailBody.LkSystemMailBody.Builder, SystemMailBody.LkSystemMailBodyOrBuilder>
	        systemMailBodyBuilder_;

		private SystemQuickFunctionBody.LkSystemQuickFunctionBody systemQuickFunctionBody_;
	      private com.google.protobuf.SingleFieldBuilderV3<
	          SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder>
	        systemQuickFunctionBodyBuilder_;
		
	    public Builder clearSystemQuickFunctionBody() {
	        if (systemQuickFunctionBodyBuilder_ == null) {
	          systemQuickFunctionBody_ = null;
	          onChanged();
	        } else {
	          systemQuickFunctionBodyBuilder_.clear();
	        }
	        // The bit is cleared in both storage modes. Without it, has-checks would still report
	        // the field after clear.
	        bitField0_ = (bitField0_ & ~0x00000020);
	        return this;
	      }

		
		public SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder getSystemQuickFunctionBodyBuilder() {
	        // Asking for the nested builder marks the field present even if nothing is ever set on
	        // it. A later hasSystemQuickFunctionBody() and serialization will treat it as set.
	        bitField0_ |= 0x00000020;
	        onChanged();
	        return getSystemQuickFunctionBodyFieldBuilder().getBuilder();
	      }

		
		@Override
		public SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder getSystemQuickFunctionBodyOrBuilder() {
	        if (systemQuickFunctionBodyBuilder_ != null) {
	          return systemQuickFunctionBodyBuilder_.getMessageOrBuilder();
	        } else {
	          // When no builder exists and the field is unset, the default instance is returned,
	          // so callers never receive null.
	          return systemQuickFunctionBody_ == null ?
	              SystemQuickFunctionBody.LkSystemQuickFunctionBody.getDefaultInstance() : systemQuickFunctionBody_;
	        }
	      }

	    private com.google.protobuf.SingleFieldBuilderV3<
	        SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder>
	        getSystemQuickFunctionBodyFieldBuilder() {
	        if (systemQuickFunctionBodyBuilder_ == null) {
	          // The builder starts from the current value, or the default instance when unset. The
	          // parent and isClean() let edits made through the nested builder reach onChanged()
	          // on this builder.
	          systemQuickFunctionBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
	              SystemQuickFunctionBody.LkSystemQuickFunctionBody, SystemQuickFunctionBody.LkSystemQuickFunctionBody.Builder, SystemQuickFunctionBody.LkSystemQuickFunctionBodyOrBuilder>(
	                  getSystemQuickFunctionBody(),
	                  getParentForChildren(),
	                  isClean());
	          // From here on the field builder holds the value, so the plain field is nulled.
	          // Every getter checks the builder first, so a stale copy here would never be read,
	          // only mislead.
	          systemQuickFunctionBody_ = null;
	        }
	        return systemQuickFunctionBodyBuilder_;
	      }

		@Override
		public boolean hasSystemDelMsgSessionBody() {
	        // Presence comes only from bit 0x40. getSystemDelMsgSessionBody() never returns null,
	        // so it cannot answer this.
	        return ((bitField0_ & 0x00000040) != 0);
	      }

	    @Override
	    public SystemDelMsgSessionBody.LkSystemDelMsgSessionBody getSystemDelMsgSessionBody() {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // An unset field yields the default instance rather than null. Callers must use
	          // hasSystemDelMsgSessionBody() to tell unset from empty.
	          return systemDelMsgSessionBody_ == null ? SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance() : systemDelMsgSessionBody_;
	        } else {
	          return systemDelMsgSessionBodyBuilder_.getMessage();
	        }
	      }

	    public Builder setSystemDelMsgSessionBody(SystemDelMsgSessionBody.LkSystemDelMsgSessionBody value) {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // Null is rejected here only in plain-field mode. Once a field builder exists, the
	          // value goes straight to setMessage.
	          if (value == null) {
	            throw new NullPointerException();
	          }
	          systemDelMsgSessionBody_ = value;
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.setMessage(value);
	        }
	        bitField0_ |= 0x00000040;
	        return this;
	      }

	    public Builder setSystemDelMsgSessionBody(
	        SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder builderForValue) {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // The value is built once, now. Later edits to builderForValue are not seen by this
	          // builder.
	          systemDelMsgSessionBody_ = builderForValue.build();
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.setMessage(builderForValue.build());
	        }
	        bitField0_ |= 0x00000040;
	        return this;
	      }

	    public Builder mergeSystemDelMsgSessionBody(SystemDelMsgSessionBody.LkSystemDelMsgSessionBody value) {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          // Merge field by field only when the field is marked present and holds a real value.
	          // The default instance is compared by identity, so a distinct empty instance still
	          // goes down the merge path.
	          if (((bitField0_ & 0x00000040) != 0) &&
	            systemDelMsgSessionBody_ != null &&
	            systemDelMsgSessionBody_ != SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance()) {
	            // buildPartial keeps the merged value without requiring its required fields to be
	            // set.
	            systemDelMsgSessionBody_ = SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.newBuilder(systemDelMsgSessionBody_).mergeFrom(value).buildPartial();
	          } else {
	            // When nothing is present, merging simply adopts the incoming message, and that
	            // object is now shared with the caller.
	            systemDelMsgSessionBody_ = value;
	          }
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.mergeFrom(value);
	        }
	        bitField0_ |= 0x00000040;
	        return this;
	      }

	    public Builder clearSystemDelMsgSessionBody() {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          systemDelMsgSessionBody_ = null;
	          onChanged();
	        } else {
	          systemDelMsgSessionBodyBuilder_.clear();
	        }
	        // Dropping bit 0x40 is what makes the field count as absent again.
	        bitField0_ = (bitField0_ & ~0x00000040);
	        return this;
	      }

	    public SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder getSystemDelMsgSessionBodyBuilder() {
	        // Sets presence before handing out the nested builder, even if it is never modified.
	        bitField0_ |= 0x00000040;
	        onChanged();
	        return getSystemDelMsgSessionBodyFieldBuilder().getBuilder();
	      }

	    @Override
	    public SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder getSystemDelMsgSessionBodyOrBuilder() {
	        if (systemDelMsgSessionBodyBuilder_ != null) {
	          return systemDelMsgSessionBodyBuilder_.getMessageOrBuilder();
	        } else {
	          return systemDelMsgSessionBody_ == null ?
	              SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.getDefaultInstance() : systemDelMsgSessionBody_;
	        }
	      }

	    private com.google.protobuf.SingleFieldBuilderV3<
	        SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder>
	        getSystemDelMsgSessionBodyFieldBuilder() {
	        if (systemDelMsgSessionBodyBuilder_ == null) {
	          systemDelMsgSessionBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
	              SystemDelMsgSessionBody.LkSystemDelMsgSessionBody, SystemDelMsgSessionBody.LkSystemDelMsgSessionBody.Builder, SystemDelMsgSessionBody.LkSystemDelMsgSessionBodyOrBuilder>(
	                  getSystemDelMsgSessionBody(),
	                  getParentForChildren(),
	                  isClean());
	          // Same hand-off as the quick function field: the builder now owns the value.
	          systemDelMsgSessionBody_ = null;
	        }
	        return systemDelMsgSessionBodyBuilder_;
	      }

		@Override
		public boolean hasSystemFriendAgreeBody() {
	        // Presence is bit 0x80 alone.
	        return ((bitField0_ & 0x00000080) != 0);
	      }

	    @Override
	    public SystemFriendAgreeBody.LkSystemFriendAgreeBody getSystemFriendAgreeBody() {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          return systemFriendAgreeBody_ == null ? SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance() : systemFriendAgreeBody_;
	        } else {
	          return systemFriendAgreeBodyBuilder_.getMessage();
	        }
	      }

	    public Builder setSystemFriendAgreeBody(SystemFriendAgreeBody.LkSystemFriendAgreeBody value) {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          if (value == null) {
	            throw new NullPointerException();
	          }
	          systemFriendAgreeBody_ = value;
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.setMessage(value);
	        }
	        bitField0_ |= 0x00000080;
	        return this;
	      }

	    public Builder setSystemFriendAgreeBody(
	        SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder builderForValue) {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          systemFriendAgreeBody_ = builderForValue.build();
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.setMessage(builderForValue.build());
	        }
	        bitField0_ |= 0x00000080;
	        return this;
	      }

	    public Builder mergeSystemFriendAgreeBody(SystemFriendAgreeBody.LkSystemFriendAgreeBody value) {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          if (((bitField0_ & 0x00000080) != 0) &&
	            systemFriendAgreeBody_ != null &&
	            systemFriendAgreeBody_ != SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance()) {
	            // Merges only into an existing non-default value, otherwise it replaces.
	            systemFriendAgreeBody_ = SystemFriendAgreeBody.LkSystemFriendAgreeBody.newBuilder(systemFriendAgreeBody_).mergeFrom(value).buildPartial();
	          } else {
	            systemFriendAgreeBody_ = value;
	          }
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.mergeFrom(value);
	        }
	        bitField0_ |= 0x00000080;
	        return this;
	      }

	    public Builder clearSystemFriendAgreeBody() {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          systemFriendAgreeBody_ = null;
	          onChanged();
	        } else {
	          systemFriendAgreeBodyBuilder_.clear();
	        }
	        // Clears bit 0x80 in either storage mode.
	        bitField0_ = (bitField0_ & ~0x00000080);
	        return this;
	      }

	    public SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder getSystemFriendAgreeBodyBuilder() {
	        // Marks friend-agree present on request of its builder alone.
	        bitField0_ |= 0x00000080;
	        onChanged();
	        return getSystemFriendAgreeBodyFieldBuilder().getBuilder();
	      }

	    @Override
	    public SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder getSystemFriendAgreeBodyOrBuilder() {
	        if (systemFriendAgreeBodyBuilder_ != null) {
	          return systemFriendAgreeBodyBuilder_.getMessageOrBuilder();
	        } else {
	          return systemFriendAgreeBody_ == null ?
	              SystemFriendAgreeBody.LkSystemFriendAgreeBody.getDefaultInstance() : systemFriendAgreeBody_;
	        }
	      }

	    private com.google.protobuf.SingleFieldBuilderV3<
	        SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder>
	        getSystemFriendAgreeBodyFieldBuilder() {
	        if (systemFriendAgreeBodyBuilder_ == null) {
	          systemFriendAgreeBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
	              SystemFriendAgreeBody.LkSystemFriendAgreeBody, SystemFriendAgreeBody.LkSystemFriendAgreeBody.Builder, SystemFriendAgreeBody.LkSystemFriendAgreeBodyOrBuilder>(
	                  getSystemFriendAgreeBody(),
	                  getParentForChildren(),
	                  isClean());
	          // Same hand-off: the friend-agree value now lives only in the field builder.
	          systemFriendAgreeBody_ = null;
	        }
	        return systemFriendAgreeBodyBuilder_;
	      }

	    @Override
	    public boolean hasSystemMailBody() {
	        // Presence is bit 0x100 alone.
	        return ((bitField0_ & 0x00000100) != 0);
	      }

	    @Override
	    public SystemMailBody.LkSystemMailBody getSystemMailBody() {
	        if (systemMailBodyBuilder_ == null) {
	          return systemMailBody_ == null ? SystemMailBody.LkSystemMailBody.getDefaultInstance() : systemMailBody_;
	        } else {
	          return systemMailBodyBuilder_.getMessage();
	        }
	      }

	    public Builder setSystemMailBody(SystemMailBody.LkSystemMailBody value) {
	        if (systemMailBodyBuilder_ == null) {
	          // Null is refused only while no field builder exists.
	          if (value == null) {
	            throw new NullPointerException();
	          }
	          systemMailBody_ = value;
	          onChanged();
	        } else {
	          systemMailBodyBuilder_.setMessage(value);
	        }
	        bitField0_ |= 0x00000100;
	        return this;
	      }
	  }
	}
}
