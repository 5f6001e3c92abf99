package com.yk.scan.housekeeper.ui.mine

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

/**
 * Click on the 票证翻译 entry in the [DGJMineDocumentFragmentTranslateAction] form: after
 * loadInter it starts the camera translation screen.
 */
class DGJMineDocumentFragmentTranslateListener(val fragment: DGJMineDocumentFragment) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        // The action is handed to loadInter and starts the screen only when loadInter invokes it.
        loadInter(fragment.requireActivity(), DGJMineDocumentFragmentTranslateAction(this))
    }
}
