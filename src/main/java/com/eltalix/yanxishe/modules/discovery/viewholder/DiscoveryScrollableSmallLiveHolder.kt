/*
 * Binds a discovery feed item that holds a list of small lives to a horizontally scrolling
 * gallery, with a title line above it. initView must run before setData, because it finds the
 * views and creates the layout manager and adapter that setData reuses. Each setData call hands
 * the item to the shared adapter, sizes and configures the gallery, and swaps in a fresh scroll
 * listener. That listener and the item click handler read titles and page URLs from the same item.
 * A tap ends in skipByUri, which opens the live's page URL through the Router.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.company.widget.BetterGesturesGalleryRecyclerView
import com.eltalix.yanxishe.modules.discovery.adapter.HDSmallLiveBannerAdapter
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryScrollableSmallLiveItem
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import router.Router
import app.common.ScreenUtils

class DiscoveryScrollableSmallLiveHolder(view: View, adapter: BaseQuickAdapter<*, *>) : DiscoveryBaseViewHolder<DiscoveryScrollableSmallLiveItem>(view, adapter) {

    private val pageMain = 6

    private val leftPageVisibleWith= 12
    private var animationFactor = 0f

    /**
     * Created once in initView and reused on every bind; setLiveItem gives it each new item.
     */
    private var mAdapter: HDSmallLiveBannerAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Kept so the next bind can detach it; otherwise a recycled holder would pile up listeners
     * that still write titles from earlier items.
     */
    private var mScrollListener: RecyclerView.OnScrollListener? = null

    private lateinit var mTvTitle : TextView
    private lateinit var mRvSmallLives : BetterGesturesGalleryRecyclerView

    override fun initView() {
        mTvTitle = itemView.findViewById<TextView>(R.id.tv_sup_title)
        mRvSmallLives = itemView.findViewById<BetterGesturesGalleryRecyclerView>(R.id.cv_banner)

        mLayoutManager = LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false)
        this.mRvSmallLives.layoutManager = mLayoutManager
        mAdapter = HDSmallLiveBannerAdapter()
    }

    override fun setData(item : DiscoveryScrollableSmallLiveItem?) {
        item?.let {
            mAdapter?.setLiveItem(item)

            // taller banner when any live has a prepare or recommend entry
            val hasExtraInfo = item.live_list?.any { it.prepare != null || it.recommend != null } ?: false
            if (hasExtraInfo) {
                this@DiscoveryScrollableSmallLiveHolder.mRvSmallLives.layoutParams.apply {
                    height = ScreenUtils.getInstance().dpToPx(144)
                }
            } else {
                this@DiscoveryScrollableSmallLiveHolder.mRvSmallLives.layoutParams.apply {
                    height = ScreenUtils.getInstance().dpToPx(100)
                }
            }

            this.mRvSmallLives.adapter = mAdapter

            //自定义属性
            this.mRvSmallLives
                    .setAutoPlayInterval(18 * 1000)//自动轮播
                    .setPageParams(pageMain, leftPageVisibleWith)//主页宽度
                    .setAnimFactor(animationFactor)//非中心页面相对于中心页面的缩放比例
                    .setCenterOffset(0)//中心页面展示图片的位移距离
                    .setShowShadow(false)//中心视图是否显示阴影
                    .setScrollDuration(2000)//滚动时间
                    .setPageSpacing(0) //间距
                    .setUp()

            this.mRvSmallLives.setEdgeAlign(true)

            // Shows the first live's title at first; a null or empty list, or a null title, gives
            // an empty string.
            mTvTitle.text = item.live_list?.getOrNull(0)?.small_live?.title?:""

            mScrollListener?.let { this.mRvSmallLives.removeOnScrollListener(it) }
            this.mRvSmallLives.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once scrolling stops, the title follows the last fully visible page. If
                        // no page is fully visible, the call returns RecyclerView.NO_POSITION
                        // (-1), getOrNull yields null, and the title is cleared. A null layout
                        // manager falls back to position 0.
                        val position = mLayoutManager?.findLastCompletelyVisibleItemPosition()?:0
                        mTvTitle.text = item.live_list?.getOrNull(position)?.small_live?.title?:""
                    }
                }
            }.also { mScrollListener = it })

            // getOrNull ignores taps whose position is outside live_list.
            this.mRvSmallLives.setOnItemClickListener { _, position ->
                item.live_list?.getOrNull(position)?.small_live?.jumpPageUrl()
            }
        }
    }

    /**
     * Navigates only when url is non-empty. The "page_from" extra is added only when pageFrom is
     * non-empty, and the bundle is attached to the postcard before navigation.
     */
    protected fun skipByUri(context: Context?, url: String?, pageFrom: String?) {
        val bundle = Bundle()
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val postcard = Router.getInstance().build(uri)
            if (!TextUtils.isEmpty(pageFrom)) {
                bundle.putString("page_from", pageFrom)
            }
            postcard.with(bundle)
            postcard.navigation(context)
        }
    }

    /**
     * Each tap passes "/home/home" as the source page.
     */
    private fun DiscoverySmallLive.jumpPageUrl() {
        skipByUri(this@DiscoveryScrollableSmallLiveHolder.mContext, this.page_url, "/home/home")
    }
}
