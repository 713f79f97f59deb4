/*
 * Shows recommended courses as a horizontally paged gallery of cover images. Below the gallery it
 * shows the current course's title and teacher info and a course count. setCourses fills the
 * shared courseList, installs a GalleryAdapter over it and refreshes the banner. Each page
 * selection then updates the title and teacher texts through updateCourseInfo. onSizeChanged
 * derives the side padding that lets neighbouring pages peek in and passes it to the banner's
 * gallery effect and to CourseEvaluationGalleryPageTransformer, which scales, fades and slides the
 * off-center pages. Clicking any cover opens the single route given to setCourses.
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
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.rallalor.entity.RecommendedCourse
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.courseappraiselib.databinding.RallalorRecommendedCourseGalleryViewBinding
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter
import router.Router
import app.common.CollectionUtils
import app.common.ScreenUtils
import kotlin.math.abs
import kotlin.math.pow

class RecommendedCourseGalleryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Only setCourses fills this list, and the adapter is built on this same list object.
     */
    private val courseList = ArrayList<RecommendedCourse>()

    private var adapter: GalleryAdapter? = null

    private var pageTransformer: CourseEvaluationGalleryPageTransformer? = null

    private lateinit var mContext: Context

    private var surfaceSelectListener: ((SurfaceMeta?) -> Unit)? = null
    private var currentPosition = 0

    init {
        initViews(context)
    }

    private lateinit var viewBinding: RallalorRecommendedCourseGalleryViewBinding

    @Suppress("UnnecessaryVariable")
    private fun initViews(context: Context) {
        // Kept for router navigation in the cover click handler.
        this.mContext = context

        val viewRoot = this
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        viewBinding = RallalorRecommendedCourseGalleryViewBinding.inflate(
            LayoutInflater.from(context),
            viewRoot,
            true
        )

        viewBinding.bannerView.setAutoLoop(false)
        viewBinding.bannerView.isNestedScrollingEnabled = false
        // Keeps the title and teacher texts in step with the page the user lands on.
        viewBinding.bannerView.addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                updateCourseInfo(position)
            }
        })
    }

    private fun updateCourseInfo(position: Int) {

        currentPosition = position

        // When the index is rejected, the texts keep their previous values, but currentPosition
        // has already been updated.
        if (CollectionUtils.isValidIndex(courseList, position)) {
            viewBinding.courseTitleText.text = courseList[position].title
            viewBinding.teacherInfoText.text = courseList[position].simpleTeacherInfo
        }

    }

    fun setCourses(
        list: List<RecommendedCourse>?,
        onSurfacePageSelectListener: ((surfaceMeta: SurfaceMeta?) -> Unit)?,
        courseRoute: String?
    ) {

        // Cleared before the new adapter is made, so no entries from an earlier call remain.
        courseList.clear()

        surfaceSelectListener = onSurfacePageSelectListener

        adapter = GalleryAdapter(courseList)
        viewBinding.bannerView.setAdapter(adapter, true)
        // The position is ignored, so every cover navigates to the same courseRoute, and a null
        // route makes clicks do nothing.
        adapter?.setClickListener { _, position ->
            courseRoute?.let {
                val routePath = courseRoute
                val postcard = Router.getInstance().build(Uri.parse(routePath))
                postcard.navigation(this.mContext)
            }
        }

        list?.let {
            //本地缓存
            courseList.addAll(it)
        }
        // 设置课程数量
        viewBinding.recommendedCourseNumText.text = "共${courseList.size}堂课"
        // 更新视图
        viewBinding.bannerView.setDatas(courseList)

        // Fills the texts for the first course directly instead of waiting for a page callback;
        // with an empty list the texts stay unchanged.
        updateCourseInfo(0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            //处理填充物
            val selfWidth = w - paddingLeft - paddingRight
            val design1x2WidthPt = 149F
            // 图片在屏幕中的比例是
            val previewWidthPercent = 76F
            // Example: a selfWidth of 298 gives 298 * 100 / 149 = 200, then 200 * 76 / 100 = 152,
            // so the padding is (298 - 152) / 2 = 73 on each side.
            val previewWidth =
                selfWidth * 100 / design1x2WidthPt * previewWidthPercent / 100F
            // 左右两侧各留出的宽度
            val padding = ((selfWidth - previewWidth) / 2).toInt()

            viewBinding.bannerView.setGalleryEffect(padding, padding, ScreenUtils.getInstance().dpToPx(0))
            val pageTransformer1 = pageTransformer
            // The transformer is added only once; later size changes just update its offset, so
            // transformers do not stack up on the banner.
            if (pageTransformer1 == null) {
                pageTransformer = CourseEvaluationGalleryPageTransformer(padding)
                viewBinding.bannerView.addPageTransformer(pageTransformer!!)
            } else {
                pageTransformer1.setPageOffset(padding)
            }
        }
    }

    class GalleryAdapter(datas: List<RecommendedCourse>) :
        BannerAdapter<RecommendedCourse, GalleryHodler>(datas, 10) {
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): GalleryHodler {
            val inflater = LayoutInflater.from(parent!!.context)
            val inflate =
                inflater.inflate(R.layout.rallalor_gallery_item_view, parent, false)
            val hodler = GalleryHodler(inflate)
            // This must run before bindCover, which reads the lateinit image view.
            hodler.initView()
            return hodler
        }

        override fun onBindView(
            ownHodler: GalleryHodler,
            data: RecommendedCourse,
            position: Int,
            size: Int
        ) {
            ownHodler.bindCover(data)
        }
    }

    class GalleryHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mIvCourseCover: RoundWebImageView

        fun bindCover(data: RecommendedCourse) {
            mIvCourseCover.setImageUrl(data.cover_image_1x2)
        }

        fun initView() {
            mIvCourseCover = itemView.findViewById(R.id.iv_course_cover)
        }
    }

    class CourseEvaluationGalleryPageTransformer(
        private var pageOffset: Int
    ) : ViewPager2.PageTransformer {

        companion object {
            private const val pagePercent = 0.76F
        }

        fun setPageOffset(pageOffset: Int) {
            this.pageOffset = pageOffset
        }

        /**
         * position is the page's offset from the centered page in page widths: 0 is centered, -1
         * is the left neighbour and 1 is the right neighbour.
         */
        override fun transformPage(view: View, position: Float) {
            val width = view.width
            val offset = pageOffset

            // Scaling happens around the horizontal middle and 80% of the way down the page, so a
            // shrunk page's lower edge moves less than its top.
            view.pivotX = view.width * 0.5F
            view.pivotY = view.height * 0.8F
            // Scale and alpha both fall as 0.76 to the power of |position|: 1 at the center, 0.76
            // one page away and about 0.58 two pages away.
            val scale = pagePercent.toDouble().pow(abs(position).toDouble())
            view.alpha = pagePercent.toDouble().pow(abs(position).toDouble()).toFloat()
            view.scaleX = scale.toFloat()
            view.scaleY = scale.toFloat()
            // Example: a width of 152, an offset of 73 and position 1 give scale 0.76 and trans =
            // 115.52 + 18.24 - 73 = 60.76. The right page therefore moves left by 60.76 px, and
            // the left page at -1 moves right by the same amount.
            val trans = width * scale + width * (1 - scale) / 2 - offset
            val trans2 = trans * abs(position)
            if (position < 0) {
                view.translationX = trans2.toFloat()
            } else {
                view.translationX = (-trans2).toFloat()
            }
            // More distant pages get a lower Z, so the centered page draws on top of the
            // neighbours it overlaps.
            view.translationZ = (-abs(position))
        }
    }
}
