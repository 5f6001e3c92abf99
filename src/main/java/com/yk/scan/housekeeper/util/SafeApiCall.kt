package com.yk.scan.housekeeper.util

import com.yk.scan.housekeeper.bean.base.DGJResultData
import java.io.IOException

/** Runs [call]; an exception it throws (a network or parse failure) becomes [DGJResultData.Error]. */
suspend fun <T> safeApiCall(call: suspend () -> DGJResultData<T>): DGJResultData<T> = try {
    call()
} catch (e: Exception) {
    // Every failure is wrapped in an IOException that keeps the message and cause, so callers
    // handle a single error type.
    DGJResultData.Error(IOException(e.message, e))
}
