/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served for
 * androidx: the members the document list calls. See [com.scwang.smartrefresh.layout.SmartRefreshLayout].
 */
package com.scwang.smartrefresh.layout.api

import com.scwang.smartrefresh.layout.listener.OnRefreshListener

interface RefreshLayout {
    fun setEnableRefresh(enabled: Boolean): RefreshLayout

    fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout

    fun finishRefresh(): RefreshLayout
}
