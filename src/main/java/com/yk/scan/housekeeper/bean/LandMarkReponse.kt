/*
 * Gson fills result.landmark from the landmark call's JSON answer.
 */
package com.yk.scan.housekeeper.bean

import java.io.Serializable

/** 地标识别结果 */
class LandMarkReponse(var result: Result? = null) : Serializable {
    class Result(var landmark: String? = null) : Serializable
}
