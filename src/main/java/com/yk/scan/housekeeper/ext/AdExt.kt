package com.yk.scan.housekeeper.ext

import android.app.Activity

/*
 * Ad stand-in: the interstitial and full-screen ads that these calls wrap come from an ad network
 * that is not part of this build, so no ad shows and the action runs at once.
 */

/** Shows an interstitial ad (stand-in: none), then runs [block]. */
fun Activity.loadInter(block: () -> Unit) {
    // block runs synchronously on the caller's thread, before loadInter returns.
    block()
}

/** Shows a full-screen ad (stand-in: none), then runs [block]. */
fun Activity.loadFull(block: () -> Unit) {
    block()
}
