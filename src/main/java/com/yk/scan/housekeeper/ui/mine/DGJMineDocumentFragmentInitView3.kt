package com.yk.scan.housekeeper.ui.mine

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

/**
 * Click on the 票证翻译 entry in the [DGJMineDocumentFragmentInitView3OnEventClick1] form: after
 * loadInter it starts the camera translation screen.
 */
class DGJMineDocumentFragmentInitView3(val fragment: DGJMineDocumentFragment) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        loadInter(fragment.requireActivity(), DGJMineDocumentFragmentInitView3OnEventClick1(this))
    }
}
