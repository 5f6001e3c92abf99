package com.yk.scan.housekeeper.ui

import android.os.Bundle
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.ui.base.BaseDGJActivity

/**
 * The main screen: the document list ([com.yk.scan.housekeeper.ui.mine.DGJMineDocumentFragment],
 * placed by its layout).
 */
class MainActivity : BaseDGJActivity() {
    override fun setLayoutId() = R.layout.duod_activity_main

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }
}
