/*
 * Fetches a translation from the view model's camera repository and reports the outcome through
 * the view model's LiveData fields. run suspends, so it has to be called from a coroutine.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData

import com.yk.scan.housekeeper.bean.base.DGJResultData

import java.util.HashMap

import u31f9u31fau31f8u31f9u31fau31f9u31fbu31f9u31f9u31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31fbu31fau31f8u31f9u31f8u31fa
import u31f9u31fau31f8u31f9u31fau31f9u31fbu31f9u31f9u31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.ㇻㇺㇺㇺㇹㇹㇸ

import u31fbu31f9u31fbu31f8u31f8u31f9u31fbu31f9u31fb.u31f8u31fau31fau31f8

// Requests the translation on another dispatcher, then publishes the data or sets the error flag.
class TranslationTask(
    private val model: DGJCameraViewModel,
    private val accessToken: String,
    private val requestBody: HashMap<String, Any>,
    private val requestImgPart: u31f8u31fau31fau31f8.u31f8u31fau31fau31f8u31f9u31f9u31fbu31f9u31fbu31f8,
) {
    suspend fun run() {

        // The value returned by the repository call inside the wrapping call becomes result.
        var result: DGJResultData<*> =
            ㇻㇺㇺㇺㇹㇹㇸ(u31fbu31fau31f8u31f9u31f8u31fa.ㇸㇺㇺㇹㇺㇸㇹ()) {
                model.cameraRepository.getTranslation(
                    accessToken,
                    requestBody,
                    requestImgPart
                )
            }
        // LiveData.setValue must run on the main thread, so run has to resume there. A result of
        // any other type leaves both fields unchanged.
        when (result) {
            is DGJResultData.Success -> (model.translation as MutableLiveData<Any?>).setValue(result.data)
            is DGJResultData.ErrorMessage -> (model.translationError).setValue(
                true
            )
        }
    }
}
