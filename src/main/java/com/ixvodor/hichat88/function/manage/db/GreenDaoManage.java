/*
 * Holds the process-wide greenDAO session for the local database; initGreenDao must run before
 * getDaoSession, which otherwise returns null.
 */
package com.ixvodor.hichat88.function.manage.db;

import android.content.Context;

import com.ixvodor.hichat88.db.DaoMaster;
import com.ixvodor.hichat88.db.DaoSession;

public class GreenDaoManage {

    private static final String DB_NAME = "hichat.db";   //数据库名称
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GreenDaoManage mInstance; //多线程访问
    private DaoMaster.DevOpenHelper mHelper;
    private DaoSession daoSession;

    /**
     * 获取单例
     */
    public static GreenDaoManage getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManage.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManage();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void initGreenDao(Context context) {

        // greenDAO's DevOpenHelper drops and recreates all tables on a schema version upgrade;
        // calling this again replaces the session.
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(mHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * 获取可用的DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

}
