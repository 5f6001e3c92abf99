package com.yk.scan.housekeeper.bean

/** 识别出的一段文字 */
class WordsResultBean(var words: String?)
