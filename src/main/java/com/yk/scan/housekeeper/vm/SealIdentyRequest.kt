package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * One sealIdenty call, with its result published on viewModel.sealIdentyData.
 */
internal class SealIdentyRequest(
    internal val viewModel: DGJCameraViewModel,
    internal val accessToken: String,
    internal val body: HashMap<*, *>
) {
    suspend fun run() {
        // The repository call runs on IO. A non-DGJResultData result makes the cast throw.
        val result = withContext(Dispatchers.IO) {
            // A null result also makes the cast below throw.
            SealIdentyResult(
                this@SealIdentyRequest
            ).run()
        } as DGJResultData<*>
        // Success publishes its data, any other result null (no result). Setting value needs the
        // main thread, so run must be called from it.
        when (result) {
            is DGJResultData.Success -> {
                (viewModel.sealIdentyData as MutableLiveData<Any?>).value = result.data
            }
            else -> (viewModel.sealIdentyData as MutableLiveData<Any?>).value = null
        }
    }
}
