// Stand-in for the callback of the obfuscated image-compression library the photo preview imports
// (not served): it hears when a compression starts, the compressed file, or the failure.
package u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb

import java.io.File

interface u31f8u31fau31f8u31fbu31fbu31fbu31fa_2 {
    fun onStart()

    fun onSuccess(file: File)

    fun onError(e: Throwable)
}
