/*
 * Static helpers that read and change cached group-member rows through the greenDAO
 * HGroupMemberDao, which every method fetches fresh from the GreenDaoManage singleton session.
 * Rows are picked out by GroupId, often together with AccountId. The Status column holds roles:
 * changeGroupManages writes 1 or 0, transferGroup writes 0 and 2, and getGroupManagerList reads
 * every non-zero status, highest first. Some writes catch failures and only log them, while others
 * let greenDAO exceptions reach the caller. The methods that depend on the current user return an
 * empty result when UserDataManege reports no login.
 */
package com.ixvodor.hichat88.function.manage.db;

import com.evnetor.baseframe.utils.LogUtil;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.db.HGroupMemberDao;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员数据表的接口
 */
public class GroupMemberDbUtils {


    /**
     * Returns the first row that matches both the group and the account, or null when there is
     * none.
     */
    public static HGroupMember getGroupMember(int groupId, int accountId){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        List<HGroupMember> datas = dao.queryBuilder().where(HGroupMemberDao.Properties.AccountId.eq(accountId),HGroupMemberDao.Properties.GroupId.eq(groupId)).list();

        return datas == null || datas.isEmpty() ? null : datas.get(0);
    }

    /**
     * Counts every stored member row of the group, and the count is based on groupId alone.
     */
    public static long getGroupMemberCount(int groupId, int accountId){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        long count = dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId)).count();

        return count ;
    }

    /**
     * 保存群成员列表（不删除旧数据）
     * @param datas 集合
     */
    public static void saveGroupMemberInfo(List<HGroupMember> datas){
        // A null or empty list returns without touching the database.
        if (datas == null || datas.isEmpty())
            return;
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        try{
            // insertOrReplaceInTx overwrites rows that have the same key and inserts the rest in
            // one transaction, so members missing from datas stay stored.
            dao.insertOrReplaceInTx(datas);
        }catch (Exception e){
            // The failure is only logged, so the caller cannot tell that nothing was saved.
            LogUtil.d("saveGroupMemberInfo:出错");
        }
    }

    /**
     * 删除该群的旧成员数据后保存新的群成员列表
     * @param datas 集合
     * @param groupId 群id
     */
    public static void delteOldAndSaveGroupMemberInfo(List<HGroupMember> datas,int groupId){
        // A groupId of 0 is skipped along with empty input, so that group's rows are never cleared
        // here.
        if (datas == null || datas.isEmpty() || groupId == 0)
            return;
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        try{
            // The delete and the insert run in one transaction. If the insert throws, the group's
            // old rows are kept and the error is only logged.
            dao.getSession().runInTx(() -> {
                // The bulk delete does not detach entities, so member objects already cached in
                // the session's identity scope can outlive their deleted rows.
                dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
                dao.insertOrReplaceInTx(datas);
            });
        }catch (Exception e){
            LogUtil.d("delteOldAndSaveGroupMemberInfo:出错");
        }
    }

    /**
     * 通过群id 获取群成员列表
     * @param groupId 群id
     */
    public static List<HGroupMember> getGroupMemberList(int groupId){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        List<HGroupMember> datas = dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId)).list();

        // Callers always get a list, never null.
        return datas == null ? new ArrayList<>() : datas;
    }

    /**
     * 群聊艾特成员 获取群成员列表 剔除自己
     * @param groupId 群id
     */
    public static List<HGroupMember> getGroupMemberAtList(int groupId){

        // The login check comes first because getUserData is only read for a logged-in user.
        if (!UserDataManege.Companion.getInstance().isLogin())
            return new ArrayList<>();
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        String uid = userInfo.getId();

        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // The AccountId notEq(uid) clause drops the current user's own row, so the @-mention list
        // never offers the user themselves.
        List<HGroupMember> datas = dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId),HGroupMemberDao.Properties.AccountId.notEq(uid)).list();

        return datas == null ? new ArrayList<>() : datas;
    }

    /**
     * 群聊获取群管理 ，群主
     * @param groupId 群id
     * @return List<HGroupMember>
     */
    public static List<HGroupMember> getGroupManagerList(int groupId){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return new ArrayList<>();

        // detachAll empties the DAO's identity scope, so the query below builds entities from the
        // database rather than from cached objects that other methods may have left stale.
        GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao().detachAll();

        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Members with Status 0 are excluded, and descending order places 2 before 1, which puts
        // the row that transferGroup marks as owner ahead of the managers.
        List<HGroupMember> datas = dao.queryBuilder()
                .where(HGroupMemberDao.Properties.GroupId.eq(groupId),HGroupMemberDao.Properties.Status.notEq(0))
                .orderDesc(HGroupMemberDao.Properties.Status)
                .list();

        return datas == null ? new ArrayList<>() : datas;
    }

    /**
     * 删除成员
     * @param datas 成员集合
     */
    public static void deleteMembers(List<HGroupMember> datas){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Deletes the given entities by key in one transaction.
        dao.deleteInTx(datas);
    }

    /**
     * 通过群id 删除成员
     * @param groupId 群id
     */
    public static void deleteMember(int groupId){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Removes every member row of the group in one bulk statement and, as in
        // delteOldAndSaveGroupMemberInfo, leaves cached entities attached.
        dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     *
     * @param groupId 群id
     * @param accountId 用户id
     * @param remarke 备注
     */
    public static void updateGroupRemarkes(int groupId,long accountId,String remarke){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Every row for this group and account gets the remark, and nothing is written when no row
        // matches.
        List<HGroupMember> member = dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId),HGroupMemberDao.Properties.AccountId.eq(accountId)).list();
        if (member != null && member.size() > 0){
            for (HGroupMember item : member) {
                item.setGroupRemarks(remarke);
            }
            dao.updateInTx(member);
        }
    }

    /**
     * Follows the same pattern as updateGroupRemarkes but writes the note field.
     */
    public static void updateGroupNote(int groupId,long accountId,String note){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        List<HGroupMember> member = dao.queryBuilder().where(HGroupMemberDao.Properties.GroupId.eq(groupId),HGroupMemberDao.Properties.AccountId.eq(accountId)).list();
        if (member != null && member.size() > 0){
            for (HGroupMember item : member) {
                item.setGroupNote(note);
            }
            dao.updateInTx(member);
        }
    }

    /**
     * 更新群成员状态
     * @param ids 群成员id 集合
     * @param groupId 群id
     * @param statu 要设置的成员状态
     */
    public static void updateMermberStatus(List<String> ids,String groupId,int statu){
        if (ids == null || ids.isEmpty())
            return;
        boolean needUpdate = false;
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Loads all rows of the group and matches them against ids in memory with a nested loop.
        List<HGroupMember> datas = dao.queryBuilder()
                .where(HGroupMemberDao.Properties.GroupId.eq(groupId)).list();
        if (datas != null){
            for (int j = 0; j < ids.size(); j++) {
                for (int i = 0; i < datas.size(); i++) {
                    // Long.parseLong throws NumberFormatException on a non-numeric id before any
                    // update runs. For example, with ids ["12","30"] and stored accounts 12 and
                    // 15, only row 12 gets the new status.
                    if (Long.parseLong(ids.get(j)) == datas.get(i).getAccountId()){
                        needUpdate = true;
                        datas.get(i).setStatus(statu);
                    }
                }
            }
            // The write happens only after at least one match, and it then sends the group's whole
            // row list, including rows that did not change.
            if (needUpdate)
                dao.updateInTx(datas);
        }
    }

    /**
     * 群管理员增减
     * @param groupId 群id
     * @param datas 用户id 集合
     * @param isAdd true 增加 / false 移除
     */
    public static void changeGroupManages(long groupId,List<Integer> datas,boolean isAdd){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Each account id gets its own query and its own updateInTx, so an exception stops the
        // loop and leaves the earlier accounts already updated.
        for (Integer data : datas) {
            List<HGroupMember> changeMembers = dao.queryBuilder().where(
                    HGroupMemberDao.Properties.AccountId.eq(data),
                    HGroupMemberDao.Properties.GroupId.eq(groupId)).list();

            for (int i = 0; i < changeMembers.size(); i++) {
                if (isAdd){
                    // Promotion also sets AccountSpeak to "1", but demotion only resets Status to
                    // 0 and leaves AccountSpeak as it was.
                    changeMembers.get(i).setStatus(1);
                    changeMembers.get(i).setAccountSpeak("1");
                }else
                    changeMembers.get(i).setStatus(0);
            }
            dao.updateInTx(changeMembers);
        }
    }

    /**
     * 删除所有群成员
     */
    public static void deleteAllMembers() {
        // Clears the member table for all groups, not just one.
        GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao().deleteAll();
    }

    /**
     * 移除某个群成员
     * @param groupId  群id
     * @param quiterUid 移除成员id
     */
    public static void deleteMembers(long groupId,int quiterUid){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // Matches one account within one group, and every duplicate row for that pair is deleted.
        List<HGroupMember> removeMembers = dao.queryBuilder()
                .where(
                        HGroupMemberDao.Properties.AccountId.eq(quiterUid),
                        HGroupMemberDao.Properties.GroupId.eq(groupId))
                .list();

        dao.deleteInTx(removeMembers);
    }

    /**
     * 踢出群成员
     * @param groupId  群id
     * @param removeIds 删除成员id列表
     */
    public static void deleteMembers(long groupId,List<Integer> removeIds){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // The in() clause matches any of removeIds, and only rows inside this group are removed.
        List<HGroupMember> removeMembers = dao.queryBuilder()
                .where(
                        HGroupMemberDao.Properties.AccountId.in(removeIds),
                        HGroupMemberDao.Properties.GroupId.eq(groupId))
                .list();

        dao.deleteInTx(removeMembers);
    }

    /**
     * 群转让
     * @param groupId  群id
     * @param oldManagerId 之前群主id
     * @param newManagerId 新群主id
     */
    public static void transferGroup(long groupId,int oldManagerId,int newManagerId){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // The old and new holders are looked up separately and then written together in one
        // updateInTx.
        List<HGroupMember> oldMember = dao.queryBuilder().where(
                HGroupMemberDao.Properties.GroupId.eq(groupId),
                HGroupMemberDao.Properties.AccountId.eq(oldManagerId)).list();

        List<HGroupMember> newMember = dao.queryBuilder().where(
                HGroupMemberDao.Properties.GroupId.eq(groupId),
                HGroupMemberDao.Properties.AccountId.eq(newManagerId)).list();

        List<HGroupMember> members = new ArrayList<>();

        // For example, if the old owner is 5 and the new one is 9, row 5 becomes 0 and row 9
        // becomes 2. If 9 is not stored, only 5 is demoted.
        if (oldMember != null && oldMember.size() > 0 ){
            for (HGroupMember item : oldMember) {
               item.setStatus(0);
            }
            members.addAll(oldMember);
        }

        if (newMember != null && newMember.size() > 0){
            for (HGroupMember member : newMember) {
                member.setStatus(2);
            }
            members.addAll(newMember);
        }

        if (!members.isEmpty())
            dao.updateInTx(members);
    }

    /**
     * 设置某人禁言状态
     * @param groupId 群id
     * @param uid 用户id
     * @param speckState 禁言状态
     */
    public static void setMemberSpeakState(long groupId,int uid,int speckState){
        HGroupMemberDao dao = GreenDaoManage.getInstance().getDaoSession().getHGroupMemberDao();
        // An in() clause with a single value behaves like eq on the account.
        List<HGroupMember> members = dao.queryBuilder()
                .where(
                        HGroupMemberDao.Properties.AccountId.in(Integer.valueOf(uid)),
                        HGroupMemberDao.Properties.GroupId.eq(groupId))
                .list();
        if (members != null && members.size() > 0){
            for (HGroupMember item : members) {
                // The state is stored as the decimal string of the int, for example 1 becomes "1".
                item.setAccountSpeak(String.valueOf(speckState));
            }
            // Update failures are only logged.
            try {
                dao.updateInTx(members);
            }catch (Exception e){
                LogUtil.d("setMemberSpeakState: 出错");
            }
        }
    }

}
