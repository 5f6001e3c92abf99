package com.yk.scan.housekeeper.dao

import androidx.room.RoomDatabase

/** The app's Room database: the one `file` table. Its `_Impl` is written by hand (no annotation processor). */
abstract class DGJAppDatabase : RoomDatabase() {
    abstract fun fileDao(): DGJFileDao

    companion object {
        /**
         * Changing this file name opens a new, empty database file.
         */
        const val NAME = "dgj_file.db"
    }
}
