/*
 * Removes the image on the ViewPager2's current page, then refreshes the pager, the page counter
 * and the two thumbnail views, and closes the activity once no images are left. All of this runs
 * in the block handed to loadInter. The index to delete is read again from currentItem at each
 * use, so all three lists lose the same position. photos alone decides whether anything is removed
 * at all.
 */
package com.yk.scan.housekeeper.ui.camera

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ext.loadInter

/**
 * Delete handler: removes the current page's image from photos, and from copyPhotos and
 * watermarkPhotos when they have that index.
 */
class DGJPhotoPreviewDeleteListener(private val activity: DGJPhotoPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        loadInter(activity){
            activity?.photos?.let {
                // If currentItem is not a valid index of photos, nothing is removed and no view is
                // touched; e.g. with 3 paths, currentItem 2 passes and currentItem 3 is skipped.
                if (it.paths!!.size > activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                    it.paths!!.removeAt(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                    // Inside this let, `it` is copyPhotos, not photos; it has its own bound check,
                    // so a shorter list keeps all of its entries.
                    activity?.copyPhotos?.let {
                        if (it.paths!!.size > activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                            it.paths!!.removeAt(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                        }
                    }
                    activity?.watermarkPhotos?.let {
                        if (it.paths!!.size > activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                            it.paths!!.removeAt(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                        }
                    }

                    // The adapter is told about the change only after all three lists are trimmed,
                    // so it reads them in one consistent state.
                    activity?.mAdapter?.notifyDataSetChanged()
                    // Here `it` is photos again, so the emptiness test and the counter below use
                    // the main list.
                    if (it.paths!!.size == 0) {
                        activity.findViewById<TextView>(R.id.tv_photo_number).text = "0/0"
                        activity?.finish()
                    } else {
                        // Shows the 1-based page over size; e.g. currentItem 2 with 3 left gives "3/3".
                        activity.findViewById<TextView>(R.id.tv_photo_number).text =
                            if (activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem == 0) {
                                "1/${it.paths!!.size}"
                            } else {
                                "${activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem + 1}/${it.paths!!.size}"
                            }
                        // Index 0 loads into iv_one and every later index loads into iv_two; with
                        // 3 paths, iv_two gets indices 1 and 2 in turn, and the later Glide
                        // request replaces the earlier one on that view.
                        for (index in activity?.photos?.paths?.indices!!) {
                            if (index == 0) {
                                Glide.with(activity)
                                    .load(activity?.photos?.paths!![index])
                                    .into(activity?.findViewById<ImageView>(R.id.iv_one)!!)
                            } else {
                                Glide.with(activity)
                                    .load(activity?.photos?.paths!![index])
                                    .into(activity?.findViewById<ImageView>(R.id.iv_two)!!)
                            }
                        }
                    }
                }
            }
        }
    }
}
