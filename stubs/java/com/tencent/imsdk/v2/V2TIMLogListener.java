// Stands in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIM): an in-process IM service.
package com.tencent.imsdk.v2;

public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}
