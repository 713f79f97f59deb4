/*
 * Shows a paged list of study teams that can be narrowed by a community (area) chooser, a
 * multi-tag filter and a two-way sort. bindData builds the list adapter and collects results from
 * two view models. It also requests the filter info; when that request succeeds or fails it
 * triggers the first team page, so the team list always waits for the filter request. The fields
 * communityId, screenTags and sortType are shared state that every listTeams call reads, and
 * currentPage records the last page that returned teams. The lateinit views are assigned in
 * initView, so that must run before bindData and bindListener touch them.
 */
package com.eltalix.yanxishe.square.team

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.broadcast.EventReceiver
import com.eltalix.broadcast.RxBus
import com.eltalix.bugatti.ImageLoaderUtils
import com.eltalix.connect.HttpRestManager
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.connect.collectHTResponse
import com.eltalix.yanxishe.connect.collectMultHTResponse
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.createViewModelLazy
import com.eltalix.yanxishe.interfaces.OnPageScrollListener
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent
import com.eltalix.yanxishe.square.team.api.KStudyTeamApi
import com.eltalix.yanxishe.square.team.entity.CommunityIndustryBean
import com.eltalix.yanxishe.square.team.entity.StudyTeamBean
import com.eltalix.yanxishe.square.team.util.CommonUtils
import com.eltalix.yanxishe.square.team.widget.StudyTeamView
import com.eltalix.yanxishe.square.team.widget.popwindow.ScreenAreaPopWindow
import com.eltalix.yanxishe.square.team.widget.popwindow.ScreenOtherFilterPopWindow
import com.eltalix.yanxishe.viewmodel.SytafenTabViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class KStudyTeamFragment : AbsBaseFragment(), View.OnClickListener {

    /**
     * Page number of the last page that returned teams; load-more asks for currentPage + 1, and a
     * fresh load of page 0 resets it to 0.
     */
    private var currentPage = 0
    /**
     * Stays null until the filter info supplies a default community or the user picks one; it is
     * sent to listTeams unchanged, null included.
     */
    private var communityId: String? = null
    /**
     * Sent to listTeams as is; the other-filter pop window replaces it with whatever tag string it
     * reports, which may be null.
     */
    private var screenTags:String? = "0,0"
    private lateinit var appBarLayout: AppBarLayout
    /**
     * Set from outside through setPageScrollListener and fed the list's vertical scroll offset by
     * reportScrollOffset.
     */
    private var pageScrollListener: OnPageScrollListener? = null
    private lateinit var areaView: View
    private lateinit var areaTextView: TextView
    private lateinit var areaImageView: ImageView
    private lateinit var screenNumTextView: TextView
    private lateinit var screenImageView: ImageView
    private lateinit var activityImageView: ImageView
    private lateinit var screenView: View
    private lateinit var swipeRefreshLayout: XSwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var popBgView: View
    private lateinit var sortLayout: ViewGroup
    private lateinit var sortRecommendTextView: TextView
    private lateinit var sortNewestTextView: TextView

    /**
     * Both pop windows are created lazily on the first click and then reused; onPause and onResume
     * also hide and show them.
     */
    private var areaPopWindow: ScreenAreaPopWindow? = null
    private var otherFilterPopWindow: ScreenOtherFilterPopWindow? = null

    private var pageId: String? = null
    private var viewTab: String? = null

    /**
     * Marked for ARouter injection under "share_user_id" and passed to every StudyTeamView on
     * bind.
     */
    @JvmField
    @Autowired(name = "share_user_id")
    var shareUserId: String? = null
    /**
     * Holds the bean of the most recent page delivered, on any page; createTeam reads its
     * create_team_url and create_team_msg.
     */
    private var studyTeamBean: StudyTeamBean? = null
    private lateinit var studyTeamAdapter: XBaseQuickAdapter<TeamObj, BaseViewHolder>

    /**
     * The sort buttons set 0 for recommended and 1 for newest; the value is forwarded to
     * listTeams.
     */
    private var sortType: Int = 0

    /**
     * Stays null until filter info loads; until then, clicks on the area and filter entries do
     * nothing.
     */
    private var communityIndustryBean: CommunityIndustryBean? = null

    // Fragment-scoped view models, keyed by the bean type they load
    @Suppress("UNCHECKED_CAST")
    private val studyTeamViewModel: NViewModel<StudyTeamBean> by createViewModelLazy(
        this,
        NViewModel::class as KClass<NViewModel<StudyTeamBean>>,
        NViewModel::class.java.canonicalName + "_" + StudyTeamBean::class.java.canonicalName,
        { viewModelStore },
        null
    )

    /**
     * Both view models share the NViewModel class, so the bean-type suffix in the key is what
     * keeps the two instances apart in viewModelStore.
     */
    @Suppress("UNCHECKED_CAST")
    private val communityIndustryViewModel: NViewModel<CommunityIndustryBean> by createViewModelLazy(
        this,
        NViewModel::class as KClass<NViewModel<CommunityIndustryBean>>,
        NViewModel::class.java.canonicalName + "_" + CommunityIndustryBean::class.java.canonicalName,
        { viewModelStore },
        null
    )

    /**
     * The Retrofit-style service is built on first use, which is the first request lambda that
     * runs.
     */
    private val studyTeamApi: KStudyTeamApi by lazy {
        HttpRestManager.getInstance().createService(KStudyTeamApi::class.java)
    }


    /**
     * Takes the first community as the default selection and shows its name. Page 0 is loaded
     * whether or not the bean or its list is empty, in which case communityId keeps its previous
     * value.
     */
    private fun onCommunityIndustryLoaded(categorys: CommunityIndustryBean?) {
        this.communityIndustryBean = categorys
        categorys?.let {
            if (it.community.isNotEmpty()) {
                val bean = categorys.community[0]
                communityId = bean?.community_id
                areaTextView.text = bean?.community_name
            }
        }
        loadPage(0)
    }

    /**
     * A load of page 0 also tells SytafenTabViewModel to refresh. The lambda captures the current
     * filters at request time, so a change to communityId, screenTags or sortType takes effect on
     * the next call. The literal 2 is passed through unchanged.
     */
    private fun loadPage(pageNo: Int) {
        if (pageNo == 0){
            SytafenTabViewModel.notifyRefresh(activity)
        }
        studyTeamViewModel.requestList(pageNo) {
            studyTeamApi.listTeams(pageNo, communityId, screenTags, 2, sortType)
        }
    }

    /**
     * Results do not return here; they arrive through communityIndustryViewModel's flow collected
     * in bindData.
     */
    private fun loadTeamFilterInfo() {
        communityIndustryViewModel.request(0, true) {
            studyTeamApi.getCommunityIndustry()
        }
    }

    /**
     * Called on every scroll and again in onResume, so the listener gets the current offset even
     * when the user has not scrolled since returning.
     */
    private fun reportScrollOffset() {
        val offsetDistance = recyclerView.computeVerticalScrollOffset()
        pageScrollListener?.onPageScrolled2(offsetDistance)
    }

    /**
     * Receives each successful team page. It stores the bean, shows the activity banner if there
     * is one, and either replaces or appends the list rows.
     */
    private fun showTeamList(pageNo: Int, studyTeamBean: StudyTeamBean?) {
        this.studyTeamBean = studyTeamBean
        studyTeamBean?.let {
            it.activity_obj?.let { activiteBean->
                val imgUrl = activiteBean.img_url
                // The banner is made visible only when img_url is non-empty. Its jump_url is kept
                // in the view's tag for onClick to read.
                if (imgUrl?.isNotEmpty()==true) {
                    activityImageView.visibility = View.VISIBLE
                    ImageLoaderUtils.loadImage(mContext, activiteBean.img_url, activityImageView, R.mipmap.matecircle_ic_team_activite)
                    activityImageView.tag = activiteBean.jump_url
                }
            }

            val isFirstPage = pageNo == 0
            if (isFirstPage) {
                // Visibility of the sort row is decided by the first page only; later pages leave
                // it as it is.
                sortLayout.visibility = if (it.isShowScreen) View.VISIBLE else View.GONE
            }

            // An empty list on page 0 clears the rows and installs an empty view that calls
            // createTeam when tapped. On a later page it returns without touching currentPage. For
            // example, with pages 0 and 1 loaded (currentPage 1) and page 2 coming back empty, the
            // next load-more asks for page 2 again.
            if (it.team_list != null && it.team_list.isEmpty()) {
                if (isFirstPage) {
                    studyTeamAdapter.setNewData(null)
                    val emptyView = View.inflate(mContext, R.layout.matecircle_fragment_study_team_list_empty_view, null)
                    emptyView.setOnClickListener {
                        createTeam()
                    }
                    studyTeamAdapter.emptyView = emptyView
                }
                return
            } else {
                // Page 0 replaces the adapter data and any later page appends to it. currentPage
                // then follows the page just shown.
                if (isFirstPage) {
                    studyTeamAdapter.setNewData(it.team_list)
                } else {
                    studyTeamAdapter.addData(it.team_list)
                }
                currentPage = pageNo
            }
        }
    }

    /**
     * The requestCode argument is the failed page number. Only a failed page 0 with no rows on
     * screen swaps in the error view; a failed load-more, or a failed refresh while rows are
     * shown, keeps the old rows.
     */
    private fun onLoadFailed(requestCode: Int, throwable: Throwable?) {
        if (requestCode == 0) {
            val data = studyTeamAdapter.data
            if (data.size == 0) {
                studyTeamAdapter.setNewData(null)
                val error = HDExceptionViewManager.getInstance().getErrorData(throwable)
                val errorLayout = HDExceptionViewManager.getInstance().getErrorView(mContext, error)
                studyTeamAdapter.emptyView = errorLayout
            }
        }
    }

    /**
     * Showing fades the dim background in from alpha 0 to 1 over 300 ms; hiding removes it at
     * once, with no fade.
     */
    private fun setPopBgVisible(show: Boolean) {
        if (show) {
            popBgView.visibility = View.VISIBLE
            popBgView.alpha = 0f
            popBgView.animate().apply {
                alpha(1f)
                interpolator = AccelerateDecelerateInterpolator()
                duration = 300
            }.start()
        } else {
            popBgView.visibility = View.GONE
        }
    }

    fun setPageScrollListener(listener: OnPageScrollListener?) {
        this.pageScrollListener = listener
    }

    /**
     * Builds the adapter, attaches it to the list, starts both collectors and then requests the
     * filter info, which leads to the first page load.
     */
    override fun bindData() {

        studyTeamAdapter = object : XBaseQuickAdapter<TeamObj, BaseViewHolder>(R.layout.matecircle_item_study_team_list, null) {
            // Page id, tab, data and listener are reset on every bind, because the row views are
            // recycled and would otherwise keep the previous item's state.
            override fun convert(helper: BaseViewHolder, item: TeamObj?) {
                val teamView = helper.getView<StudyTeamView>(R.id.studyteamview_item_team)
                teamView.setPageIdAndTab(pageId, viewTab)
                teamView.update(item, shareUserId)
                teamView.setDataListener(object : StudyTeamView.DataListener {
                    // Copies the new button state into the bound item so a rebind shows it.
                    // notifyItemChanged then re-runs convert for that row only.
                    // onJoinStateRefreshed below does the same.
                    override fun onJoinStateChanged(buttonObjBean: StudyTeamBean.ButtonObjBean?) {
                        buttonObjBean?.let {
                            //局部刷新
                            item?.button_obj?.op_type = it.op_type
                            item?.button_obj?.button_text = it.button_text
                            studyTeamAdapter.notifyItemChanged(helper.layoutPosition)
                        }
                    }

                    override fun onJoinStateRefreshed(buttonObjBean: StudyTeamBean.ButtonObjBean?)  {
                        buttonObjBean?.let {
                            //局部刷新
                            item?.button_obj?.op_type = it.op_type
                            item?.button_obj?.button_text = it.button_text
                            studyTeamAdapter.notifyItemChanged(helper.layoutPosition)
                        }
                    }

                })
            }
        }

        studyTeamAdapter.bindToRecyclerView(recyclerView)

        // Two child coroutines are needed because collect suspends; they let both flows be
        // collected at the same time within the fragment's lifecycleScope.
        lifecycleScope.launch {
            launch {
                studyTeamViewModel.responseFlow().collect {
                    // The pageNo handed back by onSuccess and onFailure is the one given to
                    // requestList, so showTeamList and onLoadFailed can tell a first page from a
                    // load-more.
                    it.collectMultHTResponse(swipeRefreshLayout, studyTeamAdapter) {
                        onSuccess { studyTeamBean, pageNo ->
                            showTeamList(pageNo, studyTeamBean)
                        }
                        onFailure { throwable, pageNo ->
                            onLoadFailed(pageNo, throwable)
                        }
                    }
                }
            }

            launch {
                communityIndustryViewModel.responseFlow().collect {
                    it.collectHTResponse {
                        onSuccess { communityIndustryBean, _ ->
                            onCommunityIndustryLoaded(communityIndustryBean)
                        }
                        // When filter info fails to load, the team list still loads, using
                        // whatever communityId already holds (null on a first start).
                        onFailure { _, _ ->
                            loadPage(0)
                        }
                    }


                }
            }
        }

        loadTeamFilterInfo()
    }

    override fun bindListener() {

        // Refresh and load-more each skip while the other is running, so only one team request is
        // started at a time from these two triggers.
        swipeRefreshLayout.setOnRefreshListener {
            if (studyTeamAdapter.isLoading) {
                return@setOnRefreshListener
            }

            loadPage(0)
        }

        studyTeamAdapter.setOnLoadMoreListener {
            if (swipeRefreshLayout.isRefreshing) {
                return@setOnLoadMoreListener
            }
            loadPage(currentPage + 1)
        }

        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so
        // pull-to-refresh works only with the bar fully open.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            swipeRefreshLayout.isEnabled = verticalOffset >= 0
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                reportScrollOffset()
            }
        })

        areaView.setOnClickListener(this)
        screenView.setOnClickListener(this)
        activityImageView.setOnClickListener(this)
        // Opens the team's jump_url through ARouter when it is set. The click is tracked even when
        // there is no URL.
        studyTeamAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is TeamObj && item.jump_url != null) {
                ARouter.getInstance().build(Uri.parse(item.jump_url)).navigation(mContext)
            }

            trackElementClick("卡片整体", "小组列表")
        }

        // Another page can force this list back to page 0 by posting a refresh PageNotifyEvent
        // whose target is this fragment's routerPath.
        RxBus.getInstance().toObservable(PageNotifyEvent::class.java).subscribe(object : EventReceiver<PageNotifyEvent>() {
            override fun onReceive(pageNotifyEvent: PageNotifyEvent) {
                if (pageNotifyEvent.isTarget(this@KStudyTeamFragment.routerPath) && pageNotifyEvent.isRefreshAction) {
                    loadPage(0)
                }
            }

        }.bindComponent(this))

        // The chosen option gets the color #4287fb and the other gets #888d98, matching the state
        // set in initView. The list then reloads from page 0 with the new sortType.
        sortRecommendTextView.setOnClickListener {
            sortType = 0
            sortRecommendTextView.setTextColor(Color.parseColor("#4287fb"))
            sortNewestTextView.setTextColor(Color.parseColor("#888d98"))
            loadPage(0)
        }

        sortNewestTextView.setOnClickListener {
            sortType = 1
            sortRecommendTextView.setTextColor(Color.parseColor("#888d98"))
            sortNewestTextView.setTextColor(Color.parseColor("#4287fb"))
            loadPage(0)
        }
    }

    /**
     * The tab name and page id come from the arguments when present; otherwise they fall back to
     * the defaults used in the run branch.
     */
    override fun initData() {

        arguments?.let {
            viewTab = it.getString("view_tab", "小组列表")
            pageId = it.getString("page_id", routerPath)
        } ?: run {
            pageId = routerPath
            viewTab = "小组列表"
        }

        val properties = EventProperties()
        // The page-view event uses routerPath, while the click events in trackElementClick and
        // createTeam use pageId, which arguments may override.
        properties["page_id"] = routerPath
        properties["view_tab"] = viewTab
        AppElementTrack.trackPageView(properties)

    }

    override fun initView(view: View) {
        areaView = view.findViewById(R.id.ll_team_area)
        areaTextView = view.findViewById(R.id.tv_team_area)
        areaImageView = view.findViewById(R.id.iv_team_area)
        screenNumTextView = view.findViewById(R.id.tv_team_screen_num)
        screenImageView = view.findViewById(R.id.iv_team_screen)
        activityImageView = view.findViewById(R.id.iv_team_activite)
        screenView = view.findViewById(R.id.ll_team_screen)
        swipeRefreshLayout = view.findViewById(R.id.srl_team)
        recyclerView = view.findViewById(R.id.rv_team)
        popBgView = view.findViewById(R.id.v_team_pop_bg)
        sortLayout = view.findViewById(R.id.layout_sort)
        sortRecommendTextView = view.findViewById(R.id.tv_sort_recommend)
        sortNewestTextView = view.findViewById(R.id.tv_sort_newest)
        // The initial colors mark "recommended" as selected, consistent with sortType starting at
        // 0.
        sortRecommendTextView.setTextColor(Color.parseColor("#4287fb"))
        sortNewestTextView.setTextColor(Color.parseColor("#888d98"))

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        appBarLayout = view.findViewById<View>(R.id.app_bar_layout) as AppBarLayout
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(0).size(DisplayUtil.getInstance().dpToPx(-12)).build()
        )
    }

    /**
     * The layout is inflated with a null parent; the !! throws if the inflater is null.
     */
    override fun onInflaterRootView(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater!!.inflate(R.layout.matecircle_fragment_study_team_list, null)
    }

    /**
     * Open pop windows are hidden on pause unless CommonUtils reports the community option as
     * resumed; onResume always shows them again.
     */
    override fun onPause() {
        super.onPause()

        val isCommunityOptionResume = CommonUtils.isCommunityOptionResumed(mContext)
        if (!isCommunityOptionResume) {
            areaPopWindow?.setPopVisible(false)
            otherFilterPopWindow?.setPopVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()

        reportScrollOffset()

        areaPopWindow?.let {
            it.setPopVisible(true)
        }
        otherFilterPopWindow?.let {
            it.setPopVisible(true)
        }
    }

    /**
     * Opening one pop window first dismisses the other, so at most one is open from these clicks.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_team_area -> {

                otherFilterPopWindow?.dismissPop()

                // Nothing opens if the filter info has not loaded or its community list is empty,
                // but the click is still tracked below.
                communityIndustryBean?.let { industryBean ->
                    if (industryBean.community.isEmpty()) {
                        return@let
                    }
                    // The window is built once, with the community list present at the first
                    // click, and is reused after that.
                    if (areaPopWindow == null) {
                        areaPopWindow = ScreenAreaPopWindow(mContext, industryBean.community)
                    }
                    setPopBgVisible(true)
                    //城市-开
                    areaImageView.setImageResource(R.mipmap.matecircle_ic_team_select_on)

                    areaPopWindow?.showPop(areaView, object : ScreenAreaPopWindow.OnChooseListener {
                        override fun onChoose(position: Int) {
                            // The position indexes the same list given to the pop window. Picking
                            // a community resets the list to page 0.
                            val bean = industryBean.community[position]
                            bean?.let { communityBean ->
                                communityId = communityBean.community_id
                                areaTextView.text = communityBean.community_name
                                loadPage(0)
                            }
                        }

                        override fun onDismiss() {
                            areaImageView.setImageResource(R.mipmap.matecircle_ic_team_select_off)
                            setPopBgVisible(false)
                        }
                    })
                }

                trackElementClick("城市", null)
            }
            R.id.ll_team_screen -> {

                areaPopWindow?.dismissPop()

                communityIndustryBean?.let { industryBean ->
                    if (industryBean.other_filters.isEmpty()) {
                        return@let
                    }
                    if (otherFilterPopWindow == null) {
                        otherFilterPopWindow = ScreenOtherFilterPopWindow(mContext, industryBean.other_filters)
                    }
                    screenImageView.setImageResource(R.mipmap.matecircle_ic_team_select_on)
                    setPopBgVisible(true)
                    // The filter window is anchored to areaView, the same anchor the area window
                    // uses.
                    otherFilterPopWindow?.showPop(areaView, object : ScreenOtherFilterPopWindow.OnChooseListener {
                        override fun onChoose(tagList: String?, hasChooseScreenNum: Int) {
                            // The reported tag string replaces screenTags outright. The badge
                            // shows the chosen count and is hidden when that count is 0.
                            screenTags = tagList
                            if (hasChooseScreenNum > 0) {
                                screenNumTextView.visibility = View.VISIBLE
                                screenNumTextView.text = hasChooseScreenNum.toString()
                            } else {
                                screenNumTextView.visibility = View.GONE
                            }
                            loadPage(0)
                        }

                        override fun onDismiss() {
                            screenImageView.setImageResource(R.mipmap.matecircle_ic_team_select_off)
                            setPopBgVisible(false)
                        }
                    })
                }

                trackElementClick("全部筛选", null)
            }
            // The tag read here is the banner jump_url stored by showTeamList; without it, nothing
            // happens.
            R.id.iv_team_activite -> {
                val jump_url = v.tag?.toString()
                jump_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }
    }

    /**
     * 创建小组
     */
    fun createTeam() {
        // Navigates when create_team_url is non-empty; otherwise it shows create_team_msg as a
        // toast if there is one. The click event below is tracked in every case, even when no page
        // has loaded yet.
        studyTeamBean?.let {
            if (it.create_team_url != null && it.create_team_url.isNotEmpty()) {
                ARouter.getInstance().build(Uri.parse(it.create_team_url)).navigation(mContext)
            }

            if (it.create_team_url == null || it.create_team_url.isEmpty()) {
                if (it.create_team_msg != null) {
                    ToastUtils.show(it.create_team_msg)
                }
            }
        }

        val properties = EventProperties()
        properties["page_id"] = pageId
        properties["view_tab"] = viewTab
        properties["element_name"] = "创建"

        AppElementTrack.trackClick(properties)
    }

    /**
     * The module property is added only when it is non-null and non-empty; the other three
     * properties are always set.
     */
    private fun trackElementClick(elementName: String?, module: String?) {
        val properties = EventProperties()
        properties["page_id"] = pageId
        properties["view_tab"] = viewTab
        properties["element_name"] = elementName
        if (module != null && module.isNotEmpty()) {
            properties["module"] = module
        }
        AppElementTrack.trackClick(properties)
    }

    companion object

}
