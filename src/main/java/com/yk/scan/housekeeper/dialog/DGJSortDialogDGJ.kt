package com.yk.scan.housekeeper.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yk.scan.housekeeper.R

/**
 * Sort choices of the document list: creation time, name and size, each both ways. A tap marks the
 * choice, hands its view id to [OnSelectSaveListener] and closes the dialog.
 */
class DGJSortDialogDGJ(val mContext: Context) : DGJCommonDialogDGJ() {
    /**
     * The listener receives one of these view ids, not a position; mark highlights exactly one of
     * them.
     */
    private val options = intArrayOf(
        R.id.tv_creat_time_up, R.id.tv_creat_time_down, R.id.tv_name_up,
        R.id.tv_name_down, R.id.tv_updata_time_up, R.id.tv_updata_time_down
    )
    private var selected = R.id.tv_creat_time_up
    private var listener: OnSelectSaveListener? = null

    interface OnSelectSaveListener {
        fun save(select: Int)
    }

    init {
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun getLayoutId(): Int = R.layout.duod_dialog_sort

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        for (id in options) {
            view.findViewById<TextView>(id).setOnClickListener {
                // The choice is stored and marked before the listener runs, and the dialog closes
                // last.
                selected = id
                mark()
                listener?.save(id)
                dismiss()
            }
        }
        // Shows the choice from setDefault or an earlier tap whenever the view is built.
        mark()
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener) {
        this.listener = listener
    }

    /** With [isDefault] (the list was just refreshed back to its default order) the first choice is marked. */
    fun setDefault(isDefault: Boolean) {
        if (isDefault) selected = R.id.tv_creat_time_up
        // Before the view exists only the choice changes, and viewCreated marks it.
        // setDefault(false) keeps the current choice.
        if (view != null) mark()
    }

    private fun mark() {
        for (id in options) requireView().findViewById<TextView>(id).isSelected = id == selected
    }
}
