// Stand-in for the rpauth user manager: keeps the user's cash account that the server sends.
package com.lordarex.rpauth

import android.content.Context
import com.lordarex.libmars.common.CommonProvider

/** The user's cash account. */
class MartianRPAccount(var money: Int = 0)

class MartianIUserManager private constructor(private val context: Context) {
    var account: MartianRPAccount? = null
        private set

    fun updateAccount(account: MartianRPAccount) {
        this.account = account
    }

    companion object {
        private var instance: MartianIUserManager? = null

        /** One manager per application start: a new app context makes a new one. */
        @JvmStatic
        @Synchronized
        fun getInstance(): MartianIUserManager {
            val context = CommonProvider.getAppContext()
            return instance?.takeIf { it.context === context }
                ?: MartianIUserManager(context).also { instance = it }
        }
    }
}
