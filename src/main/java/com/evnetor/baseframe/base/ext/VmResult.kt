package com.evnetor.baseframe.base.ext

import com.evnetor.baseframe.base.exception.AppException

/**
 * Callbacks that vmObserver calls for each VmState; each does nothing until it is set.
 */
class VmResult<T> {
    var onAppLoading: () -> Unit = {}
    var onAppSuccess: (data: T) -> Unit = {}
    var onAppError: (exception: AppException) -> Unit = {}
    var onAppComplete: () -> Unit = {}
}
