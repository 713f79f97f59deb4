/*
 * Adapts the platform list's click interface to the dialog: cancel dismisses it, and a platform
 * tap forwards the SHARE_MEDIA to the optional callback.
 */
package com.eltalix.yanxishe.modules.course.share

import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA

/**
 * [com.eltalix.yanxishe.modules.course.share.HDShareCourseDialog]：底部分享平台列表中「取消」与渠道点击的回调。
 */
internal class ShareMediaListener(
    private val callback: ((SHARE_MEDIA) -> Unit)?,
    private val dialog: HDShareCourseDialog,
) : HDSharePlatformListBroadView.BroadClickListener {

    override fun onCancel3() = dialog.dismissAllowingStateLoss()

    /**
     * A null callback ignores the tap; .let { } turns the result into Unit for the override.
     */
    override fun onPlatformClick(shareMedia: SHARE_MEDIA) = callback?.invoke(shareMedia).let { }
}
