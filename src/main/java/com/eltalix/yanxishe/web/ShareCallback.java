/*
 * Share listener that passes share start to ShareCallbackHelper, and passes share completion to
 * BaseJsInterface.callbackShare together with the title and URL given at construction.
 */
package com.eltalix.yanxishe.web;

import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareCallbackHelper;

public final class ShareCallback implements BaseShareActionHelper.ShareActionListener {
    public final BaseJsInterface jsInterface;
    public final String shareTitle;
    public final String shareUrl;

    public ShareCallback(BaseJsInterface jsInterface, String shareTitle, String shareUrl) {
        this.jsInterface = jsInterface;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    @Override
    public final void onFinished(boolean succeed, SHARE_MEDIA share_media) {
        // The success flag and platform are passed through unchanged.
        BaseJsInterface.callbackShare(jsInterface, shareTitle, shareUrl, succeed, share_media);
    }

    @Override
    public void onStarted(SHARE_MEDIA share_media) {
        ShareCallbackHelper.notifyStart(this, share_media);
    }
}
