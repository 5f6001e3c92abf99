/*
 * Passes the parent request's token and body to sealIdenty and returns the result untyped, for
 * SealIdentyRequest to cast.
 */
package com.yk.scan.housekeeper.vm

internal class SealIdentyResult(
    private val parent: SealIdentyRequest
) {
    suspend fun run(): Any? {
        return parent.viewModel.cameraRepository.sealIdenty(
            parent.accessToken,
            parent.body
        )
    }
}
