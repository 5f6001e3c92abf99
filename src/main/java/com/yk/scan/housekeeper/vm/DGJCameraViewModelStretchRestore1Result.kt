package com.yk.scan.housekeeper.vm

internal class DGJCameraViewModelStretchRestore1Result(
    private val parent: DGJCameraViewModelStretchRestore1
) {
    /**
     * Returns the repository result untyped. The accessToken and body come unchanged from the
     * parent.
     */
    suspend fun invokeSuspend(): Any? {
        return parent.viewModel.cameraRepository.stretchRestore(
            parent.accessToken,
            parent.body
        )
    }
}
