/*
 * A one-line input dialog, built the same way as the tip dialog. Fields hold the title, the hint
 * and the text, and bind copies them to the views only after onCreate. A tap on 确定 reads the typed
 * text, dismisses the dialog and passes the text to whichever single listener was set last.
 */
package com.yk.scan.housekeeper.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.yk.scan.housekeeper.R

/**
 * Dialog with a title and one input line; 确定 hands the typed text to the listener.
 * [content] is the input's hint until [setContent] gives the text itself.
 */
class DGJEditContentDialogDGJ(context: Context, private var title: String?, private var content: String?) :
    Dialog(context) {
    /**
     * Starts null, so the input field opens empty and shows only the hint.
     */
    private var text: String? = null
    private var created = false
    private var confirmListen: ConfirmListen? = null
    private var onClickListen: OnClickListen? = null

    interface ConfirmListen {
        fun confirm(content: String)
    }

    interface OnClickListen {
        fun onClickConfirm(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.duod_dialog_edit_content)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The text is read before dismiss, so the listener gets exactly what was in the field
            // when 确定 was tapped.
            val input = findViewById<EditText>(R.id.et_content).text.toString()
            dismiss()
            confirmListen?.confirm(input)
            onClickListen?.onClickConfirm(input)
        }
        created = true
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

    fun setContent(title: String?, hint: String? = null, content: String? = null) {
        this.title = title
        // A null hint keeps the previous hint, but a null content clears the text. For example,
        // setContent("重命名", null, "a") keeps the hint and fills in "a".
        if (hint != null) this.content = hint
        text = content
        bind()
    }

    private fun bind() {
        if (!created) return
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<EditText>(R.id.et_content).apply {
            hint = content
            setText(this@DGJEditContentDialogDGJ.text)
            // Puts the cursor after the last character; with null text the field is empty and the
            // cursor goes to 0.
            setSelection(length())
        }
    }
}
