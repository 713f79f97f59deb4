/*
 * Section title row that shows the card title and, only when a see-more text is present, a
 * tappable see-more label. The click listener is attached once at construction and reads whichever
 * item setData stored last. It routes to that item's more_page_url through Router, and does
 * nothing when there is no URL.
 */
package com.eltalix.yanxishe.exploreflowpage.holder

import android.content.Context
import android.net.Uri
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.databinding.DiscussExploreFlowPageMoreTitleHolderItemBinding
import com.eltalix.yanxishe.exploreflowpage.entity.uimode.ExploreFlowAdapterMode.MoreItemData

import callback.DataCallback

import router.Router

class ExploreFlowMoreTitleHolder(view: View) : BaseViewHolder(view), DataCallback<MoreItemData> {
    private val viewBinding = DiscussExploreFlowPageMoreTitleHolderItemBinding.bind(view)
    private var mContext: Context = view.context
    private var mStudyHomeCard: MoreItemData? = null

    init {
        initView()
    }

    fun initView() {
        viewBinding.tvSeeMore.setOnClickListener {
            mStudyHomeCard?.more_page_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
    }

    override fun setData(data: MoreItemData?) {
        this.mStudyHomeCard = data
        viewBinding.tvCardTitle.text = mStudyHomeCard?.card_title

        // The GONE branch also matters on rebinding, since a recycled row may still show a
        // previous item's label.
        if (!data?.see_more_desc.isNullOrEmpty()) {
            viewBinding.tvSeeMore.text = mStudyHomeCard?.see_more_desc
            viewBinding.tvSeeMore.visibility = View.VISIBLE
        } else {
            viewBinding.tvSeeMore.visibility = View.GONE
        }
    }
}
