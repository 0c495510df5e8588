/*
 * Maps HSubgroup objects to rows of the HSUBGROUP SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long id. A null id is left unbound on insert, so SQLite assigns one, which
 * updateKeyAfterInsert then writes back into the entity. Strings map to nullable TEXT, and the int
 * and long fields to NOT NULL integers. The Properties ordinals fix column order for binding and
 * reading.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.HSubgroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HSUBGROUP".
*/
public class HSubgroupDao extends AbstractDao<HSubgroup, Long> {

    public static final String TABLENAME = "HSUBGROUP";

    /**
     * Properties of entity HSubgroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long, not long, so an entity can exist before it has a row; hasKey tests exactly this.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassificationName = new Property(1, String.class, "classificationName", false, "CLASSIFICATION_NAME");
        /**
         * accountId is kept as a String here and stored as TEXT.
         */
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property BuildTime = new Property(3, long.class, "buildTime", false, "BUILD_TIME");
        public final static Property IsDefault = new Property(4, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    public HSubgroupDao(DaoConfig config) {
        super(config);
    }
    
    public HSubgroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so it aliases rowid and takes a new value
        // from SQLite when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HSUBGROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASSIFICATION_NAME\" TEXT," + // 1: classificationName
                "\"ACCOUNT_ID\" TEXT," + // 2: accountId
                "\"BUILD_TIME\" INTEGER NOT NULL ," + // 3: buildTime
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 4: isDefault
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HSUBGROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HSubgroup entity) {
        // Clearing first leaves every skipped nullable column NULL instead of holding the previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id nothing is bound at index 1, so the insert lets SQLite pick the id; for
        // example, into a table whose largest _id is 5 it usually becomes 6.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classificationName = entity.getClassificationName();
        if (classificationName != null) {
            stmt.bindString(2, classificationName);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        // Primitive fields are bound unconditionally, each at its ordinal plus one.
        stmt.bindLong(4, entity.getBuildTime());
        stmt.bindLong(5, entity.getIsDefault());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HSubgroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classificationName = entity.getClassificationName();
        if (classificationName != null) {
            stmt.bindString(2, classificationName);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        stmt.bindLong(4, entity.getBuildTime());
        stmt.bindLong(5, entity.getIsDefault());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks for NULL because the key type is a nullable Long; offset is where this entity's
        // columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HSubgroup readEntity(Cursor cursor, int offset) {
        HSubgroup entity = new HSubgroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classificationName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
            cursor.getLong(offset + 3), // buildTime
            cursor.getInt(offset + 4), // isDefault
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HSubgroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassificationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildTime(cursor.getLong(offset + 3));
        entity.setIsDefault(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HSubgroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HSubgroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HSubgroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
