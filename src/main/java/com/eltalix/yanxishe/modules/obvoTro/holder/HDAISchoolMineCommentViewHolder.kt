/*
 * Binds one entry of the user's own comments: a header, the comment text and a mini view of the
 * commented dynamic. All three are filled through a view binding created in the constructor.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.template.simplelist.adapter.DataListAdapter
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.course.databinding.ObvoTroDynamicMycommentItemBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolMineDynamicComment

class HDAISchoolMineCommentViewHolder(view: View?) : AbsDataListVH<HDAISchoolMineDynamicComment>(view) {
    var mData: HDAISchoolMineDynamicComment?=null
    private var mAdapter: BaseQuickAdapter<HDAISchoolMineDynamicComment, HDAISchoolMineCommentViewHolder>? = null
    private lateinit var viewBinding: ObvoTroDynamicMycommentItemBinding
    /**
     * view must be non-null. view!! throws a NullPointerException at construction otherwise.
     */
    var mContext: Context=view!!.context
    /**
     * Binds in the constructor so viewBinding is ready before the first setData.
     */
    init {
        initView()
    }

    override fun initView() {
        viewBinding = ObvoTroDynamicMycommentItemBinding.bind(itemView)
    }

    fun setBindAdapter(mAdapter: DataListAdapter<HDAISchoolMineDynamicComment, HDAISchoolMineCommentViewHolder>?) {
        this.mAdapter = mAdapter
    }

    override fun setData(mData: HDAISchoolMineDynamicComment?) {
        this.mData=mData
        // Registers the more button for child clicks on every bind. Null data still registers it
        // and passes nulls to the header, text and mini view.
        addOnClickListener(viewBinding.moreButton.id)
        viewBinding.postHeaderView.setData(this.mData?.head_base)
        viewBinding.commentText.text=this.mData?.huying?.comment
        viewBinding.miniView.setData(this.mData?.huying?.dynamics)
    }
}
