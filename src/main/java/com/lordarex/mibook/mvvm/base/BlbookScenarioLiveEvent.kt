/*
 * LiveData that delivers each value only to observers of the scenario it was sent for, and only
 * once. Setting or posting a value marks its scenario as pending in pendingScenarios. Each wrapped
 * observer checks its scenario's flag, clears it and then forwards the value. The plain observe,
 * setValue and postValue use defaultScenario, so they behave as a single-delivery event.
 */
package com.lordarex.mibook.mvvm.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 按场景分发的 LiveData 事件，每个场景的值只分发一次。
 *
 */
class BlbookScenarioLiveEvent<T> : MutableLiveData<T>() {
    @JvmField
    val pendingScenarios = ConcurrentHashMap<String, Boolean>()
    @JvmField
    val defaultScenario: String = "default_scenario"

    @MainThread
    fun observeScenario(owner: LifecycleOwner, scenario: String, observer: Observer<in T>) {
        super.observe(owner) { data ->
            if (pendingScenarios[scenario] == true) {
                pendingScenarios[scenario] = false
                observer.onChanged(data)
            }
        }
    }

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { data ->
            if (pendingScenarios[defaultScenario] == true) {
                pendingScenarios[defaultScenario] = false
                observer.onChanged(data)
            }
        }
    }

    fun postScenarioValue(value: T, scenario: String?) {
        // A null or empty scenario is ignored, and no value is posted.
        if (!scenario.isNullOrEmpty()) {
            pendingScenarios[scenario] = true
            super.postValue(value)
        }
    }

    @MainThread
    fun clearScenario(scenario: String) {
        pendingScenarios.remove(scenario)
    }

    @MainThread
    fun clearScenarios() {
        pendingScenarios.clear()
    }

    public override fun postValue(value: T) {
        pendingScenarios[defaultScenario] = true
        super.postValue(value)
    }

    @MainThread
    public override fun setValue(value: T) {
        pendingScenarios[defaultScenario] = true
        super.setValue(value)
    }

    @MainThread
    fun setScenarioValue(value: T, scenario: String?) {
        if (!scenario.isNullOrEmpty()) {
            pendingScenarios[scenario] = true
            super.setValue(value)
        }
    }
}
