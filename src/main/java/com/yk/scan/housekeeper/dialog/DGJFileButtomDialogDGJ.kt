/*
 * A bottom sheet lets the user pick a folder, up to two levels deep, to save or move a document
 * into, and lets them create folders on the way. Top-level folders come from the view model's file
 * list. The children of a folder are not separate rows but a JSON list in its fileDaoBeans, which
 * is parsed when the folder is tapped and rewritten when a child is created. The fields level,
 * position and childPosition record where the user is, and the list fields are shared by the
 * item-click, back, create and save handlers. Saving passes that state to OnSelectSaveListener and
 * closes the dialog.
 */
package com.yk.scan.housekeeper.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.adapter.DGJFolderAdapter
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.ext.loadFull
import com.yk.scan.housekeeper.ui.home.DGJScanSaveActivity
import com.yk.scan.housekeeper.util.ZMRxUtils
import com.yk.scan.housekeeper.util.ZMToastUtils
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import kotlinx.android.synthetic.main.duod_dialog_file_buttom.view.*

class DGJFileButtomDialogDGJ(
    val mContext: Context,
    var mViewModel: DGJCameraViewModel,
    var type: Int = 0
) : DGJCommonDialogDGJ() {
    var listener: OnSelectSaveListener? = null
    // Holds only the top-level folders. getFolderList appends to it without clearing it, so
    // callers empty it before each requery.
    var datas = mutableListOf<FileDaoBean>()
    // Holds the folders among the children of the folder at position. This is the list shown at
    // level 1.
    var childDatas = mutableListOf<FileDaoBean>()
    // Holds every row from the last query, folders and plain files alike.
    var datasAll: List<FileDaoBean> = arrayListOf()
    // Holds all children of the folder at position, parsed from its JSON, folders and files alike.
    var childDatasAll = mutableListOf<FileDaoBean>()
    // Holds all children of the sub-folder at childPosition, set when the user taps into level 2.
    var childTwoDatasAll = mutableListOf<FileDaoBean>()
    // Indexes datas. childPosition indexes childDatas.
    var position = 0
    var childPosition = 0
    // 0 = top-level folders, 1 = inside a folder, 2 = inside a sub-folder
    var level = 0
    // Created on first use by showProgressDialog and then reused.
    private var progressDialog: DGJProgressDialogDGJ? = null
    private var adapter: DGJFolderAdapter? = null

    private fun initView() {
        datas = mutableListOf()
        childDatas = mutableListOf()
        requireView().iv_close.setOnClickListener {
            dismiss()
        }
        // The adapter must exist before getFolderList runs, because its observer calls adapter!!
        // when results arrive.
        adapter = DGJFolderAdapter(mContext)
        getFolderList()
        // Type 2 is the move case and only changes the title here. The save handler checks type
        // separately.
        if (type == 2) {
            requireView().tv_title.text = "移动至所有文档"
        }

        ZMRxUtils.doubleClick(requireView().tv_new_create, object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                val editContentDialogDGJ = DGJEditContentDialogDGJ(mContext, "新建文件夹", "新建文件夹")
                editContentDialogDGJ.setConfirmListen(object :
                    DGJEditContentDialogDGJ.OnClickListen {
                    @SuppressLint("SuspiciousIndentation")
                    override
                    fun onClickConfirm(content: String) {
                        // A blank name only shows a toast. The edit dialog's own behaviour decides
                        // whether it stays open.
                        if (content.isEmpty()) {
                            ZMToastUtils.showShort("文件夹名称不能为空")
                        } else {
                            // Nothing is created unless the host is DGJScanSaveActivity, the same
                            // condition getFolderList uses to load anything.
                            if (mContext is DGJScanSaveActivity) {

                                // At level 0 the folder becomes a row of its own with an empty
                                // child JSON. At level 2 neither branch runs, and the button is
                                // disabled there.
                                if (level == 0) {
                                    val bean = FileDaoBean()
                                    bean.isFolder = true
                                    bean.title = content
                                    bean.creatTime = System.currentTimeMillis()
                                    bean.level = 0
                                    bean.fileDaoBeans = ""
                                    showProgressDialog()
                                    mViewModel.insertFile(bean, "dialog_insert")
                                    // A new observer is added on each creation. It acts only on
                                    // the dialog_insert tag, then clears datas and requeries, so
                                    // the list is rebuilt from the stored rows.
                                    mViewModel.status.observe(this@DGJFileButtomDialogDGJ,
                                        Observer {
                                            if (it.equals("dialog_insert")) {
                                                datas = mutableListOf()
                                                getFolderList()
                                                requireView().ry_save_index.visibility =
                                                    View.VISIBLE
                                                requireView().lt_empty.visibility = View.GONE
                                                progressDialog?.dismiss()
                                            }
                                        })
                                } else if (level == 1) {
                                    val bean = FileDaoBean()
                                    bean.isFolder = true
                                    bean.title = content
                                    bean.creatTime = System.currentTimeMillis()
                                    bean.level = 1
                                    // The new bean goes into childDatas, which is the list shown,
                                    // and also into childDatasAll, which is the list serialized
                                    // and passed to save.
                                    childDatas!!.add(bean)
                                    childDatasAll.add(bean)
                                    val toJson = Gson().toJson(childDatasAll)
                                    // The new sub-folder has no row of its own. It lives only as
                                    // JSON in the parent folder's fileDaoBeans, so the parent row
                                    // is rewritten with the serialized childDatasAll.
                                    datas[position].fileDaoBeans = toJson
                                    showProgressDialog()
                                    // The whole parent bean is sent with its new JSON. childDatas
                                    // already holds the new folder, so success only needs
                                    // notifyDataSetChanged.
                                    mViewModel.updateFile(datas[position], "dialog_update")
                                    mViewModel.status.observe(this@DGJFileButtomDialogDGJ,
                                        Observer {
                                            if (it.equals("dialog_update")) {
                                                requireView().ry_save_index.visibility =
                                                    View.VISIBLE
                                                requireView().lt_empty.visibility = View.GONE
                                                adapter!!.notifyDataSetChanged()
                                                progressDialog?.dismiss()
                                            }
                                        })
                                }
                            }
                        }
                    }

                })
                editContentDialogDGJ.show()
            }
        })

        ZMRxUtils.doubleClick(requireView().tv_save, object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                (mContext as Activity).loadFull {
                    // Type 1 never calls the listener, and neither does an empty folder list. In
                    // both cases the dialog just closes.
                    if (type != 1 && datas != null && datas.size >= 1) {
                        // The id is always that of the selected top-level folder. The deeper
                        // selection is conveyed by level, position and childPosition.
                        listener?.save(
                            datas[position].id,
                            datas,
                            level,
                            position,
                            childPosition,
                            childDatasAll,
                            childTwoDatasAll
                        )
                    }
                    // Dismissal happens whether or not the listener was called.
                    dismiss()
                }
            }
        })

        ZMRxUtils.doubleClick(requireView().tv_back_level, object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                // The level 1 check runs before the level 2 check, and the level 2 branch ends by
                // setting level 1, so one tap climbs exactly one level. In the reverse order, a
                // tap at level 2 would fall straight to level 0.
                if (level == 1) {
                    requireView().tv_new_create.isEnabled = true
                    requireView().tv_new_create.setBackgroundResource(R.drawable.shape_coloraccent_20)
                    requireView().tv_title.text = "文档保存至'所有文档'"
                    requireView().tv_title_tip.text = ""
                    requireView().tv_title_tip.visibility = View.GONE
                    requireView().tv_back_level.visibility = View.GONE
                    if (datas != null && datas.size > 0) {
                        requireView().ry_save_index.visibility = View.VISIBLE
                        requireView().lt_empty.visibility = View.GONE
                        // The cached datas is shown again without a requery, so it reflects any
                        // level 0 insert already refreshed.
                        adapter!!.setNewInstance(datas)
                    } else {
                        requireView().ry_save_index.visibility = View.GONE
                        requireView().lt_empty.visibility = View.VISIBLE
                    }
                    level = 0
                }
                if (level == 2) {
                    requireView().tv_new_create.isEnabled = true
                    requireView().tv_new_create.setBackgroundResource(R.drawable.shape_coloraccent_20)
                    // Coming back from level 2, the title and tip are rebuilt from the folder at
                    // position, which has not changed.
                    requireView().tv_title.text = "文档保存至'${datas[position].title}'"
                    requireView().tv_title_tip.text = datas[position].title.toString()
                    requireView().tv_title_tip.visibility = View.VISIBLE
                    requireView().tv_back_level.visibility = View.VISIBLE
                    requireView().tv_child_title_tip.visibility = View.GONE
                    if (childDatas != null && childDatas.size > 0) {
                        requireView().ry_save_index.visibility = View.VISIBLE
                        requireView().lt_empty.visibility = View.GONE
                        // childDatas still holds any sub-folder created at level 1, because
                        // creation appended to it.
                        adapter!!.setNewInstance(childDatas)
                    } else {
                        requireView().ry_save_index.visibility = View.GONE
                        requireView().lt_empty.visibility = View.VISIBLE
                    }
                    level = 1
                }
            }
        })

        // Taps go one level deeper each time. At level 0 position indexes datas, and at level 1
        // childPosition indexes childDatas. At level 2 the list is hidden.
        adapter!!.setOnItemClickListener { madapter, view, i ->
            if (datas != null && datas.size > 0) {
                // A tap at level 0 opens that folder. Both child lists are rebuilt from its JSON,
                // so stale children from a previously opened folder never remain.
                if (level == 0) {
                    position = i
                    level = 1
                    requireView().tv_new_create.isEnabled = true
                    requireView().tv_new_create.setBackgroundResource(R.drawable.shape_coloraccent_20)
                    requireView().tv_title.text = "文档保存至'${datas[i].title}'"
                    requireView().tv_title_tip.text = datas[i].title.toString()
                    requireView().tv_back_level.visibility = View.VISIBLE
                    requireView().tv_title_tip.visibility = View.VISIBLE
                    childDatas = mutableListOf()
                    childDatasAll = mutableListOf()
                    // A folder with no JSON leaves both child lists empty, which shows the empty
                    // view.
                    if (datas[i].fileDaoBeans.isNullOrEmpty()) {
                    } else {
                        val type = object : TypeToken<List<FileDaoBean?>?>() {}.type
                        var beans: MutableList<FileDaoBean> =
                            Gson().fromJson(datas[i].fileDaoBeans, type)
                        // For example, tapping i = 2 sets position to 2. If that folder's JSON
                        // holds three beans, two of them folders, childDatas gets 2 entries and
                        // childDatasAll gets 3.
                        for (index in beans.indices) {
                            if (beans[index].isFolder) {
                                childDatas.add((beans[index]))
                            }
                        }
                        // childDatasAll keeps the plain files too. Creating a sub-folder
                        // reserializes this list, so the files survive the rewrite.
                        childDatasAll = beans
                    }

                    if (childDatas != null && childDatas!!.size > 0) {
                        requireView().ry_save_index.visibility = View.VISIBLE
                        requireView().lt_empty.visibility = View.GONE
                    } else {
                        requireView().ry_save_index.visibility = View.GONE
                        requireView().lt_empty.visibility = View.VISIBLE
                    }
                    adapter!!.setNewInstance(childDatas)


                } else if (level == 1) {
                    // A tap at level 1 selects a sub-folder and hides the list. Level 2 is the
                    // deepest level, so creation is disabled and only save or back remain.
                    childPosition = i
                    level = 2
                    requireView().tv_new_create.isEnabled = false
                    requireView().tv_new_create.setBackgroundResource(R.drawable.shape_66449cf5_21)
                    // Here type is still the dialog's constructor type. The TypeToken val declared
                    // below shadows it only from its declaration onward.
                    requireView().tv_title.text =
                        "文档" +
                                (if (type == 2) "移动" else "保存") + "至'" + datas[position].title + ">" + childDatas!![childPosition].title + "'"
                    requireView().tv_title_tip.text = datas[position].title.toString()
                    requireView().tv_child_title_tip.visibility = View.VISIBLE
                    requireView().tv_child_title_tip.text = childDatas!![childPosition].title.toString()
                    requireView().tv_back_level.visibility = View.VISIBLE
                    requireView().tv_title_tip.visibility = View.VISIBLE
                    requireView().ry_save_index.visibility = View.GONE
                    requireView().lt_empty.visibility = View.GONE
                    // Cleared first, so a sub-folder without JSON yields an empty list rather than
                    // the previous sub-folder's children.
                    childTwoDatasAll = mutableListOf()

                    if (childDatas!![childPosition].fileDaoBeans.isNullOrEmpty()) {
                    } else {
                        val type = object : TypeToken<List<FileDaoBean?>?>() {}.type
                        var beans: List<FileDaoBean> = Gson().fromJson(
                            childDatas!![childPosition].fileDaoBeans, type
                        )
                        // Unlike level 0, nothing is filtered to folders, because this list is not
                        // displayed and is only handed to save.
                        for (index in beans.indices) {
                            childTwoDatasAll.add((beans[index]))
                        }
                    }

                } else {

                    // Reached only when level is 2. It keeps creation disabled and shows the empty
                    // view instead of a list.
                    requireView().tv_new_create.isEnabled = false
                    requireView().tv_new_create.setBackgroundResource(R.drawable.shape_66449cf5_21)
                    requireView().ry_save_index.visibility = View.GONE
                    requireView().lt_empty.visibility = View.VISIBLE

                }
            }
        }
    }

    // Queries the stored files and appends the folders among them to datas. It does nothing unless
    // the host is DGJScanSaveActivity.
    fun getFolderList() {
        if (mContext is DGJScanSaveActivity) {
            // A fresh LiveData replaces the old one, so observers added by earlier calls stay
            // attached to the old instance and miss this result.
            mViewModel!!.fileList = MutableLiveData()
            mViewModel!!.queryFileList()
            // Observing after queryFileList still works, because LiveData delivers its latest
            // value to a newly active observer.
            mViewModel!!.fileList.observe(
                this@DGJFileButtomDialogDGJ,
                object : Observer<List<FileDaoBean>?> {
                    override fun onChanged(files: List<FileDaoBean>?) {
                        // A null list is ignored, so the previous datas and visibility stay as
                        // they were.
                        if (files != null) {
                            datasAll = files
                            for (index in files.indices) {
                                if (files[index].isFolder) {
                                    datas!!.add(files[index])
                                }
                            }
                            adapter!!.setNewInstance(datas)
                            // The recycler gets its adapter only once at least one folder exists.
                            // With zero folders it keeps whatever the layout shows.
                            if (datas != null && datas!!.size > 0) {
                                requireView().ry_save_index.visibility = View.VISIBLE
                                requireView().lt_empty.visibility = View.GONE
                                requireView().ry_save_index.adapter = adapter
                            }
                        }
                    }
                })


        }
    }

    // Creates the progress dialog on the first call and reuses it afterward. It is shown in the
    // child fragment manager, so it is tied to this dialog.
    fun showProgressDialog() {
        if (progressDialog == null)
            progressDialog = DGJProgressDialogDGJ(
                mContext, 1
            )
        progressDialog!!.showDialog(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the title bar and applies the popwindowDialog style before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.popwindowDialog)
    }


    // initView runs only once the view exists, because every handler it wires reads views through
    // requireView.
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun getLayoutId(): Int {
        // Every view reference in this class resolves against this layout through the synthetic
        // imports.
        return R.layout.duod_dialog_file_buttom
    }

    fun setOnSelectSaveListener(mListener: OnSelectSaveListener?) {
        this.listener = mListener
    }

    // This reports the chosen destination. level tells how many of position and childPosition apply,
    // and the two lists carry the current children of the chosen folder and sub-folder.
    interface OnSelectSaveListener {
        fun save(
            id: Int,
            datas: List<FileDaoBean>,
            level: Int,
            position: Int,
            childPosition: Int,
            childDatasAll: List<FileDaoBean>,
            childTwoDatasAll: List<FileDaoBean>
        )
    }
}
