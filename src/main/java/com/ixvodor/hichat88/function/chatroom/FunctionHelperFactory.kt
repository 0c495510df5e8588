/*
 * A function object that builds a new FunctionHelper each time it is invoked.
 */
package com.ixvodor.hichat88.function.chatroom

import com.ixvodor.hichat88.function.chatroom.util.FunctionHelper

/**
 * 聊天室 functionHelper 的延迟初始化器
 */
object FunctionHelperFactory : () -> FunctionHelper {
    override fun invoke(): FunctionHelper = FunctionHelper()
}
