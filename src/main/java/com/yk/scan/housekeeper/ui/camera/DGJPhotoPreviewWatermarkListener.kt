/*
 * Adds or clears a watermark on the previewed photos. A click, after loadInter, shows a reused
 * text-entry dialog, and each confirm runs behind loadFull. Empty text nulls watermarkPhotos and
 * gives mAdapter the unmarked paths again. Other text copies photos into watermarkPhotos and shows
 * progressDialog. A worker thread then marks and saves each image, posting progress to the main
 * thread, and the pass ends in dismissLoading.
 */
package com.yk.scan.housekeeper.ui.camera

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dao.Photo
import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import com.yk.scan.housekeeper.ext.loadFull
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.BitMapUtils
import com.yk.scan.housekeeper.util.ZMRxUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.concurrent.thread

class DGJPhotoPreviewWatermarkListener(val activity: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
    activity.loadInter {
      // The dialog is built once and kept on the activity, while the confirm listener is set again
      // on every click and replaces the previous one.
      if (activity.editContentDialog == null) {
        activity.editContentDialog =
          DGJEditContentDialogDGJ(
            activity,
            "添加水印",
            "请输入30字以下水印内容"
          )
      }
      activity.editContentDialog!!.setConfirmListen(object :
        DGJEditContentDialogDGJ.OnClickListen {
        override fun onClickConfirm(content: String) {
          activity.loadFull {
            // An empty input clears the watermark: watermarkPhotos becomes null and the list shows
            // the unmarked paths again.
            if (content.isEmpty()) {
              // 清空
              activity. watermarkPhotos = null
              // Only contentType 1 with one of these three cardType labels rebuilds copyPhotos and
              // the two image views; every other case just restores photos.paths.
              if (activity. contentType == 1 && (activity.cardType.contains(
                  "身份证",
                  false
                ) || activity.cardType.contains("户口本(双拼)", false) || activity.cardType.contains(
                  "卡证(双拼)",
                  false
                ))
              ) {
                val path: MutableList<String> = ArrayList()
                path.addAll(activity.photos!!.paths!!)
                activity. copyPhotos = Photo(
                  path,
                  activity.photos!!.type,
                  activity.photos!!.title,
                  activity.cardType ?: "",
                  0,
                  activity.photos!!.creatTime
                )

                // Index 0 loads into iv_one and every later index into iv_two, so with three paths
                // the third load replaces the second in iv_two.
                activity.copyPhotos!!.paths!!.forEachIndexed { index, _ ->
                  if (index == 0) {
                    Glide.with(activity).load(activity.copyPhotos!!.paths!![index])
                      .into(activity.findViewById<ImageView>(R.id.iv_one))
                  } else {
                    Glide.with(activity).load(activity.copyPhotos!!.paths!![index])
                      .into(activity.findViewById<ImageView>(R.id.iv_two))
                  }
                }
                activity.mAdapter.setNewInstance(activity.copyPhotos!!.paths)
              } else {
                activity.mAdapter.setNewInstance(activity.photos!!.paths)
              }
            } else {
              // The paths go into a list of its own, so marking never changes photos.paths.
              val path: MutableList<String> = ArrayList()

              path.addAll(activity. photos!!.paths!!)

              activity. watermarkPhotos = Photo(
                path,
                activity. photos!!.type,
                activity. photos!!.title,
                activity. cardType ?: "",
                0,
                activity. photos!!.creatTime
              )
              activity.watermarkPhotos?.apply {
                var progress = 0
                if (activity.progressDialog == null) {
                  activity. progressDialog =
                    DGJProgressDialogDGJ(activity)
                }

                activity.progressDialog!!.showDialog(activity.supportFragmentManager)


                activity. updateProgress(progress)


                // This runs off the main thread because Glide's submit().get() blocks until the
                // bitmap is loaded and refuses to run on the main thread.
                thread {
                try {
                  val photoDir = BitMapUtils.getPhotoPath(activity )
                  val paths = mutableListOf<String>()
                  for ((index, item) in this.paths!!.withIndex()) {
                    // Each image owns an equal slice of 0..100. With 4 images, index 1 spans start
                    // 25 to end 50, and a createMarker report of 50 gives progress 25 + 25*50/100
                    // = 37.
                    val start = index * 100/((this.paths!!.size))
                    val end = (index + 1) * 100 / ((this.paths!!.size))
                    val marked = BitMapUtils.createMarker(
                      if (item.startsWith("/storage")) {
                        BitmapFactory.decodeFile(item)
                      } else if (item.startsWith("assets:///")) {
                        Glide.with(activity ).asBitmap()
                          .load(Uri.parse(item))
                          .submit(
                            Target.SIZE_ORIGINAL
                            , Target.SIZE_ORIGINAL
                          ).get()
                      } else {
                        Glide.with(activity ).asBitmap()
                          .load(item)
                          .submit(
                            Target.SIZE_ORIGINAL
                            , Target.SIZE_ORIGINAL
                          ).get()
                      },
                      content, progress = {
                        progress = start + ((end - start) * it) / 100

                            activity.lifecycleScope.launch(Dispatchers.Main) {
                          // The value passed on is progress scaled by the image count: with 4
                          // images and progress 37 it is 37*4/100 = 1.
                          activity.updateProgress(progress * this@apply.paths!!.size / 100)
                        }
                      }
                    )
                    // When createMarker gives null, saveBitmap receives the source path item
                    // instead of a bitmap.
                    val savedPath = BitMapUtils.saveBitmap(marked ?: item, photoDir)
                    paths.add("${savedPath}")
                  }
                  // paths is replaced only after every image succeeds; on any exception
                  // watermarkPhotos keeps its unmarked copy.
                  this@apply.paths = paths
                  // Each call gets a fresh Job(). dismissLoading receives true on success and
                  // false from the catch block, which also shows a toast.
                  activity.dismissLoading(Job(), true)
                } catch (e: Exception) {
                  e.printStackTrace()
                  activity.dismissLoading(Job(), false)
                  activity.toast("水印出错")
                }
              }
              }
            }
          }
        }

      })
      activity.editContentDialog!!.show()
    }
  }

}
