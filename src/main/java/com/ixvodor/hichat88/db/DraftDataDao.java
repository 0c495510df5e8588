/*
 * Maps DraftData objects to rows of the DRAFT_DATA table: Properties gives each column's ordinal
 * and name, createTable and dropTable manage the schema, bindValues writes an entity into an
 * insert or update statement, and readEntity rebuilds one from a cursor. The _id column is the
 * key; when it is null on insert, SQLite picks a row id and updateKeyAfterInsert copies it back
 * into the entity.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.msg.DraftData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRAFT_DATA".
*/
public class DraftDataDao extends AbstractDao<DraftData, Long> {

    public static final String TABLENAME = "DRAFT_DATA";

    /**
     * Properties of entity DraftData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 6 and must match the column order in createTable and the read
         * offsets in readEntity, and, plus one, the bind indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ConversationId = new Property(2, int.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ConversationType = new Property(3, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property ContentType = new Property(4, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentString = new Property(5, String.class, "contentString", false, "CONTENT_STRING");
        public final static Property ReplyMsgId = new Property(6, long.class, "replyMsgId", false, "REPLY_MSG_ID");
    }


    public DraftDataDao(DaoConfig config) {
        super(config);
    }
    
    public DraftDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key and the three string columns may hold NULL, while the three primitive columns
        // are NOT NULL; an INTEGER PRIMARY KEY column serves as SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 2: conversationId
                "\"CONVERSATION_TYPE\" TEXT," + // 3: conversationType
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: contentType
                "\"CONTENT_STRING\" TEXT," + // 5: contentString
                "\"REPLY_MSG_ID\" INTEGER NOT NULL );"); // 6: replyMsgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "DRAFT_DATA", which does nothing when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftData entity) {
        // The statement is reused across entities, so clearing it first makes each skipped null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind index is the ordinal plus one, because statement parameters count from 1: id goes
        // to 1, and replyMsgId, ordinal 6, goes to 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are bound with no condition; bindLong widens the int to long.
        stmt.bindLong(3, entity.getConversationId());
 
        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(4, conversationType);
        }
        stmt.bindLong(5, entity.getContentType());
 
        String contentString = entity.getContentString();
        if (contentString != null) {
            stmt.bindString(6, contentString);
        }
        stmt.bindLong(7, entity.getReplyMsgId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftData entity) {
        // Wraps the raw SQLite statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the given offset, which lets the entity's columns start
        // after other columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DraftData readEntity(Cursor cursor, int offset) {
        DraftData entity = new DraftData();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DraftData entity, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 conversationId comes from
        // column 2 and replyMsgId from column 6. Nullable columns are checked with isNull first;
        // primitive ones are read directly because the schema keeps them NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.getInt(offset + 2));
        entity.setConversationType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentType(cursor.getInt(offset + 4));
        entity.setContentString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyMsgId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DraftData entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete of the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DraftData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftData entity) {
        // True only when the id is set, so a fresh draft whose id is null counts as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update existing DraftData instances in place.
        return true;
    }
    
}
