/*
 * Base for the fragment dialogs. A subclass supplies the layout id and wires its views in
 * viewCreated, which runs from onViewCreated after inflation, so requireView works there.
 */
package com.yk.scan.housekeeper.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the fragment dialogs: inflates [getLayoutId] and hands the view to [viewCreated].
 */
abstract class DGJCommonDialogDGJ : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun viewCreated(view: View, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
    }

    fun showDialog(manager: FragmentManager) {
        // The isAdded check keeps repeated calls from adding a second copy; the fragment tag is
        // the concrete subclass's simple name.
        if (!isAdded) show(manager, javaClass.simpleName)
    }
}
