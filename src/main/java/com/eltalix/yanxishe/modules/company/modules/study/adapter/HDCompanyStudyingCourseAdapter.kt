/*
 * Shows the courses being studied, each with cover, title, teacher text and progress text, plus a
 * collapsible nested list of its video nodes backed by HDCompanyStudyCourseNodeAdapter. Every bind
 * resets the row to collapsed and wires three handlers. The expand toggle also resizes the v_line
 * spacer. The close button asks CourseFolderSetter to drop the course and then removes the row. A
 * content tap opens the course page and logs a card click.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import com.eltalix.yanxishe.tools.TextMixUtils
import com.eltalix.yanxishe.widget.CourseFolderSetter
import analytics.ElementTrack
import account.AccountManager
import app.common.CollectionUtils
import app.common.NetworkUtils
import app.common.ScreenUtils

class HDCompanyStudyingCourseAdapter : BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder>(R.layout.item_company_study_course) {

    override fun convert(helper: BaseViewHolder, info: CompanyCourseInfo?) {
        info?.let { courseInfo ->

            helper.getView<RoundWebImageView>(R.id.iv_course_cover).setImageUrl(courseInfo.cover_image)
            helper.setText(R.id.tv_course_name, courseInfo.course_title)
            helper.setText(R.id.tv_teacher_info, TextMixUtils.stripRichTags(courseInfo.teacher_info))
            helper.setText(R.id.tv_learn_progress, TextMixUtils.stripRichTags(courseInfo.left_words))

            val ivExpand: ImageView = helper.getView(R.id.iv_course_open)
            val vLine: View = helper.getView(R.id.v_line)
            val nodeList: RecyclerView = helper.getView(R.id.rv_course_node)
            // A new layout manager and child adapter are made on each bind, so a recycled row
            // never shows another course's nodes.
            nodeList.layoutManager = LinearLayoutManager(nodeList.context, RecyclerView.VERTICAL, false)
            val childAdapter = HDCompanyStudyCourseNodeAdapter(courseInfo.page_url, "课程", courseInfo.course_id)
            val ivClose: ImageView = helper.getView(R.id.iv_close)
            val layoutContent: View = helper.getView(R.id.v_course_content)

            ivExpand.setImageResource(R.drawable.company_icon_study_course_down)
            // Rows always start collapsed, so an expanded row that is recycled and rebound closes
            // again.
            nodeList.visibility = View.GONE
            val lp = vLine.layoutParams
            if (null != lp) {
                // Since the list was just hidden, this always yields 12dp here; the toggle below
                // switches between 4dp when expanded and 12dp when collapsed.
                lp.height = ScreenUtils.getInstance().dpToPx(if (nodeList.visibility == View.VISIBLE) 4f else 12f)
            }
            // The expand arrow shows only when video_list is non-null and non-empty; null or empty
            // hides it.
            ivExpand.visibility = if (courseInfo.video_list?.isEmpty() == false) View.VISIBLE else View.GONE
            nodeList.adapter = childAdapter
            childAdapter.setNewData(courseInfo.video_list)

            ivClose.setOnClickListener {

                // layoutPosition can be -1 or past the end once the row is gone; such clicks are
                // ignored.
                if (!CollectionUtils.isValidIndex(data, helper.layoutPosition)) {
                    return@setOnClickListener
                }

                // The row is removed only when the removal request was sent.
                if (removeCourseFromStudy(courseInfo.course_id, courseInfo.sku_mode)) {
                    // remove drops the item from data and animates the row out.
                    remove(helper.layoutPosition)
                }
            }

            ivExpand.setOnClickListener {

                // The visibility of nodeList is the only expanded state; it is read on each tap,
                // not stored.
                if (nodeList.visibility == View.VISIBLE) {
                    ivExpand.setImageResource(R.drawable.company_icon_study_course_down)
                    nodeList.visibility = View.GONE
                } else {
                    nodeList.visibility = View.VISIBLE
                    ivExpand.setImageResource(R.drawable.company_icon_study_course_up)
                }

                val lp = vLine.layoutParams
                if (null != lp) {
                    lp.height = ScreenUtils.getInstance().dpToPx(if (nodeList.visibility == View.VISIBLE) 4f else 12f)
                }
            }

            layoutContent.setOnClickListener {

                // Courses without a page_url do nothing on tap and log no click.
                if (!courseInfo.page_url.isNullOrEmpty()) {

                    ARouter.getInstance().build(Uri.parse(courseInfo.page_url)).navigation(mContext)
                    trackCourseCardClick(courseInfo.course_id)
                }
            }
        }
    }

    private fun removeCourseFromStudy(courseId: String?, skuMode: String?): Boolean {

        // Both checks return false silently, and the caller then keeps the row.
        if (!NetworkUtils.isNetworkConnected()) {
            return false
        }
        if (courseId.isNullOrBlank()) {
            return false
        }

        // The request carries the course id, skuMode and the account's quota from AccountManager;
        // the other fields are fixed values or null.
        val addCourseInfo = StudyCourseAdd(
            2,
            courseId,
            2,
            null,
            null,
            null,
            null,
            skuMode,
            AccountManager.getInstance().getSkuQuota()
        )

        CourseFolderSetter.setStudyFolder(addCourseInfo) { false }
        return true
    }

    /**
     * Logs the card tap with the course id as content_no; cards without a page_url never reach
     * here.
     */
    private fun trackCourseCardClick(courseId: String?) {

        val properties = EventProperties()
        properties.put("page_id", "/business/company_learn_detail")
        properties.put("element_name", "课程卡片")
        properties.put("content_type", "课程")
        properties.put("content_no", courseId)
        ElementTrack.trackElementClick(properties)
    }
}
