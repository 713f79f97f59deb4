// Stands in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIM): an in-process IM service.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
