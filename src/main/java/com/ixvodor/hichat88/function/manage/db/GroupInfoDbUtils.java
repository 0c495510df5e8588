/*
 * Reads and writes the locally stored group-chat rows through the greenDAO GroupInfoDao from
 * GreenDaoManage, and tags each row with the logged-in user's id in its UserId column. Every
 * method except deleteAllGroups first asks UserDataManege whether a user is logged in. Without a
 * login it does nothing, or returns an empty list or null. Most lookups filter on both the group
 * id and that user id. Several writers merge a passed GroupInfo into the stored row and copy only
 * its non-empty avatar, description and name; deleteAllGroups clears rows for every user.
 */
package com.ixvodor.hichat88.function.manage.db;

import android.text.TextUtils;

import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.db.GroupInfoDao;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoDbUtils {

    //查询用户所有群聊
    public static List<GroupInfo> getGroupList() {
        // Without a login this returns an empty mutable list, not null, so callers can iterate the
        // result without a null check.
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return new ArrayList<>();
        }
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // list() returns every row whose UserId equals the current user's id; no orderBy is
        // applied, so the result order is not fixed by this query.
        return groupDao.queryBuilder().where(GroupInfoDao.Properties.UserId.eq(info.getId())).list();
    }

    //添加群聊列表
    public static void addGroupList(List<GroupInfo> list) {
        // Null or empty input is a no-op and touches neither the login state nor the database.
        if (list == null || list.size() == 0) {
            return;
        }
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        // The default subgroup is looked up once, before the loop, and reused for every item in
        // the batch.
        Subgroup info = SubgroupDbUtils.getDefaultSubgroup(1);
        List<GroupInfo> groups = new ArrayList<>();
        for (GroupInfo data : list) {
            if (data.getGroupClassificationId() == 0) {//没有分类的放入默认分类下
                // This runs only when that subgroup exists and has a non-empty id, otherwise the
                // item keeps 0. The string id is parsed to int; a non-numeric id throws
                // NumberFormatException and aborts the batch before anything is written.
                if (info != null && !TextUtils.isEmpty(info.getId()))
                    data.setGroupClassificationId(Integer.parseInt(info.getId()));
            }
            // Items are changed in place, so after the call the caller's objects carry the user id
            // and any filled-in classification.
            data.setUserId(user.getId());
            groups.add(data);
        }
        // One transaction writes the whole batch, and insertOrReplace overwrites rows with the
        // same key instead of failing on duplicates.
        GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao().insertOrReplaceInTx(groups);
    }

    //查询群聊详情
    public static GroupInfo getGroup(int groupId) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return null;
        }
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        String uid = info.getId();
        // Unlike the list queries, an empty user id is checked here and yields null.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // unique() gives null when no row matches both the group id and the current user.
        return groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(groupId),
                        GroupInfoDao.Properties.UserId.eq(uid))
                .unique();
    }

    //通过分类ID查询群聊
    public static List<GroupInfo> getGroupListByClassId(String classId) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return new ArrayList<>();
        }
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // Both the classification id and the current user's id must match; classId is bound as the
        // string given.
        return groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.GroupClassificationId.eq(classId),
                        GroupInfoDao.Properties.UserId.eq(info.getId()))
                .list();
    }

    //修改群名
    public static void updateClassName(String id, String className) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // className is written into the group name of the row that matches id and the current
        // user.
        GroupInfo groupInfo = groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(id),
                        GroupInfoDao.Properties.UserId.eq(user.getId()))
                .unique();
        // With no matching row nothing is written and no row is inserted.
        if (groupInfo != null) {
            groupInfo.setGroupName(className);
            groupDao.update(groupInfo);
        }
    }

    //修改分类id
    public static void updateClassId(String id, int classificationId) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // The row must belong to the current user; a missing row leaves the table unchanged.
        GroupInfo groupInfo = groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(id),
                        GroupInfoDao.Properties.UserId.eq(user.getId()))
                .unique();
        if (groupInfo != null) {
            groupInfo.setGroupClassificationId(classificationId);
            groupDao.update(groupInfo);
        }
    }

    //修改分类id和分类名
    public static void updateClassInfo(String id, int classificationId, String classificationName) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        GroupInfo groupInfo = groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(id),
                        GroupInfoDao.Properties.UserId.eq(user.getId()))
                .unique();
        // Both classification fields change in one update, so the id and name are stored together.
        if (groupInfo != null) {
            groupInfo.setGroupClassificationId(classificationId);
            groupInfo.setGroupClassificationName(classificationName);
            groupDao.update(groupInfo);
        }
    }

    //群聊创建成功添加群聊数据
    public synchronized static void createGroup(GroupInfo info) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        // The caller's object is changed before insertOrReplace, so an existing row with the same
        // key is replaced whole, empty fields included.
        info.setUserId(user.getId());
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        groupInfoDao.insertOrReplace(info);
    }

    /**
     * 修改群聊基础信息（头像，名称，简介），没有时插入
     */
    public static void updateGroupBaseInfo(GroupInfo info) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        info.setUserId(user.getId());
        // The lookup matches on the group id only, not on the user, and only the first result is
        // edited.
        List<GroupInfo> dbDataItem = groupInfoDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(info.getId())).list();
        if (dbDataItem == null || dbDataItem.isEmpty()) {
            // With no stored row, the passed object is inserted as it is, with the current user id
            // set above.
            groupInfoDao.insert(info);
        } else {
            GroupInfo item = dbDataItem.get(0);
            // TextUtils.isEmpty treats null and "" alike, so only non-empty fields overwrite.
            // Example: an info with avatar "a.png" and a null name changes the avatar and keeps
            // the stored name.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                item.setAvatar(info.getAvatar());
            }
            if (!TextUtils.isEmpty(info.getDescription())) {
                item.setDescription(info.getDescription());
            }
            if (!TextUtils.isEmpty(info.getGroupName())) {
                item.setGroupName(info.getGroupName());
            }
            // The stored row keeps its own user id; only the passed object received the current
            // one.
            groupInfoDao.update(item);
        }
    }

    /**
     * 修改一条群数据，没有时插入
     */
    public static void insertOrUpdateGroup(GroupInfo info) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        info.setUserId(user.getId());
        // The whole object is written, so empty fields in info replace stored values, unlike the
        // merging methods around it.
        groupInfoDao.insertOrReplace(info);
    }

    /**
     * 设置群禁言状态
     */
    public static void updateBanSpeakState(GroupInfo info, int speak) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // This lookup also uses the group id alone, without the user filter.
        GroupInfo dbDataItem = groupInfoDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(info.getId())).unique();
        // With no stored row, the passed object is stored with the new speak value and the current
        // user id.
        if (dbDataItem == null) {
            info.setGroupSpeak(speak);
            info.setUserId(user.getId());
            groupInfoDao.insert(info);
        } else {
            dbDataItem.setGroupSpeak(speak);
            // Unlike updateGroupBaseInfo, the found row is also reassigned to the current user.
            dbDataItem.setUserId(user.getId());
            if (!TextUtils.isEmpty(info.getAvatar())) {
                dbDataItem.setAvatar(info.getAvatar());
            }
            if (!TextUtils.isEmpty(info.getDescription())) {
                dbDataItem.setDescription(info.getDescription());
            }
            if (!TextUtils.isEmpty(info.getGroupName())) {
                dbDataItem.setGroupName(info.getGroupName());
            }
            groupInfoDao.update(dbDataItem);
        }
    }

    /**
     * 修改群里我的角色
     * @param oldMasterAccountId 原来的群主ID
     * @param newMasterAccountId 新的群主ID
     */
    public static void updateGroupRoleInfo(GroupInfo info, int oldMasterAccountId, int newMasterAccountId) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        // The value -1 means the current user is neither the old nor the new owner. Example: with
        // user id "7", old 7 and new 9 give 0; with user id "9" they give 2; with user id "5" it
        // stays -1. Ids are compared as decimal strings.
        int isAdmin = -1;
        if (user.getId().equals(String.valueOf(oldMasterAccountId))) {
            isAdmin = 0;
        } else if (user.getId().equals(String.valueOf(newMasterAccountId))) {
            isAdmin = 2;
        }
        // The passed object is changed in place before the lookup, so the insert path stores these
        // values as they are. -1 leaves its role as it is (the passed object may be the stored row
        // itself).
        info.setAccountId(newMasterAccountId);
        if (isAdmin != -1) {
            info.setIsAdmin(isAdmin);
        }
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        info.setUserId(user.getId());
        // Unlike updateGroupBaseInfo, this lookup also requires the current user's id.
        List<GroupInfo> dbDataItem = groupInfoDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(info.getId()),
                        GroupInfoDao.Properties.UserId.eq(user.getId()))
                .list();
        if (dbDataItem == null || dbDataItem.isEmpty()) {
            groupInfoDao.insert(info);
        } else {
            GroupInfo item = dbDataItem.get(0);
            if (!TextUtils.isEmpty(info.getAvatar())) {
                item.setAvatar(info.getAvatar());
            }
            if (!TextUtils.isEmpty(info.getDescription())) {
                item.setDescription(info.getDescription());
            }
            if (!TextUtils.isEmpty(info.getGroupName())) {
                item.setGroupName(info.getGroupName());
            }
            // The value -1 keeps the stored role; only the owner change below is applied
            // unconditionally.
            if (isAdmin != -1) {
                item.setIsAdmin(isAdmin);
            }
            // The stored owner becomes newMasterAccountId.
            item.setAccountId(info.getAccountId());
            groupInfoDao.update(item);
        }
    }

    /**
     * 群管理操作
     */
    public static void updateGroupManage(GroupInfo info, int isAdmin) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        // isAdmin is set on the passed object first, so both the insert and the update path carry
        // it.
        info.setIsAdmin(isAdmin);
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        info.setUserId(user.getId());
        List<GroupInfo> dbDataItem = groupInfoDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(info.getId()),
                        GroupInfoDao.Properties.UserId.eq(user.getId()))
                .list();
        if (dbDataItem == null || dbDataItem.isEmpty()) {
            groupInfoDao.insert(info);
        } else {
            GroupInfo item = dbDataItem.get(0);
            if (!TextUtils.isEmpty(info.getAvatar())) {
                item.setAvatar(info.getAvatar());
            }
            if (!TextUtils.isEmpty(info.getDescription())) {
                item.setDescription(info.getDescription());
            }
            if (!TextUtils.isEmpty(info.getGroupName())) {
                item.setGroupName(info.getGroupName());
            }
            // The role is always overwritten here, even with the same value, unlike
            // updateGroupRoleInfo, which can skip it.
            item.setIsAdmin(info.getIsAdmin());
            groupInfoDao.update(item);
        }
    }

    //修改群聊信息
    public static void updateGroupInfo(GroupInfo info) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo user = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // A null info is skipped only after the login check and the DAO lookup.
        if (info != null) {
            info.setUserId(user.getId());
            // updateInTx writes info by its key in a transaction; it never inserts, so this needs
            // an existing row.
            groupDao.updateInTx(info);
        }
    }
    //设置置顶
    public static void updateTopMark(int groupId, int istop) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // The row must match the group id and the current user; otherwise nothing changes.
        GroupInfo groupInfo = groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(groupId),
                        GroupInfoDao.Properties.UserId.eq(info.getId()))
                .unique();
        if (groupInfo != null) {
            // istop is stored exactly as passed; there is no range check on the flag.
            groupInfo.setTopMark(istop);
            groupDao.update(groupInfo);
        }
    }
