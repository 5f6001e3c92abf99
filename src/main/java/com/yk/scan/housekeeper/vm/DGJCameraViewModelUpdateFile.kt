/*
 * Saves a changed file record through the repository, then reports the given key event on a newly
 * created status LiveData.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yk.scan.housekeeper.dao.FileDaoBean
import kotlinx.coroutines.launch

fun DGJCameraViewModel.updateFile(photoDaoBean: FileDaoBean, keyEvent: String) {
    viewModelScope.launch {
        status = MutableLiveData()
        viewModelScope.launch {
            cameraRepository.updateFile(photoDaoBean)
            // This runs only after updateFile returns, so observers see keyEvent once the save has
            // finished.
            status.value = keyEvent
        }
    }

}
