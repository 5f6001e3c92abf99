/*
 * Shows recognised text one entry at a time. The page field, starting at 0, picks the entry.
 * render writes the counter and the words and enables the previous and next buttons. turn checks
 * bounds, moves page, re-renders and only then reports 3 or 4. Back and save only report 0 and 1;
 * the dialog stays open. 关闭 dismisses it before telling the button listener.
 */
package com.yk.scan.housekeeper.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.bean.WordsResultBean

/**
 * The recognised text, one page at a time. Its actions go to [OnSelectActionListener]: 0 back, 1 save,
 * 3 previous page, 4 next page; 关闭 closes it and tells [OnSelectButtonListener].
 */
class DGJIdentifyTextDialogDGJ(val mContext: Context, private val texts: List<WordsResultBean>) : DGJCommonDialogDGJ() {
    private var page = 0
    private var buttonListener: OnSelectButtonListener? = null
    private var actionListener: OnSelectActionListener? = null

    interface OnSelectButtonListener {
        fun onCloseSelect()
    }

    interface OnSelectActionListener {
        fun sure(action: Int)
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        buttonListener = listener
    }

    fun setOnSelectActionListener(listener: OnSelectActionListener) {
        actionListener = listener
    }

    override fun getLayoutId(): Int = R.layout.duod_dialog_identify_text

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
            buttonListener?.onCloseSelect()
        }
        view.findViewById<TextView>(R.id.tv_back).setOnClickListener { actionListener?.sure(0) }
        view.findViewById<TextView>(R.id.tv_save).setOnClickListener { actionListener?.sure(1) }
        view.findViewById<TextView>(R.id.tv_previous).setOnClickListener { turn(-1, 3) }
        view.findViewById<TextView>(R.id.tv_next).setOnClickListener { turn(1, 4) }
        render(view)
    }

    private fun turn(step: Int, action: Int) {
        // The move is refused unless the new page is a valid index. For example, with 3 entries on
        // page 2, a step of +1 gives 3, which is outside 0..2, so nothing changes and no action is
        // reported. With an empty list every turn is refused.
        if (page + step !in texts.indices) return
        page += step
        render(requireView())
        actionListener?.sure(action)
    }

    private fun render(view: View) {
        // For an empty list this shows 1/0, getOrNull leaves the words empty, and both buttons end
        // up disabled.
        view.findViewById<TextView>(R.id.tv_page).text = "${page + 1}/${texts.size}"
        view.findViewById<TextView>(R.id.tv_words).text = texts.getOrNull(page)?.words
        view.findViewById<TextView>(R.id.tv_previous).isEnabled = page > 0
        // On the last page next is disabled; with a single entry, both buttons are disabled.
        view.findViewById<TextView>(R.id.tv_next).isEnabled = page < texts.size - 1
    }
}
