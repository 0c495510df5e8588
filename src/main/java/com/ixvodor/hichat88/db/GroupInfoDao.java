/*
 * Maps GroupInfo objects to and from rows of the GROUP_INFO SQLite table through the greenDAO
 * AbstractDao base class. Everything depends on one shared column order of 59 columns. That order
 * is used by the Properties ordinals, the column list in createTable, the 1-based parameter
 * indexes in both bindValues methods and the 0-based cursor offsets in both readEntity methods. On
 * insert the base class binds values with bindValues and then passes the new row id to
 * updateKeyAfterInsert. On reads it calls readKey and readEntity at the cursor position where this
 * table's columns begin. createTable and dropTable are static and act on whatever Database they
 * are given.
 */
package com.ixvodor.hichat88.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvodor.hichat88.bean.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INFO".
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    /**
     * The table name is also written out literally in createTable, dropTable and the index
     * statement, so changing only this constant would leave those statements using the old name.
     */
    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (fourth argument true) and the only one
         * mapped to a lower-case column, "_id". A Property's first argument is its ordinal, which
         * equals its column position and its cursor offset from offset, and is one less than its
         * bind index: for Id, ordinal 0, offset + 0, bind index 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Every String property maps to a TEXT column without NOT NULL, so a null Java value is
         * stored as SQL NULL and read back as null.
         */
        public final static Property GroupNum = new Property(1, String.class, "groupNum", false, "GROUP_NUM");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        /**
         * Each int or long property maps to an INTEGER NOT NULL column. GroupMax, ordinal 3, is
         * written with bindLong(4, ...) and read with cursor.getInt(offset + 3).
         */
        public final static Property GroupMax = new Property(3, int.class, "groupMax", false, "GROUP_MAX");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property AccountId = new Property(5, int.class, "accountId", false, "ACCOUNT_ID");
        /**
         * BuildTime and Id are the only long properties; both are read with getLong, while every
         * other numeric property is read with getInt into an int.
         */
        public final static Property BuildTime = new Property(6, long.class, "buildTime", false, "BUILD_TIME");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property GroupValid = new Property(9, int.class, "groupValid", false, "GROUP_VALID");
        public final static Property GroupSpeak = new Property(10, int.class, "groupSpeak", false, "GROUP_SPEAK");
        public final static Property SearchFlag = new Property(11, int.class, "searchFlag", false, "SEARCH_FLAG");
        public final static Property InviteFlag = new Property(12, int.class, "inviteFlag", false, "INVITE_FLAG");
        public final static Property VipFlag = new Property(13, int.class, "vipFlag", false, "VIP_FLAG");
        public final static Property AddFriendFlag = new Property(14, int.class, "addFriendFlag", false, "ADD_FRIEND_FLAG");
        public final static Property Authentication = new Property(15, int.class, "authentication", false, "AUTHENTICATION");
        public final static Property InitUser = new Property(16, String.class, "initUser", false, "INIT_USER");
        public final static Property SpliceUser = new Property(17, String.class, "spliceUser", false, "SPLICE_USER");
        public final static Property EnterType = new Property(18, int.class, "enterType", false, "ENTER_TYPE");
        public final static Property QuestionType = new Property(19, int.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Question = new Property(20, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(21, String.class, "answer", false, "ANSWER");
        public final static Property Source = new Property(22, String.class, "source", false, "SOURCE");
        public final static Property MaintenanceStaff = new Property(23, int.class, "maintenanceStaff", false, "MAINTENANCE_STAFF");
        public final static Property SysFriendId = new Property(24, String.class, "sysFriendId", false, "SYS_FRIEND_ID");
        public final static Property Partner = new Property(25, String.class, "partner", false, "PARTNER");
        public final static Property IsAdmin = new Property(26, int.class, "isAdmin", false, "IS_ADMIN");
        public final static Property GroupClassificationId = new Property(27, int.class, "groupClassificationId", false, "GROUP_CLASSIFICATION_ID");
        public final static Property SelfId = new Property(28, String.class, "selfId", false, "SELF_ID");
        public final static Property GroupNote = new Property(29, String.class, "groupNote", false, "GROUP_NOTE");
        public final static Property Title = new Property(30, String.class, "title", false, "TITLE");
        public final static Property TopMark = new Property(31, int.class, "topMark", false, "TOP_MARK");
        public final static Property ShieldMark = new Property(32, int.class, "shieldMark", false, "SHIELD_MARK");
        public final static Property QrCode = new Property(33, String.class, "qrCode", false, "QR_CODE");
        public final static Property GroupClassificationName = new Property(34, String.class, "groupClassificationName", false, "GROUP_CLASSIFICATION_NAME");
        public final static Property VerifyMark = new Property(35, int.class, "verifyMark", false, "VERIFY_MARK");
        public final static Property NameEmptyMark = new Property(36, int.class, "nameEmptyMark", false, "NAME_EMPTY_MARK");
        public final static Property SearchMark = new Property(37, int.class, "searchMark", false, "SEARCH_MARK");
        public final static Property SpeechMark = new Property(38, int.class, "speechMark", false, "SPEECH_MARK");
        public final static Property GroupShip = new Property(39, int.class, "groupShip", false, "GROUP_SHIP");
        /**
         * IsInGroup is a String property despite its name, so it is nullable TEXT and goes through
         * the null check on write and isNull on read, unlike the int properties around it.
         */
        public final static Property IsInGroup = new Property(40, String.class, "isInGroup", false, "IS_IN_GROUP");
        public final static Property UserId = new Property(41, String.class, "userId", false, "USER_ID");
        public final static Property GroupNums = new Property(42, int.class, "groupNums", false, "GROUP_NUMS");
        public final static Property IsJoin = new Property(43, int.class, "isJoin", false, "IS_JOIN");
        public final static Property IsAllow = new Property(44, int.class, "isAllow", false, "IS_ALLOW");
        public final static Property OutNum = new Property(45, int.class, "outNum", false, "OUT_NUM");
        public final static Property ClassName = new Property(46, String.class, "className", false, "CLASS_NAME");
        public final static Property Mstatus = new Property(47, String.class, "mstatus", false, "MSTATUS");
        public final static Property Refuse = new Property(48, String.class, "refuse", false, "REFUSE");
        public final static Property SameGroup = new Property(49, String.class, "sameGroup", false, "SAME_GROUP");
        public final static Property VipGroupNum = new Property(50, int.class, "vipGroupNum", false, "VIP_GROUP_NUM");
        public final static Property EffectiveDuration = new Property(51, int.class, "effectiveDuration", false, "EFFECTIVE_DURATION");
        public final static Property ClassType = new Property(52, String.class, "classType", false, "CLASS_TYPE");
        public final static Property IsOpenPushOrder = new Property(53, int.class, "isOpenPushOrder", false, "IS_OPEN_PUSH_ORDER");
        public final static Property Tag = new Property(54, String.class, "tag", false, "TAG");
        public final static Property BackgroundColor = new Property(55, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property FontColor = new Property(56, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property DelMsgStatus = new Property(57, int.class, "delMsgStatus", false, "DEL_MSG_STATUS");
        /**
         * CycleType, ordinal 58, is the last column. A property added after it would need ordinal
         * 59, a column after CYCLE_TYPE, bind index 60 in both bindValues methods and offset + 59
         * in both readEntity methods, all changed together.
         */
        public final static Property CycleType = new Property(58, int.class, "cycleType", false, "CYCLE_TYPE");
    }


    /**
     * Hands only the table configuration to the base class, with no DaoSession attached.
     */
    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands both the table configuration and the owning DaoSession to the base class.
     */
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This prefix is used by both the CREATE TABLE and the CREATE UNIQUE INDEX statement. With
        // ifNotExists true, neither fails when its object already exists. With false, running
        // createTable on a database that already has the table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes positions 0 to 58 used by readKey and readEntity. With
        // AUTOINCREMENT, SQLite never reuses an _id after deletion. NOT NULL is placed on exactly
        // the columns that back primitive fields, so a stored row always has a number there. The
        // index built next covers _id and USER_ID, both descending.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"GROUP_NUM\" TEXT," + // 1: groupNum
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"GROUP_MAX\" INTEGER NOT NULL ," + // 3: groupMax
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 5: accountId
                "\"BUILD_TIME\" INTEGER NOT NULL ," + // 6: buildTime
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"GROUP_VALID\" INTEGER NOT NULL ," + // 9: groupValid
                "\"GROUP_SPEAK\" INTEGER NOT NULL ," + // 10: groupSpeak
                "\"SEARCH_FLAG\" INTEGER NOT NULL ," + // 11: searchFlag
                "\"INVITE_FLAG\" INTEGER NOT NULL ," + // 12: inviteFlag
                "\"VIP_FLAG\" INTEGER NOT NULL ," + // 13: vipFlag
                "\"ADD_FRIEND_FLAG\" INTEGER NOT NULL ," + // 14: addFriendFlag
                "\"AUTHENTICATION\" INTEGER NOT NULL ," + // 15: authentication
                "\"INIT_USER\" TEXT," + // 16: initUser
                "\"SPLICE_USER\" TEXT," + // 17: spliceUser
                "\"ENTER_TYPE\" INTEGER NOT NULL ," + // 18: enterType
                "\"QUESTION_TYPE\" INTEGER NOT NULL ," + // 19: questionType
                "\"QUESTION\" TEXT," + // 20: question
                "\"ANSWER\" TEXT," + // 21: answer
                "\"SOURCE\" TEXT," + // 22: source
                "\"MAINTENANCE_STAFF\" INTEGER NOT NULL ," + // 23: maintenanceStaff
                "\"SYS_FRIEND_ID\" TEXT," + // 24: sysFriendId
                "\"PARTNER\" TEXT," + // 25: partner
                "\"IS_ADMIN\" INTEGER NOT NULL ," + // 26: isAdmin
                "\"GROUP_CLASSIFICATION_ID\" INTEGER NOT NULL ," + // 27: groupClassificationId
                "\"SELF_ID\" TEXT," + // 28: selfId
                "\"GROUP_NOTE\" TEXT," + // 29: groupNote
                "\"TITLE\" TEXT," + // 30: title
                "\"TOP_MARK\" INTEGER NOT NULL ," + // 31: topMark
                "\"SHIELD_MARK\" INTEGER NOT NULL ," + // 32: shieldMark
                "\"QR_CODE\" TEXT," + // 33: qrCode
                "\"GROUP_CLASSIFICATION_NAME\" TEXT," + // 34: groupClassificationName
                "\"VERIFY_MARK\" INTEGER NOT NULL ," + // 35: verifyMark
                "\"NAME_EMPTY_MARK\" INTEGER NOT NULL ," + // 36: nameEmptyMark
                "\"SEARCH_MARK\" INTEGER NOT NULL ," + // 37: searchMark
                "\"SPEECH_MARK\" INTEGER NOT NULL ," + // 38: speechMark
                "\"GROUP_SHIP\" INTEGER NOT NULL ," + // 39: groupShip
                "\"IS_IN_GROUP\" TEXT," + // 40: isInGroup
                "\"USER_ID\" TEXT," + // 41: userId
                "\"GROUP_NUMS\" INTEGER NOT NULL ," + // 42: groupNums
                "\"IS_JOIN\" INTEGER NOT NULL ," + // 43: isJoin
                "\"IS_ALLOW\" INTEGER NOT NULL ," + // 44: isAllow
                "\"OUT_NUM\" INTEGER NOT NULL ," + // 45: outNum
                "\"CLASS_NAME\" TEXT," + // 46: className
                "\"MSTATUS\" TEXT," + // 47: mstatus
                "\"REFUSE\" TEXT," + // 48: refuse
                "\"SAME_GROUP\" TEXT," + // 49: sameGroup
                "\"VIP_GROUP_NUM\" INTEGER NOT NULL ," + // 50: vipGroupNum
                "\"EFFECTIVE_DURATION\" INTEGER NOT NULL ," + // 51: effectiveDuration
                "\"CLASS_TYPE\" TEXT," + // 52: classType
                "\"IS_OPEN_PUSH_ORDER\" INTEGER NOT NULL ," + // 53: isOpenPushOrder
                "\"TAG\" TEXT," + // 54: tag
                "\"BACKGROUND_COLOR\" TEXT," + // 55: backgroundColor
                "\"FONT_COLOR\" TEXT," + // 56: fontColor
                "\"DEL_MSG_STATUS\" INTEGER NOT NULL ," + // 57: delMsgStatus
                "\"CYCLE_TYPE\" INTEGER NOT NULL );"); // 58: cycleType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_INFO__id_DESC_USER_ID_DESC" +
                " ON \"GROUP_INFO\"" +
                " (\"_id\" DESC,\"USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail. SQLite drops
        // the table's unique index along with it, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    /**
     * The two bindValues overloads do the same job: this one writes to greenDAO's Database
     * statement wrapper, the one below to Android's SQLiteStatement. Their bodies are identical
     * and must stay so, or rows written through the two paths would differ. Each maps the entity's
     * fields to 1-based parameters in column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Bindings stay on a statement between executions. Without clearing, a null string field
        // would keep the value bound for the previous entity instead of becoming NULL. After
        // clearing, every parameter left unbound is NULL.
        stmt.clearBindings();
        // The id is a primitive long, so it has no null branch and its value is always bound at
        // index 1, the _id column.
        stmt.bindLong(1, entity.getId());
 
        // Each nullable string follows the same pattern: read it once and bind it only if
        // non-null, otherwise leave the NULL from clearBindings. Example: groupNum "g1" binds
        // index 2; a null groupNum leaves index 2 NULL.
        String groupNum = entity.getGroupNum();
        if (groupNum != null) {
            stmt.bindString(2, groupNum);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        // Numeric fields are bound without checks; an int such as a groupMax of 50 is widened by
        // bindLong to the long 50.
        stmt.bindLong(4, entity.getGroupMax());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        stmt.bindLong(6, entity.getAccountId());
        // buildTime is already a long and is bound unchanged at index 7, followed by the nullable
        // description at 8.
        stmt.bindLong(7, entity.getBuildTime());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
        // Indexes 9 through 16 are eight consecutive ints with no string between them, matching
        // columns STATUS through AUTHENTICATION.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getGroupValid());
        stmt.bindLong(11, entity.getGroupSpeak());
        stmt.bindLong(12, entity.getSearchFlag());
        stmt.bindLong(13, entity.getInviteFlag());
        stmt.bindLong(14, entity.getVipFlag());
        stmt.bindLong(15, entity.getAddFriendFlag());
        stmt.bindLong(16, entity.getAuthentication());
 
        String initUser = entity.getInitUser();
        if (initUser != null) {
            stmt.bindString(17, initUser);
        }
 
        String spliceUser = entity.getSpliceUser();
        if (spliceUser != null) {
            stmt.bindString(18, spliceUser);
        }
        // enterType and questionType sit between spliceUser (18) and question (21), so their
        // indexes are 19 and 20.
        stmt.bindLong(19, entity.getEnterType());
        stmt.bindLong(20, entity.getQuestionType());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(21, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(22, answer);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(23, source);
        }
        stmt.bindLong(24, entity.getMaintenanceStaff());
 
        String sysFriendId = entity.getSysFriendId();
        if (sysFriendId != null) {
            stmt.bindString(25, sysFriendId);
        }
 
        String partner = entity.getPartner();
        if (partner != null) {
            stmt.bindString(26, partner);
        }
        // isAdmin and groupClassificationId are ints bound at 27 and 28, matching ordinals 26 and
        // 27.
        stmt.bindLong(27, entity.getIsAdmin());
        stmt.bindLong(28, entity.getGroupClassificationId());
 
        String selfId = entity.getSelfId();
        if (selfId != null) {
            stmt.bindString(29, selfId);
        }
 
        String groupNote = entity.getGroupNote();
        if (groupNote != null) {
            stmt.bindString(30, groupNote);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(31, title);
        }
        // topMark and shieldMark are bound at 32 and 33, between title at 31 and qrCode at 34.
        stmt.bindLong(32, entity.getTopMark());
        stmt.bindLong(33, entity.getShieldMark());
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(34, qrCode);
        }
 
        String groupClassificationName = entity.getGroupClassificationName();
        if (groupClassificationName != null) {
            stmt.bindString(35, groupClassificationName);
        }
        // The run of int marks from verifyMark to groupShip uses indexes 36 to 40, one above
        // ordinals 35 to 39.
        stmt.bindLong(36, entity.getVerifyMark());
        stmt.bindLong(37, entity.getNameEmptyMark());
        stmt.bindLong(38, entity.getSearchMark());
        stmt.bindLong(39, entity.getSpeechMark());
        stmt.bindLong(40, entity.getGroupShip());
 
        String isInGroup = entity.getIsInGroup();
        if (isInGroup != null) {
            stmt.bindString(41, isInGroup);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // userId lands at index 42, column USER_ID, one of the two columns in the unique
            // index; a null userId stores NULL there.
            stmt.bindString(42, userId);
        }
        // groupNums, isJoin, isAllow and outNum are bound at 43 to 46, each one above its
        // Properties ordinal.
        stmt.bindLong(43, entity.getGroupNums());
        stmt.bindLong(44, entity.getIsJoin());
        stmt.bindLong(45, entity.getIsAllow());
        stmt.bindLong(46, entity.getOutNum());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(47, className);
        }
 
        String mstatus = entity.getMstatus();
        if (mstatus != null) {
            stmt.bindString(48, mstatus);
        }
 
        String refuse = entity.getRefuse();
        if (refuse != null) {
            stmt.bindString(49, refuse);
        }
 
        String sameGroup = entity.getSameGroup();
        if (sameGroup != null) {
            stmt.bindString(50, sameGroup);
        }
        // vipGroupNum and effectiveDuration are ints at 51 and 52, after the four nullable strings
        // at 47 to 50.
        stmt.bindLong(51, entity.getVipGroupNum());
        stmt.bindLong(52, entity.getEffectiveDuration());
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(53, classType);
        }
        // isOpenPushOrder at 54 separates the nullable classType at 53 from the three nullable
        // strings at 55 to 57.
        stmt.bindLong(54, entity.getIsOpenPushOrder());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(55, tag);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(56, backgroundColor);
        }
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(57, fontColor);
        }
        stmt.bindLong(58, entity.getDelMsgStatus());
        // cycleType at index 59 is the last parameter; the highest bind index equals the number of
        // columns.
        stmt.bindLong(59, entity.getCycleType());
    }

    /**
     * Same field-by-field mapping as the Database overload above, for callers that hold a plain
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // As in the other overload, clearing first is what makes unbound string fields NULL when
        // this statement is reused.
        stmt.clearBindings();
        // The primitive id is again bound unconditionally at index 1.
        stmt.bindLong(1, entity.getId());
 
        String groupNum = entity.getGroupNum();
        if (groupNum != null) {
            stmt.bindString(2, groupNum);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        stmt.bindLong(4, entity.getGroupMax());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        stmt.bindLong(6, entity.getAccountId());
        stmt.bindLong(7, entity.getBuildTime());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getGroupValid());
        stmt.bindLong(11, entity.getGroupSpeak());
        stmt.bindLong(12, entity.getSearchFlag());
        stmt.bindLong(13, entity.getInviteFlag());
        stmt.bindLong(14, entity.getVipFlag());
        stmt.bindLong(15, entity.getAddFriendFlag());
        stmt.bindLong(16, entity.getAuthentication());
 
        String initUser = entity.getInitUser();
        if (initUser != null) {
            stmt.bindString(17, initUser);
        }
 
        String spliceUser = entity.getSpliceUser();
        if (spliceUser != null) {
            stmt.bindString(18, spliceUser);
        }
        stmt.bindLong(19, entity.getEnterType());
        stmt.bindLong(20, entity.getQuestionType());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(21, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(22, answer);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(23, source);
        }
        stmt.bindLong(24, entity.getMaintenanceStaff());
 
        String sysFriendId = entity.getSysFriendId();
        if (sysFriendId != null) {
            stmt.bindString(25, sysFriendId);
        }
 
        String partner = entity.getPartner();
        if (partner != null) {
            stmt.bindString(26, partner);
        }
        stmt.bindLong(27, entity.getIsAdmin());
        stmt.bindLong(28, entity.getGroupClassificationId());
 
        String selfId = entity.getSelfId();
        if (selfId != null) {
            stmt.bindString(29, selfId);
        }
 
        String groupNote = entity.getGroupNote();
        if (groupNote != null) {
            stmt.bindString(30, groupNote);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(31, title);
        }
        stmt.bindLong(32, entity.getTopMark());
        stmt.bindLong(33, entity.getShieldMark());
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(34, qrCode);
        }
 
        String groupClassificationName = entity.getGroupClassificationName();
        if (groupClassificationName != null) {
            stmt.bindString(35, groupClassificationName);
        }
        stmt.bindLong(36, entity.getVerifyMark());
        stmt.bindLong(37, entity.getNameEmptyMark());
        stmt.bindLong(38, entity.getSearchMark());
        stmt.bindLong(39, entity.getSpeechMark());
        stmt.bindLong(40, entity.getGroupShip());
 
        String isInGroup = entity.getIsInGroup();
        if (isInGroup != null) {
            stmt.bindString(41, isInGroup);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // userId at 42 must agree with the other overload and with readEntity's offset + 41.
            stmt.bindString(42, userId);
        }
        stmt.bindLong(43, entity.getGroupNums());
        stmt.bindLong(44, entity.getIsJoin());
        stmt.bindLong(45, entity.getIsAllow());
        stmt.bindLong(46, entity.getOutNum());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(47, className);
        }
 
        String mstatus = entity.getMstatus();
        if (mstatus != null) {
            stmt.bindString(48, mstatus);
        }
 
        String refuse = entity.getRefuse();
        if (refuse != null) {
            stmt.bindString(49, refuse);
        }
 
        String sameGroup = entity.getSameGroup();
        if (sameGroup != null) {
            stmt.bindString(50, sameGroup);
        }
        stmt.bindLong(51, entity.getVipGroupNum());
        stmt.bindLong(52, entity.getEffectiveDuration());
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(53, classType);
        }
        stmt.bindLong(54, entity.getIsOpenPushOrder());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(55, tag);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(56, backgroundColor);
        }
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(57, fontColor);
        }
        stmt.bindLong(58, entity.getDelMsgStatus());
        // The final index, 59, matches the last bind in the Database overload.
        stmt.bindLong(59, entity.getCycleType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, from the first column of this table's slice of the cursor.
        // Because _id is NOT NULL, getLong yields the stored id, which is boxed into a Long.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity in one constructor call whose argument order must match the GroupInfo
        // constructor's parameter order as well as the column positions. TEXT columns are checked
        // with isNull so SQL NULL becomes Java null. Numeric columns are read directly because NOT
        // NULL guarantees a value. offset shifts every position: with offset 10, _id comes from
        // cursor column 10 and cycleType from column 68.
        GroupInfo entity = new GroupInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.getInt(offset + 3), // groupMax
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.getInt(offset + 5), // accountId
            cursor.getLong(offset + 6), // buildTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // groupValid
            cursor.getInt(offset + 10), // groupSpeak
            cursor.getInt(offset + 11), // searchFlag
            cursor.getInt(offset + 12), // inviteFlag
            cursor.getInt(offset + 13), // vipFlag
            cursor.getInt(offset + 14), // addFriendFlag
            cursor.getInt(offset + 15), // authentication
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // initUser
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // spliceUser
            cursor.getInt(offset + 18), // enterType
            cursor.getInt(offset + 19), // questionType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // question
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // answer
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // source
            cursor.getInt(offset + 23), // maintenanceStaff
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sysFriendId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // partner
            cursor.getInt(offset + 26), // isAdmin
            cursor.getInt(offset + 27), // groupClassificationId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // selfId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // groupNote
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // title
            cursor.getInt(offset + 31), // topMark
            cursor.getInt(offset + 32), // shieldMark
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // qrCode
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // groupClassificationName
            cursor.getInt(offset + 35), // verifyMark
            cursor.getInt(offset + 36), // nameEmptyMark
            cursor.getInt(offset + 37), // searchMark
            cursor.getInt(offset + 38), // speechMark
            cursor.getInt(offset + 39), // groupShip
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // isInGroup
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // userId
            cursor.getInt(offset + 42), // groupNums
            cursor.getInt(offset + 43), // isJoin
            cursor.getInt(offset + 44), // isAllow
            cursor.getInt(offset + 45), // outNum
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // className
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // mstatus
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // refuse
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // sameGroup
            cursor.getInt(offset + 50), // vipGroupNum
            cursor.getInt(offset + 51), // effectiveDuration
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // classType
            cursor.getInt(offset + 53), // isOpenPushOrder
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // tag
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // backgroundColor
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // fontColor
            cursor.getInt(offset + 57), // delMsgStatus
            cursor.getInt(offset + 58) // cycleType
        );
        // The key needs no separate assignment here because it was passed as the constructor's
        // first argument.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Refills an existing instance instead of allocating one, overwriting every field,
        // including ones that were set before. Setter order does not matter, but each offset must
        // match its column. Example: with offset 0, groupName comes from column 2.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroupNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupMax(cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccountId(cursor.getInt(offset + 5));
        // buildTime is read with getLong to keep its full long value; the other numeric setters
        // below take getInt.
        entity.setBuildTime(cursor.getLong(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setGroupValid(cursor.getInt(offset + 9));
        entity.setGroupSpeak(cursor.getInt(offset + 10));
        entity.setSearchFlag(cursor.getInt(offset + 11));
        entity.setInviteFlag(cursor.getInt(offset + 12));
        entity.setVipFlag(cursor.getInt(offset + 13));
        entity.setAddFriendFlag(cursor.getInt(offset + 14));
        entity.setAuthentication(cursor.getInt(offset + 15));
        entity.setInitUser(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSpliceUser(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEnterType(cursor.getInt(offset + 18));
        entity.setQuestionType(cursor.getInt(offset + 19));
        entity.setQuestion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAnswer(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSource(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMaintenanceStaff(cursor.getInt(offset + 23));
        entity.setSysFriendId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPartner(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsAdmin(cursor.getInt(offset + 26));
        entity.setGroupClassificationId(cursor.getInt(offset + 27));
        entity.setSelfId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGroupNote(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTitle(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTopMark(cursor.getInt(offset + 31));
        entity.setShieldMark(cursor.getInt(offset + 32));
        entity.setQrCode(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGroupClassificationName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVerifyMark(cursor.getInt(offset + 35));
        entity.setNameEmptyMark(cursor.getInt(offset + 36));
        entity.setSearchMark(cursor.getInt(offset + 37));
        entity.setSpeechMark(cursor.getInt(offset + 38));
        entity.setGroupShip(cursor.getInt(offset + 39));
        entity.setIsInGroup(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // A NULL USER_ID becomes a null userId, the reverse of bindValues leaving a null userId
        // unbound.
        entity.setUserId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setGroupNums(cursor.getInt(offset + 42));
        entity.setIsJoin(cursor.getInt(offset + 43));
        entity.setIsAllow(cursor.getInt(offset + 44));
        entity.setOutNum(cursor.getInt(offset + 45));
        entity.setClassName(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMstatus(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setRefuse(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setSameGroup(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setVipGroupNum(cursor.getInt(offset + 50));
        entity.setEffectiveDuration(cursor.getInt(offset + 51));
        entity.setClassType(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setIsOpenPushOrder(cursor.getInt(offset + 53));
        entity.setTag(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setBackgroundColor(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setFontColor(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setDelMsgStatus(cursor.getInt(offset + 57));
        // This read uses the last column, offset + 58, so the cursor must hold at least offset +
        // 59 columns.
        entity.setCycleType(cursor.getInt(offset + 58));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // Runs after an insert with the row id SQLite returned. Storing it in the entity lets
        // getKey supply it for later updates and deletes of the same row.
        entity.setId(rowId);
        // The same row id is returned, boxed as a Long.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupInfo entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            // The primitive id is boxed, so an id of 0 is returned as 0, not null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupInfo entity) {
        // Every call throws UnsupportedOperationException, whatever the entity's id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changed entities back with UPDATE statements
        // keyed on _id.
        return true;
    }
    
}
