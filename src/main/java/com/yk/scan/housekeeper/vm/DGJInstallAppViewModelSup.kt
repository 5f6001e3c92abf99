/*
 * Exposes installed-app data to observers through a LiveData list, with an install-app repository
 * supplied at construction.
 */
package com.yk.scan.housekeeper.vm

import androidx.lifecycle.MutableLiveData
import com.yk.scan.housekeeper.bean.DGJSupAppListBean
import com.yk.scan.housekeeper.bean.DGJSupAppListRequest
import com.yk.scan.housekeeper.repository.DGJInstallAppRepository
import com.yk.scan.housekeeper.vm.base.DGJBaseViewModel
import java.util.ArrayList

class DGJInstallAppViewModelSup(val installAppRepository: DGJInstallAppRepository): DGJBaseViewModel() {
    /**
     * Built with no initial value, so observers receive nothing until a list is assigned.
     */
    val apps = MutableLiveData<ArrayList<DGJSupAppListBean>>()
    fun getApps(bean: DGJSupAppListRequest) = launchUI {
        }
}
