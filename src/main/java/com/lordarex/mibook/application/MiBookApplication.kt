/*
 * Sets up app-wide state when the process starts, in a fixed order: CommonProvider gets the
 * application first, then AppProvider builds its managers with a new BlbookAppViewModel, and then
 * LoginRouter registers with the application.
 */
package com.lordarex.mibook.application

import android.app.Application
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.router.LoginRouter
import com.lordarex.mibook.mvvm.ui.viewmodel.BlbookAppViewModel

class MiBookApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        CommonProvider.init(this)
        AppProvider.init(this, BlbookAppViewModel())
        LoginRouter.register(this)
    }
}
