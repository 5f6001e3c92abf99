package com.yk.scan.housekeeper.bean

/** 拍照翻译结果 */
class TranslationResponse
