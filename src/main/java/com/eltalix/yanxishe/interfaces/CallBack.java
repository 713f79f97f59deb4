/*
 * Callback with onSuccess taking a typed value and onFail taking a code and message.
 */
package com.eltalix.yanxishe.interfaces;

public interface CallBack<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);
}
