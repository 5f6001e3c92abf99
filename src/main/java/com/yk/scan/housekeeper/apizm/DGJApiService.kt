/*
 * Declares the Retrofit contract that DGJRetrofitClient.getService turns into a working service;
 * each member is a suspend function, so callers run it inside a coroutine and get the decoded body
 * or a thrown exception. The five recognition endpoints post form fields and decode straight into
 * their own result beans. The translation call sends multipart parts and, like the three app
 * endpoints, returns the DGJApiResponse envelope. Paths are relative and are resolved against the
 * client's base URL, which Retrofit requires to end with a slash. JSON in both directions goes
 * through the Gson converter.
 */
package com.yk.scan.housekeeper.apizm

import com.yk.scan.housekeeper.bean.BusinessLicenseResponse
import com.yk.scan.housekeeper.bean.DGJStretchRestoreResponse
import com.yk.scan.housekeeper.bean.DGJSupFeedbackBean
import com.yk.scan.housekeeper.bean.DGJSupUpdateBean
import com.yk.scan.housekeeper.bean.DGJSupUpdateRequest
import com.yk.scan.housekeeper.bean.LandMarkReponse
import com.yk.scan.housekeeper.bean.RedWineResponse
import com.yk.scan.housekeeper.bean.SealIdentyResponse
import com.yk.scan.housekeeper.bean.TranslationResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/** The answer envelope of the app's own server (code 200) and of the translation service (code 0). */
class DGJApiResponse<T>(val code: Int, val message: String?, val data: T)

/** One agreement link of the config server. */
class DGJAgreementItem(val protocolType: Int?, val protocolUrl: String?)

/** Every remote call; the recognition calls take the OCR access token and the form map (`image`: Base64). */
interface DGJApiService {
    /**
     * Each map entry is sent as one url-encoded form field, while the token is appended to the URL
     * as the access_token query parameter.
     */
    @FormUrlEncoded
    @POST("ocr/business_license")
    suspend fun businessLicense(@Query("access_token") accessToken: String, @FieldMap map: HashMap<String, String>): BusinessLicenseResponse

    @FormUrlEncoded
    @POST("ocr/landmark")
    suspend fun landmark(@Query("access_token") accessToken: String, @FieldMap map: HashMap<String, String>): LandMarkReponse

    @FormUrlEncoded
    @POST("ocr/stretch_restore")
    suspend fun stretchRestore(@Query("access_token") accessToken: String, @FieldMap map: HashMap<String, String>): DGJStretchRestoreResponse

    @FormUrlEncoded
    @POST("ocr/red_wine")
    suspend fun redWine(@Query("access_token") accessToken: String, @FieldMap map: HashMap<String, String>): RedWineResponse

    @FormUrlEncoded
    @POST("ocr/seal")
    suspend fun sealIdenty(@Query("access_token") accessToken: String, @FieldMap map: HashMap<String, String>): SealIdentyResponse

    /**
     * Each PartMap entry becomes a part named by its key; the unnamed Part must be a
     * MultipartBody.Part, which carries its own name and file body.
     */
    @Multipart
    @POST("translation")
    suspend fun getTranslation(
        @Query("access_token") accessToken: String,
        @PartMap map: HashMap<String, RequestBody>,
        @Part body: MultipartBody.Part
    ): DGJApiResponse<TranslationResponse>

    /**
     * The Gson converter writes the request bean as the JSON body.
     */
    @POST("app/feedback")
    suspend fun getFeedResult(@Body sup: DGJSupFeedbackBean): DGJApiResponse<String>

    @POST("app/update")
    suspend fun getUpdate(@Body sup: DGJSupUpdateRequest): DGJApiResponse<DGJSupUpdateBean>

    /**
     * Takes no parameters; the list inside the envelope holds one item per agreement link.
     */
    @GET("app/agreement")
    suspend fun getAgreementConfig(): DGJApiResponse<List<DGJAgreementItem>>
}
