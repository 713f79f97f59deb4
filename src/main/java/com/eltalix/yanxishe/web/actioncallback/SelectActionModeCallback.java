package com.eltalix.yanxishe.web.actioncallback;

/**
 * 文本选择回调
 * <p>
 * 这里增加了一个用于文本选择操作之后的接口，用于对一些逻辑进行操作
 */
public interface SelectActionModeCallback {

    /**
     * 选择开始时回调
     */
    void onSelectionStarted();

    /**
     * 选择cursor消失时回调
     */
    void onSelectionEnded();
}
