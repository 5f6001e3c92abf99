/*
 * Tests DGJCameraViewModel under Robolectric, with DGJStandInRule supplying the view model and a
 * wait that polls until a condition holds. Each test calls a view-model method, waits for the
 * LiveData it sets, then checks the value: renaming by id, function entries per content type, the
 * status key of each file operation, and the answers or error flag of stretch-restore, landmark
 * and translation calls.
 */
package com.yk.scan.housekeeper

import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.standin.DGJStandInServer
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DGJCameraViewModelTest {
    @get:Rule
    val app = DGJStandInRule()
    /**
     * Lazy, so the view model is taken from the rule only when a test first uses it, after the
     * rule is applied.
     */
    private val vm by lazy { app.get<DGJCameraViewModel>() }

    private fun bean(title: String, folder: Boolean = false) = FileDaoBean().apply {
        this.title = title
        isFolder = folder
        creatTime = System.currentTimeMillis()
    }

    @Test
    fun renameByIdStoresTheName() {
        vm.insertFile(bean("文件夹", true), "complate_insert_flod")
        // The insert publishes the new row's id, which the rename and the query then address.
        app.waitFor { vm.id.value != null }
        val id = vm.id.value!!.toInt()
        vm.updateFileName("renamed", "改名", id)
        app.waitFor { vm.status.value == "renamed" }
        vm.queryFile(id)
        app.waitFor { vm.status.value == "query" }
        assertEquals("改名", vm.fileBean.value!!.title)
    }

    @Test
    fun functionEntriesFollowTheContentType() {
        vm.getFunctionData(1, 2)
        app.waitFor { vm.functions.value != null }
        assertEquals(listOf("拍图识字"), vm.functions.value)
        // Waits on the size, not on non-null, because functions still holds the one-entry list
        // from the first call.
        vm.getFunctionData(0, 2)
        app.waitFor { vm.functions.value!!.size == 3 }
        assertEquals(listOf("文档识别", "", "拍图识字"), vm.functions.value)
    }

    @Test
    fun eachFileOperationHandsAFreshStatus() {
        vm.insertFile(bean("a"), "first")
        app.waitFor { vm.status.value == "first" }
        val row = bean("b").apply { id = 1 }
        for ((key, call) in listOf<Pair<String, () -> Unit>>(
            "insert" to { vm.insertFile(bean("c"), "insert") },
            "update" to { vm.updateFile(row, "update") },
            "delete" to { vm.deleteFile(row, "delete") })) {
            // The caller observes right after calling: it must see only this operation's key.
            call()
            val seen = mutableListOf<String>()
            // observeForever hands over the value status already holds at once, so a key left from
            // the previous pass would land in seen first and fail the check.
            vm.status.observeForever { seen.add(it) }
            app.waitFor { seen.isNotEmpty() }
            assertEquals(listOf(key), seen)
        }
    }

    @Test
    fun stretchRestoreAndTranslationPublishTheServersAnswerOrTheError() {
        val image = Base64.getEncoder().encodeToString("photo bytes".toByteArray())
        vm.stretchRestore("token", hashMapOf("image" to image))
        app.waitFor { vm.stretchRestoreData.value != null }
        assertEquals(image, vm.stretchRestoreData.value!!.image)
        // The service's error answer (no image) carries no result, which the screen shows as none.
        vm.landmark("token", hashMapOf())
        app.waitFor { vm.landmarkData.value != null }
        assertNull(vm.landmarkData.value!!.result)

        val text = hashMapOf("from" to "zh".toRequestBody(), "to" to "en".toRequestBody())
        fun image(bytes: ByteArray) = MultipartBody.Part.createFormData("image", "p.jpg", bytes.toRequestBody())
        vm.getTranslation("token", text, image("页面".toByteArray()))
        app.waitFor { vm.translation.value != null }
        // The expected text is built from the sent bytes through DGJStandInServer.mark, tying the
        // answer to this page.
        assertEquals("译文-${DGJStandInServer.mark("页面".toByteArray())}", vm.translation.value!!.text)
        assertEquals("en", vm.translation.value!!.to)
        assertNull(vm.translationError.value)

        // An error code, and a success code with empty data, both set the flag.
        vm.getTranslation("", text, image("页面".toByteArray()))
        app.waitFor { vm.translationError.value == true }
        // Cleared so the next wait only passes once the empty-image call sets the flag again.
        vm.translationError.value = null
        vm.getTranslation("token", text, image(ByteArray(0)))
        app.waitFor { vm.translationError.value == true }
    }
}
