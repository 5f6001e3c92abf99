package com.yk.scan.housekeeper

import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.standin.DGJStandInServer
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DGJCameraViewModelTest {
    @get:Rule
    val app = DGJStandInRule()
    private val vm by lazy { app.get<DGJCameraViewModel>() }

    private fun bean(title: String, folder: Boolean = false) = FileDaoBean().apply {
        this.title = title
        isFolder = folder
        creatTime = System.currentTimeMillis()
    }

    @Test
    fun documentsAndFoldersGoThroughRoom() {
        vm.insertFile(bean("文档").apply { images = "[\"/sdcard/a.jpg\"]" }, "save_insert")
        app.waitFor { vm.status.value == "save_insert" }
        // A new folder's key routes the row id to `id`, and posts no status.
        vm.insertFile(bean("文件夹", true), "complate_insert_flod")
        app.waitFor { vm.id.value != null }
        assertNull(vm.status.value)
        val folderId = vm.id.value!!.toInt()

        vm.queryFileList()
        app.waitFor { vm.fileList.value?.size == 2 }
        val stored = vm.fileList.value!!.associateBy { it.title }
        assertEquals(folderId, stored.getValue("文件夹").id)
        assertTrue(stored.getValue("文件夹").isFolder)
        assertEquals("[\"/sdcard/a.jpg\"]", stored.getValue("文档").images)

        vm.queryFile(folderId)
        app.waitFor { vm.status.value == "query" }
        assertEquals("文件夹", vm.fileBean.value!!.title)

        vm.updateFile(vm.fileBean.value!!.apply { title = "新名" }, "complate_update_fold")
        app.waitFor { vm.status.value == "complate_update_fold" }
        vm.deleteFile(stored.getValue("文档"), "complate_deleta_fifle")
        app.waitFor { vm.status.value == "complate_deleta_fifle" }
        vm.queryFileList()
        app.waitFor { vm.fileList.value?.size == 1 }
        assertEquals("新名", vm.fileList.value!![0].title)

        // The list screen's rename by id.
        vm.updateFileName("renamed", "改名", folderId)
        app.waitFor { vm.status.value == "renamed" }
        vm.queryFile(folderId)
        app.waitFor { vm.status.value == "query" }
        assertEquals("改名", vm.fileBean.value!!.title)
    }

    @Test
    fun cardTypesAndFunctionEntries() {
        vm.getCardType()
        vm.getFuncationData(1, 2)
        app.waitFor { vm.cardTypes.value != null && vm.functions.value != null }
        assertEquals(9, vm.cardTypes.value!!.size)
        assertEquals(listOf("银行卡"), vm.cardTypes.value!!.filter { it.isSelect }.map { it.name })
        assertEquals(listOf("拍图识字"), vm.functions.value)
        vm.getFuncationData(0, 2)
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
            vm.status.observeForever { seen.add(it) }
            app.waitFor { seen.isNotEmpty() }
            assertEquals(listOf(key), seen)
        }
    }

    @Test
    fun recognitionCallsPublishTheServersAnswer() {
        val photo = "photo bytes".toByteArray()
        val body = hashMapOf("image" to Base64.getEncoder().encodeToString(photo))
        val mark = DGJStandInServer.mark(photo)
        vm.businessLicense("token", body)
        vm.landmark("token", body)
        vm.sealIdenty("token", body)
        vm.redWine("token", body)
        vm.stretchRestore("token", body)
        app.waitFor {
            listOf(vm.businessLicenseData, vm.landmarkData, vm.sealIdentyData, vm.redWineData, vm.GXStretchRestoreData)
                .all { it.value != null }
        }
        assertEquals("企业-$mark", vm.businessLicenseData.value!!.result!!.businessindex!!.corporateName)
        assertEquals("地标-$mark", vm.landmarkData.value!!.result!!.landmark)
        assertNotNull(vm.sealIdentyData.value!!.result)
        assertNotNull(vm.redWineData.value!!.result)

        // The service's error answer (no image) carries no result, which the screen shows as none.
        vm.landmark("token", hashMapOf())
        app.waitFor { vm.landmarkData.value!!.result == null }
    }

    @Test
    fun translationPublishesItsDataOrSetsTheErrorFlag() {
        val text = hashMapOf("from" to "zh".toRequestBody(), "to" to "en".toRequestBody())
        fun image(bytes: ByteArray) = MultipartBody.Part.createFormData("image", "p.jpg", bytes.toRequestBody())
        vm.getTranslation("token", text, image("页面".toByteArray()))
        app.waitFor { vm.translation.value != null }
        assertNull(vm.tanslationsError.value)

        // An error code, and a success code with empty data, both set the flag.
        vm.getTranslation("", text, image("页面".toByteArray()))
        app.waitFor { vm.tanslationsError.value == true }
        vm.tanslationsError.value = null
        vm.getTranslation("token", text, image(ByteArray(0)))
        app.waitFor { vm.tanslationsError.value == true }
    }
}
