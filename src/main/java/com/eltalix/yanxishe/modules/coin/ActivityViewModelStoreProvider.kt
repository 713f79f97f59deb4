/*
 * Function object returning the host activity's ViewModelStore, so ViewModels are kept at activity
 * scope.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
