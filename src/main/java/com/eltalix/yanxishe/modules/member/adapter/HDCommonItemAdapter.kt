/*
 * Binds rows that have an icon, a title and a subtitle. A tap on a row with a page URL records a
 * click event and then routes to that URL. The click event carries the cardType and module given
 * to the adapter, plus the current activity's router path when there is one.
 */
package com.eltalix.yanxishe.modules.member.adapter

import android.net.Uri
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.CommonTextIconItem
import router.Router

class HDCommonItemAdapter(
    private val cardType: String?,
    private val module: String?
) : BaseQuickAdapter<CommonTextIconItem,BaseViewHolder>(R.layout.item_common_text_icon) {

    override fun convert(holder: BaseViewHolder, item: CommonTextIconItem?) {
        val iconView = holder.getView<WebImageView>(R.id.iv_item_icon)
        val titleView = holder.getView<TextView>(R.id.tv_item_title)
        val subTitleView = holder.getView<TextView>(R.id.tv_item_sub_title)
        // A null item skips all binding and sets no click listener.
        item?.let {
            iconView.setImageUrl(it.icon?.img_url)
            titleView.text = it.title
            subTitleView.text = it.sub_title
            // Setting a listener on every bind replaces the one left on a recycled row view.
            holder.itemView.setOnClickListener {
                navigateToPage(item)
            }
        }
    }

    private fun navigateToPage(item: CommonTextIconItem) {
        val pageUrl = item.page_url
        // A null page_url makes the tap do nothing, and no event is tracked either.
        if (pageUrl != null) {
            // Both arguments are null, so element_name and content_no are left out of the event.
            trackEvent(null, null)
            Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
        }
    }

    private fun trackEvent(
        elementName: String?,
        contentNo: String?,
        isCourse:Boolean = false
    ) {
        // Keys are added only when they apply: page_id needs an AbsBaseActivity context, and
        // element_name and content_no need non-null values. card_type, module and view_tab are
        // always put, even when cardType or module is null.
        val track = EventProperties()
        (mContext as? AbsBaseActivity)?.let {
            track.put("page_id", it.routerPath)
        }
        elementName?.let {
            track.put("element_name", elementName)
        }
        contentNo?.let {
            track.put("content_no", it)
        }
        track.put("card_type", cardType)
        track.put("module", module)
        // isCourse defaults to false, and navigateToPage never passes it, so content_type is not
        // added on that path.
        if(isCourse){
            track.put("content_type", "课程")
        }

        track.put("view_tab", "会员")

        ElementTrack.trackElementClick(track)
    }
}
