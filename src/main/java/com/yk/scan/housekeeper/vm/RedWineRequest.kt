package com.yk.scan.housekeeper.vm

import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * One redWine call, with its result published on viewModel.redWineData.
 */
internal class RedWineRequest(
    private val viewModel: DGJCameraViewModel,
    private val accessToken: String,
    private val body: HashMap<*, *>
) {
    suspend fun run() {
        // LiveData is set after switching back, so the caller must be on the main thread.
        val result = withContext(Dispatchers.IO) {
            viewModel.cameraRepository.redWine(
                accessToken,
                body
            )
        }
        // Success publishes its data on redWineData; every other result publishes null (no result).
        when (result) {
            is DGJResultData.Success -> {
                // Observers get null for any failure, so they can tell the request has ended.
                viewModel.redWineData.value = result.data
            }
            else -> viewModel.redWineData.value = null
        }
    }
}
