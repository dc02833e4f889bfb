/*
 * Each observer is wrapped with the version current when it registered. setValue raises the
 * version, and postValue ends in setValue. The wrapper passes on only values set after
 * registration, so the value already held is skipped.
 */
package com.lordarex.mibook.mvvm.tts

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Delivers each value once to the observers present when it is set; a later observer gets no replay. */
class BlbookNonStickyLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val startVersion = version
        super.observe(owner) { if (version > startVersion) observer.onChanged(it) }
    }

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }
}
