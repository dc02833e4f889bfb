/*
 * Base fragment that gives AutoSize a design width and runs a one-time lazy load on the first
 * resume. onResume sets the resumed flag and then calls ensureLazyLoad. The lazyLoaded flag in
 * ensureLazyLoad lets onLazyLoad run only once per instance. onPause clears resumed, and
 * isPageActive reports that flag.
 */
package com.lordarex.mibook.mvvm.base

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import me.jessyan.autosize.internal.CustomAdapt

/**
 * 懒加载基础Fragment，按屏幕尺寸适配。
 *
 */
abstract class BlbookLazyFragment : Fragment(), CustomAdapt {
    @JvmField
    var resumed = false
    @JvmField
    var lazyLoaded = false

    override fun getSizeInDp(): Float {
        return try {
            // Tablets (smallest width at least 600dp) get 600dp in either orientation; a phone in
            // landscape gets 640dp, and in portrait 360dp.
            if (requireContext().isTablet()) {
                600f
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                640f
            } else {
                360f
            }
        } catch (e: Exception) {
            // If the tablet check throws, only the orientation decides the width.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                640f
            } else {
                360f
            }
        }
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }


    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        ensureLazyLoad()
    }

    /**
     * 页面是否为活动状态。
     *
     * @return 页面是否为活动状态。
     */
    open fun isPageActive(): Boolean {
        return resumed
    }

    /**
     * 首次 onResume 时的懒加载回调，仅调用一次。
     */
    open fun onLazyLoad() {}

    fun ensureLazyLoad() {
        if (!lazyLoaded) {
            // The flag is set before the callback, so a nested ensureLazyLoad call from onLazyLoad
            // does nothing.
            lazyLoaded = true
            onLazyLoad()
        }
    }

    fun Context.isTablet(): Boolean {
        return this.resources.configuration.smallestScreenWidthDp >= 600

    }
}
