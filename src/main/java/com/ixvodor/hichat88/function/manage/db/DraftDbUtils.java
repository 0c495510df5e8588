/*
 * Stores at most one draft per conversation id and type for the current user. Reading a draft with
 * getDraftData also deletes it, so a draft can be taken only once. getDraftContentById reads the
 * text and leaves the row in place. Every method stops early when the current user has no id.
 */
package com.ixvodor.hichat88.function.manage.db;

import android.text.TextUtils;

import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.msg.DraftData;
import com.ixvodor.hichat88.db.DraftDataDao;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 草稿数据的数据库工具类
 */

public class DraftDbUtils {

    /**
     * Returns the stored draft and deletes it in the same call. The caller must save the draft
     * again to keep it.
     */
    public static DraftData getDraftData(HChatRoom room) {
        DraftDataDao draftDataDao = GreenDaoManage.getInstance().getDaoSession().getDraftDataDao();
        QueryBuilder<DraftData> qb = draftDataDao.queryBuilder();
        String uid = UserDataManege.getInstance().getUserData().getId();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        DraftData item = qb.where(DraftDataDao.Properties.ConversationId.eq(room.getConversationId())
                , DraftDataDao.Properties.ConversationType.eq(room.getConversationType()),
                DraftDataDao.Properties.UserId.eq(uid)).unique();
        if (item != null) {
            draftDataDao.delete(item);
        }

        return item;
    }

    public static void saveDraftData(DraftData data) {
        DraftDataDao draftDataDao = GreenDaoManage.getInstance().getDaoSession().getDraftDataDao();
        QueryBuilder<DraftData> qb = draftDataDao.queryBuilder();
        String userId = UserDataManege.getInstance().getUserData().getId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        DraftData item = qb.where(DraftDataDao.Properties.ConversationId.eq(data.getConversationId())
                , DraftDataDao.Properties.ConversationType.eq(data.getConversationType()),
                DraftDataDao.Properties.UserId.eq(userId)).unique();
        if (item != null) {
            // Any existing draft for the same key is deleted first, so save writes the only copy.
            draftDataDao.delete(item);
        }
        draftDataDao.save(data);
    }

    public static String getDraftContentById(int conversationId, String conversationType) {
        // Returns "" when the user has no id or no draft exists.
        String result = "";
        DraftDataDao draftDataDao = GreenDaoManage.getInstance().getDaoSession().getDraftDataDao();
        QueryBuilder<DraftData> qb = draftDataDao.queryBuilder();
        String uid = UserDataManege.getInstance().getUserData().getId();
        if (TextUtils.isEmpty(uid)) {
            return result;
        }
        DraftData item = qb.where(DraftDataDao.Properties.ConversationId.eq(conversationId)
                , DraftDataDao.Properties.ConversationType.eq(conversationType),
                DraftDataDao.Properties.UserId.eq(uid)).unique();
        if (item != null) {
            result = item.getContentString();
        }
        return result;
    }
}
