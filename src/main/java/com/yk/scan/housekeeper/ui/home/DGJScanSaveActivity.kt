/*
 * Screen with no layout of its own that hosts the bottom save dialog. It builds the dialog with
 * the camera view model, records the chosen place as the activity result, and finishes when the
 * dialog is destroyed.
 */
package com.yk.scan.housekeeper.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dialog.DGJFileButtomDialogDGJ
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Hosts the save-location dialog with the camera view model: 保存 returns the chosen place
 * (RESULT_OK with "id" and "level"), and the screen closes with the dialog.
 */
class DGJScanSaveActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = DGJFileButtomDialogDGJ(this, getViewModel(DGJCameraViewModel::class))
        dialog.setOnSelectSaveListener(object : DGJFileButtomDialogDGJ.OnSelectSaveListener {
            override fun save(id: Int, datas: List<FileDaoBean>, level: Int, position: Int, childPosition: Int,
                              childDatasAll: List<FileDaoBean>, childTwoDatasAll: List<FileDaoBean>) {
                // Only id and level are returned, and the positions and lists are dropped. This
                // only sets the result; finishing waits for the dialog's destruction.
                setResult(RESULT_OK, Intent().putExtra("id", id).putExtra("level", level))
            }
        })
        // An ON_DESTROY during a configuration change is skipped, so rotation keeps the activity.
        // Otherwise, closing the dialog without saving finishes with the default RESULT_CANCELED.
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations) finish()
        })
        dialog.showDialog(supportFragmentManager)
    }
}
