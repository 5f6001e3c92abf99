package com.yk.scan.housekeeper.ui.mine

import android.content.Intent
import com.yk.scan.housekeeper.ui.translate.DGJCameraTranslateActivity

/**
 * Starts the camera translate screen from the fragment's activity.
 */
class DGJMineDocumentFragmentInitView3OnEventClick1(private val owner: DGJMineDocumentFragmentInitView3) :()->Unit{
    override fun invoke() {
        owner.fragment.startActivity(
            Intent(
                owner.fragment.requireActivity(),
                DGJCameraTranslateActivity::class.java
            )
        )
    }
}
