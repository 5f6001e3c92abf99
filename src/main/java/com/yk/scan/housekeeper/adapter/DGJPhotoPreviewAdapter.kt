package com.yk.scan.housekeeper.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.scan.housekeeper.R

/**
 * The pages of the photo preview ([context]: the preview): one full-size image per path.
 */
class DGJPhotoPreviewAdapter(context: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.duod_item_photo_preview) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // Glide is tied to the row's view, so the load follows that view's lifecycle and a
        // recycled row drops its old request.
        Glide.with(holder.itemView).load(item).into(holder.getView<ImageView>(R.id.iv_photo))
    }
}
