/*
 * Stand-in for Anko's support-v4 commons (org.jetbrains.anko.support.v4): Anko is not served, and
 * its support-v4 flavour takes only the old support Fragment. This is the one call the app makes,
 * Fragment.startActivity<T>(key to value, ...), for androidx fragments.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/** Starts activity [T] with [params] as the intent's extras. */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(intentWith(Intent(requireActivity(), T::class.java), params))
}

fun intentWith(intent: Intent, params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return intent
}
