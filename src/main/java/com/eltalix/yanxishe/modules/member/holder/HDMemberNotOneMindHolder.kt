/*
 * Binds a card to a view holder that shows a title, a subtitle and up to three image slots. The
 * slots are filled from the first three entries of activity_list. Each slot is visible only when
 * its entry has an img. Tapping a slot sends a click event carrying the card_id and then routes to
 * that entry's page_url. initView assigns every lateinit view, so it must run before setData.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindCardData
import router.Router

class HDMemberNotOneMindHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberOneMindCardData>(view, back) {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvSubTitle: TextView
    private lateinit var mIvImageOne: RoundWebImageView
    private lateinit var mIvImageTwo: RoundWebImageView
    private lateinit var mIvImageThree: RoundWebImageView

    override fun initView() {
        // Each getView result is force-unwrapped, so a layout missing any of these ids throws as
        // soon as initView runs.
        mTvTitle = getView(R.id.tv_title)!!
        mTvSubTitle = getView(R.id.tv_sub_title)!!
        mIvImageOne = getView(R.id.iv_image_one)!!
        mIvImageTwo = getView(R.id.iv_image_two)!!
        mIvImageThree = getView(R.id.iv_image_three)!!
    }

    override fun setData(data: HDMemberOneMindCardData?) {
        // On null data the method returns early, so a recycled holder keeps the text, visibility
        // and listeners from its previous bind.
        data ?: return

        mTvTitle.text = data.title
        mTvSubTitle.text = data.sub_title

        // The slot is shown only when index 0 exists and its img is non-null; with a two-entry
        // list, for example, slot three falls through to GONE.
        data.activity_list?.getOrNull(0)?.img?.let { img ->
            mIvImageOne.visibility = View.VISIBLE
            mIvImageOne.setImageUrl(img.img_url)
            mIvImageOne.setOnClickListener {
                // page_url is read again when the tap happens. An entry with an image but no
                // page_url therefore shows the image, but tapping it sends no event and navigates
                // nowhere.
                val pageUrl = data.activity_list?.getOrNull(0)?.page_url ?: return@setOnClickListener
                // Only the card_id is passed, as module, so element_name and content_no are never
                // added by these taps.
                sendClickEvent(null, data.card_id, null)
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
        } ?: let {
            // GONE removes the slot from the layout, unlike INVISIBLE, which would keep its space.
            mIvImageOne.visibility = View.GONE
        }

        data.activity_list?.getOrNull(1)?.img?.let { img ->
            mIvImageTwo.visibility = View.VISIBLE
            mIvImageTwo.setImageUrl(img.img_url)
            mIvImageTwo.setOnClickListener {
                val pageUrl = data.activity_list?.getOrNull(1)?.page_url ?: return@setOnClickListener
                sendClickEvent(null, data.card_id, null)
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
        } ?: let {
            mIvImageTwo.visibility = View.GONE
        }

        data.activity_list?.getOrNull(2)?.img?.let { img ->
            mIvImageThree.visibility = View.VISIBLE
            mIvImageThree.setImageUrl(img.img_url)
            mIvImageThree.setOnClickListener {
                val pageUrl = data.activity_list?.getOrNull(2)?.page_url ?: return@setOnClickListener
                sendClickEvent(null, data.card_id, null)
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
        } ?: let {
            mIvImageThree.visibility = View.GONE
        }
    }

    /**
     * Builds the tracked property set. page_id is added only when the context is an
     * AbsBaseActivity, element_name and content_no only when non-null, and content_type only when
     * isCourse is true. card_type and view_tab are always set, and module is put even when null.
     */
    private fun sendClickEvent(
        elementName: String?,
        module: String?,
        contentNo: String?,
        isCourse: Boolean = false
    ) {
        val properties = EventProperties()
        (mContext as? AbsBaseActivity)?.let {
            properties.put("page_id", it.getRouterPath())
        }
        elementName?.let {
            properties.put("element_name", it)
        }
        properties.put("card_type", "one_mind_not_member_card")
        properties.put("module", module)
        contentNo?.let {
            properties.put("content_no", it)
        }
        if (isCourse) {
            properties.put("content_type", "课程")
        }
        properties.put("view_tab", "会员")
        ElementTrack.trackElementClick(properties)
    }
}
