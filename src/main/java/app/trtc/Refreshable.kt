package app.trtc

/**
 * 提供刷新能力的接口
 */
interface Refreshable {
    // 默认不做任何处理
    fun refresh() {}
}
