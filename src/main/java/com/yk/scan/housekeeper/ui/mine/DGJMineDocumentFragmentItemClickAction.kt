/*
 * Runs the action for a tap on a row of the document fragment, as a zero-argument function bound
 * to the tapped position. Rows of type 3, 4 or 6 open a photo preview directly. Any other row
 * either drills into a folder or opens the completion screen for a file, and then resets the
 * toolbars to browse mode. Drilling in advances the fragment's level and swaps the adapter's data.
 * The code reads and writes the fragment's level, position, childPosition, datas, childDatas and
 * childTwoDatas, so the order in which they are set matters.
 */
package com.yk.scan.housekeeper.ui.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.ui.camera.DGJPhotoPreviewActivity
import com.yk.scan.housekeeper.ui.home.DGJComplateActivity
import java.lang.reflect.Type

/**
 * outer supplies the fragment, and position is the adapter index captured when the tap was
 * handled.
 */
class DGJMineDocumentFragmentItemClickAction(private val outer: DGJMineDocumentFragmentItemClickListener,private val position: Int):()-> Unit 
{

    override fun invoke() {
        // These types skip folder navigation and the toolbar reset entirely, and a row of these
        // types with empty images does nothing.
        if (outer.fragment.getDatas()[position].type == 3 || outer.fragment.getDatas()[position].type == 4 || outer.fragment.getDatas()[position].type == 6) {


            if (!outer.fragment.getDatas()[position].images.isNullOrEmpty()) {
                var photolist = arrayListOf<String>();
                // The images field holds a JSON array of path strings. For example,
                // ["a.jpg","b.jpg"] parses to a two-element list.
                var pathListType: Type = object : TypeToken<List<String>>() {}.type
                var photos: List<String> = Gson().fromJson(
                    outer.fragment.getDatas()[position].images,
                    pathListType
                )


                // Copies the parsed paths, in order, into the mutable ArrayList that Photo
                // receives.
                for (j in 0 until photos.size) {
                    photolist.add(photos[j])
                }


                // creatTime!! throws if the row has no creation time.
                var photo = Photo(
                    photolist,
                    outer.fragment.getType(outer.fragment.getDatas()[position].type),
                    outer.fragment.getDatas()[position].title,
                    outer.fragment.getDatas()[position].cardType,
                    outer.fragment.level,
                    outer.fragment.getDatas()[position].creatTime!!
                )


                // Photo travels as an intent extra, so it must be Serializable or Parcelable for
                // putExtra to accept it.
                outer.fragment.startActivity(Intent(outer.fragment.requireActivity(), DGJPhotoPreviewActivity::class.java).putExtra("photos", photo))
            }



        } else {
            // Stops on an index past the end, for example position 5 when the list now holds 5
            // items.
            if (position >= outer.fragment.getDatas().size) return;
            // Selection is reset with false before any navigation or screen launch.
            outer.fragment.mAdapter.updateAllItems(false)
            // The tapped index is remembered per level (position for level 0, childPosition for
            // level 1), so going back can find the parent.
            if (outer.fragment.level == 0) {
                outer.fragment.position = position
            } else if (outer.fragment.level == 1) {
                outer.fragment.childPosition = position
            }
            if (outer.fragment.getDatas()[position].isFolder) {

                // Entering a folder at any level shows the back control.
                outer.fragment.view!!.findViewById<TextView>(R.id.tv_back_level).setVisibility(View.VISIBLE)
                if (outer.fragment.level == 0) {
                    // The add-folder icon is shown when entering a folder from level 0 and hidden
                    // when entering one from level 1.
                    outer.fragment.view!!.findViewById<ImageView>(R.id.iv_add_fold).setVisibility(View.VISIBLE)

                    if (outer.fragment.datas[position].isFolder) {
                        val resultType: Type = object : TypeToken<List<FileDaoBean>>() {}.getType()
                        val gson = Gson()
                        // fragment.position was just set to position at level 0, so this reads the tapped
                        // folder.
                        if (!outer.fragment.datas[outer.fragment.position].fileDaoBeans.isNullOrEmpty()) {
                            // fileDaoBeans is a JSON array of FileDaoBean, and a null or empty
                            // string gives an empty child list instead of a parse.
                            outer.fragment.childDatas = gson.fromJson(outer.fragment.datas[outer.fragment.position].fileDaoBeans, resultType)
                        } else {
                            outer.fragment.childDatas = ArrayList()
                        }
                    }

                    // Level advances only after the child list is filled, and sortData and
                    // setNewInstance run afterwards. From level 0 they run here and again below,
                    // so the list is sorted and set twice.
                    outer.fragment.level++
                    outer.fragment.sortData()
                    outer.fragment.mAdapter.setNewInstance(outer.fragment.getDatas())


                } else if (outer.fragment.level == 1) {
                    outer.fragment.view!!.findViewById<ImageView>(R.id.iv_add_fold).setVisibility(View.GONE)

                    if (outer.fragment.childDatas[position].isFolder) {
                        val resultType: Type = object : TypeToken<List<FileDaoBean>>() {}.getType()
                        val gson = Gson()
                        if (!outer.fragment.childDatas[position].fileDaoBeans.isNullOrEmpty()) {
                            // childTwoDatas receives the second level's contents, parsed the same
                            // way as childDatas above.
                            outer.fragment.childTwoDatas = gson.fromJson(outer.fragment.childDatas[position].fileDaoBeans, resultType)
                        } else {
                            outer.fragment.childTwoDatas = ArrayList()
                        }
                    }

                    // At level 2 or deeper, level stays unchanged; only the back control is shown
                    // and the list is sorted and set again.
                    outer.fragment.level++
                }
                outer.fragment.sortData()
                outer.fragment.mAdapter.setNewInstance(outer.fragment.getDatas())


            } else {

                // A file with images opens the completion screen, while a file without images goes
                // straight to the toolbar reset.
                if (!outer.fragment.getDatas()[position].images.isNullOrEmpty()) {
                    var photolist = arrayListOf<String>();
                    var pathListType: Type = object : TypeToken<List<String>>() {}.type
                    var photos: List<String> = Gson().fromJson(
                        outer.fragment.getDatas()[position].images,
                        pathListType
                    )


                    for (j in 0 until photos.size) {
                        photolist.add(photos[j])
                    }


                    var photo = Photo(
                        photolist,
                        outer.fragment.getType(outer.fragment.getDatas()[position].type),
                        outer.fragment.getDatas()[position].title,
                        outer.fragment.getDatas()[position].cardType,
                        outer.fragment.level,
                        outer.fragment.getDatas()[position].creatTime!!
                    )

                    // For example, a tap on row 2 at level 0 sends datas[2].id. At level 1 or 2 it
                    // sends datas[fragment.position].id, the top-level row remembered when level 1
                    // was entered.
                    var id = 0;

                    // At the top level the item's own id is passed; deeper down the id of the
                    // parent folder at position is used.
                    if (outer.fragment.level == 0) {
                        id = outer.fragment.datas[position].id
                    } else {
                        id = outer.fragment.datas[outer.fragment.position].id
                    }

                    // Both the parent or item id and the Photo are passed as extras on one intent.
                    outer.fragment.startActivity(Intent(outer.fragment.requireActivity(), DGJComplateActivity::class.java).putExtra("id", id).putExtra("photos", photo))

                }
            }



            // Whatever happened above, the toolbars end in browse mode, the same layout as an
            // empty selection.
            outer.fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).setVisibility(View.GONE)
            outer.fragment.view!!.findViewById<LinearLayout>(R.id.ly_search).setVisibility(View.GONE)
            outer.fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file).setVisibility(View.GONE)
            outer.fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).setVisibility(View.VISIBLE)
            outer.fragment.view!!.findViewById<ConstraintLayout>(R.id.home_function_all).setVisibility(View.VISIBLE)
        }
    }
}
