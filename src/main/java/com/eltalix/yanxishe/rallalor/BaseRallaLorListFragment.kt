/*
 * Shows a paged list of course appraisals loaded from AppraiseApi, with the concrete item view
 * supplied by a subclass through createViewHolder and BaseRallaLorViewHolder.setData. initData
 * reads the arguments bundle into the protected fields, and subclasses then call loadData.
 * loadData fills the private entities list, which is the same list the adapter from createAdapter
 * displays. When that list ends up empty, a built empty view or an error view is set on the
 * adapter. The empty view's picture, button and click target depend on filterType and on whether
 * authorUid matches the logged-in user.
 */
package com.eltalix.yanxishe.rallalor

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ExceptionViewManager
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.rallalor.databinding.RallalorEmptyItemViewBinding
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity
import com.eltalix.yanxishe.rallalor.widget.RallaLorView
import com.eltalix.template.widget.TemplateLoadMoreView
import app.http.HttpRestManager
import app.rallalor.api.AppraiseApi
import account.AccountManager
import analytics.ElementTrack
import router.Router

/**
 * 课评列表通用页
 */
abstract class BaseRallaLorListFragment<K : BaseRallaLorListFragment.BaseRallaLorViewHolder> : AbsBaseFragment() {


    /******************************************** 变量 ***********************************************/

    companion object {
        /**
         * Keys that initData reads from the arguments bundle; the value under
         * ARG_EVENT_PROPERTIE_DATA must be a Serializable RallaLorView.EventPropertieData.
         */
        const val ARG_FILTER_TYPE = "arg_filter_type"
        const val ARG_APPRAISE_TYPE = "arg_appraise_type"
        const val ARG_REFRESH_ENABLED = "arg_refresh_enable"
        const val ARG_AUTHOR_UID = "arg_author_uid"
        const val ARG_CREATE_JUMP_URL = "arg_create_jump_url"
        const val ARG_COURSE_ID = "arg_course_id"
        const val ARG_EVENT_PROPERTIE_DATA = "event_propertie_data"
    }

    private var createJumpUrl: String? = null
    private var courseId: String? = null
    /**
     * Stays null until createAdapter runs, which is why loadData only touches it through safe
     * calls.
     */
    protected var adapter: BaseQuickAdapter<RallaLorEntity, K>? = null
        private set
    /**
     * Page number taken from the last Success response's requestCode; subclasses request
     * currentPage + 1 for the next page.
     */
    protected var currentPage = 0
    protected var authorUid: String? = null
        private set
    protected var refreshEnabled = false
        private set
    protected var appraiseType =0
        private set
    protected var eventPropertieData: RallaLorView.EventPropertieData? = null
        private set
    /**
     * The adapter is built on this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private val entities: ArrayList<RallaLorEntity> = ArrayList()
    /**
     * Keeps 2 unless initData finds arguments, and decides both the empty view's look and what its
     * button does.
     */
    protected var filterType = 2
        private set


    /******************************************** UI层 ***********************************************/

