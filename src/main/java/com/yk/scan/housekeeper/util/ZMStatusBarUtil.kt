package com.yk.scan.housekeeper.util

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Status-bar helpers.
 */
object ZMStatusBarUtil {
    /** Pads the top of [view] by the status bar's height, so its content stays below the bar. */
    fun setPaddingSmart(context: Context, view: View) {
        // The framework's own status_bar_height dimension. id is 0 when it is not found, and the
        // padding is then left as it was.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        // Adds to the existing top padding, so a second call pads the view twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status-bar icons when [dark] is true (for light backgrounds), light ones otherwise. */
    @Suppress("DEPRECATION")
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        // Only the light-status-bar flag is toggled; every other system UI flag is kept.
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
