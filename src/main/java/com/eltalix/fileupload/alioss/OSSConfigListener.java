/*
 * Callback receiving the OSS client once ready; it may be null.
 */
package com.eltalix.fileupload.alioss;

import com.alibaba.sdk.android.oss.OSS;

public interface OSSConfigListener {
	void onOssReady(OSS ossClient);
}
