/*
 * Shows a card's list of banner images as an auto-advancing carousel, sizes it from the card's
 * aspect ratio and reports views and clicks to HomeTrack and AdTracker. initView sets up the
 * carousel widget once, and setData must run after it because it uses the binding that initView
 * creates. Each setData stores the card in mData and installs a new adapter. Click handlers and
 * the single page-change callback read mData when they fire, so they use whatever card was bound
 * last. Every tracking call gets its properties from getTrackBaseEProperties.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import analytics.HomeTrack
import analytics2.AdTracker
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.eltalix.analytics.model.EventProperties
import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ItemObvoTroBannerCardBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.discovery.v2.entity.BannerImageCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.TopBannerCard
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder
import router.Router

/**
 * description: 轮播卡
 */
class HDAISchoolBannerCardHolder(val view: View, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {

    /**
     * Runs before setData, which uses mViewBinding, so this order must hold.
     */
    override fun initView() {
        mViewBinding = ItemObvoTroBannerCardBinding.bind(itemView)
        mViewBinding.banner.isNestedScrollingEnabled = false
        mViewBinding.banner.setIndicator(mViewBinding.homeIndicator)
        // Pages switch automatically every 4000 ms.
        mViewBinding.banner.setLoopTime(4000L)
        // The lifecycle observer is attached only when the context is a LifecycleOwner; with any
        // other context the carousel gets no lifecycle events.
        if (mContext is LifecycleOwner) {
            mViewBinding.banner.addLifecycleObserver(mContext as LifecycleOwner)
        }
        val p = ScreenUtils.getInstance().dpToPx(6f)
        mViewBinding.banner.setPageMargins(p, p, p * 2, false)
    }

    /**
     * Returns false for a null or zero-sized view without asking the window. Otherwise the result
     * comes from getGlobalVisibleRect, which is true when any part of the view is on screen. Any
     * exception also gives false, so a tracking check cannot crash the bind.
     */
    fun isViewExposed(view: View?): Boolean {
        if (view == null || view.width == 0 || view.height == 0) return false
        return try {
            view.getGlobalVisibleRect(Rect())
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Holds the card bound last. Click listeners and the page callback read this field, not the
     * card they were created with.
     */
    private var mData: TopBannerCard? = null
    /**
     * Ensures the page-change callback is registered at most once, however often the holder is
     * rebound.
     */
    private var mPageCallbackAdded = false
    private lateinit var mViewBinding: ItemObvoTroBannerCardBinding
    /**
     * A null card gives a null list, and the adapter is still replaced.
     */
    override fun setData(data: HDAISchoolCardInfo?) {
        mData = data?.horizontal_slides_card
        // This height-to-width factor is used when slidesCardRatio is null or zero, which also
        // avoids dividing by zero.
        var m = 0.31351352f
        if (mData?.slidesCardRatio != null && 0f != mData!!.slidesCardRatio) {
            m = (1f / mData!!.slidesCardRatio!!)
        }
        // The banner is as wide as the screen minus 6dp on each side, and its height is that width
        // divided by the ratio. For example, on a 1080px screen where 6dp is 18px, with a ratio of
        // 2: width = 1044 and height = 522.
        val width: Int = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(6) * 2
        val height = width * m

        // A width of 0 with start and end tied to the parent lets the constraints stretch the
        // banner across the row. Only the height is fixed.
        val p = ConstraintLayout.LayoutParams(0, height.toInt())
        p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mViewBinding.banner.layoutParams = p

        val datas = mData?.cardList
        val strokeRadius = ScreenUtils.getInstance().dpToPx(8f)
        val bannerAdapter = object :
            BannerImageAdapter<BannerImageCard>(datas, strokeRadius) {
            // Blank or missing image URLs show the local ic_banner_bg image. Otherwise the image
            // is loaded with the same drawable as its placeholder.
            override fun onBindView(holder: BannerImageHolder, data: BannerImageCard?, position: Int, size: Int) {
                if (data?.imgUrl.isNullOrBlank()) {
                    holder.imageView.setImageResource(com.eltalix.yanxishe.course.R.mipmap.ic_banner_bg);
                } else {
                    holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    //应用内简单的加载图片
                    ImageLoader2.displayImagePlaceholder(mContext, data!!.imgUrl!!, holder.imageView, com.eltalix.yanxishe.course.R.mipmap.ic_banner_bg)
                }

                // Navigation happens only for a non-blank pageUrl. Tracking does not depend on it,
                // so a click with no link is still reported.
                holder.imageView.setOnClickListener {
                    if (!data?.pageUrl.isNullOrBlank()) {
                        Router.getInstance().build(Uri.parse(data!!.pageUrl)).navigation(mContext)
                    }

                    // The index check runs against the current mData list, so a position outside
                    // it sends no click events.
                    if (CollectionUtils.isValidIndex(mData?.cardList, position)) {
                        val id = mData?.cardList?.get(position)?.id
                        val imgUrl = mData?.cardList?.get(position)?.imgUrl
                        HomeTrack.trackBannerClick(getTrackBaseEProperties(position, id, imgUrl))
                        AdTracker.trackAdClick("carousel", mData?.cardList?.get(position)?.id)
                    }
                }
            }
        }

        // A new adapter is set on every bind, so each image is recreated from the latest card.
        mViewBinding.banner.setAdapter(bannerAdapter, true)

        /**
         * 通过判断是否可以见 来决定是否执行
         */
        if (!mData?.cardList.isNullOrEmpty()) {
            // The first page is reported to HomeTrack right away, because no page-selected event
            // comes for it at bind time. The ad impression is reported only if the row is on
            // screen.
            val id = mData?.cardList?.get(0)?.id
            val imgUrl = mData?.cardList?.get(0)?.imgUrl
            HomeTrack.trackBannerView(getTrackBaseEProperties(0, id, imgUrl))//首次曝光代码上报
            // If the row is off screen at bind time, this first impression is dropped and is not
            // retried later.
            if (isViewExposed(mViewBinding.root)) {
                AdTracker.trackAdShow("carousel", mData?.cardList?.get(0)?.id)
            }
        }


        // The callback reads mData when a page is selected, so it always uses the most recent card
        // list, and one registration serves every rebind.
        if (!mPageCallbackAdded) mViewBinding.banner.addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (CollectionUtils.isValidIndex(mData?.cardList, position)) {
                    val id = mData?.cardList?.get(position)?.id
                    val imgUrl = mData?.cardList?.get(position)?.imgUrl
                    HomeTrack.trackBannerView(getTrackBaseEProperties(position, id, imgUrl))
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
     * page_id is added only when the context is an AbsBaseActivity with a non-null router path.
     * banner_id and img_url are added only when they are not null.
     */
    private fun getTrackBaseEProperties(index: Int, bannerId: String?, imgUrl: String?): EventProperties {
        val mProperties = EventProperties()
        if (mContext is AbsBaseActivity) {
            val pageId = (mContext as AbsBaseActivity).getRouterPath()
            if (pageId != null) {
                mProperties.put(
                    "page_id",
                    pageId
                )
            }
        }
        // index is always added. It is the position in the card list, starting at 0.
        mProperties.put("index", index)
        if (bannerId != null) {
            mProperties.put("banner_id", bannerId)
        }
        if (imgUrl != null) {
            mProperties.put("img_url", imgUrl)
        }
        return mProperties
    }
}
