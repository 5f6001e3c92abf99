package com.yk.scan.housekeeper.apizm

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit service; the base URL is the one setting [BASE_URL] (a system property). */
class DGJRetrofitClient(val type: Int) {
    /**
     * A new Retrofit is built on every call. The property must be set and must end in "/", or
     * baseUrl throws.
     */
    fun getService(): DGJApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DGJApiService::class.java)

    companion object {
        const val BASE_URL = "dgj.base.url"
    }
}
