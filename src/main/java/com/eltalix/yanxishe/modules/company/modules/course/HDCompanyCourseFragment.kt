/*
 * Builds the enterprise course home screen: a collapsing header with company info, banner, live
 * card, gold-place grid, course gallery, subject recommendations and a tabbed pager of category
 * fragments. bindData shows the refresh spinner and fetches the home and category data in
 * parallel; the results fill the header widgets and rebuild the pager. Category tags feed two
 * adapters, a horizontal strip and a fold-out flow panel, which are given the same bean objects,
 * so isSelected flags set in one show in the other after a notify. The app bar's scroll offset
 * drives the toolbar and status bar colour, the refresh gesture and the optional course view.
 */
package com.eltalix.yanxishe.modules.company.modules.course

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.ApiResponseParser
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.base.BaseSensorDataFragment
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.HDCompanyLabelBean
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode
import com.eltalix.yanxishe.kotlin.ktx.setStatusBarMode
import com.eltalix.yanxishe.modules.company.entity.HeadBanner
import com.eltalix.yanxishe.modules.company.event.HDCompanyLabelChangeEvent
import com.eltalix.yanxishe.modules.company.event.HDCompanySlideOpenEvent
import com.eltalix.yanxishe.modules.company.listener.AppBarStateChangeListener
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseCategoryBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseCategoryListBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseHomeBean
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyCourseGalleryView
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyCourseSubjectRemView
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyGoldPlaceView
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyLiveCardView
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.BannerBean
import com.eltalix.yanxishe.modules.company.widget.HDCompanyBannerView
import com.eltalix.yanxishe.modules.widget.CommonTabProvider
import com.eltalix.yanxishe.service.course.CourseService
import com.eltalix.yanxishe.tools.ColorUtils
import com.eltalix.yanxishe.tools.MathUtils
import com.eltalix.yanxishe.tools.NightModeHelper
import com.eltalix.yanxishe.widget.CircleImageView
import com.eltalix.yanxishe.widget.FlowLayoutManager
import com.eltalix.yanxishe.widget.LearnDetailView
import com.eltalix.yanxishe.widget.SpaceItemDecoration
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import account.AccountManager
import analytics.HomeTrack
import app.common.ScreenUtils
import app.common.ScreenUtils3
import com.eltalix.yanxishe.modules.company.api.KCompanyStudyApi
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import app.permission.ImageLoader2
import router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Listens to its own category ViewPager so that each page scroll swaps the tag lists to that
 * category's tags.
 */
class HDCompanyCourseFragment : BaseSensorDataFragment(), ViewPager.OnPageChangeListener {
    private lateinit var mainContent: ConstraintLayout // 主内容区域
    private lateinit var headContent: ConstraintLayout // 课程页面头部

    // CourseService 提供的视图
    private var courseView: LearnDetailView? = null

    // 标签相关
    private lateinit var labelContent: ConstraintLayout // 标签容器
    private lateinit var labelRecycler: RecyclerView // 标签页List
    private lateinit var itemizeLabelRecycler: RecyclerView // 标签栏List
    /**
     * Assigned only in initItemizeLabelAdapter, so showLabels, onPageScrolled and onLabelClick
     * need initView to have run first.
     */
    private lateinit var itemizeLabelAdapter: BaseQuickAdapter<HDCompanyLabelBean, BaseViewHolder>

    /**
     * Visibility of this group is the open/closed state of the fold-out tag panel;
     * onLabelMoreClick reads it to decide whether to show or hide.
     */
    private lateinit var labelGroup: Group // 标签布局
    /**
     * Tapping this view closes the tag panel through onPreColorClick.
     */
    private lateinit var preColorView: View // 填充色
    private lateinit var labelMoreIcon: ImageView  // 标签更多

    // 头部布局
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var bannerView: HDCompanyBannerView // 轮播图

    /**
     * Category beans in pager order, kept parallel to fragments so that a page position indexes
     * both.
     */
    private val categoryBeans = java.util.ArrayList<HDCompanyCourseCategoryBean>()

