/*
 * Replaces status and id with new LiveData objects, then runs insertFileBlock in a nested
 * coroutine.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.yk.scan.housekeeper.dao.FileDaoBean

import kotlinx.coroutines.launch

fun DGJCameraViewModel.insertFile(keyEvent: String, photoDaoBean: FileDaoBean) {
    viewModelScope.launch {
        // Observers attached to the previous holders receive nothing set on these new ones.
        status = MutableLiveData()
        id = MutableLiveData()
        viewModelScope.launch {
            insertFileBlock(keyEvent, photoDaoBean)
        }
    }
}
