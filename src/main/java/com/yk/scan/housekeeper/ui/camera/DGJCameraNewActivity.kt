package com.yk.scan.housekeeper.ui.camera

import androidx.appcompat.app.AppCompatActivity

/**
 * The camera screen, which the document list and the photo preview only start.
 */
class DGJCameraNewActivity : AppCompatActivity()
