/*
 * Handles header-button clicks on DGJComplateActivity, putting its photo screen into multi-select
 * mode or, once there, selecting every photo. It directly rewrites the activity's views, adapter,
 * paths list and isSelectorNumber counter, so those must exist before any click.
 */
package com.yk.scan.housekeeper.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.bean.DGJPhotoAlbumBean
import com.yk.scan.housekeeper.ext.loadInter

class DGJComplateActivityBatchListener(val activity: DGJComplateActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        loadInter(activity) {
            // The current right-button label picks the branch: "批量" enters selection mode, and any
            // other label, such as the "全选" set below, selects all.
            val text = activity.findViewById<TextView>(R.id.tv_right).text.toString().trim()
            if (text == "批量") {
                activity.findViewById<RecyclerView>(R.id.ry_photo_choose).visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.rly_photo).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_left).text = "取消"
                activity.findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_title).text = "已选择0项"
                activity.findViewById<TextView>(R.id.tv_right).text = "全选"
                activity.findViewById<LinearLayout>(R.id.ly_buttom).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE

                // The choose list is rebuilt from photos with every item unchosen and the counter
                // reset, so each entry into the mode starts from zero.
                activity.findViewById<RecyclerView>(R.id.ry_photo_choose).adapter = activity.adapter
                activity.isSelectorNumber =0
                activity.paths = ArrayList()
                // The `!!` throws if photos is null, while null paths leave the list empty.
                activity.photos!!.paths?.let {
                    for (i in 0 until it.size){
                        val bean = DGJPhotoAlbumBean()
                        bean.path = it[i]
                        bean.isChoose = false
                        bean.isShowChoose = false
                        activity.paths.add(bean)
                    }
                }
                // The adapter gets the same paths list that the click handler indexes by position,
                // so positions line up.
                activity.adapter.setNewInstance(activity.paths)
                activity.adapter.setOnItemChildClickListener { madapter, view, position ->
                    if (view.id == R.id.iv_choose_state) {
                        activity.adapter.updateItems(position)
                        // isChoose is read after updateItems, so the counter follows the item's
                        // new state: 2 chosen plus one tap gives 3.
                        if (activity.paths[position].isChoose) {
                            activity.isSelectorNumber++
                        } else {
                            activity.isSelectorNumber--
                        }
                        activity.findViewById<TextView>(R.id.tv_title).text = "已选择图片${activity.isSelectorNumber}张"
                    }
                }
            } else {
                // The counter becomes the full list size, so 5 photos show 5 selected.
                activity.isSelectorNumber = activity.paths.size
                activity.findViewById<TextView>(R.id.tv_title).text = "已选择${activity.isSelectorNumber}项"
                activity.adapter.updateAllItems(true)
            }
        }


    }
}
