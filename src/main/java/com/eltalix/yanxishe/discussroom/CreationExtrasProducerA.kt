/*
 * Supplies ViewModel creation extras as a function object, returning the given producer's result
 * if one was passed, else the activity's default extras.
 */
package com.eltalix.yanxishe.discussroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducerA(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
