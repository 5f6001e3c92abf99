// Stand-in for the obfuscated coroutine helpers that vm/TranslationTask.kt imports (outside code that
// cannot be had). They hand on to kotlinx.coroutines: the object gives the dispatcher for blocking
// work, and the function runs a block on a given context and returns its result.
package u31f9u31fau31f8u31f9u31fau31f9u31fbu31f9u31f9u31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

object u31fbu31fau31f8u31f9u31f8u31fa {
    fun ㇸㇺㇺㇹㇺㇸㇹ(): CoroutineDispatcher = Dispatchers.IO
}

suspend fun <T> ㇻㇺㇺㇺㇹㇹㇸ(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    withContext(context, block)
