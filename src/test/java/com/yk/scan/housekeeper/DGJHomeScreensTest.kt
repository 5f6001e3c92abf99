/*
 * Drives the pages screen and the save-place dialog under Robolectric, the first two tests
 * starting from DGJMineScreen's document list over the store DGJStandInRule provides. Each test
 * stores documents or folders, opens a screen, presses its views, then waits until the stored rows
 * or the dialog's lists change before checking titles, visibility and results. A stored document
 * keeps its page paths as a JSON array, and a folder keeps its children as nested FileDaoBean
 * JSON.
 */
package com.yk.scan.housekeeper

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.DGJMineScreen.Companion.doc
import com.yk.scan.housekeeper.DGJMineScreen.Companion.folder
import com.yk.scan.housekeeper.adapter.DGJPhotoPreviewAdapter
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJFileButtomDialogDGJ
import com.yk.scan.housekeeper.ui.home.DGJComplateActivity
import com.yk.scan.housekeeper.ui.home.DGJScanSaveActivity
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DGJHomeScreensTest {
    @get:Rule
    val app = DGJStandInRule()

    /** The bound view of row [i], after a layout pass. */
    private fun RecyclerView.row(i: Int): View {
        // Measuring and laying out at a fixed 480×800 makes the list bind its rows, so the holder
        // for row i can be found; a row beyond 800 px would have none.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * The choose mark of row i; each click on it toggles that page's choice.
     */
    private fun RecyclerView.mark(i: Int) = row(i).findViewById<View>(R.id.iv_choose_state)

    /** Opens the document reached by tapping [titles] in the document list: its pages screen. */
    private fun openPages(screen: DGJMineScreen, vararg titles: String): DGJComplateActivity {
        screen.launch()
        titles.forEach { screen.tapItem(it) }
        // Robolectric records the started activity instead of launching it, so its intent is taken
        // from the shadow and the pages screen is built from it by hand.
        val intent = shadowOf(screen.activity).nextStartedActivity
        return Robolectric.buildActivity(DGJComplateActivity::class.java, intent).setup().get()
    }

    private fun DGJComplateActivity.pages() = (findViewById<ViewPager2>(R.id.vp_photo).adapter as DGJPhotoPreviewAdapter).data

    @Test
    fun batchSelectionChoosesCancelsAndDeletesPages() {
        val screen = DGJMineScreen(app)
        val doc = screen.store(doc("合同", 0, "/sdcard/1.jpg", "/sdcard/2.jpg", "/sdcard/3.jpg"))
        val activity = openPages(screen, "合同")
        val title = activity.findViewById<TextView>(R.id.tv_title)
        val right = activity.findViewById<TextView>(R.id.tv_right)
        val pages = activity.findViewById<RecyclerView>(R.id.ry_photo_choose)
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        fun normalView() {
            assertEquals("合同", title.text)
            assertEquals("批量", right.text)
            assertTrue(shown(R.id.rly_photo) && shown(R.id.iv_back))
            assertFalse(shown(R.id.ry_photo_choose) || shown(R.id.tv_left) || shown(R.id.tv_delete))
        }
        normalView()
        assertEquals(listOf("/sdcard/1.jpg", "/sdcard/2.jpg", "/sdcard/3.jpg"), activity.pages())

        // 批量 switches to selection: the preview hides, the title counts chosen items and the right
        // button turns into 全选.
        right.performClick()
        assertEquals("已选择0项", title.text)
        assertEquals("全选", right.text)
        assertTrue(shown(R.id.ry_photo_choose) && shown(R.id.tv_delete))
        assertFalse(shown(R.id.rly_photo))
        pages.mark(0).performClick()
        pages.mark(2).performClick()
        assertEquals("已选择图片2张", title.text)
        // Unchoosing page 0 leaves page 2 alone chosen, as the isChoose flags below confirm.
        pages.mark(0).performClick()
        assertEquals("已选择图片1张", title.text)
        assertEquals(listOf(false, false, true), activity.paths.map { it.isChoose })
        right.performClick()
        // After 全选 the title counts items (…项), while single taps count pictures (…张).
        assertEquals("已选择3项", title.text)
        assertEquals(listOf(true, true, true), activity.paths.map { it.isChoose })
        assertTrue((0..2).all { pages.mark(it).isSelected })

        // 取消: the pages again, nothing chosen.
        activity.findViewById<View>(R.id.tv_left).performClick()
        normalView()
        right.performClick()
        // Delete with nothing chosen shows the 请选择图片 toast.
        activity.findViewById<View>(R.id.tv_delete).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        pages.mark(0).performClick()
        pages.mark(2).performClick()
        activity.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // The delete reaches the store asynchronously, so the test waits on the stored row: its
        // images JSON keeps only page 2.
        app.waitFor { screen.row(doc.id).images == "[\"/sdcard/2.jpg\"]" }
        normalView()
        assertEquals(listOf("/sdcard/2.jpg"), activity.pages())
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun batchDeleteInsideAFolderRewritesTheFolder() {
        val screen = DGJMineScreen(app)
        // Three levels: 外层 holds document 封面 and folder 内层, which holds 收据 with pages a and b.
        val top = screen.store(folder("外层", doc("封面", 0, "/sdcard/c.jpg"), folder("内层", doc("收据", 0, "/sdcard/a.jpg", "/sdcard/b.jpg"))))
        val activity = openPages(screen, "外层", "内层", "收据")
        activity.findViewById<View>(R.id.tv_right).performClick()
        activity.findViewById<RecyclerView>(R.id.ry_photo_choose).mark(0).performClick()
        activity.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Only the top row is stored; nested beans live in its fileDaoBeans JSON, so the wait
        // checks that text no longer mentions a.jpg.
        app.waitFor { !screen.row(top.id).fileDaoBeans.contains("a.jpg") }
        val children = screen.row(top.id).allChildPicId.associateBy { it.title }
        assertEquals("[\"/sdcard/c.jpg\"]", children.getValue("封面").images)
        assertEquals("[\"/sdcard/b.jpg\"]", children.getValue("内层").allChildPicId.single().images)
        assertEquals(listOf("/sdcard/b.jpg"), activity.pages())
    }

    @Test
    fun saveDialogListsCreatesOpensAndReportsFolders() {
        val vm = app.get<DGJCameraViewModel>()
        fun bean(title: String, folder: Boolean, children: List<FileDaoBean>? = null) = FileDaoBean().apply {
            this.title = title
            isFolder = folder
            creatTime = 1L
            fileDaoBeans = children?.let { Gson().toJson(it) }
        }
        // Two folders, one holding a page, and one plain document; each insert waits for its
        // status before the next one starts.
        for (stored in listOf(bean("甲", true, listOf(bean("页", false))), bean("乙", true), bean("文档", false))) {
            vm.insertFile(stored, "stored")
            app.waitFor { vm.status.value == "stored" }
        }
        fun rows(): Map<String, FileDaoBean> {
            // Cleared first so the wait passes only on this query's answer, not on an earlier
            // list.
            vm.fileList.value = null
            vm.queryFileList()
            app.waitFor { vm.fileList.value != null }
            return vm.fileList.value!!.associateBy { it.title }
        }

        fun open(): Pair<DGJScanSaveActivity, DGJFileButtomDialogDGJ> {
            val activity = Robolectric.buildActivity(DGJScanSaveActivity::class.java).setup().get()
            // The bottom dialog is added as the save screen's first fragment after setup, hence
            // the wait.
            app.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
            return activity to activity.supportFragmentManager.fragments[0] as DGJFileButtomDialogDGJ
        }
        // Closed without saving: the screen closes with no place.
        val (closed, closedDialog) = open()
        closedDialog.requireView().findViewById<View>(R.id.iv_close).performClick()
        app.waitFor { closed.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)

        val (activity, dialog) = open()
        val view = dialog.requireView()
        val list = view.findViewById<RecyclerView>(R.id.ry_save_index)
        val title = view.findViewById<TextView>(R.id.tv_title)
        app.waitFor { dialog.datas.isNotEmpty() }
        // Only folders are listed: the plain document 文档 is left out.
        assertEquals(listOf("甲", "乙"), dialog.datas.map { it.title })
        assertEquals(View.GONE, view.findViewById<View>(R.id.lt_empty).visibility)

        fun create(name: String) {
            // Moves SystemClock a second on, so presses in a row are a second apart;
            // ZMRxUtils.doubleClick, for one, drops a click within 500 ms of the last.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            view.findViewById<View>(R.id.tv_new_create).performClick()
            val edit = ShadowDialog.getLatestDialog() as DGJEditContentDialogDGJ
            edit.findViewById<EditText>(R.id.et_content).setText(name)
            edit.findViewById<View>(R.id.tv_confirm).performClick()
        }
        create("丙")
        app.waitFor { dialog.datas.size == 3 }
        assertEquals(listOf("甲", "乙", "丙"), dialog.datas.map { it.title })
        assertEquals(3, list.adapter!!.itemCount)
        // The new folder 丙 is appended after 甲 and 乙 and stored as a folder at level 0.
        val third = rows().getValue("丙")
        assertTrue(third.isFolder)
        assertEquals(0, third.level)

        // Inside 甲 the new folder joins the stored children, its page included.
        list.row(0).performClick()
        assertEquals("文档保存至'甲'", title.text)
        create("丁")
        val type = object : TypeToken<List<FileDaoBean>>() {}.type
        // rows() queries again on each poll, so the wait sees the stored update.
        app.waitFor { rows().getValue("甲").fileDaoBeans.contains("丁") }
        val children = Gson().fromJson<List<FileDaoBean>>(rows().getValue("甲").fileDaoBeans, type)
        // Creating inside 甲 rewrites its stored children, keeping the page 页 and appending 丁,
        // while childDatas lists only the folder 丁.
        assertEquals(listOf("页" to false, "丁" to true), children.map { it.title to it.isFolder })
        assertEquals(listOf("丁"), dialog.childDatas.map { it.title })

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.tv_back_level).performClick()
        assertEquals("文档保存至'所有文档'", title.text)
        assertEquals(3, list.adapter!!.itemCount)
        // 乙 is empty: the save carries no children, not those of 甲.
        list.row(1).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.lt_empty).visibility)
        assertTrue(dialog.childDatasAll.isEmpty())
        view.findViewById<View>(R.id.tv_save).performClick()
        app.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Saving inside 乙 finishes with OK, 乙's id and level 1, one below the level 0 of the root
        // folders.
        assertEquals(rows().getValue("乙").id, shadowOf(activity).resultIntent.getIntExtra("id", -1))
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("level", -1))
    }
}
