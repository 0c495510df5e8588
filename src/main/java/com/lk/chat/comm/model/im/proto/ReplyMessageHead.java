/*
 * Holds the protobuf message LKReplyMessageHead, an immutable record of twenty-seven proto3
 * fields: eight strings, eleven uint32 values, three uint64 values, one bool, three nested
 * messages and one repeated message list. It also holds the message's mutable Builder and the file
 * descriptor used for reflection. Bytes become a message through the private stream constructor,
 * which PARSER and every static parseFrom overload reach. A message becomes bytes through writeTo,
 * whose length getSerializedSize computes and caches. Builders start from DEFAULT_INSTANCE, are
 * filled by setters or mergeFrom, and buildPartial copies their fields into a new instance. The
 * static block at the end builds the descriptor after loading the four nested types' descriptors.
 */
package com.lk.chat.comm.model.im.proto;

/**
 * Outer holder class: the private constructor stops instantiation, so it only groups the message
 * type, its read interface and the static file descriptor.
 */
public final class ReplyMessageHead {
  private ReplyMessageHead() {}
  /**
   * The body is empty, so calling it leaves the registry unchanged; no extensions are declared for
   * this message.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry extends ExtensionRegistryLite, so the full registry is accepted and treated
   * the same way as the lite one.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast only picks the Lite overload; without it this call would resolve to this same
    // method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Read-only contract shared by the immutable message and its Builder, so code that only reads
   * fields can accept either. Each string field has a String getter and a UTF-8 ByteString getter.
   * Each message field has a has-method to tell "unset" from "set to an empty message". The
   * repeated field has list, count, indexed and OrBuilder getters.
   */
  public interface LKReplyMessageHeadOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.lk.chat.comm.model.im.proto.LKReplyMessageHead)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>string handle = 1;</code>
     */
    java.lang.String getHandle();
    /**
     * <code>string handle = 1;</code>
     */
    com.google.protobuf.ByteString
        getHandleBytes();

    /**
     * <code>string instruct = 2;</code>
     */
    java.lang.String getInstruct();
    /**
     * <code>string instruct = 2;</code>
     */
    com.google.protobuf.ByteString
        getInstructBytes();

    /**
     * <code>string machId = 3;</code>
     */
    java.lang.String getMachId();
    /**
     * <code>string machId = 3;</code>
     */
    com.google.protobuf.ByteString
        getMachIdBytes();

    /**
     * <code>string conversationType = 4;</code>
     */
    java.lang.String getConversationType();
    /**
     * <code>string conversationType = 4;</code>
     */
    com.google.protobuf.ByteString
        getConversationTypeBytes();

    /**
     * <code>uint32 cmd = 5;</code>
     */
    int getCmd();

    /**
     * <code>uint32 senderId = 6;</code>
     */
    int getSenderId();

    /**
     * <code>uint32 receiverId = 7;</code>
     */
    int getReceiverId();

    /**
     * <code>uint32 contentType = 8;</code>
     */
    int getContentType();

    /**
     * <code>uint32 conversationId = 9;</code>
     */
    int getConversationId();

    /**
     * <code>uint32 flag = 10;</code>
     */
    int getFlag();

    /**
     * <code>string terminal = 11;</code>
     */
    java.lang.String getTerminal();
    /**
     * <code>string terminal = 11;</code>
     */
    com.google.protobuf.ByteString
        getTerminalBytes();

    /**
     * <code>string localMsgId = 12;</code>
     */
    java.lang.String getLocalMsgId();
    /**
     * <code>string localMsgId = 12;</code>
     */
    com.google.protobuf.ByteString
        getLocalMsgIdBytes();

    /**
     * <code>string token = 13;</code>
     */
    java.lang.String getToken();
    /**
     * <code>string token = 13;</code>
     */
    com.google.protobuf.ByteString
        getTokenBytes();

    /**
     * <code>uint32 unreadNumMark = 14;</code>
     */
    int getUnreadNumMark();

    /**
     * <code>bool readMark = 15;</code>
     */
    boolean getReadMark();

    /**
     * <code>uint64 msgId = 16;</code>
     */
    long getMsgId();

    /**
     * <code>uint64 createTimestamp = 17;</code>
     */
    long getCreateTimestamp();

    /**
     * <code>uint32 msgSendStatus = 18;</code>
     */
    int getMsgSendStatus();

    /**
     * <code>uint32 friendshipMark = 19;</code>
     */
    int getFriendshipMark();

    /**
     * <code>uint32 noticeCount = 20;</code>
     */
    int getNoticeCount();

    /**
     * <code>string content = 21;</code>
     */
    java.lang.String getContent();
    /**
     * <code>string content = 21;</code>
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
     */
    boolean hasSendInfo();
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
     */
    com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo getSendInfo();
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
     */
    com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfoOrBuilder getSendInfoOrBuilder();

    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
     */
    boolean hasReceivedInfo();
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
     */
    com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo getReceivedInfo();
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
     */
    com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVoOrBuilder getReceivedInfoOrBuilder();

    /**
     * <code>uint32 sendToSelf = 24;</code>
     */
    int getSendToSelf();

    /**
     * <code>uint64 replyMsgId = 25;</code>
     */
    long getReplyMsgId();

    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
     */
    boolean hasBusinessBody();
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
     */
    com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody getBusinessBody();
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
     */
    com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBodyOrBuilder getBusinessBodyOrBuilder();

    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> 
        getAitUsersList();
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getAitUsers(int index);
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    int getAitUsersCount();
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    java.util.List<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder> 
        getAitUsersOrBuilderList();
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getAitUsersOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code com.lk.chat.comm.model.im.proto.LKReplyMessageHead}
   */
  public  static final class LKReplyMessageHead extends
      com.google.protobuf.GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:com.lk.chat.comm.model.im.proto.LKReplyMessageHead)
      LKReplyMessageHeadOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use LKReplyMessageHead.newBuilder() to construct.
    private LKReplyMessageHead(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial. The base class takes the builder's unknown fields here,
      // and buildPartial then assigns every declared field one by one on the new instance.
      super(builder);
    }
    /**
     * Sets the proto3 defaults that Java does not supply: each string becomes empty and the list
     * becomes the shared immutable empty list. Numeric fields stay at 0 or false, and message
     * fields stay null, which the has-methods read as absent. DEFAULT_INSTANCE and the stream
     * constructor both start from this state.
     */
    private LKReplyMessageHead() {
      handle_ = "";
      instruct_ = "";
      machId_ = "";
      conversationType_ = "";
      terminal_ = "";
      localMsgId_ = "";
      token_ = "";
      content_ = "";
      // Collections.emptyList is immutable. The parse loop and the builder replace it with a new
      // ArrayList before the first element is added, instead of adding to it.
      aitUsers_ = java.util.Collections.emptyList();
    }

    /**
     * Base-class hook that returns a blank instance with the defaults above. The parameter type
     * only limits which code can call or override it.
     */
    @java.lang.Override
    @SuppressWarnings({"unused"})
    protected java.lang.Object newInstance(
        UnusedPrivateParameter unused) {
      return new LKReplyMessageHead();
    }

    /**
     * Returns the fields the parser read but did not recognise. writeTo appends them after the
     * known fields, so they survive a parse-and-write round trip.
     */
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one message from input. It reads tags until readTag returns 0 at the end of input, or
     * until parseUnknownField reports an end-group tag. A singular field that repeats on the wire
     * keeps its last value, nested messages merge with earlier occurrences, and list elements
     * append. Errors are rethrown with the partly filled message attached.
     */
    private LKReplyMessageHead(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      // Nested messages are parsed with this registry, so a null registry is rejected here, before
      // any bytes are consumed.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      // Bit 0 records whether aitUsers_ has already been swapped for a new ArrayList during this
      // parse. The finally block reads it to decide whether the list needs wrapping.
      int mutable_bitField0_ = 0;
      // Collects tags that match no case below. The builder result is stored in unknownFields only
      // in the finally block, after the loop ends or fails.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is one varint holding the field number shifted left by three bits, ORed with a
          // three-bit wire type. The switch below dispatches on this combined value.
          int tag = input.readTag();
          switch (tag) {
            // A tag of 0 is never a valid field; readTag returns it at the end of the input, which
            // ends the loop normally.
            case 0:
              done = true;
              break;
            // 10 is 1 << 3 | 2: field 1 (handle) with wire type 2, length-delimited.
            // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8, so
            // the message's string fields hold only valid text.
            case 10: {
              java.lang.String s = input.readStringRequireUtf8();

              handle_ = s;
              break;
            }
            // 18 is 2 << 3 | 2, the length-delimited instruct field; the same pattern gives 26 for
            // field 3 and 34 for field 4.
            case 18: {
              java.lang.String s = input.readStringRequireUtf8();

              instruct_ = s;
              break;
            }
            case 26: {
              java.lang.String s = input.readStringRequireUtf8();

              machId_ = s;
              break;
            }
            case 34: {
              java.lang.String s = input.readStringRequireUtf8();

              conversationType_ = s;
              break;
            }
            // 40 is 5 << 3 | 0: field 5 (cmd) as a varint. readUInt32 returns the raw 32 bits in a
            // signed int, so a wire value of 4294967295 reads back as -1.
            case 40: {

              cmd_ = input.readUInt32();
              break;
            }
            case 48: {

              senderId_ = input.readUInt32();
              break;
            }
            case 56: {

              receiverId_ = input.readUInt32();
              break;
            }
            case 64: {

              contentType_ = input.readUInt32();
              break;
            }
            case 72: {

              conversationId_ = input.readUInt32();
              break;
            }
            case 80: {

              flag_ = input.readUInt32();
              break;
            }
            // 90 is 11 << 3 | 2, the length-delimited terminal field. Cases 98 and 106 follow the
            // same pattern for fields 12 and 13.
            case 90: {
              java.lang.String s = input.readStringRequireUtf8();

              terminal_ = s;
              break;
            }
            case 98: {
              java.lang.String s = input.readStringRequireUtf8();

              localMsgId_ = s;
              break;
            }
            case 106: {
              java.lang.String s = input.readStringRequireUtf8();

              token_ = s;
              break;
            }
            case 112: {

              unreadNumMark_ = input.readUInt32();
              break;
            }
            // 120 is 15 << 3 | 0. readBool treats any nonzero varint as true.
            case 120: {

              readMark_ = input.readBool();
              break;
            }
            // 128 is 16 << 3 | 0. From field 16 upward the tag needs two varint bytes on the wire,
            // but readTag has already combined them into this single int. readUInt64 keeps all 64
            // bits in a signed long.
            case 128: {

              msgId_ = input.readUInt64();
              break;
            }
            case 136: {

              createTimestamp_ = input.readUInt64();
              break;
            }
            case 144: {

              msgSendStatus_ = input.readUInt32();
              break;
            }
            case 152: {

              friendshipMark_ = input.readUInt32();
              break;
            }
            case 160: {

              noticeCount_ = input.readUInt32();
              break;
            }
            // 170 is 21 << 3 | 2, the length-delimited content field.
            case 170: {
              java.lang.String s = input.readStringRequireUtf8();

              content_ = s;
              break;
            }
            // 178 is 22 << 3 | 2. If sendInfo already appeared earlier in the same input, the new
            // occurrence is merged into the earlier one rather than replacing it. toBuilder
            // captures the earlier value, the new one is read, then merged on top of it.
            case 178: {
              com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.Builder subBuilder = null;
              if (sendInfo_ != null) {
                subBuilder = sendInfo_.toBuilder();
              }
              // readMessage reads the varint length prefix, limits reading to that many bytes, and
              // parses them with the nested type's parser.
              sendInfo_ = input.readMessage(com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(sendInfo_);
                // buildPartial skips the initialization check, so a nested message read this way
                // is kept even if it is incomplete.
                sendInfo_ = subBuilder.buildPartial();
              }

              break;
            }
            // 186 is 23 << 3 | 2. receivedInfo uses the same merge-on-repeat handling as sendInfo
            // above.
            case 186: {
              com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.Builder subBuilder = null;
              if (receivedInfo_ != null) {
                subBuilder = receivedInfo_.toBuilder();
              }
              receivedInfo_ = input.readMessage(com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(receivedInfo_);
                receivedInfo_ = subBuilder.buildPartial();
              }

              break;
            }
            // 192 is 24 << 3 | 0 (sendToSelf), and 200 below is 25 << 3 | 0 (replyMsgId, a 64-bit
            // varint).
            case 192: {

              sendToSelf_ = input.readUInt32();
              break;
            }
            case 200: {

              replyMsgId_ = input.readUInt64();
              break;
            }
            // 210 is 26 << 3 | 2. businessBody merges repeated occurrences the same way as the
            // other nested messages.
            case 210: {
              com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.Builder subBuilder = null;
              if (businessBody_ != null) {
                subBuilder = businessBody_.toBuilder();
              }
              businessBody_ = input.readMessage(com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(businessBody_);
                businessBody_ = subBuilder.buildPartial();
              }

              break;
            }
            // 218 is 27 << 3 | 2. Each occurrence adds one element. The first one replaces the
            // immutable empty list with a new ArrayList and sets bit 0; later ones append. For
            // example, three aitUsers records on the wire give a list of size 3 in wire order.
            case 218: {
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                aitUsers_ = new java.util.ArrayList<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo>();
                mutable_bitField0_ |= 0x00000001;
              }
              // Each element is parsed independently with the nested parser, so one element's
              // fields never merge into another's.
              aitUsers_.add(
                  input.readMessage(com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.parser(), extensionRegistry));
              break;
            }
            // Unrecognised tags, including field numbers this schema does not declare, go to
            // unknownFields. parseUnknownField returns false only for an end-group tag, which ends
            // the loop.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // setUnfinishedMessage attaches this partly filled instance.
        // Builder.mergeFrom(CodedInputStream) retrieves it and still merges the fields read before
        // the error.
        throw e.setUnfinishedMessage(this);
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // A missing required field in a nested message is reported as the same exception type as
        // malformed bytes, with the partial message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure from the stream is wrapped so callers of the parser see only
        // InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs after success and after each failure above, so even the partial message attached to
        // an exception has an immutable list and built unknown fields.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          // The list is wrapped only when this parse created an ArrayList. If bit 0 is clear, the
          // list is still the immutable emptyList from the constructor.
          aitUsers_ = java.util.Collections.unmodifiableList(aitUsers_);
        }
        // Unknown fields are built here rather than after the loop, so they are also present on
        // the partial message carried by an exception.
        this.unknownFields = unknownFields.build();
        // Base-class step that freezes extension storage; this message declares no extensions.
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor the static block at the end of the file builds, so that block must
     * have run before this is used.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.lk.chat.comm.model.im.proto.ReplyMessageHead.internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds the shared accessor table to this class and its
     * Builder on first use. Reflective getField and setField calls in the base class go through
     * it.
     */
    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.lk.chat.comm.model.im.proto.ReplyMessageHead.internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.class, com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.Builder.class);
    }

    /**
     * Field numbers equal the number part of the wire tags in the parser (tag = number << 3 | wire
     * type). hashCode also mixes them in.
     */
    public static final int HANDLE_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Each getter below converts on demand and stores the
     * converted form back. The field is volatile so a conversion cached by one thread is visible
     * to others; two threads converting at once store equal values.
     */
    private volatile java.lang.Object handle_;
    /**
     * <code>string handle = 1;</code>
     */
    public java.lang.String getHandle() {
      // After parsing, the field holds a String because the parser decodes UTF-8 itself. A
      // ByteString arrives only through buildPartial from setHandleBytes or a merge, and it is
      // decoded once here.
      java.lang.Object ref = handle_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        // Anything that is not a String is a ByteString, since every assignment in this file
        // stores one of those two types.
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        // The ByteString was already UTF-8-checked by the builder's setter, so decoding does not
        // change the text.
        java.lang.String s = bs.toStringUtf8();
        handle_ = s;
        return s;
      }
    }
    /**
     * <code>string handle = 1;</code>
     */
    public com.google.protobuf.ByteString
        getHandleBytes() {
      // Encodes the String to UTF-8 once and caches the ByteString. The field then holds a
      // ByteString, so a later getHandle decodes it again; alternating calls alternate the
      // conversions.
      java.lang.Object ref = handle_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        // Overwriting the cached form changes no observable value: equals, hashCode and writeTo
        // give the same result for either form.
        handle_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int INSTRUCT_FIELD_NUMBER = 2;
    /**
     * Uses the same String-or-ByteString caching as handle_, as do the other string fields below:
     * machId_, conversationType_, terminal_, localMsgId_, token_ and content_.
     */
    private volatile java.lang.Object instruct_;
    /**
     * <code>string instruct = 2;</code>
     */
    public java.lang.String getInstruct() {
      java.lang.Object ref = instruct_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        instruct_ = s;
        return s;
      }
    }
    /**
     * <code>string instruct = 2;</code>
     */
    public com.google.protobuf.ByteString
        getInstructBytes() {
      java.lang.Object ref = instruct_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        instruct_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int MACHID_FIELD_NUMBER = 3;
    private volatile java.lang.Object machId_;
    /**
     * <code>string machId = 3;</code>
     */
    public java.lang.String getMachId() {
      java.lang.Object ref = machId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        machId_ = s;
        return s;
      }
    }
    /**
     * <code>string machId = 3;</code>
     */
    public com.google.protobuf.ByteString
        getMachIdBytes() {
      java.lang.Object ref = machId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        machId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int CONVERSATIONTYPE_FIELD_NUMBER = 4;
    private volatile java.lang.Object conversationType_;
    /**
     * <code>string conversationType = 4;</code>
     */
    public java.lang.String getConversationType() {
      java.lang.Object ref = conversationType_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        conversationType_ = s;
        return s;
      }
    }
    /**
     * <code>string conversationType = 4;</code>
     */
    public com.google.protobuf.ByteString
        getConversationTypeBytes() {
      java.lang.Object ref = conversationType_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        conversationType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int CMD_FIELD_NUMBER = 5;
    /**
     * Stored as a signed int although the schema type is uint32. Values above 2147483647 read as
     * negative here; Integer.toUnsignedLong recovers the unsigned value, for example -1 gives
     * 4294967295.
     */
    private int cmd_;
    /**
     * <code>uint32 cmd = 5;</code>
     */
    public int getCmd() {
      return cmd_;
    }

    /**
     * senderId_, receiverId_, contentType_, conversationId_ and flag_ are uint32 values with the
     * same signed-int storage as cmd_.
     */
    public static final int SENDERID_FIELD_NUMBER = 6;
    private int senderId_;
    /**
     * <code>uint32 senderId = 6;</code>
     */
    public int getSenderId() {
      return senderId_;
    }

    public static final int RECEIVERID_FIELD_NUMBER = 7;
    private int receiverId_;
    /**
     * <code>uint32 receiverId = 7;</code>
     */
    public int getReceiverId() {
      return receiverId_;
    }

    public static final int CONTENTTYPE_FIELD_NUMBER = 8;
    private int contentType_;
    /**
     * <code>uint32 contentType = 8;</code>
     */
    public int getContentType() {
      return contentType_;
    }

    public static final int CONVERSATIONID_FIELD_NUMBER = 9;
    private int conversationId_;
    /**
     * <code>uint32 conversationId = 9;</code>
     */
    public int getConversationId() {
      return conversationId_;
    }

    public static final int FLAG_FIELD_NUMBER = 10;
    private int flag_;
    /**
     * <code>uint32 flag = 10;</code>
     */
    public int getFlag() {
      return flag_;
    }

    public static final int TERMINAL_FIELD_NUMBER = 11;
    private volatile java.lang.Object terminal_;
    /**
     * <code>string terminal = 11;</code>
     */
    public java.lang.String getTerminal() {
      java.lang.Object ref = terminal_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        terminal_ = s;
        return s;
      }
    }
    /**
     * <code>string terminal = 11;</code>
     */
    public com.google.protobuf.ByteString
        getTerminalBytes() {
      java.lang.Object ref = terminal_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        terminal_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int LOCALMSGID_FIELD_NUMBER = 12;
    private volatile java.lang.Object localMsgId_;
    /**
     * <code>string localMsgId = 12;</code>
     */
    public java.lang.String getLocalMsgId() {
      java.lang.Object ref = localMsgId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        localMsgId_ = s;
        return s;
      }
    }
    /**
     * <code>string localMsgId = 12;</code>
     */
    public com.google.protobuf.ByteString
        getLocalMsgIdBytes() {
      java.lang.Object ref = localMsgId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        localMsgId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int TOKEN_FIELD_NUMBER = 13;
    private volatile java.lang.Object token_;
    /**
     * <code>string token = 13;</code>
     */
    public java.lang.String getToken() {
      java.lang.Object ref = token_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        token_ = s;
        return s;
      }
    }
    /**
     * <code>string token = 13;</code>
     */
    public com.google.protobuf.ByteString
        getTokenBytes() {
      java.lang.Object ref = token_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        token_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int UNREADNUMMARK_FIELD_NUMBER = 14;
    private int unreadNumMark_;
    /**
     * <code>uint32 unreadNumMark = 14;</code>
     */
    public int getUnreadNumMark() {
      return unreadNumMark_;
    }

    /**
     * A bool field: false is its default, so writeTo omits it and an absent field and an explicit
     * false read the same.
     */
    public static final int READMARK_FIELD_NUMBER = 15;
    private boolean readMark_;
    /**
     * <code>bool readMark = 15;</code>
     */
    public boolean getReadMark() {
      return readMark_;
    }

    public static final int MSGID_FIELD_NUMBER = 16;
    /**
     * A uint64 held in a signed long. Values at or above 2^63 read as negative, and
     * Long.toUnsignedString gives their unsigned text; createTimestamp_ and replyMsgId_ are stored
     * the same way.
     */
    private long msgId_;
    /**
     * <code>uint64 msgId = 16;</code>
     */
    public long getMsgId() {
      return msgId_;
    }

    public static final int CREATETIMESTAMP_FIELD_NUMBER = 17;
    private long createTimestamp_;
    /**
     * <code>uint64 createTimestamp = 17;</code>
     */
    public long getCreateTimestamp() {
      return createTimestamp_;
    }

    public static final int MSGSENDSTATUS_FIELD_NUMBER = 18;
    private int msgSendStatus_;
    /**
     * <code>uint32 msgSendStatus = 18;</code>
     */
    public int getMsgSendStatus() {
      return msgSendStatus_;
    }

    public static final int FRIENDSHIPMARK_FIELD_NUMBER = 19;
    private int friendshipMark_;
    /**
     * <code>uint32 friendshipMark = 19;</code>
     */
    public int getFriendshipMark() {
      return friendshipMark_;
    }

    public static final int NOTICECOUNT_FIELD_NUMBER = 20;
    private int noticeCount_;
    /**
     * <code>uint32 noticeCount = 20;</code>
     */
    public int getNoticeCount() {
      return noticeCount_;
    }

    public static final int CONTENT_FIELD_NUMBER = 21;
    private volatile java.lang.Object content_;
    /**
     * <code>string content = 21;</code>
     */
    public java.lang.String getContent() {
      java.lang.Object ref = content_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        content_ = s;
        return s;
      }
    }
    /**
     * <code>string content = 21;</code>
     */
    public com.google.protobuf.ByteString
        getContentBytes() {
      java.lang.Object ref = content_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        content_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Field number 22; the parser's tag for it is 178, which is 22 << 3 | 2.
     */
    public static final int SENDINFO_FIELD_NUMBER = 22;
    /**
     * null means the field was never set or parsed. The getter substitutes the nested type's
     * default instance, so callers need hasSendInfo to tell an absent value from an empty one.
     */
    private com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo sendInfo_;
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
     */
    public boolean hasSendInfo() {
      // Presence is tracked only for the three message fields. The scalar and string fields have
      // no has-method, so their default and their absence look the same.
      return sendInfo_ != null;
    }
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
     */
    public com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo getSendInfo() {
      // Never returns null, so callers can chain getters on the result without checking presence.
      return sendInfo_ == null ? com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.getDefaultInstance() : sendInfo_;
    }
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
     */
    public com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfoOrBuilder getSendInfoOrBuilder() {
      // The message is immutable, so its OrBuilder view is just the same message object.
      return getSendInfo();
    }

    public static final int RECEIVEDINFO_FIELD_NUMBER = 23;
    /**
     * receivedInfo_ (field 23) and businessBody_ (field 26) use the same null-means-absent scheme
     * as sendInfo_.
     */
    private com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo receivedInfo_;
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
     */
    public boolean hasReceivedInfo() {
      return receivedInfo_ != null;
    }
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
     */
    public com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo getReceivedInfo() {
      return receivedInfo_ == null ? com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.getDefaultInstance() : receivedInfo_;
    }
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
     */
    public com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVoOrBuilder getReceivedInfoOrBuilder() {
      return getReceivedInfo();
    }

    public static final int SENDTOSELF_FIELD_NUMBER = 24;
    private int sendToSelf_;
    /**
     * <code>uint32 sendToSelf = 24;</code>
     */
    public int getSendToSelf() {
      return sendToSelf_;
    }

    public static final int REPLYMSGID_FIELD_NUMBER = 25;
    private long replyMsgId_;
    /**
     * <code>uint64 replyMsgId = 25;</code>
     */
    public long getReplyMsgId() {
      return replyMsgId_;
    }

    public static final int BUSINESSBODY_FIELD_NUMBER = 26;
    private com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody businessBody_;
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
     */
    public boolean hasBusinessBody() {
      return businessBody_ != null;
    }
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
     */
    public com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody getBusinessBody() {
      return businessBody_ == null ? com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.getDefaultInstance() : businessBody_;
    }
    /**
     * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
     */
    public com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBodyOrBuilder getBusinessBodyOrBuilder() {
      return getBusinessBody();
    }

    public static final int AITUSERS_FIELD_NUMBER = 27;
    /**
     * Always an immutable list in a built or parsed message: the shared empty list, an
     * unmodifiable wrapper, or a list taken from a builder. Because of this the getters below
     * return the field itself without copying.
     */
    private java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> aitUsers_;
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    public java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> getAitUsersList() {
      return aitUsers_;
    }
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    public java.util.List<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder> 
        getAitUsersOrBuilderList() {
      // Elements are immutable messages, so the same list serves as the OrBuilder view.
      return aitUsers_;
    }
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    public int getAitUsersCount() {
      return aitUsers_.size();
    }
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getAitUsers(int index) {
      // Indexes from 0 to getAitUsersCount() - 1; any other index throws IndexOutOfBoundsException
      // from the list.
      return aitUsers_.get(index);
    }
    /**
     * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
     */
    public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getAitUsersOrBuilder(
        int index) {
      return aitUsers_.get(index);
    }

    /**
     * Caches the initialization check. -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      // Reads the field once into a local, so a concurrent store cannot change the value between
      // the two tests below.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field in this schema is required, so the first call stores 1 and later calls return
      // true from the cache.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the fields in ascending field-number order and then the unknown fields. A field at
     * its proto3 default (empty string, 0, false, null message, empty list) is skipped, so a
     * default value and an absent one produce identical bytes.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // isStringEmpty accepts either cached form of the field, so serialising does not force a
      // String-to-ByteString conversion.
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(handle_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 1, handle_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(instruct_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 2, instruct_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(machId_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 3, machId_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(conversationType_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 4, conversationType_);
      }
      // The test is on the signed int, so a uint32 above 2147483647 (negative in Java) is still
      // written. writeUInt32 encodes it as an unsigned varint, for example -1 becomes five bytes
      // for 4294967295.
      if (cmd_ != 0) {
        output.writeUInt32(5, cmd_);
      }
      if (senderId_ != 0) {
        output.writeUInt32(6, senderId_);
      }
      if (receiverId_ != 0) {
        output.writeUInt32(7, receiverId_);
      }
      if (contentType_ != 0) {
        output.writeUInt32(8, contentType_);
      }
      if (conversationId_ != 0) {
        output.writeUInt32(9, conversationId_);
      }
      if (flag_ != 0) {
        output.writeUInt32(10, flag_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(terminal_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 11, terminal_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(localMsgId_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 12, localMsgId_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(token_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 13, token_);
      }
      if (unreadNumMark_ != 0) {
        output.writeUInt32(14, unreadNumMark_);
      }
      // Only true is written, as a one-byte varint after the tag.
      if (readMark_ != false) {
        output.writeBool(15, readMark_);
      }
      // -1L is written as the unsigned 18446744073709551615, which takes a ten-byte varint.
      if (msgId_ != 0L) {
        output.writeUInt64(16, msgId_);
      }
      if (createTimestamp_ != 0L) {
        output.writeUInt64(17, createTimestamp_);
      }
      if (msgSendStatus_ != 0) {
        output.writeUInt32(18, msgSendStatus_);
      }
      if (friendshipMark_ != 0) {
        output.writeUInt32(19, friendshipMark_);
      }
      if (noticeCount_ != 0) {
        output.writeUInt32(20, noticeCount_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(content_)) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 21, content_);
      }
      // The null check makes presence, not content, decide the write: a sendInfo set to an empty
      // message still writes tag 178 and a zero length.
      if (sendInfo_ != null) {
        output.writeMessage(22, getSendInfo());
      }
      if (receivedInfo_ != null) {
        output.writeMessage(23, getReceivedInfo());
      }
      if (sendToSelf_ != 0) {
        output.writeUInt32(24, sendToSelf_);
      }
      if (replyMsgId_ != 0L) {
        output.writeUInt64(25, replyMsgId_);
      }
      if (businessBody_ != null) {
        output.writeMessage(26, getBusinessBody());
      }
      // Writes one tag-length-message record per element in list order. The parser's case 218
      // appends each one, so the order survives a round trip.
      for (int i = 0; i < aitUsers_.size(); i++) {
        output.writeMessage(27, aitUsers_.get(i));
      }
      // Unknown fields go last, after every known field, whatever their field numbers.
      unknownFields.writeTo(output);
    }

    /**
     * Mirrors writeTo condition by condition, and the two must stay in step. writeMessage uses the
     * nested messages' sizes as length prefixes, so a mismatch would corrupt the output.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      // memoizedSize starts at -1. Any other value is a size computed earlier, which stays valid
      // because the message cannot change after construction.
      if (size != -1) return size;

      size = 0;
      // computeStringSize counts the tag, the varint length and the UTF-8 bytes: for handle "ab"
      // that is 1 + 1 + 2 = 4.
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(handle_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, handle_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(instruct_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, instruct_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(machId_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, machId_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(conversationType_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, conversationType_);
      }
      // For cmd = 300 the size is 1 tag byte (tag 40 is below 128) plus 2 varint bytes, since 300
      // is at least 128 and below 16384: 3 in total. For cmd = -1 it is 1 + 5 = 6.
      if (cmd_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, cmd_);
      }
      if (senderId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(6, senderId_);
      }
      if (receiverId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(7, receiverId_);
      }
      if (contentType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(8, contentType_);
      }
      if (conversationId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(9, conversationId_);
      }
      if (flag_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(10, flag_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(terminal_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, terminal_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(localMsgId_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(12, localMsgId_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(token_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(13, token_);
      }
      if (unreadNumMark_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(14, unreadNumMark_);
      }
      if (readMark_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(15, readMark_);
      }
      // Field 16's tag, 128, needs two varint bytes, so msgId = 1 costs 2 + 1 = 3 and msgId = -1L
      // costs 2 + 10 = 12.
      if (msgId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(16, msgId_);
      }
      if (createTimestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(17, createTimestamp_);
      }
      if (msgSendStatus_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(18, msgSendStatus_);
      }
      if (friendshipMark_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(19, friendshipMark_);
      }
      if (noticeCount_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(20, noticeCount_);
      }
      if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(content_)) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(21, content_);
      }
      // A nested message costs its tag, a varint length and its own size. With tag 178 (2 bytes)
      // and a nested size of 10, that is 2 + 1 + 10 = 13.
      if (sendInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(22, getSendInfo());
      }
      if (receivedInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(23, getReceivedInfo());
      }
      if (sendToSelf_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(24, sendToSelf_);
      }
      if (replyMsgId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(25, replyMsgId_);
      }
      if (businessBody_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(26, getBusinessBody());
      }
      // Each element adds its own tag and length, so n elements of size s each under 128 add n *
      // (2 + s), since tag 218 also needs two bytes.
      for (int i = 0; i < aitUsers_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(27, aitUsers_.get(i));
      }
      // Unknown fields add the size they were read with, matching what writeTo re-emits.
      size += unknownFields.getSerializedSize();
      // Caching is what makes writeTo's nested-length lookups cheap when the same message is
      // nested and sized more than once.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field through the getters. A String in one message and a ByteString with
     * the same content in the other compare equal after decoding. Message fields compare presence
     * first, so an unset sendInfo and one set to an empty message are unequal. Unknown fields also
     * take part.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects of any other class go to the base class, which compares them as generic Messages
      // by descriptor and field values.
      if (!(obj instanceof com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead)) {
        return super.equals(obj);
      }
      com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead other = (com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead) obj;

      // The String getters may decode and cache on either message, but equality is on text
      // content, so the cached form does not matter.
      if (!getHandle()
          .equals(other.getHandle())) return false;
      if (!getInstruct()
          .equals(other.getInstruct())) return false;
      if (!getMachId()
          .equals(other.getMachId())) return false;
      if (!getConversationType()
          .equals(other.getConversationType())) return false;
      if (getCmd()
          != other.getCmd()) return false;
      if (getSenderId()
          != other.getSenderId()) return false;
      if (getReceiverId()
          != other.getReceiverId()) return false;
      if (getContentType()
          != other.getContentType()) return false;
      if (getConversationId()
          != other.getConversationId()) return false;
      if (getFlag()
          != other.getFlag()) return false;
      if (!getTerminal()
          .equals(other.getTerminal())) return false;
      if (!getLocalMsgId()
          .equals(other.getLocalMsgId())) return false;
      if (!getToken()
          .equals(other.getToken())) return false;
      if (getUnreadNumMark()
          != other.getUnreadNumMark()) return false;
      if (getReadMark()
          != other.getReadMark()) return false;
      if (getMsgId()
          != other.getMsgId()) return false;
      if (getCreateTimestamp()
          != other.getCreateTimestamp()) return false;
      if (getMsgSendStatus()
          != other.getMsgSendStatus()) return false;
      if (getFriendshipMark()
          != other.getFriendshipMark()) return false;
      if (getNoticeCount()
          != other.getNoticeCount()) return false;
      if (!getContent()
          .equals(other.getContent())) return false;
      // Presence must match before content is compared; when both are unset, the default instances
      // are not compared at all.
      if (hasSendInfo() != other.hasSendInfo()) return false;
      if (hasSendInfo()) {
        if (!getSendInfo()
            .equals(other.getSendInfo())) return false;
      }
      if (hasReceivedInfo() != other.hasReceivedInfo()) return false;
      if (hasReceivedInfo()) {
        if (!getReceivedInfo()
            .equals(other.getReceivedInfo())) return false;
      }
      if (getSendToSelf()
          != other.getSendToSelf()) return false;
      if (getReplyMsgId()
          != other.getReplyMsgId()) return false;
      if (hasBusinessBody() != other.hasBusinessBody()) return false;
      if (hasBusinessBody()) {
        if (!getBusinessBody()
            .equals(other.getBusinessBody())) return false;
      }
      // List.equals compares element by element in order, so the same users in a different order
      // make the messages unequal.
      if (!getAitUsersList()
          .equals(other.getAitUsersList())) return false;
      // Two messages with equal known fields but different unrecognised wire fields are unequal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed; a hash that happens to equal 0
     * is recomputed on each call. Each field mixes in its number times 37 and then its value times
     * 53. The message fields and the list contribute only when set or non-empty, matching how
     * equals treats them.
     */
    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Mixing in the descriptor hash separates this type from other message types whose field
      // values would otherwise hash alike.
      hash = (19 * hash) + getDescriptor().hashCode();
      // Adding the field number before the value makes equal values in different fields change the
      // hash differently.
      hash = (37 * hash) + HANDLE_FIELD_NUMBER;
      hash = (53 * hash) + getHandle().hashCode();
      hash = (37 * hash) + INSTRUCT_FIELD_NUMBER;
      hash = (53 * hash) + getInstruct().hashCode();
      hash = (37 * hash) + MACHID_FIELD_NUMBER;
      hash = (53 * hash) + getMachId().hashCode();
      hash = (37 * hash) + CONVERSATIONTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getConversationType().hashCode();
      hash = (37 * hash) + CMD_FIELD_NUMBER;
      hash = (53 * hash) + getCmd();
      hash = (37 * hash) + SENDERID_FIELD_NUMBER;
      hash = (53 * hash) + getSenderId();
      hash = (37 * hash) + RECEIVERID_FIELD_NUMBER;
      hash = (53 * hash) + getReceiverId();
      hash = (37 * hash) + CONTENTTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getContentType();
      hash = (37 * hash) + CONVERSATIONID_FIELD_NUMBER;
      hash = (53 * hash) + getConversationId();
      hash = (37 * hash) + FLAG_FIELD_NUMBER;
      hash = (53 * hash) + getFlag();
      hash = (37 * hash) + TERMINAL_FIELD_NUMBER;
      hash = (53 * hash) + getTerminal().hashCode();
      hash = (37 * hash) + LOCALMSGID_FIELD_NUMBER;
      hash = (53 * hash) + getLocalMsgId().hashCode();
      hash = (37 * hash) + TOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getToken().hashCode();
      hash = (37 * hash) + UNREADNUMMARK_FIELD_NUMBER;
      hash = (53 * hash) + getUnreadNumMark();
      hash = (37 * hash) + READMARK_FIELD_NUMBER;
      // hashBoolean maps the bool to a fixed int for each value, because a boolean cannot be added
      // to an int directly.
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getReadMark());
      hash = (37 * hash) + MSGID_FIELD_NUMBER;
      // hashLong folds the 64 bits into an int, so the high half of msgId affects the hash too.
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getMsgId());
      hash = (37 * hash) + CREATETIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getCreateTimestamp());
      hash = (37 * hash) + MSGSENDSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getMsgSendStatus();
      hash = (37 * hash) + FRIENDSHIPMARK_FIELD_NUMBER;
      hash = (53 * hash) + getFriendshipMark();
      hash = (37 * hash) + NOTICECOUNT_FIELD_NUMBER;
      hash = (53 * hash) + getNoticeCount();
      hash = (37 * hash) + CONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getContent().hashCode();
      // Unset message fields are skipped, so an absent field and one set to a default message hash
      // differently, as equals requires.
      if (hasSendInfo()) {
        hash = (37 * hash) + SENDINFO_FIELD_NUMBER;
        hash = (53 * hash) + getSendInfo().hashCode();
      }
      if (hasReceivedInfo()) {
        hash = (37 * hash) + RECEIVEDINFO_FIELD_NUMBER;
        hash = (53 * hash) + getReceivedInfo().hashCode();
      }
      hash = (37 * hash) + SENDTOSELF_FIELD_NUMBER;
      hash = (53 * hash) + getSendToSelf();
      hash = (37 * hash) + REPLYMSGID_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getReplyMsgId());
      if (hasBusinessBody()) {
        hash = (37 * hash) + BUSINESSBODY_FIELD_NUMBER;
        hash = (53 * hash) + getBusinessBody().hashCode();
      }
      // An empty list contributes nothing, which keeps the hash equal to that of a message whose
      // list was never touched.
      if (getAitUsersCount() > 0) {
        hash = (37 * hash) + AITUSERS_FIELD_NUMBER;
        hash = (53 * hash) + getAitUsersList().hashCode();
      }
      // Unknown fields affect the hash, consistent with their part in equals.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER, which runs the stream constructor. The parser
     * then checks isInitialized, which always passes for this type, and rethrows errors as
     * InvalidProtocolBufferException.
     */
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses the whole array as one message; trailing bytes are read as more fields, not ignored.
     */
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads until the stream ends. parseWithIOException rethrows an underlying stream failure as
     * the original IOException instead of the wrapped parse exception.
     */
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another in one stream. It returns null when the stream is already at its end.
     */
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reading from a CodedInputStream lets a caller reuse one stream, with its size and recursion
     * limits, for several messages.
     */
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * newBuilder gives an empty builder, and newBuilder(prototype) one prefilled from a message.
     */
    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * toBuilder on DEFAULT_INSTANCE takes the branch that skips merging, so this returns a fresh
     * Builder with defaults.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * mergeFrom copies only the prototype's non-default fields, which onto an empty builder yields
     * a builder equal to the prototype.
     */
    public static Builder newBuilder(com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing non-default to copy, so it skips mergeFrom; any other
     * message is copied by merging into a new Builder.
     */
    @java.lang.Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder linked to a parent builder, so changes made through it mark the parent
     * changed. The single-field and repeated-field builders below use this link.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.lk.chat.comm.model.im.proto.LKReplyMessageHead}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.lk.chat.comm.model.im.proto.LKReplyMessageHead)
        com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHeadOrBuilder {
      /**
       * Returns the same descriptor as the message class, since both refer to one type.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.lk.chat.comm.model.im.proto.ReplyMessageHead.internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_descriptor;
      }

      /**
       * The builder binds to the same accessor table as the message, so reflective setters reach
       * the typed setters below.
       */
      @java.lang.Override
      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.lk.chat.comm.model.im.proto.ReplyMessageHead.internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.class, com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.Builder.class);
      }

      // Construct using com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.newBuilder()
      private Builder() {
        // Builder created by newBuilder or toBuilder, with no parent to notify of changes.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Only aitUsers is forced to a field builder here; the three single-message field builders
       * are still created on first use. The flag is the library's switch, false unless something
       * sets it.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getAitUsersFieldBuilder();
        }
      }
      /**
       * Resets every field to its proto3 default and returns this builder for chaining. For
       * message fields with an active field builder, the builder is dropped, so the next access
       * starts from the default.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        handle_ = "";

        instruct_ = "";

        machId_ = "";

        conversationType_ = "";

        cmd_ = 0;

        senderId_ = 0;

        receiverId_ = 0;

        contentType_ = 0;

        conversationId_ = 0;

        flag_ = 0;

        terminal_ = "";

        localMsgId_ = "";

        token_ = "";

        unreadNumMark_ = 0;

        readMark_ = false;

        msgId_ = 0L;

        createTimestamp_ = 0L;

        msgSendStatus_ = 0;

        friendshipMark_ = 0;

        noticeCount_ = 0;

        content_ = "";

        // Both branches null the stored value; the else branch also drops the field builder, which
        // would otherwise keep the old value.
        if (sendInfoBuilder_ == null) {
          sendInfo_ = null;
        } else {
          sendInfo_ = null;
          sendInfoBuilder_ = null;
        }
        if (receivedInfoBuilder_ == null) {
          receivedInfo_ = null;
        } else {
          receivedInfo_ = null;
          receivedInfoBuilder_ = null;
        }
        sendToSelf_ = 0;

        replyMsgId_ = 0L;

        if (businessBodyBuilder_ == null) {
          businessBody_ = null;
        } else {
          businessBody_ = null;
          businessBodyBuilder_ = null;
        }
        // Without a field builder, the list goes back to the shared empty list. With one, the
        // builder is emptied in place because other code may still hold its builder views.
        if (aitUsersBuilder_ == null) {
          aitUsers_ = java.util.Collections.emptyList();
          // Clearing bit 0 marks the list as not owned, so the next add copies it instead of
          // modifying the immutable empty list.
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          // The field builder stays, so aitUsers_ remains null and all list access keeps going
          // through aitUsersBuilder_.
          aitUsersBuilder_.clear();
        }
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.lk.chat.comm.model.im.proto.ReplyMessageHead.internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_descriptor;
      }

      @java.lang.Override
      public com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead getDefaultInstanceForType() {
        return com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.getDefaultInstance();
      }

      /**
       * buildPartial followed by the initialization check. The check cannot fail for this type,
       * because isInitialized on the message returns true.
       */
      @java.lang.Override
      public com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead build() {
        com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead result = buildPartial();
        // If the check did fail, the UninitializedMessageException raised would carry the result,
        // which callers could inspect.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field reference into a new message. Strings, ByteStrings and nested messages
       * are immutable, so sharing them is harmless. Message fields with an active field builder
       * are built at this point.
       */
      @java.lang.Override
      public com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead buildPartial() {
        com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead result = new com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead(this);
        int from_bitField0_ = bitField0_;
        // The raw field is copied in whichever form it currently has, so buildPartial never
        // converts between String and ByteString.
        result.handle_ = handle_;
        result.instruct_ = instruct_;
        result.machId_ = machId_;
        result.conversationType_ = conversationType_;
        result.cmd_ = cmd_;
        result.senderId_ = senderId_;
        result.receiverId_ = receiverId_;
        result.contentType_ = contentType_;
        result.conversationId_ = conversationId_;
        result.flag_ = flag_;
        result.terminal_ = terminal_;
        result.localMsgId_ = localMsgId_;
        result.token_ = token_;
        result.unreadNumMark_ = unreadNumMark_;
        result.readMark_ = readMark_;
        result.msgId_ = msgId_;
        result.createTimestamp_ = createTimestamp_;
        result.msgSendStatus_ = msgSendStatus_;
        result.friendshipMark_ = friendshipMark_;
        result.noticeCount_ = noticeCount_;
        result.content_ = content_;
        // Without a field builder, the stored reference, possibly null, is copied, which keeps
        // "unset" as null in the message.
        if (sendInfoBuilder_ == null) {
          result.sendInfo_ = sendInfo_;
        } else {
          result.sendInfo_ = sendInfoBuilder_.build();
        }
        if (receivedInfoBuilder_ == null) {
          result.receivedInfo_ = receivedInfo_;
        } else {
          result.receivedInfo_ = receivedInfoBuilder_.build();
        }
        result.sendToSelf_ = sendToSelf_;
        result.replyMsgId_ = replyMsgId_;
        if (businessBodyBuilder_ == null) {
          result.businessBody_ = businessBody_;
        } else {
          result.businessBody_ = businessBodyBuilder_.build();
        }
        // The plain list path hands the list itself to the message, so ownership has to change
        // first.
        if (aitUsersBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            // Wrapping makes the message's list unmodifiable. The builder keeps the same wrapped
            // reference.
            aitUsers_ = java.util.Collections.unmodifiableList(aitUsers_);
            // Clearing bit 0 gives the list up: the next builder change copies it through
            // ensureAitUsersIsMutable, so the built message's list never changes afterward.
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.aitUsers_ = aitUsers_;
        } else {
          result.aitUsers_ = aitUsersBuilder_.build();
        }
        // Marks the builder as built, so a later change notifies a parent builder again.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * These overrides only narrow the return type to Builder for chaining. The base class does
       * the work reflectively through the field accessor table.
       */
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Any message of this exact type takes the typed path. Other Message types are merged
       * reflectively by the base class, field by field through descriptors.
       */
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead) {
          return mergeFrom((com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead)other);
        } else {
          // The base class requires the other message's descriptor to match this one's and throws
          // IllegalArgumentException otherwise.
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * proto3 merge: a string or scalar in other overwrites this builder's value only when it is
       * not the default, so a merge can never reset a field to 0 or empty. Message fields merge
       * recursively and the list is appended to. For example, this builder with cmd 5 and handle
       * "a", merged with cmd 0 and handle "b", ends with cmd 5 and handle "b".
       */
      public Builder mergeFrom(com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead other) {
        // The default instance has only default values and no unknown fields, so merging it would
        // change nothing.
        if (other == com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead.getDefaultInstance()) return this;
        if (!other.getHandle().isEmpty()) {
          // Copies the raw field, String or ByteString, rather than the decoded getter result,
          // which avoids a second conversion.
          handle_ = other.handle_;
          onChanged();
        }
        if (!other.getInstruct().isEmpty()) {
          instruct_ = other.instruct_;
          onChanged();
        }
        if (!other.getMachId().isEmpty()) {
          machId_ = other.machId_;
          onChanged();
        }
        if (!other.getConversationType().isEmpty()) {
          conversationType_ = other.conversationType_;
          onChanged();
        }
        // The test is on the signed int, so a negative value, which stands for a large uint32,
        // still counts as set and is copied.
        if (other.getCmd() != 0) {
          setCmd(other.getCmd());
        }
        if (other.getSenderId() != 0) {
          setSenderId(other.getSenderId());
        }
        if (other.getReceiverId() != 0) {
          setReceiverId(other.getReceiverId());
        }
        if (other.getContentType() != 0) {
          setContentType(other.getContentType());
        }
        if (other.getConversationId() != 0) {
          setConversationId(other.getConversationId());
        }
        if (other.getFlag() != 0) {
          setFlag(other.getFlag());
        }
        if (!other.getTerminal().isEmpty()) {
          terminal_ = other.terminal_;
          onChanged();
        }
        if (!other.getLocalMsgId().isEmpty()) {
          localMsgId_ = other.localMsgId_;
          onChanged();
        }
        if (!other.getToken().isEmpty()) {
          token_ = other.token_;
          onChanged();
        }
        if (other.getUnreadNumMark() != 0) {
          setUnreadNumMark(other.getUnreadNumMark());
        }
        // Only true is copied; a false in other cannot clear a true in this builder.
        if (other.getReadMark() != false) {
          setReadMark(other.getReadMark());
        }
        if (other.getMsgId() != 0L) {
          setMsgId(other.getMsgId());
        }
        if (other.getCreateTimestamp() != 0L) {
          setCreateTimestamp(other.getCreateTimestamp());
        }
        if (other.getMsgSendStatus() != 0) {
          setMsgSendStatus(other.getMsgSendStatus());
        }
        if (other.getFriendshipMark() != 0) {
          setFriendshipMark(other.getFriendshipMark());
        }
        if (other.getNoticeCount() != 0) {
          setNoticeCount(other.getNoticeCount());
        }
        if (!other.getContent().isEmpty()) {
          content_ = other.content_;
          onChanged();
        }
        // Presence decides: an explicitly set empty sendInfo in other still goes through
        // mergeSendInfo and makes this field present.
        if (other.hasSendInfo()) {
          mergeSendInfo(other.getSendInfo());
        }
        if (other.hasReceivedInfo()) {
          mergeReceivedInfo(other.getReceivedInfo());
        }
        if (other.getSendToSelf() != 0) {
          setSendToSelf(other.getSendToSelf());
        }
        if (other.getReplyMsgId() != 0L) {
          setReplyMsgId(other.getReplyMsgId());
        }
        if (other.hasBusinessBody()) {
          mergeBusinessBody(other.getBusinessBody());
        }
        // Plain list path. If this list is empty, other's immutable list is shared instead of
        // copied. Otherwise the list is made mutable and other's elements are appended after the
        // existing ones.
        if (aitUsersBuilder_ == null) {
          if (!other.aitUsers_.isEmpty()) {
            if (aitUsers_.isEmpty()) {
              // Sharing is possible because the message's list is immutable. Bit 0 is cleared so
              // that a later change here copies it first.
              aitUsers_ = other.aitUsers_;
              // Keeping bit 0 set while holding another message's immutable list would make the
              // next add throw UnsupportedOperationException.
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              // Copies the list first if it is shared, so other's list is never modified through
              // this builder.
              ensureAitUsersIsMutable();
              aitUsers_.addAll(other.aitUsers_);
            }
            onChanged();
          }
        } else {
          // Field builder path: appends other's elements, or, when the builder is empty, switches
          // back to sharing other's list directly.
          if (!other.aitUsers_.isEmpty()) {
            if (aitUsersBuilder_.isEmpty()) {
              // dispose detaches the empty field builder from this builder before it is discarded.
              aitUsersBuilder_.dispose();
              aitUsersBuilder_ = null;
              // Shares the immutable list with bit 0 clear, the same way as the plain path at its
              // empty-list branch.
              aitUsers_ = other.aitUsers_;
              bitField0_ = (bitField0_ & ~0x00000001);
              // A field builder is recreated at once only when the library's
              // alwaysUseFieldBuilders flag is set; otherwise the plain list stays in use.
              aitUsersBuilder_ = 
                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getAitUsersFieldBuilder() : null;
            } else {
              // addAllMessages appends copies of other's elements in order after the existing
              // ones.
              aitUsersBuilder_.addAllMessages(other.aitUsers_);
            }
          }
        }
        // Unknown fields of both sides are combined, so no unrecognised data is dropped by
        // merging.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * The builder has no required fields to check, so it always reports initialized.
       */
      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a complete message and then merges it into this builder. A scalar in the input
       * overwrites the builder's value only when non-default, following the merge rules above.
       */
      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead parsedMessage = null;
        try {
          // parsePartialFrom skips the initialization check and only reads bytes.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On a parse error the partly read message is taken from the exception, so the finally
          // block can still merge it.
          parsedMessage = (com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead) e.getUnfinishedMessage();
          // unwrapIOException rethrows the original IOException when the parse failure came from
          // the stream, so callers see the real cause.
          throw e.unwrapIOException();
        } finally {
          // Runs after success and after failure. Fields read before an error still land in the
          // builder, even though the exception propagates.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0 (0x1) set means aitUsers_ is this builder's own ArrayList and may be changed in
       * place. Clear means the list may be shared (the empty list, another message's list, or one
       * handed to a built message) and must be copied before any change.
       */
      private int bitField0_;

      /**
       * The builder's copy of handle, in either String or ByteString form; unlike the message's
       * field it is not volatile.
       */
      private java.lang.Object handle_ = "";
      /**
       * <code>string handle = 1;</code>
       */
      public java.lang.String getHandle() {
        java.lang.Object ref = handle_;
        // The test is the inverse of the message's getter but gives the same result: decode a
        // ByteString once and cache the String.
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          handle_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string handle = 1;</code>
       */
      public com.google.protobuf.ByteString
          getHandleBytes() {
        java.lang.Object ref = handle_;
        // Encodes and caches the UTF-8 bytes, which setHandleBytes may also have supplied
        // directly.
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          handle_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string handle = 1;</code>
       */
      public Builder setHandle(
          java.lang.String value) {
        // proto3 strings cannot be null, so null is rejected; clearHandle resets to the empty
        // default instead.
        if (value == null) {
    throw new NullPointerException();
  }
  
        handle_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string handle = 1;</code>
       */
      public Builder clearHandle() {
        
        // The default instance's handle is the empty string set by the no-arg constructor.
        handle_ = getDefaultInstance().getHandle();
        onChanged();
        return this;
      }
      /**
       * <code>string handle = 1;</code>
       */
      public Builder setHandleBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8. This
  // keeps the String getters decoding valid text, and matches what the parser accepts.
  checkByteStringIsUtf8(value);
        
        // The bytes are stored without decoding; getHandle decodes them on first request.
        handle_ = value;
        onChanged();
        return this;
      }

      /**
       * instruct and the other string fields below follow the same get, set, clear and setBytes
       * pattern as handle, including the null and UTF-8 checks.
       */
      private java.lang.Object instruct_ = "";
      /**
       * <code>string instruct = 2;</code>
       */
      public java.lang.String getInstruct() {
        java.lang.Object ref = instruct_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          instruct_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string instruct = 2;</code>
       */
      public com.google.protobuf.ByteString
          getInstructBytes() {
        java.lang.Object ref = instruct_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          instruct_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string instruct = 2;</code>
       */
      public Builder setInstruct(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        instruct_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string instruct = 2;</code>
       */
      public Builder clearInstruct() {
        
        instruct_ = getDefaultInstance().getInstruct();
        onChanged();
        return this;
      }
      /**
       * <code>string instruct = 2;</code>
       */
      public Builder setInstructBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        instruct_ = value;
        onChanged();
        return this;
      }

      private java.lang.Object machId_ = "";
      /**
       * <code>string machId = 3;</code>
       */
      public java.lang.String getMachId() {
        java.lang.Object ref = machId_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          machId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string machId = 3;</code>
       */
      public com.google.protobuf.ByteString
          getMachIdBytes() {
        java.lang.Object ref = machId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          machId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string machId = 3;</code>
       */
      public Builder setMachId(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        machId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string machId = 3;</code>
       */
      public Builder clearMachId() {
        
        machId_ = getDefaultInstance().getMachId();
        onChanged();
        return this;
      }
      /**
       * <code>string machId = 3;</code>
       */
      public Builder setMachIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        machId_ = value;
        onChanged();
        return this;
      }

      private java.lang.Object conversationType_ = "";
      /**
       * <code>string conversationType = 4;</code>
       */
      public java.lang.String getConversationType() {
        java.lang.Object ref = conversationType_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          conversationType_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string conversationType = 4;</code>
       */
      public com.google.protobuf.ByteString
          getConversationTypeBytes() {
        java.lang.Object ref = conversationType_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          conversationType_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string conversationType = 4;</code>
       */
      public Builder setConversationType(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        conversationType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string conversationType = 4;</code>
       */
      public Builder clearConversationType() {
        
        conversationType_ = getDefaultInstance().getConversationType();
        onChanged();
        return this;
      }
      /**
       * <code>string conversationType = 4;</code>
       */
      public Builder setConversationTypeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        conversationType_ = value;
        onChanged();
        return this;
      }

      /**
       * Signed storage for a uint32, as in the message class.
       */
      private int cmd_ ;
      /**
       * <code>uint32 cmd = 5;</code>
       */
      public int getCmd() {
        return cmd_;
      }
      /**
       * <code>uint32 cmd = 5;</code>
       */
      public Builder setCmd(int value) {
        
        // No range check: every int is accepted. A negative int stands for a uint32 above
        // 2147483647, for example -1 is written as 4294967295.
        cmd_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 cmd = 5;</code>
       */
      public Builder clearCmd() {
        
        // Setting 0 makes the field default, so writeTo omits it and mergeFrom treats it as unset.
        cmd_ = 0;
        onChanged();
        return this;
      }

      private int senderId_ ;
      /**
       * <code>uint32 senderId = 6;</code>
       */
      public int getSenderId() {
        return senderId_;
      }
      /**
       * <code>uint32 senderId = 6;</code>
       */
      public Builder setSenderId(int value) {
        
        senderId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 senderId = 6;</code>
       */
      public Builder clearSenderId() {
        
        senderId_ = 0;
        onChanged();
        return this;
      }

      private int receiverId_ ;
      /**
       * <code>uint32 receiverId = 7;</code>
       */
      public int getReceiverId() {
        return receiverId_;
      }
      /**
       * <code>uint32 receiverId = 7;</code>
       */
      public Builder setReceiverId(int value) {
        
        receiverId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 receiverId = 7;</code>
       */
      public Builder clearReceiverId() {
        
        receiverId_ = 0;
        onChanged();
        return this;
      }

      private int contentType_ ;
      /**
       * <code>uint32 contentType = 8;</code>
       */
      public int getContentType() {
        return contentType_;
      }
      /**
       * <code>uint32 contentType = 8;</code>
       */
      public Builder setContentType(int value) {
        
        contentType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 contentType = 8;</code>
       */
      public Builder clearContentType() {
        
        contentType_ = 0;
        onChanged();
        return this;
      }

      private int conversationId_ ;
      /**
       * <code>uint32 conversationId = 9;</code>
       */
      public int getConversationId() {
        return conversationId_;
      }
      /**
       * <code>uint32 conversationId = 9;</code>
       */
      public Builder setConversationId(int value) {
        
        conversationId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 conversationId = 9;</code>
       */
      public Builder clearConversationId() {
        
        conversationId_ = 0;
        onChanged();
        return this;
      }

      private int flag_ ;
      /**
       * <code>uint32 flag = 10;</code>
       */
      public int getFlag() {
        return flag_;
      }
      /**
       * <code>uint32 flag = 10;</code>
       */
      public Builder setFlag(int value) {
        
        flag_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 flag = 10;</code>
       */
      public Builder clearFlag() {
        
        flag_ = 0;
        onChanged();
        return this;
      }

      private java.lang.Object terminal_ = "";
      /**
       * <code>string terminal = 11;</code>
       */
      public java.lang.String getTerminal() {
        java.lang.Object ref = terminal_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          terminal_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string terminal = 11;</code>
       */
      public com.google.protobuf.ByteString
          getTerminalBytes() {
        java.lang.Object ref = terminal_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          terminal_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string terminal = 11;</code>
       */
      public Builder setTerminal(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        terminal_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string terminal = 11;</code>
       */
      public Builder clearTerminal() {
        
        terminal_ = getDefaultInstance().getTerminal();
        onChanged();
        return this;
      }
      /**
       * <code>string terminal = 11;</code>
       */
      public Builder setTerminalBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        terminal_ = value;
        onChanged();
        return this;
      }

      private java.lang.Object localMsgId_ = "";
      /**
       * <code>string localMsgId = 12;</code>
       */
      public java.lang.String getLocalMsgId() {
        java.lang.Object ref = localMsgId_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          localMsgId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string localMsgId = 12;</code>
       */
      public com.google.protobuf.ByteString
          getLocalMsgIdBytes() {
        java.lang.Object ref = localMsgId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          localMsgId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string localMsgId = 12;</code>
       */
      public Builder setLocalMsgId(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        localMsgId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string localMsgId = 12;</code>
       */
      public Builder clearLocalMsgId() {
        
        localMsgId_ = getDefaultInstance().getLocalMsgId();
        onChanged();
        return this;
      }
      /**
       * <code>string localMsgId = 12;</code>
       */
      public Builder setLocalMsgIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        localMsgId_ = value;
        onChanged();
        return this;
      }

      private java.lang.Object token_ = "";
      /**
       * <code>string token = 13;</code>
       */
      public java.lang.String getToken() {
        java.lang.Object ref = token_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          token_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string token = 13;</code>
       */
      public com.google.protobuf.ByteString
          getTokenBytes() {
        java.lang.Object ref = token_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          token_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string token = 13;</code>
       */
      public Builder setToken(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        token_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string token = 13;</code>
       */
      public Builder clearToken() {
        
        token_ = getDefaultInstance().getToken();
        onChanged();
        return this;
      }
      /**
       * <code>string token = 13;</code>
       */
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        token_ = value;
        onChanged();
        return this;
      }

      private int unreadNumMark_ ;
      /**
       * <code>uint32 unreadNumMark = 14;</code>
       */
      public int getUnreadNumMark() {
        return unreadNumMark_;
      }
      /**
       * <code>uint32 unreadNumMark = 14;</code>
       */
      public Builder setUnreadNumMark(int value) {
        
        unreadNumMark_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 unreadNumMark = 14;</code>
       */
      public Builder clearUnreadNumMark() {
        
        unreadNumMark_ = 0;
        onChanged();
        return this;
      }

      private boolean readMark_ ;
      /**
       * <code>bool readMark = 15;</code>
       */
      public boolean getReadMark() {
        return readMark_;
      }
      /**
       * <code>bool readMark = 15;</code>
       */
      public Builder setReadMark(boolean value) {
        
        // false is the default; a builder with readMark false writes nothing for field 15.
        readMark_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bool readMark = 15;</code>
       */
      public Builder clearReadMark() {
        
        readMark_ = false;
        onChanged();
        return this;
      }

      /**
       * Signed long storage for a uint64; createTimestamp_ and replyMsgId_ below use the same
       * setter and clear pattern.
       */
      private long msgId_ ;
      /**
       * <code>uint64 msgId = 16;</code>
       */
      public long getMsgId() {
        return msgId_;
      }
      /**
       * <code>uint64 msgId = 16;</code>
       */
      public Builder setMsgId(long value) {
        
        // No range check; -1L is written as 18446744073709551615 in a ten-byte varint.
        msgId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint64 msgId = 16;</code>
       */
      public Builder clearMsgId() {
        
        msgId_ = 0L;
        onChanged();
        return this;
      }

      private long createTimestamp_ ;
      /**
       * <code>uint64 createTimestamp = 17;</code>
       */
      public long getCreateTimestamp() {
        return createTimestamp_;
      }
      /**
       * <code>uint64 createTimestamp = 17;</code>
       */
      public Builder setCreateTimestamp(long value) {
        
        createTimestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint64 createTimestamp = 17;</code>
       */
      public Builder clearCreateTimestamp() {
        
        createTimestamp_ = 0L;
        onChanged();
        return this;
      }

      private int msgSendStatus_ ;
      /**
       * <code>uint32 msgSendStatus = 18;</code>
       */
      public int getMsgSendStatus() {
        return msgSendStatus_;
      }
      /**
       * <code>uint32 msgSendStatus = 18;</code>
       */
      public Builder setMsgSendStatus(int value) {
        
        msgSendStatus_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 msgSendStatus = 18;</code>
       */
      public Builder clearMsgSendStatus() {
        
        msgSendStatus_ = 0;
        onChanged();
        return this;
      }

      private int friendshipMark_ ;
      /**
       * <code>uint32 friendshipMark = 19;</code>
       */
      public int getFriendshipMark() {
        return friendshipMark_;
      }
      /**
       * <code>uint32 friendshipMark = 19;</code>
       */
      public Builder setFriendshipMark(int value) {
        
        friendshipMark_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 friendshipMark = 19;</code>
       */
      public Builder clearFriendshipMark() {
        
        friendshipMark_ = 0;
        onChanged();
        return this;
      }

      private int noticeCount_ ;
      /**
       * <code>uint32 noticeCount = 20;</code>
       */
      public int getNoticeCount() {
        return noticeCount_;
      }
      /**
       * <code>uint32 noticeCount = 20;</code>
       */
      public Builder setNoticeCount(int value) {
        
        noticeCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 noticeCount = 20;</code>
       */
      public Builder clearNoticeCount() {
        
        noticeCount_ = 0;
        onChanged();
        return this;
      }

      /**
       * content is the last string field and follows the same pattern as handle.
       */
      private java.lang.Object content_ = "";
      /**
       * <code>string content = 21;</code>
       */
      public java.lang.String getContent() {
        java.lang.Object ref = content_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          content_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string content = 21;</code>
       */
      public com.google.protobuf.ByteString
          getContentBytes() {
        java.lang.Object ref = content_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          content_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string content = 21;</code>
       */
      public Builder setContent(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        content_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string content = 21;</code>
       */
      public Builder clearContent() {
        
        content_ = getDefaultInstance().getContent();
        onChanged();
        return this;
      }
      /**
       * <code>string content = 21;</code>
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        content_ = value;
        onChanged();
        return this;
      }

      /**
       * At most one of sendInfo_ and sendInfoBuilder_ holds the value. Once
       * getSendInfoFieldBuilder creates the field builder it takes over and sendInfo_ is nulled;
       * every method below branches on which one is active.
       */
      private com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo sendInfo_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo, com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.Builder, com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfoOrBuilder> sendInfoBuilder_;
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public boolean hasSendInfo() {
        // An active field builder counts as set even if nothing was changed through it. Calling
        // getSendInfoBuilder alone therefore makes hasSendInfo true, and the built message carries
        // an empty sendInfo.
        return sendInfoBuilder_ != null || sendInfo_ != null;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo getSendInfo() {
        // The field builder's getMessage builds its current state, so the result reflects edits
        // made through getSendInfoBuilder.
        if (sendInfoBuilder_ == null) {
          return sendInfo_ == null ? com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.getDefaultInstance() : sendInfo_;
        } else {
          return sendInfoBuilder_.getMessage();
        }
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public Builder setSendInfo(com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo value) {
        // Replaces any earlier value entirely; mergeSendInfo is the method that combines values
        // instead.
        if (sendInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          sendInfo_ = value;
          onChanged();
        } else {
          // The field builder takes the new message and marks this builder changed itself, so no
          // separate onChanged call is made here.
          sendInfoBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public Builder setSendInfo(
          com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.Builder builderForValue) {
        if (sendInfoBuilder_ == null) {
          // build() on the passed builder takes a snapshot, so later edits to builderForValue do
          // not reach this field.
          sendInfo_ = builderForValue.build();
          onChanged();
        } else {
          sendInfoBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public Builder mergeSendInfo(com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo value) {
        // Combines value with the current sendInfo: non-default fields of value overwrite those in
        // the existing message. If nothing was set yet, value is taken as it is.
        if (sendInfoBuilder_ == null) {
          if (sendInfo_ != null) {
            // buildPartial skips the initialization check, so merging an incomplete nested message
            // does not throw.
            sendInfo_ =
              com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.newBuilder(sendInfo_).mergeFrom(value).buildPartial();
          } else {
            sendInfo_ = value;
          }
          onChanged();
        } else {
          // The field builder merges into its own state, which keeps any builder views handed out
          // earlier in step.
          sendInfoBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public Builder clearSendInfo() {
        // Returns the field to absent, so hasSendInfo becomes false and writeTo omits tag 178.
        if (sendInfoBuilder_ == null) {
          sendInfo_ = null;
          onChanged();
        } else {
          // Dropping the field builder means a nested builder obtained earlier no longer affects
          // this builder.
          sendInfo_ = null;
          sendInfoBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.Builder getSendInfoBuilder() {
        
        // onChanged comes first because the caller will edit through the returned builder. Getting
        // the builder also makes the field present.
        onChanged();
        return getSendInfoFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      public com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfoOrBuilder getSendInfoOrBuilder() {
        // Returns the live builder view when one exists, so reads reflect edits not yet built.
        if (sendInfoBuilder_ != null) {
          return sendInfoBuilder_.getMessageOrBuilder();
        } else {
          return sendInfo_ == null ?
              com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.getDefaultInstance() : sendInfo_;
        }
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKSenderInfo sendInfo = 22;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo, com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.Builder, com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfoOrBuilder> 
          getSendInfoFieldBuilder() {
        // Creates the field builder lazily and moves the current value, or the default when unset,
        // into it. The builder is linked to this one as parent, so edits through it mark this
        // builder changed. isClean passes whether this builder has unbuilt changes.
        if (sendInfoBuilder_ == null) {
          sendInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo, com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfo.Builder, com.lk.chat.comm.model.im.proto.SenderInfo.LKSenderInfoOrBuilder>(
                  getSendInfo(),
                  getParentForChildren(),
                  isClean());
          // Nulling the plain field keeps the "only one holds the value" rule that the other
          // methods depend on.
          sendInfo_ = null;
        }
        return sendInfoBuilder_;
      }

      /**
       * receivedInfo (field 23) uses the same value-or-field-builder scheme, and the same presence
       * rules, as sendInfo.
       */
      private com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo receivedInfo_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo, com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.Builder, com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVoOrBuilder> receivedInfoBuilder_;
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public boolean hasReceivedInfo() {
        // As with sendInfo, merely creating the field builder makes the field present.
        return receivedInfoBuilder_ != null || receivedInfo_ != null;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo getReceivedInfo() {
        if (receivedInfoBuilder_ == null) {
          return receivedInfo_ == null ? com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.getDefaultInstance() : receivedInfo_;
        } else {
          return receivedInfoBuilder_.getMessage();
        }
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public Builder setReceivedInfo(com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo value) {
        if (receivedInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          receivedInfo_ = value;
          onChanged();
        } else {
          receivedInfoBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public Builder setReceivedInfo(
          com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.Builder builderForValue) {
        if (receivedInfoBuilder_ == null) {
          receivedInfo_ = builderForValue.build();
          onChanged();
        } else {
          receivedInfoBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public Builder mergeReceivedInfo(com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo value) {
        // Non-default fields of value overwrite those in the current receivedInfo; with nothing
        // set, value is taken as it is.
        if (receivedInfoBuilder_ == null) {
          if (receivedInfo_ != null) {
            receivedInfo_ =
              com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.newBuilder(receivedInfo_).mergeFrom(value).buildPartial();
          } else {
            receivedInfo_ = value;
          }
          onChanged();
        } else {
          receivedInfoBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public Builder clearReceivedInfo() {
        if (receivedInfoBuilder_ == null) {
          receivedInfo_ = null;
          onChanged();
        } else {
          receivedInfo_ = null;
          receivedInfoBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.Builder getReceivedInfoBuilder() {
        
        // Getting the nested builder marks this builder changed and makes receivedInfo present.
        onChanged();
        return getReceivedInfoFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      public com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVoOrBuilder getReceivedInfoOrBuilder() {
        if (receivedInfoBuilder_ != null) {
          return receivedInfoBuilder_.getMessageOrBuilder();
        } else {
          return receivedInfo_ == null ?
              com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.getDefaultInstance() : receivedInfo_;
        }
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReceivedInfoVo receivedInfo = 23;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo, com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.Builder, com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVoOrBuilder> 
          getReceivedInfoFieldBuilder() {
        // Moves the current value into a parent-linked field builder and nulls receivedInfo_.
        if (receivedInfoBuilder_ == null) {
          receivedInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo, com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVo.Builder, com.lk.chat.comm.model.im.proto.ReceivedInfoVo.LKReceivedInfoVoOrBuilder>(
                  getReceivedInfo(),
                  getParentForChildren(),
                  isClean());
          receivedInfo_ = null;
        }
        return receivedInfoBuilder_;
      }

      /**
       * uint32 held in a signed int, like cmd_.
       */
      private int sendToSelf_ ;
      /**
       * <code>uint32 sendToSelf = 24;</code>
       */
      public int getSendToSelf() {
        return sendToSelf_;
      }
      /**
       * <code>uint32 sendToSelf = 24;</code>
       */
      public Builder setSendToSelf(int value) {
        
        sendToSelf_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 sendToSelf = 24;</code>
       */
      public Builder clearSendToSelf() {
        
        sendToSelf_ = 0;
        onChanged();
        return this;
      }

      /**
       * uint64 held in a signed long; 0 is the default and is left out on the wire.
       */
      private long replyMsgId_ ;
      /**
       * <code>uint64 replyMsgId = 25;</code>
       */
      public long getReplyMsgId() {
        return replyMsgId_;
      }
      /**
       * <code>uint64 replyMsgId = 25;</code>
       */
      public Builder setReplyMsgId(long value) {
        
        replyMsgId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint64 replyMsgId = 25;</code>
       */
      public Builder clearReplyMsgId() {
        
        replyMsgId_ = 0L;
        onChanged();
        return this;
      }

      /**
       * businessBody (field 26) uses the same value-or-field-builder scheme as sendInfo.
       */
      private com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody businessBody_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody, com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.Builder, com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBodyOrBuilder> businessBodyBuilder_;
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public boolean hasBusinessBody() {
        // An active field builder counts as present even if it is still empty.
        return businessBodyBuilder_ != null || businessBody_ != null;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody getBusinessBody() {
        if (businessBodyBuilder_ == null) {
          return businessBody_ == null ? com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.getDefaultInstance() : businessBody_;
        } else {
          return businessBodyBuilder_.getMessage();
        }
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public Builder setBusinessBody(com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody value) {
        if (businessBodyBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          businessBody_ = value;
          onChanged();
        } else {
          businessBodyBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public Builder setBusinessBody(
          com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.Builder builderForValue) {
        if (businessBodyBuilder_ == null) {
          businessBody_ = builderForValue.build();
          onChanged();
        } else {
          businessBodyBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public Builder mergeBusinessBody(com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody value) {
        // Non-default fields of value overwrite those in the current businessBody; with nothing
        // set, value is taken as it is.
        if (businessBodyBuilder_ == null) {
          if (businessBody_ != null) {
            businessBody_ =
              com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.newBuilder(businessBody_).mergeFrom(value).buildPartial();
          } else {
            businessBody_ = value;
          }
          onChanged();
        } else {
          businessBodyBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public Builder clearBusinessBody() {
        if (businessBodyBuilder_ == null) {
          businessBody_ = null;
          onChanged();
        } else {
          businessBody_ = null;
          businessBodyBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.Builder getBusinessBodyBuilder() {
        
        onChanged();
        return getBusinessBodyFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      public com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBodyOrBuilder getBusinessBodyOrBuilder() {
        if (businessBodyBuilder_ != null) {
          return businessBodyBuilder_.getMessageOrBuilder();
        } else {
          return businessBody_ == null ?
              com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.getDefaultInstance() : businessBody_;
        }
      }
      /**
       * <code>.com.lk.chat.comm.model.im.proto.LKReplyBusinessBody businessBody = 26;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody, com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.Builder, com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBodyOrBuilder> 
          getBusinessBodyFieldBuilder() {
        // Moves the current value into a parent-linked field builder and nulls businessBody_ so
        // only the builder holds it.
        if (businessBodyBuilder_ == null) {
          businessBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody, com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBody.Builder, com.lk.chat.comm.model.im.proto.ReplyBusinessBody.LKReplyBusinessBodyOrBuilder>(
                  getBusinessBody(),
                  getParentForChildren(),
                  isClean());
          businessBody_ = null;
        }
        return businessBodyBuilder_;
      }

      /**
       * Starts as the shared immutable empty list with bit 0 clear, so the first add allocates a
       * private ArrayList.
       */
      private java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> aitUsers_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard. Suppose buildPartial handed a list of 2 users to a message: the next
       * addAitUsers copies those 2 into a new ArrayList and appends the third there, and the
       * message's list keeps 2.
       */
      private void ensureAitUsersIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          // The copy keeps the element order and shares the immutable element messages.
          aitUsers_ = new java.util.ArrayList<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo>(aitUsers_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Once created, it owns the list and aitUsers_ is null, so every list method below must
       * branch on it.
       */
      private com.google.protobuf.RepeatedFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder> aitUsersBuilder_;

      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> getAitUsersList() {
        if (aitUsersBuilder_ == null) {
          // A read-only view, so callers cannot change the builder's list without going through
          // the setters.
          return java.util.Collections.unmodifiableList(aitUsers_);
        } else {
          // The field builder returns its own list of built messages for the elements.
          return aitUsersBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public int getAitUsersCount() {
        if (aitUsersBuilder_ == null) {
          return aitUsers_.size();
        } else {
          return aitUsersBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo getAitUsers(int index) {
        if (aitUsersBuilder_ == null) {
          return aitUsers_.get(index);
        } else {
          return aitUsersBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder setAitUsers(
          int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo value) {
        if (aitUsersBuilder_ == null) {
          // null elements are rejected, since a null could not be serialised.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAitUsersIsMutable();
          // set replaces an existing element only; an index outside 0 to count - 1 throws
          // IndexOutOfBoundsException.
          aitUsers_.set(index, value);
          onChanged();
        } else {
          aitUsersBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder setAitUsers(
          int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
        if (aitUsersBuilder_ == null) {
          // Copy-on-write before changing, as in every mutator on the plain path.
          ensureAitUsersIsMutable();
          aitUsers_.set(index, builderForValue.build());
          onChanged();
        } else {
          aitUsersBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder addAitUsers(com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo value) {
        if (aitUsersBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAitUsersIsMutable();
          // Appends at the end, which becomes the last record writeTo emits for field 27.
          aitUsers_.add(value);
          onChanged();
        } else {
          aitUsersBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder addAitUsers(
          int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo value) {
        if (aitUsersBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAitUsersIsMutable();
          // Inserting at an index shifts later elements up by one, and index may equal the count
          // to append.
          aitUsers_.add(index, value);
          onChanged();
        } else {
          aitUsersBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder addAitUsers(
          com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
        if (aitUsersBuilder_ == null) {
          ensureAitUsersIsMutable();
          aitUsers_.add(builderForValue.build());
          onChanged();
        } else {
          aitUsersBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder addAitUsers(
          int index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder builderForValue) {
        if (aitUsersBuilder_ == null) {
          ensureAitUsersIsMutable();
          aitUsers_.add(index, builderForValue.build());
          onChanged();
        } else {
          aitUsersBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder addAllAitUsers(
          java.lang.Iterable<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo> values) {
        if (aitUsersBuilder_ == null) {
          ensureAitUsersIsMutable();
          // The library helper rejects null elements and adds the rest in iteration order.
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, aitUsers_);
          onChanged();
        } else {
          aitUsersBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder clearAitUsers() {
        if (aitUsersBuilder_ == null) {
          // Goes back to the shared empty list and gives up ownership, instead of clearing a list
          // a built message might still hold.
          aitUsers_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          aitUsersBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public Builder removeAitUsers(int index) {
        if (aitUsersBuilder_ == null) {
          ensureAitUsersIsMutable();
          // Removing shifts later elements down by one; an index outside 0 to count - 1 throws
          // IndexOutOfBoundsException.
          aitUsers_.remove(index);
          onChanged();
        } else {
          aitUsersBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder getAitUsersBuilder(
          int index) {
        // Forces the switch to the field builder, after which the plain list is no longer used.
        return getAitUsersFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder getAitUsersOrBuilder(
          int index) {
        if (aitUsersBuilder_ == null) {
          // On the plain path the element itself serves as its OrBuilder view.
          return aitUsers_.get(index);  } else {
          return aitUsersBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public java.util.List<? extends com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder> 
           getAitUsersOrBuilderList() {
        // The field builder's view may mix built messages and live builders, so reads reflect
        // edits made through element builders.
        if (aitUsersBuilder_ != null) {
          return aitUsersBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(aitUsers_);
        }
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder addAitUsersBuilder() {
        // Appends a default element and returns its builder. The element's final content is
        // whatever that builder holds when this builder is built.
        return getAitUsersFieldBuilder().addBuilder(
            com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.getDefaultInstance());
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder addAitUsersBuilder(
          int index) {
        // Inserts a default element at index and returns its builder; later elements shift up by
        // one.
        return getAitUsersFieldBuilder().addBuilder(
            index, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.getDefaultInstance());
      }
      /**
       * <code>repeated .com.lk.chat.comm.model.im.proto.LkSystemUserInfo aitUsers = 27;</code>
       */
      public java.util.List<com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder> 
           getAitUsersBuilderList() {
        // Returns the live builders of all elements, in list order.
        return getAitUsersFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilderV3<
          com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder> 
          getAitUsersFieldBuilder() {
        // The field builder receives the list together with the ownership bit, so it knows whether
        // it may change the list in place or must copy it first.
        if (aitUsersBuilder_ == null) {
          aitUsersBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
              com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfo.Builder, com.lk.chat.comm.model.im.proto.SystemUserInfo.LkSystemUserInfoOrBuilder>(
                  aitUsers_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          // Nulled so the field builder is the only holder of the list, which the aitUsersBuilder_
          // null checks elsewhere rely on.
          aitUsers_ = null;
        }
        return aitUsersBuilder_;
      }
      /**
       * Replaces the builder's unknown fields entirely; mergeUnknownFields below combines them
       * instead.
       */
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Combines with the existing unknown fields, as the typed mergeFrom does when merging
       * another message.
       */
      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:com.lk.chat.comm.model.im.proto.LKReplyMessageHead)
    }

    // @@protoc_insertion_point(class_scope:com.lk.chat.comm.model.im.proto.LKReplyMessageHead)
    private static final com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead DEFAULT_INSTANCE;
    static {
      // The shared all-defaults message, built with the no-arg constructor. getDefaultInstance,
      // newBuilder and the "unset" checks in mergeFrom and toBuilder all use this one object.
      DEFAULT_INSTANCE = new com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead();
    }

    /**
     * Returns the same instance on every call, so identity comparison with it is how mergeFrom and
     * toBuilder spot an empty message.
     */
    public static com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser for this type. AbstractParser provides the byte-array, ByteString, stream
     * and delimited entry points and routes them all to parsePartialFrom.
     */
    private static final com.google.protobuf.Parser<LKReplyMessageHead>
        PARSER = new com.google.protobuf.AbstractParser<LKReplyMessageHead>() {
      @java.lang.Override
      public LKReplyMessageHead parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // Each parse creates a new message through the stream constructor, so nothing is shared
        // between parses.
        return new LKReplyMessageHead(input, extensionRegistry);
      }
    };

    /**
     * Lets enclosing messages parse this type as a nested field, the same way this class calls the
     * nested types' parser() methods.
     */
    public static com.google.protobuf.Parser<LKReplyMessageHead> parser() {
      return PARSER;
    }

    /**
     * Instance form of parser() for callers that only hold a message object.
     */
    @java.lang.Override
    public com.google.protobuf.Parser<LKReplyMessageHead> getParserForType() {
      return PARSER;
    }

    /**
     * Lets code holding any instance reach the shared defaults without naming the class.
     */
    @java.lang.Override
    public com.lk.chat.comm.model.im.proto.ReplyMessageHead.LKReplyMessageHead getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptor of this message type, assigned once in the static block below and used by the
   * message's and builder's getDescriptor methods.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_descriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_fieldAccessorTable;

  /**
   * The file-level descriptor. Enclosing schema files pass it as a dependency when they build
   * their own descriptors.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final but assigned only once, in the static block that follows.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for this file, split into string chunks. The library joins and parses them
    // into the file descriptor. Its field numbers and types must stay consistent with the parse,
    // write and accessor code above, or reflection and the typed code would disagree.
    java.lang.String[] descriptorData = {
      "\n\030LKReplyMessageHead.proto\022\037com.lk.chat." +
      "comm.model.im.proto\032\026LkSystemUserInfo.pr" +
      "oto\032\031LKReplyBusinessBody.proto\032\026LKReceiv" +
      "edInfoVo.proto\032\022LKSenderInfo.proto\"\354\005\n\022L" +
      "KReplyMessageHead\022\016\n\006handle\030\001 \001(\t\022\020\n\010in" +
      "struct\030\002 \001(\t\022\016\n\006machId\030\003 \001(\t\022\030\n\020conversa" +
      "tionType\030\004 \001(\t\022\013\n\003cmd\030\005 \001(\r\022\020\n\010senderId\030" +
      "\006 \001(\r\022\022\n\nreceiverId\030\007 \001(\r\022\023\n\013contentTyp" +
      "e\030\010 \001(\r\022\026\n\016conversationId\030\t \001(\r\022\014\n\004flag" +
      "\030\n \001(\r\022\020\n\010terminal\030\013 \001(\t\022\022\n\nlocalMsgId\030\014" +
      " \001(\t\022\r\n\005token\030\r \001(\t\022\025\n\runreadNumMark\030\016 \001" +
      "(\r\022\020\n\breadMark\030\017 \001(\010\022\r\n\005msgId\030\020 \001(\004\022\027\n\017c" +
      "reateTimestamp\030\021 \001(\004\022\025\n\rmsgSendStatus\030\022 " +
      "\001(\r\022\026\n\016friendshipMark\030\023 \001(\r\022\023\n\013noticeCou" +
      "nt\030\024 \001(\r\022\017\n\007content\030\025 \001(\t\022?\n\010sendInfo\030\026 " +
      "\001(\0132-.com.lk.chat.comm.model.im.proto.LK" +
      "SenderInfo\022G\n\014receivedInfo\030\027 \001(\01321.com.l" +
      "k.chat.comm.model.im.proto.LKReceivedInf" +
      "oVo\022\022\n\nsendToSelf\030\030 \001(\r\022\022\n\nreplyMsgId\030\031 " +
      "\001(\004\022J\n\014businessBody\030\032 \001(\01324.com.lk.chat." +
      "comm.model.im.proto.LKReplyBusinessBody\022" +
      "C\n\010aitUsers\030\033 \003(\01321.com.lk.chat.comm.mod" +
      "el.im.proto.LkSystemUserInfoB\022B\020ReplyMes" +
      "sageHeadb\006proto3"
    };
    // Builds the file descriptor from the serialized schema. The four dependency descriptors are
    // passed in so that the nested message types the schema refers to by name can be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.lk.chat.comm.model.im.proto.SystemUserInfo.getDescriptor(),
          com.lk.chat.comm.model.im.proto.ReplyBusinessBody.getDescriptor(),
          com.lk.chat.comm.model.im.proto.ReceivedInfoVo.getDescriptor(),
          com.lk.chat.comm.model.im.proto.SenderInfo.getDescriptor(),
        });
    // Takes the first message type in the file descriptor, which every accessor above treats as
    // LKReplyMessageHead.
    internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Maps each field, in field-number order, to the name stem of its typed methods. For example,
    // "Handle" lets reflection find getHandle, setHandle and clearHandle on the message and the
    // Builder. The order must match the descriptor's field order.
    internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_lk_chat_comm_model_im_proto_LKReplyMessageHead_descriptor,
        new java.lang.String[] { "Handle", "Instruct", "MachId", "ConversationType", "Cmd", "SenderId", "ReceiverId", "ContentType", "ConversationId", "Flag", "Terminal", "LocalMsgId", "Token", "UnreadNumMark", "ReadMark", "MsgId", "CreateTimestamp", "MsgSendStatus", "FriendshipMark", "NoticeCount", "Content", "SendInfo", "ReceivedInfo", "SendToSelf", "ReplyMsgId", "BusinessBody", "AitUsers", });
    // Touches each dependency class so its static initializer, and with it its descriptor, has run
    // before this file's descriptor is used.
    com.lk.chat.comm.model.im.proto.SystemUserInfo.getDescriptor();
    com.lk.chat.comm.model.im.proto.ReplyBusinessBody.getDescriptor();
    com.lk.chat.comm.model.im.proto.ReceivedInfoVo.getDescriptor();
    com.lk.chat.comm.model.im.proto.SenderInfo.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
