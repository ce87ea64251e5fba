/*
 * Maps DtoComicHistory to the DTO_COMIC_HISTORY table for greenDAO. createTable builds the table,
 * bindValues writes an entity's three columns into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into an entity. Properties, the CREATE statement and both the
 * bind and read methods keep one column order: id, uid, updateTime at offsets 0, 1 and 2.
 */
package com.sylarix.pz.mvvm.model.bean.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the table DTO_COMIC_HISTORY.
 */
public class DtoComicHistoryDao
extends AbstractDao<DtoComicHistory, Long> {
    public static final String TABLENAME = "DTO_COMIC_HISTORY";

    public static class Properties {
        /**
         * The ordinals match the cursor offsets and are one less than the bind indices; Id is the
         * primary key, stored in column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DtoComicHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * DbManager passes true on every start, so an existing table and its rows stay as they are;
     * AUTOINCREMENT keeps the ids of deleted rows from being reused.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"DTO_COMIC_HISTORY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"UID\" TEXT, \"UPDATE_TIME\" INTEGER NOT NULL)");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DtoComicHistory entity) {
        // Clearing first stops a value bound for an earlier entity from staying in place when this
        // entity's id or uid is null. Those slots then bind as NULL, so a null id lets SQLite pick
        // the next id.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUid() != null) {
            stmt.bindString(2, entity.getUid());
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DtoComicHistory entity) {
        this.bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DtoComicHistory readEntity(Cursor cursor, int offset) {
        return new DtoComicHistory(this.readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getLong(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, DtoComicHistory entity, int offset) {
        // Reading into an existing entity is not supported, so any refresh through this DAO
        // throws.
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected Long updateKeyAfterInsert(DtoComicHistory entity, long rowId) {
        // The new row id becomes the entity's id, so a later update or delete of the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DtoComicHistory entity) {
        return entity.getId();
    }

    @Override
    protected boolean hasKey(DtoComicHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
