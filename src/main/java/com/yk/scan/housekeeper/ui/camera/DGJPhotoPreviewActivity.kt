/*
 * Previews a batch of captured photos in a ViewPager2 and lets the user crop, rotate, reshoot,
 * delete, watermark and run recognition on them before saving the batch as a file record. initView
 * reads the "photos", "contentType", "cardType" and "isEdit" extras, and contentType then fixes
 * the title and which action buttons show. The shared state is the paths list of photos, plus
 * watermarkPhotos when that is set: editing handlers save a new PNG, overwrite the entry at the
 * pager's current index and notify the adapter. Recognition results arrive through the view
 * model's LiveData in startObserve, which opens DGJPhotoResultActivity with request 777.
 * onActivityResult then decides from the result code whether insertFile runs before the activity
 * finishes with result 999.
 */
package com.yk.scan.housekeeper.ui.camera

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.baidu.ocr.ui.crop.CropView
import com.baidu.ocr.ui.crop.FrameOverlayView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.adapter.DGJPhotoPreviewAdapter
import com.yk.scan.housekeeper.bean.WordsResultBean
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJIKnowTipDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJIdentifyTextDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import com.yk.scan.housekeeper.ext.drawTextToBitmap
import com.yk.scan.housekeeper.ext.readPictureDegree
import com.yk.scan.housekeeper.ext.rotateImage
import com.yk.scan.housekeeper.ext.rotateBitmap
import com.yk.scan.housekeeper.ext.saveBitmap
import com.yk.scan.housekeeper.ui.base.BaseDGJVMActivity
import com.yk.scan.housekeeper.ui.zmscan.DGJFileUtilSup
import com.yk.scan.housekeeper.util.ZMRxUtils
import com.yk.scan.housekeeper.util.ZMStatusBarUtil
import com.yk.scan.housekeeper.util.ZMTextUtilsDGJ
import com.yk.scan.housekeeper.util.ZMToastUtils
import com.yk.scan.housekeeper.vm.DGJCameraViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlinx.coroutines.Job

import java.io.File
import java.util.ArrayList

class DGJPhotoPreviewActivity : BaseDGJVMActivity<DGJCameraViewModel>() {

    /**
     * The batch being previewed, taken from the "photos" extra; crop, rotate, reshoot and the
     * two-sided confirm step write new paths into it, and insertFile saves it when watermarkPhotos
     * is null.
     */
    var photos: Photo? = null
    /**
     * Mode code read once from the intent; it picks the title, the visible buttons, the listener
     * behind complte_next and the type stored by insertFile.
     */
    var contentType = 0
    /**
     * Card kind text; a match on one of the two-sided names in initView switches to the front/back
     * layout, and the value is stored as the record's cardType.
     */
    var cardType: String = ""
    /**
     * Only effect here: when true, the delete button is hidden.
     */
    var isEdit = false
    /**
     * No progress dialog is built in this class; every use here goes through a null check or a
     * safe call, so a null dialog only skips progress updates and dismissals.
     */
    var progressDialog: DGJProgressDialogDGJ? = null
    /**
     * Created on first access; initView attaches it to the pager only when photos is non-null.
     */
    val mAdapter by lazy { DGJPhotoPreviewAdapter(this) }

    /**
     * Working copy for the two-sided card flow, built only in the card branch of initView; the
     * left-two handlers dereference it with !!, so they depend on that branch having run.
     */
    var copyPhotos: Photo? = null
    /**
     * When non-null, this list wins over photos for cropping, the two-sided copy, insertFile and
     * the pages shown after dismissLoading; crop and reshoot write the same new path into both
     * lists to keep their indexes aligned.
     */
    var watermarkPhotos: Photo? = null
    /**
     * Page index that a reshot image replaces when request 600 comes back with result 601.
     */
    var reshootIndex = 0

    /**
     * Built once by showBackTip and reused on later back presses.
     */
    var commonTipDialog: DGJCommonTipDialogDGJ? = null
    var editContentDialog: DGJEditContentDialogDGJ? = null

    /**
     * Recognised words handed to the identify dialog each time showIdentifyTextDialog builds one.
     */
    var identifyText: MutableList<WordsResultBean> = ArrayList()

