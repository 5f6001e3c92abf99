package com.yk.scan.housekeeper.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yk.scan.housekeeper.dialog.DGJFileButtomDialogDGJ
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Hosts the save-location dialog with the camera view model.
 */
class DGJScanSaveActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DGJFileButtomDialogDGJ(this, getViewModel(DGJCameraViewModel::class)).showDialog(supportFragmentManager)
    }
}
