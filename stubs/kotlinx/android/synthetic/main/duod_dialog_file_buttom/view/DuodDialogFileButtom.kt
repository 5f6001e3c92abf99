/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (Gradle-only,
 * removed in Kotlin 1.8) made for layout duod_dialog_file_buttom: each finds its view by id under
 * the view it is read on.
 */
package kotlinx.android.synthetic.main.duod_dialog_file_buttom.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.scan.housekeeper.R

/**
 * A missing id throws here; the plugin's accessor returned null.
 */
val View.iv_close: ImageView get() = findViewById(R.id.iv_close)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_new_create: TextView get() = findViewById(R.id.tv_new_create)
val View.tv_save: TextView get() = findViewById(R.id.tv_save)
val View.tv_back_level: TextView get() = findViewById(R.id.tv_back_level)
val View.tv_title_tip: TextView get() = findViewById(R.id.tv_title_tip)
val View.tv_child_title_tip: TextView get() = findViewById(R.id.tv_child_title_tip)
val View.ry_save_index: RecyclerView get() = findViewById(R.id.ry_save_index)
val View.lt_empty: TextView get() = findViewById(R.id.lt_empty)
