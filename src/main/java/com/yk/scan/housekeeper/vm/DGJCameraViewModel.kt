/*
 * Backs the camera screen with LiveData fields that the UI observes, each filled from a coroutine
 * started by launchUI. Card types and the top function labels are built locally and published at
 * once. Recognition calls hand the access token and request body to request objects constructed
 * with this view model and start them with run(). File operations go through cameraRepository and
 * report their outcome as a string key on status. Insert, delete, update and rename first replace
 * status with a fresh MutableLiveData (insert also replaces id), so observers must read those
 * fields again after each such call.
 */
package com.yk.scan.housekeeper.vm

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import com.yk.scan.housekeeper.bean.BusinessLicenseResponse
import com.yk.scan.housekeeper.bean.DGJCardTypeBean
import com.yk.scan.housekeeper.bean.DGJStretchRestoreResponse
import com.yk.scan.housekeeper.bean.LandMarkReponse
import com.yk.scan.housekeeper.bean.RedWineResponse
import com.yk.scan.housekeeper.bean.SealIdentyResponse
import com.yk.scan.housekeeper.bean.TranslationResponse
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.repository.CameraRepositor
import com.yk.scan.housekeeper.vm.base.DGJBaseViewModel

import okhttp3.MultipartBody
import okhttp3.RequestBody
import u31fbu31f9u31fbu31f8u31f8u31f9u31fbu31f9u31fb.u31f8u31fau31fau31f8

import java.util.HashMap

/**
 * Takes its repository through the constructor and exposes it as a public property; the request
 * and task objects below receive the view model itself.
 */
class DGJCameraViewModel(val cameraRepository: CameraRepositor) : DGJBaseViewModel() {
    /**
     * 功能数据列表
     */
    var functions = MutableLiveData<List<String>>()

    /**
     * 文件列表
     */
    var fileList = MutableLiveData<MutableList<FileDaoBean>>()

    /**
     * 卡证类型
     */
    var cardTypes: MutableLiveData<List<DGJCardTypeBean>> = MutableLiveData()

    /**
     * 文件操作状态
     */
    var status = MutableLiveData<String>()

    /**
     * 文件ID
     */
    var id = MutableLiveData<Long>()

    /**
     * 文件数据
     */
    var fileBean = MutableLiveData<FileDaoBean>()

    /**
     * 伸展矫正数据
     */
    val stretchRestoreData: MutableLiveData<DGJStretchRestoreResponse> = MutableLiveData()

    /**
     * 印章识别
     */
    val sealIdentyData: MutableLiveData<SealIdentyResponse> = MutableLiveData()

    /**
     * 地标识别
     */
    val landmarkData: MutableLiveData<LandMarkReponse> = MutableLiveData()

    /**
     * 翻译
     */
    val translation: MutableLiveData<TranslationResponse> = MutableLiveData()

    /**
     * 翻译异常
     */
    var translationError = MutableLiveData<Boolean>()

    /**
     * 营业执照识别
     */
    val businessLicenseData: MutableLiveData<BusinessLicenseResponse> = MutableLiveData()

    /**
     * 红酒识别
     */
    val redWineData: MutableLiveData<RedWineResponse> = MutableLiveData()

    /**
     * 获取卡证类型
     */
    @SuppressLint("SuspiciousIndentation")
    fun getCardType() = launchUI {
        // Builds nine card types in a fixed display order; only the first entry is created with
        // true as its second argument.
        val type = mutableListOf<DGJCardTypeBean>()
        type.add(DGJCardTypeBean("银行卡", true))
        type.add(DGJCardTypeBean("身份证", false))
        type.add(DGJCardTypeBean("户口本", false))
        type.add(DGJCardTypeBean("户口本(双拼)", false))
        type.add(DGJCardTypeBean("护照", false))
        type.add(DGJCardTypeBean("驾驶证", false))
        type.add(DGJCardTypeBean("行驶证", false))
        type.add(DGJCardTypeBean("卡证", false))
        type.add(DGJCardTypeBean("卡证(双拼)", false))

        // Each call publishes a new list with the same nine entries.
        cardTypes.value = type
    }

    /**
     * 顶部功能的数据：0：文档识别，2：拍图识字
     */
    fun getFunctionData(isAgain: Int, contentType: Int) = launchUI {
        // With isAgain == 0 all three slots are published; otherwise one slot is chosen by
        // contentType. For example, isAgain = 1 and contentType = 2 gives ["拍图识字"], while a
        // contentType outside 0..2 publishes an empty list.
        val functionData = mutableListOf<String>()
        if (isAgain != 0) {
            if (contentType == 0) {
                functionData.add("文档识别")
            } else if (contentType == 1) {
                functionData.add("")
            } else if (contentType == 2) {
                functionData.add("拍图识字")
            }
        } else {
            functionData.add("文档识别")
            // Index 1 holds an empty string, like the contentType == 1 branch, so positions in the
            // full list match contentType values 0, 1 and 2.
            functionData.add("")
            functionData.add("拍图识字")
        }
        functions.value = functionData
    }

    /**
     * 红酒识别
     */
    fun redWine(accessToken: String, body: HashMap<String, String>) = launchUI {
        // Each call replaces the previous result; only a successful result is published.
        RedWineRequest(this@DGJCameraViewModel, accessToken, body).run()
    }

