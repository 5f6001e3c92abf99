/*
 * Stand-in for SmartRefreshLayout 1.x's refresh listener (see SmartRefreshLayout in stubs/).
 */
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
