/*
 * Runs a search screen whose three panels replace one another: history with hot words, live
 * suggestions fetched while typing, and tabbed results in a pager. Typing feeds goAssociate, while
 * the enter key, the send button, a tapped history or hot word, or a tapped suggestion lead to
 * performSearch, which records the keyword in a history of at most 14 entries and calls
 * toSearchResultPage. That page reuses one first-tab fragment whose callback returns either a link
 * to open or a module list that handleSearchResult turns into extra tabs. Any programmatic setText
 * must first set suppressSearch so the text watcher skips one suggestion request. History is
 * requested from the history presenter in initData and saved back on every pause.
 */
package com.eltalix.yanxishe.modules.search.ui

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentStateViewPagerAdapter
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseActivitySearchV3Binding
import com.eltalix.yanxishe.modules.search.entity.HotWordBean
import com.eltalix.yanxishe.modules.search.entity.net.SearchModule
import com.eltalix.yanxishe.modules.widget.CommonTabProvider
import com.eltalix.yanxishe.tools.HDShortVideoPlayManager
import com.eltalix.yanxishe.tools.VideoPlaySchedule
import analytics.SearchTrack
import app.common.ClickGuard
import app.common.CollectionUtils
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.common.ScreenUtils3
import app.http.HttpRestManager
import app.view.ViewHelper
import util.StringUtils
import kotlin.jvm.JvmField
import com.eltalix.yanxishe.modules.search.modle.HistoryFactory
import com.eltalix.yanxishe.modules.search.modle.HotKeyFactory
import helper.ActivityHelper
import search.SearchApi
import com.eltalix.yanxishe.modules.search.interfaces.HistoryListener
import com.eltalix.yanxishe.modules.search.interfaces.HotWordListener
import com.eltalix.yanxishe.modules.search.interfaces.KeyClickListener
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * Registered under ROUTER_PATH for ARouter. The generated injector fills hintKey, mSkuMode and
 * pageFrom from intent extras with the same names.
 */
