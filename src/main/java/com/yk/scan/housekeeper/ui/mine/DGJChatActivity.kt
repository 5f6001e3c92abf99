package com.yk.scan.housekeeper.ui.mine

import androidx.appcompat.app.AppCompatActivity

/**
 * The chat screen, which the document list's settings button starts.
 */
class DGJChatActivity : AppCompatActivity()
