package com.yk.scan.housekeeper.vm

import com.yk.scan.housekeeper.bean.base.DGJResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BusinessLicenseRequest(
    private val model: DGJCameraViewModel,
    private val accessToken: String,
    private val body: HashMap<*, *>,
) {
    suspend fun run() {
        // The network call runs on the IO dispatcher, and the result is handled back on the
        // caller's context. Success publishes its data; any other result publishes null, which the
        // screen shows as no result.
        when (val data = withContext(Dispatchers.IO) { model.cameraRepository.businessLicense(accessToken, body) }) {
            is DGJResultData.Success -> {
                model.businessLicenseData.value = data.data
            }
            else -> model.businessLicenseData.value = null
        }
    }
}
