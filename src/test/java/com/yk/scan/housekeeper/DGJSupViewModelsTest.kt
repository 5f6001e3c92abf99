/*
 * Exercises two view models taken from the app's Koin graph through DGJStandInRule. Feedback is
 * posted to the DGJStandInServer, and only replies it accepts reach the LiveData. The main view
 * model's insert, query, update and delete run against the database. Each call starts asynchronous
 * work, and app.waitFor then runs the main looper until the matching LiveData changes, so each
 * assert sees settled state.
 */
package com.yk.scan.housekeeper

import com.yk.scan.housekeeper.bean.DGJSupFeedbackBean
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.vm.DGJFeedbackViewModelSup
import com.yk.scan.housekeeper.vm.DGJMainViewModelSup
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DGJSupViewModelsTest {
    @get:Rule
    val app = DGJStandInRule()

    @Test
    fun feedbackPublishesOnlyWhatTheServerTakes() {
        val vm = app.get<DGJFeedbackViewModelSup>()
        val seen = mutableListOf<String?>()
        // observeForever records every published value, repeats included, so the later equality
        // check also proves that the refused send published nothing.
        vm.feedback.observeForever { seen.add(it) }
        val sent = vm.getFeedback(DGJSupFeedbackBean("识别很准"))
        app.waitFor { sent.isCompleted }
        assertEquals(listOf("反馈已收到(1)"), seen)
        assertEquals(listOf("识别很准"), app.server.feedbacks)

        // An empty feedback gets a non-200 code: nothing is published.
        val refused = vm.getFeedback(DGJSupFeedbackBean(""))
        app.waitFor { refused.isCompleted }
        assertEquals(listOf("反馈已收到(1)"), seen)
    }

    @Test
    fun mainViewModelDoesTheFileOperations() {
        val vm = app.get<DGJMainViewModelSup>()
        vm.insertFile(FileDaoBean().apply { title = "文件夹"; isFolder = true }, "save_id_insert")
        app.waitFor { vm.id.value != null }
        // The insert tagged "save_id_insert" reports the new row id through vm.id, which queryFile
        // needs later. The inserts, update and delete below echo their tag through vm.status
        // instead.
        val folderId = vm.id.value!!.toInt()
        vm.insertFile(FileDaoBean().apply { title = "文档" }, "save_insert")
        app.waitFor { vm.status.value == "save_insert" }
        vm.queryFileList()
        app.waitFor { vm.fileList.value?.size == 2 }

        vm.queryFile(folderId)
        app.waitFor { vm.fileBean.value != null }
        val folder = vm.fileBean.value!!
        assertEquals("文件夹", folder.title)
        vm.updateFile(folder.apply { title = "新名" }, "updated")
        app.waitFor { vm.status.value == "updated" }
        vm.queryFileList()
        app.waitFor { vm.fileList.value?.any { it.title == "新名" } == true }
        vm.deleteFile(folder, "deleted")
        app.waitFor { vm.status.value == "deleted" }
        vm.queryFileList()
        // After the folder is deleted, only the plain document row remains.
        app.waitFor { vm.fileList.value?.map { it.title } == listOf("文档") }
    }
}
