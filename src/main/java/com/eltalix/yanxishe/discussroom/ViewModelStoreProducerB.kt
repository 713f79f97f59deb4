/*
 * Function object that returns the activity's ViewModelStore, read anew on each call.
 */
package com.eltalix.yanxishe.discussroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducerB(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
