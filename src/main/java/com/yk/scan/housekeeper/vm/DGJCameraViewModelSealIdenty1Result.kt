package com.yk.scan.housekeeper.vm

internal class DGJCameraViewModelSealIdenty1Result(
    private val parent: DGJCameraViewModelSealIdenty1
) {
    /**
     * Returns the raw repository result; the caller casts it to DGJResultData.
     */
    suspend fun invokeSuspend(): Any? {
        return parent.viewModel.cameraRepository.sealIdenty(
            parent.accessToken,
            parent.body
        )
    }
}
