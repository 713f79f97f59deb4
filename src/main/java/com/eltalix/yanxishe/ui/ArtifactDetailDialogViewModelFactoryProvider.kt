/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws
 * IllegalStateException when the fragment is not attached to an activity.
 */
package com.eltalix.yanxishe.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ArtifactDetailDialogViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
