/*
 * Maps FriendInfo objects to rows of the FRIEND_INFO table, which has 58 columns, from _id at
 * ordinal 0 to HAVE_VIP_ASSISTANT at ordinal 57. Properties names each column for queries,
 * createTable and dropTable manage the schema, bindValues copies an entity into a statement and
 * readEntity copies a cursor row back. Strings are stored as TEXT that may hold NULL, while int,
 * long and boolean fields go to INTEGER NOT NULL columns; SQLite fills the _id key when it is
 * absent, and the key is written back after insert.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.FriendInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_INFO".
*/
public class FriendInfoDao extends AbstractDao<FriendInfo, Long> {

    /**
     * greenDAO uses this as the table name in the SQL it builds, so it must stay equal to the
     * quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_INFO";

    /**
     * Properties of entity FriendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records an ordinal, a Java type, a field name, whether it is the primary
         * key, and a column name; only Id is marked as the key, and its column is _id rather than
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property No = new Property(1, String.class, "no", false, "NO");
        public final static Property Salt = new Property(2, String.class, "salt", false, "SALT");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property AccountId = new Property(4, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        /**
         * Properties with primitive types, int, long or boolean, line up with the NOT NULL columns
         * in createTable, while String properties line up with nullable TEXT columns.
         */
        public final static Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property SosoNo = new Property(8, String.class, "sosoNo", false, "SOSO_NO");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property Sign = new Property(11, String.class, "sign", false, "SIGN");
        public final static Property Flag = new Property(12, int.class, "flag", false, "FLAG");
        public final static Property AreaCode = new Property(13, String.class, "areaCode", false, "AREA_CODE");
        public final static Property AccountType = new Property(14, int.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property MerchantId = new Property(15, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property SystemFriendFlag = new Property(16, int.class, "systemFriendFlag", false, "SYSTEM_FRIEND_FLAG");
        public final static Property WzId = new Property(17, String.class, "wzId", false, "WZ_ID");
        public final static Property Level = new Property(18, String.class, "level", false, "LEVEL");
        public final static Property VipLevel = new Property(19, String.class, "vipLevel", false, "VIP_LEVEL");
        public final static Property SearchSource = new Property(20, String.class, "searchSource", false, "SEARCH_SOURCE");
        public final static Property Remark = new Property(21, String.class, "remark", false, "REMARK");
        public final static Property IsRelationVip = new Property(22, String.class, "isRelationVip", false, "IS_RELATION_VIP");
        public final static Property UserCenterId = new Property(23, String.class, "userCenterId", false, "USER_CENTER_ID");
        public final static Property UserCenterToken = new Property(24, String.class, "userCenterToken", false, "USER_CENTER_TOKEN");
        public final static Property LastLoginTime = new Property(25, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property BuildTime = new Property(26, long.class, "buildTime", false, "BUILD_TIME");
        public final static Property LastUpdateTimeBySosoNo = new Property(27, long.class, "lastUpdateTimeBySosoNo", false, "LAST_UPDATE_TIME_BY_SOSO_NO");
        public final static Property AudioCues = new Property(28, int.class, "audioCues", false, "AUDIO_CUES");
        public final static Property VibratesCues = new Property(29, int.class, "vibratesCues", false, "VIBRATES_CUES");
        public final static Property BuildIp = new Property(30, String.class, "buildIp", false, "BUILD_IP");
        public final static Property LastLoginIp = new Property(31, String.class, "lastLoginIp", false, "LAST_LOGIN_IP");
        public final static Property SelectCondition = new Property(32, String.class, "selectCondition", false, "SELECT_CONDITION");
        public final static Property Terminal = new Property(33, String.class, "terminal", false, "TERMINAL");
        public final static Property Type = new Property(34, String.class, "type", false, "TYPE");
        public final static Property Cookie = new Property(35, String.class, "cookie", false, "COOKIE");
        public final static Property OtherId = new Property(36, String.class, "otherId", false, "OTHER_ID");
        public final static Property MobileToken = new Property(37, String.class, "mobileToken", false, "MOBILE_TOKEN");
        public final static Property Online = new Property(38, String.class, "online", false, "ONLINE");
        public final static Property PcToken = new Property(39, String.class, "pcToken", false, "PC_TOKEN");
        public final static Property IsFriend = new Property(40, int.class, "isFriend", false, "IS_FRIEND");
        public final static Property FriendId = new Property(41, String.class, "friendId", false, "FRIEND_ID");
        public final static Property ClassificationId = new Property(42, String.class, "classificationId", false, "CLASSIFICATION_ID");
        public final static Property ClassificationName = new Property(43, String.class, "classificationName", false, "CLASSIFICATION_NAME");
        public final static Property FriendNote = new Property(44, String.class, "friendNote", false, "FRIEND_NOTE");
        public final static Property TopMark = new Property(45, int.class, "topMark", false, "TOP_MARK");
        public final static Property BlackMark = new Property(46, int.class, "blackMark", false, "BLACK_MARK");
        public final static Property ShieldMark = new Property(47, int.class, "shieldMark", false, "SHIELD_MARK");
        public final static Property OneSideMark = new Property(48, int.class, "oneSideMark", false, "ONE_SIDE_MARK");
        public final static Property DelFriendFlag = new Property(49, int.class, "delFriendFlag", false, "DEL_FRIEND_FLAG");
        public final static Property Status = new Property(50, String.class, "status", false, "STATUS");
        public final static Property Tag = new Property(51, String.class, "tag", false, "TAG");
        /**
         * isInvited is the only boolean property; it is stored in an INTEGER column and converted
         * to and from 1 and 0 in bindValues and readEntity.
         */
        public final static Property IsInvited = new Property(52, boolean.class, "isInvited", false, "IS_INVITED");
        public final static Property UserId = new Property(53, String.class, "userId", false, "USER_ID");
        public final static Property Assistant = new Property(54, int.class, "assistant", false, "ASSISTANT");
        public final static Property DelMsgStatus = new Property(55, int.class, "delMsgStatus", false, "DEL_MSG_STATUS");
        public final static Property CycleType = new Property(56, int.class, "cycleType", false, "CYCLE_TYPE");
        /**
         * The list ends at ordinal 57, so a new property would take ordinal 58 and need the same
         * position in the table, the bind code and the read code.
         */
        public final static Property HaveVipAssistant = new Property(57, int.class, "haveVipAssistant", false, "HAVE_VIP_ASSISTANT");
    }


    /**
     * Constructor without a session; the config supplies the table and property metadata.
     */
    public FriendInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session constructor; entities loaded through it take part in that session's identity scope
     * as set in the config.
     */
    public FriendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is prepended, which makes the statement a no-op for
        // an existing table; with false, SQLite rejects a second create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that bindValues and readEntity use; for example,
        // AVATAR is the eighth column, ordinal 7, bound at index 8 and read at offset plus 7.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NO\" TEXT," + // 1: no
                "\"SALT\" TEXT," + // 2: salt
                "\"PASSWORD\" TEXT," + // 3: password
                "\"ACCOUNT_ID\" TEXT," + // 4: accountId
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"GENDER\" INTEGER NOT NULL ," + // 6: gender
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"SOSO_NO\" TEXT," + // 8: sosoNo
                "\"EMAIL\" TEXT," + // 9: email
                "\"PHONE\" TEXT," + // 10: phone
                "\"SIGN\" TEXT," + // 11: sign
                "\"FLAG\" INTEGER NOT NULL ," + // 12: flag
                "\"AREA_CODE\" TEXT," + // 13: areaCode
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 14: accountType
                "\"MERCHANT_ID\" TEXT," + // 15: merchantId
                "\"SYSTEM_FRIEND_FLAG\" INTEGER NOT NULL ," + // 16: systemFriendFlag
                "\"WZ_ID\" TEXT," + // 17: wzId
                "\"LEVEL\" TEXT," + // 18: level
                "\"VIP_LEVEL\" TEXT," + // 19: vipLevel
                "\"SEARCH_SOURCE\" TEXT," + // 20: searchSource
                "\"REMARK\" TEXT," + // 21: remark
                "\"IS_RELATION_VIP\" TEXT," + // 22: isRelationVip
                "\"USER_CENTER_ID\" TEXT," + // 23: userCenterId
                "\"USER_CENTER_TOKEN\" TEXT," + // 24: userCenterToken
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL ," + // 25: lastLoginTime
                "\"BUILD_TIME\" INTEGER NOT NULL ," + // 26: buildTime
                "\"LAST_UPDATE_TIME_BY_SOSO_NO\" INTEGER NOT NULL ," + // 27: lastUpdateTimeBySosoNo
                "\"AUDIO_CUES\" INTEGER NOT NULL ," + // 28: audioCues
                "\"VIBRATES_CUES\" INTEGER NOT NULL ," + // 29: vibratesCues
                "\"BUILD_IP\" TEXT," + // 30: buildIp
                "\"LAST_LOGIN_IP\" TEXT," + // 31: lastLoginIp
                "\"SELECT_CONDITION\" TEXT," + // 32: selectCondition
                "\"TERMINAL\" TEXT," + // 33: terminal
                "\"TYPE\" TEXT," + // 34: type
                "\"COOKIE\" TEXT," + // 35: cookie
                "\"OTHER_ID\" TEXT," + // 36: otherId
                "\"MOBILE_TOKEN\" TEXT," + // 37: mobileToken
                "\"ONLINE\" TEXT," + // 38: online
                "\"PC_TOKEN\" TEXT," + // 39: pcToken
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 40: isFriend
                "\"FRIEND_ID\" TEXT," + // 41: friendId
                "\"CLASSIFICATION_ID\" TEXT," + // 42: classificationId
                "\"CLASSIFICATION_NAME\" TEXT," + // 43: classificationName
                "\"FRIEND_NOTE\" TEXT," + // 44: friendNote
                "\"TOP_MARK\" INTEGER NOT NULL ," + // 45: topMark
                "\"BLACK_MARK\" INTEGER NOT NULL ," + // 46: blackMark
                "\"SHIELD_MARK\" INTEGER NOT NULL ," + // 47: shieldMark
                "\"ONE_SIDE_MARK\" INTEGER NOT NULL ," + // 48: oneSideMark
                "\"DEL_FRIEND_FLAG\" INTEGER NOT NULL ," + // 49: delFriendFlag
                "\"STATUS\" TEXT," + // 50: status
                "\"TAG\" TEXT," + // 51: tag
                "\"IS_INVITED\" INTEGER NOT NULL ," + // 52: isInvited
                "\"USER_ID\" TEXT," + // 53: userId
                "\"ASSISTANT\" INTEGER NOT NULL ," + // 54: assistant
                "\"DEL_MSG_STATUS\" INTEGER NOT NULL ," + // 55: delMsgStatus
                "\"CYCLE_TYPE\" INTEGER NOT NULL ," + // 56: cycleType
                "\"HAVE_VIP_ASSISTANT\" INTEGER NOT NULL );"); // 57: haveVipAssistant
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; DevOpenHelper's
        // rebuild passes true through dropAllTables, so a missing table is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendInfo entity) {
        // Clearing is needed because greenDAO reuses the prepared statement; without it, a null
        // field skipped below would keep the value bound for the previous friend.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert stores NULL in _id and SQLite
        // assigns the next row id; an id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field follows the same pattern: it is bound only when non-null, at its
        // ordinal plus one, so no becomes parameter 2 and a null no stays NULL in the row.
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(2, no);
        }
 
