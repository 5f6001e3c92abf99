package com.yk.scan.housekeeper.vm

import androidx.lifecycle.viewModelScope

import com.yk.scan.housekeeper.bean.base.DGJResultData

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DGJCameraViewModel.landmark(accessToken: String, body: HashMap<String, Any>) {
    viewModelScope.launch {
        // The repository call runs on the IO dispatcher so the network request does not block the
        // main thread.
        val eventResult = withContext(Dispatchers.IO) {
            landmarkResult(accessToken, body)
        }
        // Success publishes its data on landmarkData; any other result publishes null, which the
        // screen shows as no result.
        when (eventResult) {
            is DGJResultData.Success -> {
                landmarkData.value = eventResult.data
            }
            else -> landmarkData.value = null
        }
    }
}
