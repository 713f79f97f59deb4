/*
 * Binds a slides card into an auto-rotating image banner. initView wires the indicator, the
 * rotation interval and the lifecycle owner. setData sizes the pager from the card's ratio and
 * builds a fresh adapter each time. That adapter loads each image with a placeholder and routes
 * taps. setData also logs an impression for the first slide. A single page-change callback,
 * reading mData, logs impressions for later pages. All banner events get their properties from
 * getTrackBaseEProperties.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemBannerBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.BannerImageCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.SlidesCard
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder
import router.Router
import analytics.HomeTrack
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.permission.ImageLoader2

class DiscoveryFeedBannerViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
        DiscoveryBaseHolder<SlidesCard>(view, adapter) {
    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemBannerBinding
    private var mData: SlidesCard? = null
    /**
     * This is set true on the first setData and never reset, so each holder registers the page
     * callback at most once.
     */
    private var mPageCallbackAdded = false

    /**
     * Builds the properties for both banner click and banner view events. index is always present.
     * page_id is added only when mContext is an AbsBaseActivity with a non-null routerPath.
     * banner_id and img_url are left out when null.
     */
    private fun getTrackBaseEProperties(
        index: Int,
        bannerId: String?,
        imgUrl: String?
    ): EventProperties {
        val eProperties = EventProperties()
        (mContext as? AbsBaseActivity)?.routerPath?.let {
            eProperties.put("page_id", it)
        }
        eProperties.put("index", index)
        if (null != bannerId) {
            eProperties.put("banner_id", bannerId)
        }
        if (null != imgUrl) {
            eProperties.put("img_url", imgUrl)
        }
        return eProperties
    }

    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemBannerBinding.bind(mRootView)
        mViewBinding.viewpagerBanner.setIndicator(mViewBinding.homeIndicator)
        mViewBinding.viewpagerBanner.setIntervalTime(4000)
        (mContext as? LifecycleOwner)?.let {
            mViewBinding.viewpagerBanner.setLifecycleOwner(it)
        }
    }

    override fun setData(data: SlidesCard?) {
        super.setData(data)
        mData = data
        val slidesCardRatio = data?.slidesCardRatio
        // This inverts the card's ratio; for example, 0.5 gives 2.0. A null or zero ratio takes
        // the fixed fallback instead, which also avoids dividing by zero.
        val ratio = if (null != slidesCardRatio && 0F != slidesCardRatio) {
            1 / slidesCardRatio
        } else {
            1.6111112F
        }

        // Both sizes are 0 so the ratio decides the size. The banner is pinned to the parent's
        // top, start and end.
        mViewBinding.viewpagerBanner.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            // The Float is appended with its default text form, so a ratio of 2.0 yields "W,2.0".
            dimensionRatio = "W," + ratio
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The list may be null, and a new adapter is built on every bind. The corner radius is 8dp
        // converted to pixels.
        val bannerList = data?.cardList
        val radius = ScreenUtils.getInstance().dp2px(8.0f)
        val bannerAdapter = object : BannerImageAdapter<BannerImageCard>(bannerList, radius) {
            override fun onBindView(
                holder: BannerImageHolder,
                card: BannerImageCard?,
                position: Int,
                size: Int
            ) {
                // A missing or blank URL sets the default image directly. A present URL goes to
                // the loader, with that same image as placeholder.
                if (!card?.img?.imgUrl.isNullOrBlank()) {
                    card?.img?.imgUrl?.let {
                        ImageLoader2.displayImagePlaceholder(
                            mContext,
                            it,
                            holder.imageView,
                            R.mipmap.bg_eltalix_default_075
                        )
                    }
                } else {
                    holder.imageView.setImageResource(R.mipmap.bg_eltalix_default_075)
                }

                // Navigation uses the bound card. Tracking instead looks up the position in
                // mData's list, so a position outside the current list sends no click event.
                holder.imageView.setOnClickListener {
                    val pageUrl = card?.pageUrl
                    if (!pageUrl.isNullOrBlank()) {
                        Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
                    }

                    if (CollectionUtils.isValidIndex(mData?.cardList, position)) {
                        val id = mData?.cardList?.get(position)?.id
                        val imgUrl = mData?.cardList?.get(position)?.img?.imgUrl
                        HomeTrack.trackBannerClick(
                            getTrackBaseEProperties(
                                position,
                                id,
                                imgUrl
                            )
                        )
                    }
                }
            }
        }
        mViewBinding.viewpagerBanner.setAdapter(bannerAdapter, true)
        // An impression for slide 0 is logged on every bind with a non-empty list. Later slides
        // are logged by the page callback.
        if (!data?.cardList.isNullOrEmpty()) {
            HomeTrack.trackBannerView(
                getTrackBaseEProperties(
                    0,
                    data?.cardList?.get(0)?.id,
                    data?.cardList?.get(0)?.img?.imgUrl
                )
            )
        }

        // The callback reads mData, so one registration serves every rebind.
        if (!mPageCallbackAdded) {
        mPageCallbackAdded = true
        mViewBinding.viewpagerBanner.addOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
            // mData is read when the page changes, not when the callback was registered, so after
            // a rebind the event reflects the newest card list.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (CollectionUtils.isValidIndex(mData?.cardList, position)) {
                    val id = mData?.cardList?.get(position)?.id
                    val imgUrl = mData?.cardList?.get(position)?.img?.imgUrl
                    HomeTrack.trackBannerView(
                        getTrackBaseEProperties(
                            position, id, imgUrl
                        )
                    )
                }
            }
        })
        }
    }
}
