/*
 * Shows one note course as a cover image, title, teacher line and note count, filled in by
 * setData. Construction runs init, which hands the view to ViewHelper.attachView. The
 * ComponentLayout overrides supply the layout id, attribute handling and view lookup: each either
 * delegates to ViewHelper or is left empty. The four child fields are lateinit and are assigned
 * only in bindContext, so that callback must have run before setData.
 */
package com.eltalix.yanxishe.modules.note.wegiht

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper
import com.eltalix.yanxishe.modules.note.entity.net.MyNoteCourseInfo

class NoteCourseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentLayout {

    private lateinit var mRoundwebImage: RoundWebImageView
    lateinit var mTvCourseName: TextView
    lateinit var mTvTeacherInfo: TextView
    private lateinit var mTvCourseNoteCount: TextView

    /**
     * Looks up the four children by id in the inflated layout; until this runs, reading any of the
     * fields throws UninitializedPropertyAccessException.
     */
    override fun bindContext(context: Context?) {
        mRoundwebImage = findViewById(R.id.rwimg_course_cover)
        mTvCourseName = findViewById(R.id.tv_course_name)
        mTvTeacherInfo = findViewById(R.id.tv_teacher_info)
        mTvCourseNoteCount = findViewById(R.id.tv_course_note_count)
    }

    init {
        attachView(context, this)
    }

    fun attachView(context: Context, group: ViewGroup) {
        ViewHelper.attachView(this, context, group)
    }

    /**
     * A null info changes nothing, so the views keep whatever they showed before; otherwise each
     * field goes into its view, with note_num assigned directly as the count text.
     */
    fun setData(info: MyNoteCourseInfo?) {
        info?.run {
            mRoundwebImage.setImageUrl(cover_image_1x2)
            mTvCourseName.text = title
            mTvTeacherInfo.text = simpleTeacherInfo
            mTvCourseNoteCount.text = note_num
        }
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        ViewHelper.ignoreAttributes(this, context, attrs)
    }

    override fun initWithAttributes(context: Context, attrs: AttributeSet?, self: ViewGroup) {
        ViewHelper.initView(this, context, attrs, self)
    }

    override fun getLayoutResId(): Int {
        return R.layout.matecircle_weight_note_course_info
    }

    override fun inflateLayout(context: Context, layoutRes: ViewGroup) {
        ViewHelper.inflateLayout(this, context, layoutRes)
    }
}