    private lateinit var dividerView: View // 分割线
    private lateinit var refreshLayout: XSwipeRefreshLayout // 下拉刷新
    private var labelBeans = ArrayList<HDCompanyLabelBean>()
    /**
     * Adapter for the fold-out flow panel; after showLabels or onPageScrolled its data is the
     * current category's tag list.
     */
    private val labelAdapter = object : BaseQuickAdapter<HDCompanyLabelBean, BaseViewHolder>(
        R.layout.company_item_label,
        labelBeans
    ) {
        // Null beans draw nothing; the selected tag gets the orange text colour and all others
        // grey.
        override fun convert(helper: BaseViewHolder, bean: HDCompanyLabelBean?) {
            if (bean == null) return
            helper.let {
                it.setText(R.id.tv_label_name, bean.tag_name)
                it.setTextColor(
                    R.id.tv_label_name, Color.parseColor(
                        if (bean.isSelected) {
                            "#ff7801"
                        } else {
                            "#888d98"
                        }
                    )
                )
            }
        }
    }

    private lateinit var goldPlaceView: HDCompanyGoldPlaceView
    private lateinit var liveCardView: HDCompanyLiveCardView
    private lateinit var courseGalleryView: HDCompanyCourseGalleryView // 逛课场
    private lateinit var courseCategoryPager: ViewPager // 课程分类
    private lateinit var subjectRemView: HDCompanyCourseSubjectRemView // 课程推荐
    private lateinit var tabLayout: SmartTabLayout

    private lateinit var companyIcon: CircleImageView // 企业图标
    private lateinit var companyName: TextView // 企业名称
    private lateinit var searchIcon: ImageButton // 搜索
    private lateinit var welcomeTip: TextView // 欢迎信息

    private lateinit var toolbar: Toolbar // 顶部工具栏
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var headBg: ImageView
    /**
     * One category fragment per pager page, rebuilt by bindCategories.
     */
    private val fragments = ArrayList<AbsBaseFragment>()
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    /**
     * Pixels of collapse over which the toolbar fades in; at a density of 3 this is 180 px.
     */
    private var headerHeight = ScreenUtils.getInstance().dpToPx(60f) // 工具栏颜色渐变的滚动距离
    /**
     * App bar offset from the previous callback, used to pass a scroll delta to courseView.
     */
    private var lastOffset = 0
    /**
     * Last status bar colour computed by the scroll listener, reapplied in onResume.
     */
    private var statusBarColor = 0

    override fun initView(view: View) {
        mainContent = view.findViewById(R.id.main_content)
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar)
        dividerView = view.findViewById(R.id.v_divider)
        labelContent = view.findViewById(R.id.cl_label_content)
        labelGroup = view.findViewById(R.id.gp_label)
        tabLayout = view.findViewById(R.id.st_tab)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        val headerContentView = view.findViewById<ConstraintLayout>(R.id.cl_head_content)
        // Pushes the header content down by the status bar height so it starts below the status
        // bar; skipped when the params carry no margins.
        val headContentParams = headerContentView!!.layoutParams
        headContentParams?.let {
            (it as? ViewGroup.MarginLayoutParams)
                ?.let {
                    it.topMargin = ScreenUtils3.getStatusBarHeight()
                }
        }
        headContent = headerContentView
        headBg = view.findViewById(R.id.iv_head_bg)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val toolbarParams = toolbar.layoutParams
        // Same status bar offset for the toolbar, so toolbar and header line up.
        toolbarParams?.let {
            (it as? ViewGroup.MarginLayoutParams)
                ?.let { it.topMargin = ScreenUtils3.getStatusBarHeight() }
        }
        this.toolbar = toolbar
        companyIcon = view.findViewById(R.id.iv_company_icon)
        companyName = view.findViewById(R.id.tv_company_name)
        searchIcon = view.findViewById(R.id.iv_search)
        welcomeTip = view.findViewById(R.id.tv_welcome_tip)
        bannerView = view.findViewById(R.id.cv_banner)
        // Tags banner events with this page's router path.
        bannerView.setPageId(routerPath)
        goldPlaceView = view.findViewById(R.id.cv_course_gold_place)
        courseGalleryView = view.findViewById(R.id.cv_course_gallery)
        courseCategoryPager = view.findViewById(R.id.vp_itemize_course)
        subjectRemView = view.findViewById(R.id.cv_subject_rem)
        liveCardView = view.findViewById(R.id.cv_live_card)
        tabLayout = view.findViewById(R.id.st_tab)
        // Tabs are drawn by CommonTabProvider over the category pager, with two grey shades and
        // 15sp text in both states.
        tabLayout.setCustomTabView(
            CommonTabProvider(
                mContext,
                courseCategoryPager,
                tabLayout
            ).apply {
                this.setColors(
                    resources.getColor(R.color.HD_grey01),
                    resources.getColor(R.color.HD_grey03)
                )
                this.setTextSizes(15f, 15f)
            })

