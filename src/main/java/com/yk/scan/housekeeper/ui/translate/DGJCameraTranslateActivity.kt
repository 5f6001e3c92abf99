package com.yk.scan.housekeeper.ui.translate

import androidx.appcompat.app.AppCompatActivity

/**
 * The camera translation screen, which [com.yk.scan.housekeeper.ui.mine.DGJMineDocumentFragmentTranslateAction] starts.
 */
class DGJCameraTranslateActivity : AppCompatActivity()
