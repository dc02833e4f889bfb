// Stand-in for the libmars application coroutine scope (not served by any registry).
package com.lordarex.libmars.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AppScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {
    /** Runs the block on the main thread. */
    fun o(block: suspend CoroutineScope.() -> Unit) = launch(block = block)
}
