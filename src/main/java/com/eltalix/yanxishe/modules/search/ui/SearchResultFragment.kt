/*
 * Shows search results in a paged list built on a multi-list base fragment, and auto-plays video
 * in the topmost visible playable row. newInstance puts the keyword, request id, module id, module
 * name and sku model into the arguments, and initView reads them back. observableProvider then
 * sends them to the lazily created search service, and the buildResults methods turn each response
 * into rows. Playback is rechecked on scroll, 500 ms after a list load completes, and on resume,
 * and it is stopped on pause. The first successful refresh hands the response's module list and
 * page url to an optional outer callback exactly once.
 */
package com.eltalix.yanxishe.modules.search.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.multilist.AbsBaseMultiFragment
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.search.adapter.SearchResultAdapter
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import com.eltalix.yanxishe.modules.search.entity.net.SearchModule
import com.eltalix.yanxishe.modules.search.entity.net.SearchResult
import com.eltalix.yanxishe.tools.VideoPlaySchedule
import com.eltalix.template.widget.TemplateLoadMoreView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.http.HttpRestManager
import io.reactivex.Flowable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import course.player.VideoPlayerCallback
import app.common.ScreenUtils
import search.SearchApi

class SearchResultFragment : AbsBaseMultiFragment<SearchResultModle, SearchResult, SearchResultAdapter>(),
    IBaseMultiCallBack {

    /**
     * Created on first access, which is normally the first observableProvider call, so the service
     * is not built until a request is made.
     */
    private val mSearchApi by lazy {
        HttpRestManager.getInstance().createService(SearchApi::class.java)
    }
    private var mAdapter: SearchResultAdapter? = null
    var mKeyWord: String? = null
    var mRequestId: String? = null
    private var mModuleName: String? = null
    private var mModuleId: String? = null
    private var mSkuModel: String? = null
    /**
     * Receives the module list and page url from the first successful refresh, and is then set to
     * null, so it fires at most once per instance.
     */
    var mOuterListener: ((List<SearchModule>?, String?) -> Unit)? = null

    /**
     * 获取异常信息
     */
    override fun getErrorData(): ErrorData {
        return ErrorData("没有找到相关课程", R.mipmap.no_watch_history_default)
    }

    override fun bindListener() {
        super.bindListener()
        // Scroll-driven autoplay is only wired up when the list uses a LinearLayoutManager; with
        // any other layout manager, scrolling never starts playback.
        val layoutManager = mRecyclerView.layoutManager as? LinearLayoutManager

        layoutManager?.let {
            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Hidden fragments ignore scroll events, so a fragment that is not on screen
                    // cannot start a video.
                    if (!isFragmentVisible) {
                        return
                    }

                    startPlayFirstVisibleItem(it)
                }
            })
        }
    }

    fun focusRefresh() {
        // Jumps to the top before reloading, so the new first page is what the autoplay lookup
        // sees.
        mRecyclerView.scrollToPosition(0)
        refresh()
    }

    companion object Factory {
        private const val ARG_KEYWORD = "keyword"
        private const val ARG_REQUEST_ID = "requestId"
        private const val ARG_MODULE_NAME = "moduleName"
        private const val ARG_MODULE_ID = "moduleId"
        private const val ARG_SKU_MODEL = "skuModel"

        fun newInstance(
            keyword: String?,
            requestId: String?,
            moduleName: String?,
            moduleId: String?,
            skuModel: String?,
            outerListener: ((List<SearchModule>?, String?) -> Unit)? = null
        ):
                SearchResultFragment {
            val fragment = SearchResultFragment()
            val args = Bundle()
            args.run {
                putString(ARG_KEYWORD, keyword)
                putString(ARG_REQUEST_ID, requestId)
                putString(ARG_MODULE_NAME, moduleName)
                putString(ARG_MODULE_ID, moduleId)
                putString(ARG_SKU_MODEL, skuModel)
            }
            // Set directly as well as through the arguments, so getTitle has a name before
            // initView runs; outerListener is not in the Bundle, so an instance recreated from its
            // arguments has no callback.
            fragment.mModuleName = moduleName
            fragment.arguments = args
            fragment.mOuterListener = outerListener
            return fragment
        }
    }

    /**
     * 获取item 装饰
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(mContext)
            .color(Color.parseColor("#fff5f5f5")).size(ScreenUtils.getInstance().dpToPx(8)).build()
    }

    /**
     * 获取title
     */
    override fun getTitle(): CharSequence {
        // Falls back to a fixed label when no module name was supplied.
        return mModuleName ?: "未知"
    }

    /**
     * 初始化View
     */
    override fun initView(view: View?) {
        super.initView(view)
        val args = arguments
        // Arguments are null if the fragment was built without newInstance, and then every request
        // parameter stays null.
        if (null != args) {
            mKeyWord = args.getString(ARG_KEYWORD)
            mRequestId = args.getString(ARG_REQUEST_ID)
            mModuleName = args.getString(ARG_MODULE_NAME)
            mModuleId = args.getString(ARG_MODULE_ID)
            mSkuModel = args.getString(ARG_SKU_MODEL)
        }

        // Adds 30 dp of bottom padding with clipToPadding off, so the last row can scroll above
        // the padding while rows still draw through it.
        mRecyclerView.setPaddingRelative(0, 0, 0, ScreenUtils.getInstance().dpToPx(30))
        mRecyclerView.clipToPadding = false
    }

    /**
     * 获取数据
     */
    override fun observableProvider(
        type: Int,
        SS: Array<out String?>?
    ): Flowable<HttpResult<SearchResult>> {
        // The page type comes from the base class and is passed through unchanged; SS is not used.
        return mSearchApi.searchByText(mKeyWord, type, mModuleId, mRequestId, mSkuModel)
    }

    override fun onListComplete() {
        super.onListComplete()

        if (!isFragmentVisible) {
            return
        }

        // The 500 ms delay runs the lookup after the new rows have had time to be laid out;
        // lifecycleScope cancels the pending lookup if the lifecycle ends first.
        lifecycleScope.launch {
            delay(500)
            val layoutManager = mRecyclerView.layoutManager as? LinearLayoutManager

            layoutManager?.let {
                startPlayFirstVisibleItem(it)
            }
        }
    }

    /**
     * 循环找视频播放
     */
    private fun startPlayFirstVisibleItem(
        listLayoutManager: LinearLayoutManager
    ) {
        val firstCompletelyVisibleItemPosition = listLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = listLayoutManager.findLastVisibleItemPosition()

        val videoSchedule = VideoPlaySchedule
        // The schedule gets the current visible window before play is called with the chosen row.
        videoSchedule.refresh(firstCompletelyVisibleItemPosition, lastVisibleItemPosition)

        val firstPlayableItemPosition = findFirstPlayableItemPosition(
            mRecyclerView,
            firstCompletelyVisibleItemPosition,
            lastVisibleItemPosition
        )

        // Both arguments are null when no visible row holds a playable view holder.
        videoSchedule.play(firstPlayableItemPosition?.first, firstPlayableItemPosition?.second)
    }

    /**
     * 寻早第一个可以播放的视频
     */
    private fun findFirstPlayableItemPosition(
        recyclerView: RecyclerView?,
        firstCompletelyVisibleItemPosition: Int,
        lastVisibleItemPosition: Int
    ): Pair<Int, VideoPlayerCallback>? {
        recyclerView ?: return null

        // Walks the inclusive range upward and returns the first match. For example, with first =
        // 2, last = 5 and video holders at 3 and 5, it returns (3, holder). Only bound holders are
        // found, and an empty range returns null.
        if (firstCompletelyVisibleItemPosition <= lastVisibleItemPosition) {
            for (index in firstCompletelyVisibleItemPosition..lastVisibleItemPosition) {
                val childViewHolder = recyclerView.findViewHolderForAdapterPosition(index)

                if (childViewHolder is VideoPlayerCallback) {
                    return Pair(index, childViewHolder)
                }
            }
        }

        return null
    }

    /**
     * Re-runs the autoplay lookup when the fragment returns to the foreground, pairing with the
     * stop in onPause.
     */
    override fun onResume() {
        super.onResume()
        val layoutManager = mRecyclerView.layoutManager as? LinearLayoutManager

        layoutManager?.let {
            startPlayFirstVisibleItem(it)
        }
    }

    override fun onPause() {
        super.onPause()
        VideoPlaySchedule.stopCurrentPlay2()
    }

    override fun setDataWhenRefresh() {
        super.setDataWhenRefresh()
        // Shows the pull-to-refresh spinner while a refresh is in progress.
        mSwipeRefreshLayout.isRefreshing = true
    }

    override fun buildLoadItemData(searchResult: SearchResult?): List<SearchResultModle> {
        // Load-more pages and refreshes build rows the same way, passing the keyword along with
        // each response.
        return SearchResultModle.buildResults(searchResult, mKeyWord)
    }

    override fun buildRefreshItemData(searchResult: SearchResult?): List<SearchResultModle> {
        return SearchResultModle.buildResults(searchResult, mKeyWord)
    }

    override fun getAdapter(): SearchResultAdapter {
        // Assigns the base class's adapter field, not this class's own mAdapter, and attaches the
        // template load-more footer.
        super.mAdapter = SearchResultAdapter(this)
        super.mAdapter.setLoadMoreView(TemplateLoadMoreView())
        return super.mAdapter
    }

    override fun onRefreshSuccess(data: SearchResult?) {
        // Forwards the first refresh result, then clears the callback so later refreshes do not
        // report again.
        mOuterListener?.invoke(data?.module_list, data?.page_url)
        mOuterListener = null
    }

    override fun setRefreshAndLoadType(): Int {
        return 4
    }
}
