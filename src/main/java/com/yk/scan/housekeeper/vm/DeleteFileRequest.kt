/*
 * Deletes a stored file through the camera repository in the view model's coroutine scope, then
 * reports completion by setting keyEvent on the model's status LiveData.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yk.scan.housekeeper.dao.FileDaoBean
import kotlinx.coroutines.launch

class DeleteFileRequest(
    private val model: DGJCameraViewModel,
    private val photoDaoBean: FileDaoBean,
    private val keyEvent: String
) {
    fun run() {
        // A new LiveData replaces the old one before launching, so observers of the previous
        // instance never receive this keyEvent.
        model.status = MutableLiveData()
        model.viewModelScope.launch {
            model.cameraRepository.deleteFile(photoDaoBean)
            // Set only after deleteFile returns; viewModelScope runs on the main thread, so value
            // can be assigned directly.
            model.status.value = keyEvent
        }
    }
}
