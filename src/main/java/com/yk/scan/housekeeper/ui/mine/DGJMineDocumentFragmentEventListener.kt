/*
 * Handles a ZMRxUtils click event by running loadInter on the host activity, whose callback opens
 * DGJProtectActivity.
 */
package com.yk.scan.housekeeper.ui.mine

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils
import org.jetbrains.anko.support.v4.startActivity

class DGJMineDocumentFragmentEventListener(private val outer: DGJMineDocumentFragment) : ZMRxUtils.OnEvent {

    override fun onEventClick() {
        outer.requireActivity().loadInter {
            outer.startActivity<DGJProtectActivity>()
        }
    }
}
