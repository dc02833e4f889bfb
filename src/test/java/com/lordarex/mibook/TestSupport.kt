/*
 * Shared helpers for Robolectric code that talks to the stub server: server start and stop wiring,
 * and a polling wait that keeps the main looper moving.
 */
package com.lordarex.mibook

import android.os.Looper
import com.lordarex.libmars.common.CommonProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

object TestSupport {
    /** Starts the stub server on a free loopback port and points the app's server setting at it. */
    fun startServer(): String = StubServer.start().also { CommonProvider.getAppConfigManager().serverUrl = it }

    /** Starts the stub server before each test of the class that holds it, and stops it after. */
    class ServerRule : ExternalResource() {
        override fun before() {
            startServer()
        }

        override fun after() = StubServer.stop()
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // check throws IllegalStateException once the deadline passes, failing the caller with
            // the timeout in the message.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // Idling runs work that other threads posted to the main looper; without it, a
            // condition set by a main-thread callback would never turn true.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
