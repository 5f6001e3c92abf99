package com.yk.scan.housekeeper.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focuses this view and raises the soft keyboard for it. */
fun View.showSoftInput() {
    // requestFocus fails on a view that is not focusable, so both flags are set first.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
