/*
 * Shares the image files of every chosen item through DGJShareFileScan, then puts the fragment's
 * toolbars back in normal mode. Each chosen item's images field holds a JSON array of path
 * strings. Gson parses that array, and each path becomes one File in the shared list. Items with a
 * null or empty images field add nothing.
 */
package com.yk.scan.housekeeper.ui.mine

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.ui.zmscan.DGJShareFileScan
import java.io.File

class DGJMineDocumentFragmentShareClickListener(private val outer: DGJMineDocumentFragment) :
    View.OnClickListener {


    override fun onClick(view: View?) {
        outer.requireActivity().loadInter {
            val files = ArrayList<File>()
            if (outer.getDatas() != null && outer.getDatas().size > 0) {
                val size = outer.getDatas().size
                for (i in 0 until size) {
                    if (outer.getDatas()[i].isChoose) {
                        if (!outer.getDatas()[i].images.isNullOrEmpty()) {
                            val type = object :
                                TypeToken<List<String?>?>() {}.type
                            // A field holding ["a.jpg","b.jpg"] yields two paths and so two File
                            // entries.
                            var paths =
                                Gson().fromJson<List<String>>(outer.getDatas()[i].images, type)
                            for (i in 0 until paths.size) {
                                val file = File(paths[i])
                                files.add(file)
                            }
                        }

                    }
                }
            }
            // Runs even when nothing was chosen, in which case the list passed is empty.
            DGJShareFileScan.openFileByApp(outer.requireActivity(), files)
            outer.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
            outer.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
            outer.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
            outer.view!!.findViewById<ConstraintLayout>(R.id.home_function_all).visibility = View.VISIBLE
            // The adapter's updateAllItems is called with false after sharing, once the toolbars
            // are reset.
            outer.mAdapter.updateAllItems(false)

        }

    }
}
