/*
 * Carries out a confirmed delete of the chosen items in the list shown by the fragment reached
 * through outer.outer. It walks that list from the end, skips folders, and removes each chosen
 * file at whichever of three nesting levels is open. Top-level files are deleted through the view
 * model. Nested files are dropped from their child list, and the parent record is re-saved with
 * its children serialized back to JSON. Status strings then drive an observer that refreshes the
 * list and resets the toolbars.
 */
package com.yk.scan.housekeeper.ui.mine

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ

class DGJMineDocumentFragmentConfirmListener(private val outer: DGJMineDocumentFragmentDeleteClick) :
    DGJCommonTipDialogDGJ.OnClickListen {
    override fun onClickConfirm() {
        // A null or empty list makes the confirm do nothing.
        if (outer.outer.getDatas() != null && outer.outer.getDatas().size > 0) {
            // Iterating from the highest index down keeps lower indices valid after a removal;
            // with items 0 and 2 chosen in a three-item list, removing 2 first leaves item 0 still
            // at index 0.
            for (i in outer.outer.getDatas().size - 1 downTo 0) {
                if (outer.outer.getDatas()[i].isChoose) {
                    if (!outer.outer.getDatas()[i].isFolder) {
                        // The size is read before this item is removed, so the progress dialog
                        // opens only when the chosen item sits at the list's current last index.
                        if (i == outer.outer.getDatas().size - 1) {

                            outer.outer.showProgressDialog()
                        }
                        if (outer.outer.level == 0) {
                            // This status tag is one of the two strings the observer below waits
                            // for.
                            outer.outer.mViewModel.deleteFile(
                                outer.outer.datas[i],
                                "complate_deleta_fifle"
                            )
                            outer.outer.datas.remove(outer.outer.datas[i])
                        } else if (outer.outer.level == 1) {
                            val gson = Gson()
                            // Index i comes from getDatas(), which is childDatas at level 1.
                            outer.outer.childDatas.remove(outer.outer.childDatas[i])
                            // The parent record at position stores its children as JSON, so the
                            // whole remaining child list is re-serialized and saved through
                            // updateFile.
                            outer.outer.datas[outer.outer.position].fileDaoBeans =
                                gson.toJson(outer.outer.childDatas)
                            outer.outer.mViewModel.updateFile(
                                outer.outer.datas[outer.outer.position],
                                "complate_udapte_fifle"
                            )
                        } else if (outer.outer.level == 2) {
                            val gson = Gson()
                            outer.outer.childTwoDatas.remove(outer.outer.childTwoDatas[i])
                            // The middle record is rewritten first, so that serializing childDatas
                            // next carries the shortened grandchild list up into the top-level
                            // record at position.
                            outer.outer.childDatas[outer.outer.childPosition].fileDaoBeans =
                                gson.toJson(outer.outer.childTwoDatas)
                            outer.outer.datas[outer.outer.position].fileDaoBeans =
                                gson.toJson(outer.outer.childDatas)
                            outer.outer.mViewModel.updateFile(
                                outer.outer.datas[outer.outer.position],
                                "complate_udapte_fifle"
                            )
                        }
                        // A new observer is added for every deleted item, on that operation's own
                        // status; each one refreshes the list and resets the toolbars to normal
                        // mode once either completion status arrives.
                        outer.outer.mViewModel.status.observe(outer.outer, object : Observer<String?> {
                            override fun onChanged(status: String?) {
                                // Null, empty or any other status strings leave the screen
                                // unchanged.
                                if (!status.isNullOrEmpty()) {
                                    if (status.equals("complate_deleta_fifle") || status.equals("complate_udapte_fifle")) {
                                        outer.outer.mAdapter.notifyDataSetChanged()
                                        outer.outer.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility =
                                            View.VISIBLE
                                        outer.outer.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                                            View.GONE
                                        outer.outer.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility =
                                            View.GONE
                                        outer.outer.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                                            View.GONE
                                        outer.outer.view!!.findViewById<ConstraintLayout>(R.id.home_function_all).visibility =
                                            View.VISIBLE
                                        outer.outer.progressDialog?.dismiss()
                                    }
                                }
                            }
                        })
                    }

                }
            }

        }

    }
}
