/*
 * Lists series course packages under sticky group headers, with paging turned off. The base list
 * fragment asks provideDataObservable for data and puts the SeriesCourseInfo items into
 * mDataListAdapter. StickyGroupListener reads groupName from those same adapter items to draw
 * headers, so headers follow the adapter's current contents. When data arrives, onDataInitSuccess
 * hands pageTitle to the host activity. A tap opens the item's pageUrl through Router and then
 * records a click event.
 */
package com.eltalix.yanxishe.modules.discovery.v2

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.HttpRestManager

import analytics.ElementTrack

import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.adapter.DataListAdapter
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseSeriesCouresStickyTitleBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesCourseInfo
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesData
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.SeriesCourseViewHolder

import io.reactivex.Flowable

import listitem.core.NetListItemRenderer

import router.Router

import com.eltalix.yanxishe.modules.discovery.v2.api.DiscoveryApi

class SeriesCoursesFragment : AbsDataListFragmentV2<SeriesCourseInfo, SeriesData, SeriesCourseViewHolder>() {

    /**
     * Built on first use, so the service is created only when the list first requests data.
     */
    private val mDiscoveryApi: DiscoveryApi by lazy {
        HttpRestManager.getInstance().createService(DiscoveryApi::class.java)
    }

    inner class StickyGroupListener : PowerGroupListener {
        /**
         * Returns null for positions outside the adapter's data, so an out-of-range position from
         * the decoration never indexes past the list.
         */
        override fun getGroupName(position: Int): String? {
            return if (CollectionUtils.isValidIndex(mDataListAdapter.data, position)) {
                mDataListAdapter.data[position]?.groupName
            } else {
                null
            }
        }

        /**
         * A new header view is inflated on every call. For an out-of-range position it comes back
         * in its layout's default state, with neither visibility nor text set.
         */
        override fun getGroupView(position: Int): View {
            val itemBinding = CourseSeriesCouresStickyTitleBinding.inflate(layoutInflater)
            if (CollectionUtils.isValidIndex(mDataListAdapter.data, position)) {
                itemBinding.seriesListHead.visibility = View.VISIBLE
                itemBinding.seriesListHead.text =
                    mDataListAdapter.data[position]?.groupName
            }
            return itemBinding.root
        }
    }

    override fun createMyAdapter(): DataListAdapter<SeriesCourseInfo, SeriesCourseViewHolder> {
        return object : DataListAdapter<SeriesCourseInfo, SeriesCourseViewHolder>(itemLayoutResId, null, this) {
            /**
             * Appends without clearing the current items, then redraws every row rather than only
             * the inserted range.
             */
            override fun addData(collection: Collection<SeriesCourseInfo?>) {
                mData.addAll(collection)
                notifyDataSetChanged()
            }
        }
    }

    override fun getErrorData(): ErrorData? = ErrorData("当前系列课列表为空", R.mipmap.common_bg_list_empty)

    override fun initData() {
        super.initData()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Every group header has the same height, 44 passed through dpToPx.
        return PowerfulStickyDecoration.Builder.init(StickyGroupListener()).setGroupHeight(ScreenUtils.getInstance().dpToPx(44)).build()
    }

    override fun getItemLayoutResId() = R.layout.course_series_course_item

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? = null

    override fun clipTopadding() = false

    /**
     * Adds 4 dp of space above the first row.
     */
    override fun getRecyclerViewPaddingTop(): Int = ScreenUtils.getInstance().dpToPx(4)

    override fun provideDataObservable(page: Int): Flowable<HttpResult<SeriesData>> = mDiscoveryApi.getBoutiquePackageList(page)

    /**
     * With null data, or a host that is not SeriesCoursesActivity (the as? cast yields null), the
     * toolbar keeps the title set in initView.
     */
    override fun onDataInitSuccess(data: SeriesData?) {
        data?.let {
            val activity = this.activity as? SeriesCoursesActivity
            activity?.setTitle(it.pageTitle)
        }
    }

    override fun isNeedLoadMore() = false

    override fun getPageTitle() = "系列课专区"

    override fun getPageMinTitle() = ""

    override fun convert(holder: SeriesCourseViewHolder?, item: SeriesCourseInfo?) = false

    /**
     * A null item, or a null or blank pageUrl, does nothing: no navigation and no event. Otherwise
     * navigation starts first, then the event is sent. page_id, element_name and content_no are
     * added only when their values are non-null, and content_type is always set.
     */
    override fun onListItemClick(position: Int, view: View?, data: SeriesCourseInfo?) {
        data?.let {
            if (!it.pageUrl.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(data.pageUrl)).navigation(mContext)

                val properties = EventProperties().apply {
                    routerPath?.let {
                        put("page_id", it)
                    }

                    data.packageName?.let {
                        put("element_name", it)
                    }
                    data.packageId?.let {
                        put("content_no", it.toInt())
                    }
                    put("content_type", "精品课课包")
                }
                ElementTrack.trackElementClick(properties)
            }
        }
    }

    override fun getCloseIconReses() = 0
}
