/*
 * Keeps the last count and total in fields, so updateProgress can be called before the view
 * exists. render, run from viewCreated and from each later update, writes those fields into the
 * label and the bar.
 */
package com.yk.scan.housekeeper.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.yk.scan.housekeeper.R

/**
 * Progress dialog: type 0 counts pages done ([updateProgress]), type 1 only shows that work is running.
 */
class DGJProgressDialogDGJ(val mContext: Context, val type: Int = 0) : DGJCommonDialogDGJ() {
    private val text = if (type == 1) "处理中..." else "正在处理中..."
    private var progress = 0
    private var max = 0

    init {
        // Not cancelable, so back presses and outside taps leave the dialog up until the caller
        // dismisses it.
        isCancelable = false
    }

    override fun getLayoutId(): Int = R.layout.duod_dialog_progress

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ProgressBar>(R.id.pb_progress).visibility = if (type == 1) View.GONE else View.VISIBLE
        render()
    }

    fun updateProgress(progress: Int, max: Int) {
        this.progress = progress
        this.max = max
        // view?.let guards render's requireView, which would throw before viewCreated or after the
        // view is gone; the stored values are drawn once the view is created.
        view?.let { render() }
    }

    private fun render() {
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_progress).text = if (max > 0) "$text $progress/$max" else text
        view.findViewById<ProgressBar>(R.id.pb_progress).apply {
            // The bar's max is never below 1, so the bar keeps a valid range when max is 0 and the
            // label shows only the text.
            max = this@DGJProgressDialogDGJ.max.coerceAtLeast(1)
            progress = this@DGJProgressDialogDGJ.progress
        }
    }
}
