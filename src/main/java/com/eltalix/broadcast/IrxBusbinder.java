package com.eltalix.broadcast;

import io.reactivex.disposables.Disposable;

/**
 * 这是一个用于 将 Component 的生命周期和 EventReceiver 相绑定的接口
 */
public interface IrxBusbinder {
    /**
     * Hands the subscription to the implementing component so it can be tied to that component's
     * lifecycle.
     */
    void bindBus(Disposable disposable);
}
