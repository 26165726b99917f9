/*
 * Open helper for the generated DaoMaster whose upgrade step, whatever the old and new versions,
 * hands the database and the UserDao class to MigrationHelper.
 */
package com.rx.mvp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rx.greendao.gen.DaoMaster;
import com.rx.greendao.gen.UserDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper{
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
       super(context,name,factory);
    }

    @Override
    public void onUpgrade(Database db,  int oldVersion,  int newVersion) {
                MigrationHelper.getInstance().migrate(db, UserDao.class);
       }
}
