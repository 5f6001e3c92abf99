package com.yk.scan.housekeeper.ui.mine

import androidx.appcompat.app.AppCompatActivity

/**
 * The search screen, which the document list starts with the typed "keyword" (request 300).
 */
class DGJSearchActivity : AppCompatActivity()
