/*
 * Switches the fragment's header into search mode on click. Inside the loadInter callback it shows
 * the keyboard for the search field and clears any earlier text. It then hides the top bar and
 * shows the search bar in its place.
 */
package com.yk.scan.housekeeper.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.ext.showSoftInput

class DGJMineDocumentFragmentSearchClickListener(private val outer: DGJMineDocumentFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        outer.requireActivity().loadInter {
            //显示键盘
            outer.view!!.findViewById<EditText>(R.id.et_search_content).showSoftInput()
            outer.view!!.findViewById<EditText>(R.id.et_search_content).setText("")
            outer.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility = View.GONE
            outer.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility = View.VISIBLE
        }
    }
}
