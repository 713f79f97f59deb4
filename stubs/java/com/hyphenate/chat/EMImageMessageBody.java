package com.hyphenate.chat;

import android.net.Uri;

/** Stand-in for the Easemob customer-service SDK (see ChatClient): an image; its thumbnail is the image itself. */
public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(Uri localUri) {
        super(localUri);
    }

    public Uri thumbnailLocalUri() {
        return getLocalUri();
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return EMDownloadStatus.SUCCESSED;
    }
}
