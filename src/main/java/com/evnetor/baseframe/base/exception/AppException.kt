/*
 * Holds a user-facing error message and integer code, built from a server message and code or from
 * a caught throwable.
 */
package com.evnetor.baseframe.base.exception

import com.evnetor.baseframe.base.ext.parseErrorString

class AppException : Exception {

    var errorMsg: String = parseError(null) //错误消息
    var errorCode: Int = -1 //错误码

    constructor(error: String?, errorCode: Int) : super(error) {
        errorMsg = error ?: parseError(null)
        this.errorCode = errorCode
    }

    constructor(throwable: Throwable) : super(throwable) {
        // The throwable path leaves errorCode at -1.
        errorMsg = parseError(throwable)
    }

    private fun parseError(throwable: Throwable?):String {
        return throwable.parseErrorString()
    }
}
