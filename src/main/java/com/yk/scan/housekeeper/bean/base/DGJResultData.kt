package com.yk.scan.housekeeper.bean.base

/** The outcome of a remote call: its data, a failure, or the service's error message. */
abstract class DGJResultData<out T> {
    /**
     * Error carries a thrown exception. ErrorMessage carries the message the service returned,
     * which may be null.
     */
    data class Success<out T>(val data: T) : DGJResultData<T>()
    data class Error(val exception: Exception) : DGJResultData<Nothing>()
    data class ErrorMessage(val message: String?) : DGJResultData<Nothing>()
}