    /**
     * 地标识别
     */
    fun landmark(accessToken: String, body: HashMap<String, String>) = launchUI {
        // Because generic types are invariant, the cast map's type does not match this method, so
        // the call resolves to a different landmark function rather than recursing. The cast
        // itself succeeds at runtime because of type erasure.
        landmark(accessToken, body as HashMap<String, Any>)
    }

    /**
     * 印章识别
     */
    fun sealIdenty(accessToken: String, body: HashMap<String, String>) =
        launchUI {
            // Seal, stretch and business-licence requests follow one pattern: build the request
            // with this view model, the token and the map, then run it inside the coroutine.
            SealIdentyRequest(this@DGJCameraViewModel, accessToken, body).run()
        }

    /**
     * 伸展矫正
     */
    fun stretchRestore(accessToken: String, body: HashMap<String, String>) =
        launchUI {
            StretchRestoreRequest(this@DGJCameraViewModel, accessToken, body).run()
        }

    /**
     * 营业执照识别
     */
    fun businessLicense(accessToken: String, body: HashMap<String, String>) =
        launchUI {
            BusinessLicenseRequest(this@DGJCameraViewModel, accessToken, body).run()
        }

    /**
     * Unlike the other recognition calls, this one takes prebuilt RequestBody parts and an image
     * part instead of a String map.
     */
    fun getTranslation(
        accessToken: String,
        requestBody: HashMap<String, RequestBody>,
        requestImgPart: MultipartBody.Part
    ) =
        launchUI {
            // The image part is sent alongside the text parts in requestBody as one multipart
            // request.
            TranslationTask(this@DGJCameraViewModel, accessToken, requestBody as HashMap<String, Any>,
                u31f8u31fau31fau31f8.u31f8u31fau31fau31f8u31f9u31f9u31fbu31f9u31fbu31f8(requestImgPart)).run()
        }

    /**
     * 新增文件
     */
    fun insertFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        // status (or id, for the keys InsertFileTask routes there) is set only after the
        // repository call returns, so observers see it only on success. Each call starts a fresh
        // status and id, so an observer added after the call sees only this operation.
        status = MutableLiveData()
        // id is replaced as well because InsertFileTask may post its result there instead of on
        // status.
        id = MutableLiveData()
        try {
            // insertFileBlock suspends inside the try, so exceptions thrown during the repository
            // work are caught below.
            insertFileBlock(keyEvent, photoDaoBean)
        } catch (e: Exception) {
            // Failures post a fixed error key, so a caller's keyEvent must differ from
            // "insert_error", "delete_error", "update_error" and the query keys to stay
            // distinguishable on the status field.
            status.value = "insert_error"
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        try {
            cameraRepository.deleteFile(photoDaoBean)
            // keyEvent is posted only if deleteFile returns without throwing.
            status.value = keyEvent
        } catch (e: Exception) {
            status.value = "delete_error"
        }
    }

    /**
     * 更新文件
     */
    fun updateFile(photoDaoBean: FileDaoBean, keyEvent: String) =
        launchUI {
            status = MutableLiveData()
            try {
                cameraRepository.updateFile(photoDaoBean)
                // As with delete, success is reported only after the repository update completes.
                status.value = keyEvent
            } catch (e: Exception) {
                status.value = "update_error"
            }
        }

    /**
     * 根据id获取文件
     */
    fun queryFile(fileId: Int) = launchUI {
        // status is not replaced here, so results land on whatever status instance the last
        // insert, delete, update or rename created.
        try {
            fileBean.value = cameraRepository.queryFile(fileId)
            // fileBean is set before "query" is posted, so an observer reacting to "query" can
            // already read the file.
            status.value = "query"
        } catch (e: Exception) {
            status.value = "query_error"
        }

    }

    /**
     * 获取所有文件
     */
    fun queryFileList(keyword: String? = null) = launchUI {
        try {
            // Loading runs inside the try, so any exception it throws becomes query_list_error.
            loadFileList()
        } catch (e: Exception) {
            // The failure is posted on the current status field.
            status.value = "query_list_error"
        }
    }

    /**
     * Runs an InsertFileTask inline in the caller's coroutine; only insertFile wraps it with error
     * handling, so direct callers must catch failures themselves.
     */
    suspend fun insertFileBlock(keyEvent: String, photoDaoBean: FileDaoBean) =
        InsertFileTask(this, keyEvent, photoDaoBean).run()

    /**
     * Returns queryFileResult(id) directly and changes neither fileBean nor status.
     */
    suspend fun loadFile(id: Int) = queryFileResult(id)

    /**
     * 按id修改文件名称；完成后 status 发出 keyEvent
     */
    fun updateFileName(keyEvent: String, name: String, id: Int) = launchUI {
        status = MutableLiveData()
        // If no file matches id, nothing is updated, but keyEvent is still posted below.
        cameraRepository.queryFile(id)?.let {
            // The title is changed on the fetched object, so the whole record is written back with
            // only the name changed.
            it.title = name
            cameraRepository.updateFile(it)
        }
        status.value = keyEvent
    }
}
