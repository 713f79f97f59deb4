/*
 * Lazily supplies the host activity's default ViewModel factory to a fragment.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if the fragment is not yet attached to an
        // activity.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
