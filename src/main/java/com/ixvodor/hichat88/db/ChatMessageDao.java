/*
 * Maps ChatMessage objects to the CHAT_MESSAGE SQLite table for greenDAO. One column order is
 * shared by the Properties ordinals, createTable, both bindValues overloads (index = ordinal + 1)
 * and both readEntity methods (cursor column = offset + ordinal), so a new column has to be added
 * at the same position in all of them. Four structured fields (sender, receiver, file list,
 * mentioned users) go through converters to and from TEXT. On insert, SQLite assigns the _id and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.ReceiverInfo;
import com.ixvodor.hichat88.bean.msg.SendInfo;
import com.ixvodor.hichat88.function.manage.db.converter.AtUserDataConverter;
import com.ixvodor.hichat88.function.manage.db.converter.FileInfoConverter;
import com.ixvodor.hichat88.function.manage.db.converter.ReceiverInfoConverter;
import com.ixvodor.hichat88.function.manage.db.converter.SenderInfoConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";
    /**
     * Each converter is used in both directions: convertToDatabaseValue when binding and
     * convertToEntityProperty when reading. A null field is stored as SQL NULL and read back as
     * null without reaching the converter.
     */
    private final SenderInfoConverter sendInfoConverter = new SenderInfoConverter();
    private final ReceiverInfoConverter receivedInfoConverter = new ReceiverInfoConverter();
    private final FileInfoConverter fileInfoConverter = new FileInfoConverter();
    private final AtUserDataConverter aitUsersConverter = new AtUserDataConverter();

    /**
     * The first argument of each Property is its ordinal and must equal the column's position, 0
     * to 23; the last is the column name used in queries; only Id is flagged as the primary key.
     */
    public static class Properties {
        /**
         * Id is a boxed Long so that a message not yet stored can carry null and get its row id
         * from SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, long.class, "msgId", false, "MSG_ID");
        public final static Property SenderId = new Property(2, int.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverId = new Property(3, int.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ContentType = new Property(4, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ConversationId = new Property(5, int.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * String properties map to nullable TEXT columns; the primitive ones map to NOT NULL
         * INTEGER columns, which is why only the former get null checks when binding and reading.
         */
        public final static Property ConversationType = new Property(6, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property Terminal = new Property(7, String.class, "terminal", false, "TERMINAL");
        public final static Property LocalMsgId = new Property(8, String.class, "localMsgId", false, "LOCAL_MSG_ID");
        public final static Property ReadMark = new Property(9, int.class, "readMark", false, "READ_MARK");
        public final static Property CreateTimestamp = new Property(10, long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
        public final static Property MsgSendStatus = new Property(11, int.class, "msgSendStatus", false, "MSG_SEND_STATUS");
        public final static Property RedPacketState = new Property(12, int.class, "redPacketState", false, "RED_PACKET_STATE");
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        public final static Property BusinessBody = new Property(15, String.class, "businessBody", false, "BUSINESS_BODY");
        public final static Property IslocalDelete = new Property(16, int.class, "islocalDelete", false, "ISLOCAL_DELETE");
        public final static Property ReplyMsgId = new Property(17, long.class, "replyMsgId", false, "REPLY_MSG_ID");
        public final static Property ReplyMsgDelete = new Property(18, int.class, "replyMsgDelete", false, "REPLY_MSG_DELETE");
        public final static Property RepeatCount = new Property(19, int.class, "repeatCount", false, "REPEAT_COUNT");
        /**
         * Declared as String because the column holds the converter's text form, even though
         * ChatMessage exposes a SendInfo object.
         */
        public final static Property SendInfo = new Property(20, String.class, "sendInfo", false, "SEND_INFO");
        public final static Property ReceivedInfo = new Property(21, String.class, "receivedInfo", false, "RECEIVED_INFO");
        public final static Property FileInfo = new Property(22, String.class, "fileInfo", false, "FILE_INFO");
        public final static Property AitUsers = new Property(23, String.class, "aitUsers", false, "AIT_USERS");
    }


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also passes the DaoSession that owns this DAO to
     * greenDAO's base class.
     */
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CHAT_MESSAGE", so
        // it can run on a database that already has the table; with false it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out row ids that are never reused after deletes; every
        // primitive field gets NOT NULL because bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" INTEGER NOT NULL ," + // 1: msgId
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 2: senderId
                "\"RECEIVER_ID\" INTEGER NOT NULL ," + // 3: receiverId
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: contentType
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 5: conversationId
                "\"CONVERSATION_TYPE\" TEXT," + // 6: conversationType
                "\"TERMINAL\" TEXT," + // 7: terminal
                "\"LOCAL_MSG_ID\" TEXT," + // 8: localMsgId
                "\"READ_MARK\" INTEGER NOT NULL ," + // 9: readMark
                "\"CREATE_TIMESTAMP\" INTEGER NOT NULL ," + // 10: createTimestamp
                "\"MSG_SEND_STATUS\" INTEGER NOT NULL ," + // 11: msgSendStatus
                "\"RED_PACKET_STATE\" INTEGER NOT NULL ," + // 12: redPacketState
                "\"CONTENT\" TEXT," + // 13: content
                "\"USER_ID\" TEXT," + // 14: userId
                "\"BUSINESS_BODY\" TEXT," + // 15: businessBody
                "\"ISLOCAL_DELETE\" INTEGER NOT NULL ," + // 16: islocalDelete
                "\"REPLY_MSG_ID\" INTEGER NOT NULL ," + // 17: replyMsgId
                "\"REPLY_MSG_DELETE\" INTEGER NOT NULL ," + // 18: replyMsgDelete
                "\"REPEAT_COUNT\" INTEGER NOT NULL ," + // 19: repeatCount
                "\"SEND_INFO\" TEXT," + // 20: sendInfo
                "\"RECEIVED_INFO\" TEXT," + // 21: receivedInfo
                "\"FILE_INFO\" TEXT," + // 22: fileInfo
                "\"AIT_USERS\" TEXT);"); // 23: aitUsers
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "CHAT_MESSAGE", which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Fills one insert or update statement from the entity; each bind index is the Property
     * ordinal plus one, so _id is 1 and AIT_USERS is 24.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Statements are reused across entities, and clearing first resets every parameter to
        // NULL; without it, a null field that is skipped below would keep the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound keeps it NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without checks, so their NOT NULL columns always receive a
        // value, 0 when never set.
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getReceiverId());
        stmt.bindLong(5, entity.getContentType());
        stmt.bindLong(6, entity.getConversationId());

        // Null strings are skipped and the column stays NULL from clearBindings, which readEntity
        // later turns back into null.
        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(7, conversationType);
        }

        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(8, terminal);
        }

        String localMsgId = entity.getLocalMsgId();
        if (localMsgId != null) {
            stmt.bindString(9, localMsgId);
        }
        stmt.bindLong(10, entity.getReadMark());
        stmt.bindLong(11, entity.getCreateTimestamp());
        stmt.bindLong(12, entity.getMsgSendStatus());
        stmt.bindLong(13, entity.getRedPacketState());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }

        String businessBody = entity.getBusinessBody();
        if (businessBody != null) {
            stmt.bindString(16, businessBody);
        }
        stmt.bindLong(17, entity.getIslocalDelete());
        stmt.bindLong(18, entity.getReplyMsgId());
        stmt.bindLong(19, entity.getReplyMsgDelete());
        stmt.bindLong(20, entity.getRepeatCount());

        // The converter runs only for a non-null SendInfo; index 21 is ordinal 20 plus one.
        SendInfo sendInfo = entity.getSendInfo();
        if (sendInfo != null) {
            stmt.bindString(21, sendInfoConverter.convertToDatabaseValue(sendInfo));
        }

        ReceiverInfo receivedInfo = entity.getReceivedInfo();
        if (receivedInfo != null) {
            stmt.bindString(22, receivedInfoConverter.convertToDatabaseValue(receivedInfo));
        }

        List<LocalFile> fileInfo = entity.getFileInfo();
        if (fileInfo != null) {
            stmt.bindString(23, fileInfoConverter.convertToDatabaseValue(fileInfo));
        }

        // The last bind index, 24, matches the 24 columns declared in createTable.
        List<SimpleUserInfo> aitUsers = entity.getAitUsers();
        if (aitUsers != null) {
            stmt.bindString(24, aitUsersConverter.convertToDatabaseValue(aitUsers));
        }
    }

    /**
     * Same binding sequence for the platform SQLiteStatement type; both overloads must be kept
     * identical when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getReceiverId());
        stmt.bindLong(5, entity.getContentType());
        stmt.bindLong(6, entity.getConversationId());

        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(7, conversationType);
        }

        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(8, terminal);
        }

        String localMsgId = entity.getLocalMsgId();
        if (localMsgId != null) {
            stmt.bindString(9, localMsgId);
        }
        stmt.bindLong(10, entity.getReadMark());
        stmt.bindLong(11, entity.getCreateTimestamp());
        stmt.bindLong(12, entity.getMsgSendStatus());
        stmt.bindLong(13, entity.getRedPacketState());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }

        String businessBody = entity.getBusinessBody();
        if (businessBody != null) {
            stmt.bindString(16, businessBody);
        }
        stmt.bindLong(17, entity.getIslocalDelete());
        stmt.bindLong(18, entity.getReplyMsgId());
        stmt.bindLong(19, entity.getReplyMsgDelete());
        stmt.bindLong(20, entity.getRepeatCount());

        SendInfo sendInfo = entity.getSendInfo();
        if (sendInfo != null) {
            stmt.bindString(21, sendInfoConverter.convertToDatabaseValue(sendInfo));
        }

        ReceiverInfo receivedInfo = entity.getReceivedInfo();
        if (receivedInfo != null) {
            stmt.bindString(22, receivedInfoConverter.convertToDatabaseValue(receivedInfo));
        }

        List<LocalFile> fileInfo = entity.getFileInfo();
        if (fileInfo != null) {
            stmt.bindString(23, fileInfoConverter.convertToDatabaseValue(fileInfo));
        }

        List<SimpleUserInfo> aitUsers = entity.getAitUsers();
        if (aitUsers != null) {
            stmt.bindString(24, aitUsersConverter.convertToDatabaseValue(aitUsers));
        }
    }

    /**
     * offset is where this entity's columns start in the cursor, which need not be 0 when the
     * query returns other columns first; a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new ChatMessage through its all-fields constructor, whose parameter order must
     * follow the column order exactly, because a swapped pair of ints or strings would still
     * compile.
     */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Example: with offset 5, SEND_INFO is read from cursor column 25 and converted into a
        // SendInfo; a NULL there becomes null without calling the converter.
        ChatMessage entity = new ChatMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // msgId
                cursor.getInt(offset + 2), // senderId
                cursor.getInt(offset + 3), // receiverId
                cursor.getInt(offset + 4), // contentType
                cursor.getInt(offset + 5), // conversationId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // conversationType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // terminal
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // localMsgId
                cursor.getInt(offset + 9), // readMark
                cursor.getLong(offset + 10), // createTimestamp
                cursor.getInt(offset + 11), // msgSendStatus
                cursor.getInt(offset + 12), // redPacketState
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // businessBody
                cursor.getInt(offset + 16), // islocalDelete
                cursor.getLong(offset + 17), // replyMsgId
                cursor.getInt(offset + 18), // replyMsgDelete
                cursor.getInt(offset + 19), // repeatCount
                cursor.isNull(offset + 20) ? null : sendInfoConverter.convertToEntityProperty(cursor.getString(offset + 20)), // sendInfo
                cursor.isNull(offset + 21) ? null : receivedInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)), // receivedInfo
                cursor.isNull(offset + 22) ? null : fileInfoConverter.convertToEntityProperty(cursor.getString(offset + 22)), // fileInfo
                cursor.isNull(offset + 23) ? null : aitUsersConverter.convertToEntityProperty(cursor.getString(offset + 23)) // aitUsers
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place with the same column layout as the constructor path,
     * so a change to the columns must be made in both readEntity methods.
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Every field is overwritten, including with null for NULL columns, so no value from the
        // entity's earlier state survives the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getLong(offset + 1));
        entity.setSenderId(cursor.getInt(offset + 2));
        entity.setReceiverId(cursor.getInt(offset + 3));
        entity.setContentType(cursor.getInt(offset + 4));
        entity.setConversationId(cursor.getInt(offset + 5));
        entity.setConversationType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTerminal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalMsgId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReadMark(cursor.getInt(offset + 9));
        entity.setCreateTimestamp(cursor.getLong(offset + 10));
        entity.setMsgSendStatus(cursor.getInt(offset + 11));
        entity.setRedPacketState(cursor.getInt(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBusinessBody(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIslocalDelete(cursor.getInt(offset + 16));
        entity.setReplyMsgId(cursor.getLong(offset + 17));
        entity.setReplyMsgDelete(cursor.getInt(offset + 18));
        entity.setRepeatCount(cursor.getInt(offset + 19));
        // Converter output replaces the existing sendInfo object rather than updating it.
        entity.setSendInfo(cursor.isNull(offset + 20) ? null : sendInfoConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setReceivedInfo(cursor.isNull(offset + 21) ? null : receivedInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setFileInfo(cursor.isNull(offset + 22) ? null : fileInfoConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setAitUsers(cursor.isNull(offset + 23) ? null : aitUsersConverter.convertToEntityProperty(cursor.getString(offset + 23)));
    }

    /**
     * Copies the row id SQLite assigned on insert into the entity, so later updates or deletes by
     * key find the row; example: inserting a message with a null id that lands as row 42 leaves
     * getId() returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts a null entity and returns null; hasKey below has no such check and expects a
     * non-null entity.
     */
    @Override
    public Long getKey(ChatMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * False only while id is null, the state of a message before an insert gives it a row id.
     */
    @Override
    public boolean hasKey(ChatMessage entity) {
        return entity.getId() != null;
    }

    /**
     * ChatMessage fields can be rewritten through setters after construction, which both the
     * in-place readEntity and updateKeyAfterInsert depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
