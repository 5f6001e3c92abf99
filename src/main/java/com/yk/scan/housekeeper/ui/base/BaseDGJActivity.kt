package com.yk.scan.housekeeper.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base screen: shows the layout from [setLayoutId], then runs [initView] and [initData].
 */
abstract class BaseDGJActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView, so its views can be found there; initData runs after
        // initView.
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
