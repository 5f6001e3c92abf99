package com.yk.scan.housekeeper.ui.huoshan.page

import androidx.appcompat.app.AppCompatActivity

/** The display type of the 票证翻译 entry (extra "contentType"). */
const val CONTENT_TYPE_SYFM = 11

/**
 * The feature display screen, which the document list starts with its "contentType".
 */
class DGJFunctionalDisplayActivity : AppCompatActivity()
