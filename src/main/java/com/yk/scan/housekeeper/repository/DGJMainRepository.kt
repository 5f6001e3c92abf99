/*
 * Forwards document insert, delete, update and lookup to the DAO, the same file calls
 * CameraRepositor offers, with no remote source.
 */
package com.yk.scan.housekeeper.repository

import com.yk.scan.housekeeper.dao.DGJFileDao
import com.yk.scan.housekeeper.dao.FileDaoBean

class DGJMainRepository(private val fileDao: DGJFileDao) {
    suspend fun insertFile(bean: FileDaoBean) = fileDao.insertFile(bean)
    suspend fun deleteFile(bean: FileDaoBean) = fileDao.deleteFile(bean)
    suspend fun updateFile(bean: FileDaoBean) = fileDao.updateFile(bean)
    suspend fun queryFile(id: Int) = fileDao.queryFile(id)
    suspend fun getFileList() = fileDao.queryFileAll()
}
