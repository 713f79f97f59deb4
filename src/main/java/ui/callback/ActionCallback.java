package ui.callback;

/**
 * 相关的回调接口
 */

public interface ActionCallback {
    /**
     * 刷新
     */
    void onRefresh();
}
