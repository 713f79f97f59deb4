/*
 * Callbacks reporting each stage of a share to a SHARE_MEDIA target, from start to result,
 * completion, cancellation or error.
 */
package app.sharecallback;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

public interface ShareListener {
    void onStart(SHARE_MEDIA media);

    void onResult(SHARE_MEDIA media);

    void onCancel(SHARE_MEDIA media);

    void onComplete(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable throwable);
}
