/*
 * Handles a tap on a share platform in the course share dialog, choosing a path by
 * shareWayInfoState. With no way info it shares the shareInfo from shareContentState. With
 * share_info_type 2 it shares extra_info. Otherwise it shares a bitmap from the snapShot holder.
 * Each sharing path stops when canShareToPlatform or canShareToMedia returns false, dismisses the
 * dialog unless the host activity is DialogShareActivity, then calls
 * HDShareCourseDialog.performShare. SAVELOCAL skips those steps and goes to startSaveImage.
 */
package com.eltalix.yanxishe.modules.course.share

import android.graphics.Bitmap
import android.text.TextUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import kotlin.jvm.internal.Ref

/**
 * 分享弹窗中对 [SHARE_MEDIA] 点击的分发处理。
 */
internal class ShareMediaClickHandler(
    private val dialog: HDShareCourseDialog,
    private val snapShot: Ref.ObjectRef<(() -> Bitmap?)?>,
) : (SHARE_MEDIA) -> Unit {

    override fun invoke(shareMedia: SHARE_MEDIA) {
        val shareWayInfoValue = dialog.shareWayInfoState.value
        // No way info means the plain content is shared; a missing content bean or shareInfo ends
        // the click silently.
        if (shareWayInfoValue == null) {
            val shareContentBean =
                dialog.shareContentState.value ?: return
            val shareInfo = shareContentBean.shareInfo ?: return
            if (!dialog.canShareToPlatform(
                    shareMedia,
                    shareInfo.title,
                    shareInfo.content,
                    shareInfo.thumbnail,
                    shareInfo.url
                )
            ) {
                return
            }
            val currentActivity =
                dialog.activity?.javaClass?.simpleName
            // Inside DialogShareActivity the dialog is not dismissed before performShare runs.
            if (!TextUtils.equals(currentActivity, "DialogShareActivity")) {
                dialog.dismissAllowingStateLoss()
            }
            HDShareCourseDialog.performShare(dialog, shareMedia)
        } else {
            val shareWayInfo = dialog.shareWayInfoState.value
            // Type 2 selects the extra_info link fields; any other type, null included, falls
            // through to the image branch.
            if (shareWayInfo != null && shareWayInfo.share_info_type == 2) {
                val extraInfo = dialog.shareWayInfoState.value?.extra_info ?: return
                if (!dialog.canShareToPlatform(
                        shareMedia,
                        extraInfo.title,
                        extraInfo.content,
                        extraInfo.thumbnail,
                        extraInfo.url
                    )
                ) {
                    return
                }
                val currentActivity =
                    dialog.activity?.javaClass?.simpleName
                if (!TextUtils.equals(currentActivity, "DialogShareActivity")) {
                    dialog.dismissAllowingStateLoss()
                }
                HDShareCourseDialog.performShare(dialog, shareMedia)
            } else {
                // The snapshot is taken before readiness is checked; a null producer or a null
                // bitmap ends the click without a toast.
                val bitmap = snapShot.element?.invoke() ?: return
                val wayInfo = dialog.shareWayInfoState.value
                // Until isQrCodeLoadReady is true, every platform, including SAVELOCAL, only shows
                // the wait toast.
                if (wayInfo != null && wayInfo.isQrCodeLoadReady) {
                    // Saving locally skips both the canShareToMedia check and the dismiss step.
                    if (shareMedia == SHARE_MEDIA.SAVELOCAL) {
                        dialog.startSaveImage(bitmap, shareMedia)
                    } else {
                        if (!dialog.canShareToMedia(
                                shareMedia,
                                bitmap,
                                dialog.getOtherShareParams()
                            )
                        ) {
                            return
                        }
                        val currentActivity =
                            dialog.activity?.javaClass?.simpleName
                        if (!TextUtils.equals(currentActivity, "DialogShareActivity")) {
                            dialog.dismissAllowingStateLoss()
                        }
                        HDShareCourseDialog.performShare(dialog, shareMedia)
                    }
                } else {
                    ToastUtils.showLong("请等待图片加载完成后分享")
                }
            }
        }
    }
}
