package com.yk.scan.housekeeper.bean

/** 拍照翻译结果 */
class TranslationResponse(
    var image: String? = null,
    var from: String? = null,
    var to: String? = null,
    var text: String? = null,
)
