package sharecallback;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

/**
 * The stages of one share request as ShareAPI reports them: prepared (content being made),
 * started (handed to the target app), then success, cancel or error.
 */
public interface ShareListener {

    void onPrepare(SHARE_MEDIA platform);

    void onStart(SHARE_MEDIA platform);

    void onSuccess(SHARE_MEDIA platform);

    void onCancel(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable error);
}
