/*
 * Lets an implementer be handed an RxJava Disposable through one call.
 */
package com.eltalix.yanxishe.base;

import io.reactivex.disposables.Disposable;

public interface IrxBusbinder {
    void bindBus(Disposable disposable);
}
