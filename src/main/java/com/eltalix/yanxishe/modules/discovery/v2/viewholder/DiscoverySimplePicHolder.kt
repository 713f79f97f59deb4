/*
 * Shows a single picture card that sizes itself from the card's aspect ratio and opens the card's
 * page when tapped. Each bind reports an exposure event, sets the image's ratio, loads its URL and
 * installs a click listener. A tap reports a click and then routes to the page, but only when the
 * card has a page URL. The two private tracking helpers build the same set of properties and
 * differ only in the final track call.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberSimplePictureCardData
import analytics.ElementTrack
import router.Router

/**
 * 发现tab简易图片卡片
 */
class DiscoverySimplePicHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<HDMemberSimplePictureCardData>(view, adapter) {
    private lateinit var mIvPicture: RoundWebImageView

    override fun initView() {
        mIvPicture = getView(R.id.iv_image)
    }

    override fun setData(data: HDMemberSimplePictureCardData?) {
        data?.also {
            sendCardShowEvent(null, data.mCardId, null)

            (mIvPicture.layoutParams as? ConstraintLayout.LayoutParams)?.also {
                // ConstraintLayout reads this as "width:height", so a ratio of 2 gives "2:1", a
                // picture twice as wide as it is tall; a missing img or ratio falls back to a
                // square "1:1".
                it.dimensionRatio = "${data.img?.ratio ?: 1}:1"
            }
            mIvPicture.setImageUrl(data.img?.img_url)

            // The listener is set again on every bind, so a recycled view always acts on the
            // current card's data; a card with no page_url does nothing on tap and sends no click
            // event.
            itemView.setOnClickListener { _ ->
                data.page_url?.also {
                    sendClickEvent(null, data.mCardId, null)
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }
    }

    override fun isLayoutFullSpan(): Boolean = true

    /**
     * page_id is added only when the context is an AbsBaseActivity, and element_name and
     * content_no only when non-null, while module is always put even if null; this holder passes
     * null for both optional values, so those keys are left out.
     */
    private fun sendCardShowEvent(element_name: String?, module: String?, content_no: String?) {
        val properties = EventProperties()
        (mContext as? AbsBaseActivity)?.also {
            properties.put("page_id", it.routerPath)
        }

        element_name?.also {
            properties.put("element_name", it)
        }

        properties.put("card_type", "explore_simple_picture_card")
        properties.put("module", module)

        content_no?.also {
            properties.put("content_no", content_no)
        }

        properties.put("view_tab", "探索tab")

        ElementTrack.trackElementExposure(properties)
    }

    /**
     * Builds exactly the same properties as sendCardShowEvent, so any key change must be made in
     * both.
     */
    private fun sendClickEvent(element_name: String?, module: String?, content_no: String?) {
        val properties = EventProperties()
        (mContext as? AbsBaseActivity)?.also {
            properties.put("page_id", it.routerPath)
        }

        element_name?.also {
            properties.put("element_name", it)
        }

        properties.put("card_type", "explore_simple_picture_card")
        properties.put("module", module)

        content_no?.also {
            properties.put("content_no", content_no)
        }

        properties.put("view_tab", "探索tab")

        ElementTrack.trackElementClick(properties)
    }
}
