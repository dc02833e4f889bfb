/*
 * Caches the current user and mission account in memory, loading both from JSON in private
 * preferences when the single instance is built. Each update replaces the field and writes the
 * JSON back with apply, so reads see the change at once while the disk write finishes later.
 * Logout clears both the fields and the stored JSON.
 */
package com.lordarex.mibook.lib.account

import android.content.Context
import com.google.gson.Gson
import com.lordarex.mibook.lib.account.response.MiTaskAccount
import com.lordarex.mibook.lib.account.response.MiUser

/** Keeps the signed-in user and its mission account in preferences. */
class MiUserManager private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("mi_user", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Declared after prefs and gson because read uses them and property initializers run in order.
     */
    private var user: MiUser? = read(KEY_USER, MiUser::class.java)
    private var taskAccount: MiTaskAccount? = read(KEY_TASK_ACCOUNT, MiTaskAccount::class.java)

    private fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    fun getCurrentUser(): MiUser? = user

    /** A guest signed in by device id counts as signed in; only a user with a token does. */
    fun isLoggedIn(): Boolean = !user?.token.isNullOrEmpty()

    /**
     * A user whose isVip is true but whose token is empty is not VIP.
     */
    fun isVipUser(): Boolean = isLoggedIn() && user?.isVip == true

    fun updateUser(user: MiUser) {
        this.user = user
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply()
    }

    fun getTaskAccount(): MiTaskAccount? = taskAccount

    fun updateTaskAccount(taskAccount: MiTaskAccount) {
        this.taskAccount = taskAccount
        prefs.edit().putString(KEY_TASK_ACCOUNT, gson.toJson(taskAccount)).apply()
    }

    fun logout() {
        user = null
        taskAccount = null
        prefs.edit().remove(KEY_USER).remove(KEY_TASK_ACCOUNT).apply()
    }

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_TASK_ACCOUNT = "task_account"
        private lateinit var instance: MiUserManager

        /** Called by the Application for each start, so nothing is left from an earlier one. */
        fun init(context: Context) {
            // Each call builds a fresh instance that reads the stored JSON again; the application
            // context keeps no activity alive.
            instance = MiUserManager(context.applicationContext)
        }

        /**
         * Throws if init has not run, because instance is lateinit.
         */
        @JvmStatic
        fun getInstance(): MiUserManager = instance
    }
}
