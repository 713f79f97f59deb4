/*
 * Adapts an owner-producing function into a ViewModelStore supplier, calling the producer again on
 * each invoke.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // A producer result that is not a ViewModelStoreOwner throws ClassCastException here.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

}
