package com.yk.scan.housekeeper.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.bean.DGJPhotoAlbumBean

/**
 * Pages of a document with a choice mark each; a tap on the mark reaches the child-click listener.
 */
class DGJPhotoAlbumAdapter : BaseQuickAdapter<DGJPhotoAlbumBean, BaseViewHolder>(R.layout.duod_item_photo_choose) {

    init {
        // Taps on the choice mark go to the child-click listener, not the item-click one.
        addChildClickViewIds(R.id.iv_choose_state)
    }

    override fun convert(holder: BaseViewHolder, item: DGJPhotoAlbumBean) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_photo))
        // The mark follows the bean's isChoose. The choice lives in the data, so a recycled row
        // shows its item's own state.
        holder.getView<ImageView>(R.id.iv_choose_state).isSelected = item.isChoose
    }

    /** Toggles the choice of the page at [position]. */
    fun updateItems(position: Int) {
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }

    /** Sets the choice of every page to [choose]. */
    fun updateAllItems(choose: Boolean) {
        data.forEach { it.isChoose = choose }
        notifyDataSetChanged()
    }
}
