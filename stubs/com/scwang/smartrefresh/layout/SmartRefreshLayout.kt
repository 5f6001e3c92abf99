/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the 1.x library is built
 * on the old support library and not served for androidx. It holds its content view and keeps the
 * refresh state: autoRefresh() starts a refresh and calls the listener, finishRefresh() ends it.
 * No pull gesture and no header are drawn.
 */
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private var enableRefresh = true
    private var refreshing = false
    private var listener: OnRefreshListener? = null

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout = apply { enableRefresh = enabled }

    override fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout = apply { this.listener = listener }

    override fun autoRefresh(): Boolean {
        if (!enableRefresh || refreshing) return false
        refreshing = true
        listener?.onRefresh(this)
        return true
    }

    override fun finishRefresh(): RefreshLayout = apply { refreshing = false }

    override fun isRefreshing(): Boolean = refreshing
}
