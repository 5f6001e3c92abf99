/*
 * Calls DGJRemoteDataSource against the rule's local server. A request built with 1 returns
 * Success, and its data reports an update. A default request comes back as an Error. Once the
 * server is stopped, a feedback call also returns an Error instead of throwing.
 */
package com.yk.scan.housekeeper

import com.yk.scan.housekeeper.bean.DGJSupFeedbackBean
import com.yk.scan.housekeeper.bean.DGJSupUpdateRequest
import com.yk.scan.housekeeper.bean.base.DGJResultData
import com.yk.scan.housekeeper.repository.datasource.DGJRemoteDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DGJRemoteDataSourceTest {
    @get:Rule
    val app = DGJStandInRule()

    @Test
    fun updateReachesTheServerAndFailuresComeBackAsErrors() = runBlocking {
        val source = DGJRemoteDataSource()
        // The cast fails the test unless the result is a Success.
        val update = source.getUpdateStatus(DGJSupUpdateRequest(1)) as DGJResultData.Success
        assertTrue(update.data.update)
        assertTrue(source.getUpdateStatus(DGJSupUpdateRequest()) is DGJResultData.Error)

        // With the server gone, the call's failure comes back as an Error.
        app.server.stop()
        assertTrue(source.feedback(DGJSupFeedbackBean("x")) is DGJResultData.Error)
    }
}
