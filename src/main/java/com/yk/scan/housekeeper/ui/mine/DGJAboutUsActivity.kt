/*
 * Shows an about screen. The base activity gets its layout from setLayoutId, initData fills the
 * title and the version label, and initView makes the back arrow close the screen.
 */
package com.yk.scan.housekeeper.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ui.base.BaseDGJActivity
import com.yk.scan.housekeeper.util.ZMAppUtils
import com.yk.scan.housekeeper.util.ZMStatusBarUtil

class DGJAboutUsActivity : BaseDGJActivity() {
    override fun setLayoutId(): Int {
        return R.layout.duod_activity_about_us_sup
    }

    override fun initData() {
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        // The status-bar helper is called on the top bar container before any text is set.
        ZMStatusBarUtil.setPaddingSmart(this, top)
        ZMStatusBarUtil.darkMode(this, false)
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "关于我们"

        val version = findViewById<TextView>(R.id.tv_version)
        // Prefixes the app's version name with V, so a version name of 1.2.0 shows as V1.2.0.
        version.text = "V" + ZMAppUtils.getAppVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val back = findViewById<ImageView>(R.id.iv_back)

        // Tapping the back arrow only finishes this activity and sets no result.
        back.setOnClickListener {
            finish()
        }
    }

}
