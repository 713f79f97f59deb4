/*
 * Inflates the view_ai_data layout into this frame, with no data binding or behaviour of its own
 * beyond that.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.eltalix.yanxishe.course.R

class HDAiDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_ai_data, this)
    }
}
