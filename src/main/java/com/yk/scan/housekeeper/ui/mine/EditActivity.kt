package com.yk.scan.housekeeper.ui.mine

import androidx.appcompat.app.AppCompatActivity

/**
 * The edit screen, which [DGJMineDocumentFragmentItemClickListener] starts with a document ("data").
 */
class EditActivity : AppCompatActivity()
