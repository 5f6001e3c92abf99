package com.yk.scan.housekeeper.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Base screen with a view model: [initVM] gives it before [startObserve], both before the view is set up.
 */
abstract class BaseDGJVMActivity<VM : ViewModel> : BaseDGJActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which runs initView and initData; startObserve runs before
        // any content view exists.
        mViewModel = initVM()
        startObserve()
        super.onCreate(savedInstanceState)
    }
}
