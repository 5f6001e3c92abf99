/*
 * Handles reshoot by asking for confirmation, then opening the camera to replace the page being
 * viewed. The confirm dialog is stored on the activity and reused on later clicks. On confirm, the
 * current pager position is saved as reshootIndex. DGJCameraNewActivity is then started for a
 * result with request code 600, carrying contentType, cardType and the flags isagin=1 and
 * isSelectorqNumber=1.
 */
package com.yk.scan.housekeeper.ui.camera

import android.content.Intent

import androidx.viewpager2.widget.ViewPager2

import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.util.ZMRxUtils

class DGJPhotoPreviewReshootListener(private val activity: DGJPhotoPreviewActivity) : ZMRxUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity){
            // The dialog is built once; each click sets a new confirm listener that replaces the
            // previous one.
            if (activity.commonTipDialog == null) {
                activity.commonTipDialog = DGJCommonTipDialogDGJ(
                    activity,
                    "重拍替换",
                    "重拍替换将删除当前图片，确定重拍吗？"
                )
            }
            activity?.commonTipDialog?.setConfirmListen(object :
                DGJCommonTipDialogDGJ.OnClickListen {
                override fun onClickConfirm() {
                    // reshootIndex is set only when photos exists; otherwise it keeps its earlier
                    // value.
                    if (activity?.photos != null) {
                        activity.reshootIndex =
                            activity?.findViewById<ViewPager2>(R.id.imgs_viewpager)?.currentItem!!
                    }
                    val intent = Intent(activity, DGJCameraNewActivity::class.java)
                    intent.putExtra("contentType", activity.contentType)
                        .putExtra("isagin", 1)
                        .putExtra("isSelectorqNumber", 1)
                        .putExtra("cardType", activity.cardType)

                    // The camera's result returns to the activity under request code 600.
                    activity.startActivityForResult(intent, 600)
                }
            })
            activity?.commonTipDialog?.show()
            // The title and message are set again after show, so a reused dialog still shows these
            // texts.
            activity?.commonTipDialog?.setTitle("重拍替换")
            activity?.commonTipDialog?.setType("重拍替换将删除当前图片，确定重拍吗？")
        }

    }
}
