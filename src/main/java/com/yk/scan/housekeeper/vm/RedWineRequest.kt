package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

internal class RedWineRequest(
    private val viewModel: DGJCameraViewModel,
    private val accessToken: String,
    private val body: HashMap<*, *>
) {
    suspend fun run() {
        // The cast throws if the repository returns anything other than DGJResultData. LiveData is
        // set after switching back, so the caller must be on the main thread.
        val result = withContext(Dispatchers.IO) {
            viewModel.cameraRepository.redWine(
                accessToken,
                body
            )
        } as DGJResultData<*>
        // Success publishes its data on redWineData; every other result publishes null (no result).
        when (result) {
            is DGJResultData.Success -> {
                (viewModel.redWineData as MutableLiveData<Any?>).value = result.data
            }
            else -> (viewModel.redWineData as MutableLiveData<Any?>).value = null
        }
    }
}
