package com.eltalix.yanxishe.widget.bizvm;

import java.util.Map;

/**
 * A view model bound to an older screen: the current view model's lifecycle calls, plus the
 * screen's request results (handed on by base.BizVmManager).
 */
public interface IBizVm<T> extends com.eltalix.template.bizvm.IBizVm<T> {

    void onRequestSuccess(String response, Map<String, String> headers, String url, int actionId);

    void onRequestError(String errorMsg, String url, int actionId);
}
