package com.yk.scan.housekeeper

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.yk.scan.housekeeper.adapter.DGJMineDocumentAdapter
import com.yk.scan.housekeeper.dao.DGJFileDao
import com.yk.scan.housekeeper.dao.FileDaoBean
import com.yk.scan.housekeeper.ui.MainActivity
import com.yk.scan.housekeeper.ui.mine.DGJMineDocumentFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Drives the document list in MainActivity for the tests: stored rows, taps, dialogs. */
class DGJMineScreen(private val app: DGJStandInRule) {
    /**
     * Lazy because the Koin context exists only once the rule's before has run.
     */
    private val dao by lazy { app.get<DGJFileDao>() }
    /**
     * Set by launch; reading it earlier throws.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity get() = controller.get()
    val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fl_main) as DGJMineDocumentFragment
    val adapter get() = view<RecyclerView>(R.id.rv_document).adapter as DGJMineDocumentAdapter
    val titles get() = adapter.data.map { it.title }

    /**
     * Writes the id the database gave back into the bean, so tests can look the row up later.
     */
    fun store(bean: FileDaoBean): FileDaoBean = bean.apply { id = runBlocking { dao.insertFile(bean) }.toInt() }

    fun rows(): List<FileDaoBean> = runBlocking { dao.queryFileAll() }

    /**
     * Throws when no row has that id.
     */
    fun row(id: Int): FileDaoBean = runBlocking { dao.queryFile(id) }!!

    /** Opens the main screen as the splash does (or with [intent]), and waits for the stored list. */
    fun launch(intent: Intent = Intent().putExtra("tag", "splash")): DGJMineScreen {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The count is taken before launch so the header can be checked against "所有文档(count)".
        val count = rows().size
        // The list loads twice on start (initData, then onResume): wait for both answers.
        val version = LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }
        app.waitFor { version.getInt(fragment.mViewModel.fileList) >= 1 && text(R.id.tv_document_number) == "所有文档($count)" }
        return this
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    fun shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    /** Taps [view] a second after the last tap, so the double-click guard lets it through. */
    fun tap(view: View) {
        // Moving the clock one second on lets the tap past the double-click guard; the idle after
        // it runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(id: Int) = tap(view<View>(id))

    /** The row at [position] as laid out now (or its view [id]). */
    fun item(position: Int, id: Int = View.NO_ID): View {
        // A fixed 1080x2400 layout makes the RecyclerView bind its rows; without it, no view
        // holder is found.
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 2400)
        // Throws when the row is not laid out, including position -1 for a title not in the list.
        val row = view<RecyclerView>(R.id.rv_document).findViewHolderForAdapterPosition(position)!!.itemView
        return if (id == View.NO_ID) row else row.findViewById(id)
    }

    fun tapItem(title: String, id: Int = View.NO_ID) = tap(item(titles.indexOf(title), id))

    /** Every text the list shows now. */
    fun listTexts(): List<String> {
        // Lays the list out first so its rows exist to be read.
        item(0)
        return texts(view(R.id.rv_document))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    val dialog: Dialog get() = ShadowDialog.getLatestDialog()

    /** What the open edit dialog's input shows. */
    val input get() = dialog.findViewById<EditText>(R.id.et_content).text.toString()

    /** Types [input] into the open edit dialog and confirms it. */
    fun enter(input: String) {
        dialog.findViewById<EditText>(R.id.et_content).setText(input)
        tap(dialog.findViewById<View>(R.id.tv_confirm))
    }

    /** Taps [id] in the open fragment dialog. */
    fun choose(id: Int) = tap(dialog.findViewById<View>(id))

    companion object {
        // Shared by every test in the JVM and only counts up, so each new bean gets a later
        // creatTime than the last.
        private var clock = 1_000_000L

        fun doc(title: String, type: Int = 0, vararg images: String) = FileDaoBean().apply {
            this.title = title
            this.type = type
            // Pages are stored as a JSON array of paths; no pages gives an empty array.
            this.images = Gson().toJson(images.toList())
            creatTime = clock++
        }

        fun folder(title: String, vararg children: FileDaoBean) = FileDaoBean().apply {
            this.title = title
            isFolder = true
            // Children are stored as JSON inside the folder, so nested folders nest JSON within
            // JSON.
            fileDaoBeans = Gson().toJson(children.toList())
            creatTime = clock++
        }
    }
}
