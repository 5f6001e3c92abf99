/*
 * Fetches recognition, feedback, update and translation results from a remote service and returns
 * each outcome as a DGJResultData. Every method builds a fresh service from DGJRetrofitClient(1)
 * and the class keeps no shared state, so the methods can be called in any order. The recognition
 * methods pass the url and field map through unchanged. The feedback, update and translation
 * methods check the response code themselves before choosing Success or an error variant.
 */
package com.yk.scan.housekeeper.repository.datasource

import com.yk.scan.housekeeper.apizm.DGJApiService
import com.yk.scan.housekeeper.apizm.DGJRetrofitClient
import com.yk.scan.housekeeper.bean.BusinessLicenseResponse
import com.yk.scan.housekeeper.bean.DGJStretchRestoreResponse
import com.yk.scan.housekeeper.bean.DGJSupFeedbackBean
import com.yk.scan.housekeeper.bean.DGJSupUpdateBean
import com.yk.scan.housekeeper.bean.DGJSupUpdateRequest
import com.yk.scan.housekeeper.bean.LandMarkReponse
import com.yk.scan.housekeeper.bean.RedWineResponse
import com.yk.scan.housekeeper.bean.SealIdentyResponse
import com.yk.scan.housekeeper.bean.TranslationResponse
import com.yk.scan.housekeeper.bean.base.DGJResultData
import com.yk.scan.housekeeper.util.ZMObjectUtils
import com.yk.scan.housekeeper.util.safeApiCall
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.IOException

class DGJRemoteDataSource {
    suspend fun businessLicense(
        url: String,
        map: HashMap<String, String>
    ): DGJResultData<BusinessLicenseResponse> {
        // These recognition calls are wrapped in safeApiCall, so a network or parsing failure comes
        // back as Error, and Success is returned whenever the call completes.
        val apiService: DGJApiService = DGJRetrofitClient(1).getService()
        return safeApiCall { DGJResultData.Success(apiService.businessLicense(url, map)) }
    }

    /**
     * Same shape as businessLicense: only the service method and the response type differ, and the
     * url and map are passed through untouched.
     */
    suspend fun landmark(url: String, map: HashMap<String, String>): DGJResultData<LandMarkReponse> {
        val apiService: DGJApiService = DGJRetrofitClient(1).getService()
        return safeApiCall { DGJResultData.Success(apiService.landmark(url, map)) }
    }

    suspend fun stretchRestore(
        url: String,
        map: HashMap<String, String>
    ): DGJResultData<DGJStretchRestoreResponse> {
        val apiService: DGJApiService = DGJRetrofitClient(1).getService()
        return safeApiCall { DGJResultData.Success(apiService.stretchRestore(url, map)) }
    }

    suspend fun redWine(url: String, map: HashMap<String, String>): DGJResultData<RedWineResponse> {
        val apiService: DGJApiService = DGJRetrofitClient(1).getService()
        return safeApiCall { DGJResultData.Success(apiService.redWine(url, map)) }
    }

    suspend fun sealIdenty(
        url: String,
        map: HashMap<String, String>
    ): DGJResultData<SealIdentyResponse> {
        val apiService: DGJApiService = DGJRetrofitClient(1).getService()
        return safeApiCall { DGJResultData.Success(apiService.sealIdenty(url, map)) }
    }

    /**
     * requestFeedback returns server failure codes as an Error value, and whatever it throws is
     * left to safeApiCall; calling requestFeedback directly skips that wrapping.
     */
    suspend fun feedback(sup: DGJSupFeedbackBean): DGJResultData<String> = safeApiCall { requestFeedback(sup) }

    suspend fun requestFeedback(sup: DGJSupFeedbackBean): DGJResultData<String> {
        val apiService = DGJRetrofitClient(1).getService()
        val feedResult = apiService.getFeedResult(sup)
        // Only code 200 counts as success; any other code yields an Error whose IOException text
        // is the fixed prefix followed directly by the server message.
        return if (feedResult.code == 200) {
            DGJResultData.Success(feedResult.data)
        } else {
            DGJResultData.Error(IOException("Failed to get feedback${feedResult.message}"))
        }
    }

    /**
     * Same pattern as feedback: updateStatus throws on transport failure and relies on safeApiCall
     * to turn that into a result.
     */
    suspend fun getUpdateStatus(sup: DGJSupUpdateRequest): DGJResultData<DGJSupUpdateBean> = safeApiCall { updateStatus(sup) }

    suspend fun updateStatus(sup: DGJSupUpdateRequest): DGJResultData<DGJSupUpdateBean> {
        val apiService = DGJRetrofitClient(1).getService()
        val updateResult = apiService.getUpdate(sup)
        // Mirrors requestFeedback: code 200 returns Success with the response data, and any other
        // code returns an Error carrying the server message.
        return if (updateResult.code == 200) {
            DGJResultData.Success(updateResult.data)
        } else {
            DGJResultData.Error(IOException("Failed to ${updateResult.message}"))
        }
    }

    suspend fun getTranslation(
        url: String,
        map: HashMap<String, RequestBody>,
        body: MultipartBody.Part
    ): DGJResultData<TranslationResponse> {
        // Unlike the other calls, this one is not wrapped in safeApiCall, so anything
        // getTranslation throws reaches the caller instead of becoming a result.
        val apiService: DGJApiService = DGJRetrofitClient(1).getService()
        val translationResult = apiService.getTranslation(url, map, body)
        // this endpoint reports success with code 0
        return if (translationResult.code == 0) {
            // A code-0 response whose data ZMObjectUtils.isEmpty reports as empty is still treated
            // as a failure, and it is reported as ErrorMessage with fixed text rather than as
            // Error.
            if (!ZMObjectUtils.isEmpty(translationResult.data)) {
                DGJResultData.Success(translationResult.data)
            } else {
                DGJResultData.ErrorMessage("failed to translation")
            }
        } else {
            // Non-zero codes pass the server's message through as ErrorMessage, so callers of this
            // method see ErrorMessage and Success here, never Error.
            DGJResultData.ErrorMessage(translationResult.message)
        }
    }
}
