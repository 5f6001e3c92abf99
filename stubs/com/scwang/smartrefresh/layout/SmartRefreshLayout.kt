/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the 1.x library is built
 * on the old support library and not served for androidx. It holds its content view; pulling the
 * content down from its top by at least 80 dp and letting go starts a refresh and calls the
 * listener, and finishRefresh() ends it. No header is drawn.
 */
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val triggerDistance = 80 * resources.displayMetrics.density
    private var enableRefresh = true
    private var refreshing = false
    private var listener: OnRefreshListener? = null
    private var downY = 0f

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout = apply { enableRefresh = enabled }

    override fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout = apply { this.listener = listener }

    override fun finishRefresh(): RefreshLayout = apply { refreshing = false }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        return ev.actionMasked == MotionEvent.ACTION_MOVE && enableRefresh && !refreshing &&
            ev.y - downY > touchSlop && getChildAt(0)?.canScrollVertically(-1) != true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        if (ev.actionMasked == MotionEvent.ACTION_UP && enableRefresh && !refreshing && ev.y - downY >= triggerDistance) {
            refreshing = true
            listener?.onRefresh(this)
        }
        return enableRefresh
    }
}
