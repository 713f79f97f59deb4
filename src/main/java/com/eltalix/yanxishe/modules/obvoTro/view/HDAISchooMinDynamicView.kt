/*
 * Shows a small card for a dynamic item: its text, plus an optional cover image chosen by content
 * type. setData fills the text and uses content_type to pick whether the cover and play icon
 * appear. It also sets the cover's aspect ratio through setCoverImgLayoutParams. Any cover type
 * pins the cover to the parent's start, top and bottom before the ratio is applied. Tapping the
 * card opens the item's page URL through Router.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ScreenUtils
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroDynamicMiniCellBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.MiniDynamicData
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import router.Router

class HDAISchooMinDynamicView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentLayout {

    private lateinit var mViewBinding: ObvoTroDynamicMiniCellBinding
    /**
     * Read again when the card is tapped, so the tap follows the latest data passed to setData.
     */
    private var miniData: MiniDynamicData? = null

    init {
        initLayout(context, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.ai_school_dynamic_mini_cell
    }

    override fun bindContext(context: Context?) {
        mViewBinding = ObvoTroDynamicMiniCellBinding.bind(this)

        setBackgroundResource(R.drawable.shape_cr_f5f5f5_r6)
    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    fun setData(miniData: MiniDynamicData?) {
        this.miniData = miniData
        // A null miniData clears the text and falls to the else branch below.
        mViewBinding.content.text = miniData?.content
        // 1: no cover, 2: square cover, 3: cover with play icon
        when (miniData?.content_type) {
            1 -> {
                mViewBinding.cover.visibility = View.GONE
                mViewBinding.playIcon.visibility = View.GONE
            }
            2 -> {
                mViewBinding.cover.visibility = View.VISIBLE
                mViewBinding.playIcon.visibility = View.GONE
                // A ratio of 1:1 gives a square cover.
                setCoverImgLayoutParams("H,1:1")
                mViewBinding.cover.setImageUrl(miniData?.small_img)
            }
            3 -> {
                mViewBinding.playIcon.visibility = View.VISIBLE
                mViewBinding.cover.visibility = View.VISIBLE
                // The ratio is width to height, so 48:85 makes the cover taller than it is wide,
                // with the play icon shown over it.
                setCoverImgLayoutParams("H,48:85")
                mViewBinding.cover.setImageUrl(miniData?.small_img)
            }
            else -> {
                mViewBinding.cover.visibility = View.GONE
                mViewBinding.playIcon.visibility = View.GONE

            }
        }
        // The listener is replaced on every setData call; a null or blank URL makes the tap do
        // nothing.
        setOnClickListener {
            if (this.miniData?.page_url.isNullOrBlank().not()){
                Router.getInstance().build(Uri.parse(this.miniData?.page_url)).navigation(context)
            }

        }
    }

    private fun setCoverImgLayoutParams(ratio: String) {
        with(mViewBinding.cover) {
            // The cast works only while the cover's parent is a ConstraintLayout.
            val params = mViewBinding.cover.layoutParams as LayoutParams

            // Zero width and height mean match-constraint, which dimensionRatio needs to size the
            // cover.
            params.width = 0
            params.height = ScreenUtils.getInstance().dpToPx(0)
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.dimensionRatio = ratio
            // The changed params are assigned back so the new constraints and ratio take effect at
            // the next layout.
            setLayoutParams(params)
        }
    }
}
