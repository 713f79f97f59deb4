/*
 * Shows a search suggestion panel with two parts: a wrapped list of past search strings, and a
 * tabbed pager of recommended words. Each part is hidden when it is given an empty list. initView
 * inflates the binding and links the tab strip to the pager; after that, setRecommendList and
 * setSearchHistoryData fill the two parts. A click in either part goes to the registered
 * KeyClickListener and is also reported to SearchTrack with a source label. History words get a
 * fixed label; recommended words get the title of the tab stored in selectedPage, which
 * onPageSelected keeps current.
 */
package com.eltalix.yanxishe.modules.search.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import analytics.SearchTrack
import app.common.CollectionUtils
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.common.ScreenUtils3
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.SearchRecommendLayoutBinding
import com.eltalix.yanxishe.modules.search.adapter.HotCommendPageAdapter
import com.eltalix.yanxishe.modules.search.entity.HotWordBean
import com.eltalix.yanxishe.modules.widget.CommonTabProvider
import com.eltalix.yanxishe.modules.search.interfaces.KeyClickListener

/**
 * 搜索推荐区域：搜索历史与热门推荐词
 */
class SearchRecommendLayout : ConstraintLayout, ViewPager.OnPageChangeListener {

    /**
     * Set once in initView and used later to build the history chips and the pager adapter.
     */
    private lateinit var mContext: Context


    /**
     * Replaced by a new adapter on each non-empty setRecommendList; the click callback reads it at
     * click time to get the tab title.
     */
    private var adapter: HotCommendPageAdapter?=null

    lateinit var viewBinding: SearchRecommendLayoutBinding

    private var keyClickListener: KeyClickListener? = null

