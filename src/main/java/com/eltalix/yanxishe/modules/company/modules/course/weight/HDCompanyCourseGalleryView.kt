/*
 * Shows a horizontally paged gallery of course groups, with a row of group titles above it and a
 * see-all link. setData puts one page per group into the card adapter and each group's name into
 * the title adapter, then resets the selection to the first group. Tapping a title scrolls the
 * cards to that page, and when the card list stops scrolling, its first fully visible page becomes
 * the selected title. selectedPosition and selectedTitle are therefore shared by both lists and
 * the see-all button. Course clicks, title taps and see-all taps are each reported through
 * trackCardEvent, and course and see-all taps open a URL through Router.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseMostBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalRecyclerview
import com.eltalix.yanxishe.tools.ReflectUtils
import com.eltalix.yanxishe.tools.TextMixUtils
import com.eltalix.yanxishe.widget.CourseFolderButton
import com.makeramen.roundedimageview.RoundedImageView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router
import analytics.HomeTrack

class HDCompanyCourseGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val cardRecycler: HorizontalRecyclerview
    private val titleRecycler: HorizontalRecyclerview
    private val layoutManager: LinearLayoutManager
    private val pagerAdapter: ViewPagerAdapter
    private val titleAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private val seeAllView: TextView

    /**
     * Index of the selected group, used for title highlighting in TitleAdapter and for the see-all
     * lookup; setData resets it to 0.
     */
    private var selectedPosition = 0
    /**
     * Name of the selected group, sent as the view tab when a course card is clicked.
     */
    private var selectedTitle: String? = null

    init {
        inflate(context, R.layout.view_company_course_gallery, this)
        // Kept as a field because the scroll listener reads the first completely visible position
        // from it.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        seeAllView = findViewById(R.id.tv_see_all)
        //卡片区
        cardRecycler = findViewById(R.id.rv_card)
        cardRecycler.layoutManager = layoutManager

        // 禁用嵌套滚动
        cardRecycler.isNestedScrollingEnabled = false

        // Transparent 8 dp gap between card pages.
        cardRecycler.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(8f))
                .build()
        )
        pagerAdapter = ViewPagerAdapter()
        pagerAdapter.setOnCourseClickListener(object : CourseClickListener {
            override fun onCourseClick(courseInfo: CompanyCourseInfo) {
                // Reports the course title, the current tab and the course id, then opens the
                // course's page_url through the router.
                trackCardEvent(courseInfo.course_title, selectedTitle, "课程", courseInfo.course_id)
                Router.getInstance().build(Uri.parse(courseInfo.page_url)).navigation(context)
            }
        })
        cardRecycler.adapter = pagerAdapter
        //tab区
        titleRecycler = findViewById(R.id.rv_card_title)
        titleRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // 1 dp divider in HD_grey06 between titles, with a 2 dp margin.
        titleRecycler.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .color(titleRecycler.resources.getColor(R.color.HD_grey06))
                .size(ScreenUtils.getInstance().dpToPx(1f))
                .margin(ScreenUtils.getInstance().dpToPx(2f))
                .build()
        )

        titleAdapter = TitleAdapter()
        // Tapping title n selects it and redraws every title so only n is bold, then
        // smooth-scrolls the cards to page n. Title index equals page index because setData builds
        // both lists from the same data.
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            selectedTitle = titleAdapter.getItem(position)
            selectedPosition = position
            titleAdapter.notifyDataSetChanged()
            //滑动卡片
            cardRecycler.smoothScrollToPosition(position)

            // The title text is sent as element name, view tab and content type, with no content
            // number.
            trackCardEvent(
                titleAdapter.getItem(position),
                titleAdapter.getItem(position),
                titleAdapter.getItem(position),
                null
            )
        }
        titleRecycler.adapter = titleAdapter

        cardRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Despite the variable name, this is the first fully visible page.
                    // PagerSnapHelper normally leaves exactly one page in full view once idle. The
                    // call returns RecyclerView.NO_POSITION when no item is fully visible, for
                    // example with an empty list.
                    val lastVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                    selectedTitle = titleAdapter.getItem(lastVisibleItem)
                    selectedPosition = lastVisibleItem
                    titleAdapter.notifyDataSetChanged()
                }
            }
        })

        seeAllView.setOnClickListener {
            // Uses the all_course of the currently selected group. Nothing happens when courses is
            // unset, the index is out of range or the group has no all_course. The click is still
            // tracked when page_url is null.
            pagerAdapter.courses?.getOrNull(selectedPosition)?.all_course?.let {
                it.page_url?.let { url -> Router.getInstance().build(Uri.parse(url)).navigation(context) }
                trackCardEvent(
                    it.text,
                    null,
                    null,
                    null
                )
            }
        }


        // 降低触摸滑动阈值
        adjustTouchSlop()
        // 使用 PagerSnapHelper 实现横向滑动的分页效果
        val snapHelper = PagerSnapHelper()
        // Snaps the card list to one page per fling, so each group settles fully in view, as the
        // idle listener expects.
        snapHelper.attachToRecyclerView(cardRecycler)
    }

    /**
     * Lowers RecyclerView's private mTouchSlop to 30% of the system value, so a smaller move
     * starts a drag. For example, a system slop of 24 px gives 7. On any reflection error, the
     * default slop stays.
     */
    private fun adjustTouchSlop() {
        try {
            val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
            val reflectInstance = ReflectUtils.reflect(cardRecycler)
            reflectInstance.field("mTouchSlop", (scaledTouchSlop * 0.3).toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one click event and sends it through HomeTrack. page_id is added only when the
     * context is an AbsBaseActivity. element_name is always put, even when null. The three
     * optional fields are added only when non-null, and the card name is fixed.
     */
    private fun trackCardEvent(
        name: String?,
        viewTab: String?,
        contentType: String?,
        contentNo: String?
    ) {
        val properties = EventProperties()
        (context as? AbsBaseActivity)?.also {
            properties.put("page_id", it.routerPath)
        }
        properties.put("element_name", name)
        viewTab?.also { properties.put("view_tab", it) }
        contentType?.also { properties.put("content_type", it) }
        contentNo?.also { properties.put("content_no", it) }
        properties.put("card_name", "最新最热卡")
        HomeTrack.trackHomeElementClick(properties)
    }

    //标题适配器
    inner class TitleAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.company_item_course_most_title, null) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<TextView>(R.id.tv_title)
            view.text = item
            // The first title gets only end padding and the others only start padding, so each
            // divider has 16 dp on both sides but nothing precedes the first title.
            if (holder.bindingAdapterPosition == 0) {
                ViewCompat.setPaddingRelative(view, 0, 0, ScreenUtils.getInstance().dpToPx(16f), 0)
            } else {
                ViewCompat.setPaddingRelative(view, ScreenUtils.getInstance().dpToPx(16f), 0, 0, 0)
            }

            // Reads the outer view's selectedPosition, which is why this adapter is an inner
            // class. Callers must call notifyDataSetChanged after changing the selection.
            if (selectedPosition == holder.bindingAdapterPosition) {
                view.setTextColor(resources.getColor(R.color.HD_grey01))
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                view.setTextColor(resources.getColor(R.color.HD_grey02))
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    /**
     * Adapter for the card pages, one HDCompanyCourseMostBean per page. setData assigns courses
     * directly and must then notify the adapter.
     */
    class ViewPagerAdapter : RecyclerView.Adapter<ViewPagerAdapter.CardViewHolder>() {
        var courses: List<HDCompanyCourseMostBean>? = null
        /**
         * One pool shared by every page's course list, so course item views can be reused across
         * pages.
         */
        private val recycledPool = RecyclerView.RecycledViewPool()

        private var listener: CourseClickListener? = null
        fun setOnCourseClickListener(listener: CourseClickListener?) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerAdapter.CardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.company_item_course_most_list, parent, false)
            return CardViewHolder(view, recycledPool)
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            // getItemCount is 0 while courses is null, so RecyclerView binds only when courses is
            // set.
            holder.bind(courses!![position])
            // The listener is copied onto each holder at bind time, because holders are created
            // without one and reused across pages.
            holder.listener = listener
        }

        override fun getItemCount(): Int {
            return courses?.size ?: 0
        }

        /**
         * Holds one page: a vertical course list with 14 dp transparent gaps, built once per
         * holder and refilled by bind.
         */
        class CardViewHolder(itemView: View, pool: RecyclerView.RecycledViewPool?) : RecyclerView.ViewHolder(itemView) {
            private val courseRecycler: RecyclerView
            private val courseAdapter: BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder>
            private val context = itemView.context
            var listener: CourseClickListener? = null

            init {
                courseRecycler = itemView.findViewById(R.id.rv_course)
                courseRecycler.setRecycledViewPool(pool)
                courseRecycler.isNestedScrollingEnabled = false
                courseRecycler.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                        .color(Color.TRANSPARENT)
                        .size(ScreenUtils.getInstance().dpToPx(14f))
                        .build()
                )
                courseRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                courseAdapter = object : BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder>(R.layout.company_item_course_most_item) {
                    override fun convert(helper: BaseViewHolder, item: CompanyCourseInfo) {
                        val view = helper.getView<RoundedImageView>(R.id.iv_tea_avatar)
                        // Shows the 2:1 cover image, with a default placeholder image.
                        ImageLoader2.displayImagePlaceholder(mContext, item.cover_image_2x1, view, R.mipmap.bg_eltalix_default_075)
                        helper.setText(R.id.tv_course_name, item.course_title)
                        helper.setText(R.id.tv_teacher_info, TextMixUtils.stripRichTags(item.teacher_info))
                        // The new tag is removed from layout entirely when the course is not new.
                        helper.getView<ImageView>(R.id.iv_new_tag).visibility = if (item.isNew) View.VISIBLE else View.GONE
                        val addStudyButton = helper.getView<CourseFolderButton>(R.id.cv_add_study)
                        addStudyButton.bindData(item.showAddStudyingBtn(), item.hasAddedStudying(), "", item.course_id, item.sku_mode)
                        helper.setText(R.id.tv_course_dec, item.total_study_user_num)
                    }
                }
                courseRecycler.adapter = courseAdapter
            }

            fun bind(data: HDCompanyCourseMostBean) {
                // The click handler reads the clicked item from the adapter at click time, so it
                // follows whatever data the last bind set.
                courseAdapter.setOnItemClickListener { adapter, view, position -> onCourseItemClick(adapter, view, position) }
                courseAdapter.setNewData(data.course)
            }

            private fun onCourseItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Ignores clicks whose item is missing or is not a CompanyCourseInfo.
                val courseInfo = adapter.getItem(position) as? CompanyCourseInfo ?: return
                listener?.onCourseClick(courseInfo)
            }
        }
    }

    /**
     * Replaces all groups and resets to the first. Cards jump to page 0 without animation, titles
     * are rebuilt so index 0 is bold, and the see-all text comes from group 0's all_course, hidden
     * when that is absent. With an empty list there are no titles, selectedTitle is null and
     * see-all is hidden.
     */
    fun setData(data: ArrayList<HDCompanyCourseMostBean>) {
        pagerAdapter.courses = data
        pagerAdapter.notifyDataSetChanged()

        // Null names become empty titles, so title positions stay aligned with card pages.
        val titles = data.map { it.name.orEmpty() }
        selectedPosition = 0
        cardRecycler.scrollToPosition(0)
        titleAdapter.setNewData(titles)
        selectedTitle = data.getOrNull(0)?.name
        if (data.getOrNull(0)?.all_course != null) {
            seeAllView.visibility = VISIBLE
            seeAllView.text = data.getOrNull(0)?.all_course?.text
        } else {
            seeAllView.visibility = GONE
        }

    }

    /**
     * Receives a course tapped on any page. The gallery's own implementation tracks the click and
     * opens the course's page_url.
     */
    interface CourseClickListener {
        fun onCourseClick(courseInfo: CompanyCourseInfo)
    }
}
