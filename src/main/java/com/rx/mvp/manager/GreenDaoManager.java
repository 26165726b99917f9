/*
 * Holds one process-wide greenDAO session for the database file user.db. init must run once with a
 * Context before getInstance, which otherwise throws a NullPointerException. The constructor opens
 * the database writable through MyOpenHelper, so schema upgrades run there, and getDaoSession
 * hands the same session to every caller.
 */
package com.rx.mvp.manager;

import android.content.Context;

import com.rx.greendao.gen.DaoMaster;
import com.rx.greendao.gen.DaoSession;
import com.rx.mvp.utils.MyOpenHelper;

public class GreenDaoManager {
public static final String DB_NAME="user.db";
    private DaoSession mDaoSession;
    private static GreenDaoManager greenDaoManager;
    /**
     * 初始化数据库
     *
     */
    public static void init(Context context) {
        if (greenDaoManager == null) {
            synchronized (GreenDaoManager.class){
                // Checked again inside the lock so two threads racing past the first check create
                // only one manager.
                if (greenDaoManager == null) {
                  greenDaoManager=new GreenDaoManager(context);
                }
            }
        }

    }
    /**
     * 得到实例
     *
     */
    public static GreenDaoManager getInstance() {
        if (greenDaoManager == null) {
            throw new NullPointerException("you must be Initialize  GreenDaoManager before used");
        }
        return greenDaoManager;
    }
    public GreenDaoManager(Context context){
        DaoMaster.DevOpenHelper helper= new DaoMaster.DevOpenHelper(context,DB_NAME,null);
        MyOpenHelper devOpenHelper = new MyOpenHelper(context,DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        mDaoSession=daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
