package com.yk.scan.housekeeper.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.FileDaoBean

/**
 * A folder's menu: its name and item count, 重命名 (type 0) and 删除 (type 2). A choice closes
 * the menu and goes to [OnSelectSaveListener].
 */
class DGJMoreFoldDialogDGJ(val mContext: Context, private var title: String?, private var fileDaoBeans: String?) :
    DGJCommonDialogDGJ() {
    private var listener: OnSelectSaveListener? = null

    interface OnSelectSaveListener {
        fun save(type: Int)
    }

    init {
        // Set in init, before the dialog is created, because the style must be known when the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun getLayoutId(): Int = R.layout.duod_dialog_more_fold

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_rename).setOnClickListener { choose(0) }
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener { choose(2) }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        bind()
    }

    fun setOnSelectSaveListener(listener: OnSelectSaveListener) {
        this.listener = listener
    }

    /** Shows the folder [title] and the count of the children in its JSON [fileDaoBeans]. */
    fun setContent(title: String?, fileDaoBeans: String?) {
        this.title = title
        this.fileDaoBeans = fileDaoBeans
        // Before the view exists only the fields are stored, and viewCreated binds them later.
        if (view != null) bind()
    }

    private fun choose(type: Int) {
        dismiss()
        listener?.save(type)
    }

    private fun bind() {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        // Reuses FileDaoBean's parsing. Null or empty JSON counts 0, and a list of three children
        // shows 共3项.
        val count = FileDaoBean().also { it.fileDaoBeans = fileDaoBeans }.allChildPicId.size
        requireView().findViewById<TextView>(R.id.tv_content).text = "共${count}项"
    }
}
