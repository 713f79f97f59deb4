/*
 * Callback through which red packet handling reports its loading state, each outcome (opened,
 * closed, expired, robbed, empty) and a request to share to a given SHARE_MEDIA.
 */
package com.eltalix.yanxishe.modules.course.live.api;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

public interface ILiveRedPacket {
    void hideLoading();

    void onPacketOpened();

    void onRedPacketClosed();

    void onRedPacketExpired();

    void onRedPacketRobbed();

    void onRedPacketEmpty();

    void shareRedPacket(SHARE_MEDIA share_media);

    void showLoading();
}
