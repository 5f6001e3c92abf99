package com.yk.scan.housekeeper.ui.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.ext.readPictureDegree
import com.yk.scan.housekeeper.ext.rotateBitmap
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f8u31fau31f8u31fbu31fbu31fbu31fa_2 as CompressCallback
import u31fau31fau31fau31fa.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31fbu31fau31fau31fau31f9u31f9u31f8_2 as ImageCompressor

/**
 * Compresses every path of [photo], adds the watermark to each result and
 * refreshes the preview once the last image has been processed.
 */
class CompressPhotosLambda(private val photo: Photo,
                           private val progress: Ref.IntRef,private val outer: ConfirmClickLambda):()->Unit{

    /**
     * Starts one compression per path; each callback captures its own index, so results go back
     * into the matching slot even if callbacks arrive out of order.
     */
    override fun invoke() {
        for (index in 0 until photo.paths!!.size) {
            ImageCompressor.from(outer.outer.outer.outer.outer)
                .load(photo.paths!![index])
                .setIgnoreSize(100)
                .setCompressCallback(object : CompressCallback{

                    override fun onSuccess(file: File) {
                        var options = BitmapFactory.Options()
                        val degree ="${file.absolutePath}".readPictureDegree()
                        var thumbBitmap = BitmapFactory.decodeFile(file.absolutePath,options)
                        // The image is rotated only when the file records a nonzero orientation,
                        // for example 90, so the watermark is applied to the upright picture.
                        if (degree != 0) {
                            thumbBitmap = thumbBitmap.rotateBitmap(degree)
                        }
                        // A null bitmap from a file that cannot be decoded skips the watermark
                        // and the preview, and counts as a failed image (onError).
                        thumbBitmap?.let { bitmap ->
                            outer.outer.outer.outer.outer.addWatermark(bitmap,outer.content,index)
                            if (outer.outer.outer.outer.outer.contentType == 1) {
                                if (outer.outer.outer.outer.outer.cardType.contains("身份证")
                                    || outer.outer.outer.outer.outer.cardType.contains("户口本(双拼)")
                                    || outer.outer.outer.outer.outer.cardType.contains("卡证(双拼)")
                                ) {
                                    // Index 0 fills the first preview and every other index the
                                    // second, so these card types are expected to have at most two
                                    // pages.
                                    if (index==0){
                                        Glide.with(outer.outer.outer.outer.outer)
                                            .load(outer.outer.outer.outer.outer.watermarkPhotos!!.paths!![index])
                                            .into(outer.outer.outer.outer.outer.findViewById<ImageView>(R.id.iv_one))
                                    }else{
                                        Glide.with(outer.outer.outer.outer.outer)
                                            .load(outer.outer.outer.outer.outer.watermarkPhotos!!.paths!![index])
                                            .into(outer.outer.outer.outer.outer.findViewById<ImageView>(R.id.iv_two))
                                    }
                                    // The paths are copied into a new list, so copyPhotos does not
                                    // share that list object with watermarkPhotos.
                                    val list = mutableListOf<String>()
                                    list.addAll(outer.outer.outer.outer.outer.watermarkPhotos!!.paths!!)
                                    outer.outer.outer.outer.outer.copyPhotos= Photo(
                                        list,
                                        outer.outer.outer.outer.outer.watermarkPhotos!!.type,
                                        outer.outer.outer.outer.outer.watermarkPhotos!!.title,
                                        outer.outer.outer.outer.outer.cardType?:"",
                                        0,
                                        outer.outer.outer.outer.outer.watermarkPhotos!!.creatTime)
                                    // Only the two-sided card types reach this branch; it posts
                                    // copyPhotos to the adapter on the last index, and the later
                                    // block then posts watermarkPhotos.
                                    if (index == photo.paths!!.size - 1) {
                                        outer.outer.outer.outer.outer.runOnUiThread {
                                            outer.outer.outer.outer.outer.mAdapter.setNewInstance(
                                                outer.outer.outer.outer.outer.copyPhotos!!.paths
                                            )
                                        }
                                    }
                                }
                            }

                            // Counts images that decoded to a bitmap; onError counts those that
                            // failed.
                            progress.element++

                            outer.outer.outer.outer.outer.runOnUiThread {
                                outer.outer.outer.outer.outer.updateProgress(progress.element)
                                // The dialog is dismissed and the list refreshed once the counter
                                // reaches the path count, whichever index finishes last.
                                if (progress.element == photo.paths!!.size) {
                                    outer.outer.outer.outer.outer.progressDialog?.dismiss()
                                    outer.outer.outer.outer.outer.mAdapter.setNewInstance(
                                        outer.outer.outer.outer.outer.watermarkPhotos!!.paths
                                    )
                                }
                            }
                        } ?: onError(IOException("not an image: $file"))
                    }

                    // A failed image keeps its unmarked page but still counts, so the dialog
                    // closes and the list refreshes once every image is done.
                    override fun onError(e: Throwable) {
                        progress.element++
                        outer.outer.outer.outer.outer.runOnUiThread {
                            outer.outer.outer.outer.outer.updateProgress(progress.element)
                            if (progress.element == photo.paths!!.size) {
                                outer.outer.outer.outer.outer.progressDialog?.dismiss()
                                outer.outer.outer.outer.outer.mAdapter.setNewInstance(
                                    outer.outer.outer.outer.outer.watermarkPhotos!!.paths
                                )
                            }
                        }
                    }

                    override fun onStart() {
                    }

                })
                .start()
        }
    }
}
