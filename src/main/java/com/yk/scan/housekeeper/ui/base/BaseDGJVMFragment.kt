/*
 * Fragment base that inflates the layout without attaching it to the container. Once the view
 * exists, it runs the subclass hooks in a fixed order.
 */
package com.yk.scan.housekeeper.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Base page with a view model: inflates [setLayoutResId], then [initVM], [startObserve], [initView] and [initData].
 */
abstract class BaseDGJVMFragment<VM : ViewModel> : Fragment() {

    lateinit var mViewModel: VM

    abstract fun setLayoutResId(): Int

    abstract fun initVM(): VM

    abstract fun startObserve()

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mViewModel is set before startObserve and initView so those hooks can read it; reading
        // it any earlier throws, because it is lateinit.
        mViewModel = initVM()
        startObserve()
        initView()
        initData()
    }
}
