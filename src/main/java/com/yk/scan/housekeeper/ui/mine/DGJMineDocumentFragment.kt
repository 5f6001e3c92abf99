/*
 * Shows the user's saved documents as a list that can be opened into folders two levels deep, with
 * pull-to-refresh, search, sort, multi-select delete and rename, plus a grid of shortcuts that
 * open the camera or a display page with a numeric content type. Top-level rows come from the view
 * model's file list, which the observer stores in datas. Folder contents live in childDatas and
 * childTwoDatas. getDatas picks one of the three lists by level and aliases it into oldDatas,
 * which is what the adapter shows. Edits inside folders are written back by serializing the child
 * lists with Gson into their parent's fileDaoBeans and updating the top-level row through the view
 * model. Resuming the fragment resets to the top level and reloads, so folder and selection state
 * do not outlast a pause.
 */
package com.yk.scan.housekeeper.ui.mine

import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.adapter.DGJMineDocumentAdapter
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.dialog.DGJCommonTipDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJEditContentDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJMoreFoldDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJProgressDialogDGJ
import com.yk.scan.housekeeper.dialog.DGJSortDialogDGJ
import com.yk.scan.housekeeper.ext.loadInter
import com.yk.scan.housekeeper.ui.base.BaseDGJVMFragment
import com.yk.scan.housekeeper.ui.camera.DGJCameraNewActivity
import com.yk.scan.housekeeper.ui.huoshan.page.DGJFunctionalDisplayActivity
import com.yk.scan.housekeeper.util.ZMRxUtils
import com.yk.scan.housekeeper.util.ZMStatusBarUtil
import com.yk.scan.housekeeper.util.ZMTimeUtil
import com.yk.scan.housekeeper.util.ZMToastUtils
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements OnRefreshListener itself so the pull gesture on sry_content lands in onRefresh.
 * Several click handlers are separate classes constructed with this fragment, which is why much of
 * its state is internal rather than private.
 */
class DGJMineDocumentFragment : BaseDGJVMFragment<DGJCameraViewModel>(), OnRefreshListener {

    /**
     * Built once by the sort button and reused.
     */
    internal var sortDialog: DGJSortDialogDGJ? = null

    /**
     * Chooses the order in sortData: 0 newest first, 1 oldest first, 2 title descending, 3 title
     * ascending, 4 smallest size first, 5 largest first. Any other value leaves the list as it is
     * but still redraws it. onRefresh sets it back to 0, the same order the observer applies to
     * fresh data.
     */
    internal var sortType: Int = 0
    internal var moreFoldDialog: DGJMoreFoldDialogDGJ? = null
    internal var isRefresh: Boolean = false
    /**
     * Created on the first delete tap and reused; its confirm listener is replaced on every tap.
     */
    internal var commonTipDialog: DGJCommonTipDialogDGJ? = null
    internal var editContentDialog: DGJEditContentDialogDGJ? = null

    /**
     * Created lazily by showProgressDialog and reused afterwards.
     */
    internal var progressDialog: DGJProgressDialogDGJ? = null
    /**
     * Lazy because the adapter needs the host activity, which requireActivity can only supply once
     * the fragment is attached.
     */
    internal val mAdapter by lazy { DGJMineDocumentAdapter(requireActivity()) }

    /**
     * Not a separate copy: it normally refers to the same list object as datas, childDatas or
     * childTwoDatas, whichever getDatas last picked. Sorting or editing through it therefore
     * changes that list directly.
     */
    private var oldDatas: MutableList<FileDaoBean> = mutableListOf()
    /**
     * Top-level rows from the view model; at level 1 or 2 the open folder is datas[position].
     */
    internal var datas: MutableList<FileDaoBean> = mutableListOf()
    /**
     * Contents of the folder open at level 1. At level 2 it holds the parent of the open
     * subfolder, childDatas[childPosition]. saveFolderJson writes it back as JSON into
     * datas[position].
     */
    internal var childDatas: MutableList<FileDaoBean> = mutableListOf()
    /**
     * Contents of the subfolder open at level 2; saveFolderJson serializes it into
     * childDatas[childPosition].
     */
    internal var childTwoDatas: MutableList<FileDaoBean> = mutableListOf()

