package com.yk.scan.housekeeper.ui.camera

import androidx.appcompat.app.AppCompatActivity

/**
 * The recognition result screen, which the photo preview only starts (request 777).
 */
class DGJPhotoResultActivity : AppCompatActivity()
