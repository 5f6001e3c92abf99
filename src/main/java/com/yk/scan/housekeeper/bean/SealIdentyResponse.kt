/*
 * Gson fills result.name from the seal call's JSON answer.
 */
package com.yk.scan.housekeeper.bean

import java.io.Serializable

/** 印章识别结果 */
class SealIdentyResponse(var result: Result? = null) : Serializable {
    class Result(var name: String? = null) : Serializable
}
