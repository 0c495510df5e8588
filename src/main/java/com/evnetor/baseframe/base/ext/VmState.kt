/*
 * Models a view-model result as exactly one of three states: a success with data, an error, or
 * loading.
 */
package com.evnetor.baseframe.base.ext

import com.evnetor.baseframe.base.exception.AppException

sealed class VmState<out T> {
    data class Success<out T>(val data: T) : VmState<T>()

    data class Error(val error: AppException) : VmState<Nothing>()

    object Loading : VmState<Nothing>()
}
