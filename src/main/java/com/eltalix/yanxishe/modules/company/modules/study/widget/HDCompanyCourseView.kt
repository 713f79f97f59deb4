/*
 * Renders one course card of a study plan from an HDCompanyPlanStageElementBean: bindData fills
 * the views found once in init, puts a must-learn or may-learn tag image before the title, colours
 * the progress line by status, and sets the click. A click on an element of type 3 first sends a
 * link-visit report through CompanyApiService, whose result CourseActionCallback discards. Every
 * click then routes to the element's page_url.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPlanStageElementBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.HDLinkPost
import com.eltalix.yanxishe.modules.course.widget.CenteredImageSpan
import com.eltalix.yanxishe.tools.TextMixUtils

import app.http.HttpResultMerger
import app.http.HttpRestManager

import router.Router

import callback.HttpCallback

import app.company.api.CompanyApiService

import app.common.ScreenUtils

/**
 * 课程卡片
 */
class HDCompanyCourseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) :
        FrameLayout(
                context,
                attrs
        ) {
    private var planId = ""
    private var courseIcon: RoundWebImageView
    private var courseName: TextView
    private var teacherInfo: TextView
    private var learnProgress: TextView
    private var courseTag: TextView

    init {
        inflate(context, R.layout.view_common_course, this)

        courseIcon = findViewById(R.id.iv_course_icon)
        courseName = findViewById(R.id.tv_course_name)
        teacherInfo = findViewById(R.id.tv_teacher_info)
        learnProgress = findViewById(R.id.tv_learn_progress)
        courseTag = findViewById(R.id.tv_course_tag)
    }

    /**
     * Returns the title unchanged when the type has no tag image or the title is null or empty.
     * Otherwise it returns the placeholder plus the title, with an image span over the
     * placeholder. Example: type 1 and title "Java" show the must-learn icon, one space, then
     * "Java".
     */
    private fun buildTitleSpan(
            title: String?,
            type: Int
    ): CharSequence? {
        val drawable = loadTagDrawable(type) ?: return title

        if (title.isNullOrEmpty()) {
            return title
        }

        // 占位文字，前 5 个字符被标签图片替换
        val placeText = "类型展位  "
        val titleText = SpannableStringBuilder(placeText)
        titleText.append(title)
        val imageSpan = CenteredImageSpan(drawable)
        val startPos = 0
        // The end index 5 is exclusive, so the span covers the four placeholder characters and the
        // first space. The second space stays visible as a gap before the title.
        titleText.setSpan(
                imageSpan,
                startPos,
                5,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return titleText
    }

    /**
     * Type 1 maps to the must-learn icon and type 2 to the may-learn icon. Any other value gives
     * null, which makes buildTitleSpan skip the tag.
     */
    private fun loadTagDrawable(type: Int): Drawable? {
        return when (type) {
            1 -> resources.getDrawable(R.drawable.ic_must_learn)
            2 -> resources.getDrawable(R.drawable.ic_may_learn)
            else -> null
        }?.apply {
            setBounds(
                    0,
                    0,
                    ScreenUtils.getInstance().dp2px(30f),
                    ScreenUtils.getInstance().dp2px(18f)
            )
        }
    }

    /**
     * The request is subscribed and not awaited, so the caller's navigation goes ahead at once.
     * Any failure goes to CourseActionCallback, which ignores it.
     */
    private fun submitLink(
            elementId: String?,
            planId: String
    ) {
        val service = HttpRestManager.getInstance()
                .createService(
                        CompanyApiService::
                        class.java
                )
        val post = HDLinkPost(
                elementId,
                planId
        )
        val arguments = service.visitLink(post)

        HttpResultMerger.subscribeWithCallback(
                arguments,
                CourseActionCallback()
        )
    }

    /**
     * Status 1 selects orange text (#ff7801) with the orange angle icon, and any other status
     * selects the grey pair. Each call replaces the click listener, so a click only acts on the
     * latest bean.
     */
    fun bindData(
            data: HDCompanyPlanStageElementBean,
            plan_id: String
    ) {
        this.planId = plan_id
        courseIcon.setImageUrl(data.element_img)
        courseName.text = buildTitleSpan(
                data.element_title,
                data.finish_type
        )
        teacherInfo.text = TextMixUtils.stripRichTags(data.element_extra_info)
        courseTag.text = data.element_tag

        val colorHex =
                if (data.element_status == 1) "#ff7801" else "#888D98"

        val drawable = resources.getDrawable(
                if (data.element_status
                                == 1
                ) R.mipmap.icon_company_orange_angle else R.drawable.icon_company_gray_join_angle
        )
        // setCompoundDrawables draws with the drawable's own bounds, so the 14x14 dp box must be
        // set before the call.
        drawable.setBounds(
                0,
                0,
                ScreenUtils.getInstance().dp2px(14f),
                ScreenUtils.getInstance().dp2px(14f)
        )
        learnProgress.setCompoundDrawables(
                null,
                null,
                drawable,
                null
        )
        learnProgress.text = TextMixUtils.stripRichTags(data.element_progress)
        learnProgress.setTextColor(Color.parseColor(colorHex))

        // 点击课程跳转
        setOnClickListener {
            // Only type 3 sends the visit report. Navigation below runs for every type without
            // waiting for the report.
            if (data.element_type == 3) {
                submitLink(
                        data.element_id,
                        plan_id
                )
            }

            Router.getInstance().build(Uri.parse(data.page_url))
                    .navigation(context)
        }
    }

    /**
     * Both handlers are empty, so neither success nor failure of the report changes the card.
     */
    class CourseActionCallback : HttpCallback<EmptNetData>() {
        override fun onFail(
                code: Int,
                e: Throwable?
        ) {
        }

        override fun onSuccess(
                code: Int,
                data: EmptNetData?
        ) {
        }
    }

}
