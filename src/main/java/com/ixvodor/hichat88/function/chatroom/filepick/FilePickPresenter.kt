/*
 * Presenter for the file-pick screen, inheriting all behaviour from BasePresenterImpl.
 */
package com.ixvodor.hichat88.function.chatroom.filepick

import com.evnetor.baseframe.base.BasePresenterImpl

class FilePickPresenter : BasePresenterImpl<FilePickContract.View?>(), FilePickContract.Presenter
