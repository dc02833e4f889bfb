/*
 * Supplies the activity-scoped BlbookReadingViewModel on each call. ViewModelProvider returns the
 * same instance while the activity's ViewModelStore lives, so callers share its state.
 */
package com.lordarex.mibook.mvvm.read.adapter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lordarex.mibook.mvvm.read.viewmodel.BlbookReadingViewModel

class ReadingViewModelGetter(private val activity: ComponentActivity) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProvider(activity)[BlbookReadingViewModel::class.java]
    }
}
