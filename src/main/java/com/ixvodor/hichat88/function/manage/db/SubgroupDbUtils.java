/*
 * Stores friend and group subgroups (user-defined categories) and rebuilds them, converting
 * between the network Subgroup bean and the HSubgroup row, where type 0 means friend subgroups and
 * any other type means group subgroups. Saving a subgroup first hands its friend or group list to
 * FriendInfoDbUtils or GroupInfoDbUtils and then writes the subgroup row. Reads require a
 * logged-in user, filter by type and that user's id, load rows oldest first and then re-sort them
 * with SubgroupComparator. The "use" variants skip subgroups whose isDefault is 2 or 4, and
 * getDefaultSubgroup looks for isDefault 1.
 */
package com.ixvodor.hichat88.function.manage.db;

import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HSubgroup;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.db.HSubgroupDao;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分组数据存储
 */
public class SubgroupDbUtils {

    /**
     * 转换数据格式
     */
    public static HSubgroup parseData(Subgroup subgroup, int type){
        // The type argument is stored on the row, and it is the column that later queries use to
        // keep friend and group subgroups apart.
        HSubgroup hGroup = new HSubgroup();

        hGroup.setId(Long.valueOf(subgroup.getId()));
        hGroup.setAccountId(subgroup.getAccountId());
        hGroup.setBuildTime(subgroup.getBuildTime());
        hGroup.setClassificationName(subgroup.getClassificationName());
        hGroup.setIsDefault(subgroup.getIsDefault());
        hGroup.setType(type);

        return hGroup;
    }

    /**
     * Member lists are not filled here. The type comes from the caller rather than from the row.
     */
    public static Subgroup parseData(HSubgroup subgroup, int type){
        Subgroup group = new Subgroup();

        group.setId(String.valueOf(subgroup.getId()));
        group.setAccountId(subgroup.getAccountId());
        group.setBuildTime(subgroup.getBuildTime());
        group.setClassificationName(subgroup.getClassificationName());
        group.setIsDefault(subgroup.getIsDefault());
        group.setType(type);

        return group;
    }

    /**
     * The child list is saved before the subgroup row, and the two writes are not in one
     * transaction, so a failure in between can leave the children stored without their subgroup.
     */
    public static void addSubgroup(Subgroup subgroup, int type){

        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();

        HSubgroup hGroup = parseData(subgroup,type);

        if (type == 0){
            FriendInfoDbUtils.insertInfo(subgroup.getFriendVOList(), subgroup);
        }else {
            GroupInfoDbUtils.addGroupList(subgroup.getGroupVOList());
        }
        subgroupDao.insertOrReplace(hGroup);
    }

    /**
     * Child lists are saved one subgroup at a time inside the loop, while all subgroup rows are
     * written together in a single transaction at the end.
     */
    public static void addSubgroups(List<Subgroup> groups, int type){
        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();
        List<HSubgroup> hGroups = new ArrayList<>();
        for (Subgroup subgroup : groups) {
            HSubgroup hGroup = parseData(subgroup,type);
            if (type == 0){
                FriendInfoDbUtils.insertInfo(subgroup.getFriendVOList(), subgroup);
            }else {
                GroupInfoDbUtils.addGroupList(subgroup.getGroupVOList());
            }
            hGroups.add(hGroup);
        }

        subgroupDao.insertOrReplaceInTx(hGroups);
    }

    public static List<Subgroup> getAllSubgroup(int type){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return new ArrayList<>();
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        List<Subgroup> groups = new ArrayList<>();
        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();
        // Rows are loaded in BuildTime order, and because Collections.sort is stable, subgroups
        // that SubgroupComparator treats as equal stay in creation order.
        List<HSubgroup> subgroups = subgroupDao.queryBuilder()
                .where(HSubgroupDao.Properties.Type.eq(type),
                        HSubgroupDao.Properties.AccountId.eq(userInfo.getId()))
                .orderAsc(HSubgroupDao.Properties.BuildTime)
                .build()
                .list();
        for (HSubgroup group : subgroups) {
            Subgroup subgroup = parseData(group,type);

            if (type == 0){
                // Each subgroup's members are loaded by its own id, so each subgroup costs one
                // extra query.
                subgroup.setFriendVOList(FriendInfoDbUtils.getClassifyFriendList(subgroup.getId()));
            }else {
                subgroup.setGroupVOList(GroupInfoDbUtils.getGroupListByClassId(subgroup.getId()));
            }
            groups.add(subgroup);
        }

        Collections.sort(groups, new Subgroup.SubgroupComparator());

        return groups;
    }

