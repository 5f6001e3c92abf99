/*
 * Gson fills this from the business-license answer: a nested result holding the company name, plus
 * the raw recognised fields keyed by name.
 */
package com.yk.scan.housekeeper.bean

import java.io.Serializable

/** 营业执照识别结果 */
class BusinessLicenseResponse(
    var result: Result? = null,
    var words_result: HashMap<String, Any?>? = null,
) : Serializable {
    class Result(var businessindex: BusinessIndex? = null) : Serializable
    class BusinessIndex(var corporateName: String? = null) : Serializable
}
