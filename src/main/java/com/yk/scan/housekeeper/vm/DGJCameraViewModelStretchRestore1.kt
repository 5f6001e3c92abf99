package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

internal class DGJCameraViewModelStretchRestore1(
    internal val viewModel: DGJCameraViewModel,
    internal val accessToken: String,
    internal val body: HashMap<*, *>
) {
    /** Requests on IO; only Success reaches GXStretchRestoreData (set on the caller's main thread). */
    suspend fun invokeSuspend() {
        val result = withContext(Dispatchers.IO) {
            DGJCameraViewModelStretchRestore1Result(this@DGJCameraViewModelStretchRestore1).invokeSuspend()
        } as DGJResultData<*>
        if (result is DGJResultData.Success) {
            (viewModel.GXStretchRestoreData as MutableLiveData<Any?>).value = result.data
        }
    }
}
