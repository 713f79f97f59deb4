/*
 * Holds one process-wide AIModelConfig in a lazily created singleton. Callers store the config
 * with setConfig, then query models, icons and point costs from it. Until setConfig is called,
 * each query returns null, an empty list or 0, depending on its return type.
 */
package app.ai

import com.eltalix.yanxishe.network.model.AIModelConfig
import com.eltalix.yanxishe.network.model.ModelIcon
import com.eltalix.yanxishe.network.model.ModelInfo

/**
 * 模型配置持有类
 * 单例模式，方便管理和存储AI模型配置信息
 */
class ModelConfigHolder private constructor() {

    companion object {
        /**
         * Volatile makes the write of the new instance visible to other threads on their first,
         * unlocked read.
         */
        @Volatile
        private var instance: ModelConfigHolder? = null

        /**
         * 获取单例实例
         */
        fun getInstance(): ModelConfigHolder {
            // The check is repeated inside the lock so that two threads racing past the first null
            // check cannot each build an instance.
            return instance ?: synchronized(this) {
                instance ?: ModelConfigHolder().also { instance = it }
            }
        }
    }

    // 模型配置数据
    private var config: AIModelConfig? = null

    /**
     * 设置模型配置
     * @param data 模型配置数据
     */
    fun setConfig(data: AIModelConfig) {
        // Replaces the whole config, so later queries see only the new data.
        this.config = data
    }

    /**
     * 获取所有模型图标信息
     * @return 模型图标信息Map，key为模型图标标识，value为ModelIcon对象
     */
    fun getModelIcons(): Map<String, ModelIcon>? {
        return config?.modelIcons
    }

    /**
     * 获取模型列表
     * @return 模型列表
     */
    fun getModels(): List<ModelInfo> {
        return config?.models ?: emptyList()
    }

    /**
     * 计算使用某模型需要的积分
     * 规则：从modelInfo.modelList中查询，每个模型取第一个在modelIcons中查询到的有效integer，最终取模型列表中第一个有效值
     * @param modelInfo 模型信息
     * @return 积分数值，默认为0
     */
    fun calculateIntegral(modelInfo: ModelInfo): Int {
        // Keys with no icon, or whose icon has a null integral, are skipped. For modelList
        // ["a","b"], where only "b" maps to an icon with integral 5, the result is 5. A null or
        // empty list gives 0.
        return modelInfo.modelList?.mapNotNull { modelKey ->
            // 从modelIcons中查询对应模型的integer
            val icon = config?.modelIcons?.get(modelKey)
            icon?.integral
        }?.firstOrNull() ?: 0
    }

    /**
     * 根据路由名称查找模型
     * @param routeName 路由名称
     * @return 模型信息，未找到返回null
     */
    fun findModelByRouteName(routeName: String): ModelInfo? {
        // Returns the first model with a matching route name, so later duplicates are never found.
        return config?.models?.find { it.routeName == routeName }
    }

    /**
     * 根据模型图标标识查找模型图标信息
     * @param iconKey 模型图标标识
     * @return 模型图标信息，未找到返回null
     */
    fun findModelIcon(iconKey: String): ModelIcon? {
        return config?.modelIcons?.get(iconKey)
    }

    /**
     * 获取可见的模型列表
     * 过滤掉隐藏的模型
     * @return 可见的模型列表
     */
    fun getVisibleModels(): List<ModelInfo> {
        return config?.models?.filter { !it.isHidden } ?: emptyList()
    }
}
