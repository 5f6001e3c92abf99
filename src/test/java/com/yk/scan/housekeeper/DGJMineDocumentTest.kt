/*
 * Tests the document list fragment inside MainActivity under Robolectric. Rows go straight into
 * the DAO through DGJMineScreen, then the screen is launched and driven with taps, dialog choices
 * and a pull-to-refresh drag. Results are checked two ways: against the adapter's titles, and
 * against rows read back from the database. Database writes and reloads finish later, so each test
 * waits on app.waitFor before it asserts. Storing rows before launch makes the first load show
 * them; storing them after launch needs a pull-down or a resume before they appear.
 */
package com.yk.scan.housekeeper

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yk.scan.housekeeper.DGJMineScreen.Companion.doc
import com.yk.scan.housekeeper.DGJMineScreen.Companion.folder
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.ui.camera.DGJCameraNewActivity
import com.yk.scan.housekeeper.ui.home.DGJComplateActivity
import com.yk.scan.housekeeper.ui.huoshan.page.CONTENT_TYPE_SYFM
import com.yk.scan.housekeeper.ui.huoshan.page.DGJFunctionalDisplayActivity
import com.yk.scan.housekeeper.ui.mine.DGJChatActivity
import com.yk.scan.housekeeper.ui.mine.DGJSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DGJMineDocumentTest {
    /**
     * The rule has to be exposed through its getter for JUnit to apply it. The screen is built
     * here, before the rule runs, but that only works because DGJMineScreen resolves its DAO
     * lazily, on first use inside a test.
     */
    @get:Rule
    val app = DGJStandInRule()
    private val screen = DGJMineScreen(app)

    /**
     * Robolectric's nextStartedActivity removes the oldest queued intent from the queue, so each
     * call takes the next started screen in order.
     */
    private fun started(): Intent = shadowOf(screen.activity).nextStartedActivity

    /**
     * Reads the parent from the database, not from the adapter, so nested changes show even while
     * the list is displaying another level.
     */
    private fun childTitles(id: Int) = screen.row(id).allChildPicId.map { it.title }

    /**
     * Sends down, two moves and up at x=50, which makes a 390-pixel downward drag (from 10 to
     * 400). That drag is enough to start the list's reload in the test that follows.
     */
    private fun pullDown(layout: SmartRefreshLayout) = listOf(
        MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f
    ).forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0)) }

    @Test
    fun listShowsTheStoredDocumentsNewestFirstAndReloads() {
        // Launching with no rows shows the empty-state text in the list.
        screen.launch()
        assertTrue(screen.listTexts().contains("暂无文档"))
        // doc and folder take creatTime from an increasing counter, so each stored row is newer
        // than the one before it.
        screen.store(doc("旧文档"))
        screen.store(folder("文件夹"))
        screen.store(doc("新文档"))
        val refresh = screen.view<SmartRefreshLayout>(R.id.sry_content)
        // Rows stored after launch stay hidden until a reload, and the pull gesture is what
        // triggers it.
        pullDown(refresh)
        app.waitFor { screen.text(R.id.tv_document_number) == "所有文档(3)" }
        // Rows run by creation time, newest first; the folder keeps its time slot and is not
        // grouped ahead of documents.
        assertEquals(listOf("新文档", "文件夹", "旧文档"), screen.titles)
        assertTrue(screen.listTexts().containsAll(listOf("新文档", "文件夹", "旧文档")))

        screen.store(doc("回来后"))
        // Pausing and resuming reloads the list, because the list also loads in onResume.
        screen.controller.pause().resume()
        app.waitFor { screen.titles.firstOrNull() == "回来后" }
        assertEquals("所有文档(4)", screen.text(R.id.tv_document_number))
    }

    @Test
    fun sortDialogOrdersByNameAndSizeBothWays() {
        val dir = screen.let { File(app.get<android.content.Context>().filesDir, "pages").apply { mkdirs() } }
        // Each page is a real file of the given length, so the rows differ in size: b is 300
        // bytes, c is 100 and a is 200.
        fun page(name: String, bytes: Int) = File(dir, name).apply { writeBytes(ByteArray(bytes)) }.path
        screen.store(doc("b", 0, page("b.jpg", 300)))
        screen.store(doc("c", 0, page("c.jpg", 100)))
        screen.store(doc("a", 0, page("a.jpg", 200)))
        screen.launch()
        screen.tap(R.id.iv_sort)
        // This option gives ascending titles: a, b, c.
        screen.choose(R.id.tv_name_down)
        assertEquals(listOf("a", "b", "c"), screen.titles)
        screen.tap(R.id.iv_sort)
        // This option gives b, a, c, which matches the page sizes 300, 200, 100 from largest to
        // smallest.
        screen.choose(R.id.tv_updata_time_down)
        assertEquals(listOf("b", "a", "c"), screen.titles)
        screen.tap(R.id.iv_sort)
        // This option gives a, c, b, which is newest creation first: a was stored last, then c,
        // then b.
        screen.choose(R.id.tv_creat_time_up)
        assertEquals(listOf("a", "c", "b"), screen.titles)
        // Keeps only the one-letter row titles from the rendered texts, so the drawn rows are
        // checked against the adapter order as well.
        assertEquals(listOf("a", "c", "b"), screen.listTexts().filter { it.length == 1 })
    }

    @Test
    fun searchSendsTheKeywordAndCancelRestores() {
        screen.launch()
        // Opening search swaps the top bar for the search bar and hides the feature entries.
        screen.tap(R.id.iv_search)
        assertTrue(screen.shown(R.id.ly_search))
        assertFalse(screen.shown(R.id.home_function_all))
        val input = screen.view<EditText>(R.id.et_search_content)
        // Input that is only spaces counts as empty and is rejected with a toast.
        input.setText("   ")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast())
        input.setText(" 合同 ")
        // The keyword is trimmed before it is sent, so " 合同 " arrives as "合同" in the "keyword"
        // extra.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val search = started()
        assertEquals(DGJSearchActivity::class.java.name, search.component!!.className)
        assertEquals("合同", search.getStringExtra("keyword"))

        screen.tap(R.id.iv_search)
        // Cancelling brings back the top bar and the feature entries.
        screen.tap(R.id.tv_cancle)
        assertTrue(screen.shown(R.id.ly_top))
        assertTrue(screen.shown(R.id.home_function_all))
        assertFalse(screen.shown(R.id.ly_search))
    }

    @Test
    fun selectionModeFollowsTheChosenItems() {
        screen.store(doc("一"))
        screen.store(doc("二"))
        screen.launch()
        // Tapping the check icon marks the bean as chosen and puts its icon in the selected state.
        screen.tapItem("一", R.id.iv_select)
        assertTrue(screen.adapter.data.first { it.title == "一" }.isChoose)
        assertTrue(screen.item(screen.titles.indexOf("一"), R.id.iv_select).isSelected)
        // With one row chosen, the action bar and the file top bar replace the normal bars, and
        // rename is offered.
        assertTrue(screen.shown(R.id.ly_buttom_action) && screen.shown(R.id.ly_top_file) && screen.shown(R.id.tv_rename))
        assertFalse(screen.shown(R.id.ly_top) || screen.shown(R.id.home_function_all))
        screen.tap(R.id.tv_all_selector)
        assertTrue(screen.adapter.data.all { it.isChoose })
        // With both rows chosen, the rename entry is hidden.
        assertFalse(screen.shown(R.id.tv_rename))
        screen.tap(R.id.tv_cancel)
        assertTrue(screen.adapter.data.none { it.isChoose })
        assertTrue(screen.shown(R.id.ly_top) && screen.shown(R.id.home_function_all))
        assertFalse(screen.shown(R.id.ly_buttom_action))
        // A second tap on the same icon unchooses the row; with nothing chosen, the normal bars
        // come back.
        screen.tapItem("二", R.id.iv_select)
        screen.tapItem("二", R.id.iv_select)
        assertTrue(screen.shown(R.id.ly_top))
        assertFalse(screen.shown(R.id.ly_buttom_action))
    }

    @Test
    fun deleteRemovesTheChosenRowsAndChildrenInsideFolders() {
        screen.store(doc("留下"))
        val gone = screen.store(doc("删掉"))
        val parent = screen.store(folder("文件夹", doc("子一"), doc("子二"), folder("子文件夹", doc("孙一"), doc("孙二"))))
        screen.launch()
        // Delete with nothing chosen only shows a toast.
        screen.tap(R.id.tv_delete)
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast())
        screen.tapItem("删掉", R.id.iv_select)
        screen.tap(R.id.tv_delete)
        screen.tap(screen.dialog.findViewById(R.id.tv_confirm))
        // Waits for both the stored row to go and selection mode to end.
        app.waitFor { screen.rows().none { it.id == gone.id } && screen.shown(R.id.ly_top) }
        // The folder lists first because it was stored after "留下".
        assertEquals(listOf("文件夹", "留下"), screen.titles)

        // Tapping a folder opens it, and the list then shows its children.
        screen.tapItem("文件夹")
        screen.tapItem("子一", R.id.iv_select)
        screen.tap(R.id.tv_delete)
        screen.tap(screen.dialog.findViewById(R.id.tv_confirm))
        // A child is removed by rewriting the parent row's stored children, not by deleting a row.
        app.waitFor { childTitles(parent.id).toSet() == setOf("子二", "子文件夹") }
        assertEquals(setOf("子二", "子文件夹"), screen.titles.toSet())

        // Two levels down the chosen page goes from the sub-folder's JSON inside the top row.
        screen.tapItem("子文件夹")
        screen.tapItem("孙一", R.id.iv_select)
        screen.tap(R.id.tv_delete)
        screen.tap(screen.dialog.findViewById(R.id.tv_confirm))
        // Reads the grandchildren through the top row's children, then through the sub-folder's
        // children.
        fun grandchildren() = screen.row(parent.id).allChildPicId.single { it.title == "子文件夹" }.allChildPicId.map { it.title }
        app.waitFor { grandchildren() == listOf("孙二") }
        assertEquals(listOf("孙二"), screen.titles)
        // Deleting a grandchild leaves the top folder's direct children as they were.
        assertEquals(setOf("子二", "子文件夹"), childTitles(parent.id).toSet())
    }

    @Test
    fun renameShowsTheNameStoresItAndRefusesEmptyOrTakenNames() {
        val file = screen.store(doc("旧名"))
        val other = screen.store(doc("别的"))
        val parent = screen.store(folder("外层", folder("甲"), folder("乙")))
        screen.launch()
        screen.tapItem("旧名", R.id.iv_select)
        screen.tap(R.id.tv_rename)
        // The rename dialog opens filled in with the current title.
        assertEquals("旧名", screen.input)
        screen.enter("")
        // An empty name is refused with a toast, and rename is tapped again before the next entry.
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast())
        screen.tap(R.id.tv_rename)
        screen.enter("新名")
        // The new title is written to the stored row.
        app.waitFor { screen.row(file.id).title == "新名" }
        assertTrue(screen.titles.contains("新名"))
        // 确定 without typing keeps the item's name.
        screen.tapItem("别的", R.id.iv_select)
        screen.tap(R.id.tv_rename)
        assertEquals("别的", screen.input)
        screen.tap(screen.dialog.findViewById(R.id.tv_confirm))
        // No title change can be waited on here, so the test waits on the view model's status
        // before reading the row.
        app.waitFor { screen.fragment.mViewModel.status.value == "" }
        assertEquals("别的", screen.row(other.id).title)

        screen.tapItem("外层")
        // Inside a folder, a child folder is renamed from its more menu.
        screen.tapItem("甲", R.id.iv_fold_more)
        screen.choose(R.id.tv_rename)
        screen.enter("乙")
        // The name of a sibling folder is refused.
        assertEquals("文件夹名称已存在", ShadowToast.getTextOfLatestToast())
        screen.tapItem("甲", R.id.iv_fold_more)
        screen.choose(R.id.tv_rename)
        assertEquals("甲", screen.input)
        screen.enter("丙")
        // The new name is saved into the parent row's stored children.
        app.waitFor { childTitles(parent.id).toSet() == setOf("丙", "乙") }
        assertTrue(screen.titles.contains("丙"))
    }

    @Test
    fun shareSendsTheImagesOfTheChosenDocuments() {
        val dir = File(app.get<android.content.Context>().filesDir, "scan").apply { mkdirs() }
        // Both pages exist on disk under filesDir, and their paths go into the document's images.
        val pages = listOf("1.jpg", "2.jpg").map { File(dir, it).apply { writeText(it) }.path }
        screen.store(doc("两页", 0, *pages.toTypedArray()))
        screen.store(doc("没选"))
        screen.launch()
        screen.tapItem("两页", R.id.iv_select)
        screen.tap(R.id.tv_share)
        // Share starts a chooser that wraps a SEND_MULTIPLE intent.
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // There is one content URI per page, in stored order, each ending in the page's file name.
        assertEquals(listOf("1.jpg", "2.jpg"), uris.map { it.lastPathSegment })
        assertTrue(uris.all { it.authority == "com.yk.scan.housekeeper.fileprovider" })
        assertTrue(screen.shown(R.id.ly_top))
        // Sharing ends selection mode and clears every choice.
        assertTrue(screen.adapter.data.none { it.isChoose })
    }

    @Test
    fun newFolderIsARowAtTheTopAndNestedInsideAFolder() {
        screen.launch()
        // The add-folder icon opens the edit dialog, and confirming it stores a folder row.
        screen.tap(R.id.iv_add_fold)
        screen.enter("项目")
        app.waitFor { screen.titles == listOf("项目") }
        val folder = screen.rows().single()
        assertEquals("项目", folder.title)
        assertTrue(folder.isFolder)
        // A second folder is one more row, listed once with its own id.
        screen.tap(R.id.iv_add_fold)
        screen.enter("方案")
        // Waits on both the stored count and a new adapter row with its own id, so a duplicated
        // row cannot pass.
        app.waitFor { screen.rows().size == 2 && screen.adapter.data.any { it.title == "方案" && it.id != folder.id } }
        assertEquals(listOf("方案", "项目"), screen.titles)
        // Together with the titles above, this checks that the adapter and the database hold the
        // same two ids.
        assertEquals(screen.rows().map { it.id }.toSet(), screen.adapter.data.map { it.id }.toSet())

        screen.tapItem("项目")
        screen.tap(R.id.iv_add_fold)
        // Inside a folder the new-folder dialog starts empty.
        assertEquals("", screen.input)
        screen.enter("子项目")
        // A nested folder is saved in the parent's stored children, not as a new row.
        app.waitFor { childTitles(folder.id) == listOf("子项目") }
        assertEquals(listOf("子项目"), screen.titles)
        // A nested folder row shows its more button.
        assertTrue(screen.item(0, R.id.iv_fold_more).isShown)
    }

    @Test
    fun foldersOpenTwoLevelsDeepAndBackUp() {
        screen.store(doc("根文档"))
        screen.store(folder("一级", doc("一级文档"), folder("二级", doc("二级文档"))))
        screen.launch()
        screen.tapItem("一级")
        // The first level lists its children with no fixed order.
        assertEquals(setOf("一级文档", "二级"), screen.titles.toSet())
        assertTrue(screen.shown(R.id.tv_back_level) && screen.shown(R.id.iv_add_fold))
        screen.tapItem("二级")
        assertEquals(listOf("二级文档"), screen.titles)
        // At the second level the add-folder icon is hidden.
        assertFalse(screen.shown(R.id.iv_add_fold))
        // Each back tap goes up one level; at the top the rows are newest first again.
        screen.tap(R.id.tv_back_level)
        assertEquals(setOf("一级文档", "二级"), screen.titles.toSet())
        screen.tap(R.id.tv_back_level)
        assertEquals(listOf("一级", "根文档"), screen.titles)
        assertFalse(screen.shown(R.id.tv_back_level))
    }

    @Test
    fun documentsOpenOnTheScreenTheirTypeNames() {
        val wine = screen.store(doc("红酒", 3, "/data/wine.jpg"))
        val text = screen.store(doc("文字", 2, "/data/p1.jpg", "/data/p2.jpg"))
        screen.launch()
        // A type 3 document opens the preview screen, whose class is named here as a string, with
        // a Photo of its paths, its type label and its creatTime.
        screen.tapItem("红酒")
        val preview = started()
        assertEquals("com.yk.scan.housekeeper.ui.camera.DGJPhotoPreviewActivity", preview.component!!.className)
        val photo = preview.getParcelableExtra<Photo>("photos")!!
        assertEquals(listOf("/data/wine.jpg"), photo.paths)
        assertEquals("红酒识别", photo.type)
        assertEquals(wine.creatTime, photo.creatTime)

        // A type 2 document opens DGJComplateActivity with its row id and a Photo of its pages and
        // title.
        screen.tapItem("文字")
        val complate = started()
        assertEquals(DGJComplateActivity::class.java.name, complate.component!!.className)
        assertEquals(text.id, complate.getIntExtra("id", -1))
        assertEquals(listOf("/data/p1.jpg", "/data/p2.jpg"), complate.getParcelableExtra<Photo>("photos")!!.paths)
        assertEquals("文字", complate.getParcelableExtra<Photo>("photos")!!.title)
    }

    @Test
    fun folderMenuRenamesAndDeletesTheFolder() {
        val folder = screen.store(folder("旧文件夹", doc("里面")))
        screen.store(doc("文档"))
        screen.launch()
        screen.tapItem("旧文件夹", R.id.iv_fold_more)
        // The folder menu shows how many children the folder has, which is one here.
        assertEquals("共1项", screen.dialog.findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
        screen.choose(R.id.tv_rename)
        assertEquals("旧文件夹", screen.input)
        screen.enter("新文件夹")
        app.waitFor { screen.row(folder.id).title == "新文件夹" }

        screen.tapItem("新文件夹", R.id.iv_fold_more)
        screen.choose(R.id.tv_delete)
        // Deleting from the folder menu, once confirmed, removes the folder row; its child lived
        // only in that row.
        screen.tap(screen.dialog.findViewById(R.id.tv_confirm))
        app.waitFor { screen.titles == listOf("文档") }
        assertEquals(listOf("文档"), screen.rows().map { it.title })
    }

    @Test
    fun featureEntriesAndSettingsOpenTheirScreens() {
        screen.launch()
        val camera = DGJCameraNewActivity::class.java.name
        val display = DGJFunctionalDisplayActivity::class.java.name
        // Each entry maps a view id to the activity it should open and the contentType it should
        // pass.
        for ((id, target) in listOf(
            R.id.iv_home_wdsm to (camera to 0), R.id.iv_home_pzfy to (display to CONTENT_TYPE_SYFM),
            R.id.iv_home_wzsb to (camera to 2), R.id.iv_home_rxkt to (display to 16),
            R.id.ly_addree_reco to (camera to 8), R.id.ly_signet_reco to (camera to 9),
            R.id.ly_add_market to (camera to 10))) {
            screen.tap(id)
            val intent = started()
            assertEquals(target.first, intent.component!!.className)
            // -1 is the fallback here, so a missing contentType extra fails the check.
            assertEquals(target.second, intent.getIntExtra("contentType", -1))
        }
        screen.tap(R.id.btn_setting)
        assertEquals(DGJChatActivity::class.java.name, started().component!!.className)
    }
}
