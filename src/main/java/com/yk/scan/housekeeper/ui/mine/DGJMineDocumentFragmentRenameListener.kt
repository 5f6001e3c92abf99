package com.yk.scan.housekeeper.ui.mine

import android.view.View
import com.yk.scan.housekeeper.ext.loadInter

/**
 * The rename button in selection mode acts on every chosen entry, files and folders alike.
 */
class DGJMineDocumentFragmentRenameListener(val fragment: DGJMineDocumentFragment) : View.OnClickListener  {
    override fun onClick(p0: View) {
        fragment.requireActivity().loadInter {
            // Nothing to rename when the list is empty.
            if (fragment.getDatas() == null || fragment.getDatas().size <= 0) {
                return@loadInter
            }

            // Rename every file that is currently selected
            for (i in 0..fragment.getDatas().size - 1) {
                val dgjFileDaoBean = fragment.getDatas()[i]
                if (dgjFileDaoBean.isChoose) {
                    // Called once per selected entry, with the index into getDatas().
                    fragment.rename(i, "renmae_fifle")

                }
            }
        }

    }
}
