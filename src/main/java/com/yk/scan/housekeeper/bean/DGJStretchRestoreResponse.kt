package com.yk.scan.housekeeper.bean

/** 拉伸图像恢复结果 */
class DGJStretchRestoreResponse(var image: String? = null)
