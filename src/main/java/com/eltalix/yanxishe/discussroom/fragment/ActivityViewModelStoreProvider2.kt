/*
 * Returns the host activity's ViewModelStore on each call, which scopes ViewModels to the activity
 * rather than to the fragment.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider2(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireActivity fails with IllegalStateException when the fragment has no activity.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
