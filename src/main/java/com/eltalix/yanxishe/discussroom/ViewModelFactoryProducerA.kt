/*
 * Function object returning the activity's default ViewModelProvider.Factory on each call; nothing
 * is cached here.
 */
package com.eltalix.yanxishe.discussroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducerA(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
