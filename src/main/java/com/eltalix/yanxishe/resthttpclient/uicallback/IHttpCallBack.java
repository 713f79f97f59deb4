/*
 * Receives a request's outcome: onFail gets a code and the throwable, and onSuccess gets a code
 * and the parsed data.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;

public interface IHttpCallBack<E extends BaseNetData> {
    void onFail(int code, Throwable e);

    void onSuccess(int code, E baseNetData);
}
