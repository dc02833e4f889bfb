// Stand-in for the libmars string extensions (not served by any registry). The app ships one
// language, so the display text of a string is the string itself.
package com.lordarex.libmars.extensions

object StringExtensions {
    fun localize(text: String): String = text
}

fun String.asText(): String = StringExtensions.localize(this)

fun String.toDisplayText(): String = StringExtensions.localize(this)

fun String.localized(): String = StringExtensions.localize(this)
