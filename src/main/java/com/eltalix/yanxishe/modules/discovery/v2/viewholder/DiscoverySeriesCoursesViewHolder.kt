/*
 * Shows a card of course packages in a nested RecyclerView, each row drawn by a SeriesCourseView,
 * under a title and above an optional bottom link. initView sets up the binding, the inner adapter
 * and its click handler once. setData swaps the package list and decides whether the bottom link
 * is shown. A row click reports the package name, a fixed type label and the package id, then
 * routes to the package's pageUrl.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemPkgCourseListBinding
import com.eltalix.yanxishe.modules.course.widget.SeriesCourseView
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesCourseCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesCourseInfo
import router.Router
import app.common.CollectionUtils

class DiscoverySeriesCoursesViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<SeriesCourseCard>(view, adapter) {

    private var mData: SeriesCourseCard? = null

    private lateinit var mViewBinding: CourseDiscoveryItemPkgCourseListBinding

    private lateinit var mNewCoursesAdapter: BaseQuickAdapter<SeriesCourseInfo, BaseViewHolder>


    override fun initView() {

        mViewBinding = CourseDiscoveryItemPkgCourseListBinding.bind(mRootView)

        mNewCoursesAdapter = object : BaseQuickAdapter<SeriesCourseInfo, BaseViewHolder>(
            R.layout.course_discovery_item_item_course_package,
            null
        ) {
            // The item goes straight to SeriesCourseView.setData, null included; the nullable cast
            // only tolerates a null view lookup, not a view of another type.
            override fun convert(helper: BaseViewHolder, item: SeriesCourseInfo?) {
                (helper.getView(R.id.view_series_course) as SeriesCourseView?)?.setData(item)
            }
        }

        mViewBinding.pkgList.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.pkgList.adapter = mNewCoursesAdapter


        // Out-of-range positions return early, which covers clicks that arrive after the list was
        // replaced.
        mNewCoursesAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (!CollectionUtils.isValidIndex(mNewCoursesAdapter.data, position)) {
                return@OnItemClickListener
            }

            mNewCoursesAdapter.data[position]?.apply {
                if (!pageUrl.isNullOrBlank()) {
                    // packageId is converted with a safe call, so a missing id is tracked as null
                    // rather than failing.
                    trackClickEvent(packageName, "精品课课包",packageId?.toString())
                    // Open the page behind the url through the router
                    Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
                }
            }

        }
    }

    /**
     * Null data changes nothing, so the previous package list, title and bottom link remain.
     */
    override fun setData(data: SeriesCourseCard?) {
        super.setData(data)
        mData = data
        if (data != null) {
            mNewCoursesAdapter.setNewData(data.cardList)
            mViewBinding.cardTitle.setText(data.title)

            // A null or blank bottomTitle hides the link. Otherwise it is shown, but a click still
            // does nothing unless bottomPageUrl is also non-blank. Because both branches set
            // visibility, a reused holder never keeps a link shown for an earlier card.
            if (data.bottomTitle.isNullOrBlank()) {
                mViewBinding.moreCourse.visibility = View.GONE
            } else {
                mViewBinding.moreCourse.visibility = View.VISIBLE
                mViewBinding.moreCourse.setText(data.bottomTitle)

                mViewBinding.moreCourse.setOnClickListener {
                    val bottomPageUrl = data.bottomPageUrl
                    if (!bottomPageUrl.isNullOrBlank()) {
                        trackClickEvent(data.bottomTitle)
                        Router.getInstance().build(Uri.parse(data.bottomPageUrl)).navigation(mContext)
                    }
                }
            }

        }

    }

    override fun isLayoutFullSpan(): Boolean {
        return true
    }
}
