/*
 * Declares the DocAnalysisBean type so Gson can deserialize JSON into that bean.
 */
package com.yk.scan.housekeeper.ui.camera

import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.bean.DocAnalysisBean

class DocAnalysisTypeToken : TypeToken<DocAnalysisBean>() {
}
