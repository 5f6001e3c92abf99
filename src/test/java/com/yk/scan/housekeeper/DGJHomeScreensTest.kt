package com.yk.scan.housekeeper

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dao.Photo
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DGJHomeScreensTest {
    @get:Rule
    val app = DGJStandInRule()

    /** The bound view of row [i], after a layout pass. */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun RecyclerView.mark(i: Int) = row(i).findViewById<View>(R.id.iv_choose_state)

    @Test
    fun batchSelectionCountsTheChosenPages() {
        val photo = Photo(mutableListOf("/sdcard/1.jpg", "/sdcard/2.jpg", "/sdcard/3.jpg"), "文档", "合同", null, 0, 1L)
        val intent = Intent(RuntimeEnvironment.getApplication(), DGJComplateActivity::class.java)
            .putExtra("id", 4).putExtra("photos", photo)
        val activity = Robolectric.buildActivity(DGJComplateActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_title)
        val right = activity.findViewById<TextView>(R.id.tv_right)
        val pages = activity.findViewById<RecyclerView>(R.id.ry_photo_choose)

        right.performClick()
        assertEquals("已选择0项", title.text)
        assertEquals("全选", right.text)
        assertEquals(View.VISIBLE, pages.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rly_photo).visibility)
        pages.mark(0).performClick()
        pages.mark(2).performClick()
        assertEquals("已选择图片2张", title.text)
        pages.mark(0).performClick()
        assertEquals("已选择图片1张", title.text)
        assertEquals(listOf(false, false, true), activity.paths.map { it.isChoose })

        right.performClick()
        assertEquals("已选择3项", title.text)
        assertEquals(listOf(true, true, true), activity.paths.map { it.isChoose })
        assertTrue((0..2).all { pages.mark(it).isSelected })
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
        for (stored in listOf(bean("甲", true, listOf(bean("页", false))), bean("乙", true), bean("文档", false))) {
            vm.insertFile(stored, "stored")
            app.waitFor { vm.status.value == "stored" }
        }
        fun rows(): Map<String, FileDaoBean> {
            vm.fileList.value = null
            vm.queryFileList()
            app.waitFor { vm.fileList.value != null }
            return vm.fileList.value!!.associateBy { it.title }
        }

        val activity = Robolectric.buildActivity(DGJScanSaveActivity::class.java).setup().get()
        app.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        val dialog = activity.supportFragmentManager.fragments[0] as DGJFileButtomDialogDGJ
        val view = dialog.requireView()
        val list = view.findViewById<RecyclerView>(R.id.ry_save_index)
        val title = view.findViewById<TextView>(R.id.tv_title)
        app.waitFor { dialog.datas.isNotEmpty() }
        assertEquals(listOf("甲", "乙"), dialog.datas.map { it.title })
        assertEquals(View.GONE, view.findViewById<View>(R.id.lt_empty).visibility)

        fun create(name: String) {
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
        val third = rows().getValue("丙")
        assertTrue(third.isFolder)
        assertEquals(0, third.level)

        // Inside 甲 the new folder joins the stored children, its page included.
        list.row(0).performClick()
        assertEquals("文档保存至'甲'", title.text)
        create("丁")
        val type = object : TypeToken<List<FileDaoBean>>() {}.type
        app.waitFor { rows().getValue("甲").fileDaoBeans.contains("丁") }
        val children = Gson().fromJson<List<FileDaoBean>>(rows().getValue("甲").fileDaoBeans, type)
        assertEquals(listOf("页" to false, "丁" to true), children.map { it.title to it.isFolder })
        assertEquals(listOf("丁"), dialog.childDatas.map { it.title })

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.tv_back_level).performClick()
        assertEquals("文档保存至'所有文档'", title.text)
        assertEquals(3, list.adapter!!.itemCount)
        // 乙 is empty: the save reports no children, not those of 甲.
        list.row(1).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.lt_empty).visibility)
        var saved: List<Any>? = null
        dialog.setOnSelectSaveListener(object : DGJFileButtomDialogDGJ.OnSelectSaveListener {
            override fun save(id: Int, datas: List<FileDaoBean>, level: Int, positon: Int, childPositon: Int,
                              childDatasAll: List<FileDaoBean>, childTwoDatasAll: List<FileDaoBean>) {
                saved = listOf(id, level, positon, childDatasAll.size)
            }
        })
        view.findViewById<View>(R.id.tv_save).performClick()
        app.waitFor { !dialog.isAdded }
        assertEquals(listOf(rows().getValue("乙").id, 1, 1, 0), saved)
        assertFalse(dialog.isVisible)
    }
}