        String salt = entity.getSalt();
        if (salt != null) {
            stmt.bindString(3, salt);
        }
 
        // salt and password are copied into their TEXT columns exactly as the entity holds them;
        // this code does not change either string.
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(5, accountId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        // Primitive int fields are bound every time, with no null check; gender goes to parameter
        // 7, and a gender that was never set is written as 0.
        stmt.bindLong(7, entity.getGender());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String sosoNo = entity.getSosoNo();
        // sosoNo binds at 9 as a plain string column; the separate long lastUpdateTimeBySosoNo is
        // stored much later, at parameter 28.
        if (sosoNo != null) {
            stmt.bindString(9, sosoNo);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(12, sign);
        }
        // flag, ordinal 12, binds at 13; the index still counts past any string skipped above,
        // because indexes are fixed positions, not a running count.
        stmt.bindLong(13, entity.getFlag());
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(14, areaCode);
        }
        // accountType at 15 and systemFriendFlag at 17 are primitive ints that are always written,
        // with the string merchantId between them at 16.
        stmt.bindLong(15, entity.getAccountType());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(16, merchantId);
        }
        stmt.bindLong(17, entity.getSystemFriendFlag());
 
        String wzId = entity.getWzId();
        if (wzId != null) {
            stmt.bindString(18, wzId);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(19, level);
        }
 
        String vipLevel = entity.getVipLevel();
        if (vipLevel != null) {
            stmt.bindString(20, vipLevel);
        }
 
        String searchSource = entity.getSearchSource();
        if (searchSource != null) {
            stmt.bindString(21, searchSource);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        // isRelationVip is a String, so it goes to a TEXT column and comes back as the same text,
        // not as a boolean.
        String isRelationVip = entity.getIsRelationVip();
        if (isRelationVip != null) {
            stmt.bindString(23, isRelationVip);
        }
 
        String userCenterId = entity.getUserCenterId();
        if (userCenterId != null) {
            stmt.bindString(24, userCenterId);
        }
 
        String userCenterToken = entity.getUserCenterToken();
        if (userCenterToken != null) {
            stmt.bindString(25, userCenterToken);
        }
        // The three long fields are written with bindLong at parameters 26 to 28, and a time field
        // that was never set stores 0.
        stmt.bindLong(26, entity.getLastLoginTime());
        stmt.bindLong(27, entity.getBuildTime());
        stmt.bindLong(28, entity.getLastUpdateTimeBySosoNo());
        // audioCues and vibratesCues follow directly as ints at 30 and 31 after binding, so their
        // order here must match ordinals 28 and 29.
        stmt.bindLong(29, entity.getAudioCues());
        stmt.bindLong(30, entity.getVibratesCues());
 
        String buildIp = entity.getBuildIp();
        if (buildIp != null) {
            stmt.bindString(31, buildIp);
        }
 
        String lastLoginIp = entity.getLastLoginIp();
        if (lastLoginIp != null) {
            stmt.bindString(32, lastLoginIp);
        }
 
        String selectCondition = entity.getSelectCondition();
        if (selectCondition != null) {
            stmt.bindString(33, selectCondition);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(34, terminal);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(35, type);
        }
 
        // cookie, otherId, mobileToken and pcToken are plain TEXT like the other strings, and each
        // is left NULL when the entity holds null.
        String cookie = entity.getCookie();
        if (cookie != null) {
            stmt.bindString(36, cookie);
        }
 
        String otherId = entity.getOtherId();
        if (otherId != null) {
            stmt.bindString(37, otherId);
        }
 
        String mobileToken = entity.getMobileToken();
        if (mobileToken != null) {
            stmt.bindString(38, mobileToken);
        }
 
        String online = entity.getOnline();
        if (online != null) {
            stmt.bindString(39, online);
        }
 
        String pcToken = entity.getPcToken();
        if (pcToken != null) {
            stmt.bindString(40, pcToken);
        }
        // isFriend is an int, not a boolean, so whatever value the entity holds, such as 2, is
        // stored as is.
        stmt.bindLong(41, entity.getIsFriend());
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(42, friendId);
        }
 
        String classificationId = entity.getClassificationId();
        if (classificationId != null) {
            stmt.bindString(43, classificationId);
        }
 
        String classificationName = entity.getClassificationName();
        if (classificationName != null) {
            stmt.bindString(44, classificationName);
        }
 
        String friendNote = entity.getFriendNote();
        if (friendNote != null) {
            stmt.bindString(45, friendNote);
        }
        // Five int marks in a row, topMark through delFriendFlag, fill parameters 46 to 50 with no
        // gaps.
        stmt.bindLong(46, entity.getTopMark());
        stmt.bindLong(47, entity.getBlackMark());
        stmt.bindLong(48, entity.getShieldMark());
        stmt.bindLong(49, entity.getOneSideMark());
        stmt.bindLong(50, entity.getDelFriendFlag());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(51, status);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(52, tag);
        }
        // The boolean becomes 1L for true and 0L for false, since SQLite has no boolean type.
        stmt.bindLong(53, entity.getIsInvited() ? 1L: 0L);
 
        // userId, ordinal 53, binds at 54, right after the boolean, and a null userId leaves that
        // column NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(54, userId);
        }
        // The last four ints, assistant, delMsgStatus, cycleType and haveVipAssistant, fill
        // parameters 55 to 58 every time.
        stmt.bindLong(55, entity.getAssistant());
        stmt.bindLong(56, entity.getDelMsgStatus());
        stmt.bindLong(57, entity.getCycleType());
        // This is the last parameter, 58, matching ordinal 57, so the statement takes exactly 58
        // parameters in this order.
        stmt.bindLong(58, entity.getHaveVipAssistant());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        // Wraps the raw SQLiteStatement in greenDAO's statement interface so that both overloads
        // run the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and returns null rather than 0 when that cell is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty FriendInfo through its no-argument constructor and fills it with the
        // three-argument readEntity, so both read paths share one column mapping.
        FriendInfo entity = new FriendInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        // Columns are taken at offset plus ordinal; the offset lets this row start after other
        // columns when a query joins tables, so with offset 10 the nickname comes from column 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSalt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // NOT NULL columns are read directly with getInt or getLong, with no isNull check, because
        // the schema keeps them from holding NULL.
        entity.setGender(cursor.getInt(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSosoNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSign(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFlag(cursor.getInt(offset + 12));
        entity.setAreaCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAccountType(cursor.getInt(offset + 14));
        entity.setMerchantId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSystemFriendFlag(cursor.getInt(offset + 16));
        entity.setWzId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLevel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVipLevel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSearchSource(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Each nullable text column is checked with isNull first, so a NULL cell sets the field to
        // null instead of leaving the result to getString.
        entity.setIsRelationVip(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUserCenterId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUserCenterToken(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Long fields are read with getLong, so timestamps beyond the int range keep their full
        // value.
        entity.setLastLoginTime(cursor.getLong(offset + 25));
        entity.setBuildTime(cursor.getLong(offset + 26));
        entity.setLastUpdateTimeBySosoNo(cursor.getLong(offset + 27));
        entity.setAudioCues(cursor.getInt(offset + 28));
        entity.setVibratesCues(cursor.getInt(offset + 29));
        entity.setBuildIp(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastLoginIp(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSelectCondition(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTerminal(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCookie(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setOtherId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMobileToken(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setOnline(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPcToken(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // isFriend comes back as the stored int, with no mapping to a boolean.
        entity.setIsFriend(cursor.getInt(offset + 40));
        entity.setFriendId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setClassificationId(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setClassificationName(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFriendNote(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setTopMark(cursor.getInt(offset + 45));
        entity.setBlackMark(cursor.getInt(offset + 46));
        entity.setShieldMark(cursor.getInt(offset + 47));
        entity.setOneSideMark(cursor.getInt(offset + 48));
        entity.setDelFriendFlag(cursor.getInt(offset + 49));
        entity.setStatus(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setTag(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        // Reads the stored 0 or 1 as a short and treats any non-zero value as true.
        entity.setIsInvited(cursor.getShort(offset + 52) != 0);
        entity.setUserId(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setAssistant(cursor.getInt(offset + 54));
        entity.setDelMsgStatus(cursor.getInt(offset + 55));
        entity.setCycleType(cursor.getInt(offset + 56));
        // This is the last column, ordinal 57; a new column must also be read here, or the entity
        // keeps its default value for it.
        entity.setHaveVipAssistant(cursor.getInt(offset + 57));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key, so later
        // updates of this same object reach the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendInfo entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendInfo entity) {
        // True only when id is non-null, which greenDAO takes to mean the entity already has a
        // row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing FriendInfo in place through the
        // three-argument readEntity.
        return true;
    }
    
}
