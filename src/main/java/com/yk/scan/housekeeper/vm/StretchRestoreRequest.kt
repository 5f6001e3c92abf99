/*
 * Carries the token and body of one stretch-restore call for DGJCameraViewModel;
 * StretchRestoreResult runs it on the IO dispatcher, and the answer comes back to run's own
 * context.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

internal class StretchRestoreRequest(
    internal val viewModel: DGJCameraViewModel,
    internal val accessToken: String,
    internal val body: HashMap<*, *>
) {
    /** Requests on IO; only Success reaches stretchRestoreData (set on the caller's main thread). */
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            StretchRestoreResult(this@StretchRestoreRequest).run()
        } as DGJResultData<*>
        // An error answer leaves the earlier value in place.
        if (result is DGJResultData.Success) {
            (viewModel.stretchRestoreData as MutableLiveData<Any?>).value = result.data
        }
    }
}
