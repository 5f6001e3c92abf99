/*
 * Reads the result type from the intent and fills the text from the matching serialized response
 * extra; an unknown type or a missing extra leaves the text empty. The image view is hidden unless
 * a path is given, in which case Glide loads it. The two buttons only set a result code and
 * finish.
 */
package com.yk.scan.housekeeper.ui.camera

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.bean.BusinessLicenseResponse
import com.yk.scan.housekeeper.bean.LandMarkReponse
import com.yk.scan.housekeeper.bean.RedWineResponse
import com.yk.scan.housekeeper.bean.SealIdentyResponse
import com.yk.scan.housekeeper.ui.base.BaseDGJActivity

/**
 * The recognition result screen the photo preview starts (request 777): the recognised text for
 * "typeResult" 0 (wine), 1 (business licence), 2 (landmark) or 3 (seal) and the recognised page
 * where "image" is sent. 保存 answers 778 (the preview stores the document), 关闭 answers 779.
 */
class DGJPhotoResultActivity : BaseDGJActivity() {
    override fun setLayoutId() = R.layout.duod_activity_photo_result

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to -1 when absent, which falls to else and shows no text. In each branch, the
        // safe calls give null for a missing extra or field.
        findViewById<TextView>(R.id.tv_result).text = when (intent.getIntExtra("typeResult", -1)) {
            0 -> (intent.getSerializableExtra("redWineResult") as RedWineResponse.Result?)?.name
            1 -> (intent.getSerializableExtra("businessLicenseResult") as BusinessLicenseResponse?)
                ?.result?.businessindex?.corporateName
            2 -> (intent.getSerializableExtra("locationResult") as LandMarkReponse?)?.result?.landmark
            3 -> (intent.getSerializableExtra("sealResult") as SealIdentyResponse?)?.result?.name
            else -> null
        }
        val image = findViewById<ImageView>(R.id.iv_image)
        val path = intent.getStringExtra("image")
        if (path == null) image.visibility = View.GONE else Glide.with(this).load(path).into(image)
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Custom result codes are used instead of RESULT_OK, so the caller tells save from
            // close by 778 versus 779.
            setResult(778)
            finish()
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            setResult(779)
            finish()
        }
    }

    override fun initData() {
    }
}
