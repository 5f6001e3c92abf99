package com.yk.scan.housekeeper.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.FileDaoBean

/**
 * Folders of the save-location dialog, one row with the name each.
 */
class DGJFolderAdapter(val mContext: Context) :
    BaseQuickAdapter<FileDaoBean, BaseViewHolder>(R.layout.duod_item_folder) {

    /**
     * Each row shows only the folder's title; nothing else of the bean is read here.
     */
    override fun convert(holder: BaseViewHolder, item: FileDaoBean) {
        holder.setText(R.id.tv_folder_name, item.title)
    }
}
