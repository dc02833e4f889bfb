/*
 * Holds the app-wide managers in a singleton object that init fills at startup; each getter
 * returns what init stored. The lateinit managers stay unset until init runs, so reading one
 * earlier throws UninitializedPropertyAccessException, while the view model getter just returns
 * null. init also applies the saved reader night theme and the day/night mode.
 */
package com.lordarex.mibook.di

import android.content.Context
import com.lordarex.mibook.di.manager.AccountManager
import com.lordarex.mibook.di.manager.MiBookManager
import com.lordarex.mibook.di.manager.MiMissionManager
import com.lordarex.mibook.di.manager.MiOptionManager
import com.lordarex.mibook.di.manager.ReaderTypefaceManager
import com.lordarex.mibook.di.manager.ThemeManager
import com.lordarex.mibook.di.manager.theme.ThemeRegistry
import com.lordarex.mibook.lib.account.MiUserManager
import com.lordarex.mibook.mvvm.ui.viewmodel.BlbookAppViewModel

/** The one place that holds the app's managers; the Application fills it. */
object AppProvider {
    private lateinit var bookManager: MiBookManager
    private lateinit var missionManager: MiMissionManager
    private lateinit var typefaceManager: ReaderTypefaceManager
    private lateinit var optionManager: MiOptionManager
    private lateinit var accountManager: AccountManager
    private lateinit var themeManager: ThemeManager
    private var appViewModel: BlbookAppViewModel? = null

    /**
     * MiUserManager is initialised before any manager is built. getUserManager returns
     * MiUserManager's shared instance rather than a stored field.
     */
    fun init(context: Context, appViewModel: BlbookAppViewModel) {
        MiUserManager.init(context)
        bookManager = MiBookManager(context)
        missionManager = MiMissionManager(context)
        typefaceManager = ReaderTypefaceManager(context)
        optionManager = MiOptionManager()
        accountManager = AccountManager(context)
        themeManager = ThemeManager(context)
        ThemeRegistry.setApplyReaderNightTheme(themeManager.isReaderNightThemeApplied())
        this.appViewModel = appViewModel
        // The saved day/night choice applies from the start: the system's mode, or the schedule.
        if (themeManager.isFollowSystemDayNight()) themeManager.syncWithSystemUiMode()
        // Checked separately from following the system, so when both flags are set the system mode
        // is applied first and the scheduler then starts.
        if (themeManager.isDayNightScheduled()) themeManager.startScheduler()
    }

    /**
     * Renames the Java getter to miBookManager(). Otherwise it would share the JVM name
     * getMiBookManager with the function below and clash with it.
     */
    @get:JvmName("miBookManager")
    val miBookManager: MiBookManager get() = bookManager

    fun getMiBookManager(): MiBookManager = bookManager

    fun getUserManager(): MiUserManager = MiUserManager.getInstance()

    fun getAppViewModel(): BlbookAppViewModel? = appViewModel

    fun getMiMissionManager(): MiMissionManager = missionManager

    /**
     * The same renaming, to avoid the clash with getReaderTypefaceManager().
     */
    @get:JvmName("readerTypefaceManager")
    val readerTypefaceManager: ReaderTypefaceManager get() = typefaceManager

    fun getReaderTypefaceManager(): ReaderTypefaceManager = typefaceManager

    fun getMiOptionManager(): MiOptionManager = optionManager

    fun getAccountManager(): AccountManager = accountManager

    fun getThemeManager(): ThemeManager = themeManager
}
