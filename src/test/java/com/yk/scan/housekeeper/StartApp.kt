/*
 * Launches the splash activity with a launcher intent while the DGJStandInServer answers remote
 * calls, and accepts the agreement dialog. It then builds MainActivity from the intent the splash
 * started and waits for the document fragment's file list. It prints the visible texts of each
 * screen, lays the window out at 720x1280 pixels and renders it into a PNG. The server and the
 * base URL property are set before anything starts. They are removed in finally, so they do not
 * outlive the run even when a step throws.
 */
package com.yk.scan.housekeeper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.scan.housekeeper.adapter.DGJMineDocumentAdapter
import com.yk.scan.housekeeper.apizm.DGJRetrofitClient
import com.yk.scan.housekeeper.standin.DGJStandInServer
import com.yk.scan.housekeeper.ui.MainActivity
import com.yk.scan.housekeeper.ui.mine.DGJMineDocumentFragment
import com.yk.scan.housekeeper.ui.splash.DGJSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app the way the launcher does, for a person to look at (not a test; surefire runs it
 * only when asked): `mvn -q test -Dtest=StartApp`. The stand-in server answers the remote calls.
 * Prints each screen and saves a screenshot of the main screen to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * A getter, so each use fetches the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun start() {
        val server = DGJStandInServer().start()
        System.setProperty(DGJRetrofitClient.BASE_URL, server.baseUrl)
        try {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.yk.scan.housekeeper", DGJSplashActivity::class.java.name)
            // setup() drives create, start and resume, so the agreement dialog shown during those
            // steps is already the latest dialog.
            val splash = Robolectric.buildActivity(DGJSplashActivity::class.java, launcher).setup().get()
            val dialog = ShadowDialog.getLatestDialog()
            println("Screen: ${splash.javaClass.simpleName}, agreement dialog:")
            println(texts(dialog.window!!.decorView).joinToString("\n") { "  $it" })
            println("Tap 同意, then wait 4 s")
            dialog.findViewById<View>(R.id.tv_agree).performClick()
            // Four seconds of looper time runs the delayed work queued after agreeing. The next
            // activity is then read from the splash's shadow as its started intent.
            looper.idleFor(Duration.ofSeconds(4))

            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            val fragment = main.supportFragmentManager.findFragmentById(R.id.fl_main) as DGJMineDocumentFragment
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to ten seconds of wall time, because the file list is loaded off the
            // main thread and posted back only when the looper runs. On timeout it carries on and
            // prints whatever is shown.
            while (fragment.mViewModel.fileList.value == null && System.currentTimeMillis() < end) {
                looper.idle()
                Thread.sleep(10)
            }
            val root = main.window.decorView
            // 720x1280 pixels is the 360x640 dp screen from the qualifiers at xhdpi density (2x).
            // Measuring exactly makes the layout and the screenshot match that screen.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
            val adapter = main.findViewById<RecyclerView>(R.id.rv_document).adapter as DGJMineDocumentAdapter
            println("Screen: ${main.javaClass.simpleName} showing ${fragment.javaClass.simpleName}")
            println("  ${main.findViewById<TextView>(R.id.tv_document_number).text}, ${adapter.data.size} items")
            println("  shows: " + texts(root).joinToString(" | "))

            val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/main.png").absoluteFile
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        } finally {
            server.stop()
            System.clearProperty(DGJRetrofitClient.BASE_URL)
        }
    }

    /**
     * Collects non-blank text from visible TextViews, depth-first in child order. A group that is
     * not visible hides its whole subtree, and views of other kinds yield nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
