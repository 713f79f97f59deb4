package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Makes a [NViewModelLazy] for a page: the view model is taken from the store the caller hands in,
 * under the given key, on the first read.
 */
object ViewModelLazyHelper {
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        owner: Any,
        viewModelClass: KClass<VM>,
        viewModelKey: String?,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory
    ): Lazy<VM> = NViewModelLazy(viewModelClass, viewModelKey, storeProducer, factoryProducer)
}
