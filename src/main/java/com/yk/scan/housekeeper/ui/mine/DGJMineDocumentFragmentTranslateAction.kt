/*
 * A function object that, when invoked, starts DGJCameraTranslateActivity from the owner's
 * fragment, with that fragment's activity as the Intent context.
 */
package com.yk.scan.housekeeper.ui.mine

import android.content.Intent
import com.yk.scan.housekeeper.ui.translate.DGJCameraTranslateActivity

class DGJMineDocumentFragmentTranslateAction(private val owner: DGJMineDocumentFragmentTranslateListener) :()->Unit{
    override fun invoke() {
        owner.fragment.startActivity(
            Intent(
                owner.fragment.requireActivity(),
                DGJCameraTranslateActivity::class.java
            )
        )
    }
}
