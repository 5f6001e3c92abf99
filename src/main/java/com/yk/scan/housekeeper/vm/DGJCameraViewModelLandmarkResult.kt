/*
 * Passes the token and request body straight to cameraRepository's landmark call.
 */
package com.yk.scan.housekeeper.vm

import java.util.HashMap

suspend fun DGJCameraViewModel.landmarkResult(accessToken: String, body: HashMap<String, Any>) =
    cameraRepository.landmark(accessToken, body)
