/*
 * Sets the cue text on the activity's tvAiuserAlter view, starts a scale-in animation offset by
 * half of 52dp, waits showSeconds, then starts a fade-out on the same view.
 */
package com.eltalix.yanxishe.discussroom

import com.eltalix.yanxishe.discussroom.message.CuedPeopleInfo
import app.common.ScreenUtils
import kotlinx.coroutines.delay

/**
 * 展现出对AI引导后然后自己隐藏
 * @param showSeconds 展示后进行隐藏的总时间（比如10是10s）
 */
suspend fun DiscussRoomV2Activity.showAlterAiQAndEndDelay(
    cuePeople: CuedPeopleInfo?,
    showSeconds: Int,
) {
    // A null cue person does nothing, and the view is left as it was.
    cuePeople ?: return

    val name = cuePeople.cue_text

    mViewBinding.tvAiuserAlter.text = name
    roomAnimatorFactory.run {
        val scaleInFromBottom = scaleInFromBottom(
            view = mViewBinding.tvAiuserAlter,
            initTransX = ScreenUtils.getInstance().dpToPx(52F) / 2F,
            initTransY = -(ScreenUtils.getInstance().dpToPx(52F) / 2F)
        )
        scaleInFromBottom.start()

        // 等候对应时间
        delay(showSeconds * 1000L)
        // The wait began as soon as scale-in started, so its duration counts toward showSeconds.
        val fadeOut = fadeOut(targetView = mViewBinding.tvAiuserAlter)
        fadeOut.start()
    }
}
