package com.eltalix.yanxishe.viewmodel

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.network.model.AIModelConfig
import app.ai.ModelConfigHolder

/**
 * 加载模型配置，并在有模型时更新模型列表
 */
suspend fun AIChatViewModel.initializeModelConfig() {
    val response = apiCall<AIModelConfig> {
        requestAiModelConfig()
    }

    when (response) {
        is ApiResponse.Success -> {
            // A Success with null data leaves the held config unchanged.
            response.data?.let { ModelConfigHolder.getInstance().setConfig(it) }
        }
        else -> {
            ToastUtils.showShort("模型配置加载失败")
        }
    }

    // This runs even when loading failed, so it reads whatever config the holder already had.
    val allModels = ModelConfigHolder.getInstance().getVisibleModels()
    // An empty list leaves the selected model as it was; else the first visible model is selected.
    if (allModels.isNotEmpty()) {
        selectedModel.value = allModels.first()
    }
}
