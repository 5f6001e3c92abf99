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
        // caller's context. Only Success updates the LiveData; any other result is ignored.
        when (val data = withContext(Dispatchers.IO) { model.cameraRepository.businessLicense(accessToken, body) }) {
            is DGJResultData.Success -> {
                model.businessLicenseData.value = data.data
            }
        }
    }
}
