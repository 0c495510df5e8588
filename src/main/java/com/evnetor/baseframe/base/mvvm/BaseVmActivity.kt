/*
 * Activity base that calls createObserver once per onCreate, after the superclass onCreate has
 * run.
 */
package com.evnetor.baseframe.base.mvvm

import android.os.Bundle
import com.evnetor.baseframe.base.activity.BaseActivity

abstract class BaseVmActivity : BaseActivity() {
    abstract fun createObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createObserver()
    }
}
