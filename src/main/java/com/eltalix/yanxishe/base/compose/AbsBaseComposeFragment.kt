/*
 * Fragment version of the Compose base activity. Its root view is a ComposeView whose content
 * creates a LoadingState, draws NetLoading and places the subclass content inside a transparent
 * scaffold with no top bar. The lifecycle hooks from AbsBaseFragment are left empty. The loading
 * overrides share the lateinit loadingState, so calling them before the ComposeView has composed
 * throws.
 */
package com.eltalix.yanxishe.base.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.eltalix.template.AbsBaseFragment

abstract class AbsBaseComposeFragment : AbsBaseFragment() {

    private lateinit var loadingState: LoadingState

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun initView(view: View) {
    }

    override fun initData(bundle: Bundle?) {
    }

    @Composable
    abstract fun content(modifier: Modifier)

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        saveInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached to a context at this point.
        return ComposeView(requireContext()).apply {
            this.setContent {
                // The field is reassigned on each new composition of the view, so a recreated view
                // replaces it with its own state.
                loadingState = rememberLoadingState()

                NetLoading(loadingState = loadingState)

                eltalixScaffold(
                    containerColor = Color.Transparent,
                    content = { innerPadding ->
                        content(
                            modifier = Modifier.padding(innerPadding)
                        )
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hideLoadingProgress() {
        loadingState.loading = false
    }

    override fun isLoadingProgressShowing(): Boolean {
        return loadingState.loading
    }

    override fun showLoading(cancelable: Boolean, tip: String?) {
        tip?.let {
            loadingState.loadingTip = it
        }
        loadingState.loading = true
        // As in the activity, visible follows cancelable, and a null tip keeps the previous one.
        loadingState.visible = cancelable
    }
}
