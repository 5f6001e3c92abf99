package com.yk.scan.housekeeper

import android.os.Looper
import com.yk.scan.housekeeper.apizm.DGJRetrofitClient
import com.yk.scan.housekeeper.dao.DGJAppDatabase
import com.yk.scan.housekeeper.standin.DGJStandInServer
import org.junit.rules.ExternalResource
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf

/**
 * For Robolectric tests: starts the stand-in server on loopback, points DGJRetrofitClient at it,
 * hands out what the app's Koin module creates, and runs the main looper until work has landed.
 *
 *     @get:Rule val app = DGJStandInRule()
 *     val vm = app.get<DGJCameraViewModel>()
 *     vm.queryFileList(); app.waitFor { vm.fileList.value != null }
 */
class DGJStandInRule : ExternalResource() {
    lateinit var server: DGJStandInServer

    override fun before() {
        server = DGJStandInServer().start()
        // Set before any test code runs, so DGJRetrofitClient points every call at the loopback
        // server.
        System.setProperty(DGJRetrofitClient.BASE_URL, server.baseUrl)
    }

    override fun after() {
        // Closing the database first lets the next test start with a fresh one.
        get<DGJAppDatabase>().close()
        server.stop()
        System.clearProperty(DGJRetrofitClient.BASE_URL)
    }

    /**
     * Reads from the Koin context the app started under Robolectric.
     */
    inline fun <reified T : Any> get(): T = KoinContextHandler.get().get()

    /** Runs the main looper until [done] holds; the database and network work runs on other threads. */
    fun waitFor(done: () -> Boolean) {
        // Gives up after 10 seconds; check then throws IllegalStateException "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idles first so results posted to the main thread land before done is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeps 5 ms so the database and network threads can make progress.
            Thread.sleep(5)
        }
    }
}
