/*
 * Forwards the feedback bean to the remote data source and returns its result unchanged.
 */
package com.yk.scan.housekeeper.repository

import com.yk.scan.housekeeper.bean.DGJSupFeedbackBean
import com.yk.scan.housekeeper.repository.datasource.DGJRemoteDataSource

class DGJFeedbackRepository(private val remote: DGJRemoteDataSource) {
    suspend fun feedback(bean: DGJSupFeedbackBean) = remote.feedback(bean)
}
