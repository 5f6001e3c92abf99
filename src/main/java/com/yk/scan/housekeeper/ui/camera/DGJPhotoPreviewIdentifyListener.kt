/*
 * Runs the identify step in the block passed to loadInter. First it builds a result Intent holding
 * the activity's photos. When a calibrated bitmap exists, the photo paths are first swapped for
 * one JPEG written from it, and its base64 text is given to zmTextUtils.iniDao. It then chooses a
 * dialog type from contentType and currentIndex and gets a bitmap. That bitmap is the calibrated
 * one if present, or else decoded from the first path. The bitmap and the same Intent go to
 * DGJPhotoPreviewShowIdentifyTextDialog. If getting the bitmap throws, it falls back to
 * activity.identifyPhoto with the first path's file.
 */
package com.yk.scan.housekeeper.ui.camera

import android.content.Intent
import android.graphics.Bitmap

import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.ui.zmscan.DGJFileUtilSup
import com.yk.scan.housekeeper.util.ZMRxUtils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import java.io.File

class DGJPhotoPreviewIdentifyListener(private val activity: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity){
            val intent = Intent()
            if (activity?.photos != null) {
                // Without a calibrated bitmap, photos goes into the Intent with its paths
                // unchanged.
                if (activity.calibrationBitmap==null){
                    intent.putExtra("photos", activity?.photos)
                }else{
                    // The base64 text comes from the full calibrated bitmap, not the compressed
                    // copy, and iniDao is called with it and 0 only when it is non-null.
                    val base64 =
                        activity.calibrationBitmap?.let { activity.zmTextUtils?.bitmapToBase64(it) }
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // JPEG quality 20 is applied to an in-memory copy only; the calibrated bitmap
                    // itself is left for the dialog below.
                    activity.calibrationBitmap?.compress(
                        Bitmap.CompressFormat.JPEG,
                        20,
                        byteArrayOutputStream
                    )
                    val byteArray = byteArrayOutputStream.toByteArray()
                    base64?.let {
                        activity.zmTextUtils.iniDao(
                            activity,
                            it, 0
                        )
                    }

                    val paths = ArrayList<String>()
                    // The compressed copy is written to a file, and that file becomes the only entry in paths.
                    paths.add(DGJFileUtilSup.getSaveFile(activity, "${System.currentTimeMillis()}.jpg").apply { writeBytes(byteArray) }.absolutePath)
                    // This overwrites the activity's own paths too, so the fallback below opens
                    // the compressed file rather than the photo that was taken.
                    activity.photos?.paths = paths
                    intent.putExtra("photos", activity.photos)
                }
            }
            // contentType 69 always uses TYPE_IDENTIFY_HKZ, with IDENTIFY_HKZ as the fallback.
            if (activity.contentType == 69) {
                try {
                    // When there is no calibrated bitmap and paths is empty, get(0) throws and the
                    // catch runs; its size > 0 test then fails, so nothing is shown.
                    val bitmap: Bitmap?
                    bitmap = if (activity.calibrationBitmap!=null){
                        activity.calibrationBitmap
                    }else{
                        activity?.photos?.paths?.get(0)
                            ?.let { activity.zmTextUtils.getBitmapFromPath(it) }
                    }
                    // A null bitmap from getBitmapFromPath means neither the dialog nor the
                    // fallback runs.
                    bitmap?.let {
                        // The try covers getting the bitmap and starting the coroutine; the dialog
                        // is built inside the launched block, so a throw there does not reach this
                        // catch.
                        MainScope().launch {
                            val identifyDialog = DGJPhotoPreviewShowIdentifyTextDialog(
                                activity,
                                it,
                                DGJPhotoPreviewShowIdentifyTextDialog.TYPE_IDENTIFY_HKZ,
                                if (activity.currentIndex == 0) 1 else 2,
                                intent
                            )
                            identifyDialog.show()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    if (activity.photos?.paths?.size!! > 0) {
                        val file = File(activity.photos?.paths?.get(0).toString())
                        if (file?.exists() == true) {
                            // identifyIndex is reset to 0 before identifyPhoto, which is given the
                            // same Intent that the dialog would have received.
                            activity.identifyIndex = 0
                            activity.identifyPhoto(file, DGJPhotoPreviewActivity.IDENTIFY_HKZ, intent)
                        }
                    }
                }
            } else if (activity.contentType == 68) {
                if (activity.currentIndex == 0) {
                    try {
                        val bitmap: Bitmap?
                        bitmap = if (activity.calibrationBitmap!=null){
                            activity.calibrationBitmap
                        }else{
                            activity?.photos?.paths?.get(0)
                                ?.let { activity.zmTextUtils.getBitmapFromPath(it) }
                        }
                        bitmap?.let {
                            MainScope().launch {
                                // This branch is reached only when currentIndex is 0, so the page
                                // argument below is always 1.
                                val identifyDialog = DGJPhotoPreviewShowIdentifyTextDialog(
                                    activity,
                                    it,
                                    DGJPhotoPreviewShowIdentifyTextDialog.TYPE_IDENTIFY_HKZ_FY,
                                    if (activity.currentIndex == 0) 1 else 2,
                                    intent
                                )
                                identifyDialog.show()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        if (activity.photos?.paths?.size!! > 0) {
                            val file = File(activity.photos?.paths?.get(0).toString())
                            if (file?.exists() == true) {
                                activity.identifyIndex = 0
                                activity.identifyPhoto(
                                    file,
                                    DGJPhotoPreviewActivity.IDENTIFY_HKZ_FY,
                                    intent
                                )
                            }
                        }

                    }

                } else {
                    // Pages after the first under type 68 take the same path as type 69, and their
                    // page argument is 2.
                    try {
                        val bitmap: Bitmap?
                        bitmap = if (activity.calibrationBitmap!=null){
                            activity.calibrationBitmap
                        }else{
                            activity?.photos?.paths?.get(0)
                                ?.let { activity.zmTextUtils.getBitmapFromPath(it) }
                        }
                        bitmap?.let {
                            MainScope().launch {
                                val identifyDialog = DGJPhotoPreviewShowIdentifyTextDialog(
                                    activity,
                                    it,
                                    DGJPhotoPreviewShowIdentifyTextDialog.TYPE_IDENTIFY_HKZ,
                                    if (activity.currentIndex == 0) 1 else 2,
                                    intent
                                )
                                identifyDialog.show()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        if (activity.photos?.paths?.size!! > 0) {
                            val file = File(activity.photos?.paths?.get(0).toString())
                            if (file?.exists() == true) {
                                activity.identifyIndex = 0
                                activity.identifyPhoto(
                                    file,
                                    DGJPhotoPreviewActivity.IDENTIFY_HKZ,
                                    intent
                                )
                            }
                        }
                    }
                }
            } else {
                // Any contentType other than 68 or 69 is handled just like 69.
                try {
                    val bitmap: Bitmap?
                    bitmap = if (activity.calibrationBitmap!=null){
                        activity.calibrationBitmap
                    }else{
                        activity?.photos?.paths?.get(0)
                            ?.let { activity.zmTextUtils.getBitmapFromPath(it) }
                    }
                    bitmap?.let {
                        MainScope().launch {
                            val identifyDialog = DGJPhotoPreviewShowIdentifyTextDialog(
                                activity,
                                it,
                                DGJPhotoPreviewShowIdentifyTextDialog.TYPE_IDENTIFY_HKZ,
                                if (activity.currentIndex == 0) 1 else 2,
                                intent
                            )
                            identifyDialog.show()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    if (activity.photos?.paths?.size!! > 0) {
                        val file = File(activity.photos?.paths?.get(0).toString())
                        if (file?.exists() == true) {
                            activity.identifyIndex = 0
                            activity.identifyPhoto(file, DGJPhotoPreviewActivity.IDENTIFY_HKZ, intent)
                        }
                    }
                }
            }
        }
    }
}
