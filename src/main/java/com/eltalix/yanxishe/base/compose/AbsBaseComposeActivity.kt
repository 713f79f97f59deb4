/*
 * Base activity whose UI is built in Compose: setContent creates a LoadingState, draws the
 * NetLoading overlay and a scaffold with a top bar and the subclass content. The loading overrides
 * read and write that lateinit state, so calling them before setContent has composed throws.
 */
package com.eltalix.yanxishe.base.compose

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.common.R

abstract class AbsBaseComposeActivity : AbsBaseActivity() {

    private lateinit var loadingState: LoadingState

    override fun bindListener() {
    }

    override fun initView() {
    }

    override fun setContentView() {
        setContent {
            // The field is assigned during composition so that the non-Compose loading methods can
            // switch the overlay.
            loadingState = rememberLoadingState()

            NetLoading(loadingState = loadingState)

            eltalixScaffold(
                topBar = toolBar(),
                content = { innerPadding -> content(modifier = Modifier.padding(innerPadding)) }
            )
        }
    }

    @Composable
    abstract fun content(modifier: Modifier)

    abstract fun topBarTitle(): String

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
        // visible follows the cancelable flag, so showLoading(false, null) shows loading with
        // visible false and keeps the previous tip.
        loadingState.visible = cancelable

    }

    open fun topBarBackIcon(): Int {
        return R.mipmap.template_ic_back_normal
    }

    /**
     * Subclasses may override this to replace the bar; the default builds a titled bar whose back
     * icon calls onBackPressed.
     */
    open fun toolBar(): @Composable (() -> Unit) {
        return {
            commonTopBar(
                title = topBarTitle(),
                backIcon = topBarBackIcon(),
                onBack = { onBackPressed() }
            )
        }
    }
}
