/*
 * Replaces fileBean with an empty MutableLiveData, then calls loadFile(id) in a nested
 * viewModelScope coroutine.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DGJCameraViewModel.queryFile(id: Int) {
    viewModelScope.launch {
        fileBean = MutableLiveData()

        viewModelScope.launch { loadFile(id) }
    }
}
