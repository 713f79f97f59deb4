package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * A property delegate for a ViewModel kept in the given store under the key (by its class when
 * there is no key), so that screens sharing the store and key share the instance.
 */
class ViewModelDelegate<VM : ViewModel>(
    viewModelClass: KClass<VM>,
    viewModelKey: String?,
    storeProducer: () -> ViewModelStore,
    factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> by NViewModelLazy(viewModelClass, viewModelKey, storeProducer, factoryProducer)

fun <VM : ViewModel> nViewModelLazy(
    viewModelClass: KClass<VM>,
    viewModelKey: String?,
    storeProducer: () -> ViewModelStore,
    factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = NViewModelLazy(viewModelClass, viewModelKey, storeProducer, factoryProducer)
