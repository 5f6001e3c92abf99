/*
 * Implements the abstract Room database for the file table. createOpenHelper describes schema
 * version 1 and the SQL that creates or drops the table. Room opens the database through the
 * configured factory. The invalidation tracker watches the file table, so observers hear of
 * writes. clearAllTables empties the table in one transaction, and fileDao lazily builds a single
 * DAO that every caller of this database shares.
 */
package com.yk.scan.housekeeper.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** Written by hand in the shape Room generates; Room.databaseBuilder loads it by name. */
public final class DGJAppDatabase_Impl extends DGJAppDatabase {
    private volatile DGJFileDao _dGJFileDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 of the schema; the two identity strings passed below are what RoomOpenHelper
        // records and compares when it opens the database.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns match FileDaoBean's eleven stored fields: the int and boolean fields
                // become NOT NULL INTEGER columns (true as 1), and the Long and String fields
                // become nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`isFolder` INTEGER NOT NULL, `title` TEXT, `fileDaoBeans` TEXT, `creatTime` INTEGER, "
                        + "`updateTime` INTEGER, `images` TEXT, `type` INTEGER NOT NULL, `level` INTEGER NOT NULL, "
                        + "`cardType` TEXT, `isChoose` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `file`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialised, because the tracker
                // installs its change triggers on this open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "dgj_file_v1", "dgj_file_v1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Naming the file table here lets observers registered for it be told after each write.
        return new InvalidationTracker(this, "file");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; if it throws, endTransaction in the finally block
            // rolls back because setTransactionSuccessful was never reached.
            super.beginTransaction();
            db.execSQL("DELETE FROM `file`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public DGJFileDao fileDao() {
        // Double-checked locking on the volatile field: the common path takes no lock, and two
        // threads racing here still get the same single DAO.
        if (_dGJFileDao == null) {
            synchronized (this) {
                if (_dGJFileDao == null) _dGJFileDao = new DGJFileDao_Impl(this);
            }
        }
        return _dGJFileDao;
    }
}
