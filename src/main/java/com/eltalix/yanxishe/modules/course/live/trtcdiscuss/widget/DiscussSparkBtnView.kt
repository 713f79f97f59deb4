/*
 * Custom spark button view for the discussion screen that only inflates its layout. Each of the
 * three standard view constructors calls init, which keeps the context and inflates the layout as
 * this view's child.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.eltalix.yanxishe.livediscuss.databinding.ViewTrtcLiveDiscussSparkViewBinding

class DiscussSparkBtnView : FrameLayout {

    private lateinit var context: Context
    private lateinit var binding: ViewTrtcLiveDiscussSparkViewBinding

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
        // Passing true attaches the inflated layout root directly under this FrameLayout.
        binding = ViewTrtcLiveDiscussSparkViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
