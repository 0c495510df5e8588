/*
 * Builds one greenDAO DAO for each of seven entity types and holds them for the life of the
 * session. The constructor copies each type's shared DaoConfig and gives the copy an identity
 * scope of the requested type. It then builds the DAO on that copy and registers it under its
 * entity class, so configs must be ready before the DAOs that take them. The getters hand out
 * these same DAO objects, and clear empties every per-session cache at once.
 */
package com.ixvodor.hichat88.db;

import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.HSubgroup;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.DraftData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the shared configs; each carries this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig friendInfoDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig hChatRoomDaoConfig;
    private final DaoConfig hGroupMemberDaoConfig;
    private final DaoConfig hSubgroupDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig draftDataDaoConfig;

    private final FriendInfoDao friendInfoDao;
    private final GroupInfoDao groupInfoDao;
    private final HChatRoomDao hChatRoomDao;
    private final HGroupMemberDao hGroupMemberDao;
    private final HSubgroupDao hSubgroupDao;
    private final ChatMessageDao chatMessageDao;
    private final DraftDataDao draftDataDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes; a missing one makes get
     * return null and the chained clone throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the config shared in the map, so two
        // sessions built from the same map keep separate caches.
        friendInfoDaoConfig = daoConfigMap.get(FriendInfoDao.class).clone();
        friendInfoDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        hChatRoomDaoConfig = daoConfigMap.get(HChatRoomDao.class).clone();
        hChatRoomDaoConfig.initIdentityScope(type);

        hGroupMemberDaoConfig = daoConfigMap.get(HGroupMemberDao.class).clone();
        hGroupMemberDaoConfig.initIdentityScope(type);

        hSubgroupDaoConfig = daoConfigMap.get(HSubgroupDao.class).clone();
        hSubgroupDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        draftDataDaoConfig = daoConfigMap.get(DraftDataDao.class).clone();
        draftDataDaoConfig.initIdentityScope(type);

        // Each DAO takes its scoped config and this session, so it must be built after the config
        // lines above.
        friendInfoDao = new FriendInfoDao(friendInfoDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        hChatRoomDao = new HChatRoomDao(hChatRoomDaoConfig, this);
        hGroupMemberDao = new HGroupMemberDao(hGroupMemberDaoConfig, this);
        hSubgroupDao = new HSubgroupDao(hSubgroupDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        draftDataDao = new DraftDataDao(draftDataDaoConfig, this);

        // Registering by entity class lets the base session find the right DAO from an entity's
        // class in its generic insert, update, delete and load calls.
        registerDao(FriendInfo.class, friendInfoDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(HChatRoom.class, hChatRoomDao);
        registerDao(HGroupMember.class, hGroupMemberDao);
        registerDao(HSubgroup.class, hSubgroupDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(DraftData.class, draftDataDao);
    }
    
    /**
     * Drops cached entities from every identity scope so later loads read rows afresh; database
     * rows are not touched.
     */
    public void clear() {
        friendInfoDaoConfig.clearIdentityScope();
        groupInfoDaoConfig.clearIdentityScope();
        hChatRoomDaoConfig.clearIdentityScope();
        hGroupMemberDaoConfig.clearIdentityScope();
        hSubgroupDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        draftDataDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance made in the constructor, on every call.
     */
    public FriendInfoDao getFriendInfoDao() {
        return friendInfoDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public HChatRoomDao getHChatRoomDao() {
        return hChatRoomDao;
    }

    public HGroupMemberDao getHGroupMemberDao() {
        return hGroupMemberDao;
    }

    public HSubgroupDao getHSubgroupDao() {
        return hSubgroupDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public DraftDataDao getDraftDataDao() {
        return draftDataDao;
    }

}
