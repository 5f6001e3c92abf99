package com.yk.scan.housekeeper.ui.mine

import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dialog.DGJSortDialogDGJ
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

/**
 * Sort button handler. It reuses one sort dialog held by the fragment.
 */
class DGJMineDocumentFragmentSortListener(private val fragment: DGJMineDocumentFragment) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        loadInter(fragment.requireActivity()) {
            if (fragment.sortDialog == null) {
                // The dialog is created once and kept on the fragment for later sort clicks.
                fragment.sortDialog = DGJSortDialogDGJ(fragment.requireActivity())
            }
            // The listener is set again on every click, so only the latest one handles the
            // selection.
            fragment.sortDialog!!.setOnSelectSaveListener(object : DGJSortDialogDGJ.OnSelectSaveListener {
                override fun save(select: Int) {
                    // Each option maps to a sortType from 0 to 5 and an inversion flag. The "up"
                    // choices for creation time and name invert, but for size it is "down" that
                    // inverts. An unmatched id leaves the sort untouched.
                    when (select) {
                        R.id.tv_creat_time_up -> {
                            fragment.sortType = 0
                            fragment.isInvertSort = true
                            // The list is re-sorted as soon as an option is picked, with no
                            // separate apply step.
                            fragment.sortData()
                        }

                        R.id.tv_creat_time_down -> {
                            fragment.sortType = 1
                            fragment.isInvertSort = false
                            fragment.sortData()
                        }

                        R.id.tv_name_up -> {
                            fragment.sortType = 2
                            fragment.isInvertSort = true
                            fragment.sortData()
                        }

                        R.id.tv_name_down -> {
                            fragment.sortType = 3
                            fragment.isInvertSort = false
                            fragment.sortData()
                        }
                        // In the update-time pair, up keeps the order and down inverts it, the
                        // opposite of the creation-time and name pairs.
                        R.id.tv_updata_time_up -> {
                            fragment.sortType = 4
                            fragment.isInvertSort = false
                            fragment.sortData()
                        }
                        R.id.tv_updata_time_down -> {
                            fragment.sortType = 5
                            fragment.isInvertSort = true
                            fragment.sortData()
                        }
                    }

                }

            })
            // setDefault runs after showNow, so the dialog is already added when its default is
            // applied.
            fragment.sortDialog!!.showNow(fragment.childFragmentManager, "sortDialog")
            fragment.sortDialog!!.setDefault(fragment.isRefresh)
            // isRefresh is consumed here and applies to the first showing after it was set.
            fragment.isRefresh = false

        }
    }
}
