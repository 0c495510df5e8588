/*
 * Reads and writes friend rows in the local greenDAO table, always filtered by the logged-in
 * user's id so that rows of different accounts in one database stay apart. Every method except
 * updateFriendInfo checks login first, then takes the session from GreenDaoManage, which must
 * already be initialized. The isFriend column is the shared state: 1 marks a current friend and is
 * required by most lookups, while 0 marks a temporary or removed contact, so a row soft-deleted by
 * deleteFriendInfo later shows up in getTempFriends.
 */
package com.ixvodor.hichat88.function.manage.db;

import com.lk.chat.comm.model.im.proto.SystemFriendAgreeBody;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.db.FriendInfoDao;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FriendInfoDbUtils {

    /**
     * Returns null when logged out or when no current-friend row matches; greenDAO's unique()
     * throws if more than one row matches, so friendId plus userId must be unique among isFriend=1
     * rows.
     */
    public static FriendInfo getFriendInfo(int friendId) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return null;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        QueryBuilder<FriendInfo> qb = mFriendInfoDao.queryBuilder();
        qb.where(FriendInfoDao.Properties.FriendId.eq(friendId)
                ,FriendInfoDao.Properties.IsFriend.eq(1),
                FriendInfoDao.Properties.UserId.eq(userInfo.getId()));
        return qb.unique();
    }

    /**
     * Returns null rather than an empty set when logged out, so callers must null-check; the
     * HashSet merges any rows that FriendInfo's equals and hashCode treat as the same.
     */
    public static HashSet<FriendInfo> getTempFriends(){
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return null;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        QueryBuilder<FriendInfo> qb = mFriendInfoDao.queryBuilder();
        qb.where(FriendInfoDao.Properties.IsFriend.eq(0),
                FriendInfoDao.Properties.UserId.eq(userInfo.getId()));
        return new HashSet<>(qb.list());
    }

    /**
     * Unlike getFriendInfo(int) this ignores isFriend, so it also finds temporary and soft-deleted
     * contacts; the same null rules apply.
     */
    public static FriendInfo getAllFriendInfo(int friendId) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return null;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        QueryBuilder<FriendInfo> qb = mFriendInfoDao.queryBuilder();
        qb.where(FriendInfoDao.Properties.FriendId.eq(friendId),
                FriendInfoDao.Properties.UserId.eq(userInfo.getId()));
        return qb.unique();
    }

    public static FriendInfo getFriendInfo(String searchStr) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return null;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        QueryBuilder<FriendInfo> qb = mFriendInfoDao.queryBuilder();
        // greenDAO ANDs this whereOr group with the where below, giving (sosoNo = s OR phone = s)
        // AND isFriend = 1 AND userId = current.
        qb.whereOr(FriendInfoDao.Properties.SosoNo.eq(searchStr)
                ,FriendInfoDao.Properties.Phone.eq(searchStr));
        qb.where(FriendInfoDao.Properties.IsFriend.eq(1),
                FriendInfoDao.Properties.UserId.eq(userInfo.getId()));
        return qb.unique();
    }

    /**
     * categoryId is matched as a string, the same form insertFriendInfo stores via String.valueOf
     * of the numeric category id.
     */
    public static List<FriendInfo> getClassifyFriendList(String categoryId) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return new ArrayList<>();
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        QueryBuilder<FriendInfo> qb = mFriendInfoDao.queryBuilder();
        qb.where(FriendInfoDao.Properties.UserId.eq(userInfo.getId()),
                FriendInfoDao.Properties.ClassificationId.eq(categoryId),
                FriendInfoDao.Properties.IsFriend.eq(1));
        return qb.list();
    }

    /**
     * Returns an empty list, not null, when logged out, unlike the single-row lookups above.
     */
    public static List<FriendInfo> getAllFriendList() {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return new ArrayList<>();
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        QueryBuilder<FriendInfo> qb = mFriendInfoDao.queryBuilder();
        qb.where(FriendInfoDao.Properties.UserId.eq(userInfo.getId()),
                FriendInfoDao.Properties.IsFriend.eq(1));
        return qb.list();
    }

    /**
     * Stamps each entity in place with the subgroup and current user, then writes all of them in
     * one transactional insert-or-replace, so rows with an existing primary key are overwritten;
     * subgroup must be non-null whenever infos is non-empty.
     */
    public static void insertInfo(List<FriendInfo> infos, Subgroup subgroup) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return;
        }
        if(infos==null||infos.size()==0){
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        for (FriendInfo friendInfo:infos){
            friendInfo.setClassificationId(subgroup.getId());
            friendInfo.setClassificationName(subgroup.getClassificationName());
            // isDefault 2 gives blackMark 1; any other value, such as 0 or 1, gives blackMark 0.
            friendInfo.setBlackMark(subgroup.getIsDefault()==2?1:0);
            friendInfo.setUserId(userInfo.getId());
        }
        GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao().insertOrReplaceInTx(infos);
    }

    /**
     * Only userId is set here, so classification, isFriend and every other field are stored
     * exactly as the caller left them.
     */
    public static void insertInfo(FriendInfo friendInfo) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        friendInfo.setUserId(userInfo.getId());
        GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao().insertOrReplaceInTx(friendInfo);
    }

    /**
     * Inserts only when no row matches friendId, userId and primary key together; an existing
     * match leaves the table untouched, so this never updates.
     */
    public static void insertFriendInfo(FriendInfo friendInfo) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        List<FriendInfo> list = mFriendInfoDao.queryBuilder()
                .where(FriendInfoDao.Properties.FriendId.eq(friendInfo.getFriendId()),
                        FriendInfoDao.Properties.UserId.eq(userInfo.getId()),
                        FriendInfoDao.Properties.Id.eq(friendInfo.getId())).list();
        if(list==null||list.isEmpty()){
            mFriendInfoDao.insert(friendInfo);
        }
    }

    /**
     * 插入好友到表
     */
    public static void insertFriendInfo(SystemFriendAgreeBody.LkSystemFriendAgreeBody bodyData) {
        // Builds a current-friend row from a friend-agree message, then either refreshes the row
        // stored under the message's primary key or creates it with that key.
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        FriendInfo friendInfo = new FriendInfo();
        friendInfo.setFriendId(String.valueOf(bodyData.getUserInfo().getUserId()));
        friendInfo.setUserId(userInfo.getId());
        friendInfo.setAvatar(bodyData.getUserInfo().getAvatar());
        friendInfo.setNickName(bodyData.getUserInfo().getNickname());
        friendInfo.setGender(bodyData.getUserInfo().getGender());
        friendInfo.setSign(bodyData.getUserInfo().getSign());
        friendInfo.setAccountId(userInfo.getId());
        friendInfo.setAccountType(bodyData.getUserInfo().getAccountType());
        friendInfo.setSosoNo(bodyData.getUserInfo().getLqbNo());
        friendInfo.setIsFriend(1);
        friendInfo.setStatus("1");
        friendInfo.setBuildTime(System.currentTimeMillis());
        friendInfo.setClassificationName(bodyData.getCategoryInfo().getCategoryName());
        friendInfo.setClassificationId(String.valueOf(bodyData.getCategoryInfo().getCategoryId()));

        // The key goes to a string for the Id match and is parsed back to a long for a new row,
        // e.g. 42 becomes "42" and then 42L.
        String pkId = "" + bodyData.getFriendPkId();
        List<FriendInfo> list = mFriendInfoDao.queryBuilder()
                .where(FriendInfoDao.Properties.FriendId.eq(friendInfo.getFriendId()),
                        FriendInfoDao.Properties.UserId.eq(userInfo.getId()),
                        FriendInfoDao.Properties.Id.eq(pkId)).list();
        // This path copies profile and category fields but keeps the stored status, buildTime and
        // accountId, so re-agreeing does not reset the build time.
        if(list!=null&&!list.isEmpty()){
            FriendInfo data = list.get(0);
            data.setFriendId(String.valueOf(friendInfo.getFriendId()));
            data.setUserId(friendInfo.getUserId());
            data.setAvatar(friendInfo.getAvatar());
            data.setNickName(friendInfo.getNickName());
            data.setGender(friendInfo.getGender());
            data.setSign(friendInfo.getSign());
            data.setAccountType(friendInfo.getAccountType());
            data.setSosoNo(friendInfo.getSosoNo());
            data.setIsFriend(1);
            data.setClassificationName(friendInfo.getClassificationName());
            data.setClassificationId(String.valueOf(friendInfo.getClassificationId()));
            mFriendInfoDao.update(data);
        }else{
            // insertOrReplace overwrites any row already holding this primary key even when its
            // friendId or userId differ, which the query above would not have matched.
            friendInfo.setId(Long.parseLong(pkId));
            mFriendInfoDao.insertOrReplace(friendInfo);
        }

    }

    /**
     * The parameter is the friend's id, not the owner's; the row is kept with isFriend 0, so
     * getAllFriendInfo and getTempFriends still return it.
     */
    public static void deleteFriendInfo(String userId) {
        if(!UserDataManege.Companion.getInstance().isLogin()){
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
        FriendInfo friendInfo = mFriendInfoDao.queryBuilder()
                .where(FriendInfoDao.Properties.UserId.eq(userInfo.getId()),FriendInfoDao.Properties.FriendId.eq(userId)).build().unique();
        if(friendInfo!=null){
            friendInfo.setIsFriend(0);
            mFriendInfoDao.update(friendInfo);
        }

    }

    /**
     * No login check and no userId stamping: the entity is updated by primary key in its own
     * transaction with whatever userId it already carries.
     */
    public static void updateFriendInfo(FriendInfo friendInfo) {
        FriendInfoDao mFriendInfoDao = GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao();
            mFriendInfoDao.updateInTx(friendInfo);
    }
}
