/*
 * Header view that inflates a topic layout into itself and shows an explore flow item's title and
 * content.
 */
package com.eltalix.yanxishe.modules.course.replay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.eltalix.yanxishe.course.databinding.HeaderDiscussTopicBinding
import com.eltalix.yanxishe.entity.ExploreFlowInfo
import kotlin.jvm.JvmOverloads

class CourseInfoDetailsTopHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var viewBinding: HeaderDiscussTopicBinding


    init {

        // Passing true for attachToParent adds the inflated layout as this FrameLayout's child.
        viewBinding =
            HeaderDiscussTopicBinding.inflate(LayoutInflater.from(context), this, true)

    }


    /**
     * Sets both texts directly. A null title or null content clears that text, but the view stays
     * visible.
     */
    fun setData(info: ExploreFlowInfo) {
        viewBinding.contentText.text = info.content
        viewBinding.titleText.text = info.title
    }

}
