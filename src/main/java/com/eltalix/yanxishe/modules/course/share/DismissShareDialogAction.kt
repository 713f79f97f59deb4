/*
 * Click callback that closes the share dialog with dismissAllowingStateLoss, which does not throw
 * after state has been saved.
 */
package com.eltalix.yanxishe.modules.course.share

/**
 * 关闭分享弹窗的点击回调。
 */
internal class DismissShareDialogAction(
    private val dialog: HDShareCourseDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
