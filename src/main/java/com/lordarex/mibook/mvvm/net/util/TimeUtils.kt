/*
 * Gives the current wall-clock time in milliseconds through one shared object.
 */
package com.lordarex.mibook.mvvm.net.util

object TimeUtils {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
