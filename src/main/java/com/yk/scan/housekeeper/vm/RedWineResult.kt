/*
 * Suspends and returns cameraRepository.redWine's result for the token and body.
 */
package com.yk.scan.housekeeper.vm

suspend fun DGJCameraViewModel.redWineResult(accessToken: String, body: HashMap<String, Any>) =
    cameraRepository.redWine(accessToken, body)
