/*
 * Switches the chat to a chosen session id unless a reply is still sending; the page stack is
 * reset before the session detail load starts.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel

internal class SessionSelectHandler(private val viewModel: AIChatViewModel, private val sessionViewModel: SessionViewModel) : (String) -> Unit {
    override fun invoke(sessionId: String) {
        // A blocked switch only shows a short toast.
        if (viewModel.sending.value) {
            ToastUtils.showShort("回答中，请稍后切换")
            return
        }
        viewModel.resetPageStack()
        sessionViewModel.getSessionDetail(sessionId)
    }
}
