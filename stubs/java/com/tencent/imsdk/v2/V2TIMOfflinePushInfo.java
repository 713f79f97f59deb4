// Stands in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIM): an in-process IM service.
package com.tencent.imsdk.v2;

/** What an offline member's push notice would carry; kept with the message, never pushed here. */
public class V2TIMOfflinePushInfo {
    private byte[] ext;

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
