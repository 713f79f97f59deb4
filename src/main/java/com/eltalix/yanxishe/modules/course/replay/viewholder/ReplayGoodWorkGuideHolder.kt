/*
 * Shows a guide image sized to nearly the full screen width, with its height set by the entity's
 * aspect ratio. Tapping the image routes to the entity's jump URL and logs a click. initView must
 * run before setData, because setData uses the lateinit mIvIcon. The click listener is replaced on
 * each setData, so it always captures the entity most recently bound.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayGoodWorkGuideEntity
import analytics.HomeTrack
import app.common.ScreenUtils

class ReplayGoodWorkGuideHolder(view: View?) :
    AbsBaseMultiViewHolder<ReplayGoodWorkGuideEntity>(view, null) {
    private lateinit var mIvIcon: WebImageView

    override fun initView() {
        mIvIcon = getView<WebImageView>(R.id.iv_icon)
    }

    /**
     * Sends an element click with a fixed page id, module and content type; the element name is
     * the entity's content, which may be null.
     */
    fun setGuideClickEvent(content: String?) {
        val eventProperties = EventProperties()
        eventProperties.put("page_id", "/course/replay")
        eventProperties.put("element_name", content)
        eventProperties.put("module", "课程信息区")
        eventProperties.put("content_type", "美好作品探索营")
        HomeTrack.trackHomeElementClick(eventProperties)
    }

    override fun setData(data: ReplayGoodWorkGuideEntity?) {
        // Null data leaves the image, its size and its click listener from the previous bind.
        data?.let { guideEntity ->
            mIvIcon.let {
                // When the view has no layout params yet, the size step is skipped and only the
                // URL and listener are set.
                it.layoutParams?.let {
                    // Width is the screen width minus 24dp. For example, on a 1080px screen where
                    // dp2px(24) gives 72, the width is 1008, and an aspect_ratio of 2 gives a
                    // height of 504.
                    it.width =
                        ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(24)
                    it.height = (it.width / guideEntity.aspect_ratio).toInt()
                }
                it.setImageUrl(guideEntity.img_url)
                it.setOnClickListener {
                    ARouter.getInstance().build(Uri.parse(guideEntity.jump_url)).navigation(mContext)
                    setGuideClickEvent(guideEntity.content)
                }
            }
        }
    }

}