    //个体识别文字弹窗
    private var identifyTextDialog: DGJIdentifyTextDialogDGJ? = null

    var iKnowTipDialog: DGJIKnowTipDialogDGJ? = null

    // 校准图片: the calibrated photo to identify, when there is one.
    var calibrationBitmap: Bitmap? = null
    val zmTextUtils = ZMTextUtilsDGJ()
    /**
     * Read from the pager on every access, so it always reflects the page now on screen.
     */
    val currentIndex: Int get() = findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem
    /**
     * identifyPhoto passes this value plus one to the dialog, so 0 gives page number 1.
     */
    var identifyIndex = 0

    override fun setLayoutId(): Int {
        return R.layout.duod_activity_photo_preview
    }

    override fun initData() {

    }


    /**
     * Wires up the whole screen in one pass: it reads the extras, sets the title and button set
     * for the mode, fills the pager and registers every click handler. Handlers go through
     * ZMRxUtils.doubleClick, except for the page arrows and delete.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        ZMStatusBarUtil.setPaddingSmart(this, rlTop)
        // With no intent, every field keeps its default, so contentType stays 0 and photos stays
        // null.
        intent?.let {
            photos = it.getParcelableExtra("photos")
            contentType = it.getIntExtra("contentType", 0)
            cardType = it.getStringExtra("cardType") ?: ""
            isEdit = it.getBooleanExtra("isEdit", false)
            if (isEdit) {
                findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            }

        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            showBackTip()
        }
        // Codes without a branch here, such as 6 or 7, leave the title as the layout set it.
        when (contentType) {
            0 -> {
                findViewById<TextView>(R.id.tv_title).text = "文档识别"
            }
            1 -> {
                findViewById<TextView>(R.id.tv_title).text = "证件扫描"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_title).text = "拍图识字"

            }
            3 -> {
                findViewById<TextView>(R.id.tv_title).text = "红酒识别"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_title).text = "营业执照核验"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_title).text = "试卷分析"
            }
            8 -> {
                findViewById<TextView>(R.id.tv_title).text = "地标识别"
            }
            9 ->
                findViewById<TextView>(R.id.tv_title).text = "印章识别"
            10 ->
                findViewById<TextView>(R.id.tv_title).text = "添加水印"
        }
        // Keeps one page on each side of the current one built.
        findViewById<ViewPager2>(R.id.imgs_viewpager).offscreenPageLimit = 1
        // A null photos leaves the pager without an adapter and the counter untouched; paths must
        // be non-null, or the !! below throws.
        photos?.let { photo ->

            findViewById<ViewPager2>(R.id.imgs_viewpager).adapter = mAdapter
            mAdapter.setNewInstance(photo.paths)
            // Initial counter for the first page; three paths give "1/3".
            findViewById<TextView>(R.id.tv_photo_number).text = "1/${photo.paths!!.size}"

        }
        // Two-sided cards are matched by substring. The copy gets a fresh ArrayList, so edits made
        // to it in the left-two editor reach photos only when iv_left_complate copies them back.
        if (contentType == 1) {
            //身份证 户口本 卡证
            if (cardType?.contains("身份证") == true || cardType?.contains("户口本(双拼)") == true || cardType?.contains("卡证(双拼)") == true) {
                copyPhotos = Photo(ArrayList<String>().apply {
                    addAll(photos!!.paths!!)
                }, photos!!.type, photos!!.title, cardType
                    ?: "", isFolder = 0, creatTime = photos!!.creatTime)
                // Fills iv_one and iv_two from photos first, then points the pager at the copy for
                // later editing.
                showCardTwo()
                copyPhotos?.let { mAdapter.setNewInstance(it.paths) }
            }

        } else
        //contentType  0 文档识别 1 证件 2 拍图识字 3 红酒识别 4 营业执照 5 试卷分析 8 地标识别 9 印章识别
            when (contentType) {
                //拍图识字
                2 -> {
                    // 拍图识字 keeps crop (relabelled) and left rotation, hides reshoot and watermark,
                    // and swaps the check-mark finish for the next-step button.
                    findViewById<TextView>(R.id.tv_to_left).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_corp_photo).text = "裁剪图片"
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE

                    findViewById<TextView>(R.id.complte_next).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.complte_dui).visibility = View.GONE
                }
                //红酒识别
                3 -> {
                    // Modes 3 and 4 hide all editing and the normal finish and show one action
                    // button; only its label differs between them.
                    findViewById<TextView>(R.id.tv_corp_photo).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ly_complte).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_immediate_verification).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_immediate_verification).text = "立即识别"
                }
                //营业执照
                4 -> {
                    findViewById<TextView>(R.id.tv_corp_photo).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ly_complte).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_immediate_verification).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_immediate_verification).text = "立即核验"
                }
                //试卷分析
                5 -> {
                    // Same as mode 2, except that reshoot stays visible.
                    findViewById<TextView>(R.id.tv_to_left).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_corp_photo).text = "裁剪图片"
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE
                    findViewById<TextView>(R.id.complte_next).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.complte_dui).visibility = View.GONE
                }
                //地标识别 印章识别
                8, 9 -> {
                    // 地标 and 印章 show crop, reshoot and rotate alongside both next-step and finish.
                    findViewById<TextView>(R.id.tv_corp_photo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_to_left).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_wate_matermark).visibility = View.GONE
                    findViewById<TextView>(R.id.complte_next).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_complte).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_immediate_verification).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.complte_dui).visibility = View.GONE
                }

            }

        findViewById<ViewPager2>(R.id.imgs_viewpager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Enables or greys the arrows from the 1-based page number. With 3 paths, position 2
            // gives curIndex 3 == size, so next is disabled and back enabled; with a single path
            // both are disabled whatever the position.
            override fun onPageSelected(position: Int) {
                photos?.let { photo ->
                    val curIndex = position + 1
                    findViewById<TextView>(R.id.tv_photo_number).text =
                        "$curIndex/${photo.paths!!.size}"
                    if (photo.paths!!.size == 1) {
                        findViewById<ImageView>(R.id.iv_next_photo).isEnabled = false
                        findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo_grey)
                        findViewById<ImageView>(R.id.iv_back_photo).isEnabled = false
                        findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo_grey)
                    } else if (curIndex == 1) {
                        findViewById<ImageView>(R.id.iv_back_photo).isEnabled = false
                        findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo_grey)
                        findViewById<ImageView>(R.id.iv_next_photo).isEnabled = true
                        findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo)


                    } else if (curIndex == photo.paths!!.size) {
                        findViewById<ImageView>(R.id.iv_next_photo).isEnabled = false
                        findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo_grey)
                        findViewById<ImageView>(R.id.iv_back_photo).isEnabled = true
                        findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo)

                    } else {
                        findViewById<ImageView>(R.id.iv_next_photo).isEnabled = true
                        findViewById<ImageView>(R.id.iv_next_photo).setImageResource(R.mipmap.ic_next_photo)
                        findViewById<ImageView>(R.id.iv_back_photo).isEnabled = true
                        findViewById<ImageView>(R.id.iv_back_photo).setImageResource(R.mipmap.ic_back_photo)
                    }
                }
            }
        })
        //前一张
        findViewById<ImageView>(R.id.iv_back_photo).setOnClickListener {
            // Relies on the page callback having disabled this arrow on the first page.
            findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(
                findViewById<ViewPager2>(
                    R.id.imgs_viewpager
                ).currentItem - 1
            )
        }
        //后一张
        findViewById<ImageView>(R.id.iv_next_photo).setOnClickListener {
            // Relies on the page callback having disabled this arrow on the last page.
            findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(
                findViewById<ViewPager2>(
                    R.id.imgs_viewpager
                ).currentItem + 1
            )
        }
        //删除
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Deleting asks first; DGJPhotoPreviewDeleteListener then removes the current page.
                if (photos != null && photos!!.paths!!.size > 0) {
                    // A new confirm dialog is built on each tap; nothing happens when the list is
                    // empty.
                    DGJCommonTipDialogDGJ(
                        this@DGJPhotoPreviewActivity,
                        "提示",
                        "您确定要删除此文件吗？"
                    ).apply {
                        setConfirmListen(object : DGJCommonTipDialogDGJ.OnClickListen {
                            override fun onClickConfirm() {
                                // The success toast is shown before the delete listener runs.
                                ZMToastUtils.showShort("删除成功")
                                DGJPhotoPreviewDeleteListener(this@DGJPhotoPreviewActivity).onClick(v)
                            }
                        })
                        show()
                    }
                }
            }
        })
        //重新拍摄
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_agin_shoot), DGJPhotoPreviewReshootListener(this))
        //水印
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_wate_matermark), DGJPhotoPreviewWatermarkListener(this))
        //复制二维码文本
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_copy), object : ZMRxUtils.OnEvent {
            // Copies the QR text only when it is non-null; otherwise the tap does nothing.
            override fun onEventClick() {
                photos?.let {
                    it.qrtext?.let { text ->
                        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(
                                "Label",
                                text
                            )
                        )
                        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                    }

                }
            }

        })
        //导出
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_export), DGJPhotoPreviewExportListener(this))
        //裁剪图片
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_corp_photo), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                // Crop mode needs photos, since showCrop dereferences its paths.
                if (photos != null) {
                    showCrop(true)
                }
            }
        })
        //裁剪取消
        ZMRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_corp_colse), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                showCrop(false)
            }

        })
        //裁剪完成
        ZMRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_corp_complate), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                // Crops the CropView to the frame the overlay currently shows.
                val rect = findViewById<FrameOverlayView>(R.id.overlay_view)
                    .getFrameRect()
                val bitmap =
                    findViewById<CropView>(R.id.crop_view).crop(rect)
                // A null crop result leaves the crop panel open, because showCrop(false) runs only
                // inside this block.
                bitmap?.let { cropped ->
                    val saveFile = DGJFileUtilSup.getSaveFile(
                        this@DGJPhotoPreviewActivity,
                        "${System.currentTimeMillis()}.png"
                    )
                    // On a failed save the paths stay unchanged and the cropped bitmap is not
                    // recycled; the panel still closes below.
                    if (saveBitmap(cropped, saveFile)) {
                        cropped.recycle()
                        watermarkPhotos?.let {
                            // The same new path goes into the watermark list at the same index, so
                            // both lists point at the cropped file.
                            it.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] =
                                saveFile.absolutePath
                        }
                        photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] =
                            saveFile.absolutePath
                        mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                    }
                    showCrop(false)
                }

            }

        })
        //左扭
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_to_left), object : ZMRxUtils.OnEvent {
            // Rotates the current page a quarter turn to the left. The file is decoded, the degree
            // from readPictureDegree is first undone with rotateBitmap, then rotateImage(-90) runs
            // and the result is saved as a new PNG. Only photos.paths gets the new path here. A
            // decode that yields null, or a failed save, leaves the page as it was.
            override fun onEventClick() {
                photos?.let {
                    if (it.paths!!.size > 0) {
                        // Default decode options, with no sampling, so the full-size image is
                        // loaded.
                        val opts = BitmapFactory.Options()
                        var bitmap: Bitmap? = BitmapFactory.decodeFile(
                            photos!!.paths!![findViewById<ViewPager2>(
                                R.id.imgs_viewpager
                            ).currentItem],
                            opts
                        )
                        val degree =
                            readPictureDegree(
                                photos!!.paths!![findViewById<ViewPager2>(
                                    R.id.imgs_viewpager
                                ).currentItem]
                            )
                        // A reported degree of 90, for example, is applied first so the later -90
                        // turns the image as it is seen.
                        if (degree != 0) {
                            bitmap = rotateBitmap(bitmap, degree)
                        }
                        if (bitmap != null) {
                            rotateImage(-90, bitmap)?.let { rotated ->
                                val saveFile =
                                    DGJFileUtilSup.getSaveFile(
                                        this@DGJPhotoPreviewActivity,
                                        "${System.currentTimeMillis()}.png"
                                    )
                                if (saveBitmap(rotated, saveFile)) {
                                    rotated.recycle()
                                    photos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] =
                                        saveFile.absolutePath
                                    mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)


                                }

                            }
                        }
                    }

                }
            }
        })
        //左扭两连扭
        ZMRxUtils.doubleClick(
            findViewById<TextView>(R.id.tv_to_left_one),
            object : ZMRxUtils.OnEvent {
                // Opens the two-sided editor: the copy is refilled from the active list, which
                // drops any earlier uncommitted edits, and the pager shows it.
                override fun onEventClick() {
                    if (watermarkPhotos != null) {
                        copyPhotos!!.paths = ArrayList<String>().apply {
                            addAll(watermarkPhotos!!.paths!!)
                        }
                    } else {
                        copyPhotos!!.paths = ArrayList<String>().apply {
                            addAll(photos!!.paths!!)
                        }
                    }
                    mAdapter.setNewInstance(copyPhotos!!.paths)
                    showLeftTwo()
                }

            })
        //取消
        ZMRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_left_colse), object : ZMRxUtils.OnEvent {
            // Cancel leaves photos and watermarkPhotos untouched; the next open refills the copy
            // anyway.
            override fun onEventClick() {
                closeLeftTwo()
            }
        })
        //完成
        ZMRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_left_complate), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                // Commits the copy into whichever list is active and redraws the front/back
                // thumbnails; the copy must hold at least one path because index 0 is read.
                if (watermarkPhotos != null) {
                    watermarkPhotos!!.paths = ArrayList<String>().apply {
                        addAll(copyPhotos!!.paths!!)
                    }
                    Glide.with(this@DGJPhotoPreviewActivity).load(watermarkPhotos!!.paths!![0])
                        .into(findViewById<ImageView>(R.id.iv_one))
                    if (watermarkPhotos!!.paths!!.size >= 2) {
                        Glide.with(this@DGJPhotoPreviewActivity).load(watermarkPhotos!!.paths!![1])
                            .into(findViewById<ImageView>(R.id.iv_two))
                    } else {
                        // With fewer than two pages the back thumbnail is hidden.
                        findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                    }
                } else {
                    photos!!.paths = ArrayList<String>().apply {
                        addAll(copyPhotos!!.paths!!)
                    }
                    Glide.with(this@DGJPhotoPreviewActivity).load(photos!!.paths!![0])
                        .into(findViewById<ImageView>(R.id.iv_one))
                    if (photos!!.paths!!.size >= 2) {
                        Glide.with(this@DGJPhotoPreviewActivity).load(photos!!.paths!![1])
                            .into(findViewById<ImageView>(R.id.iv_two))
                    } else {
                        findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                    }

                }

                closeLeftTwo()
            }

        })

        //左一扭
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_to_left_one_action), DGJPhotoPreviewRotateListener(this))
        //立即识别
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.tv_immediate_verification), object : ZMRxUtils.OnEvent {
            // Mode 3 accepts exactly one image, and more than one shows a toast and returns; mode
            // 4 goes straight to recognition; other modes ignore the tap.
            override fun onEventClick() {
                if (photos != null) {
                    when (contentType) {
                        3 -> {
                            if (photos!!.paths!!.size > 1) {
                                ZMToastUtils.showShort("只能识别一张图片，请重新选择！")
                                return
                            }
                            PreviewEventListener(this@DGJPhotoPreviewActivity).onEventClick()
                        }
                        4 -> {
                            PreviewEventListener(this@DGJPhotoPreviewActivity).onEventClick()
                        }
                    }
                }
            }
        })
        //下一步: 拍图识字 recognises every page, 地标/印章 the first
        ZMRxUtils.doubleClick(findViewById<TextView>(R.id.complte_next), if (contentType == 2) OcrTextEventListener(this) else PreviewEventListener(this))
        //完成
        ZMRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ly_complte), object : ZMRxUtils.OnEvent {
            // Saves the batch, then finishes with 999 so the caller can react.
            override fun onEventClick() {
                if (photos != null) {
                    insertFile()
                    setResult(999)
                    finish()
                }
            }
        })

    }

    // 在图片上绘制水印文字并替换水印图片列表中第 index 张
    fun addWatermark(bitmap: Bitmap, text: String, index: Int): Boolean {
        // Returns true only when the marked image was saved and its path stored at index. The
        // source bitmap is recycled once drawing succeeds, and the marked one is recycled only on
        // a failed save. A null from drawTextToBitmap returns false and leaves the source bitmap
        // alive.
        val marked = drawTextToBitmap(this, bitmap, text)
        if (marked != null) {
            bitmap.recycle()
            val saveFile = DGJFileUtilSup.getSaveFile(this, "${System.currentTimeMillis()}.png")
            Log.v("fiflepath", photos!!.paths!![0])
            // Needs watermarkPhotos to be set; that list is never created in this class.
            Log.v("fiflepathMarket", watermarkPhotos!!.paths!![0])
            if (saveBitmap(marked, saveFile)) {
                watermarkPhotos!!.paths!![index] = saveFile.absolutePath
                Log.v("fiflepath", photos!!.paths!![0])
                Log.v("fiflepathMarket", watermarkPhotos!!.paths!![0])
                return true
            }
            marked.recycle()
        }
        return false
    }

    /**
     * 显示或取消裁剪
     */
    fun showCrop(isCrop: Boolean) {
        // Entering crop mode hides the pager, index bar and bottom bar and loads the current page
        // into CropView, preferring the watermark list. An index past the list's end leaves
        // CropView showing whatever it had.
        if (isCrop) {
            findViewById<FrameLayout>(R.id.fy_imags).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_crop).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ry_corp).visibility = View.VISIBLE
            if (watermarkPhotos != null) {
                if (watermarkPhotos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    findViewById<CropView>(R.id.crop_view).setFilePath(watermarkPhotos!!.paths!![findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem])
                }
            } else {
                if (photos!!.paths!!.size > findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    findViewById<CropView>(R.id.crop_view).setFilePath(
                        photos!!.paths!![findViewById<ViewPager2>(
                            R.id.imgs_viewpager
                        ).currentItem]
                    )
                }
            }

        } else {

            findViewById<FrameLayout>(R.id.fy_imags).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_crop).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ry_corp).visibility = View.GONE
            // Clearing the path releases the image CropView was showing.
            findViewById<CropView>(R.id.crop_view).setFilePath(null)
        }

    }

    /**
     * 关闭两连拍
     */
    private fun closeLeftTwo() {
        // Returns to the front/back scroll view with the bottom bar, hiding the pager used for
        // editing.
        findViewById<FrameLayout>(R.id.fy_imags).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nv_img_two).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.ry_to_left).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.GONE
    }

    /**
     * The reverse of closeLeftTwo: the pager and the rotate toolbar replace the front/back view
     * and the bottom bar.
     */
    private fun showLeftTwo() {
        findViewById<FrameLayout>(R.id.fy_imags).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.nv_img_two).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ry_to_left).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.VISIBLE

    }

    /**
     * 显示两连拍证件正反面
     */
    private fun showCardTwo() {
        // Reads photos, not the copy, so it needs at least one path; it also hides crop and
        // reshoot and shows the two-sided rotate entry.
        findViewById<NestedScrollView>(R.id.nv_img_two).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fy_imags).visibility = View.GONE
        Glide.with(this).load(photos!!.paths!![0])
            .into(findViewById<ImageView>(R.id.iv_one))
        if (photos!!.paths!!.size >= 2) {
            Glide.with(this).load(photos!!.paths!![1])
                .into(findViewById<ImageView>(R.id.iv_two))
        }
        findViewById<TextView>(R.id.tv_corp_photo).visibility = View.GONE
        findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        findViewById<TextView>(R.id.tv_to_left_one).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_selector_index).visibility = View.GONE
    }

    /**
     * Resolves the view model through Koin's getViewModel.
     */
    override fun initVM(): DGJCameraViewModel {
        return getViewModel(DGJCameraViewModel::class)
    }

    // 插入文件
    fun insertFile() {
        // Builds a FileDaoBean from the active list and hands it to the view model under the tag
        // "save_insert". images holds a Gson JSON array of the paths, so two pages give ["a","b"].
        // Progress is reported as 0, then 1 to N, each time against photos.paths.size.
        if (photos != null) {
            updateProgress(0)
            val save = FileDaoBean()
            val creatTime = System.currentTimeMillis()
            save.isFolder = false
            save.title = photos!!.title
            save.creatTime = creatTime
            save.level = 0
            save.type = contentType
            save.cardType = cardType ?: ""
            val fileData = ArrayList<String>()
            // watermarkPhotos wins when set, so a watermarked batch is saved in place of the
            // originals.
            for (i in (watermarkPhotos ?: photos)!!.paths.indices) {
                fileData.add((watermarkPhotos ?: photos)!!.paths[i])
                updateProgress(i + 1)
            }
            val json = Gson().toJson(fileData)
            save.images = json
            mViewModel.insertFile(save, "save_insert")
        }
    }

    // 水印结束: dismisses the progress and, on success, shows the marked pages; callable from any thread.
    fun dismissLoading(job: Job, success: Boolean) = runOnUiThread {
        // The job is cancelled before the dialog is dismissed and the adapter reloaded on the UI
        // thread.
        job.cancel()
        progressDialog?.dismiss()
        if (success) watermarkPhotos?.let { mAdapter.setNewInstance(it.paths) }
    }

    /**
     * Posts to the UI thread, so worker threads can call it.
     */
    fun toast(msg: String) = runOnUiThread { ZMToastUtils.showShort(msg) }

    // 识别图片文件: shows the identify dialog for the photo in [file].
    fun identifyPhoto(file: File, type: Int, intent: Intent) {
        // A file that fails to decode shows nothing.
        BitmapFactory.decodeFile(file.absolutePath)?.let {
            DGJPhotoPreviewShowIdentifyTextDialog(this, it, type, identifyIndex + 1, intent).show()
        }
    }

    /**
     * Only a dialog that is currently showing is updated; the total always comes from
     * photos.paths.size.
     */
    fun updateProgress(progress: Int) {
        if (progressDialog != null) {
            if (progressDialog!!.dialog != null) {
                if (progressDialog!!.dialog!!.isShowing) {
                    progressDialog!!.updateProgress(progress, photos!!.paths!!.size)
                }
            }
        }
    }

    /**
     * Registers one observer per recognition type. Each opens the result screen with request 777
     * and typeResult 0 to 3 when there is a usable result, otherwise shows a no-result toast.
     * Every observer dismisses the progress dialog in both cases.
     */
    override fun startObserve() {
        mViewModel.redWineData.observe(this, {
            if (it?.result != null) {
                startActivityForResult(
                    Intent(this, DGJPhotoResultActivity::class.java)
                        .putExtra("typeResult", 0)
                        .putExtra("redWineResult", it.result),
                    777
                )
            } else {
                ZMToastUtils.showShort("无识别结果")
            }
            progressDialog?.dismiss()
        })
        mViewModel.businessLicenseData.observe(
            this,
            { response ->
                if (response?.result != null) {
                    // A licence result whose corporate name is null or empty counts as no result.
                    if (TextUtils.isEmpty(
                            response.result?.businessindex
                                ?.corporateName
                        )
                    ) {
                        ZMToastUtils.showShort("无识别结果")
                    } else {
                        startActivityForResult(
                            Intent(this, DGJPhotoResultActivity::class.java)
                                .putExtra("typeResult", 1)
                                .putExtra(
                                    "image",
                                    photos!!.paths!![0]
                                )
                                .putExtra("businessLicenseResult", response),
                            777
                        )
                    }
                } else {
                    ZMToastUtils.showShort("无识别结果")
                }
                progressDialog?.dismiss()
            })
        this.mViewModel.landmarkData.observe(this, Observer { response ->
            if (response?.result != null) {
                // An empty landmark string counts as no result, as does a missing one.
                if (response.result?.landmark?.isNotEmpty() == true) {
                    startActivityForResult(
                        Intent(this, DGJPhotoResultActivity::class.java)
                            .putExtra("typeResult", 2)
                            .putExtra("image", photos?.paths!![0])
                            .putExtra("locationResult", response),
                        777
                    )

                } else {
                    ZMToastUtils.showShort("无识别结果")
                }
            } else {
                ZMToastUtils.showShort("无识别结果")
            }
            progressDialog?.dismiss()
        })
        this.mViewModel.sealIdentyData.observe(this, Observer { response ->
            if (response?.result != null) {
                startActivityForResult(
                    Intent(this, DGJPhotoResultActivity::class.java)
                        .putExtra("typeResult", 3)
                        .putExtra("image", photos?.paths!![0])
                        .putExtra("sealResult", response),
                    777
                )
            } else {
                ZMToastUtils.showShort("无识别结果")
            }
            progressDialog?.dismiss()
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Any exception here, such as an out-of-range reshootIndex, is swallowed and the screen stays
        // open.
        try {
            // super runs first, so any fragment results are delivered before the codes below are
            // checked.
            super.onActivityResult(requestCode, resultCode, data)
            // Request 600 with result 601 returns a reshot image; only its first path replaces the
            // page saved in reshootIndex.
            if (requestCode == 600 && resultCode == 601) {
                if (data != null) {
                    val photoPath = data.getParcelableExtra<Photo>("photos")
                    photoPath?.let {
                        if (it.paths != null && it.paths!!.size > 0) {
                            photos?.let { photo ->
                                photo.paths!![reshootIndex] = photoPath.paths!![0]
                                if (watermarkPhotos != null) {
                                    watermarkPhotos!!.paths!![reshootIndex] = photoPath.paths!![0]
                                }
                                mAdapter.notifyItemChanged(reshootIndex)

                            }

                        }
                    }

                }
            }
            // 778 saves the batch before finishing; 779 finishes without saving. Both report 999
            // to the caller.
            if (requestCode == 777 && resultCode == 778) {
                insertFile()
                setResult(999)
                finish()
            }
            if (requestCode == 777 && resultCode == 779) {
                setResult(999)
                finish()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Back never finishes directly; it always goes through the confirm dialog.
     */
    override fun onBackPressed() {
        showBackTip()
    }

    /**
     * The cached dialog gets its listener, title and text set again on each call; title and text
     * are set after show, so the dialog is already visible when they change.
     */
    fun showBackTip() {
            if (commonTipDialog == null){
                commonTipDialog = DGJCommonTipDialogDGJ(this@DGJPhotoPreviewActivity,"提示","返回将放弃已拍摄页面，确认返回吗？")
            }
            commonTipDialog!!.setConfirmListen(object : DGJCommonTipDialogDGJ.OnClickListen {
                override fun onClickConfirm() {
                    finish()
                }
            })
            commonTipDialog!!.show()
            commonTipDialog!!.setTitle("提示")
            commonTipDialog!!.setType("返回将放弃已拍摄页面，确认返回吗？")
    }


    /**
     * 个体识别文字弹窗
     */
    fun showIdentifyTextDialog(index: Int) {
        // A new dialog for each run, so it shows this run's identifyText.
        identifyTextDialog = DGJIdentifyTextDialogDGJ(this,identifyText)
        // The listeners are attached after showDialog, so they are in place only once the dialog
        // is already showing.
        identifyTextDialog!!.showDialog(supportFragmentManager)
        // The page index is passed to the selection listener so it knows which page the words
        // belong to.
        identifyTextDialog!!.setOnSelectActionListener(IdentifyTextDialogListener(this, index))
        identifyTextDialog!!.setOnSelectButtonListener(object :
            DGJIdentifyTextDialogDGJ.OnSelectButtonListener {
            override fun onCloseSelect() {
                // Closing keeps the recognised pages as a document.
                insertFile()
            }
        })
    }

    companion object {
        /**
         * Re-exports the identify dialog's type codes so that callers can use them through this
         * activity.
         */
        const val IDENTIFY_HKZ = DGJPhotoPreviewShowIdentifyTextDialog.TYPE_IDENTIFY_HKZ
        const val IDENTIFY_HKZ_FY = DGJPhotoPreviewShowIdentifyTextDialog.TYPE_IDENTIFY_HKZ_FY
    }
}
