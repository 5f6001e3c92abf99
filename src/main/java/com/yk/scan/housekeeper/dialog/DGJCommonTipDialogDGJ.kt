/*
 * A plain Dialog whose texts live in fields. Each setter updates the fields and calls bind, which
 * writes them to the views only once onCreate has inflated the layout and set created. Because of
 * this, setters may run before or after show. The two setConfirmListen overloads exclude each
 * other: setting one clears the other, so a tap on 确定 reaches at most one listener, after the
 * dialog is dismissed.
 */
package com.yk.scan.housekeeper.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.yk.scan.housekeeper.R

/**
 * Confirmation dialog with a title, a message, an optional second line, 取消 and 确定.
 * [cancelOutside] lets a tap outside close it.
 */
class DGJCommonTipDialogDGJ(
    context: Context,
    private var title: String = "提示",
    private var content: String = "",
    private val cancelOutside: Boolean = false
) : Dialog(context) {
    /**
     * Starts empty, so the second line stays hidden until setContent supplies text.
     */
    private var subContent = ""
    /**
     * Guards bind: before onCreate the views do not exist and findViewById would return null.
     */
    private var created = false
    private var confirmListen: ConfirmListen? = null
    private var onClickListen: OnClickListen? = null

    interface ConfirmListen {
        fun confirm()
    }

    interface OnClickListen {
        fun onClickConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.duod_dialog_common_tip)
        // cancelOutside only controls taps outside the dialog; the back key still cancels, since
        // cancelable keeps Dialog's default.
        setCanceledOnTouchOutside(cancelOutside)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            confirmListen?.confirm()
            onClickListen?.onClickConfirm()
        }
        created = true
        // Applies any title or content given before the dialog was first shown.
        bind()
    }

    fun setConfirmListen(listen: ConfirmListen) {
        confirmListen = listen
        onClickListen = null
    }

    fun setConfirmListen(listen: OnClickListen) {
        onClickListen = listen
        confirmListen = null
    }

    fun setContent(title: String, content: String, subContent: String) {
        this.title = title
        this.content = content
        this.subContent = subContent
        bind()
    }

    fun setTitle(title: String) {
        this.title = title
        bind()
    }

    fun setType(content: String) {
        this.content = content
        bind()
    }

    fun showDialog(manager: FragmentManager) {
        show()
    }

    private fun bind() {
        if (!created) return
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_sub_content).apply {
            text = subContent
            // For example, setContent("提示", "删除吗", "") hides the line, while a non-empty third
            // argument shows it.
            visibility = if (subContent.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