@Route(path = SearchActivity.ROUTER_PATH)
class SearchActivity : AbsBaseActivity(), HotWordListener,
    HistoryListener {

    companion object {
        const val SEARCH_SKU_MODE = "sku_mode"
        const val ROUTER_PATH ="/course/search"
        const val SEARCH_TYPE_SVIDEO = "svideo"
        const val SEARCH_HINT_KEY = "search_key"


    }
    private lateinit var mViewBinding: CourseActivitySearchV3Binding

    private val mSearchApi by lazy {
        HttpRestManager.getInstance().createService(SearchApi::class.java)
    }
    // 用于屏蔽输入框的内容改变自动进行联想的流程（外力修改内容/已选择了某个key）
    private var suppressSearch = false
    //热门搜索的presenter
    private var keywordPresenter = HotKeyFactory(this)
    //搜索历史的Presenter
    private var historyPresenter = HistoryFactory(this)

    //展示联想词的adapter
    private var associativeAdapter: AssociativeAdapter? = null
    /**
     * The fragment behind the first result tab. It is null before the first search and again after
     * resetStatus. Later searches reuse it instead of creating a new one.
     */
    private var searchResultFragment: SearchResultFragment? = null
    //搜索框的提示词
    @Autowired(name = SEARCH_HINT_KEY)
    @JvmField
    var hintKey = ""
    /**
     * This value is sent with every suggestion request and passed to every result fragment this
     * screen creates.
     */
    @Autowired(name = SEARCH_SKU_MODE)
    @JvmField
    var mSkuMode: String = ""
    @Autowired(name = "page_from")
    @JvmField
    var pageFrom: String = ""

    /** The result order the study search list reports as its "condition"; this screen offers no sort, so it stays empty. */
    @JvmField
    var orderType: String = ""

    //搜索历史记录
    private var searchHistory = LinkedList<String>()
    //搜索结果展示列表
    private var resultFragments: MutableList<AbsBaseFragment> = ArrayList()
    //搜索结果的adapter
    private lateinit var mModulesViewPagerAdapter: BaseFragmentStateViewPagerAdapter


    /**
     * Highlights the typed keyword inside each suggestion row. requestId holds the id from the
     * latest hint response, and a tapped suggestion forwards it to performSearch.
     */
    inner class AssociativeAdapter(var keyword: String? = null, var requestId: String? = null) : BaseQuickAdapter< String, BaseViewHolder>(R.layout.course_search_item_associative_words, null) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            val tvText = helper.getView<TextView>(R.id.tv_search_hint)
            ViewHelper.setHighlightText(mContext, item, tvText, keyword)
        }
    }

    /**
     * Mutes the shared short-video player while searching. It also turns off the enter transition
     * so the screen appears without animation.
     */
    override fun setContentView() {
        mViewBinding = CourseActivitySearchV3Binding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ActivityHelper.setupWindow(this)
        HDShortVideoPlayManager.getInstance().setMuted(true)
        overridePendingTransition(0,0)
    }

    override fun initView() {
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // With no hint passed in, the edit text keeps its layout hint. searchByInput compares that
        // default against R.string.course_search to detect an empty search.
        if (!StringUtils.isEmpty(hintKey)) {
            mViewBinding.searchBeforeSearchEdittext.hint = hintKey
        }
        //订阅搜索历史
        historyPresenter.requestHistory(this)
        //订阅热门搜索
        keywordPresenter.requestHotWords(this)

        //创建搜索结果的adapter
        mModulesViewPagerAdapter = object : BaseFragmentStateViewPagerAdapter(mFragmentManager, 1, resultFragments) {
            // Fragments still in resultFragments keep their index. Removed ones return
            // POSITION_NONE so that notifyDataSetChanged really destroys them, which the default
            // implementation would not do.
            override fun getItemPosition(any: Any): Int {
                return if (any is Fragment) {
                    if (resultFragments.contains(any)) {
                        val indexOf = resultFragments.indexOf(any)
                        indexOf
                    } else {
                        POSITION_NONE
                    }
                } else {
                    super.getItemPosition(any)
                }
            }

            // Returning null, together with the no-op restoreState, means the pager never restores
            // result fragments after recreation.
            override fun saveState(): Parcelable? {
                return null
            }

            override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {

            }
        }

        //绑定结果展示viewpager的adapter
        mViewBinding.vpSearchResult.adapter = mModulesViewPagerAdapter
        // Stops the pager from saving its own view state with the activity. Combined with the null
        // saveState, a recreated screen starts with no result tabs.
        mViewBinding.vpSearchResult.setSaveFromParentEnabled(false)

        //绑定自定义的tab样式
        val tabProvider = object : CommonTabProvider(mContext, mViewBinding.vpSearchResult, mViewBinding.stlSearch) {
            override fun getTabPadding(): Int {
                return ScreenUtils.getInstance().dpToPx(24)
            }
        }
        tabProvider.setTextSizes(16f, 16f)
        tabProvider.setColors(ResourceUtils.getColor(R.color.grey01), ResourceUtils.getColor(R.color.grey02))
        mViewBinding.stlSearch.setCustomTabView(tabProvider)
        //展示tab
        mViewBinding.stlSearch.setViewPager(mViewBinding.vpSearchResult)

        trackViewScreen()
    }

    override fun bindListener() {
        mViewBinding.ivBack.setOnClickListener { _ ->
            onBackPressed()
        }

        // Clears only the in-memory history and the view. The emptied list is persisted by
        // saveHistory on the next onPause.
        mViewBinding.srlRecommend.viewBinding.ivSearchDelete.setOnClickListener { _ ->
            searchHistory.clear()
            mViewBinding.srlRecommend.setSearchHistoryData(searchHistory)
        }

        // A tapped history or hot word fills the box without triggering suggestions, moves the
        // cursor to the end and searches right away.
        mViewBinding.srlRecommend.setOnKeyClickListener(object : KeyClickListener {
            override fun onKeyClick(key: String) {
                if (key.isNotBlank()) {
                    suppressSearch = true
                    mViewBinding.searchBeforeSearchEdittext.setText(key)
                    mViewBinding.searchBeforeSearchEdittext.setSelection(key.length)
                    performSearch(key, 0)
                }
            }
        })

        // Suppresses the watcher so clearing does not call goAssociate. It then returns to the
        // results panel if one is showing, otherwise to history.
        mViewBinding.ivSearchClear.setOnClickListener { _ ->
            suppressSearch = true
            mViewBinding.searchBeforeSearchEdittext.setText("")
            mViewBinding.ivSearchClear.visibility = View.GONE
            if (mViewBinding.rlSearchResult.visibility == View.VISIBLE) {
                toSearchResultPage(null, null)
            } else {
                showSearchHistory(true)
            }
        }

        mViewBinding.searchBeforeSearchEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon is updated before the suppression check, so it also tracks text set
            // by code.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    mViewBinding.ivSearchClear.visibility = View.VISIBLE
                } else {
                    mViewBinding.ivSearchClear.visibility = View.GONE
                }
                // The flag is consumed by exactly one text change, which is why every programmatic
                // setText sets it just before the call.
                if (suppressSearch) {
                    suppressSearch = false
                    return
                }
                if (s.toString().isNotEmpty()) {
                    goAssociate(s.toString())
                } else {
                    // Text erased by hand while results are visible keeps the results panel,
                    // because toSearchResultPage with null only switches panels.
                    if (mViewBinding.rlSearchResult.visibility == View.VISIBLE) {
                        toSearchResultPage(null, null)
                    }else{
                        showSearchHistory(true)
                    }
                }
            }
        })
        // Fires on key release only, so one press searches once. Returning false lets the edit
        // text still handle the key.
        mViewBinding.searchBeforeSearchEdittext.setOnKeyListener(fun(_: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                searchByInput("soft_keyboard_search_btn")
            }
            return false
        })
        mViewBinding.tvSearchSend.setOnClickListener { _ ->
            searchByInput("right_top_btn")
        }
    }

    /**
     * An empty or blank box falls back to the hint as the keyword, unless the hint is still the
     * default string. In that case a toast asks for a keyword and nothing is searched. The btn
     * value and the keyword source are sent to SearchTrack.
     */
    private fun searchByInput(btn: String) {
        val content = mViewBinding.searchBeforeSearchEdittext.text?.toString()?.trim()
        var keyword = ""
        val eventProperties = EventProperties()
        if (content.isNullOrBlank()) {
            suppressSearch = true
            keyword = mViewBinding.searchBeforeSearchEdittext.hint.toString()

            // suppressSearch is reset here because no setText follows on this path, so the flag
            // must not swallow the user's next keystroke.
            if (keyword == resources.getString(R.string.course_search)) {
                suppressSearch = false
                ToastUtils.showShort("请输入搜索关键词")
                return
            } else {
                //搜索框内容
                mViewBinding.searchBeforeSearchEdittext.setText(keyword)
                mViewBinding.searchBeforeSearchEdittext.setSelection(keyword.length)

                eventProperties.put("search_keyword_source", "输入框推荐词")
            }
        } else {
            //手动输入
            keyword = content
            eventProperties.put("search_keyword_source", "人工搜索")
        }
        eventProperties.put("search_btn", btn)
        eventProperties.put("search_keyword", keyword)
        SearchTrack.trackSearchKeywordClick(eventProperties)

        performSearch(keyword, null)
    }

    /**
     * A fast repeat click, as reported by ClickGuard, drops the whole call, including the history
     * update. The position argument is not read.
     */
    private fun performSearch(keyword: String, position: Int? = 0, requestId:String? = "") {
        if (ClickGuard.isFastClick()) return
        // Moves a repeated keyword to the front instead of duplicating it. With 14 entries and a
        // new keyword, the oldest entry is dropped and the list stays at 14. With 14 entries and a
        // keyword already present, the removal leaves 13, so nothing else is dropped.
        if (searchHistory.contains(keyword)) {
            searchHistory.remove(keyword)
        }
        if (searchHistory.size >= 14) {
            searchHistory.removeLast()
        }
        searchHistory.addFirst(keyword)
        toSearchResultPage(keyword, requestId)
        ScreenUtils3.hideSoftInput(mContext, mViewBinding.searchBeforeSearchEdittext)
    }

    /**
     * 二级页展示
     */
    private fun toSearchResultPage(keyWord: String?,requestId: String?) {
        // The panel switch always happens. A null or blank keyword returns right after it, which
        // callers use to show existing results again without searching.
        mViewBinding.srlRecommend.visibility = View.GONE

        mViewBinding.rlSearchResult.visibility = View.VISIBLE
        mViewBinding.flAssociativeWords.visibility = View.GONE
        keyWord?:let { return }
        if (keyWord.isBlank()) return

        //复用一个，只会缓存第一次搜索的结果
        if (searchResultFragment != null && resultFragments.contains(searchResultFragment!!)) {
            //获取第一次搜索的结果
            val temp: MutableList<AbsBaseFragment> = ArrayList()
            for (item in resultFragments) {
                if (item != searchResultFragment) temp.add(item)
            }
            // Removes every module tab from the previous search, keeping only the reused first
            // fragment. handleSearchResult then adds new module tabs.
            resultFragments.removeAll(temp)
            //不是第一次搜索了
            searchResultFragment!!.mKeyWord = keyWord
            searchResultFragment?.mRequestId = requestId
            // The callback is replaced so it captures this search's keyword and requestId rather
            // than those of the earlier search.
            searchResultFragment!!.mOuterListener = { data, target ->
                handleSearchResult(target, data, keyWord, requestId)
            }
            searchResultFragment?.focusRefresh()
        } else {
            //第一次进入页面，则请求初始页面数据
            resultFragments.clear()
            // The first tab has no module id. Its callback receives the module list or a target
            // link that drives handleSearchResult.
            searchResultFragment = SearchResultFragment.newInstance(keyWord,requestId, "综合",null, mSkuMode) { data, target ->
                handleSearchResult(target, data, keyWord, requestId)
            }
            resultFragments.add(searchResultFragment!!)
        }
        mModulesViewPagerAdapter!!.notifyDataSetChanged()
        //展示tab
        mViewBinding.stlSearch.setViewPager(mViewBinding.vpSearchResult)
        // The offscreen limit equals the tab count, so every result tab stays alive when swiping.
        mViewBinding.vpSearchResult.offscreenPageLimit = resultFragments.size
    }

    private fun trackViewScreen() {
        val eventProperties = EventProperties()
        eventProperties.put("pre_page_id", pageFrom)
        eventProperties.put("page_id", routerPath)
        SearchTrack.trackViewScreen(eventProperties)
    }

    private fun trackResultScreen(keyword: String, targetActionUrl: String?, result: List<SearchModule>?) {
        val eventProperties = EventProperties()
        eventProperties.put("search_word", keyword)
        eventProperties.put("page_id", routerPath)
        // The result counts as empty only when there is no link and the module list is null or
        // empty. A blank link with two modules gives false, and a blank link with an empty list
        // gives true.
        val isResultNull = !(!targetActionUrl.isNullOrBlank() || (result != null && result?.isNotEmpty() ?: false))
        eventProperties.put("is_result_null", isResultNull)
        SearchTrack.trackSearchResultView(eventProperties)
    }

    override fun onSaved() {
        historyPresenter.cancelPending()
    }

    /**
     * Removes every fragment the system restored, so the pager, which keeps no saved state, is
     * rebuilt from an empty list.
     */
    override fun onCreateByInstanceState(savedInstanceState: Bundle?) {
        val fragments = mFragmentManager.fragments
        for (item in fragments) {
            mFragmentManager.beginTransaction().remove(item).commitAllowingStateLoss()
        }
    }

    /**
     * History is written on every pause, so closing the screen or leaving the app keeps the latest
     * order.
     */
    override fun onPause() {
        super.onPause()
        historyPresenter.saveHistory(searchHistory)

        //finish()或onDestroy自带动画
        if (isFinishing) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.searchBeforeSearchEdittext.requestFocus()
    }

    override fun onHotKey(hotWords: List<HotWordBean.TabListBean>) {
        mViewBinding.srlRecommend.setRecommendList(hotWords)
    }

    override fun onHistory(list: List<String>) {
        searchHistory.clear()
        searchHistory.addAll(list)
        historyPresenter.cancelPending()
        mViewBinding.srlRecommend.setSearchHistoryData(searchHistory)
    }

    override fun getRouterPath(): String {
        return "/search/result"
    }

    override fun onBackPressed() {
        // A hidden recommend panel means results or suggestions are showing. Back then returns to
        // history instead of closing the screen.
        if (mViewBinding.srlRecommend.visibility == View.GONE) {
            resetStatus()
        } else {
            ActivityHelper.exitWithAnimation(this)
        }
    }

    /**
     * A touch that starts outside the search box area, measured in screen coordinates, hides the
     * keyboard. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val isTouchSearch = if (ev != null) {
            val rect = Rect()
            mViewBinding.searchBeforeTextLayout.getGlobalVisibleRect(rect)
            rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        } else {
            false
        }
        if (!isTouchSearch && ev?.action == MotionEvent.ACTION_DOWN) {
            ScreenUtils3.hideSoftInput(mContext, mViewBinding.srlRecommend)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 返回首页
     */
    private fun resetStatus() {
        // Drops the reused fragment, so the next search builds a new first tab. The pager then
        // refreshes with no tabs.
        searchResultFragment = null
        resultFragments.clear()
        mModulesViewPagerAdapter.notifyDataSetChanged()
        showSearchHistory(true)
    }

    /**
     * 处理搜索结果：有跳转链接则直接跳转，否则为每个模块添加结果页
     */
    private fun handleSearchResult(targetActionUrl: String?, result: List<SearchModule>?, keyword: String, requestId: String?) {
        // A non-blank link opens another page through ARouter instead of showing module tabs. If
        // results were on screen, this screen resets to history.
        if (!targetActionUrl.isNullOrBlank()) {
            ARouter.getInstance()
                    .build(Uri.parse(targetActionUrl))
                    .navigation(mContext)
            if (mViewBinding.srlRecommend.visibility == View.GONE) {
                resetStatus()
            }
        } else {
            result?.let {
                //有数据
                for (item in result) {
                    // Modules without an id get no tab. Modules [A with id, B without] give the
                    // first tab plus one tab for A.
                    if (!item.module_id.isNullOrBlank()) {
                        resultFragments.add(SearchResultFragment.newInstance(keyword, requestId,item.module_name, item.module_id, mSkuMode))
                    }
                }
            }
            mModulesViewPagerAdapter!!.notifyDataSetChanged()
            mViewBinding.stlSearch.setViewPager(mViewBinding.vpSearchResult)
            mViewBinding.vpSearchResult.offscreenPageLimit = resultFragments.size
            // Jumps to the first tab without animation, so every new search opens on that tab.
            mViewBinding.vpSearchResult.setCurrentItem(0, false)
        }
        trackResultScreen(keyword, targetActionUrl, result)
    }

    /**
     * The suggestion panel is prepared at once and filled when the reply arrives. If several
     * queries overlap, only a reply whose scQuery still equals the box text is shown.
     */
    private fun goAssociate(query: String) {
        showAssociativeList(query)
        lifecycleScope.launch {
            val httpResponse = apiCall(showError = false) { mSearchApi.getHintList(query, mSkuMode) }
            if (httpResponse is ApiResponse.Success) {
                val result = httpResponse.data
                // A non-empty but outdated reply returns without touching any panel. The newer
                // reply decides what is shown.
                if (!result?.hintList.isNullOrEmpty()) {
                    // 只展示与输入框当前内容对应的联想结果
                    if (result?.scQuery == mViewBinding.searchBeforeSearchEdittext.text.toString()) {
                        showAssociateLayout()
                        associativeAdapter?.setOnLoadMoreListener(null, null)
                        associativeAdapter?.setEnableLoadMore(false)
                        associativeAdapter?.setNewData(result?.hintList)
                        associativeAdapter?.requestId =result?.requestId
                    }
                    return@launch
                }
            }
            // A failed or empty reply falls back to results if they are visible, otherwise to
            // history. The input is kept here, so the user's typing is not erased.
            if (mViewBinding.rlSearchResult.visibility == View.VISIBLE) {
                toSearchResultPage(null, null)
            }else{
                showSearchHistory(false)
            }
        }
    }

    /**
     * 展示搜索历史
     */
    private fun showSearchHistory(clearInput: Boolean) {
        // Only a true argument clears the box. The flag is set first so the cleared text does not
        // start another round.
        if (clearInput) {
            suppressSearch = true
            mViewBinding.searchBeforeSearchEdittext.setText("")
        }
        mViewBinding.srlRecommend.setSearchHistoryData(searchHistory)
        mViewBinding.srlRecommend.visibility = View.VISIBLE
        mViewBinding.rlSearchResult.visibility = View.GONE
        mViewBinding.flAssociativeWords.visibility = View.GONE
    }

    /**
     * 展示联想词
     */
    private fun showAssociateLayout() {
        mViewBinding.srlRecommend.visibility = View.GONE
        mViewBinding.flAssociativeWords.visibility = View.VISIBLE
    }

    /**
     * 展示联想词
     */
    private fun showAssociativeList(keyword: String) {
        // The adapter and layout manager are created once. Later calls only update the keyword
        // used for highlighting.
        if (associativeAdapter == null) {
            mViewBinding.recyclerWordsList.layoutManager = LinearLayoutManager(mContext)
            associativeAdapter = AssociativeAdapter(keyword)
            associativeAdapter!!.bindToRecyclerView(mViewBinding.recyclerWordsList)
            associativeAdapter!!.setOnItemClickListener { adapter, view, position ->
                if (CollectionUtils.isValidIndex(adapter.data, position)) {
                    val item = adapter.data[position]
                    // Tapping a suggestion puts its text in the box without a new suggestion
                    // request. It then searches with the requestId from the hint response.
                    if (item is String && !(item as String?).isNullOrBlank()) {
                        item?.let { keyword ->
                            suppressSearch = true

                            mViewBinding.searchBeforeSearchEdittext.setText(keyword)
                            mViewBinding.searchBeforeSearchEdittext.setSelection(keyword.length)
                            performSearch(keyword, 0, associativeAdapter?.requestId)
                        }
                    }
                }
            }
        } else {
            associativeAdapter!!.keyword = keyword
        }
    }

    /**
     * Pending history work from the presenter is cancelled, as in onSaved and onHistory, and the
     * shared video schedule is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        historyPresenter.cancelPending()
        VideoPlaySchedule.release()
    }

}
