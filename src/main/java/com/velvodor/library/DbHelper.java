/*
 * Keeps the logged-in user's UserInfo in a local xUtils database and reads it back. All instances
 * share one static DbManager, opened with getDbConfig by the first constructor call. getInstance
 * hands out a lazily created shared DbHelper.
 */
package com.velvodor.library;

import com.velvodor.bean.UserInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHelper {

    private final int pageSize = 10;
    private static DbHelper dbHelper;
    /**
     * Static and shared by every DbHelper, so creating more instances does not open the database
     * again.
     */
    private static DbManager dbUtils;

    public DbHelper() {
        if(dbUtils == null){
            dbUtils = x.getDb(getDbConfig());
        }
    }

    public static DbHelper getInstance(){

        if (dbHelper != null) {
            return dbHelper;
        }else{
            synchronized(DbHelper.class){
                if(dbHelper == null){
                    dbHelper = new DbHelper();
                }
            }
        }

        return dbHelper;
    }

    /**
     * Deletes every UserInfo row before saving, so only one login is kept. If either step throws,
     * the error is only printed, and the table can be left empty.
     */
    public void saveLoginer(UserInfo loginInfo){

        try {
            dbUtils.delete(UserInfo.class);
            dbUtils.save(loginInfo);
        } catch (DbException e) {

            e.printStackTrace();
        }
    }

    public void clearLoginer(){

        try {
            dbUtils.delete(UserInfo.class);

        } catch (DbException e) {

            e.printStackTrace();
        }
    }

    public UserInfo getsavedLoginInfo(){

        try {
            // Returns the first stored row; null is returned when the query throws.
            UserInfo loginInfo=  dbUtils.selector(UserInfo.class).findFirst();
            return loginInfo;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DbManager.DaoConfig getDbConfig(){

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("syvoto.db")
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });

        return daoConfig;
    }
}
