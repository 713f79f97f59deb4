/*
 * Resolves a ViewModel on the first read of value and caches it. That first read calls both
 * producers, asks a ViewModelProvider for the instance and stores it. Later reads return the
 * cached instance without calling the producers, and isInitialized reports whether that has
 * happened.
 */
package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import kotlin.reflect.KClass

class NViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val viewModelKey: String?,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cachedViewModel: VM? = null

    override val value: VM
        get() {
            val viewModel = cachedViewModel
            return if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                // 有 viewModelKey 时按 key 获取 ViewModel，否则按类获取
                if (!viewModelKey.isNullOrEmpty()) {
                    // A non-empty key fetches the instance under that key, so several instances of
                    // one class can share a store. An empty key falls back to the class lookup,
                    // the same as null.
                    ViewModelProvider(store, factory).get(viewModelKey, viewModelClass.java).also {
                        cachedViewModel = it
                    }
                } else {
                    ViewModelProvider(store, factory).get(viewModelClass.java).also {
                        cachedViewModel = it
                    }
                }
            } else {
                viewModel
            }
        }

    override fun isInitialized(): Boolean = cachedViewModel != null
}
