/*
 * Loads and changes file records through DGJMainRepository and hands the results to the UI through
 * LiveData fields. Each method starts a coroutine in viewModelScope, calls one repository
 * operation, then sets one field. Write methods report completion by setting status to the
 * caller's keyEvent.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yk.scan.housekeeper.bean.DGJSupUpdateBean
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.repository.DGJMainRepository
import com.yk.scan.housekeeper.vm.base.DGJBaseViewModel
import kotlinx.coroutines.launch

class DGJMainViewModelSup(private val mainRepository: DGJMainRepository) : DGJBaseViewModel() {
    val data: MutableLiveData<DGJSupUpdateBean> = MutableLiveData()
    /**
     * 存储我们的所有的文件
     */
    var fileList: MutableLiveData<List<FileDaoBean>> = MutableLiveData()
    var fileBean: MutableLiveData<FileDaoBean> = MutableLiveData()
    var id: MutableLiveData<Long> = MutableLiveData()
    var status: MutableLiveData<String> = MutableLiveData()

    fun queryFileList(keyEvent: String? = null) = launchUI {
        viewModelScope.launch {
            fileList.value = mainRepository.getFileList()
        }
    }

    fun queryFile(fileId: Int) = launchUI {
        // A fresh LiveData is assigned before loading, so a caller must observe fileBean after
        // this call; observers of the old instance get nothing.
        fileBean = MutableLiveData()
        viewModelScope.launch {
            fileBean.value = mainRepository.queryFile(fileId)
        }
    }

    fun deleteFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        // Replaced as in queryFile, so observe status only after calling.
        status = MutableLiveData()
        viewModelScope.launch {
            mainRepository.deleteFile(photoDaoBean)
            status.value = keyEvent
        }
    }

    fun insertFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        id = MutableLiveData()
        viewModelScope.launch {
            // For these three keys the new row id goes to id and status stays unset; any other key
            // sets status to keyEvent.
            if (keyEvent == "save_id_insert" || keyEvent == "complate_insert_flod" || keyEvent == "save_tensile_insert") {
                id.value = mainRepository.insertFile(photoDaoBean)
            } else {
                mainRepository.insertFile(photoDaoBean)
                status.value = keyEvent
            }
        }
    }

    fun updateFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        viewModelScope.launch {
            mainRepository.updateFile(photoDaoBean)
            status.value = keyEvent
        }
    }

}