    /**
     * Index of the selected recommend tab, kept by onPageSelected. It starts at 0, so clicks made
     * before any swipe are reported with the first tab's title.
     */
    private var  selectedPage:Int?=0


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)  {
        initView(context)
    }


    private fun initView(context: Context) {
        mContext = context
        // With attachToParent set to true, the inflated layout is added as a child of this view.
        viewBinding = SearchRecommendLayoutBinding.inflate(LayoutInflater.from(context),this,true)
        // In the layout editor preview, only the inflation is done, and the pager and tab setup is
        // skipped.
        if (isInEditMode) {
            return
        }
        viewBinding.vpSearchViewpager.addOnPageChangeListener(this)
        // Each tab gets 24dp padding, and the text size is 16 in both states given to
        // setTextSizes.
        val tabProvider = object : CommonTabProvider(mContext, viewBinding.vpSearchViewpager, viewBinding.stlSearchTab) {
            override fun getTabPadding(): Int {
                return ScreenUtils.getInstance().dpToPx(24)
            }
        }
        tabProvider.setTextSizes(16f, 16f)
        tabProvider.setColors(ResourceUtils.getColor(R.color.grey01), ResourceUtils.getColor(R.color.grey02))
        viewBinding.stlSearchTab.setCustomTabView(tabProvider)
        viewBinding.stlSearchTab.setViewPager(viewBinding.vpSearchViewpager)
    }

    /**
     * Returns null for null text. Otherwise it builds a single-line chip that ends in an ellipsis.
     * When setSearchHistoryData adds the chip, the params passed to addView replace the
     * LinearLayout params set here.
     */
    private fun createTextView(text: String?): TextView? {
        if (text == null) {
            return null
        }
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = ScreenUtils.getInstance().dpToPx(16f)
        layoutParams.rightMargin = ScreenUtils.getInstance().dpToPx(16f)
        layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(10f)
        layoutParams.bottomMargin = ScreenUtils.getInstance().dpToPx(10f)
        val textView = TextView(mContext)
        textView.text = text
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        textView.textSize = 16f
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setPadding(ScreenUtils.getInstance().dpToPx(16f), ScreenUtils.getInstance().dpToPx(5f), ScreenUtils.getInstance().dpToPx(16f), ScreenUtils.getInstance().dpToPx(5f))
        textView.isFocusableInTouchMode = false
        textView.gravity = Gravity.CENTER or Gravity.CENTER
        textView.setTextColor(ResourceUtils.getColor(R.color.grey01))
        textView.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r16)
        // The click handler reads the keyword back from the view's own text, so no keyword is
        // stored per chip.
        textView.setOnClickListener { handleKeywordClick(it) }
        return textView
    }

    /**
     * 处理关键词点击
     */
    private fun handleKeywordClick(view: View) {
        // The cast holds because this handler is attached only to TextViews built by
        // createTextView.
        val key = (view as TextView).text.toString()
        // Strips characters up to and including space from both ends, so " java\n" becomes "java".
        // Both the listener and the tracking get this trimmed word.
        val keyWord = key.trim { it <= ' ' }
        keyClickListener?.onKeyClick(keyWord)

        val eventProperties = EventProperties()
        eventProperties.put("search_keyword_source", "历史搜索词")
        eventProperties.put("search_keyword", keyWord)
        SearchTrack.trackSearchKeywordClick(eventProperties)
    }

    /**
     * Required by the listener interface; scroll progress is not used.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Stored so that the adapter's click callback can tell which tab title to report.
     */
    override fun onPageSelected(position: Int) {
        selectedPage=position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Read at click time by both parts, so it may be set before or after the lists are filled.
     */
    fun setOnKeyClickListener(listener: KeyClickListener) {
        keyClickListener = listener
    }


    /**
     * An empty list hides the whole recommend part. Otherwise a new adapter replaces the old one
     * and the tab strip is bound to it again.
     */
    fun setRecommendList(tabWordList: List<HotWordBean.TabListBean>) {
        if (CollectionUtils.isEmpty(tabWordList)) {
            viewBinding.clSearchTab.setVisibility(View.GONE)
        } else {
            viewBinding.clSearchTab.setVisibility(View.VISIBLE)
            adapter = HotCommendPageAdapter(mContext, tabWordList)
            // Forwards the key to the outer listener first, then tracks it with the current tab's
            // title as the source.
            adapter?.setListener (object :KeyClickListener{
                override fun onKeyClick(key: String) {
                    keyClickListener?.onKeyClick(key)
                    val eventProperties = EventProperties()

                    eventProperties.put("search_keyword_source", adapter?.getPageTitle(selectedPage!!).toString())
                    eventProperties.put("search_keyword", key)
                    SearchTrack.trackSearchKeywordClick(eventProperties)
                }
            })
            viewBinding.vpSearchViewpager.adapter=adapter
            // Keeps every page alive. For example, with 4 tabs the limit is 4, so swiping never
            // rebuilds a page.
            val count = adapter?.count
            if (count != null) {
                viewBinding.vpSearchViewpager.offscreenPageLimit=count
            }
            // Binding again makes the tab strip rebuild its tabs from the new adapter's titles.
            viewBinding.stlSearchTab.setViewPager(viewBinding.vpSearchViewpager)
        }
    }

    /**
     * An empty list hides the history part. Otherwise the old chips are removed and one chip is
     * added per entry, shown on at most 2 lines.
     */
    fun setSearchHistoryData(historyDatas: List<String>) {
        if (CollectionUtils.isEmpty(historyDatas)) {
            viewBinding.clSearchHistory.setVisibility(View.GONE)
        } else {
            viewBinding.clSearchHistory.setVisibility(View.VISIBLE)
            // Clearing first makes repeated calls replace the chips instead of adding to them.
            viewBinding.flvSearchHistoryList.removeAllViews()

            /* 设置搜索历史条目 */
            val height = ScreenUtils3.dpToPx(30)

            // One params object is shared by all chips: wrap width, a fixed 30dp height, and
            // margins of 5/2/5/3 dp.
            val params = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height
            )
            params.setMargins(ScreenUtils3.dpToPx(5), ScreenUtils3.dpToPx(2), ScreenUtils3.dpToPx(5), ScreenUtils3.dpToPx(3))
            val size = historyDatas.size
            for (i in 0 until size) {
                val textView = createTextView(historyDatas[i])
                viewBinding.flvSearchHistoryList.addView(textView, params)
            }

            //指定层数
            viewBinding.flvSearchHistoryList.specifyLines(2)

            //是否被压缩
            var isCompress = false
            // A one-shot listener: it removes itself on the first pre-draw and returns true so
            // that frame still draws.
            viewBinding.flvSearchHistoryList.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (!isCompress) {
                        isCompress = true
                    }
                    viewBinding.flvSearchHistoryList.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        }
    }
}
