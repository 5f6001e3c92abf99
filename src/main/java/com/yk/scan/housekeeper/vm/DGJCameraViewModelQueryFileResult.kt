/*
 * Loads the file with the given id from cameraRepository into fileBean.
 */
package com.yk.scan.housekeeper.vm

suspend fun DGJCameraViewModel.queryFileResult(id: Int) {
    fileBean.value = cameraRepository.queryFile(id)
}
