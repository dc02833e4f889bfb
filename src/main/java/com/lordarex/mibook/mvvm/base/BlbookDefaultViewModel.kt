/*
 * Gives screens without requests a view model whose repository is the plain base one.
 */
package com.lordarex.mibook.mvvm.base

/** The view model of a screen that makes no requests of its own. */
class BlbookDefaultViewModel : BlbookBaseViewModel<BlbookBaseRepository>() {
    override fun createRepository(): BlbookBaseRepository = BlbookBaseRepository()
}
