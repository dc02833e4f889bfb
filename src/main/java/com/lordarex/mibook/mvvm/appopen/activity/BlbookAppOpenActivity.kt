/*
 * Shows no layout of its own. It starts the view model's startup work and handles login and the ad
 * SDK user id as OAID values arrive. It then waits for that work and for any auto login before
 * opening the account security screen and finishing.
 */
package com.lordarex.mibook.mvvm.appopen.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.appopen.viewmodel.BlbookAppOpenViewModel
import com.lordarex.mibook.mvvm.setting.activity.BlbookAccountSecurityActivity
import com.lordarex.mixad.impl.sdk.event.AdEventInstance
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/** The launcher: runs the app open jobs, then opens the account security screen. */
class BlbookAppOpenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[BlbookAppOpenViewModel::class.java]
        // An OAID that arrives from the device id SDK is handled as initDeviceId handles a stored one.
        viewModel.oaidLiveData.observe(this) { oaid ->
            if (!AppProvider.getUserManager().isLoggedIn()) {
                // Auto login starts only while no token is held; the ad SDK below gets every OAID
                // value.
                AppProvider.getAppViewModel()?.autoLogin()
            }
            AdEventInstance.setSNAdSdkUserId(oaid)
        }
        viewModel.initDeviceId()
        viewModel.getAllCategories()
        viewModel.updateMissionBonusInfo()
        lifecycleScope.launch {
            // Closing this screen would cancel the view model's requests, so it waits for them first.
            viewModel.viewModelScope.coroutineContext.job.children.toList().joinAll()
            // This is read after those jobs end, so a login the observer has started by then is
            // awaited; if there is none, the wait is skipped.
            AppProvider.getAppViewModel()?.autoLoginJob?.join()
            startActivity(Intent(this@BlbookAppOpenActivity, BlbookAccountSecurityActivity::class.java))
            finish()
        }
    }
}
