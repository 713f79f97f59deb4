/*
 * Shows a top banner card as an auto-rotating image carousel inside the discovery list, and
 * reports its views and clicks. initView runs once from the base holder's constructor and binds
 * and configures the carousel. setData runs on each bind: it sizes the carousel from the card's
 * ratio, installs a fresh image adapter and logs the first slide. One page-change callback is
 * added on the first bind only and reads mData each time, so later binds reuse it with the newest
 * card. Ad impressions are sent only when isViewExposed finds the holder's root on screen.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import analytics2.AdTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemBannerBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.BannerImageCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.TopBannerCard
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder
import app.permission.ImageLoader2
import router.Router
import analytics.HomeTrack
import app.common.CollectionUtils
import app.common.ScreenUtils

/**
 * 功能描述：广告
 *
 */
class DiscoveryBannerViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<TopBannerCard>(view, adapter) {

    /**
     * Set in initView. It is lateinit with no initializer, so the value assigned during the base
     * constructor is not overwritten afterwards.
     */
    private lateinit var mViewBinding: CourseDiscoveryItemBannerBinding

    /**
     * Current card, replaced on each setData. The click handlers and the page callback read it
     * when the event happens, not when they are created.
     */
    private var mData: TopBannerCard? = null

    /**
     * Stops the page-change callback from being registered more than once per holder, which would
     * send each page-view event repeatedly.
     */
    private var mPageCallbackAdded = false

    override fun initView() {
        mViewBinding = CourseDiscoveryItemBannerBinding.bind(mRootView)
        mViewBinding.banner.setIndicator(mViewBinding.homeIndicator)
        mViewBinding.banner.setLoopTime(4000L)
        // The carousel can only be bound to a lifecycle when the context is itself a
        // LifecycleOwner; otherwise it runs without one.
        if (mContext is LifecycleOwner)
            mViewBinding.banner.bindLifecycle(mContext as LifecycleOwner)
        mViewBinding.banner.setPageMargins(
            ScreenUtils.getInstance().dp2px(5f),
            ScreenUtils.getInstance().dp2px(5f),
            ScreenUtils.getInstance().dp2px(10),
            false
        )

    }

    /**
     * Returns false for a null or zero-sized view, and when the visible-rect query throws.
     * Otherwise it returns true when any part of the view is visible on screen.
     */
    fun isViewExposed(view: View?): Boolean {
        var result = false
        if (view == null || view.width == 0 || view.height == 0) {
            return false
        }
        try {
            result = view.getGlobalVisibleRect(Rect())
        } catch (e: Exception) {
            return false
        }
        return result
    }

    override fun setData(data: TopBannerCard?) {
        super.setData(data)
        mData = data
        val ratio = data?.slidesCardRatio
        // A null or zero ratio falls back to a fixed height factor. Otherwise the factor is 1 /
        // ratio, so a ratio of 2.0 gives 0.5.
        val ratioH =  if (ratio == null || 0f == ratio) {
            0.31351352f
        } else {
            1.0f / ratio
        }

        // Width is the screen minus 5dp on each side. With a 1080px screen and dp2px(5) returning
        // 15, the height is (1080 - 30) * 0.5 = 525px.
        val bannerHeight =
            ((ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance()
                .dp2px(5) * 2) * ratioH).toInt()
        mViewBinding.banner.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, bannerHeight
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // A new adapter is built on every bind, so it always holds the list of the card just
        // bound.
        val adapter =
            object : BannerImageAdapter<BannerImageCard>(
                data?.cardList,
                ScreenUtils.getInstance().dp2px(6f)
            ) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: BannerImageCard?,
                    position: Int,
                    size: Int
                ) {
                    val targetUrl = data?.imgUrl
                    if (targetUrl.isNullOrBlank()) {
                        holder.imageView.setImageResource(R.mipmap.ic_banner_bg)
                    } else {
                        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        ImageLoader2.displayImagePlaceholder(
                            mContext,
                            targetUrl,
                            holder.imageView,
                            R.mipmap.ic_banner_bg
                        )
                    }
                    holder.imageView.setOnClickListener {
                        val pageUrl = data?.pageUrl
                        if (!pageUrl.isNullOrBlank()) {
                            Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
                        }
                        // Tracking indexes into mData, guarded so an out-of-range position sends
                        // nothing, while the navigation above still happens.
                        if (CollectionUtils.isValidIndex(mData?.cardList, position)) {
                            val id = mData?.cardList?.get(position)?.id
                            val imgUrl = mData?.cardList?.get(position)?.imgUrl
                            HomeTrack.trackBannerClick(
                                getTrackBaseEProperties(
                                    position,
                                    id,
                                    imgUrl
                                )
                            )
                            AdTracker.trackAdClick("carousel", mData?.cardList?.get(position)?.id)
                        }
                    }
                }

            }
        mViewBinding.banner.setAdapter(adapter, true)
        // On each bind with a non-empty list, the first slide is logged as viewed. Its ad
        // impression also requires the root to be on screen.
        if (!(mData?.cardList.isNullOrEmpty())) {
            HomeTrack.trackBannerView(
                getTrackBaseEProperties(
                    0,
                    mData?.cardList?.get(0)?.id,
                    mData?.cardList?.get(0)?.imgUrl
                )
            )
            if (isViewExposed(mViewBinding.root)) {
                AdTracker.trackAdShow("carousel", mData?.cardList?.get(0)?.id)
            }
        }

        // Registered on the first bind only. It reads mData and mViewBinding when a page is
        // selected, so it follows whichever card was bound last.
        if (!mPageCallbackAdded) mViewBinding.banner.addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (CollectionUtils.isValidIndex(mData?.cardList, position)) {
                    HomeTrack.trackBannerView(
                        getTrackBaseEProperties(
                            position,
                            mData?.cardList?.get(position)?.id,
                            mData?.cardList?.get(position)?.imgUrl
                        )
                    )

                    if (isViewExposed(mViewBinding.root)) {
                        DebugLog.logDebug("onPageSelected-->")
                        AdTracker.trackAdShow("carousel", mData?.cardList?.get(position)?.id)
                    }

                }
            }
        })
        mPageCallbackAdded = true


    }

    /**
     * Banner rows always take the full span of the list layout.
     */
    override fun isLayoutFullSpan(): Boolean {
        return true
    }

    /**
     * Always sets index. Sets page_id only when the context is an AbsBaseActivity with a route
     * path, and banner_id and img_url only when they are non-null.
     */
    private fun getTrackBaseEProperties(
        position: Int,
        id: String?,
        imgUrl: String?
    ): EventProperties {
        val eventProperties = EventProperties()
        (mContext as? AbsBaseActivity)?.routerPath?.let {
            eventProperties.put("page_id", it)
        }
        eventProperties.put("index", position)
        id?.let {
            eventProperties.put("banner_id", it)
        }
        imgUrl?.let {
            eventProperties.put("img_url", it)
        }
        return eventProperties
    }
}
