/*
 * Stand-in for the obfuscated account SDK the splash imports: a sign-in service that hands the
 * app its service keys (the OCR keys, stored as baidu_ak/baidu_sk, and the second pair, stored as
 * huoshan_ak/huoshan_sk). The SDK cannot be had here; this plain stand-in hands back the keys of
 * one setting, the system property [u31f8u31fau31fau31f9u31fau31f8u31f9.KEYS]: four
 * comma-separated values (baidu ak, baidu sk, second ak, second sk).
 */
package u31f9u31fbu31f8u31f8.u31f9u31fbu31f8u31f8.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb

/** Receives the keys of the signed-in app. */
abstract class u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb {
    abstract fun baiduInfro(baidu_ak: String?, baidu_sk: String?)

    abstract fun zijieInfro(hs_ak: String?, hs_sk: String?)
}

object u31f8u31fau31fau31f9u31fau31f8u31f9 {
    const val KEYS = "dgj.account.keys"
    private const val DEFAULT_KEYS = "standin-baidu-ak,standin-baidu-sk,standin-huoshan-ak,standin-huoshan-sk"

    /** Signs [appKey] in and hands its keys to [listener] at once; [refresh] changes nothing here. */
    fun fetchAccountInfo(appKey: String, refresh: Boolean, listener: u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb) {
        val keys = System.getProperty(KEYS, DEFAULT_KEYS).split(",").map { it.trim() }
        listener.baiduInfro(keys.getOrNull(0), keys.getOrNull(1))
        listener.zijieInfro(keys.getOrNull(2), keys.getOrNull(3))
    }
}