        labelMoreIcon = view.findViewById(R.id.iv_label_more)
        preColorView = view.findViewById(R.id.v_pre_coloc)
        labelRecycler = view.findViewById(R.id.rv_label)
        // MEMO 设置流式布局
        labelRecycler.setLayoutManager(FlowLayoutManager())
        labelRecycler.addItemDecoration(
            SpaceItemDecoration(
                ScreenUtils.getInstance().dpToPx(6f)
            )
        )
        labelRecycler.setAdapter(labelAdapter)

        refreshLayout = view.findViewById(R.id.sw_refresh)
        itemizeLabelRecycler = view.findViewById(R.id.rv_course_itemize_label)
        // Horizontal single-row strip of the current category's tags.
        itemizeLabelRecycler.setLayoutManager(
            LinearLayoutManager(
                itemizeLabelRecycler.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        // A transparent 12dp divider works as a gap between tag items.
        itemizeLabelRecycler.addItemDecoration(
            VerticalDividerItemDecoration
                .Builder(itemizeLabelRecycler.context)
                .size(
                    ScreenUtils.getInstance().dpToPx(
                        12f
                    )
                )
                .color(Color.TRANSPARENT)
                .build()
        )
        // Starts as opaque HD_white until the first offset callback recomputes it.
        statusBarColor = resources.getColor(R.color.HD_white)
        addCourseView()
        // Snaps the horizontal tag strip so it settles on one item after a fling.
        PagerSnapHelper()
            .attachToRecyclerView(itemizeLabelRecycler)
        initItemizeLabelAdapter()
    }

    override fun initData() {}

    override fun bindData() {
        // Shows the spinner before the fetch; fetchCourseHomeData turns it off once both requests
        // finish.
        refreshLayout.showRefreshView()
        fetchCourseHomeData()
    }

    override fun bindListener() {
        // One listener handles both the collapsed/expanded state switch and the per-pixel offset.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: State?
            ) {
                // Collapsed: the label container spans edge to edge; otherwise it keeps 12dp side
                // margins. Reassigning layoutParams makes the view lay itself out again with the
                // new margins.
                labelContent.layoutParams
                    ?.let { it as? ViewGroup.MarginLayoutParams }
                    ?.also {
                        it.leftMargin = if (state == State.COLLAPSED) {
                            0
                        } else {
                            ScreenUtils.getInstance().dpToPx(12f)
                        }
                        it.rightMargin = if (state == State.COLLAPSED) {
                            0
                        } else {
                            ScreenUtils.getInstance().dpToPx(12f)
                        }
                    }.let { labelContent.layoutParams = it ?: labelContent.layoutParams }

                // Collapsed uses a flat white fill; expanded uses a drawable with rounded corners.
                if (state == State.COLLAPSED) {
                    labelContent.setBackgroundColor(resources.getColor(R.color.HD_white))
                } else {
                    labelContent.background =
                        resources.getDrawable(R.drawable.bg_hd_white_color_with_two_radius)
                }

                // The divider turns white when collapsed and grey otherwise.
                dividerView.setBackgroundColor(
                    if (state == State.COLLAPSED) Color.WHITE else resources.getColor(
                        R.color.HD_grey04
                    )
                )
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                super.onOffsetChanged(appBarLayout, offset)
                // Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded,
                // so a refresh drag does not fight the app bar collapsing.
                refreshLayout.isEnabled = offset == 0
                // With nothing to scroll the colour logic is skipped, which also leaves lastOffset
                // and courseView untouched.
                if (appBarLayout.totalScrollRange <= 0) {
                    return
                }
                // Offset runs from 0 (expanded) to minus the scroll range. Within headerHeight the
                // colour is graded: at headerHeight 180 and offset -90, |offset|/180 = 0.5 goes
                // through formatRatio into ColorUtils.withAlpha.
                if (abs(offset) < headerHeight) {
                    val ratio =
                        MathUtils.formatRatio((abs(offset) * 1.0f / headerHeight)).toFloat()
                    statusBarColor =
                        ColorUtils.withAlpha(resources.getColor(R.color.HD_white), ratio)
                    toolbar.setBackgroundColor(statusBarColor)
                    StatusBarHelper.setStatusBarColor2(activity, statusBarColor, 0)
                } else {
                    // Past headerHeight the toolbar and status bar are plain HD_white.
                    toolbar.setBackgroundColor(resources.getColor(R.color.HD_white))
                    statusBarColor = resources.getColor(R.color.HD_white)
                    StatusBarHelper.setStatusBarColor2(
                        activity,
                        resources.getColor(R.color.HD_white),
                        0
                    )
                }

                // Passes the change since the last callback: from -10 to -30 it sends 20, from -30
                // back to -10 it sends -20.
                courseView?.onScrolled(lastOffset - offset)
                lastOffset = offset
            }
        })

        searchIcon.setOnClickListener {
            onSearchClick(it)
        }
        labelMoreIcon.setOnClickListener {
            onLabelMoreClick(it)
        }
        preColorView.setOnClickListener {
            onPreColorClick(it)
        }
        // Pull-to-refresh reloads without the loading dialog, as the swipe spinner already shows.
        refreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        companyIcon.setOnClickListener { onCompanyIconClick(it) }
        // Tab clicks only report analytics; the pager change itself is done by the tab layout.
        tabLayout.setOnTabClickListener { position ->
            onCategoryTabClick(
                position
            )
        }
        courseCategoryPager.addOnPageChangeListener(this)
        labelAdapter.setOnItemClickListener { adapter, view, position ->
            onLabelClick(
                adapter,
                view,
                position
            )
        }
        // An intent with this action anywhere on the bus reloads the page; the subscription is
        // tied to this fragment through bindComponent.
        RxBus.getInstance().subscribeIntent(object :
            EventReceiver<Intent>() {
            override fun onReceive(intent: Intent?) {
                intent?.let {
                    if ("ORDER_ACTION_REFRESH_MAIN_HOME" == it.getAction()) {
                        fetchCourseHomeData(false) // 刷新首页数据
                    }
                }
            }
        }.bindComponent(this))
    }

    /**
     * 获取首页数据
     */
    private fun fetchCourseHomeData(showLoading: Boolean = false) {
        // lifecycleScope ties the coroutine to the fragment lifecycle, so a pending load is
        // cancelled when the lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) { //在主线程启动协程
            if(showLoading)showLoading()
            // Both requests start at once with async and run in parallel; showError = false keeps
            // failures silent.
            val homeData = async { apiCall(showError = false) {
                studyApi.getCourseHome(
                    AccountManager.getInstance().uid2
                )
            } } // 请求首页数据
            val categories = async { apiCall(showError = false) {
                studyApi.getCourseTags(
                    AccountManager.getInstance().uid2
                )
            } } // 请求 分类列表

            // Waits for both results before any UI work, so the spinner stops once, after the
            // slower request.
            val homeResponse = homeData.await() // 获取首页请求结果
            val categoryResponse = categories.await() // 获取分类列表请求结果
            hideLoadingProgress()
            refreshLayout.setRefreshing(false)
            // Any non-Success result leaves the current home widgets as they were.
            when (homeResponse) {
                is ApiResponse.Success -> bindHome(homeResponse.data)
                else -> {}
            }
            // Subject recommendations are reloaded on every fetch, whatever the two responses
            // were.
            subjectRemView.loadSubjects()
            // On success the category pager and its fragments are rebuilt from scratch.
            when (categoryResponse) {
                is ApiResponse.Success -> bindCategoryList(categoryResponse.data)
                else -> {}
            }
            updateStatusBar()
        }
    }

    /**
     * 隐藏标签栏
     */
    private fun hideLabels() {
        labelGroup.visibility = View.GONE
        // The arrow icon points down while the panel is closed.
        labelMoreIcon.setImageResource(R.drawable.company_icon_label_more_down)
    }

    /**
     * 显示标签
     */
    private fun showLabels() {
        // Opens the panel only when the strip holds a non-empty ArrayList of tags; with no tags
        // the click does nothing.
        itemizeLabelAdapter.data?.let {
            if (it is ArrayList && it.isNotEmpty()) {
                labelGroup.visibility = View.VISIBLE
                labelMoreIcon.setImageResource(R.drawable.company_icon_label_more_up)
                // Hands the strip's own list to the panel, so both adapters show the same bean
                // objects.
                labelAdapter.setNewData(it)
                // Collapses the app bar with animation so the panel is on screen.
                collapseAppBar()
            }
        }
    }

    /**
     * 添加 CourseService 提供的视图
     */
    private fun addCourseView() {
        // The course view is optional: with no CourseService, or a returned object that is not a
        // View, nothing is added and courseView stays null or unattached.
        Router.getInstance().getService(CourseService::class.java)?.let {
            val courseView = it.getCourseView(mContext)
            courseView?.setPageId(routerPath)
            this.courseView = courseView
            (courseView as? View)?.let { view ->
                view.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Full width and pinned to the bottom of mainContent.
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }
                mainContent.addView(view)
            }
        }
    }

    /**
     * 初始化分类标签适配器
     */
    private fun initItemizeLabelAdapter() {
        itemizeLabelAdapter = object : BaseQuickAdapter<HDCompanyLabelBean, BaseViewHolder>(
            R.layout.company_item_course_itemize_label
        ) {
            override fun convert(helper: BaseViewHolder, bean: HDCompanyLabelBean?) {
                if (bean == null) return
                helper.let {
                    it.setText(R.id.tv_itemize_label_name, bean.tag_name)
                    val view = it.getView<TextView>(R.id.tv_itemize_label_name)
                    view.setTextColor(
                        if (bean.isSelected) Color.parseColor("#ff7801") else resources.getColor(
                            R.color.HD_grey02
                        )
                    )
                    view.setTypeface(if (bean.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                }
            }
        }
        // Taps move the selection and notify both tag adapters.
        itemizeLabelAdapter.setOnItemClickListener { adapter, view, position ->
            onItemizeLabelClick(
                adapter,
                view,
                position
            )
        }
        itemizeLabelRecycler.setAdapter(itemizeLabelAdapter)
    }

    /**
     * Clears the first selected tag, selects the tapped one, then redraws both the strip and the
     * panel, since they share the bean objects.
     */
    private fun onItemizeLabelClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        (adapter.data as? ArrayList<HDCompanyLabelBean>)?.let { list ->
            list.firstOrNull { o -> o.isSelected }?.isSelected = false
            list.getOrNull(position)?.isSelected = true
            adapter.notifyDataSetChanged()
            labelAdapter.notifyDataSetChanged()
            // A position past the end selects nothing and tracks a null bean.
            trackLabelSelection(list.getOrNull(position)) // 选中标签的事件统计
        }
    }

    /**
     * 标签被选中的统计
     *
     * @param bean 被选中的标签
     */
    private fun trackLabelSelection(bean: HDCompanyLabelBean?) {
        // Other components learn of the change only when a bean exists; the analytics click is
        // sent either way, with null names for a null bean.
        bean?.let {
            RxBus.getInstance().post(HDCompanyLabelChangeEvent(it))
        }

        val properties = EventProperties()
        properties.put("page_id", routerPath)
        properties.put("element_name", bean?.tag_name)
        properties.put("view_tab", bean?.tag_name)
        properties.put("content_type", "标签")
        properties.put("card_name", "分类课程卡")
        HomeTrack.trackHomeElementClick(properties)
    }

    private fun collapseAppBar() {
        appBarLayout.setExpanded(false, true)
    }

    override fun onPageScrollStateChanged(state: Int) {}


    private fun setBanners(beans: ArrayList<BannerBean>) {
        // Banner beans are converted to carousel items before being handed to the banner view.
        bannerView.setBannerImageList(BannerBean.ConversionToCarousel(beans))
    }

    private fun bindCategoryList(response: HDCompanyCourseCategoryListBean?) {
        if (response == null) return
        bindCategories(response)
    }

    /**
     * A null category_list returns early and leaves the old pager in place.
     */
    private fun bindCategories(bean: HDCompanyCourseCategoryListBean) {
        bean.let {
            val categoryList = it.category_list ?: return@let
            fragments.clear()
            // Each fragment gets its category and the id of the first tag, or 0 when the category
            // has no tags.
            for (i in categoryList) {
                val fragment = HDCompanyCourseCategoryFragment()
                fragment.setTitle(i.category_name)
                val args = Bundle()
                args.putSerializable("BUNDLE_KEY_CATEGORY", i)
                args.putInt(
                    "BUNDLE_KEY_TAG_ID",
                    if (i.tags.isNullOrEmpty()) 0 else i.tags?.getOrNull(0)?.tag_id ?: 0
                )
                fragment.setArguments(args)
                fragments.add(fragment)
            }

            // Each tag is stamped with its category id so later handlers can tell which category a
            // tag belongs to.
            for (i in categoryList) {
                i.tags?.let {
                    for (j in it) {
                        j.categoryId = i.category_id // 为标签写入所属分类id
                    }
                }
            }
            // Replaced after the fragments are built, keeping positions aligned with fragments for
            // onPageScrolled and tab analytics.
            categoryBeans.clear()
            categoryBeans.addAll(categoryList)
            pagerAdapter = BaseFragmentViewPagerAdapter(
                childFragmentManager,
                fragments
            )
            courseCategoryPager.adapter = pagerAdapter
            // The limit equals the page count, so every category fragment is kept alive once
            // created.
            courseCategoryPager.offscreenPageLimit = fragments.size
            // Binding the pager to the tabs here recreates the tabs from the new adapter.
            tabLayout.setViewPager(courseCategoryPager)
        }
    }

    /**
     * Runs on every scroll frame, not only on selection, so the tag lists follow the page under
     * the finger.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val bean = categoryBeans[position]
        if (bean.tags.isNullOrEmpty()) {
            itemizeLabelRecycler.visibility = View.GONE
        } else {
            itemizeLabelRecycler.visibility = View.VISIBLE
            // Selects the first tag when none is selected, so each category always shows one
            // active tag.
            if (!bean.tags!!.any { it.isSelected }) {
                bean.tags!![0].isSelected = true
            }
            itemizeLabelAdapter.setNewData(bean.tags)
            // The open panel is refreshed as well; a closed panel gets the list when it is next
            // opened.
            if (labelGroup.visibility == View.VISIBLE) {
                labelAdapter.setNewData(bean.tags)
            }
        }
    }


    override fun onPageSelected(position: Int) {}

    /**
     * Each image is loaded only when its URL is non-empty; otherwise the previous image stays.
     */
    private fun bindHeadBanner(bean: HeadBanner) {
        if (NightModeHelper.isNightTheme(context)) {
            if (!bean.back_img_url.isNullOrEmpty()) {
                ImageLoader2.displayImage(mContext, bean.back_img_url, headBg)
            }
        } else {
            if (!bean.back_img_url_dark.isNullOrEmpty()) {
                ImageLoader2.displayImage(mContext, bean.back_img_url_dark, headBg)
            }
        }
        if (!bean.top_img_url.isNullOrEmpty()) {
            ImageLoader2.displayImage(mContext, bean.top_img_url, companyIcon)
        }

        companyName.text = bean.title
        welcomeTip.text = bean.welcome_str
    }

    /**
     * Flattens rows into one list, writing the row index into each bean: [[a, b], [c]] gives
     * a.line = 0, b.line = 0, c.line = 1.
     */
    private fun bindGoldPlace(list: List<List<HDCompanyGoldPlaceBean>>?) {
        val tempList = ArrayList<HDCompanyGoldPlaceBean>()
        list?.forEachIndexed { index, list ->
            for (bean in list) {
                bean.line = index
                tempList.add(bean)
            }
        }
        goldPlaceView.setData(tempList)
    }

    /**
     * Each section updates only when its field is present; a missing section keeps its old
     * content, except the live card.
     */
    private fun bindHome(bean: HDCompanyCourseHomeBean?) {
        bean?.head_banner?.let {
            bindHeadBanner(it)
        }

        bean?.banner_list?.let {
            setBanners(it)
        }

        // The live card is hidden when live_class is null, and also when the bean itself is null.
        bean?.live_class?.let {
            liveCardView.visibility = View.VISIBLE
            liveCardView.setData(it)
        } ?: run {
            liveCardView.visibility = View.GONE
        }

        bean?.category?.let {
            bindGoldPlace(it)
        }

        bean?.course_list?.let {
            ApiResponseParser.getInstance().toJsonIfNotNull(bean)
            courseGalleryView.setData(it)
        }
    }

    private fun updateStatusBar() {
        // The status bar mode follows the HD_white resource: DARK when it resolves to pure white,
        // LIGHT otherwise.
        val mode = if (resources.getColor(R.color.HD_white) == Color.WHITE) {
            StatusBarMode.DARK
        } else {
            StatusBarMode.LIGHT
        }
        activity?.setStatusBarMode(mode)
    }

    /**
     * Reapplies the mode and the last scroll-derived colour each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        updateStatusBar()
        StatusBarHelper.setStatusBarColor2(activity, statusBarColor, 0)
    }

    override fun getPageTitle(): String {
        return "企业版-课程"
    }

    override fun getRouterPath(): String {
        return "/business/all_course_list"
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.company_fragment_course, viewGroup, false)
    }

    /**
     * 搜索栏被点击
     * @param view View
     */
    private fun onSearchClick(view: View?) {
        Router.getInstance().build("/business/search").navigation(mContext)
    }

    /**
     * 标签更多Icon被点击
     * @param view View
     */
    private fun onLabelMoreClick(view: View?) {
        if (labelGroup.visibility == View.VISIBLE) {
            hideLabels()
        } else {
            showLabels()
        }
    }

    /**
     * 标签的空白区域被点击
     * @param view View
     */
    private fun onPreColorClick(view: View?) {
        hideLabels()
    }


    /**
     * 下拉刷新回调
     */
    private fun onRefreshRequested() {
        fetchCourseHomeData(false)
    }

    private val studyApi: KCompanyStudyApi by lazy {
        HttpRestManager.getInstance().createService(KCompanyStudyApi::class.java)
    }

    private fun onCompanyIconClick(view: View?) {
        // Opens the side panel by posting an event on the bus.
        RxBus.getInstance().post(HDCompanySlideOpenEvent())
    }

    /**
     * Category names are looked up by position with getOrNull, so an index outside categoryBeans
     * sends null names.
     */
    private fun onCategoryTabClick(position: Int) {
        val properties = EventProperties()
        properties.put("page_id", routerPath)
        properties.put("element_name", categoryBeans.getOrNull(position)?.category_name)
        properties.put("view_tab", categoryBeans.getOrNull(position)?.category_name)
        properties.put("content_type", "分类")
        properties.put("card_name", "分类课程卡")
        HomeTrack.trackHomeElementClick(properties)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change the gold-place grid redraws itself.
        goldPlaceView.refresh()
    }

    private fun onLabelClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Moves the selection within the panel's list; the strip shares these beans, so its flags
        // change too.
        labelAdapter.data?.firstOrNull { it.isSelected }?.isSelected = false
        labelAdapter.data?.getOrNull(position)?.isSelected = true
        labelAdapter.notifyDataSetChanged()

        (itemizeLabelAdapter.data as? ArrayList<HDCompanyLabelBean>)?.let {
            itemizeLabelAdapter.notifyDataSetChanged()
            // Finds the first selected tag in the strip and smooth-scrolls the strip to it.
            var scrollPosition = -1
            for ((index, label) in it.withIndex()) {
                if (label.isSelected) {
                    scrollPosition = index
                    break
                }
            }
            itemizeLabelRecycler.smoothScrollToPosition(scrollPosition)
            trackLabelSelection(it.first { it.isSelected })
        }
        // Closes the panel the same way hideLabels does.
        labelGroup.visibility = View.GONE
        labelMoreIcon.setImageResource(R.drawable.company_icon_label_more_down)
    }

    companion object {
        /**
         * Deep-link URI for this page, exposed through routeUri.
         */
        private var uri: Uri = Uri.parse("yanxishe://business/all_course_list")

        val routeUri: Uri
            get() = uri
    }
}