    /**
     * Folder depth being shown: 0 top level, 1 inside a folder, 2 inside a subfolder. getDatas
     * only recognizes these three values, and rename and saveFolderJson also branch on it.
     */
    internal var level: Int = 0
    /**
     * Index into datas of the open folder. Inside rename, that method's parameter of the same name
     * shadows this field, so there position means the row being renamed.
     */
    internal var position = 0
    /**
     * Index into childDatas of the open subfolder, used only while level is 2.
     */
    internal var childPosition = 0

    /**
     * Set with each sort choice; while it is true a new folder goes to the front of the list.
     */
    internal var isInvertSort: Boolean = true

    /**
     * Asks the view model to reload; the rows arrive later through the fileList observer in
     * startObserve. Any exception thrown by the call is swallowed, so a failed query leaves the
     * current list on screen.
     */
    private fun getData() {
        try {
            mViewModel?.queryFileList()
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        // Loads once during setup; onResume reloads again through toOne.
        getData()
    }

    override fun initView() {
        // Pull-to-refresh is enabled and routed to this fragment's onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.sry_content).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.sry_content)
            .setOnRefreshListener(this)

        ZMStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ll_document_top))
        ZMRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.btn_setting), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                // Like the other shortcuts, the activity start is handed to loadInter as a block
                // rather than started directly.
                loadInter(requireActivity()) {
                    startActivity(Intent(requireActivity(), DGJChatActivity::class.java))
                }
            }
        })


        //扫描文档
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.iv_home_wdsm),
            object : ZMRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(0)// 常规扫描
                }
            })
        //票证翻译
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.iv_home_pzfy), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(com.yk.scan.housekeeper.ui.huoshan.page.CONTENT_TYPE_SYFM)
            }
        })

        //文字识别
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.iv_home_wzsb),
            object : ZMRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(2)
                }
            })

        //认星看图
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.iv_home_rxkt), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(16)
            }
        })

        //地址识别
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ly_addree_reco),
            object : ZMRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(8)
                }
            })

        //签章提取
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ly_signet_reco),
            object : ZMRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(9)
                }
            })

        //图表识别
        ZMRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ly_add_market),
            object : ZMRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(10)
                }
            })

        // Leaves selection mode: restores the normal top bar and shortcut grid, hides the file
        // action bars and clears every item's choice.
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility =
                View.VISIBLE
            mAdapter.updateAllItems(false)
        }

        // 全选
        requireView().findViewById<TextView>(R.id.tv_all_selector).setOnClickListener {
            // Selects everything, then counts only chosen non-folder items; with more than one,
            // rename is hidden since it acts on a single chosen item.
            mAdapter.updateAllItems(true)
            var selectNum = 0
            //选中的文件个数大于1时隐藏重命名按钮
            for (i in getDatas().indices) {
                if (getDatas()[i].isChoose && !getDatas()[i].isFolder) {
                    selectNum += 1
                }
            }
            if (selectNum > 1) {
                requireView().findViewById<TextView>(R.id.tv_rename).visibility = View.GONE
            }

        }

        // 退出文件夹
        requireView().findViewById<TextView>(R.id.tv_back_level).setOnClickListener {
            // Steps up exactly one level per tap, since the else-if keeps 2 from dropping straight
            // to 0, and shows the new-folder button again. The back button hides only once level
            // reaches 0.
            if (level == 2) {
                level = 1
                requireView().findViewById<ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
            } else if (level == 1) {
                level = 0
                requireView().findViewById<ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
            }
            if (level == 0) {
                requireView().findViewById<TextView>(R.id.tv_back_level).visibility = View.GONE
            }
            // Any selection, search or file bar left open is closed, so the parent list appears in
            // its normal layout.
            if (requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                    View.GONE
            }
            if (requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility == View.VISIBLE) requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                View.GONE
            if (requireView().findViewById<LinearLayout>(R.id.ly_search).visibility == View.VISIBLE) requireView().findViewById<LinearLayout>(R.id.ly_search).visibility =
                View.GONE
            if (requireView().findViewById<LinearLayout>(R.id.ly_top).visibility == View.GONE) requireView().findViewById<LinearLayout>(R.id.ly_top).visibility =
                View.VISIBLE
            if (requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility == View.GONE) requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility =
                View.VISIBLE

            // sortData reads getDatas after level has changed, so it sorts the parent list with
            // the current sortType before the adapter receives that list. The parent list is
            // reused from memory, not reloaded.
            sortData()
            mAdapter.setNewInstance(getDatas())

        }

        // 搜索
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Swaps every top bar and the shortcut grid for the search bar, and clears the
            // previous query.
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility =
                View.GONE

            requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.et_search_content).setText("")


        }
        // 搜索失焦
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            // Closes the search bar without searching and redraws the list the adapter already
            // holds.
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility = View.VISIBLE
            getDatas()
            mAdapter.notifyDataSetChanged()
        }
        // 搜索
        requireView().findViewById<EditText>(R.id.et_search_content)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action is handled; other actions return false so
                    // the editor's default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (textView!!.text.toString().trim().isNotEmpty()) {
                            // The trimmed keyword goes to the search screen with request code 300,
                            // then toOne resets this page to the top level and reloads. A blank
                            // query shows a toast and still consumes the action.
                            startActivityForResult(
                                Intent(
                                    requireActivity(), DGJSearchActivity::class.java
                                ).putExtra("keyword", textView.text.toString().trim()), 300
                            )
                            toOne()
                            return true
                        }
                        ZMToastUtils.showShort("搜索内容不能为空")
                        return true
                    }
                    return false
                }
            })
        //分享
        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener(DGJMineDocumentFragmentShareClickListener(this))
        //删除
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            //selectNum 长度
            var selectNum = 0
            // Counts chosen rows of any kind, folders included, in the list for the current level.
            getDatas().forEachIndexed { index, fileDaoBean ->
                if (fileDaoBean.isChoose) {
                    selectNum += 1
                }
            }
            // With nothing chosen a toast is shown. Otherwise the tip dialog is reused and given a
            // fresh listener, so confirming calls deleteFile for the current selection.
            if (selectNum > 0) {
                if (commonTipDialog == null) {
                    commonTipDialog = DGJCommonTipDialogDGJ(requireActivity())
                }
                commonTipDialog!!.setConfirmListen(object : DGJCommonTipDialogDGJ.ConfirmListen {
                    override fun confirm() {
                        deleteFile()
                    }
                })
                commonTipDialog!!.setContent(
                    "删除文件",
                    "您确定删除所选内容吗？",
                    "删除后不可恢复，是否确定删除？"
                )
                commonTipDialog!!.showDialog(childFragmentManager)
            } else {
                ZMToastUtils.showShort("请选择文件")
            }

        }
        requireView().findViewById<TextView>(R.id.tv_rename).setOnClickListener {
            // selectNum 长度
            var selectNum = 0
            // Counts chosen rows of any kind in the current level's list.
            getDatas().forEachIndexed { index, fileDaoBean ->
                if (fileDaoBean.isChoose) {
                    selectNum += 1
                }
            }
            if (selectNum > 0) {
                // With several rows chosen, only the first one in list order is renamed. At level
                // 1 a folder gets the folder title text.
                val chosen = getDatas().indexOfFirst { it.isChoose }
                if (getDatas()[chosen].isFolder && level == 1) {
                    rename(chosen, "重命名文件夹")
                } else {
                    rename(chosen, "重命名")
                }
            } else {
                ZMToastUtils.showShort("请选择文件")
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_document).adapter = mAdapter

        // The adapter shows this inflated view whenever its list has no rows.
        val emptyView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.duod_layout_empty, null)
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemChildClickListener(DGJMineDocumentFragmentItemChildClickListener(this))
        // Item clicks go through loadInter, with an action that wraps the item click listener and
        // the clicked position.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            loadInter(requireActivity(), DGJMineDocumentFragmentItemClickAction(DGJMineDocumentFragmentItemClickListener(this), position))
        }

        // 排序
        ZMRxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_sort), DGJMineDocumentFragmentSortListener(this))

        //添加文件夹
        requireView().findViewById<ImageView>(R.id.iv_add_fold).setOnClickListener(DGJMineDocumentFragmentNewFolderListener(this))
    }


    //返回退出列表
    private fun toOne() {
        isRefresh = true
        // Drops all folder navigation: the child lists and datas are replaced by fresh empty lists
        // and both indices by 0. Until the reload arrives, every level reads an empty list.
        childDatas = mutableListOf()
        childTwoDatas =mutableListOf()
        level = 0
        childPosition = 0
        position = 0
        oldDatas = mutableListOf()
        datas = mutableListOf()
        // Restores the default layout: normal top bar, shortcut grid and new-folder button, with
        // search, file bars and the back button hidden.
        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_back_level).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility = View.VISIBLE

        // datas is filled again only when the view model emits through the observer.
        getData()
    }

    /**
     * Sorts the current level's list in place. getDatas returns the live list, not a copy, so the
     * adapter sees the new order after the redraw. Descending orders sort ascending and then
     * reverse, e.g. sizes 30, 10, 20 become 10, 20, 30 for type 4 and 30, 20, 10 for type 5.
     */
    internal fun sortData() {
        when (sortType) {
            0 -> {
                getDatas().sortBy {
                    // Every row needs a non-null dateCreated here. The key is whatever timeFormat
                    // returns for it with a null second argument.
                    ZMTimeUtil.timeFormat(it.dateCreated!!, null)
                }
                // sortBy is stable, so after the reverse, rows with equal keys also swap their
                // relative order.
                getDatas().reverse()
            }
            1 -> {
                getDatas().sortBy {
                    ZMTimeUtil.timeFormat(it.dateCreated!!, null)
                }
            }
            2 -> {
                getDatas().sortBy {
                    it.title
                }
                getDatas().reverse()
            }
            3 -> {
                getDatas().sortBy {
                    it.title
                }
            }
            4 -> {
                getDatas().sortBy {
                    it.size
                }
            }
            5 -> {
                getDatas().sortBy {
                    it.size
                }
                getDatas().reverse()
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun startObserve() {
        // Observed with the fragment as lifecycle owner. Each new list replaces datas, is sorted
        // newest first (the order of sortType 0) and is handed to the adapter with every choice
        // cleared. The header counts top-level rows only. A null value returns before anything
        // else, including finishing the refresh.
        mViewModel!!.fileList.observe(this) { list ->
            if (list == null) return@observe
            requireView().findViewById<SmartRefreshLayout>(R.id.sry_content).finishRefresh()
            // datas becomes the very list the view model emitted, so the in-place sort and later
            // edits change that object.
            datas = list
            datas.sortBy {
                ZMTimeUtil.timeFormat(it.dateCreated!!, null)
            }
            datas.reverse()
            // Setting oldDatas directly matches level 0; the reloads from toOne and onRefresh both
            // happen at level 0.
            oldDatas = datas
            mAdapter.setNewInstance(oldDatas)
            mAdapter.updateAllItems(false)
            requireView().findViewById<TextView>(R.id.tv_document_number).text =
                "所有文档("+datas.size.toString()+")"

        }
    }

    override fun initVM(): DGJCameraViewModel {
        // Resolves the view model through Koin with no qualifier and no parameters.
        return getViewModel(DGJCameraViewModel::class, null, null)
    }

    internal fun getType(type: Int): String {
        // Maps a stored type number to its label. Values 1 to 6 each have their own label, and any
        // other value, such as 0 or 7, gets the last one.
        return when (type) {
            1 -> "证件扫描"
            2 -> "拍图识字"
            3 -> "红酒识别"
            4 -> "营业执照核验"
            5 -> "试卷分析"
            6 -> "拍照翻译"
            else -> "文档识别"
        }
    }


    // 按当前层级切换列表，未知层级时沿用上一次的列表
    fun getDatas(): MutableList<FileDaoBean> {
        // Re-points oldDatas on every call, so callers never refresh it themselves. A level
        // outside 0 to 2 keeps whatever list was picked before. Example: at level 1 it returns
        // childDatas itself, so setting getDatas()[i].title edits the open folder's contents.
        when (level) {
            0 -> oldDatas = datas
            1 -> oldDatas = childDatas
            2 -> oldDatas = childTwoDatas
        }
        return oldDatas
    }

    private fun toCamera(type: Int) {
        // Passes the type as the contentType extra to the camera screen; the start itself is
        // handed to loadInter as a block.
        loadInter(requireActivity()) {
            startActivity(Intent(requireContext(), DGJCameraNewActivity::class.java).apply {
                putExtra("contentType", type)
            })
        }
    }

    /**
     * 跳转功能显示页
     */
    private fun toFunctionalDisplayActivity(displayType: Int) {
        loadInter(requireActivity()) {
            startActivity(Intent(requireActivity(), DGJFunctionalDisplayActivity::class.java).apply {
                putExtra("contentType", displayType)
            })
        }
    }

    override fun setLayoutResId() = R.layout.duod_fragment_mine_document
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the order to sortType 0 because reloaded data is sorted newest first. Only the
        // top level reloads. Inside a folder the spinner is just stopped, since getData only
        // refills datas.
        isRefresh = true
        sortType = 0

        if (level == 0) {

            getData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.sry_content)
                .finishRefresh()
        }
        requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility = View.VISIBLE
    }
    /**回来刷新数据*/
    override fun onResume() {
        // Every return to the page resets to the top level and reloads, so an open folder, search
        // or selection is closed whenever the fragment resumes.
        super.onResume()
        toOne()

    }

    internal fun rename(position: Int, content: String) {
        // The edit dialog is created once and reused; its title and text are set again after
        // show() so it always shows the current item's name, and the listener is replaced each
        // time to capture this position.
        if (editContentDialog == null) {
            editContentDialog = DGJEditContentDialogDGJ(
                requireActivity(),
                title = "重命名",
                content = getDatas()[position].title,
            )
        }
        editContentDialog!!.apply {
            setConfirmListen(object : DGJEditContentDialogDGJ.ConfirmListen {

                override fun confirm(content: String) {
                    if (content.isNotEmpty()) {
                        // Folder names at level 1 must differ from every title in the current
                        // list, the folder's own included, so keeping the same name is refused.
                        // The return inside forEachIndexed leaves confirm itself, because
                        // forEachIndexed is inline.
                        if (getDatas()[position].isFolder && level == 1) {
                            getDatas().forEachIndexed { index, fileDaoBean ->
                                if (content == fileDaoBean.title) {
                                    ZMToastUtils.showShort("文件夹名称已存在")
                                    return
                                }
                            }
                            getDatas()[position].title = content
                            saveFolderJson()
                        } else {
                            // Other rows change fileName instead. At the top level the view model
                            // updates the row by its id; inside a folder the change is stored by
                            // rewriting the parent's JSON.
                            getDatas()[position].fileName = content
                            if (level == 0) mViewModel!!.updateFileName("", content, getDatas()[position].id!!) else saveFolderJson()
                        }

                        // The adapter is given the current list again and all choices are cleared,
                        // returning to the normal top bar.
                        mAdapter.setNewInstance(getDatas())
                        mAdapter.updateAllItems(false)
                        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility =
                            View.VISIBLE

                    } else {
                        ZMToastUtils.showShort("内容不可为空")
                    }

                }

            })
        }
        editContentDialog!!.show()
        editContentDialog!!.setContent(
            title = "重命名",
            content = getDatas()[position].title
        )
    }

    /** Deletes the chosen documents at the current level (after the delete was confirmed). */
    internal fun deleteFile() {
        // Runs the delete helper's confirm path at once, because the user already confirmed in the
        // tip dialog.
        DGJMineDocumentFragmentConfirmListener(DGJMineDocumentFragmentDeleteClick(this)).onClickConfirm()
    }

    /** Writes the open folder's children back into the JSON of their parents and stores the top-level row. */
    private fun saveFolderJson() {
        // Choice flags are cleared first, so the serialized copies carry no selection.
        getDatas().forEach { it.isChoose = false }
        // At level 2 the subfolder's list goes into its parent row before childDatas itself is
        // serialized, so the top-level JSON includes the nested change. Swapping these two lines
        // would store the old subfolder.
        if (level == 2) childDatas[childPosition].fileDaoBeans = Gson().toJson(childTwoDatas)
        // Relies on position, and on childPosition at level 2, still pointing at the open folder;
        // toOne resets both to 0.
        datas[position].fileDaoBeans = Gson().toJson(childDatas)
        mViewModel.updateFile(datas[position], "complate_udapte_fold")
    }

    internal fun showProgressDialog() {
        // Created on first use and reused for later shows.
        if (progressDialog == null) {
            progressDialog = DGJProgressDialogDGJ(requireActivity(), type = 1)
        }
        progressDialog!!.showDialog(childFragmentManager)
    }

}
