/*
 * Supplies the host activity's ViewModelStore, which scopes view models to the activity;
 * requireActivity throws when the fragment is unattached.
 */
package com.eltalix.yanxishe.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ArtifactDetailDialogViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
