/*
 * Tests the splash screen and the about screen under Robolectric. On first start the splash shows
 * an agreement dialog. Agreeing stores the keys from a system property, adds four launcher
 * shortcuts and opens MainActivity after four seconds; declining finishes the splash. Agreement
 * links are fixed for one channel and fetched from the rule's server for others, and a failed
 * fetch keeps the links already stored. Later starts skip the dialog. Shortcuts open their feature
 * both on a cold launch and when handed to a running main screen.
 */
package com.yk.scan.housekeeper

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import com.yk.scan.housekeeper.apizm.DGJRetrofitClient
import com.yk.scan.housekeeper.config.DGJAppConfig
import com.yk.scan.housekeeper.ui.MainActivity
import com.yk.scan.housekeeper.ui.camera.DGJCameraNewActivity
import com.yk.scan.housekeeper.ui.huoshan.page.DGJFunctionalDisplayActivity
import com.yk.scan.housekeeper.ui.mine.DGJAboutUsActivity
import com.yk.scan.housekeeper.ui.splash.DGJSplashActivity
import com.yk.scan.housekeeper.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import u31f9u31fbu31f8u31f8.u31f9u31fbu31f8u31f8.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f8u31fau31fau31f9u31fau31f8u31f9 as AccountInfoLoader

@RunWith(RobolectricTestRunner::class)
class DGJSplashTest {
    @get:Rule
    val app = DGJStandInRule()
    private val context get() = app.get<Context>()
    /**
     * These are the storage keys for the four agreement links, in the same order as the server
     * paths checked later.
     */
    private val links = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")

    /**
     * System properties are process-wide, so the key property is cleared after each test to keep
     * it out of the next one.
     */
    @After
    fun clearKeys() {
        System.clearProperty(AccountInfoLoader.KEYS)
    }

    /**
     * Uses a launcher intent aimed at the splash; setup takes it through create, start and resume.
     */
    private fun start() = Robolectric.buildActivity(DGJSplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(context, DGJSplashActivity::class.java.name)).setup()

    private fun launch() = start().get()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Nothing is started at 3.9 seconds. At 4 seconds MainActivity starts with tag "splash" and
     * the splash finishes.
     */
    private fun opensTheListAfterFourSeconds(splash: DGJSplashActivity) {
        idle(3_900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(100)
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("splash", main.getStringExtra("tag"))
        assertTrue(splash.isFinishing)
    }

    private val agreements = listOf(R.id.tv_user_agreement, R.id.tv_privacy_agreement, R.id.tv_sdk_list_agreement,
        R.id.tv_detailed_list_agreement)

    /**
     * Changes the CHANNEL metadata in the installed package info, so activities launched
     * afterwards read the new channel.
     */
    private fun channel(name: String) {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo.metaData.putString("CHANNEL", name)
    }

    @Test
    fun firstStartAsksAgreesStoresKeysMakesShortcutsAndOpensTheList() {
        // Four comma-separated values, which end up in the four stored keys in this order once the
        // user agrees.
        System.setProperty(AccountInfoLoader.KEYS, "ocr-ak,ocr-sk,hs-ak,hs-sk")
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("《用户协议》", "《隐私政策》", "《第三方SDK列表》", "《个人信息收集清单》"),
            agreements.map { dialog.findViewById<TextView>(it).text.toString() })
        // The config server answers after the dialog is up; a tap opens the link stored by then.
        app.waitFor { MmkvUtil.getString("privacy_agreement") != null }
        dialog.findViewById<TextView>(R.id.tv_privacy_agreement).performClick()
        val page = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Tapping an agreement opens a VIEW intent for the link the server supplied.
        assertEquals(app.server.baseUrl + "agreement/privacy.html", page.dataString)
        // Opening a link does not count as agreeing.
        assertFalse(DGJAppConfig.isAgree())
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(DGJAppConfig.isAgree())
        assertEquals(listOf("ocr-ak", "ocr-sk", "hs-ak", "hs-sk"),
            listOf("baidu_ak", "baidu_sk", "huoshan_ak", "huoshan_sk").map { MmkvUtil.getString(it) })
        val shortcuts = context.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // The four shortcuts carry these "intent" extras and labels, and each one targets
        // MainActivity.
        assertEquals(setOf("dbsb", "yzsb", "rxkt", "tjsy"), shortcuts.map { it.intent!!.getStringExtra("intent") }.toSet())
        assertEquals(setOf("地标识别", "印章识别", "人像抠图", "添加水印"), shortcuts.map { it.shortLabel.toString() }.toSet())
        assertTrue(shortcuts.all { it.intent!!.component!!.className == MainActivity::class.java.name })
        // Back is swallowed while the splash waits.
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Back does not finish the splash.
        assertFalse(splash.isFinishing)
        opensTheListAfterFourSeconds(splash)
    }

