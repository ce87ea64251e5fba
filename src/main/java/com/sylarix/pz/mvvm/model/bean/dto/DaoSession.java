/*
 * Builds the greenDAO session over an open Database and keeps one DtoComicHistoryDao for it.
 * DbManager creates the table before this session, so the DAO's statements find their table.
 */
package com.sylarix.pz.mvvm.model.bean.dto;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's greenDAO session with its DAOs.
 */
public class DaoSession
extends AbstractDaoSession {
    private final DtoComicHistoryDao dtoComicHistoryDao;

    public DaoSession(Database db) {
        super(db);
        this.dtoComicHistoryDao = new DtoComicHistoryDao(new DaoConfig(db, DtoComicHistoryDao.class), this);
    }

    public DtoComicHistoryDao getDtoComicHistoryDao() {
        return this.dtoComicHistoryDao;
    }
}
