package com.yk.scan.housekeeper.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.adapter.DGJPhotoAlbumAdapter
import com.yk.scan.housekeeper.adapter.DGJPhotoPreviewAdapter
import com.yk.scan.housekeeper.bean.DGJPhotoAlbumBean
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ
import com.yk.scan.housekeeper.ui.base.BaseDGJVMActivity
import com.yk.scan.housekeeper.util.ZMToastUtils
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A document's pages, opened from the document list with "id" and "photos"; 批量 on the title bar
 * ([DGJComplateActivityBatchListener]) switches to choosing pages, 删除 removes the chosen ones from
 * the stored document, 取消 goes back to the pages.
 */
class DGJComplateActivity : BaseDGJVMActivity<DGJCameraViewModel>() {
    var photos: Photo? = null
    /**
     * These are the batch-list items. showPages empties it, so a delete only sees choices made
     * since the last 批量.
     */
    var paths = ArrayList<DGJPhotoAlbumBean>()
    var isSelectorNumber = 0
    val adapter = DGJPhotoAlbumAdapter()
    /**
     * This is lazy, so the adapter is made when initView first attaches it to the pager.
     */
    private val pageAdapter by lazy { DGJPhotoPreviewAdapter(this) }

    /** The document's row at the top level (photos.isFolder == 0), else the row of its top folder. */
    private var id = 0

    override fun setLayoutId(): Int = R.layout.duod_activity_complate

    override fun initVM(): DGJCameraViewModel = getViewModel(DGJCameraViewModel::class)

    override fun startObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        photos = intent.getParcelableExtra("photos")
        id = intent.getIntExtra("id", 0)
        findViewById<ViewPager2>(R.id.vp_photo).adapter = pageAdapter
        showPages()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener(DGJComplateActivityBatchListener(this))
        findViewById<TextView>(R.id.tv_left).setOnClickListener { showPages() }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // If no item is chosen, including when the list is empty, this stops here with a toast
            // and no dialog.
            if (paths.none { it.isChoose }) {
                ZMToastUtils.showShort("请选择图片")
                return@setOnClickListener
            }
            val dialog = DGJCommonTipDialogDGJ(this, "删除图片", "您确定删除所选图片吗？")
            dialog.setConfirmListen(object : DGJCommonTipDialogDGJ.ConfirmListen {
                override fun confirm() {
                    // A fresh fileBean, so only this delete hears the stored row.
                    mViewModel.fileBean = MutableLiveData()
                    mViewModel.fileBean.observe(this@DGJComplateActivity) { removeChosenPages(it) }
                    // The pages are removed when the queried row reaches fileBean, not here.
                    mViewModel.queryFile(id)
                }
            })
            dialog.show()
        }
    }

    override fun initData() {
    }

    /** The pages as before 批量: the document's title and pages, no page chosen. */
    private fun showPages() {
        findViewById<TextView>(R.id.tv_title).text = photos?.title
        findViewById<TextView>(R.id.tv_right).text = "批量"
        findViewById<TextView>(R.id.tv_left).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rly_photo).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.ry_photo_choose).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
        isSelectorNumber = 0
        paths = ArrayList()
        pageAdapter.setNewInstance(photos?.paths)
    }

    /** Stores [row] without the chosen pages: its images, or its document's entry in the folder JSON. */
    private fun removeChosenPages(row: FileDaoBean) {
        val photo = photos ?: return
        // This keeps the unchosen paths in their order and drops nulls. For pages a, b, c with b
        // chosen, ["a","c"] is stored.
        val remaining = paths.filter { !it.isChoose }.mapNotNull { it.path }.toMutableList()
        val images = Gson().toJson(remaining)
        // isFolder 0 means the row is the document itself. Otherwise the document sits inside the
        // row's folder JSON.
        if (photo.isFolder == 0) {
            row.images = images
        } else {
            row.fileDaoBeans = withImages(row.fileDaoBeans, photo.creatTime, images)
        }
        mViewModel.updateFile(row, "complate_delete_pages")
        // The shown pages change right after the update is requested, without waiting for it.
        photo.paths = remaining
        showPages()
    }

    /** Folder JSON [json] in which the document made at [creatTime], one or two levels down, has [images]. */
    private fun withImages(json: String?, creatTime: Long, images: String): String? {
        // Null or empty JSON is returned unchanged, so an empty folder stays as it was.
        if (json.isNullOrEmpty()) return json
        val children: List<FileDaoBean> = Gson().fromJson(json, FileDaoBeanListTypeToken().type)
        for (child in children) {
            if (child.isFolder) {
                child.fileDaoBeans = withImages(child.fileDaoBeans, creatTime, images)
            } else if (child.creatTime == creatTime) {
                child.images = images
            }
        }
        // The list is serialized again even when nothing matched.
        return Gson().toJson(children)
    }
}
