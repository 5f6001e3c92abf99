/*
 * Handles a click on the delete control of DGJMineDocumentFragment by asking for confirmation
 * inside the loadInter callback. It reuses the fragment's shared tip dialog and wires its confirm
 * button to fragment.deleteFile().
 */
package com.yk.scan.housekeeper.ui.mine

import android.view.View
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ
import com.yk.scan.housekeeper.ext.loadInter

class DGJMineDocumentFragmentDeleteListener(val fragment: DGJMineDocumentFragment) : View.OnClickListener  {
    override fun onClick(it: View?) {
        fragment.requireActivity().loadInter {
            if(fragment.commonTipDialog==null){
                fragment.commonTipDialog= DGJCommonTipDialogDGJ(fragment.requireActivity(),"温馨提示","确定删除该文件吗？",true)
            }
            fragment.commonTipDialog!!.setConfirmListen(object :DGJCommonTipDialogDGJ.OnClickListen{
                override fun onClickConfirm() {
                    fragment.deleteFile()
                }

            })
            fragment.commonTipDialog!!.show()
            // The dialog is shared with other listeners, so its text and title are set again after
            // it is shown.
            fragment.commonTipDialog!!.setType("确定删除该文件吗？")
            fragment.commonTipDialog!!.setTitle("温馨提示")
        }

    }
}
