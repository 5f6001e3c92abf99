/*
 * Drives DGJPhotoPreviewActivity through its views under Robolectric with native graphics,
 * starting it with the same photos, contentType and cardType extras its callers pass. Pages are
 * small PNGs written to the app's files directory, so rotation, crop and watermark results can be
 * checked by size and pixel colour. Each tap is followed by a second of main-looper time; work off
 * the main thread is awaited with app.waitFor. Expected recognition texts include
 * DGJStandInServer.mark of the page bytes sent, and rows() reads stored documents straight from
 * DGJFileDao.
 */
package com.yk.scan.housekeeper.ui.camera

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.yk.scan.housekeeper.DGJStandInRule
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.DGJFileDao
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.dialog.DGJIdentifyTextDialogDGJ
import com.yk.scan.housekeeper.standin.DGJStandInServer
import com.yk.scan.housekeeper.util.MmkvUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The photo preview, started as its callers start it, driven through its views. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DGJPhotoPreviewActivityTest {
    @get:Rule
    val app = DGJStandInRule()
    /**
     * A getter, so it reads the application of the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** A [w]x[h] PNG page: left half [left], right half [right]. */
    private fun page(name: String, w: Int = 40, h: Int = 20, left: Int = Color.RED, right: Int = Color.BLUE): String {
        // The whole bitmap is first filled with the right colour, then columns 0 until w/2 are
        // overwritten with the left colour. For the default 40x20 page, columns 0..19 are red and
        // 20..39 blue.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(right) }
        for (x in 0 until w / 2) for (y in 0 until h) bitmap.setPixel(x, y, left)
        // PNG at quality 100 is lossless, so colours read back later are exactly the ones set
        // here. The name decides the file, so reusing a name overwrites the earlier page.
        return File(context.filesDir, "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }.absolutePath
    }

    /**
     * Builds the Photo the activity reads from the "photos" extra. qrtext travels only inside the
     * Photo, while cardType is passed both in the Photo and as its own extra.
     */
    private fun start(contentType: Int, vararg paths: String, cardType: String? = null, qrtext: String? = null): DGJPhotoPreviewActivity {
        val photo = Photo(paths.toMutableList(), "0", "标题", cardType, 0, 1L).also { it.qrtext = qrtext }
        val intent = Intent(context, DGJPhotoPreviewActivity::class.java).putExtra("photos", photo)
            .putExtra("contentType", contentType).putExtra("cardType", cardType).putExtra("isEdit", false)
        // setup() brings the activity to resumed, and the idle afterwards lets posted layout and
        // dialog work finish before any view is inspected.
        return Robolectric.buildActivity(DGJPhotoPreviewActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Runs the main thread for a second: dialogs commit, layouts run, the double-click window passes. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Used for every button, so consecutive taps on the same view are each handled.
     */
    private fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun pager(a: Activity) = a.findViewById<ViewPager2>(R.id.imgs_viewpager)

    /**
     * Expects the latest dialog to have an R.id.tv_confirm view; the delete, reshoot, watermark,
     * export and back dialogs are all confirmed this way.
     */
    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
    }

    /**
     * inJustDecodeBounds reads only the image header, so the pair is (width, height) without
     * decoding any pixels.
     */
    private fun size(path: String) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(path, it) }.let { it.outWidth to it.outHeight }

    /**
     * Blocks on the suspend DAO call so the stored rows can be polled from inside app.waitFor.
     */
    private fun rows() = runBlocking { app.get<DGJFileDao>().queryFileAll() }
    private fun mark(path: String) = DGJStandInServer.mark(File(path).readBytes())

    /**
     * These account keys are what recognition needs for its token; the refusal test runs first
     * without them.
     */
    private fun storeOcrKeys() {
        MmkvUtil.set("baidu_ak", "ak")
        MmkvUtil.set("baidu_sk", "sk")
    }

    @Test
    fun pagesTurnWithTheArrowsAndTheCounter() {
        val a = start(0, page("a"), page("b"), page("c"))
        assertEquals("文档识别", text(a, R.id.tv_title))
        assertEquals(3, a.mAdapter.itemCount)
        val back = a.findViewById<View>(R.id.iv_back_photo)
        val next = a.findViewById<View>(R.id.iv_next_photo)
        // On the first of three pages, back is disabled and next is enabled. The counter is
        // 1-based while pager.currentItem is 0-based, so going back from 3/3 leaves item 1.
        assertEquals(listOf("1/3", false, true), listOf(text(a, R.id.tv_photo_number), back.isEnabled, next.isEnabled))
        tap(a, R.id.iv_next_photo)
        assertEquals(listOf("2/3", true, true), listOf(text(a, R.id.tv_photo_number), back.isEnabled, next.isEnabled))
        tap(a, R.id.iv_next_photo)
        assertEquals(listOf("3/3", true, false), listOf(text(a, R.id.tv_photo_number), back.isEnabled, next.isEnabled))
        // On the last page, the next arrow also switches to its grey image, checked through the
        // resource id its drawable was created from.
        assertEquals(R.mipmap.ic_next_photo_grey, shadowOf(a.findViewById<ImageView>(R.id.iv_next_photo).drawable).createdFromResId)
        tap(a, R.id.iv_back_photo)
        assertEquals(1, pager(a).currentItem)
    }

    @Test
    fun deleteRemovesTheCurrentPageAfterConfirming() {
        // Deleting the middle page (index 1) leaves p1 and p3. The counter shows 2/2 because the
        // pager stays at index 1, which is now the last page.
        val (p1, p2, p3) = listOf(page("a"), page("b"), page("c"))
        val a = start(0, p1, p2, p3)
        tap(a, R.id.iv_next_photo)
        tap(a, R.id.iv_delete)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        confirmLatestDialog()
        assertEquals(listOf(p1, p3), a.photos!!.paths)
        assertEquals(2, a.mAdapter.itemCount)
        assertEquals("2/2", text(a, R.id.tv_photo_number))
        assertFalse(a.isFinishing)
        // Two more deletes empty the list, and removing the last page finishes the activity.
        repeat(2) {
            tap(a, R.id.iv_delete)
            confirmLatestDialog()
        }
        assertTrue(a.isFinishing)
    }

    @Test
    fun cropReplacesThePageWithTheFramedPart() {
        // A 200x100 page fits the view by width. The frame's inset then cuts width, while the
        // assert accepts any height up to 100, since that depends on the view's shape.
        val original = page("a", 200, 100)
        val a = start(0, original)
        tap(a, R.id.tv_corp_photo)
        assertTrue(shown(a, R.id.fl_crop) && !shown(a, R.id.ly_buttom))
        tap(a, R.id.iv_corp_complate)
        val cropped = a.photos!!.paths[0]
        // The crop result is stored under a new path that replaces the page's path.
        assertNotEquals(original, cropped)
        val (w, h) = size(cropped)
        assertTrue("$w x $h", w in 1 until 200 && h in 1..100)
        assertTrue(!shown(a, R.id.fl_crop) && shown(a, R.id.fy_imags))
    }

    @Test
    fun rotateLeftTurnsThePageCounterclockwise() {
        val a = start(2, page("a"))
        assertEquals("拍图识字", text(a, R.id.tv_title))
        tap(a, R.id.tv_to_left)
        val turned = a.photos!!.paths[0]
        // A quarter turn of the 40x20 page gives 20x40. Counterclockwise, the red columns 0..19
        // map to rows 20..39, so pixel (10, 35) lies in the red bottom half.
        assertEquals(20 to 40, size(turned))
        // The red left half ends at the bottom.
        assertEquals(Color.RED, BitmapFactory.decodeFile(turned).getPixel(10, 35))
    }

    @Test
    fun watermarkMarksEveryPageAndAnEmptyTextClearsIt() {
        // On 200x200 pages the diagonal is long enough to cross the watermark text. A diagonal
        // pixel that is neither pure red nor pure blue shows that something was drawn.
        val pages = listOf(page("a", 200, 200), page("b", 200, 200))
        val a = start(10, *pages.toTypedArray())
        tap(a, R.id.tv_wate_matermark)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_content).setText("仅供参考")
        confirmLatestDialog()
        // Watermarking runs off the main thread. The wait ends when no marked path is one of the
        // originals and the progress dialog's inner dialog is gone.
        app.waitFor { a.watermarkPhotos?.paths?.none { it in pages } == true && a.progressDialog?.dialog == null }
        val marked = a.watermarkPhotos!!.paths
        assertEquals(marked, a.mAdapter.data)
        // The marked copies sit in watermarkPhotos and feed the adapter, while photos keeps the
        // unmarked paths.
        assertEquals(pages, a.photos!!.paths)
        for ((before, after) in pages.zip(marked)) {
            val pixels = BitmapFactory.decodeFile(after).let { b -> (0 until 200).map { b.getPixel(it, it) } }
            assertTrue(pixels.any { it != Color.RED && it != Color.BLUE })
            assertEquals(size(before), size(after))
        }
        // Saving while a watermark is active stores the marked paths, as Gson JSON, in the images
        // column.
        a.insertFile()
        app.waitFor { rows().isNotEmpty() }
        assertEquals(Gson().toJson(marked), rows().single().images)
        tap(a, R.id.tv_wate_matermark)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_content).setText("")
        confirmLatestDialog()
        // An empty text clears watermarkPhotos and puts the original pages back in the adapter.
        assertNull(a.watermarkPhotos)
        assertEquals(pages, a.mAdapter.data)
    }

    @Test
    fun reshootOpensTheCameraAndTheResultReplacesThePage() {
        val (p1, p2, p3) = listOf(page("a"), page("b"), page("c"))
        // p3 is only the file the camera result carries; the document itself starts with p1 and
        // p2.
        val a = start(0, p1, p2)
        tap(a, R.id.iv_next_photo)
        tap(a, R.id.tv_agin_shoot)
        confirmLatestDialog()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(DGJCameraNewActivity::class.java.name, started.intent.component!!.className)
        assertEquals(600, started.requestCode)
        // The extras are read with -1 as the absent default, so a missing extra fails the check
        // rather than passing as 0.
        assertEquals(listOf(0, 1, 1), listOf("contentType", "isagin", "isSelectorqNumber").map { started.intent.getIntExtra(it, -1) })
        val shot = Photo(mutableListOf(p3), "0", "标题", null, 0, 2L)
        // Result code 601 with a Photo holding p3 replaces the page shown at index 1, so p2
        // becomes p3.
        shadowOf(a).receiveResult(started.intent, 601, Intent().putExtra("photos", shot))
        assertEquals(listOf(p1, p3), a.photos!!.paths)
    }

    @Test
    fun copyPutsTheQrTextOnTheClipboard() {
        val a = start(0, page("a"), qrtext = "二维码内容")
        tap(a, R.id.tv_copy)
        // The copied text is the Photo's qrtext, not anything recognised from the page.
        assertEquals("二维码内容", context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exportWritesThePdfAndOpensIt() {
        val a = start(0, page("a"), qrtext = "导出的文字")
        tap(a, R.id.tv_export)
        confirmLatestDialog()
        assertEquals("导出成功!", ShadowToast.getTextOfLatestToast())
        // The started intent carries the view intent for the PDF in its EXTRA_INTENT.
        val view = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        // The file is found under filesDir/photos by the last segment of the view URI. Its first
        // four bytes must be the PDF header.
        val pdf = File(context.filesDir, "photos/${view.data!!.lastPathSegment}")
        assertEquals("%PDF", pdf.readBytes().copyOf(4).toString(Charsets.US_ASCII))
    }

    @Test
    fun recognitionShowsTheResultScreenWhoseSaveStoresAndCloseCloses() {
        storeOcrKeys()
        val names = mutableListOf<String>()
        // Each triple holds the contentType, the button that starts recognition, and the pages.
        // Different left colours give each first page different bytes, so each mark, and so each
        // expected text, differs.
        for ((type, button, pages) in listOf(Triple(3, R.id.tv_immediate_verification, listOf(page("wine"))),
            Triple(4, R.id.tv_immediate_verification, listOf(page("licence", left = Color.GREEN), page("back"))),
            Triple(8, R.id.complte_next, listOf(page("landmark", left = Color.YELLOW))),
            Triple(9, R.id.complte_next, listOf(page("seal", left = Color.BLACK))))) {
            val a = start(type, *pages.toTypedArray())
            assertTrue(shown(a, button))
            // The licence is recognised from page 1 while page 2 is shown.
            if (type == 4) tap(a, R.id.iv_next_photo)
            tap(a, button)
            // Recognition is asynchronous; the wait ends once the result screen has been
            // requested.
            app.waitFor { shadowOf(a).peekNextStartedActivityForResult() != null }
            val started = shadowOf(a).nextStartedActivityForResult
            // 777 is the request code the result screen is opened with, and the progress must
            // already be dismissed by then.
            assertEquals(777, started.requestCode)
            assertNull(a.progressDialog!!.dialog)
            // The result activity is built from the very intent the preview started, so it sees
            // the same extras.
            val result = Robolectric.buildActivity(DGJPhotoResultActivity::class.java, started.intent).setup().get()
            // The expected text is the prefix for the contentType plus the mark of page 1's bytes.
            // It therefore proves which page was sent, which matters for the licence while page 2
            // is shown.
            val name = mapOf(3 to "红酒", 4 to "企业", 8 to "地标", 9 to "印章").getValue(type) + "-" + mark(pages[0])
            assertEquals(name, text(result, R.id.tv_result))
            names.add(name)
            // Wine gets no image extra, so its result screen hides the image view; the other types
            // pass page 1's path.
            assertEquals(if (type == 3) null else pages[0], started.intent.getStringExtra("image"))
            assertEquals(type != 3, shown(result, R.id.iv_image))
            // Wine and seal are saved (778), landmark and licence closed (779); the preview closes either way.
            tap(result, if (type == 3 || type == 9) R.id.tv_save else R.id.tv_close)
            assertTrue(result.isFinishing)
            // Feeding the result screen's own result code back into the preview makes it set 999
            // and finish, whichever button closed the result screen.
            shadowOf(a).receiveResult(started.intent, shadowOf(result).resultCode, null)
            assertEquals(999, shadowOf(a).resultCode)
            assertTrue(a.isFinishing)
        }
        assertEquals(4, names.toSet().size)
        // Only the two saved runs, wine and seal, add rows. The wait covers the save that runs off
        // the main thread.
        app.waitFor { rows().size == 2 }
        assertEquals(listOf(3, 9), rows().map { it.type }.sorted())
    }

    @Test
    fun recognitionSendsTheKeysTokenAndRefusesWhatItCannotAnswer() {
        // A page that is no image, or no account keys (no token): the progress closes, nothing opens.
        val broken = File(context.filesDir, "broken.png").apply { writeText("no image") }.path
        // Three refusals come before any keys are stored: an unreadable file for the licence, a
        // real page for the licence, and a real page for text recognition. Only the unreadable
        // file produces a toast.
        for ((type, button, path) in listOf(Triple(4, R.id.tv_immediate_verification, broken),
            Triple(4, R.id.tv_immediate_verification, page("a")), Triple(2, R.id.complte_next, page("a")))) {
            val a = start(type, path)
            // Toasts are cleared first, so a null latest toast proves this run showed none.
            ShadowToast.reset()
            tap(a, button)
            app.waitFor { a.progressDialog?.dialog == null }
            assertEquals(if (path == broken) "无识别结果" else null, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(a).nextStartedActivityForResult)
        }

        storeOcrKeys()
        var token: String? = null
        // This handler replaces the seal answer and captures the access_token query parameter.
        // That parameter must equal the token the server derives from the stored keys.
        app.server.route("/ocr/seal") { token = it.query["access_token"]; mapOf("result" to mapOf("name" to "印章")) }
        val seal = start(9, page("a"))
        tap(seal, R.id.complte_next)
        app.waitFor { shadowOf(seal).nextStartedActivityForResult != null }
        assertEquals(DGJStandInServer.token("ak", "sk"), token)

        // An empty landmark field counts as no result, so a toast is shown and no result screen
        // opens.
        app.server.route("/ocr/landmark") { mapOf("result" to mapOf("landmark" to "")) }
        val landmark = start(8, page("a"))
        tap(landmark, R.id.complte_next)
        app.waitFor { ShadowToast.getTextOfLatestToast() == "无识别结果" }
        assertNull(shadowOf(landmark).nextStartedActivityForResult)

        // A service that fails closes the progress with no result.
        app.server.route("/ocr/red_wine") { error("service down") }
        // The handler throws, so the request fails, and the activity must still close its progress
        // and show the toast.
        val failed = start(3, page("a"))
        ShadowToast.reset()
        tap(failed, R.id.tv_immediate_verification)
        app.waitFor { ShadowToast.getTextOfLatestToast() == "无识别结果" && failed.progressDialog?.dialog == null }
        assertNull(shadowOf(failed).nextStartedActivityForResult)

        // Wine recognition takes one photo only.
        val wine = start(3, page("a"), page("b"))
        tap(wine, R.id.tv_immediate_verification)
        assertEquals("只能识别一张图片，请重新选择！", ShadowToast.getTextOfLatestToast())
        assertNull(wine.progressDialog)
    }

    /**
     * Finds the text result dialog by its fragment tag, or null before it has been added.
     */
    private fun textDialog(a: DGJPhotoPreviewActivity) =
        a.supportFragmentManager.findFragmentByTag("DGJIdentifyTextDialogDGJ") as DGJIdentifyTextDialogDGJ?

    @Test
    fun textRecognitionShowsEachPagesWordsAndSaves() {
        storeOcrKeys()
        val (p1, p2) = listOf(page("a"), page("b", left = Color.GREEN))
        val a = start(2, p1, p2)
        tap(a, R.id.complte_next)
        // The wait is for the dialog's view, not just the fragment, because the page and words are
        // read from its views.
        app.waitFor { textDialog(a)?.view != null }
        val dialog = textDialog(a)!!.requireView()
        assertEquals(listOf("1/2", "文字-${mark(p1)}"), listOf(text(dialog, R.id.tv_page), text(dialog, R.id.tv_words)))
        dialog.findViewById<View>(R.id.tv_next).performClick()
        // Moving to page 2 in the dialog also moves the preview's pager to index 1.
        assertEquals(listOf("2/2", "文字-${mark(p2)}"), listOf(text(dialog, R.id.tv_page), text(dialog, R.id.tv_words)))
        assertEquals(1, pager(a).currentItem)

        // A second run shows the pages as they are now.
        dialog.findViewById<View>(R.id.tv_close).performClick()
        // The pager is still at index 1, so the rotation writes a new file for page 2. The second
        // run must then send the rotated bytes, which its new mark shows.
        tap(a, R.id.tv_to_left)
        tap(a, R.id.complte_next)
        app.waitFor { textDialog(a)?.view != null }
        val again = textDialog(a)!!.requireView()
        again.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("文字-${mark(a.photos!!.paths[1])}", text(again, R.id.tv_words))
        assertNotEquals(p2, a.photos!!.paths[1])

        // Saving from the dialog stores a type 2 row with the current paths, sets the isrefresh
        // flag and finishes with 999.
        again.findViewById<View>(R.id.tv_save).performClick()
        app.waitFor { a.isFinishing }
        assertEquals(999, shadowOf(a).resultCode)
        assertTrue(MmkvUtil.getBoolean("isrefresh"))
        assertTrue(rows().any { it.type == 2 && it.images == Gson().toJson(a.photos!!.paths) })
    }

    /**
     * The View overload of text, for views inside the dialog rather than the activity.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun saveStoresTheDocumentAndCloses() {
        val pages = listOf(page("a"), page("b"))
        val a = start(0, *pages.toTypedArray())
        // Saving finishes at once with 999, while the row is written later, hence the wait below.
        tap(a, R.id.ly_complte)
        assertEquals(999, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
        app.waitFor { rows().isNotEmpty() }
        val row = rows().single()
        // The row holds the Photo's title, the contentType as type, the paths as Gson JSON, and
        // isFolder false.
        assertEquals(listOf("标题", 0, Gson().toJson(pages), false), listOf(row.title, row.type, row.images, row.isFolder))
    }

    @Test
    fun twoSidedCardShowsBothSidesAndTurnsThemInRotateMode() {
        val (front, back) = listOf(page("a"), page("b"))
        // contentType 1 with a card type shows both sides in nv_img_two instead of the pager.
        val a = start(1, front, back, cardType = "身份证")
        assertEquals("证件扫描", text(a, R.id.tv_title))
        assertTrue(shown(a, R.id.nv_img_two) && !shown(a, R.id.fy_imags) && shown(a, R.id.tv_to_left_one))
        tap(a, R.id.tv_to_left_one)
        assertTrue(shown(a, R.id.ry_to_left) && shown(a, R.id.fy_imags) && !shown(a, R.id.ly_buttom))
        // In rotate mode the turn goes to copyPhotos, while photos keeps the unturned front until
        // confirmed.
        tap(a, R.id.tv_to_left_one_action)
        val turned = a.copyPhotos!!.paths[0]
        assertEquals(20 to 40, size(turned))
        assertEquals(front, a.photos!!.paths[0])
        // Confirming copies the turned side into photos and returns to the two-side view.
        tap(a, R.id.iv_left_complate)
        assertEquals(listOf(turned, back), a.photos!!.paths)
        assertTrue(shown(a, R.id.nv_img_two) && !shown(a, R.id.ry_to_left))
    }

    @Test
    fun backAsksBeforeClosing() {
        val a = start(0, page("a"))
        // Back shows a confirmation instead of finishing, and only confirming finishes the
        // activity.
        a.onBackPressed()
        idle()
        assertFalse(a.isFinishing)
        assertEquals("返回将放弃已拍摄页面，确认返回吗？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text)
        confirmLatestDialog()
        assertTrue(a.isFinishing)
    }
}
