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
import com.yk.scan.housekeeper.dialog.DGJDocumentSettingDialogDGJ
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

class DGJMineDocumentFragment : BaseDGJVMFragment<DGJCameraViewModel>(), OnRefreshListener {

    /**
     * Held but the sort button builds a new dialog each time.
     */
    private var GXSortDialog: DGJSortDialogDGJ? = null

    private var sortType: Int = 0
    private var GXMoreFoldDialog: DGJMoreFoldDialogDGJ? = null
    private var isRefresh: Boolean = false
    private var commonTipDialog: DGJCommonTipDialogDGJ? = null
    private var editContentDialog: DGJEditContentDialogDGJ? = null

    private var GXProgressDialog: DGJProgressDialogDGJ? = null
    private val mAdapter by lazy { DGJMineDocumentAdapter(requireActivity()) }

    /**
     * Whatever list the adapter is showing; reassigned by getDatas() on every call.
     */
    private var oldDatas: MutableList<FileDaoBean> = mutableListOf()
    private var datas: MutableList<FileDaoBean> = mutableListOf()
    private var childDatas: MutableList<FileDaoBean> = mutableListOf()
    private var childTwoDatas: MutableList<FileDaoBean> = mutableListOf()

    /**
     * Current folder depth, 0 root, 1 inside a folder, 2 one deeper; getDatas() chooses its list
     * from it.
     */
    private var level: Int = 0
    private var positon = 0
    private var childPositon = 0

    /**
     * Flips on every sort confirm; it decides whether the next confirm stores the picked sort
     * type.
     */
    private var isInvertSord: Boolean = true

    /**
     * Any exception from the query is swallowed, so a failed load leaves the current list shown
     * and the refresh spinner running.
     */
    private fun getData() {
        try {
            mViewModel?.queryFileList()
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        getData()
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.sry_content).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.sry_content)
            .setOnRefreshListener(this)

        ZMStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ll_document_top))
        ZMRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.btn_setting), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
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
                // 16 is passed as contentType to the display page for this entry.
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
            // rename is hidden since it acts on a single item at positon.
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
            // Going back steps one level up (2 to 1, 1 to 0); the back button hides only once
            // level reaches 0.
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

            // Re-sorts and rebinds the list for the new level so the saved sort type applies after
            // leaving a folder.
            sortData()
            mAdapter.setNewInstance(getDatas())

        }

        // 搜索
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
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
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
            getDatas()
            mAdapter.notifyDataSetChanged()
        }
        // 搜索
        requireView().findViewById<EditText>(R.id.et_search_content)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                    // Only the search action is handled; other IME actions return false so the
                    // default behaviour runs. An empty or blank query is still consumed (true) so
                    // the keyboard action does nothing further.
                    if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                        if (p0!!.text.toString().trim().isNotEmpty()) {
                            // Request code 300 identifies this search launch; the keyword is sent
                            // trimmed.
                            startActivityForResult(
                                Intent(
                                    requireActivity(), DGJSearchActivity::class.java
                                ).putExtra("keyword", p0.text.toString().trim()), 300
                            )
                            // The list is reset to the root right after launching search, so it is
                            // fresh when the user comes back.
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
        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener {

            // Sharing acts on the item at positon, not on the selected set; folders are refused.
            if (!getDatas()[positon].isFolder) {
                loadInter(requireActivity()) {
                    ShareInternal.shareFile(requireActivity(), getDatas()[positon].filePath)
                }
            } else {
                ZMToastUtils.showShort("不能选择文件夹！")
            }
        }
        //删除
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            //selectNum 长度
            var selectNum = 0
            getDatas().forEachIndexed { index, fileDaoBean ->
                if (fileDaoBean.isChoose) {
                    selectNum += 1
                }
            }
            if (selectNum > 0) {
                if (commonTipDialog == null) {
                    commonTipDialog = DGJCommonTipDialogDGJ(requireActivity())
                }
                // The dialog is reused, so the confirm listener is replaced on each delete press
                // to capture the current selection.
                commonTipDialog!!.setConfirmListen(object : DGJCommonTipDialogDGJ.ConfirmListen {
                    override fun confirm() {
                        showProgressDialog()
                        selectNum = 0
                        getDatas().forEachIndexed { index, fileDaoBean ->
                            if (fileDaoBean.isChoose) {
                                selectNum += 1
                                // For a folder every child id is deleted before the folder's own
                                // id; each id must be non-null or the loop throws partway.
                                if (fileDaoBean.isFolder) {
                                    fileDaoBean.allChildPicId.forEach {
                                        mViewModel!!.deleteFile(it.id!!)
                                    }
                                    mViewModel!!.deleteFile(fileDaoBean.id!!)
                                } else {
                                    mViewModel!!.deleteFile(fileDaoBean.id!!)
                                }
                            }
                        }
                        selectNum = 0
                        if (commonTipDialog != null) commonTipDialog!!.dismiss()
                        requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility =
                            View.VISIBLE
                        // The list is reloaded from the view model after the deletes so removed
                        // items disappear.
                        getData()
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
            getDatas().forEachIndexed { index, fileDaoBean ->
                if (fileDaoBean.isChoose) {
                    selectNum += 1
                }
            }
            if (selectNum > 0) {
                // Rename of a folder is only offered as a folder rename at level 1; elsewhere the
                // item is renamed as a file.
                if (getDatas()[positon].isFolder && level == 1) {
                    reName(positon, "重命名文件夹")
                } else {
                    reName(positon, "重命名")
                }
            } else {
                ZMToastUtils.showShort("请选择文件")
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_document).adapter = mAdapter

        val emptyView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.duod_layout_empty, null)
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemChildClickListener { parent, childView, index ->
            if (index < getDatas().size) {
                if (getDatas()[index].isFolder) {
                    // Only a folder at level 0 can be entered; taps on folders at other levels do
                    // nothing.
                    when (level) {
                        0 -> {
                            // Opening a folder keeps only children with non-empty img_path and
                            // fileName, marks them as files so a tap opens them instead of
                            // descending again, and reverses their stored order. img_path and
                            // fileName must be non-null or the filter throws.
                            oldDatas =
                                getDatas()[index].allChildPicId.filter { it.img_path!!.isNotEmpty() }
                                    .filter { it.fileName!!.isNotEmpty() }.toMutableList()
                            oldDatas.forEach {
                                it.isFolder = false
                            }
                            oldDatas.reverse()
                            mAdapter.setNewInstance(oldDatas)
                            // level becomes 1 after the adapter was given the child list; from
                            // here getDatas() resolves to childDatas.
                            level = 1
                            requireView().findViewById<TextView>(R.id.tv_back_level).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_rename).visibility =
                                View.VISIBLE
                            // positon records which folder was opened; share, rename and
                            // add-folder read getDatas()[positon].
                            positon = index
                            mAdapter.updateAllItems(false)
                            reName(positon, getDatas()[positon].title)

                        }

                    }
                    return@setOnItemChildClickListener
                }
                // fileType picks the result screen: 6 translation, 5 paper analysis, 4 business
                // licence, 3 wine barcode, 2 text recognition; any other type, including null,
                // opens the photo details page.
                when (getDatas()[index].fileType) {
                    6 -> {
                        // 拍照翻译
                        startActivity(
                            Intent(requireActivity(), DGJWorkItemActivity::class.java)
                                .putExtra("file_type", 2)
                                .putExtra(
                                    "item",
                                    Gson().toJson(
                                        Attribute(
                                            Attribute.translation,
                                            "",
                                            "拍照翻译",
                                            "",
                                            ""
                                        )
                                    )
                                )
                                .putExtra("file", getDatas()[index].filePath)
                                .putExtra("ITEM_KEY_FILE_ID", getDatas()[index].id)
                                .putExtra("content_type", getDatas()[index].fileType!!)
                                .putExtra("isCreate", true)
                        )
                    }
                    5 -> {
                        // 试卷分析
                        startActivity(
                            Intent(requireActivity(), DGJWorkItemActivity::class.java)
                                .putExtra("file_type", 2)
                                .putExtra(
                                    "item", Gson().toJson(
                                        Attribute(
                                            Attribute.paperAnalysis,
                                            "",
                                            "试卷分析",
                                            "",
                                            ""
                                        )
                                    )
                                )
                                .putExtra("file", getDatas()[index].filePath)
                                .putExtra("isCreate", true)
                                .putExtra("ITEM_KEY_FILE_ID", getDatas()[index].id)
                                .putExtra("content_type", getDatas()[index].fileType!!)
                        )
                    }
                    4 -> {
                        // 营业执照
                        startActivity(
                            Intent(requireActivity(), DGJWorkItemActivity::class.java)
                                .putExtra("file_type", 2)
                                .putExtra(
                                    "item",
                                    Gson().toJson(
                                        Attribute(
                                            Attribute.licenseVer,
                                            "",
                                            "营业执照",
                                            "",
                                            ""
                                        )
                                    )
                                )
                                .putExtra("file", getDatas()[index].filePath)
                                .putExtra("isCreate", true)
                                .putExtra("ITEM_KEY_FILE_ID", getDatas()[index].id)
                                .putExtra("content_type", getDatas()[index].fileType!!)
                        )
                    }
                    3 -> {
                        // 红酒识别
                        startActivity(
                            Intent(requireActivity(), DGJWineBarCodeRecognitionActivity::class.java)
                                .putExtra("ITEM_KEY_FILE", getDatas()[index].filePath)
                                .putExtra("ITEM_KEY_FILE_ID", getDatas()[index].id)
                                .putExtra("content_type", getDatas()[index].fileType!!)
                        )
                    }
                    2 -> {
                        // 拍照识字
                        startActivity(
                            Intent(requireActivity(), DGJWorkItemActivity::class.java)
                                .putExtra("file_type", 0)
                                .putExtra(
                                    "item", Gson().toJson(
                                        Attribute(
                                            Attribute.recognition,
                                            "",
                                            "拍照识字",
                                            "",
                                            ""
                                        )
                                    )
                                )
                                .putExtra("file", getDatas()[index].filePath)
                                .putExtra("isCreate", true)
                                .putExtra("ITEM_KEY_FILE_ID", getDatas()[index].id)
                                .putExtra("content_type", getDatas()[index].fileType!!)
                        )

                    }
                    else -> {
                        startActivity<DGJPhotoDetailsActivity>(DGJPhotoDetailsActivity.ITEM_KEY_FILE to getDatas()[index].filePath)
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (getDatas()[position].isFolder) {
                when (level) {
                    0 -> {
                        oldDatas =
                            getDatas()[position].allChildPicId.filter { it.img_path!!.isNotEmpty() }
                                .filter { it.fileName!!.isNotEmpty() }.toMutableList()
                        oldDatas.forEach {
                            it.isFolder = false
                        }
                        oldDatas.reverse()
                        mAdapter.setNewInstance(oldDatas)
                        level = 1
                        requireView().findViewById<TextView>(R.id.tv_back_level).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_rename).visibility =
                            View.VISIBLE
                        positon = position
                        mAdapter.updateAllItems(false)
                        reName(position, getDatas()[position].title)

                        // The header shows the folder title with its unfiltered child count, e.g.
                        // a folder "A" with 5 children shows "A(5)" even if fewer pass the image
                        // and name filter.
                        requireView().findViewById<TextView>(R.id.tv_document_number).text =
                            getDatas()[position].title + "(${getDatas()[position].allChildPicId.size})"

                    }

                }
                return@setOnItemClickListener
            }
            when (getDatas()[position].fileType) {
                6 -> {
                    // 拍照翻译
                    startActivity(
                        Intent(requireActivity(), DGJWorkItemActivity::class.java)
                            .putExtra("file_type", 2)
                            .putExtra(
                                "item", Gson().toJson(
                                    Attribute(
                                        Attribute.translation,
                                        "",
                                        "拍照翻译",
                                        "",
                                        ""
                                    )
                                )
                            )
                            .putExtra("file", getDatas()[position].filePath)
                            .putExtra("isCreate", true)
                            .putExtra("ITEM_KEY_FILE_ID", getDatas()[position].id)
                            .putExtra("content_type", getDatas()[position].fileType!!)
                    )
                }
                5 -> {
                    // 试卷分析
                    startActivity(
                        Intent(requireActivity(), DGJWorkItemActivity::class.java)
                            .putExtra("file_type", 2)
                            .putExtra(
                                "item", Gson().toJson(
                                    Attribute(
                                        Attribute.paperAnalysis,
                                        "",
                                        "试卷分析",
                                        "",
                                        ""
                                    )
                                )
                            )
                            .putExtra("file", getDatas()[position].filePath)
                            .putExtra("isCreate", true)
                            .putExtra("ITEM_KEY_FILE_ID", getDatas()[position].id)
                            .putExtra("content_type", getDatas()[position].fileType!!)
                    )
                }
                4 -> {
                    // 营业执照
                    startActivity(
                        Intent(requireActivity(), DGJWorkItemActivity::class.java)
                            .putExtra("file_type", 2)
                            .putExtra(
                                "item", Gson().toJson(
                                    Attribute(
                                        Attribute.licenseVer,
                                        "",
                                        "营业执照",
                                        "",
                                        ""
                                    )
                                )
                            )
                            .putExtra("file", getDatas()[position].filePath)
                            .putExtra("isCreate", true)
                            .putExtra("ITEM_KEY_FILE_ID", getDatas()[position].id)
                            .putExtra("content_type", getDatas()[position].fileType!!)
                    )
                }
                3 -> {
                    // 红酒识别
                    startActivity(
                        Intent(requireActivity(), DGJWineBarCodeRecognitionActivity::class.java)
                            .putExtra("ITEM_KEY_FILE", getDatas()[position].filePath)
                            .putExtra("ITEM_KEY_FILE_ID", getDatas()[position].id)
                            .putExtra("content_type", getDatas()[position].fileType!!)
                    )
                }
                2 -> {
                    // 拍照识字
                    startActivity(
                        Intent(requireActivity(), DGJWorkItemActivity::class.java)
                            .putExtra("file_type", 0)
                            .putExtra(
                                "item", Gson().toJson(
                                    Attribute(
                                        Attribute.recognition,
                                        "",
                                        "拍照识字",
                                        "",
                                        ""
                                    )
                                )
                            )
                            .putExtra("file", getDatas()[position].filePath)
                            .putExtra("isCreate", true)
                            .putExtra("ITEM_KEY_FILE_ID", getDatas()[position].id)
                            .putExtra("content_type", getDatas()[position].fileType!!)
                    )

                }
                else -> {
                    startActivity<DGJPhotoDetailsActivity>(DGJPhotoDetailsActivity.ITEM_KEY_FILE to getDatas()[position].filePath)
                }
            }

        }

        // 排序
        ZMRxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_sort), object : ZMRxUtils.OnEvent {
            override fun onEventClick() {
                DGJSortDialogDGJ(requireActivity(),
                    isInvertSort = isInvertSord,
                    position = sortType,

                    ).apply {
                    // sortType only takes the picked value when isInvertSord was true before this
                    // confirm; the flag flips on every confirm, so every second confirm re-sorts
                    // with the previously stored type.
                    setConfirmListen {
                        if (isInvertSord) {
                            sortType = it
                        }
                        isInvertSord = !isInvertSord
                        sortData()
                        mAdapter.setNewInstance(getDatas())
                    }
                }.showDialog(childFragmentManager)
            }
        })

        //添加文件夹
        requireView().findViewById<ImageView>(R.id.iv_add_fold).setOnClickListener {
            // Does nothing on an empty list, since positon is read below.
            if (getDatas().isNotEmpty()) {
                // Children without a title or image path are dropped from the stored child list
                // before the dialog opens; title and img_path must be non-null.
                if (getDatas()[positon].allChildPicId.isNotEmpty()) {
                    getDatas()[positon].allChildPicId =
                        getDatas()[positon].allChildPicId.filter { it.title!!.isNotEmpty() }
                        .filter { it.img_path!!.isNotEmpty() }.toMutableList()
                }
                DGJDocumentSettingDialogDGJ(requireActivity()).apply {
                    // fileType 999 is passed to the dialog as 25; any other type must be non-null.
                    if (getDatas()[positon].fileType==999){
                        setContent(25,DGJDocumentTitle(getDatas()[positon].title, true),isMine = true)

                    }else{
                        setContent(getDatas()[positon].fileType!!,DGJDocumentTitle(getDatas()[positon].title, true),
                            isMine = true)

                    }
                    // After the dialog confirms, all level state is reset and the list reloaded,
                    // the same steps as toOne.
                    setConfirmListen {
                        isRefresh = true
                        childDatas = mutableListOf()
                        childTwoDatas =mutableListOf()
                        level = 0
                        childPositon = 0
                        positon = 0
                        oldDatas = mutableListOf()
                        datas = mutableListOf()
                        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_back_level).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility = View.VISIBLE

                        getData()
                    }
                }.showDialog(childFragmentManager)
            }


        }
    }


    //返回退出列表
    private fun toOne() {
        // Clears all level state and lists before reloading. datas is empty until fileList
        // delivers, so anything calling getDatas() in between sees an empty list.
        isRefresh = true
        childDatas = mutableListOf()
        childTwoDatas =mutableListOf()
        level = 0
        childPositon = 0
        positon = 0
        oldDatas = mutableListOf()
        datas = mutableListOf()
        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_back_level).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.home_function_all).visibility = View.VISIBLE

        getData()
    }

    /**
     * Sorts the current level's list in place. 0 is newest first and 1 oldest first by
     * dateCreated; 2 is title descending and 3 title ascending; 4 is size ascending and 5 size
     * descending. Descending orders come from an ascending sortBy followed by reverse(), so e.g.
     * sizes 3,1,2 become 1,2,3 and then 3,2,1. Any other sortType leaves the order unchanged but
     * still redraws.
     */
    private fun sortData() {
        when (sortType) {
            0 -> {
                getDatas().sortBy {
                    // dateCreated must be non-null for every item or the sort throws.
                    ZMTimeUtil.timeFormat(it.dateCreated!!, null)
                }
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
        mViewModel!!.fileList.observe(this) { list ->
            if (list == null) return@observe
            requireView().findViewById<SmartRefreshLayout>(R.id.sry_content).finishRefresh()
            datas = list
            // The list arrives newest-first after this sort plus reverse, the same order as
            // sortType 0, so a fresh load matches the default sort.
            datas.sortBy {
                ZMTimeUtil.timeFormat(it.dateCreated!!, null)
            }
            datas.reverse()
            // oldDatas and datas now point to the same list instance, so in-place sorting through
            // getDatas() at level 0 also reorders what the adapter shows; sortData relies on this
            // and only calls notifyDataSetChanged.
            oldDatas = datas
            mAdapter.setNewInstance(oldDatas)
            mAdapter.updateAllItems(false)
            requireView().findViewById<TextView>(R.id.tv_document_number).text =
                "所有文档("+datas.size.toString()+")"

        }
    }

    override fun initVM(): DGJCameraViewModel {
        return getViewModel(DGJCameraViewModel::class, null, null)
    }

    /**
     * Maps a fileType to its display label; 1 to 6 have their own names and any other value falls
     * back to the document label.
     */
    private fun getType(type: Int): String {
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
    private fun getDatas(): MutableList<FileDaoBean> {
        when (level) {
            0 -> oldDatas = datas
            1 -> oldDatas = childDatas
            2 -> oldDatas = childTwoDatas
        }
        return oldDatas
    }

    /**
     * type is passed as contentType to the camera: 0 regular scan, 2 text recognition, 8 address,
     * 9 seal extraction, 10 chart recognition, matching the entry buttons above.
     */
    private fun toCamera(type: Int) {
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
        isRefresh = true
        // A pull-to-refresh always drops back to sort type 0. Only level 0 reloads from the view
        // model; inside a folder the spinner is simply stopped so the child list stays as it is.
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
        super.onResume()
        // Every return to this screen, including coming back from search, camera or detail pages,
        // resets to the root level and reloads, discarding folder navigation and selection.
        toOne()

    }

    private fun reName(positon: Int, content: String) {
        // The edit dialog is created once and reused; its title and text are set again after
        // show() so it always shows the current item's name, and the listener is replaced each
        // time to capture this positon.
        if (editContentDialog == null) {
            editContentDialog = DGJEditContentDialogDGJ(
                requireActivity(),
                title = "重命名",
                content = getDatas()[positon].title,
            )
        }
        editContentDialog!!.apply {
            setConfirmListen(object : DGJEditContentDialogDGJ.ConfirmListen {

                override fun confirm(content: String) {
                    // An empty name is refused with a toast and nothing is saved.
                    if (content.isNotEmpty()) {
                        // For a folder at level 1, a new name equal to any title in the current
                        // list is rejected and nothing is updated.
                        if (getDatas()[positon].isFolder && level == 1) {
                            getDatas().forEachIndexed { index, fileDaoBean ->
                                if (content == fileDaoBean.title) {
                                    ZMToastUtils.showShort("文件夹名称已存在")
                                    return
                                }
                            }
                            mViewModel!!.updateFolderTitle("", content, getDatas()[positon].id!!)
                        } else {
                            // The file name is changed locally before the update call, so the list
                            // shows the new name without waiting for a reload.
                            getDatas()[positon].fileName = content
                            mViewModel!!.updateFileName("", content, getDatas()[positon].id!!)
                        }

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
            content = getDatas()[positon].title
        )
    }

    private fun showProgressDialog() {
        // The progress dialog is created once and reused for later deletes.
        if (GXProgressDialog == null) {
            GXProgressDialog = DGJProgressDialogDGJ(requireActivity(), type = 1)
        }
        GXProgressDialog!!.showDialog(childFragmentManager)
    }

}
