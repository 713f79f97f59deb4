/*
 * Shows one course item as a card and turns taps on it into navigation or listener callbacks. The
 * constructor stores the context and hands the view to ViewHelper.attachView through setupGroup.
 * bindContext fills the lateinit child-view fields, and both setupListeners and bind read those
 * fields, so bindContext must run before either of them. bind stores the entity and listener, then
 * sets the cover, badges, teacher names, stats, description and up to three tag labels. Taps on
 * the card or a tag ask the listener first, and openCourse is the fallback, which routes by
 * pageUrl or by course id.
 */
package com.eltalix.yanxishe.modules.course.widget

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.mode.HDModeSwitchManager
import app.permission.ImageLoader2
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.comdata.BDCourseTeacher
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.R.id as ResourceIds
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.tool.CourseRouter
import com.eltalix.yanxishe.widget.CourseAddListener
import com.eltalix.yanxishe.widget.CourseFolderButton
import coursedata.TeacherNameFormatter
import router.Router

/**
 * Subclasses can change addCourseType, bind and openCourse, and they get protected access to
 * mContext, textDec and textAddToStudy.
 */
open class CourseView : ConstraintLayout, ComponentLayout {

    //region Fields ==============================================================================================

    private val labelCount = 3

    /**
     * Has three slots, filled in bindContext. bind uses !! on every slot, so each one must hold a
     * view before bind is called.
     */
    lateinit var textLabel: Array<TextView?>
    protected var mContext: Context
    protected lateinit var textDec: TextView
    private lateinit var imageState: ImageView
    private lateinit var imageStateBottom: ImageView
    private lateinit var mImageView: ImageView
    private lateinit var textNew: TextView
    protected lateinit var textAddToStudy: CourseFolderButton
    private lateinit var textCoursePay: TextView
    private lateinit var imageSeries: ImageView
    private lateinit var textSku: TextView
    private lateinit var textTitle: TextView
    private lateinit var layoutContent: LinearLayout
    private lateinit var textTeacher: TextView
    private lateinit var textCount: TextView
    private lateinit var webImageWatchIcon: WebImageView
    private lateinit var textScore: TextView
    /**
     * Both fields are set only by bind. Until then a card tap or tag tap does nothing, and
     * openCourse returns at once.
     */
    private var listener: CourseActionListener? = null
    private var courseItem: BaseCourseItemEntity? = null

    //endregion

