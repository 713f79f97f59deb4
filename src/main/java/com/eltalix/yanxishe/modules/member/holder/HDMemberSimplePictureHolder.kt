/*
 * Binds a picture card in a multi-type list: initView must run before setData because mIvPicture
 * is lateinit. setData sizes the image by the card's ratio, loads its URL and sets a click
 * handler. A click with a page_url first records an element-click event, using the card id as the
 * module, then routes to that URL.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberSimplePictureCardData
import analytics.ElementTrack
import router.Router

class HDMemberSimplePictureHolder(
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDMemberSimplePictureCardData>(view, back) {

    private lateinit var mIvPicture: RoundWebImageView

    /**
     * Null tabName and tabContent are left out. page_id is added only when the context is an
     * AbsBaseActivity. parentName is put even when null.
     */
    private fun sendClickEvent(tabName: String?, parentName: String?, tabContent: String?) {
        EventProperties().apply {
            (mContext as? AbsBaseActivity)?.let {
                put("page_id", it.routerPath)
            }
            tabName?.let { put("element_name", it) }
            put("card_type", "simple_picture_card")
            put("module", parentName)
            tabContent?.let { put("content_no", it) }
            put("view_tab", "会员")
        }.also {
            ElementTrack.trackElementClick(it)
        }
    }

    override fun initView() {
        mIvPicture = getView(R.id.iv_image)
    }

    override fun setData(data: HDMemberSimplePictureCardData?) {
        // Null data rebinds nothing. The ratio below applies only under ConstraintLayout params: a
        // ratio of 2 gives "2:1", so the image is twice as wide as tall.
        data?.let { _ ->
            // Width-to-height ratio of the picture, square when none is given
            (mIvPicture.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "${((data.img?.ratio ?: 1))}:1"
            mIvPicture.setImageUrl(data.img?.img_url)
            // The listener covers the whole row, but a click without page_url neither tracks nor
            // navigates.
            itemView.setOnClickListener {
                data.page_url?.let {
                    sendClickEvent(null, (data.card_id), null)
                    Router.getInstance().build(Uri.parse((it))).navigation(mContext)
                }
            }
        }
    }
}
