package com.yk.scan.housekeeper.util

import android.os.SystemClock
import android.view.View

/**
 * Click helpers.
 */
object ZMRxUtils {
    private const val WINDOW_MS = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /** Clicks on [view] reach [onEvent], but a second click within half a second is dropped. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // Starting at -500 lets the first click through, even when elapsedRealtime is still under
        // 500 ms.
        var last = -WINDOW_MS
        // Replaces any click listener already set on view.
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // The window is counted from the last accepted click. elapsedRealtime ignores
            // wall-clock changes.
            if (now - last >= WINDOW_MS) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
