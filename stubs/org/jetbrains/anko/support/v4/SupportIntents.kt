/*
 * Stand-in for Anko's support-v4 commons (org.jetbrains.anko.support.v4): Anko is not served, and
 * its support-v4 flavour takes only the old support Fragment. This is the one call the app makes,
 * Fragment.startActivity<T>(), for androidx fragments.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts activity [T]. */
inline fun <reified T : Activity> Fragment.startActivity() {
    // Unlike Anko, takes no extras.
    startActivity(Intent(requireActivity(), T::class.java))
}
