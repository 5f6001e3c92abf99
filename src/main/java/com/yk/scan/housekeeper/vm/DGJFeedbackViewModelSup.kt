/*
 * Submits a feedback bean through the repository on an IO-dispatched coroutine started by
 * launchUI, then publishes the returned string to observers of feedback.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import com.yk.scan.housekeeper.bean.DGJSupFeedbackBean
import com.yk.scan.housekeeper.bean.base.DGJResultData
import com.yk.scan.housekeeper.repository.DGJFeedbackRepository
import com.yk.scan.housekeeper.vm.base.DGJBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DGJFeedbackViewModelSup(val feedbackRepository: DGJFeedbackRepository): DGJBaseViewModel() {
    val feedback = MutableLiveData<String?>()
    fun getFeedback(beanSup: DGJSupFeedbackBean) = launchUI {
            // The repository call runs on Dispatchers.IO, and withContext hands its result back to
            // the launchUI coroutine.
            val data = withContext(Dispatchers.IO){
                feedbackRepository.feedback(beanSup)
            }
            // Only a Success result updates feedback; any other result leaves the previous value
            // untouched.
            when(data){
                is DGJResultData.Success ->{
                    feedback.value = data.data
                }
                else ->{}
            }
        }
}
