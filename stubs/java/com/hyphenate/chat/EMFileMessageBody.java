package com.hyphenate.chat;

import android.net.Uri;

/**
 * Stand-in for the Easemob customer-service SDK (see ChatClient): a file message's content. The
 * file stays on the device: its local address is the one given when the message was made.
 */
public class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private final Uri localUri;

    public EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getLocalUrl() {
        if (localUri == null) {
            return null;
        }
        return "file".equals(localUri.getScheme()) ? localUri.getPath() : localUri.toString();
    }

    public EMDownloadStatus downloadStatus() {
        return EMDownloadStatus.SUCCESSED;
    }
}
