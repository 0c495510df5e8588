/*
 * Fragment base, built on LazyBaseFragment, that calls createObserver once per onCreate, after the
 * superclass onCreate has run.
 */
package com.evnetor.baseframe.base.mvvm

import android.os.Bundle
import com.evnetor.baseframe.base.fragment.LazyBaseFragment

abstract class BaseVmFragment : LazyBaseFragment() {
    abstract fun createObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createObserver()
    }
}
