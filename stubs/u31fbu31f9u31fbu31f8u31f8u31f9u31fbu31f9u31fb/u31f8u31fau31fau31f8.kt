// Stand-in for the obfuscated multipart type that vm/TranslationTask.kt imports (outside code that
// cannot be had). Its nested type carries the image part that the repository hands on to Retrofit
// as an okhttp3 MultipartBody.Part.
package u31fbu31f9u31fbu31f8u31f8u31f9u31fbu31f9u31fb

import okhttp3.MultipartBody

class u31f8u31fau31fau31f8 {
    class u31f8u31fau31fau31f8u31f9u31f9u31fbu31f9u31fbu31f8(val part: MultipartBody.Part)
}
