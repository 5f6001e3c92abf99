/*
 * Gson fills result.name from the red-wine call's JSON answer.
 */
package com.yk.scan.housekeeper.bean

import java.io.Serializable

/** 红酒识别结果 */
class RedWineResponse(var result: Result? = null) : Serializable {
    class Result(var name: String? = null) : Serializable
}
