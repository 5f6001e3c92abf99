/*
 * Runs loadFileList in a nested coroutine, cancelled along with viewModelScope.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DGJCameraViewModel.queryFileList() {
    viewModelScope.launch {
        viewModelScope.launch { loadFileList() }
    }
}
