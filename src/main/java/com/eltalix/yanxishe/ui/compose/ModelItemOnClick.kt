package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel

/**
 * The click of a model row in the model selection list: the chat switches to the model (a model
 * without permission is refused by selectModel) and starts without a session, so the session view
 * model's current session is cleared too.
 */
internal fun modelItemOnClick(
    chatViewModel: AIChatViewModel,
    modelInfo: ModelInfo,
    sessionViewModel: SessionViewModel
): () -> Unit = {
    chatViewModel.selectModel(modelInfo)
    if (chatViewModel.selectedModel.value == modelInfo) {
        sessionViewModel.resetState()
    }
}
