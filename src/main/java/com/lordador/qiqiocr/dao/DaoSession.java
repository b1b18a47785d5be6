/*
 * Holds the per-session ImageDataDao built from the master's registered config, and registers it
 * under ImageData so the session's generic entity calls can find it.
 */
package com.lordador.qiqiocr.dao;

import com.lordador.qiqiocr.data.ImageData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final ImageDataDao imageDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned before its identity scope is set, so the master's map stays a
        // shared template and each session gets its own cache.
        DaoConfig imageDataDaoConfig = daoConfigMap.get(ImageDataDao.class).clone();
        imageDataDaoConfig.initIdentityScope(type);
        imageDataDao = new ImageDataDao(imageDataDaoConfig, this);
        registerDao(ImageData.class, imageDataDao);
    }

    public ImageDataDao getImageDataDao() {
        return imageDataDao;
    }
}