    //region Init ================================================================================================

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other two constructors chain here with null attrs and a defStyleAttr of 0. mContext is
     * assigned before setupGroup, so anything setupGroup triggers can already read it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        setupGroup(context, this)
    }

    //endregion

    //region Dependencies ========================================================================================

    override fun getLayoutResId() = R.layout.item_base_course_new2

    /**
     * Looks up every child by id in the inflated layout. The context argument is not used.
     */
    override fun bindContext(context: Context?) {
        textAddToStudy = findViewById<CourseFolderButton>(ResourceIds.tv_add_to_study)
        textCoursePay = findViewById<TextView>(ResourceIds.text_item_base_course_pay)
        mImageView = findViewById<ImageView>(ResourceIds.image_item_base_course)
        textNew = findViewById<TextView>(ResourceIds.text_item_base_course_new)
        imageSeries = findViewById<ImageView>(ResourceIds.image_item_base_course_series)
        textSku = findViewById<TextView>(ResourceIds.text_item_base_course_sku)
        imageState = findViewById<ImageView>(ResourceIds.image_item_base_course_state)
        webImageWatchIcon = findViewById(ResourceIds.image_item_base_course_icon)
        imageStateBottom = findViewById<ImageView>(ResourceIds.image_item_base_course_state_bottom)
        textTitle = findViewById<TextView>(ResourceIds.text_item_base_course_title)
        layoutContent = findViewById<LinearLayout>(ResourceIds.layout_item_base_course_content)
        textTeacher = findViewById<TextView>(ResourceIds.text_item_base_course_teacher)
        textCount = findViewById<TextView>(ResourceIds.text_item_base_course_count)
        textScore = findViewById<TextView>(ResourceIds.text_item_base_course_score)
        textDec = findViewById<TextView>(ResourceIds.text_item_base_course_dec)
        // The array size comes from labelCount (3), which matches the three label ids assigned
        // below, indices 0 to 2.
        textLabel = arrayOfNulls(labelCount)
        textLabel[0] = findViewById<TextView>(ResourceIds.text_item_base_course_label1)
        textLabel[1] = findViewById<TextView>(ResourceIds.text_item_base_course_label2)
        textLabel[2] = findViewById<TextView>(ResourceIds.text_item_base_course_label3)
    }

    override fun inflateLayout(context: Context, group: ViewGroup) {
        ViewHelper.inflateLayout(this, context, group)
    }

    fun setupGroup(context: Context, group: ViewGroup) {
        ViewHelper.attachView(this, context, group)
    }

    override fun setupViews() {

    }

    /**
     * Installs the handlers once. Each handler reads listener and courseItem when it fires, so a
     * later bind changes their behaviour without installing them again.
     */
    override fun setupListeners() {
        this.setOnClickListener {
            // Only falls back to opening the course when a listener exists and did not handle the click
            var result = true
            listener?.let {
                if (!it.onCourseClick(courseItem)) {
                    result = false
                }
            }
            // If no listener is bound, result stays true, so a card tap with no listener opens
            // nothing.
            if (!result) openCourse()
        }

        // Forwards add-to-study events only. The view does nothing else with them, and the event
        // is dropped when no listener is bound.
        textAddToStudy.setListener(object : CourseAddListener {
            override fun onCourseAdd() {
                listener?.onCourseAdd()
            }
        })

        textLabel.forEach { label ->
            label?.setOnClickListener {
                // Sends whatever text bind last put into this label, so the tag reported always
                // matches what is on screen.
                dispatchTagClick(label.text.toString())
            }
        }
    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        ViewHelper.ignoreAttributes(this, context, attrs)
    }

    override fun initWithAttributes(context: Context, attrs: AttributeSet?, group: ViewGroup) {
        ViewHelper.initView(this, context, attrs, group)
    }

    //endregion

    //region Functionality =======================================================================================

    open val addCourseType: Int
        get() = 2

    /**
     * A null entity still replaces the stored item and listener, but no view is touched, so the
     * card keeps showing the previous item's content.
     */
    open fun bind(entity: BaseCourseItemEntity?, listener: CourseActionListener?) {
        courseItem = entity
        this.listener = listener

        entity?.let { item ->
            // 封面
            var headImageUrl: String? = null
            // Prefers the first teacher's head image for the add-to-study button, and falls back
            // to the course cover when that is missing or empty. The first element must be a
            // BDCourseTeacher, or the cast throws.
            if (!item.teachers.isNullOrEmpty()) {
                headImageUrl = (item.teachers?.get(0) as BDCourseTeacher).teacher_head_image
            }
            if (headImageUrl.isNullOrEmpty()) {
                headImageUrl = item.imageUrl
            }
            // objType comes from addCourseType, which is 2 unless a subclass overrides it.
            textAddToStudy.bindData(item.couldAddStudying, item.hasAddStudy,
                    headImageUrl, item.courseId, objType = addCourseType)
            // A null imageUrl or title leaves the old cover or text in place rather than clearing
            // it.
            item.imageUrl?.let {
                ImageLoader2.displayImagePlaceholder(context, it, mImageView, R.mipmap.bg_eltalix_default_075)
            }

            item.title?.let {
                textTitle.text = it
            }

            if (!TextUtils.isEmpty(item.superscript)) {
                textNew.visibility = View.VISIBLE
                textNew.text = item.superscript.toString()
            } else {
                textNew.visibility = View.GONE
            }

            // 判断isSeries
            if (item.isSeries == 1) {
                imageSeries.visibility = View.VISIBLE
            } else {
                imageSeries.visibility = View.GONE
            }

            // 判断sku
            if (!TextUtils.isEmpty(item.skuName)) {
                textSku.visibility = View.VISIBLE
                textSku.text = item.skuName.toString()
            } else {
                textSku.visibility = View.GONE
            }

            // 上方状态角标
            if (!TextUtils.isEmpty(item.imageTopUrl)) {
                imageState.visibility = View.VISIBLE
                // A placeholder of 0 is passed, so no placeholder resource is supplied for the
                // corner badges.
                ImageLoader2.displayImagePlaceholder(context, item.imageTopUrl, imageState, 0)
            } else {
                imageState.visibility = View.GONE
            }

            // 下方状态角标
            if (!TextUtils.isEmpty(item.imageBottomUrl)) {
                imageStateBottom.visibility = View.VISIBLE
                ImageLoader2.displayImagePlaceholder(context, item.imageBottomUrl, imageStateBottom, 0)
            } else {
                imageStateBottom.visibility = View.GONE
            }

            if (!item.teachers.isNullOrEmpty()) {
                textTeacher.text = TeacherNameFormatter.formatTeacherNames(item.teachers, true)
            } else {
                textTeacher.text = ""
            }
            // The icon is hidden first and comes back only when the content row is shown, count is
            // non-empty and imageIconUrl is not blank.
            webImageWatchIcon.visibility = View.GONE
            // The content row is hidden when isShowContent is false or mode two is active.
            if (!item.isShowContent || HDModeSwitchManager.getInstance().isModeTwo) {
                layoutContent.visibility = View.GONE
            } else {
                layoutContent.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(item.count)) {
                    textCount.visibility = View.VISIBLE
                    textCount.text = item.count
                    if (!item.imageIconUrl.isNullOrBlank()) {
                        webImageWatchIcon.visibility = View.VISIBLE
                        webImageWatchIcon.setImageUrl(item.imageIconUrl)
                    } else {
                        webImageWatchIcon.visibility = View.GONE
                    }
                } else {
                    textCount.visibility = View.GONE
                }

                // The score is shown only when it is non-empty and not exactly "0". For example,
                // "4.8" becomes "4.8分", but "0.0" is still shown because only the string "0" is
                // compared.
                if (!TextUtils.isEmpty(item.score) && "0" != item.score) {
                    textScore.visibility = View.VISIBLE
                    textScore.text = String.format("%s分", item.score)
                } else {
                    textScore.visibility = View.GONE
                }

                // A null pay leaves the previous price text in place.
                item.pay?.let {
                    textCoursePay.text = it
                }
            }

            // Every label is reset first, so tags left over from an earlier item disappear when
            // the new item has fewer tags.
            textLabel.forEach {
                it!!.visibility = View.GONE
            }

            // A description hides the content row with INVISIBLE, so the row still takes up space
            // while the description is shown. Without a description, the same isShowContent and
            // mode-two test as above decides whether the row is restored.
            if (!TextUtils.isEmpty(item.dec)) {
                layoutContent.visibility = View.INVISIBLE
                textDec.visibility = View.VISIBLE
                textDec.text = item.dec
            } else {
                textDec.visibility = View.GONE
                if (item.isShowContent && !HDModeSwitchManager.getInstance().isModeTwo) {
                    layoutContent.visibility = View.VISIBLE
                }
            }

            // 栏目 标签结构
            val tagList = item.tagList
            // Only the first three tags are shown. For example, five tags fill labels 0 to 2 and
            // the rest are skipped, while one tag shows label 0 and leaves the other two GONE.
            if (tagList != null && tagList.size > 0) {
                for (i in tagList.indices) {
                    if (i >= textLabel.size) {
                        break
                    }

                    val textView = textLabel[i]!!
                    textView.visibility = View.VISIBLE
                    textView.text = tagList[i]
                }
            }
        }
    }

    /**
     * A non-blank pageUrl is parsed as a Uri and opened through Router. Otherwise CourseRouter
     * opens the course by courseId. With no bound item nothing happens.
     */
    open fun openCourse() {
        courseItem?.let {
            if (!it.pageUrl.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(courseItem?.pageUrl)).navigation(context)
            } else {
                CourseRouter.openCourse(context, courseItem!!.courseId)
            }
        }
    }

    /**
     * With no listener this does nothing. If onTagClick returns true, the tap counts as handled,
     * and otherwise the course is opened.
     */
    private fun dispatchTagClick(tag: String?) {
        listener?.let {
            if (it.onTagClick(tag)) {
                return
            }
            openCourse()
        }
    }

    //endregion

    //region Callbacks ===========================================================================================

    interface CourseActionListener {

        /**
         * Return true to handle the card tap yourself, or false to let the view call openCourse.
         */
        fun onCourseClick(entity: BaseCourseItemEntity?): Boolean

        /**
         * Return true to consume the tag tap, or false to fall back to openCourse.
         */
        fun onTagClick(tag: String?): Boolean

        /**
         * Called when the add-to-study button reports that a course was added.
         */
        fun onCourseAdd()
    }

    //endregion
}
