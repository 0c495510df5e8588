/*
 * Maps HChatRoom objects to rows of the HCHAT_ROOM SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, including a unique index over USER_ID,
 * CONVERSATION_ID and CONVERSATION_TYPE. bindValues writes an entity's 25 fields into statement
 * parameters 1 to 25, and readEntity reads them back from cursor columns offset+0 to offset+24.
 * The nullable Long id is the key, filled in from the SQLite rowid after an insert. The column
 * order in Properties, the CREATE TABLE text, bindValues and readEntity must match exactly,
 * because each uses fixed positions rather than names.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.HChatRoom;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HCHAT_ROOM".
*/
public class HChatRoomDao extends AbstractDao<HChatRoom, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL rather than using this
     * constant, so a rename has to change both places.
     */
    public static final String TABLENAME = "HCHAT_ROOM";

    /**
     * Properties of entity HChatRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column position, which is the cursor offset
         * readEntity uses. The true flag marks this as the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Properties typed int.class or long.class map to NOT NULL INTEGER columns, while String
         * and Long properties map to nullable columns.
         */
        public final static Property ConversationId = new Property(2, int.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ConversationType = new Property(3, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property FirstName = new Property(6, String.class, "firstName", false, "FIRST_NAME");
        public final static Property UnreadNum = new Property(7, int.class, "unreadNum", false, "UNREAD_NUM");
        public final static Property LastMsgTime = new Property(8, long.class, "lastMsgTime", false, "LAST_MSG_TIME");
        public final static Property LastMsgId = new Property(9, long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property CreateSessionTime = new Property(10, long.class, "createSessionTime", false, "CREATE_SESSION_TIME");
        public final static Property IsPush = new Property(11, int.class, "isPush", false, "IS_PUSH");
        public final static Property PushNum = new Property(12, int.class, "pushNum", false, "PUSH_NUM");
        public final static Property TopMark = new Property(13, int.class, "topMark", false, "TOP_MARK");
        public final static Property ShieldMark = new Property(14, int.class, "shieldMark", false, "SHIELD_MARK");
        public final static Property BlackMark = new Property(15, int.class, "blackMark", false, "BLACK_MARK");
        public final static Property AtMark = new Property(16, int.class, "atMark", false, "AT_MARK");
        public final static Property AitType = new Property(17, int.class, "aitType", false, "AIT_TYPE");
        public final static Property GroupSpeakMark = new Property(18, int.class, "groupSpeakMark", false, "GROUP_SPEAK_MARK");
        public final static Property InviteMark = new Property(19, int.class, "inviteMark", false, "INVITE_MARK");
        public final static Property GroupGrade = new Property(20, int.class, "groupGrade", false, "GROUP_GRADE");
        public final static Property Tag = new Property(21, String.class, "tag", false, "TAG");
        public final static Property FontColor = new Property(22, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property BackgroundColor = new Property(23, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property Type = new Property(24, int.class, "type", false, "TYPE");
    }


    public HChatRoomDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passing the DaoSession gives the DAO access to its session. The other constructor creates it
     * without one.
     */
    public HChatRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both statements become "CREATE TABLE IF NOT EXISTS ..." and
        // "CREATE UNIQUE INDEX IF NOT EXISTS ...", so a repeated call does nothing. With false, a
        // second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of the SQLite rowid, so a row inserted
        // without an id gets one assigned. The unique index then rejects a second row with the
        // same user, conversation id and conversation type. Under SQLite's rules, rows where
        // USER_ID or CONVERSATION_TYPE is NULL never collide with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"HCHAT_ROOM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 2: conversationId
                "\"CONVERSATION_TYPE\" TEXT," + // 3: conversationType
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"FIRST_NAME\" TEXT," + // 6: firstName
                "\"UNREAD_NUM\" INTEGER NOT NULL ," + // 7: unreadNum
                "\"LAST_MSG_TIME\" INTEGER NOT NULL ," + // 8: lastMsgTime
                "\"LAST_MSG_ID\" INTEGER NOT NULL ," + // 9: lastMsgId
                "\"CREATE_SESSION_TIME\" INTEGER NOT NULL ," + // 10: createSessionTime
                "\"IS_PUSH\" INTEGER NOT NULL ," + // 11: isPush
                "\"PUSH_NUM\" INTEGER NOT NULL ," + // 12: pushNum
                "\"TOP_MARK\" INTEGER NOT NULL ," + // 13: topMark
                "\"SHIELD_MARK\" INTEGER NOT NULL ," + // 14: shieldMark
                "\"BLACK_MARK\" INTEGER NOT NULL ," + // 15: blackMark
                "\"AT_MARK\" INTEGER NOT NULL ," + // 16: atMark
                "\"AIT_TYPE\" INTEGER NOT NULL ," + // 17: aitType
                "\"GROUP_SPEAK_MARK\" INTEGER NOT NULL ," + // 18: groupSpeakMark
                "\"INVITE_MARK\" INTEGER NOT NULL ," + // 19: inviteMark
                "\"GROUP_GRADE\" INTEGER NOT NULL ," + // 20: groupGrade
                "\"TAG\" TEXT," + // 21: tag
                "\"FONT_COLOR\" TEXT," + // 22: fontColor
                "\"BACKGROUND_COLOR\" TEXT," + // 23: backgroundColor
                "\"TYPE\" INTEGER NOT NULL );"); // 24: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HCHAT_ROOM_USER_ID_CONVERSATION_ID_CONVERSATION_TYPE" +
                " ON \"HCHAT_ROOM\"" +
                " (\"USER_ID\",\"CONVERSATION_ID\",\"CONVERSATION_TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "HCHAT_ROOM", which succeeds even
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HCHAT_ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HChatRoom entity) {
        // greenDAO reuses the same statement for many entities, and null strings below are skipped
        // rather than bound. Clearing first makes every skipped slot NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Each parameter index is the Property position plus one, because statement parameters are
        // 1-based. For example, conversationType at position 3 binds to slot 4.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so SQLite picks the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are bound unconditionally, which satisfies their NOT NULL columns. The
        // int values are widened to long for bindLong.
        stmt.bindLong(3, entity.getConversationId());
 
        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(4, conversationType);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(7, firstName);
        }
        // These ten int and long fields fill slots 8 to 17 in the same order as columns 7 to 16.
        stmt.bindLong(8, entity.getUnreadNum());
        stmt.bindLong(9, entity.getLastMsgTime());
        stmt.bindLong(10, entity.getLastMsgId());
        stmt.bindLong(11, entity.getCreateSessionTime());
        stmt.bindLong(12, entity.getIsPush());
        stmt.bindLong(13, entity.getPushNum());
        stmt.bindLong(14, entity.getTopMark());
        stmt.bindLong(15, entity.getShieldMark());
        stmt.bindLong(16, entity.getBlackMark());
        stmt.bindLong(17, entity.getAtMark());
        stmt.bindLong(18, entity.getAitType());
        stmt.bindLong(19, entity.getGroupSpeakMark());
        stmt.bindLong(20, entity.getInviteMark());
        stmt.bindLong(21, entity.getGroupGrade());
 
        // tag, fontColor and backgroundColor follow the same null-skip rule as the earlier
        // strings, in slots 22 to 24.
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(22, tag);
        }
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(23, fontColor);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(24, backgroundColor);
        }
        // type is the last column, at position 24, so it binds to slot 25.
        stmt.bindLong(25, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HChatRoom entity) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is at
        // offset+0. A NULL id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HChatRoom readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument overload fill every field.
        HChatRoom entity = new HChatRoom();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HChatRoom entity, int offset) {
        // Cursor column offset+n holds Property position n. Nullable columns are checked with
        // isNull so they come back as null, and primitive columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // offset+2 is CONVERSATION_ID, read as int to match the entity's int field.
        entity.setConversationId(cursor.getInt(offset + 2));
        entity.setConversationType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnreadNum(cursor.getInt(offset + 7));
        // LAST_MSG_TIME, LAST_MSG_ID and CREATE_SESSION_TIME are read with getLong because they
        // are long fields, and narrowing them to int would truncate values.
        entity.setLastMsgTime(cursor.getLong(offset + 8));
        entity.setLastMsgId(cursor.getLong(offset + 9));
        entity.setCreateSessionTime(cursor.getLong(offset + 10));
        entity.setIsPush(cursor.getInt(offset + 11));
        entity.setPushNum(cursor.getInt(offset + 12));
        entity.setTopMark(cursor.getInt(offset + 13));
        entity.setShieldMark(cursor.getInt(offset + 14));
        entity.setBlackMark(cursor.getInt(offset + 15));
        entity.setAtMark(cursor.getInt(offset + 16));
        entity.setAitType(cursor.getInt(offset + 17));
        entity.setGroupSpeakMark(cursor.getInt(offset + 18));
        entity.setInviteMark(cursor.getInt(offset + 19));
        entity.setGroupGrade(cursor.getInt(offset + 20));
        // Positions 21 to 23 are the trailing nullable text columns, followed by the int type at
        // 24.
        entity.setTag(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFontColor(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBackgroundColor(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setType(cursor.getInt(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HChatRoom entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so later updates and deletes by key
        // find the row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HChatRoom entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HChatRoom entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null. It reports
        // false for an entity not yet inserted with an explicit id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity's fields can be set in place.
        // updateKeyAfterInsert and the in-place readEntity overload rely on this.
        return true;
    }
    
}
