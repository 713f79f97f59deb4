/*
 * Custom button view for the discussion join settings, built from any of the three standard view
 * constructors. Each constructor calls init, which keeps the context and inflates the button
 * layout as this FrameLayout's child. A course id can be stored through setCourseId. Nothing in
 * this class reads the stored id.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.eltalix.yanxishe.livediscuss.databinding.ViewTrtcLiveDiscussJoinConfigBtnViewBinding

class DiscussJoinConfigBtnView : FrameLayout {
    private var courseId: String? = null

    /**
     * Holds the context passed to the constructor; init sets it before the layout is inflated.
     */
    private lateinit var context: Context
    private lateinit var binding: ViewTrtcLiveDiscussJoinConfigBtnViewBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        this.context = context
        // Passing true attaches the inflated layout as a child of this FrameLayout.
        binding =
            ViewTrtcLiveDiscussJoinConfigBtnViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun setCourseId(courseId: String) {
        this.courseId = courseId
    }

}
