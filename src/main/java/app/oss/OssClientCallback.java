/*
 * Callback through which OssClientManager hands out its OSS client, which may be null.
 */
package app.oss;

import com.alibaba.sdk.android.oss.OSS;

public interface OssClientCallback {
    void onClientReady(OSS ossClient);
}
