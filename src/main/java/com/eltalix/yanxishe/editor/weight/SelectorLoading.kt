/*
 * Adapts HDPageLoadingView to the LoadingView interface by forwarding show, hide and tip calls to
 * the view's own progress and text methods.
 */
package com.eltalix.yanxishe.editor.weight

import android.content.Context
import com.eltalix.template.widget.HDPageLoadingView
import loading.LoadingView

class SelectorLoading constructor(
    context: Context
) : HDPageLoadingView(context), LoadingView {

    override fun hideLoading() {
        hideProgress()
    }

    override fun showLoading(msg: String, showSnake: Boolean) {
        showProgress(showSnake, msg)
    }

    override fun updateLoadingTip(msg: String?) {
        // A null tip leaves the text already shown unchanged.
        msg?.let { setText(msg) }
    }

}
