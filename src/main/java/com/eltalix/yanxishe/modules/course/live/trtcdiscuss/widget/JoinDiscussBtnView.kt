/*
 * A FrameLayout that inflates its view-binding layout as its own children in every constructor. It
 * then holds a course id given through setCourseId. Nothing shown here reads that id.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.eltalix.yanxishe.livediscuss.databinding.ViewTrtcLiveJoinDiscussViewBinding

class JoinDiscussBtnView: FrameLayout {
    
    private var courseId: String? = null
    private lateinit var context: Context
    private lateinit var binding: ViewTrtcLiveJoinDiscussViewBinding
    
    constructor(context: Context) : super(context) {
        initView(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }
    
    private fun initView(context: Context) {
        this.context = context
        // With attachToRoot set to true, the inflated views become children of this layout rather
        // than a separate tree.
        binding = ViewTrtcLiveJoinDiscussViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
    
    fun setCourseId(courseId: String) {
        // Replaces any earlier id. It is only stored.
        this.courseId = courseId
    }
    
}
