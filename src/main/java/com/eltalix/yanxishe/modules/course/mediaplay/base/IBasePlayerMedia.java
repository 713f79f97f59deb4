/*
 * Two callbacks a player implements for network-status and progress-time notification.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface IBasePlayerMedia {

    void onNetStatusCallBack();

    void onProgressTimeCallBack();

}
