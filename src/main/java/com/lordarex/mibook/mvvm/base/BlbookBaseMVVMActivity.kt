/*
 * Base for screens whose binding and view model come from the subclass's type arguments. onCreate
 * inflates the binding by reflection, sets it as content and gets the view model. When the app
 * view model exists, it then subscribes to day/night and theme events, and only after that calls
 * initViews. On configuration changes the theme follows the system day/night mode when the theme
 * manager is set to do so.
 */
package com.lordarex.mibook.mvvm.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lordarex.mibook.di.AppProvider
import java.lang.reflect.ParameterizedType

/**
 * A screen with a view binding and a view model, both taken from the type arguments [VB] and [VM];
 * it refreshes its theme on the app view model's day/night and theme events.
 */
abstract class BlbookBaseMVVMActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun initViews(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var type = javaClass.genericSuperclass
        // Walks up to the nearest parameterized superclass. Its first two arguments must be
        // concrete classes: the binding, with a static inflate(LayoutInflater), and the view
        // model.
        while (type !is ParameterizedType) {
            type = (type as Class<*>).genericSuperclass
        }
        val arguments = type.actualTypeArguments
        binding = (arguments[0] as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[arguments[1] as Class<VM>]
        AppProvider.getAppViewModel()?.let { appViewModel ->
            observeEvents(appViewModel.dayNightLiveData) { AppProvider.getThemeManager().refreshTheme(this) }
            observeEvents(appViewModel.themeLiveData) { AppProvider.getThemeManager().refreshTheme(this, it) }
        }
        initViews(savedInstanceState)
    }

    /** Observes the events sent from now on, not the last one sent before this screen opened. */
    private fun <T> observeEvents(liveData: LiveData<T>, onEvent: (T) -> Unit) {
        // LiveData replays its current value to a new observer, so that one delivery is dropped;
        // with no value yet, every event passes.
        var skipLast = liveData.value != null
        liveData.observe(this) {
            if (skipLast) skipLast = false else onEvent(it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val themeManager = AppProvider.getThemeManager()
        if (themeManager.isFollowSystemDayNight()) {
            themeManager.syncWithSystemUiMode(newConfig, true)
        }
    }
}
