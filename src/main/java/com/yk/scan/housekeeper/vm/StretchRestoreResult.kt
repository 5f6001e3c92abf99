/*
 * Passes the parent request's token and body to the repository's stretchRestore and returns its
 * result as Any?.
 */
package com.yk.scan.housekeeper.vm

internal class StretchRestoreResult(
    private val parent: StretchRestoreRequest
) {
    suspend fun run(): Any? {
        return parent.viewModel.cameraRepository.stretchRestore(
            parent.accessToken,
            parent.body
        )
    }
}
