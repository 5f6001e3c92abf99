/*
 * Handles taps on child views inside rows of the document fragment's list, keeping all of its
 * state on the fragment passed in. A tap on the fold-more icon makes the fragment's shared
 * more-fold dialog once and reuses it. Each tap wires a fresh menu listener for the tapped
 * position, shows the dialog and then loads that row's content into it. A tap on the select icon
 * updates the row through the adapter and counts chosen non-folder rows. That count switches the
 * fragment's toolbars between browse mode and selection mode.
 */
package com.yk.scan.housekeeper.ui.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dialog.DGJMoreFoldDialogDGJ

class DGJMineDocumentFragmentItemChildClickListener(val fragment: DGJMineDocumentFragment): OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_fold_more) {
            // The dialog is cached on the fragment and reused for later rows, so the constructor
            // only ever receives the first tapped row's title and files.
            if (fragment.moreFoldDialog == null) {
                fragment.moreFoldDialog = DGJMoreFoldDialogDGJ(
                    fragment.requireActivity(),
                    fragment.getDatas()[position].title,
                    fragment.getDatas()[position].fileDaoBeans
                )
            }
            // The listener is replaced on every tap so that menu actions act on the current
            // position and adapter.
            fragment.moreFoldDialog!!.setOnSelectSaveListener(
                DGJMineDocumentFragmentFolderMenuListener(this, position, adapter)
            )

            fragment.moreFoldDialog!!.showNow(
                fragment.childFragmentManager,
                "moreFoldDialog"
            )

            // Content is set on every tap, after showNow, so a reused dialog shows this row and
            // not the row it was first built with.
            fragment.moreFoldDialog!!.setContent(
                fragment.getDatas()[position].title,
                fragment.getDatas()[position].fileDaoBeans
            )
        }

        if (view.id == R.id.iv_select) {
            // The count below reads isChoose only after the adapter update for this row has run.
            fragment.mAdapter.updateItems(position)
            var size = 0
            // Folders are not counted. For example, two chosen files plus one chosen folder give
            // size 2, which hides rename, while one chosen file plus any number of folders gives 1
            // and keeps rename visible.
            for (i in 0 until fragment.getDatas().size) {
                if (fragment.getDatas()[i].isChoose && !fragment.getDatas()[i].isFolder) {
                    ++size
                }
            }
            if (size >= 2) {
                // view!! throws if the fragment's view has been destroyed when the tap arrives.
                val tvRenameSetVisible: TextView = fragment.view!!.findViewById(R.id.tv_rename)
                tvRenameSetVisible.setVisibility(View.GONE)
            } else {
                val tvRenameSetVisible: TextView = fragment.view!!.findViewById(R.id.tv_rename)
                tvRenameSetVisible.setVisibility(View.VISIBLE)
            }
            // With nothing chosen the screen returns to browse mode: the top bar and home
            // functions are shown, and the bottom actions and file toolbar are hidden. Search is
            // hidden in both branches.
            if (size == 0) {
                val lyButtomActionSetGone: LinearLayout = fragment.view!!.findViewById(R.id.ly_buttom_action)
                lyButtomActionSetGone.setVisibility(View.GONE)
                val lyTopSetVisible: LinearLayout = fragment.view!!.findViewById(R.id.ly_top)
                lyTopSetVisible.setVisibility(View.VISIBLE)
                val lySearchSetGone: LinearLayout = fragment.view!!.findViewById(R.id.ly_search)
                lySearchSetGone.setVisibility(View.GONE)

                //操作文件按钮设置为隐藏
                val lyTopFileSetGone: LinearLayout = fragment.view!!.findViewById(R.id.ly_top_file)
                lyTopFileSetGone.setVisibility(View.GONE)
                val homeFunctionAllSetVisible: ConstraintLayout =
                    fragment.view!!.findViewById(R.id.home_function_all)
                homeFunctionAllSetVisible.setVisibility(View.VISIBLE)
            } else {
                // With at least one file chosen, selection mode shows the bottom actions and file
                // toolbar and hides the top bar and home functions.
                val lyButtomActionSetVisible: LinearLayout =
                    fragment.view!!.findViewById(R.id.ly_buttom_action)
                lyButtomActionSetVisible.setVisibility(View.VISIBLE)
                val lyTopSetVisible: LinearLayout = fragment.view!!.findViewById(R.id.ly_top)
                lyTopSetVisible.setVisibility(View.GONE)
                val lySearchSetGone: LinearLayout = fragment.view!!.findViewById(R.id.ly_search)
                lySearchSetGone.setVisibility(View.GONE)

                //操作文件按钮设置为显示
                val lyTopFileSetVisible: LinearLayout = fragment.view!!.findViewById(R.id.ly_top_file)
                lyTopFileSetVisible.setVisibility(View.VISIBLE)
                val homeFunctionAllSetGone: ConstraintLayout =
                    fragment.view!!.findViewById(R.id.home_function_all)
                homeFunctionAllSetGone.setVisibility(View.GONE)
            }
        }
    }
}
