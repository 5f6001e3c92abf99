/*
 * Creates a new folder after loadInter runs its callback, by asking for a name in an edit dialog.
 * On confirm, the folder is either inserted as a top-level row through the view model, or added to
 * the open folder's JSON child list and saved by updating the parent. The fragment caches the
 * dialog, but the confirm listener is replaced on every click, so fragment.level at confirm time
 * picks the path. Both paths observe view-model LiveData, then call getDatas and notify the
 * adapter.
 */
package com.yk.scan.housekeeper.ui.mine

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ
import com.yk.scan.housekeeper.ext.loadInter

class DGJMineDocumentFragmentNewFolderListener(private val fragment: DGJMineDocumentFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        loadInter(fragment.requireActivity()) {
            // The dialog is built once and reused on later clicks.
            if (fragment.editContentDialog == null) {
                fragment.editContentDialog =
                    DGJEditContentDialogDGJ(fragment.requireActivity(), "新建文件夹", "新建文件夹")
            }
            fragment.editContentDialog!!.setConfirmListen(object :
                DGJEditContentDialogDGJ.OnClickListen {
                @SuppressLint("SuspiciousIndentation")
                override fun onClickConfirm(content: String) {
                    if (fragment.level == 0) {//level==0，添加
                        var folderBean = FileDaoBean()
                        folderBean.folder = true
                        folderBean.title = content
                        // The creation time is stored as epoch milliseconds.
                        folderBean.creatTime = System.currentTimeMillis()
                        folderBean.level = 0
                        fragment.mViewModel.insertFile(
                            folderBean,
                            "complate_insert_flod"
                        )
                        // The id arrives asynchronously. A new observer is added on every confirm,
                        // on that insert's own id, so earlier observers do not fire again.
                        fragment.mViewModel.id.observe(fragment, Observer<Long> {
                            // The Long id is narrowed with toInt, so ids above Int.MAX_VALUE wrap,
                            // for example 2147483648 becomes -2147483648.
                            folderBean.id = it.toInt()
                            // Placement follows the current sort direction: appended when not
                            // inverted, put first when inverted.
                            if (!fragment.isInvertSort){
                                fragment.datas.add(folderBean)
                            } else{
                                fragment.datas.add(0,folderBean)
                            }
                            fragment.getDatas()
                            fragment.mAdapter.notifyDataSetChanged()
                        })

                    } else if (fragment.level == 1) {
                        // The child folder is never inserted as its own row and gets no id. It
                        // exists only inside the parent's serialized fileDaoBeans.
                        val bean = FileDaoBean()
                        bean.folder = true
                        bean.title = content
                        bean.creatTime = System.currentTimeMillis()
                        bean.level = 1
                        // The same sort rule as the top-level path decides whether the child goes
                        // last or first.
                        if (!fragment.isInvertSort){
                            fragment.childDatas.add(bean)
                        }else{
                            fragment.childDatas.add(0,bean)
                        }
                        val gson = Gson()
                        // The whole child list is reserialized into the parent at position, then
                        // the parent row is updated.
                        fragment.datas[fragment.position].fileDaoBeans =
                            gson.toJson(fragment.childDatas)
                        fragment.mViewModel.updateFile(
                            fragment.datas[fragment.position],
                            "complate_update_fold"
                        )
                        fragment.mViewModel.status.observe(fragment, Observer {
                            // Only the matching status string triggers the reload. Like the id
                            // observer, one observer is added per confirm, on its own status.
                            if (it == "complate_update_fold") {
                                fragment. getDatas()
                                fragment.mAdapter.notifyDataSetChanged()
                            }
                        })

                    }

                }

            })
            // setContent runs after show on every open, with the constructor's two labels and an
            // empty last argument.
            fragment.editContentDialog!!.show()
            fragment.editContentDialog!!.setContent("新建文件夹", "新建文件夹", "")

        }
    }
}