    fun createAdapter(): BaseQuickAdapter<RallaLorEntity, K> {
        adapter = object : BaseQuickAdapter<RallaLorEntity, K>(entities) {
            override fun convert(helper: K, item: RallaLorEntity) {
                helper.setData(item)
            }

            // Delegates to the subclass so every row gets the concrete holder type K that convert
            // later fills through setData.
            override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): K {
                return createViewHolder(parent)
            }
        }
        adapter!!.setLoadMoreView(TemplateLoadMoreView())
        return adapter!!
    }

    /**
     * Called from loadData each time a successful response leaves entities empty, so a fresh view
     * is inflated every time.
     */
    fun createEmptyView(): View {
        val emptyView = View.inflate(context, R.layout.rallalor_empty_item_view, null)
        val viewBinding = RallalorEmptyItemViewBinding.bind(emptyView)
        val layoutParams = viewBinding.layoutEmpty.layoutParams
        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.verticalBias = getEmptyViewBias()
            viewBinding.layoutEmpty.layoutParams = it
        }
        viewBinding.loadingRetryTitle.text = "暂无课评·课单"
        // By default only the title shows and the button is hidden; only the owner branches below
        // swap them.
        viewBinding.tvEmptyBtn.visibility = View.GONE
        viewBinding.loadingRetryTitle.visibility = View.VISIBLE
        // Example: filterType 8 with authorUid equal to getUid2() shows the no_collect picture and
        // a visible "新建" button instead of the title; filterType 5 only gets the no-device
        // picture.
        when (filterType) {
                2,
                8 -> {
                viewBinding.neterrorDefaultImg.setImageResource(R.mipmap.no_collect_default)
                viewBinding.tvEmptyBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rallalor_ic_create_rallalor_black_icon, 0, 0, 0)
                // TextUtils.equals treats two nulls as equal, so a null authorUid also matches
                // when getUid2() returns null.
                if (TextUtils.equals(authorUid, AccountManager.getInstance().getUid2())) {
                    viewBinding.tvEmptyBtn.text = "新建"
                    viewBinding.tvEmptyBtn.visibility = View.VISIBLE
                    viewBinding.loadingRetryTitle.visibility = View.GONE
                }
            }
            3->{
                viewBinding.neterrorDefaultImg.setImageResource(R.mipmap.icon_projector_no_device)
                viewBinding.tvEmptyBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rallalor_ic_add_rallalor_black_icon, 0, 0, 0)
                if (TextUtils.equals(authorUid, AccountManager.getInstance().getUid2())) {
                    viewBinding.tvEmptyBtn.text = "去添加"
                    viewBinding.tvEmptyBtn.visibility = View.VISIBLE
                    viewBinding.loadingRetryTitle.visibility = View.GONE
                }
            }
            else -> {
                viewBinding.neterrorDefaultImg.setImageResource(R.mipmap.icon_projector_no_device)
            }
        }
        // filterType is read when the click happens; other types fall through silently, and their
        // button stays hidden anyway.
        viewBinding.tvEmptyBtn.setOnClickListener {
            when (filterType) {
                2,
                8 -> {
                    // With no jump URL, the click only records the tracking event.
                    createJumpUrl?.let {
                        Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                    }
                    // The event is tracked only if eventPropertieData is set, which initData
                    // ensures whenever arguments exist.
                    eventPropertieData?.let {
                        val properties = EventProperties()
                        properties.put("page_id", it.page_id)
                        properties.put("element_name", "新建")
                        ElementTrack.trackElementClick(properties)
                    }
                }
                3->{
                    val url = "/rallalor/main"
                    Router.getInstance().build(url).navigation(mContext)
                    eventPropertieData?.let {
                        val properties = EventProperties()
                        properties.put("page_id", it.page_id)
                        properties.put("element_name", "去添加")
                        ElementTrack.trackElementClick(properties)
                    }
                }
            }
        }
        return emptyView
    }

    /**
     * 子类可覆写这个方法，来调整emptyView的位置。
     */
    open fun getEmptyViewBias(): Float {
        // 0.4 places the empty content a little above the vertical middle of its ConstraintLayout.
        return 0.4f
    }

    /******************************************** 数据层 ***********************************************/

    override fun initData() {
        // Without arguments every field keeps its declared default, e.g. refreshEnabled stays
        // false although the bundle default here is true.
        arguments?.let {
            filterType = it.getInt(ARG_FILTER_TYPE, 2)
            appraiseType = it.getInt(ARG_APPRAISE_TYPE, 0)
            refreshEnabled = it.getBoolean(ARG_REFRESH_ENABLED, true)
            // A missing author falls back to the logged-in user's id, which makes the owner-only
            // empty buttons appear.
            authorUid = it.getString(ARG_AUTHOR_UID, AccountManager.getInstance().getUid2())
            createJumpUrl = it.getString(ARG_CREATE_JUMP_URL, "")
            courseId = it.getString(ARG_COURSE_ID, null)
            eventPropertieData = it.getSerializable(ARG_EVENT_PROPERTIE_DATA) as RallaLorView.EventPropertieData?
            if (eventPropertieData == null) {
                eventPropertieData = RallaLorView.EventPropertieData().apply {
                    page_id = getRouterPath()
                    view_tab = getTitle() as String?
                }
            }
        }
    }

    /**
     * Only filterType is required; appraiseType, authorUid and pageNo default to 0, null and 0,
     * while courseId always comes from the field.
     */
    protected fun loadData(
        filterType: Int,
        appraiseType:Int=0,
        authorUid: String? = null,
        pageNo: Int = 0,
        resultCallback: (() -> Unit)? = null
    ) {
        val apiService = HttpRestManager.getInstance().createService(AppraiseApi::class.java)
        // The request starts, and the result is handled, only while the fragment is at least
        // resumed, so UI updates wait until it is visible.
        lifecycleScope.launchWhenResumed {
            val response = apiCall(pageNo, true) {
                apiService.getRallaLorList(filterType, appraiseType, authorUid, courseId, pageNo)
            }

            // Runs before the response is examined, so it fires for success, failure and any other
            // result alike.
            resultCallback?.invoke()

            when (val result = response) {
                is ApiResponse.Success -> {
                    currentPage = result.requestCode
                    // Page 0 replaces the list and later pages append; e.g. after page 0 with 10
                    // items, a page 1 with 10 more gives 20.
                    if (currentPage == 0) {
                        entities.clear()
                    }
                    val data = result.data
                    data?.course_appraises?.let {
                        entities.addAll(it)
                    }
                    if (entities.isEmpty()) {
                        adapter?.emptyView = createEmptyView()
                    }
                    // true marks the footer ready for another request; false or a missing value
                    // ends paging with loadMoreEnd.
                    val hasMore = data?.hasMoreData()
                    if (hasMore == true) {
                        adapter?.loadMoreComplete()
                    }
                    if (hasMore == null || !hasMore) {
                        adapter?.loadMoreEnd()
                    }
                    adapter?.notifyDataSetChanged()

                }
                is ApiResponse.Failure -> {
                    // A failed first page clears the list and shows the error view; a failed later
                    // page keeps its rows and currentPage and shows a load-more failure.
                    if (result.requestCode == 0) {
                        currentPage = 0
                        entities.clear()
                        val errorData = ExceptionViewManager.getInstance().toErrorData(result.throwable)
                        val errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData)
                        adapter?.emptyView = errorView
                    } else {
                        adapter?.loadMoreFail()
                    }
                    adapter?.notifyDataSetChanged()

                }
                else -> {
                }
            }
        }
    }


    /******************************************** 抽象方法 ***********************************************/

    abstract fun createViewHolder(parent: ViewGroup?): K

    /**
     * Contract for rows: setData receives the entity bound at that position from convert.
     */
    abstract class BaseRallaLorViewHolder(view: View) : BaseViewHolder(view) {
        abstract fun setData(rallaLor: RallaLorEntity)
    }

}
