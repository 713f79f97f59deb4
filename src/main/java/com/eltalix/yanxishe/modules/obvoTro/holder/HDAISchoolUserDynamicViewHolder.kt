/*
 * Displays one user activity entry by handing the data to commentView inside the bound layout. The
 * init block runs initView, which binds the layout and registers the more button as a child click,
 * and then stores the item view's context. setData forwards mProperties as it is at that moment,
 * so setEventProperties has to be called before setData for the event properties to reach
 * commentView.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.simplelist.adapter.DataListAdapter
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroUserDynamicItemBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicData

class HDAISchoolUserDynamicViewHolder(view: View?) : AbsDataListVH<HDAISchoolUserDynamicData>(view) {
    /**
     * Only stored by setBindAdapter; nothing in this holder reads it.
     */
    private var mAdapter: BaseQuickAdapter<HDAISchoolUserDynamicData, HDAISchoolUserDynamicViewHolder>? = null
    var mData: HDAISchoolUserDynamicData? = null
        set(value) {
            field = value
        }
    var mProperties: EventProperties? = null
    var mContext: Context
    private lateinit var viewBinding: ObvoTroUserDynamicItemBinding

    init {
        initView()
        // A null view fails here with a NullPointerException.
        mContext = view!!.context
    }

    override fun initView() {
        viewBinding = ObvoTroUserDynamicItemBinding.bind(itemView)
        // Clicks on imb_more go to the owning adapter's child-click listener, not to a listener
        // set in this holder.
        addOnClickListener(R.id.imb_more)
    }

    fun setBindAdapter(mAdapter: DataListAdapter<HDAISchoolUserDynamicData, HDAISchoolUserDynamicViewHolder>?) {
        this.mAdapter = mAdapter
    }

    fun setEventProperties(eventProperties: EventProperties) {
        this.mProperties = eventProperties
    }

    override fun setData(data: HDAISchoolUserDynamicData?) {
        viewBinding.commentView.setEventProperties(mProperties)
        viewBinding.commentView.setData(data)
    }
}
