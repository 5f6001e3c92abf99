/*
 * Handles a tap on a row of the document list once loadInter runs its callback. A folder row
 * switches the fragment's shared adapter to that folder's decoded children and shows the folder's
 * title in the header. Any other row opens EditActivity for that entry. The listener reads and
 * writes the fragment's datas, childDatas, level, position and mAdapter, and always looks up the
 * tapped index i in datas.
 */
package com.yk.scan.housekeeper.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.ext.loadInter

class DGJMineDocumentFragmentItemClickListener(val fragment: DGJMineDocumentFragment) : OnItemClickListener {
    override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        loadInter(fragment.requireActivity()) {
            // A folder opens in place: level 1 plus position record which top-level entry is shown.
            if (fragment.datas[i].folder) {
                fragment.level = 1
                fragment.position = i
                // Child entries are stored as a JSON string on the folder. When it is null or
                // empty, childDatas stays empty.
                fragment.childDatas.clear()
                if (!fragment.datas[i].fileDaoBeans.isNullOrEmpty()) {
                    fragment.childDatas.addAll(
                        Gson().fromJson(
                            fragment.datas[i].fileDaoBeans!!,
                            object : TypeToken<List<FileDaoBean?>?>() {}.type
                        )
                    )
                }
                // The adapter is handed childDatas itself, and then redrawn in full.
                fragment.mAdapter.setNewInstance(fragment.childDatas)
                fragment.mAdapter.notifyDataSetChanged()
                fragment.requireView().findViewById<TextView>(R.id.tv_document_number).text = fragment.datas[i].title
            } else {
                // Passing the row as the "data" extra requires FileDaoBean to be Serializable or
                // Parcelable. sourceType 0 and fromType 1 are fixed for every launch from this
                // list.
                fragment.startActivity(
                    Intent(fragment.requireActivity(), EditActivity::class.java)
                        .putExtra("data", fragment.datas[i])
                        .putExtra("title", fragment.datas[i].title)
                        .putExtra("sourceType", 0)
                        .putExtra("fromType",1)
                )
            }
        }
    }
}
