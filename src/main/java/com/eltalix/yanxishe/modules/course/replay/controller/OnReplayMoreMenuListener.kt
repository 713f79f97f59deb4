/*
 * Callbacks for a replay more-menu: share, copy link, report, download and dismiss, plus
 * isSupported to tell whether the current scene offers the menu.
 */
package com.eltalix.yanxishe.modules.course.replay.controller

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA

interface OnReplayMoreMenuListener {
    fun shareTo(shareMedia: SHARE_MEDIA ):Boolean
    /**
     * 复制链接
     */
    fun onCopyLink()

    /**
     * 举报
     */
    fun onReport()

    /**
     * 下载
     */
    fun onDownload()

    fun onDismiss()
    
    /**
     * 当前场景是否支持菜单
     */
    fun isSupported():Boolean


}
