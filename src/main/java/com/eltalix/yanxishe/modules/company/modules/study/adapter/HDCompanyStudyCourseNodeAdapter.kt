/*
 * Lists a course's video nodes, showing each node's title and time and hiding the divider under
 * the final node. Tapping a row opens pageUrl through ARouter with the node's video id and watch
 * progress. It then records a click event tagged with the contentType and contentNo given to the
 * constructor.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyStudyVideoInfo
import analytics.ElementTrack

class HDCompanyStudyCourseNodeAdapter(
    private val pageUrl: String?,
    private val contentType: String?,
    private val contentNo: String?
) :
    BaseQuickAdapter<HDCompanyStudyVideoInfo, BaseViewHolder>(R.layout.item_company_study_course_node) {

    override fun convert(helper: BaseViewHolder, info: HDCompanyStudyVideoInfo?) {
        info?.let { videoInfo ->

            helper.setText(R.id.tv_course_name, videoInfo.title)
            helper.setText(R.id.tv_learn_progress, videoInfo.time)

            // the last node has no divider below it
            val lastVideoId = data?.lastOrNull()?.video_id
            // The match is by video_id, so any earlier node sharing the last node's id also loses
            // its divider. A null id on the last node keeps every divider.
            if (lastVideoId != null && lastVideoId == videoInfo.video_id) {

                helper.setVisible(R.id.v_divider,false)
            } else {

                helper.setVisible(R.id.v_divider,true)
            }


            helper.itemView.setOnClickListener {

                // With no pageUrl the tap does nothing, not even tracking.
                pageUrl?.let { pageUrl ->

                    ARouter.getInstance()
                        .build(Uri.parse(pageUrl))
                        .withString("video_id", videoInfo.video_id)
                        .withInt("start_time", videoInfo.watch_progress ?: -1)
                        .navigation(mContext)

                    trackClickEvent()
                }
            }
        }
    }

    private fun trackClickEvent() {

        val props = EventProperties()
        props.put("page_id", "/business/company_learn_detail")
        props.put("element_name", "课程小节")
        props.put("content_type", contentType)
        props.put("content_no", contentNo)
        ElementTrack.trackElementClick(props)
    }
}