    @Test
    fun decliningClosesTheSplash() {
        // No config server: a document with no stored link opens nothing.
        System.setProperty(DGJRetrofitClient.BASE_URL, app.server.baseUrl + "missing/")
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_user_agreement).performClick()
        assertNull(shadowOf(splash).nextStartedActivity)
        // Declining finishes the splash at once. After five seconds nothing has started and no key
        // is stored.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(DGJAppConfig.isAgree())
        idle(5_000)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertNull(MmkvUtil.getString("baidu_ak"))
    }

    @Test
    fun laterStartSkipsTheDialog() {
        // A stored agreement skips the dialog.
        DGJAppConfig.saveAgreement(true)
        // A splash closed while it waits opens nothing afterwards.
        val closed = start()
        idle(1_000)
        closed.pause().stop().destroy()
        // The destroyed splash is idled past its four-second delay.
        idle(4_000)
        assertNull(shadowOf(closed.get()).nextStartedActivity)
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // The key is stored on a later start even though no dialog is shown.
        assertEquals("standin-baidu-ak", MmkvUtil.getString("baidu_ak"))
        opensTheListAfterFourSeconds(splash)
    }

    @Test
    fun agreementLinksComeFixedForBaiduFromTheServerOtherwiseAndFailuresKeepThem() {
        channel("baidu")
        // For this channel the links are written during launch, so no wait is needed.
        launch()
        assertEquals("https://h5.agreements.example/protocol-config/smdgj/54ed67014066484fa687c3dd16e65f0c.html",
            MmkvUtil.getString("privacy_agreement"))
        assertTrue(links.all { MmkvUtil.getString(it)!!.startsWith("https://h5.agreements.example/") })

        channel("official")
        launch()
        val fromServer = listOf("privacy", "user", "sdk_list", "detailed_list").map { app.server.baseUrl + "agreement/$it.html" }
        // For other channels the links arrive later from the server, so the test waits for them.
        app.waitFor { links.map { MmkvUtil.getString(it) } == fromServer }

        // The config server fails (it drops the connection): the stored links stay.
        val asked = AtomicBoolean()
        // The route throws, and the flag records that the request arrived.
        app.server.route("/app/agreement") { asked.set(true); error("config server down") }
        launch()
        app.waitFor { asked.get() }
        assertEquals(fromServer, links.map { MmkvUtil.getString(it) })
    }

    @Test
    fun shortcutsOpenTheirFeatureThroughTheMainScreen() {
        DGJAppConfig.saveAgreement(true)
        val splash = launch()
        idle(4_000)
        val list = DGJMineScreen(app).launch(shadowOf(splash).nextStartedActivity)
        // Launched with the splash's "splash" tag, the main screen opens nothing by itself.
        assertNull(shadowOf(list.activity).nextStartedActivity)
        val shortcuts = context.getSystemService(ShortcutManager::class.java).dynamicShortcuts
            .associate { it.intent!!.getStringExtra("intent") to it }
        val camera = DGJCameraNewActivity::class.java.name
        for ((key, target) in listOf("dbsb" to (camera to 8), "yzsb" to (camera to 9),
            "rxkt" to (DGJFunctionalDisplayActivity::class.java.name to 16), "tjsy" to (camera to 10))) {
            // From the launcher, and handed to the running main screen.
            val started = DGJMineScreen(app).launch(shortcuts.getValue(key).intent!!).activity
            // The same intent delivered to the running screen opens the same feature.
            list.controller.pause().newIntent(shortcuts.getValue(key).intent!!).resume()
            for (opened in listOf(shadowOf(started).nextStartedActivity, shadowOf(list.activity).nextStartedActivity)) {
                assertEquals(target.first, opened.component!!.className)
                assertEquals(target.second, opened.getIntExtra("contentType", -1))
            }
        }
        // Coming back to the main screen later opens nothing again.
        idle(1_000)
        // A later resume does not repeat the last shortcut.
        list.controller.pause().resume()
        assertNull(shadowOf(list.activity).nextStartedActivity)
    }

    @Test
    fun aboutShowsTheVersionAndBackCloses() {
        // The about screen shows its title and version, and the back icon finishes it.
        val about = Robolectric.buildActivity(DGJAboutUsActivity::class.java).setup().get()
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text)
        about.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(about.isFinishing)
    }
}
