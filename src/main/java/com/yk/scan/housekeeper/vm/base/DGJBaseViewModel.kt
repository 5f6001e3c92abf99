package com.yk.scan.housekeeper.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * viewModelScope is cancelled when the view model is cleared, which stops any running block.
 */
open class DGJBaseViewModel : ViewModel() {
    /** Runs [block] in the view model's scope on the main thread, so it may set LiveData values. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}
