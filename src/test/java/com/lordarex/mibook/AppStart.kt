/*
 * Drives the real launch path end to end under Robolectric. It starts the stub server and points
 * the app at it, builds the launcher, then pumps the main looper until the launcher starts its
 * next activity. That activity's class is read from the started intent and built with the same
 * intent. Every visible, non-empty TextView under its decor view is then printed depth-first.
 */
package com.lordarex.mibook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordarex.mibook.mvvm.appopen.activity.BlbookAppOpenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The start command's host part (not a test; README runs it by name): starts the stub server,
 * launches the launcher under Robolectric, follows it to the screen it opens and prints that screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        TestSupport.startServer()
        val launcher = Robolectric.buildActivity(BlbookAppOpenActivity::class.java).setup().get()
        TestSupport.waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val intent = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val next = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(next, intent).setup().get()
        println("== ${next.simpleName}")
        printTexts(screen.window.decorView)
        StubServer.stop()
    }

    private fun printTexts(view: View) {
        // isShown also requires every ancestor to be visible, so text inside hidden containers is
        // not printed.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
