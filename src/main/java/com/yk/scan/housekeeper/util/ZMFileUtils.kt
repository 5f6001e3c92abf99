package com.yk.scan.housekeeper.util

import java.io.File

/** File helpers. */
object ZMFileUtils {
    /** The whole content of the file at [path]. */
    fun readFileByBytes(path: String): ByteArray = File(path).readBytes()
}
