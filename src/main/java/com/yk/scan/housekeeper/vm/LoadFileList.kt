/*
 * Fetches the repository's file list and stores it in fileList.
 */
package com.yk.scan.housekeeper.vm

suspend fun DGJCameraViewModel.loadFileList() {
    fileList.value = cameraRepository.getFileList()
}
