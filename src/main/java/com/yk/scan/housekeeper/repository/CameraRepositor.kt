/*
 * Pass-through repository: the file methods forward unchanged to the DAO, and the recognition and
 * translation methods cast the body map to the type the remote data source takes, then forward it.
 * The casts are unchecked, so a map with other key or value types passes here and fails only where
 * an entry is used.
 */
package com.yk.scan.housekeeper.repository

import com.yk.scan.housekeeper.dao.DGJFileDao
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.repository.datasource.DGJRemoteDataSource
import okhttp3.RequestBody
import u31fbu31f9u31fbu31f8u31f8u31f9u31fbu31f9u31fb.u31f8u31fau31fau31f8

/**
 * The camera screens' data: documents in Room, recognition and translation through the remote
 * data source. The body maps arrive typed in several ways; their entries are the text fields sent.
 */
@Suppress("UNCHECKED_CAST")
class CameraRepositor(private val fileDao: DGJFileDao, private val remote: DGJRemoteDataSource) {
    suspend fun insertFile(bean: FileDaoBean) = fileDao.insertFile(bean)
    suspend fun deleteFile(bean: FileDaoBean) = fileDao.deleteFile(bean)
    suspend fun updateFile(bean: FileDaoBean) = fileDao.updateFile(bean)
    suspend fun queryFile(id: Int) = fileDao.queryFile(id)
    suspend fun getFileList() = fileDao.queryFileAll()

    suspend fun businessLicense(token: String, body: HashMap<*, *>) = remote.businessLicense(token, body as HashMap<String, String>)
    suspend fun landmark(token: String, body: HashMap<*, *>) = remote.landmark(token, body as HashMap<String, String>)
    suspend fun redWine(token: String, body: HashMap<*, *>) = remote.redWine(token, body as HashMap<String, String>)
    suspend fun sealIdenty(token: String, body: HashMap<*, *>) = remote.sealIdenty(token, body as HashMap<String, String>)
    suspend fun stretchRestore(token: String, body: HashMap<*, *>) = remote.stretchRestore(token, body as HashMap<String, String>)
    /**
     * Sends the same request as stretchRestore and makes no separate result call.
     */
    suspend fun stretchRestoreResult(token: String, body: HashMap<*, *>) = stretchRestore(token, body)

    /**
     * Text fields go as RequestBody values, and the image goes as imagePart.part.
     */
    suspend fun getTranslation(token: String, body: HashMap<*, *>, imagePart: u31f8u31fau31fau31f8.u31f8u31fau31fau31f8u31f9u31f9u31fbu31f9u31fbu31f8) =
        remote.getTranslation(token, body as HashMap<String, RequestBody>, imagePart.part)
}
