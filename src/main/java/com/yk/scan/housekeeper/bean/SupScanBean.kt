package com.yk.scan.housekeeper.bean

/** 通用文字识别结果: one entry per recognised line. */
class SupScanBean(var words_result: List<WordsResultBean>? = null)
