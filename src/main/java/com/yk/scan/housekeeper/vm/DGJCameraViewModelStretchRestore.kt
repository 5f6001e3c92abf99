/*
 * Sends a stretch-restore request through the camera repository and publishes the returned data to
 * stretchRestoreData only when the result is a success.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.viewModelScope
import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * 还原至拉伸前
 */
fun DGJCameraViewModel.stretchRestore(
        accessToken: String,
        body: HashMap<Any, Any>
) {
    viewModelScope.launch {
        // The repository call runs on the IO dispatcher, and the coroutine then resumes on the
        // view model scope's main dispatcher before setting the LiveData value.
        val data =
                withContext(Dispatchers.IO) { cameraRepository.stretchRestoreResult(accessToken, body) }

        // Non-success results are ignored, so stretchRestoreData keeps its previous value.
        if (data is DGJResultData.Success) {
            stretchRestoreData.value = data.data
        }
    }

}
