/*
 * Hands out one shared greenDAO session and image-record DAO, both kept in static fields and
 * created on first request. getImageDao asks getDaoSession for the session, which opens the
 * database on first use, and later calls return the cached objects.
 */
package com.lordador.qiqiocr.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.lordador.qiqiocr.MyApp;
import com.lordador.qiqiocr.dao.DaoMaster;
import com.lordador.qiqiocr.dao.DaoSession;
import com.lordador.qiqiocr.dao.ImageDataDao;

public class DbHelper {

    private static DaoSession daoSession;
    private static ImageDataDao imageDao;

    private static DaoSession getDaoSession(){
        if (daoSession == null) {
            synchronized (DaoSession.class) {
                daoSession = initDaoSession();
            }
        }
        return daoSession;
    }

    public static ImageDataDao getImageDao(){
        if (imageDao == null) {
            synchronized (ImageDataDao.class) {
                imageDao = getDaoSession().getImageDataDao();
            }
        }
        return imageDao;
    }

    private static DaoSession initDaoSession(){
        // Opens the database file named qiqiocr-db, creating it when absent, with the context held
        // by MyApp, so MyApp's instance must exist before the first DAO request.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(MyApp.getInstance().ctx, "qiqiocr-db").getWritableDatabase();
        return new DaoMaster(db).newSession();
    }
}
