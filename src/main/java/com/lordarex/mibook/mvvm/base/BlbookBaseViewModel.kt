/*
 * Base for view models that run repository calls as coroutines in viewModelScope and turn failures
 * into ErrorResult. The repository is built lazily from the type argument on first use. launch,
 * request and launchRequest all end in the same launcher; launchRequest adds an optional toast
 * before the error handler runs.
 */
package com.lordarex.mibook.mvvm.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libmars.utils.TipToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

abstract class BlbookBaseViewModel<R : BlbookBaseRepository> : ViewModel() {

    val repository: R by lazy { createRepository() }

    val errorLiveData = MutableLiveData<ErrorResult>()

    /** True while a request that asked for a loading indicator runs. */
    val loadingLiveData = MutableLiveData<Boolean>()

    /** A new instance of the type argument R, unless the view model makes its own (the login one does not). */
    @Suppress("UNCHECKED_CAST")
    open fun createRepository(): R {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) {
            type = (type as Class<*>).genericSuperclass
        }
        // R needs an accessible no-argument constructor, and the nearest parameterized superclass
        // must name R as its first argument.
        return (type.actualTypeArguments[0] as Class<R>).getDeclaredConstructor().newInstance()
    }

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend (ErrorResult) -> Unit = { errorLiveData.postValue(it) },
        showLoading: Boolean = false
    ): Job = viewModelScope.launch {
        // postValue lets the flag be set from any dispatcher; the finally block clears it on
        // success, failure and cancellation alike.
        if (showLoading) loadingLiveData.postValue(true)
        try {
            block()
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cleared view model ends quietly instead of reporting
            // an error.
            throw e
        } catch (e: Throwable) {
            error(toErrorResult(e))
        } finally {
            if (showLoading) loadingLiveData.postValue(false)
        }
    }

    fun request(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend (ErrorResult) -> Unit = { errorLiveData.postValue(it) },
        showLoading: Boolean = false
    ): Job = launch(block, error, showLoading)

    /**
     * A request whose failure goes to [error]; unless [silent], its message is also shown to the
     * user. [isForKotlin] is false for requests made for Java callers; both run the same way.
     */
    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend (ErrorResult) -> Unit = { errorLiveData.postValue(it) },
        silent: Boolean = true,
        @Suppress("UNUSED_PARAMETER") isForKotlin: Boolean = true
    ): Job = launch(block, {
        if (!silent) TipToastUtil.showToast(CommonProvider.getAppContext(), it.errorMsg)
        error(it)
    })

    companion object {
        fun toErrorResult(e: Throwable): ErrorResult =
            if (e is BlbookApiException) {
                e.errorResult
            } else {
                // Anything other than BlbookApiException gets code -1 and its message, or its
                // simple class name when the message is null, plus the stack trace as text.
                ErrorResult(-1, e.message ?: e.javaClass.simpleName).apply { stackTrace = Log.getStackTraceString(e) }
            }
    }
}
