package com.yk.scan.housekeeper.ui.mine

import androidx.appcompat.app.AppCompatActivity

/**
 * The protect screen, which [DGJMineDocumentFragmentEventListener] starts.
 */
class DGJProtectActivity : AppCompatActivity()
