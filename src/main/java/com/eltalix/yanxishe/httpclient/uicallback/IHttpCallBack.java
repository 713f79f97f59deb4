/*
 * onSuccess gets a code and a BaseNetData subtype; onFail gets a code and a Throwable.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import com.eltalix.yanxishe.httpclient.BaseNetData;

public interface IHttpCallBack<E extends BaseNetData> {
    void onSuccess(int code, E obj);

    void onFail(int code, Throwable t);

}