    /**
     * 获取分组及分组下的好友或群列表（排除 isDefault 为 2、4 的分组）
     * @param type 分组类型
     */
    public static List<Subgroup> getUseSubgroups(int type){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return new ArrayList<>();
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        List<Subgroup> groups = new ArrayList<>();

        String userId = userInfo.getId();
        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();
        List<HSubgroup> subgroups = subgroupDao.queryBuilder()
                .where(HSubgroupDao.Properties.Type.eq(type),
                        HSubgroupDao.Properties.AccountId.eq(userId))
                .orderAsc(HSubgroupDao.Properties.BuildTime)
                .build()
                .list();
        for (HSubgroup group : subgroups) {
            // Subgroups whose isDefault is 2 or 4 are left out entirely, together with their
            // members.
            if (!(group.getIsDefault() == 2||group.getIsDefault() == 4)){

                Subgroup subgroup = parseData(group,type);
                if (type == 0){
                    List<FriendInfo> friendsInfo = FriendInfoDbUtils.getClassifyFriendList(subgroup.getId());
                    // 好友列表中去掉自己
                    if (friendsInfo.size() > 0)
                        friendsInfo.remove(new FriendInfo(userId));
                    subgroup.setFriendVOList(friendsInfo);
                }else {
                    subgroup.setGroupVOList(GroupInfoDbUtils.getGroupListByClassId(subgroup.getId()));
                }
                groups.add(subgroup);
            }
        }

        Collections.sort(groups, new Subgroup.SubgroupComparator());

        return groups;
    }

    /**
     * 查询分组列表（不含分组成员，排除 isDefault 为 2、4 的分组）
     * @param type 分组类型
     */
    public static List<Subgroup> getUseSubgroup(int type){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return new ArrayList<>();

        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        List<Subgroup> groups = new ArrayList<>();

        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();
        List<HSubgroup> subgroups = subgroupDao.queryBuilder()
                .where(HSubgroupDao.Properties.Type.eq(type),
                        HSubgroupDao.Properties.AccountId.eq(userInfo.getId()))
                .orderAsc(HSubgroupDao.Properties.BuildTime)
                .build()
                .list();

        for (HSubgroup group : subgroups) {
            // Uses the same filter as getUseSubgroups but does not load any members.
            if (!(group.getIsDefault() == 2||group.getIsDefault() == 4)){
                    groups.add(parseData(group,type));
            }
        }
        Collections.sort(groups, new Subgroup.SubgroupComparator());
        return groups;
    }



    /**
     * 获取默认分组
     * @param type 分组类型
     */
    public static Subgroup getDefaultSubgroup(int type){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return null;
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();

        // Only the current user's subgroups with isDefault equal to 1 and this type are read,
        // newest first. The method returns null when no user is logged in or no such subgroup
        // exists.
        List<HSubgroup> hSubgroup = subgroupDao.queryBuilder().where(
                HSubgroupDao.Properties.IsDefault.eq(1),
                HSubgroupDao.Properties.Type.eq(type),
                HSubgroupDao.Properties.AccountId.eq(userInfo.getId())).orderDesc(
                HSubgroupDao.Properties.BuildTime).build().list();

        if (hSubgroup != null && hSubgroup.size() > 0)
            //取最新建立的默认分组
            return parseData(hSubgroup.get(0),type);
        else
            return null;

    }

    /**
     * 更新分组名称
     * @param groupId 分组id
     * @param groupName 分组名称
     */
    public static void updateName(String groupId,String groupName){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return ;
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();

        // Both the id and the current account must match, so a subgroup belonging to another
        // account is left unchanged. unique() returns null when no row matches.
        HSubgroup subgroup = subgroupDao.queryBuilder()
                .where(HSubgroupDao.Properties.Id.eq(groupId),
                        HSubgroupDao.Properties.AccountId.eq(userInfo.getId()))
                        .build().unique();

        if (subgroup != null){

            subgroup.setClassificationName(groupName);

            subgroupDao.update(subgroup);
        }

    }

    /**
     * 删除分组
     * @param groupId 分组id
     */
    public static void deleteSubgroup(String groupId){

        if (!UserDataManege.Companion.getInstance().isLogin())
            return ;
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        HSubgroupDao subgroupDao = GreenDaoManage.getInstance().getDaoSession().getHSubgroupDao();

        HSubgroup subgroup = subgroupDao.queryBuilder()
                .where(HSubgroupDao.Properties.Id.eq(groupId),
                        HSubgroupDao.Properties.AccountId.eq(userInfo.getId()))
                .build().unique();

        if (subgroup != null ){

            // Only the subgroup row itself is deleted, and friend or group rows saved for it are
            // not touched by this method.
            subgroupDao.delete(subgroup);
        }
    }

}
