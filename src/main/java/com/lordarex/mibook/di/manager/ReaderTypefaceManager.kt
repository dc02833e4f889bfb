/*
 * Stores the reader's font choice in private preferences and turns it into a Typeface. The font
 * file is loaded once and reused while the chosen path stays the same. The system flag wins over
 * the path: while it is unset or true, no path is returned and the system font is used.
 */
package com.lordarex.mibook.di.manager

import android.content.Context
import android.graphics.Typeface
import java.io.File

/** The reader's font: a font file chosen by the user, or the system font. */
class ReaderTypefaceManager(context: Context) {
    private val prefs = context.getSharedPreferences("reader_typeface", Context.MODE_PRIVATE)
    private var loaded: Pair<String, Typeface>? = null

    /** Sets the font file to read with. */
    fun setTypefacePath(context: Context?, path: String) {
        prefs.edit().putString(KEY_PATH, path).apply()
    }

    /** Whether the system font is used instead of the chosen file. */
    fun setUseSystemTypeface(context: Context?, useSystemTypeface: Boolean) {
        prefs.edit().putBoolean(KEY_USE_SYSTEM, useSystemTypeface).apply()
    }

    /**
     * The system flag defaults to true, so setTypefacePath alone changes nothing until
     * setUseSystemTypeface(false) is called.
     */
    fun getCurrentTypefacePath(): String? =
        if (prefs.getBoolean(KEY_USE_SYSTEM, true)) null else prefs.getString(KEY_PATH, null)

    /** The chosen font, or null for the system font (also when its file is gone). */
    fun getCurrentTypeface(): Typeface? {
        val path = getCurrentTypefacePath()?.takeIf { File(it).exists() } ?: return null
        loaded?.takeIf { it.first == path }?.let { return it.second }
        return Typeface.createFromFile(path).also { loaded = path to it }
    }

    companion object {
        private const val KEY_PATH = "typeface_path"
        private const val KEY_USE_SYSTEM = "typeface_use_system"
    }
}
