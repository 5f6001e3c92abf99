/*
 * Reacts to a choice in the folder menu dialog for the item at position. Option 0 asks the
 * fragment to rename it, and option 2 asks for confirmation through the shared tip dialog before
 * deleting. At level 0 the folder record is deleted through the view model. At level 1 the child
 * is removed from childDatas, and the parent record is re-serialized with Gson and updated.
 * Completion comes back through mViewModel.status, which closes the progress dialog and refreshes
 * the adapter.
 */
package com.yk.scan.housekeeper.ui.mine

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJMoreFoldDialogDGJ

class DGJMineDocumentFragmentFolderMenuListener(val owner: DGJMineDocumentFragmentItemChildClickListener, val position:Int,val adapter: BaseQuickAdapter<*, *>) : DGJMoreFoldDialogDGJ.OnSelectSaveListener  {
    override fun save(type: Int) {
        // Any other type value is ignored.
        when (type) {
            // Rename the folder
            0 -> {
                owner.fragment.rename(position,"renmae_fold")

            }
            // Delete the folder after confirmation
            2 -> {
                // The dialog is created once and reused, and its confirm listener is replaced on
                // every use.
                if(owner.fragment.commonTipDialog==null){
                    owner.fragment.commonTipDialog= DGJCommonTipDialogDGJ(owner.fragment.requireActivity(),"温馨提示","确定删除该文件夹吗？",true)
                }
                owner.fragment.commonTipDialog!!.setConfirmListen(object :DGJCommonTipDialogDGJ.OnClickListen{

                    override fun onClickConfirm() {
                        owner.fragment.moreFoldDialog?.dismiss()
                        owner.fragment.showProgressDialog()
                        // level decides which list position indexes: datas at the top level, and
                        // childDatas inside an opened folder.
                        if (owner.fragment.level == 0) {
                            owner.fragment.mViewModel.deleteFile(
                                owner.fragment.datas[position],
                                "complate_delete_fold"
                            )
                        }else if(owner.fragment.level==1){
                            val gson = Gson()
                            // The child is removed locally first, then the whole child list is
                            // serialized back into the parent record at position and saved.
                            owner.fragment.childDatas.removeAt(position)
                            // owner.fragment.position, not this listener's position, selects the
                            // parent folder that holds the children.
                            val parentBean= owner.fragment.datas[owner.fragment.position]
                            parentBean.setFileDaoBeans(gson.toJson(owner.fragment.childDatas))
                            owner.fragment.mViewModel.updateFile(
                                owner.fragment.datas[owner.fragment.position],
                                "complate_udapte_fold"
                            )

                        }
                        // A new observer is added on every confirmation, on that operation's own
                        // status, so earlier observers do not fire again.
                        owner.fragment.mViewModel.status.observe(owner.fragment, Observer {
                            // Only the two folder completion statuses are acted on here, and all
                            // other status values are ignored.
                            if(it!=null&&(it.equals("complate_delete_fold")||it.equals("complate_udapte_fold"))){
                                if(owner.fragment.progressDialog!=null){
                                    owner.fragment.progressDialog?.dismiss()
                                }
                                // Only the top level removes the row here, because at level 1 the
                                // child was already removed before the update.
                                if(owner.fragment.level==0){
                                    owner.fragment.datas.removeAt(position)
                                }
                                adapter.notifyDataSetChanged()
                            }
                        })
                    }

                })
                owner.fragment.commonTipDialog!!.show()
                owner.fragment.commonTipDialog!!.setType("确定删除该文件夹吗？")
                owner.fragment.commonTipDialog!!.setTitle("温馨提示")
            }
        }
    }
}
