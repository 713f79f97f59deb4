/*
 * Shows a horizontal gallery of recommended course covers in a banner pager, with the selected
 * course's title and teacher info and a course count shown outside the pager. setData rebuilds the
 * adapter over the shared courses list, wires every cover click to one jump URL and callback, and
 * sets the caption for position 0. Page selections then update the caption through
 * updateCurrentCourse. onSizeChanged derives the side margins that let neighbouring pages peek in.
 * It also installs, or retunes, a page transformer that fades, shrinks, shifts and layers the
 * off-centre pages.
 */
package com.eltalix.yanxishe.rallalor.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.CollectionUtils
import app.common.ScreenUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.rallalor.entity.RecommendedCourse
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.courseappraiselib.databinding.RallalorRecommendedCourseGalleryViewFeedBinding
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter
import kotlin.math.absoluteValue
import kotlin.math.pow

class RecommendedCourseGalleryFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var mContext: Context
    private lateinit var binding: RallalorRecommendedCourseGalleryViewFeedBinding
    /**
     * The adapter is given this same list instance, so setData clears and refills it in place
     * rather than replacing it.
     */
    private val courses = mutableListOf<RecommendedCourse>()
    private var pageTransformer: CourseEvaluationGalleryPageTransformer? = null
    private var adapter: GalleryAdapter? = null
    private var currentPosition = 0

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        this.mContext = context
        val layoutInflater = LayoutInflater.from(context)
        binding = RallalorRecommendedCourseGalleryViewFeedBinding.inflate(layoutInflater, this, true)
        binding.bannerView.setAutoLoop(false)
        binding.bannerView.setNestedScrollingEnabled(false)
        binding.bannerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateCurrentCourse(position)
            }
        })
    }

    private fun updateCurrentCourse(position: Int) {
        currentPosition = position
        // Positions outside courses, such as 0 on an empty list after setData, leave the caption
        // text unchanged.
        if (CollectionUtils.isValidIndex(courses, position)) {
            binding.courseTitleText.text = courses[position].title
            binding.teacherInfoText.text = courses[position].getSimpleTeacherInfo()
        }
    }

    fun setData(list: List<RecommendedCourse>?, jumpUrl: String?, clickCallback: (() -> Unit)?) {
        courses.clear()
        // A new adapter is built on each call, so its click listener captures this call's jumpUrl
        // and clickCallback.
        adapter = GalleryAdapter(courses)
        binding.bannerView.setAdapter(adapter, true)
        adapter?.setClickListener { any, i ->
            if (jumpUrl != null) {
                ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation(mContext)
            }
            clickCallback?.invoke()
        }
        if (list != null) {
            courses.addAll(list)
        }
        // For example, three courses give "共3堂课", and a null list gives a count of 0.
        binding.recommendedCourseNumText.text = "共${courses.size}堂课"
        binding.bannerView.setDatas(courses)
        // The caption is set directly for the first course instead of waiting for a page-selected
        // callback.
        updateCurrentCourse(0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInEditMode) {
            return
        }
        // 根据可用宽度计算左右两侧露出的边距
        val contentWidth = w - paddingLeft - paddingRight
        // The centre page is taken as contentWidth*100/149*76/100, about 51% of the width, and
        // each side gets half the rest. For contentWidth 1000, that is 510.07, so (1000-510.07)/2
        // gives 244.
        val sideMargin = ((contentWidth - contentWidth * 100 / 149.0f * 76 / 100.0f) / 2).toInt()
        binding.bannerView.setGalleryEffect(sideMargin, sideMargin, ScreenUtils.getInstance().dpToPx(0))
        val transformer = pageTransformer
        // The transformer is created once; later size changes only update its offset, so only one
        // transformer is ever added to the banner.
        if (transformer == null) {
            pageTransformer = CourseEvaluationGalleryPageTransformer(sideMargin)
            binding.bannerView.addPageTransformer(pageTransformer)
        } else {
            transformer.setOffset(sideMargin)
        }
    }

    /**
     * Binds only the cover image; the title and teacher text are shown outside the pager by
     * updateCurrentCourse.
     */
    class GalleryAdapter(datas: List<RecommendedCourse>) : BannerAdapter<RecommendedCourse, GalleryHodler>(datas, 10) {

        override fun onBindView(holder: GalleryHodler, data: RecommendedCourse, position: Int, extra: Int) {
            holder.bindCourse(data)
        }

        override fun onCreateHolder(group: ViewGroup?, viewType: Int): GalleryHodler {
            val view = LayoutInflater.from(group?.context).inflate(R.layout.rallalor_gallery_item_view, group, false)
            val hodler = GalleryHodler(view)
            // initView must run before bindCourse because coverImage is lateinit and is assigned
            // only there.
            hodler.initView()
            return hodler
        }
    }

    class GalleryHodler(itemview: View) : RecyclerView.ViewHolder(itemview) {

        private lateinit var coverImage: RoundWebImageView

        fun initView() {
            coverImage = itemView.findViewById(R.id.iv_course_cover)
        }

        fun bindCourse(course: RecommendedCourse) {
            coverImage.setImageUrl(course.cover_image_1x2)
        }
    }

    /**
     * position is the page's distance from the centre slot: 0 for the selected page and ±1 for its
     * immediate neighbours.
     */
    class CourseEvaluationGalleryPageTransformer(private var offset: Int) : ViewPager2.PageTransformer {

        companion object {
            const val max_scale = 0.76f
        }

        fun setOffset(newOffset: Int) {
            this.offset = newOffset
        }

        override fun transformPage(page: View, position: Float) {
            val width = page.width
            page.pivotX = page.width * 0.5f
            // The pivot at 80% of the height makes shrunken pages scale toward a point near their
            // bottom rather than their middle.
            page.pivotY = page.height * 0.8f

            // 透明度渐变
            val alpha = max_scale.toDouble().pow(position.absoluteValue.toDouble())
            page.alpha = max_scale.toDouble().pow(position.absoluteValue.toDouble()).toFloat()

            // 缩放
            page.scaleX = alpha.toFloat()
            page.scaleY = alpha.toFloat()

            // 偏移
            val scaleW = (width * (1 - alpha)) / 2
            // This shifts a side page toward the centre by its shrink margin plus its scaled
            // width, minus offset. For width 510, factor 0.76 and offset 244, scaleW is 61.2, so a
            // page at position -1 moves 204.8px right.
            val movePosition = (scaleW + width * alpha - offset) * position.absoluteValue
            if (position < 0) {
                page.translationX = movePosition.toFloat()
            } else {
                page.translationX = -movePosition.toFloat()
            }
            // 层叠
            page.translationZ = -position.absoluteValue
        }
    }
}
