package com.yk.scan.housekeeper.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Makes a new SimpleDateFormat on each call, because that class is not thread-safe. It uses the
 * device's default time zone and locale.
 */
object ZMTimeUtil {
    /** [time] (ms) as text in [pattern]; by default "yyyy-MM-dd HH:mm:ss.SSS", which sorts in time order. */
    fun timeFormat(time: Long, pattern: String?): String =
        SimpleDateFormat(pattern ?: "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date(time))
}
