package com.yk.scan.housekeeper.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ui.base.BaseDGJActivity

/**
 * The main screen: the document list ([com.yk.scan.housekeeper.ui.mine.DGJMineDocumentFragment],
 * placed by its layout). A launcher shortcut's key (extra "intent") opens its feature through the
 * list's entry for it.
 */
class MainActivity : BaseDGJActivity() {
    /**
     * Keys are shortcut extras, values the view ids clicked; a missing or unknown key does
     * nothing.
     */
    private val shortcutEntries = mapOf(
        "dbsb" to R.id.ly_addree_reco,
        "yzsb" to R.id.ly_signet_reco,
        "rxkt" to R.id.iv_home_rxkt,
        "tjsy" to R.id.ly_add_market
    )

    override fun setLayoutId() = R.layout.duod_activity_main

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, onResume would still read the extra of the intent that first started
        // this screen.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        shortcutEntries[intent.getStringExtra("intent")]?.let {
            // Removed before the click, so the feature opens once and not again on each later
            // resume.
            intent.removeExtra("intent")
            findViewById<View>(it).performClick()
        }
    }
}
