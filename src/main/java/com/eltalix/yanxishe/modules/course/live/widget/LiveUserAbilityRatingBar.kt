/*
 * Draws a horizontal row of star images for a score: setStars clears the row and rebuilds it with
 * one 16dp star per point of maxProgress, filled up to progress.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.eltalix.yanxishe.course.R
import app.common.ScreenUtils

class LiveUserAbilityRatingBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * 设置进度
     */
    fun setStars(progress:Int, maxProgress:Int) {

        // Clearing first lets setStars be called repeatedly without stars piling up.
        removeAllViews()

        // A maxProgress of zero or less gives an empty row, and a progress above maxProgress fills
        // every star; for example, progress 3 with maxProgress 4 gives three filled stars and one
        // empty star.
        for (i in 1..maxProgress) {
            val imageView = ImageView(context)
            if(i <= progress) {
                imageView.setImageResource(R.mipmap.icon_live_echo_header_small_star_fill)
            }else{
                imageView.setImageResource(R.mipmap.icon_live_echo_header_small_star_empty)
            }
            val linearLayoutParams = LayoutParams(
                ScreenUtils.getInstance().dp2px(16f), ScreenUtils.getInstance().dp2px(16f)
            )
            // Since i starts at 1, every star, the first included, gets a 6dp start margin when
            // fewer than five are shown; with five or more, none do.
            if(i != 0 && maxProgress < 5) {
                linearLayoutParams.marginStart = ScreenUtils.getInstance().dp2px(6)
            }

            addView(
                imageView, linearLayoutParams
            )
        }

    }
}
