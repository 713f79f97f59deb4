/*
 * Binds a course summary's text into one sentence view of a matched-document list item.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.content.Context
import android.view.View
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.course.databinding.CourseItemSyncdocMatchSentenceBinding
import com.eltalix.yanxishe.modules.search.entity.net.CourseSummary

class WordMatchHolder(view: View?) : AbsDataListVH<CourseSummary>(view) {

    private lateinit var viewBinding: CourseItemSyncdocMatchSentenceBinding

    var mData: CourseSummary? = null
    var mContext: Context

    /**
     * initView must run before setData, because viewBinding is lateinit. A null view fails at
     * view!! after the binding is made.
     */
    init {
        initView()
        mContext = view!!.context
    }

    override fun initView() {
        viewBinding = CourseItemSyncdocMatchSentenceBinding.bind(itemView)
    }

    /**
     * A null data object or a null summary_content clears the sentence text.
     */
    override fun setData(data: CourseSummary?) {
        viewBinding.matchSentenceView.text = data?.summary_content
    }


}
