/*
 * Sizes and places the whiteboard container inside the anchor fragment's ConstraintLayout. The
 * width is the screen width scaled by a factor that depends on the board count, and the height is
 * 16:9 of that width. The caller receives the same width and height for the board view. Hiding the
 * container also sets every child to GONE.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentAnchorBinding

/**
 * 白板容器
 */
class BoardContainerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Last width computed by layoutBoard, in pixels.
     */
    private var width = 0

    fun layoutBoard(
        viewBinding: LivediscussFragmentAnchorBinding,
        totalBoardNum: Int,
        screenWidth: Float,
        smallWindowWidthPercent: Float,
        boardViewParamsFun: (Int, Int) -> Unit
    ) {
        // For example, a 1920 px screen with a scale of 0.5 gives a width of 960, and the next
        // line gives a height of 540.
        width = (screenWidth * TEduBoardView.getWidthScale(totalBoardNum)).toInt()
        val height = (width * 9 / 16f).toInt()

        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        // With boards present, the right edge is tied to the left of the video composing layout. A
        // bias of 1 pushes the board against that layout instead of centering it.
        if (totalBoardNum > 0) {
            layoutParams.topToTop = viewBinding.ivBg.id
            layoutParams.rightToLeft = viewBinding.anchorVideoComposingLayout.id
            layoutParams.horizontalBias = 1F
        } else {
            // 主屏居中显示
            layoutParams.topToTop = viewBinding.ivBg.id
            layoutParams.rightToRight = viewBinding.ivBg.id
            layoutParams.horizontalBias = 0.5F
        }

        // 垂直居中
        layoutParams.leftToLeft = viewBinding.ivBg.id
        layoutParams.bottomToBottom = viewBinding.ivBg.id
        layoutParams.verticalBias = 0.5F

        viewBinding.layoutBoardContainer.layoutParams = layoutParams
        boardViewParamsFun.invoke(width, height)
    }


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // 容器不可见时，子视图也一并隐藏
        if (visibility != View.VISIBLE) {
            // Showing the container again does not restore the children; they stay GONE until set
            // visible again.
            for (i in 0 until childCount) {
                getChildAt(i).visibility = View.GONE
            }
        }
    }
}
