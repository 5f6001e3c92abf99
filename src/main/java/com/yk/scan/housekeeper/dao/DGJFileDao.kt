package com.yk.scan.housekeeper.dao

/** The queries on the `file` table; [DGJFileDao_Impl] runs them through Room. */
interface DGJFileDao {
    suspend fun insertFile(fileDaoBean: FileDaoBean): Long
    suspend fun updateFile(fileDaoBean: FileDaoBean)
    suspend fun deleteFile(fileDaoBean: FileDaoBean)
    suspend fun queryFileAll(): MutableList<FileDaoBean>
    /**
     * Returns null when no row has this id, so callers must check.
     */
    suspend fun queryFile(id: Int): FileDaoBean?
    suspend fun queryFileTitle(title: String?): MutableList<FileDaoBean>
}
