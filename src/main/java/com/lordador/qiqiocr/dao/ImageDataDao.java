/*
 * Maps ImageData objects to rows of the IMAGE_DATA table and back for greenDAO. The Properties
 * ordinals fix the column order, which createTable, the bindValues statement indexes (ordinal plus
 * one) and the readEntity cursor offsets (offset plus ordinal) all follow, so these places must
 * change together. After an insert the row's autoincrement _id is copied into the entity, and that
 * id is what getKey and hasKey report.
 */
package com.lordador.qiqiocr.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordador.qiqiocr.data.ImageData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImageDataDao extends AbstractDao<ImageData, Long> {

    public static final String TABLENAME = "IMAGE_DATA";

    public static class Properties {
        /**
         * Each Property's first argument is its column position; Id is the primary key and maps to
         * _id, the others to upper-case column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ManufacturerType = new Property(3, int.class, "manufacturerType", false, "MANUFACTURER_TYPE");
        public final static Property Result = new Property(4, String.class, "result", false, "RESULT");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
    }

    public ImageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PATH and RESULT are nullable TEXT; the int and long fields are NOT NULL, matching their
        // primitive Java types.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PATH\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"MANUFACTURER_TYPE\" INTEGER NOT NULL ," +
                "\"RESULT\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageData entity) {
        // Clearing first matters because a null id, path or result is left unbound, and an unbound
        // parameter is NULL only after clearBindings; otherwise a value from the previously bound
        // entity could remain.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks the next autoincrement value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getManufacturerType());
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(5, result);
        }
        stmt.bindLong(6, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ImageData readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read at 0 through 5; the nullable columns are checked with
        // isNull first, while the NOT NULL ints and long are read directly.
        return new ImageData(readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, ImageData entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setManufacturerType(cursor.getInt(offset + 3));
        entity.setResult(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageData entity, long rowId) {
        // After an insert the new SQLite row id becomes the entity's id, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageData entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImageData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
