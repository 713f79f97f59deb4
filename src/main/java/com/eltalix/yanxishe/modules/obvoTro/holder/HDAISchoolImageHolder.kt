/*
 * Binds a card with a title and an optional rounded web image. setData sizes the image from the
 * screen width, loads its URL and installs a click listener. The listener first reports an
 * element-click event and then opens the image's page through the router when a page URL exists.
 * Without img_card the image is hidden.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.net.Uri
import android.view.View
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import router.Router
import app.common.ScreenUtils
import analytics.ElementTrack

class HDAISchoolImageHolder (
    private val view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {

    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mIvImage: RoundWebImageView

    /**
     * Returns the root item view; the base class's getView with an id argument looks up a child
     * instead.
     */
    fun getView() = view

    override fun initView() {
        mCvTitle = getView(R.id.cv_title)
        mIvImage = getView(R.id.iv_image)
    }

    override fun setData(info: HDAISchoolCardInfo?) {
        info?:return
        info.title_info?.card_id = info.card_id
        info.title_info?.card_type = "ai_yxs_home_common_img"
        mCvTitle.setData(info.title_info)
        val imgCard = info.img_card
        if (imgCard != null) {
            mIvImage.visibility = View.VISIBLE
            // Height is (screen width − 24dp) / ratio; e.g. a 1080px screen at density 3 gives
            // 1080 − 72 = 1008, and ratio 2 makes the image 504px tall.
            mIvImage.layoutParams.height = ((ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(24)) / imgCard.ratio).toInt()
            mIvImage.setImageUrl(imgCard.img_url)
            mIvImage.setOnClickListener {
                EventProperties().apply {
                    // page_id falls back to an empty string when the context is not an
                    // AbsBaseActivity.
                    put("page_id", (mContext as? AbsBaseActivity)?.routerPath ?: "")
                    put("view_tab", "AI研习社")
                    put("element_name", "通用图片卡")
                    put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
                    put("card_type", "ai_yxs_home_common_img")
                    put("module", info.card_id)

                }.also {
                    ElementTrack.trackElementClick(it)
                }

                if (!imgCard?.page_url.isNullOrEmpty()) Router.getInstance().build(Uri.parse(imgCard?.page_url)).navigation(mContext)
            }
        } else {
            mIvImage.visibility = View.GONE
        }
    }
}
