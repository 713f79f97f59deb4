/*
 * Title row of a study card, showing the title, an optional right-side text and a red dot. Tapping
 * the right-side text uses the item stored by setData. A blank page_url is ignored. A URL equal to
 * the course fragment's route posts an Intent on RxBus instead of routing, and any other URL goes
 * through Router. After either branch, an element-click event is tracked with the item's page id
 * and title.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseFragment
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyTitleInfo
import com.eltalix.yanxishe.widget.Dot

import analytics.ElementTrack
import app.event.RxBus
import router.Router

/**
 *@描述 每个卡片的标题
 */
class StudyTitleHolder(view: View?, back: IBaseMultiCallBack?) :
    StudyBaseCardHold<StudyTitleInfo>(view, back) {

    /**
     * Read by the click listener at tap time, so a tap before any setData does nothing.
     */
    private var mStudyTitleItem: StudyTitleInfo? = null

    //标题名称
    private lateinit var mTvTitle: TextView

    //更多
    private lateinit var mTvMore: TextView

    //小点点
    private lateinit var mCvDot: Dot

    override fun initView() {
        mTvTitle = getView(R.id.tv_title)
        mTvMore = getView(R.id.tv_more)
        mCvDot = getView(R.id.cv_dot)
        // Registered once per holder rather than per bind; it always acts on whichever item was
        // bound last.
        mTvMore.setOnClickListener {
            //这里需要跳转页面

            val studyTitleInfo = mStudyTitleItem
            if (studyTitleInfo != null) {
                val pageUrl = studyTitleInfo.page_url
                // Returning here also skips tracking, so no click event is recorded for a blank
                // URL.
                if (pageUrl.isNullOrBlank()) {
                    return@setOnClickListener
                }
                // Matched by exact string equality with routeUri.toString(), so a URL with any
                // extra query or different form falls to Router.
                when (pageUrl) {
                    HDCompanyCourseFragment.routeUri.toString() -> {
                        RxBus.getInstance().post(Intent("RECEIVER_ACTION_TO_COURSE_LIST"))
                    }
                    else -> {
                        Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
                    }
                }
                //点击更多埋点
                val properties = EventProperties()
                // Tracking runs after both branches, so in-app course switches and routed pages
                // are both recorded.
                properties.put("page_id", studyTitleInfo.propertiesPageId)
                properties.put("element_name", studyTitleInfo.title)
                ElementTrack.trackElementClick(properties)
            }
        }
    }

    override fun setData(mStudyTitleItem: StudyTitleInfo?) {
        this.mStudyTitleItem = mStudyTitleItem
        // Reset first because the holder is reused: an item with empty right_title bound after one
        // that had text would otherwise keep the old link visible.
        mTvMore.visibility = View.GONE
        mStudyTitleItem?.apply {
            mTvTitle.text = title
            val rightTitle = right_title

            if (!rightTitle.isNullOrEmpty()) {
                mTvMore.visibility = View.VISIBLE
                mTvMore.text = rightTitle
            }
            // Both branches set the dot, so a reused row never keeps the previous item's dot; a
            // null item leaves the dot and title unchanged.
            if (showRedPoint()) {
                mCvDot.visibility = View.VISIBLE
            } else {
                mCvDot.visibility = View.GONE
            }
        }
    }
}
