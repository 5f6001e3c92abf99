package com.yk.scan.housekeeper.ui.home

import android.os.Bundle
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.adapter.DGJPhotoAlbumAdapter
import com.yk.scan.housekeeper.bean.DGJPhotoAlbumBean
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.ui.base.BaseDGJActivity

/**
 * A document's pages, opened from the document list with "id" and "photos"; 批量 on the title bar
 * ([DGJComplateActivityInitView3]) switches to choosing pages.
 */
class DGJComplateActivity : BaseDGJActivity() {
    var photos: Photo? = null
    var paths = ArrayList<DGJPhotoAlbumBean>()
    var isSelectorNumber = 0
    val adapter = DGJPhotoAlbumAdapter()

    override fun setLayoutId(): Int = R.layout.duod_activity_complate

    override fun initView(savedInstanceState: Bundle?) {
        photos = intent.getParcelableExtra("photos")
        findViewById<TextView>(R.id.tv_right).setOnClickListener(DGJComplateActivityInitView3(this))
    }

    override fun initData() {
    }
}
