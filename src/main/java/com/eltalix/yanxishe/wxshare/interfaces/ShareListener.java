package com.eltalix.yanxishe.wxshare.interfaces;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

/**
 * 类的描述: 监听分享回调
 */
public interface ShareListener {

    /**
     * 用户开始分享时的回调
     *
     * @param platform 分享平台
     */
    void onStart(SHARE_MEDIA platform);

    /**
     * 用户分享成功的回调
     *
     * @param platform 分享平台
     */
    void onSuccess(SHARE_MEDIA platform);

    /**
     * 用户分享失败的回调
     *
     * @param platform 分享平台
     * @param t        错误原因
     */
    void onError(SHARE_MEDIA platform, Throwable t);

    /**
     * 用户取消分享的回调
     *
     * @param platform 分享平台
     */
    void onCancel(SHARE_MEDIA platform);

    /**
     * 无论用户取消还是成功还是失败都会走的回调
     *
     * @param platform 分享平台
     */
    void onComplete(SHARE_MEDIA platform);
}
