/*
 * Once the OCR helper reports that it has initialized, runs general text recognition on each photo
 * path of the screen object reached through outer.outer.outer. Each result is stored in that
 * object's identifyText list. The shared IntRef counts finished photos on the UI thread. When the
 * count reaches the number of paths, the progress dialog closes, and then either the
 * recognized-text dialog or a toast is shown.
 */
package com.yk.scan.housekeeper.ui.camera

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.bean.SupScanBean
import com.yk.scan.housekeeper.bean.WordsResultBean
import com.yk.scan.housekeeper.ui.zmscan.DGJOcrUtilSup
import com.yk.scan.housekeeper.ui.zmscan.DGJRecognizeService
import com.yk.scan.housekeeper.util.ZMToastUtils
import kotlin.jvm.internal.Ref

class OcrInitListener(val outer: OcrClickListener, val index: Ref.IntRef) : DGJOcrUtilSup.InitListener {
    override fun onResult(isSuccess: Boolean?) {
        // The list is replaced before any request starts, so results from an earlier run are
        // dropped.
        outer.outer.outer.identifyText = java.util.ArrayList<WordsResultBean>()

        // A null isSuccess throws; false starts no recognition and closes the dialog.
        if (isSuccess!!) {
            // One request is issued per path without waiting, and entries are appended in the
            // order their callbacks run.
            for (i in 0 until outer.outer.outer.photos!!.paths!!.size) {
                DGJRecognizeService.recGeneralBasic(outer.outer.outer, outer.outer.outer.photos!!.paths!![i]) { result ->
                    try {
                        val type = object : TypeToken<SupScanBean>() {}.type
                        val bean = Gson().fromJson<SupScanBean>(result, type)
                        // Every callback adds exactly one entry: the joined words, or an empty
                        // string when words_result is null or empty or when parsing throws.
                        if (!bean.words_result.isNullOrEmpty()) {
                            val stringBuffer = StringBuffer()
                            for (i in 0 until bean.words_result!!.size) {
                                // Words are concatenated with no separator, so "ab" and "cd"
                                // become "abcd".
                                stringBuffer.append(bean.words_result!![i].words)
                            }
                            outer.outer.outer.identifyText!!.add(WordsResultBean(stringBuffer.toString()))
                        } else {
                            outer.outer.outer.identifyText!!.add(WordsResultBean(""))
                        }
                    } catch (e: java.lang.Exception) {
                        outer.outer.outer.identifyText!!.add(WordsResultBean(""))
                    }
                    // The counter is changed only inside this UI-thread runnable, so increments
                    // from separate callbacks do not interleave.
                    outer.outer.outer.runOnUiThread(Runnable {
                        index.element++
                        outer.outer.outer.updateProgress(index.element)
                        // With three paths, the third runnable sees 3 == 3 and finishes the run,
                        // while the earlier runnables only update progress.
                        if (index.element == outer.outer.outer.photos!!.paths!!.size) {
                            if (null != outer.outer.outer.progressDialog) {
                                outer.outer.outer.progressDialog!!.dismiss()
                            }
                            if (null != outer.outer.outer.identifyText && outer.outer.outer.identifyText!!.size > 0) {
                                outer.outer.outer.showIdentifyTextDialog(2)
                            } else {
                                ZMToastUtils.showShort("无识别结果")
                            }
                        }
                    })
                }
            }
        } else outer.outer.outer.progressDialog?.dismiss()
    }
}
