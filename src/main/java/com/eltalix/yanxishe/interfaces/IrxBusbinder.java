/*
 * Single-method contract that receives an Rx Disposable through bindBus.
 */
package com.eltalix.yanxishe.interfaces;

import io.reactivex.disposables.Disposable;

/**
 * Activity页面绑定transform rxbus观察者，，用于统一解绑
 */
public interface IrxBusbinder {
    void bindBus(Disposable disposable);
}
