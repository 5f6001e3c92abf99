package com.yk.scan.housekeeper.bean

/** 卡证类型: its name and whether it is the selected one. */
class DGJCardTypeBean(var name: String, var isSelect: Boolean)
