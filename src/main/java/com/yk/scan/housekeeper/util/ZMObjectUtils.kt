package com.yk.scan.housekeeper.util

object ZMObjectUtils {
    /** null, an empty text, collection, map or array. */
    @JvmStatic
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        // Only the listed types are checked. Primitive arrays such as IntArray count as non-empty
        // even at length zero.
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }
}
