/*
 * Shows a ColumnNewCard's title and passes its column_list to recycleList's own setData. A single
 * click target, vClick, opens the card's page_url through Router and reports the title through
 * trackClickEvent. setData stores mData, and the listener set in initView reads mData at click
 * time.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemColumnNewCardBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.ColumnNewCard
import router.Router

class DiscoveryColumnNewsCardViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<ColumnNewCard>(view, adapter) {
    private lateinit var mViewBinding: CourseDiscoveryItemColumnNewCardBinding
    private var mData: ColumnNewCard? = null

    override fun shouldChangeItemTopMargin(): Boolean {
        return true
    }

    override fun initView() {
        mViewBinding = CourseDiscoveryItemColumnNewCardBinding.bind(mRootView)

        // When page_url is non-null the click is tracked even if the url is empty; navigation
        // happens only for a non-empty url.
        mViewBinding.vClick.setOnClickListener {
            mData?.let { data ->
                data.page_url?.let { url ->
                    if (url.isNotEmpty()) Router.getInstance().build(Uri.parse(url)).navigation(mContext)

                    trackClickEvent(mData?.title ?: "", "", "")
                }
            }
        }
    }


    override fun setData(data: ColumnNewCard?) {
        super.setData(data)

        mData = data

        mViewBinding.tvTitle.text = mData?.title ?: ""

        mViewBinding.recycleList.setData(mData?.column_list)
    }
}
