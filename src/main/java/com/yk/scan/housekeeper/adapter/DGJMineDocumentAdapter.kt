package com.yk.scan.housekeeper.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.util.ZMTimeUtil

/**
 * The document list: name and creation time of each document or folder; a document has its
 * choose mark (`iv_select`), a folder its menu button (`iv_fold_more`). The choice is kept on the
 * beans ([FileDaoBean.isChoose]).
 */
class DGJMineDocumentAdapter(context: Context) :
    BaseQuickAdapter<FileDaoBean, BaseViewHolder>(R.layout.duod_item_mine_document) {

    /**
     * Only these two views report to the child-click listener. Taps elsewhere on a row go to the
     * item-click listener.
     */
    init {
        addChildClickViewIds(R.id.iv_select, R.id.iv_fold_more)
    }

    /**
     * A null creatTime shows an empty time. A folder hides the choose mark, and a document hides
     * the menu button.
     */
    override fun convert(holder: BaseViewHolder, item: FileDaoBean) {
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_time, item.creatTime?.let { ZMTimeUtil.timeFormat(it, "yyyy-MM-dd HH:mm") } ?: "")
            .setGone(R.id.iv_select, item.isFolder)
            .setGone(R.id.iv_fold_more, !item.isFolder)
        holder.getView<ImageView>(R.id.iv_select).isSelected = item.isChoose
    }

    /** Chooses every item, or none. */
    fun updateAllItems(choose: Boolean) {
        data.forEach { it.isChoose = choose }
        notifyDataSetChanged()
    }

    /** Turns the choice of the item at [position] over. */
    fun updateItems(position: Int) {
        data[position].isChoose = !data[position].isChoose
        // The data index is shifted by the header count, because the adapter's positions include
        // header rows.
        notifyItemChanged(position + headerLayoutCount)
    }
}
