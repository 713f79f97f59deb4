package com.eltalix.yanxishe.modules.course.audio.widget

import com.eltalix.yanxishe.course.R
import com.eltalix.template.widget.TemplateLoadMoreView

/**
 * Keeps the TemplateLoadMoreView behaviour but swaps in the alternate layout and its end-view id.
 */
class AppLoadMoreView2: TemplateLoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.app_view_load_more2
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }
}
