/*
 * Opens the login activity from wherever the app is. register hooks the activity lifecycle so that
 * resumedActivity weakly holds the activity in front. It is set on resume and cleared on pause
 * only when the paused activity is that same one. openLogin starts the login for a result from
 * that activity, or, when none is resumed, from the application context in a new task. Both paths
 * build the same intent, which carries the auth type's enum name and the directly flag.
 */
package com.lordarex.mibook.mvvm.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.mvvm.login.activity.BlbookLoginActivity
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel
import java.lang.ref.WeakReference

object LoginRouter {
    const val EXTRA_AUTH_TYPE = "login_auth_type"
    const val EXTRA_DIRECTLY = "login_directly"

    private var resumedActivity: WeakReference<Activity>? = null

    /** Called by the Application: tracks the resumed activity that opens the login screen. */
    fun register(application: Application) {
        resumedActivity = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // The weak reference does not keep a finished activity in memory.
                resumedActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check stops an older activity's pause from clearing a newer one
                // that has already resumed.
                if (resumedActivity?.get() === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Opens the login screen for [authType] from the resumed activity, which gets its result under
     * [requestCode]; [directly] starts the WeChat sign-in at once.
     */
    fun openLogin(authType: BlbookLoginViewModel.AuthType, directly: Boolean, requestCode: Int) {
        // This is null when no activity is resumed or the activity has been collected.
        val activity = resumedActivity?.get()
        if (activity != null) {
            openLogin(activity, authType, directly, requestCode)
        } else {
            // No screen to return to: open it on its own task, without a result.
            val intent = loginIntent(CommonProvider.getAppContext(), authType, directly)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. On
            // this path requestCode goes unused.
            CommonProvider.getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun openLogin(activity: Activity, authType: BlbookLoginViewModel.AuthType, directly: Boolean, requestCode: Int) {
        // The login result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(loginIntent(activity, authType, directly), requestCode)
    }

    private fun loginIntent(context: Context, authType: BlbookLoginViewModel.AuthType, directly: Boolean) =
        Intent(context, BlbookLoginActivity::class.java)
            .putExtra(EXTRA_AUTH_TYPE, authType.name)
            .putExtra(EXTRA_DIRECTLY, directly)
}
