/*
 * Course list item that adds a study-progress label and a bottom view to the base course view.
 * bindContext looks both views up after the base setup, and it must run before bindProgress
 * because they are lateinit. bindProgress runs the base bind first, then shows or hides the two
 * views together.
 */
package com.eltalix.yanxishe.modules.course.content.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.widget.CourseView

open class CourseViewWithProgress @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CourseView(context, attrs, defStyleAttr) {

    private lateinit var textStudyProgress: TextView
    private lateinit var viewBottom: View

    override fun bindContext(context: Context?) {
        super.bindContext(context)

        textStudyProgress = findViewById(R.id.tv_study_progress)
        viewBottom = findViewById(R.id.v_bottom)
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_base_course_with_progress
    }

    fun bindProgress(entity: BaseCourseItemEntity?, listener: CourseView.CourseActionListener?) {
        bind(entity, listener)
        entity?.apply {
            // TextUtils.isEmpty treats null and "" alike, so either hides both views; a null
            // entity skips this block and leaves their visibility from the previous bind.
            if(!TextUtils.isEmpty(study_progress)){
                textStudyProgress.text = study_progress
                textStudyProgress.visibility = View.VISIBLE
                viewBottom.visibility = View.VISIBLE

            }else{
                textStudyProgress.visibility = View.GONE
                viewBottom.visibility = View.GONE
            }
        }
    }
}
