/*
 * Maps HGroupMember objects to rows of the HGROUP_MEMBER SQLite table through greenDAO's
 * AbstractDao, with a primitive long id as key. The Properties ordinals fix column order, and
 * createTable, both bindValues overloads and both readEntity methods must follow it. Writes bind
 * at ordinal plus one, and reads use offset plus ordinal. Eight numeric fields map to NOT NULL
 * integer columns, and three strings and a MemberInfo object map to nullable TEXT. The MemberInfo
 * passes through a MemberInfoConverter both ways.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.MemberInfo;
import com.ixvodor.hichat88.function.manage.db.converter.MemberInfoConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 群成员表 */
/**
 * DAO for table "HGROUP_MEMBER".
*/
public class HGroupMemberDao extends AbstractDao<HGroupMember, Long> {

    /**
     * Table name as written into the SQL below; keep the two in step.
     */
    public static final String TABLENAME = "HGROUP_MEMBER";

    /**
     * Properties of entity HGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in every cursor and statement this class handles.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property GroupId = new Property(3, int.class, "groupId", false, "GROUP_ID");
        public final static Property GroupClassificationId = new Property(4, int.class, "groupClassificationId", false, "GROUP_CLASSIFICATION_ID");
        public final static Property JoinTime = new Property(5, long.class, "joinTime", false, "JOIN_TIME");
        public final static Property TopMark = new Property(6, int.class, "topMark", false, "TOP_MARK");
        public final static Property ShieldMark = new Property(7, int.class, "shieldMark", false, "SHIELD_MARK");
        public final static Property GroupNote = new Property(8, String.class, "groupNote", false, "GROUP_NOTE");
        public final static Property AccountSpeak = new Property(9, String.class, "accountSpeak", false, "ACCOUNT_SPEAK");
        public final static Property GroupRemarks = new Property(10, String.class, "groupRemarks", false, "GROUP_REMARKS");
        /**
         * Held in Java as a MemberInfo but stored as text; see the converter field.
         */
        public final static Property AccountVo = new Property(11, String.class, "accountVo", false, "ACCOUNT_VO");
    }

    /**
     * One converter per DAO instance, used to turn MemberInfo into a column string on write and
     * back into MemberInfo on read.
     */
    private final MemberInfoConverter accountVoConverter = new MemberInfoConverter();

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor below.
     */
    public HGroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public HGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // while the table exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so aliases SQLite's rowid; NOT NULL matches the primitive
        // long id, which is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"HGROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 3: groupId
                "\"GROUP_CLASSIFICATION_ID\" INTEGER NOT NULL ," + // 4: groupClassificationId
                "\"JOIN_TIME\" INTEGER NOT NULL ," + // 5: joinTime
                "\"TOP_MARK\" INTEGER NOT NULL ," + // 6: topMark
                "\"SHIELD_MARK\" INTEGER NOT NULL ," + // 7: shieldMark
                "\"GROUP_NOTE\" TEXT," + // 8: groupNote
                "\"ACCOUNT_SPEAK\" TEXT," + // 9: accountSpeak
                "\"GROUP_REMARKS\" TEXT," + // 10: groupRemarks
                "\"ACCOUNT_VO\" TEXT);"); // 11: accountVo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HGROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HGroupMember entity) {
        // Clearing first matters because the statement is reused: a null string skipped below must
        // end up as SQL NULL, not the value bound for the previous entity.
        stmt.clearBindings();
        // Statement indexes start at 1, one past the Property ordinal: id, ordinal 0, goes to
        // index 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAccountId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getGroupId());
        stmt.bindLong(5, entity.getGroupClassificationId());
        stmt.bindLong(6, entity.getJoinTime());
        stmt.bindLong(7, entity.getTopMark());
        stmt.bindLong(8, entity.getShieldMark());
 
        // Null strings are left unbound, which after clearBindings writes NULL; for example
        // groupNote, ordinal 8, binds at index 9 only when present.
        String groupNote = entity.getGroupNote();
        if (groupNote != null) {
            stmt.bindString(9, groupNote);
        }
 
        String accountSpeak = entity.getAccountSpeak();
        if (accountSpeak != null) {
            stmt.bindString(10, accountSpeak);
        }
 
        String groupRemarks = entity.getGroupRemarks();
        if (groupRemarks != null) {
            stmt.bindString(11, groupRemarks);
        }
 
        MemberInfo accountVo = entity.getAccountVo();
        if (accountVo != null) {
            // A null accountVo never reaches the converter; a present one is stored as whatever
            // string convertToDatabaseValue produces.
            stmt.bindString(12, accountVoConverter.convertToDatabaseValue(accountVo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HGroupMember entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAccountId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getGroupId());
        stmt.bindLong(5, entity.getGroupClassificationId());
        stmt.bindLong(6, entity.getJoinTime());
        stmt.bindLong(7, entity.getTopMark());
        stmt.bindLong(8, entity.getShieldMark());
 
        String groupNote = entity.getGroupNote();
        if (groupNote != null) {
            stmt.bindString(9, groupNote);
        }
 
        String accountSpeak = entity.getAccountSpeak();
        if (accountSpeak != null) {
            stmt.bindString(10, accountSpeak);
        }
 
        String groupRemarks = entity.getGroupRemarks();
        if (groupRemarks != null) {
            stmt.bindString(11, groupRemarks);
        }
 
        MemberInfo accountVo = entity.getAccountVo();
        if (accountVo != null) {
            stmt.bindString(12, accountVoConverter.convertToDatabaseValue(accountVo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key with no null check, since the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HGroupMember readEntity(Cursor cursor, int offset) {
        HGroupMember entity = new HGroupMember( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // accountId
            cursor.getInt(offset + 2), // status
            cursor.getInt(offset + 3), // groupId
            cursor.getInt(offset + 4), // groupClassificationId
            cursor.getLong(offset + 5), // joinTime
            cursor.getInt(offset + 6), // topMark
            cursor.getInt(offset + 7), // shieldMark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupNote
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // accountSpeak
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // groupRemarks
            cursor.isNull(offset + 11) ? null : accountVoConverter.convertToEntityProperty(cursor.getString(offset + 11)) // accountVo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HGroupMember entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAccountId(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setGroupId(cursor.getInt(offset + 3));
        entity.setGroupClassificationId(cursor.getInt(offset + 4));
        entity.setJoinTime(cursor.getLong(offset + 5));
        entity.setTopMark(cursor.getInt(offset + 6));
        entity.setShieldMark(cursor.getInt(offset + 7));
        entity.setGroupNote(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccountSpeak(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupRemarks(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccountVo(cursor.isNull(offset + 11) ? null : accountVoConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HGroupMember entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HGroupMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HGroupMember entity) {
        // Because id is a primitive long there is no null to test, and any call throws
        // UnsupportedOperationException instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