//设置消息屏蔽
    public static void updateShieldMark(int groupId, int shieldMark) {
        // Only an existing row of the current user changes. shieldMark is written as the shield mark.
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        GroupInfo groupInfo = groupDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(groupId),
                        GroupInfoDao.Properties.UserId.eq(info.getId()))
                .unique();
        if (groupInfo != null) {
            groupInfo.setShieldMark(shieldMark);
            groupDao.update(groupInfo);
        }
    }

    //删除群聊
    public static void deleteGroup(String groupId) {
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo info = UserDataManege.Companion.getInstance().getUserData();
        GroupInfoDao groupInfoDao = GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao();
        // Only the current user's row is matched, so other users' rows for the same group remain.
        GroupInfo dbGroupInfo = groupInfoDao.queryBuilder()
                .where(GroupInfoDao.Properties.Id.eq(groupId),
                        GroupInfoDao.Properties.UserId.eq(info.getId()))
                .unique();
        // With no match the call silently does nothing.
        if (dbGroupInfo != null) {
            groupInfoDao.delete(dbGroupInfo);
        }
    }

    /**
     * This clears the table for all users and has no login check, so it also runs after a logout.
     */
    public static void deleteAllGroups() {
        GreenDaoManage.getInstance().getDaoSession().getGroupInfoDao().deleteAll();
    }
}
