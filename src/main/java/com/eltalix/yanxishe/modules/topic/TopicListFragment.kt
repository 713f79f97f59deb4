/*
 * Paged list of purchased topics built on AbsDataListFragmentV2: each page is fetched from
 * IExerciseApiService.getTopicList through provideDataObservable. This class supplies the item
 * layout, dividers, paddings, empty-state content and click handling. The list's rounded
 * background is removed when the error view is requested and restored after data loads.
 */
package com.eltalix.yanxishe.modules.topic

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.ElementTrack
import app.common.ScreenUtils
import app.http.HttpRestManager
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.topic.entity.TopicBean
import com.eltalix.yanxishe.modules.topic.entity.TopicBeanList
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import com.eltalix.yanxishe.modules.topic.api.IExerciseApiService
import io.reactivex.Flowable
import listitem.core.NetListItemRenderer

/**
 * <Pre>
 * 类名:  TopicListFragment
 * 功能:  已购话题列表
 * </>
</Pre> */
class TopicListFragment : AbsDataListFragmentV2<TopicBean, TopicBeanList, TopicViewHolder>() {
    private val topicApiService = HttpRestManager.getInstance().createService(IExerciseApiService::class.java)

    override fun getItemLayoutResId(): Int {
        return R.layout.topic_list_item
    }

    override fun convert(viewHolder: TopicViewHolder?, bean: TopicBean?): Boolean {
        return false
    }

    override fun getCloseIconReses(): Int {
        return R.mipmap.ic_back_normal
    }


    /**
     * Turns on load-more in the base list.
     */
    override fun isNeedLoadMore(): Boolean {
        return true
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    override fun clipTopadding(): Boolean {
        return false
    }


    override fun initView(rootView: View?) {
        super.initView(rootView)
        val screenUtils = ScreenUtils.getInstance()
        mSrlRoot.setPadding(screenUtils.dpToPx(12f), screenUtils.dpToPx(9f), screenUtils.dpToPx(12f), 0)
        mRecyclerView.setBackgroundResource(R.drawable.shape_gt_write_r8)
    }

    override fun getPageMinTitle(): String? {
        return null
    }

    override fun getPageTitle(): String {
        return "已购话题"
    }


    override fun onDataInitSuccess(data: TopicBeanList?) {
        super.onDataInitSuccess(data)
        // Restores the rounded background that getErrorData cleared, so a list that loads after an
        // empty or failed state looks the same as on a first load.
        mRecyclerView.setBackgroundResource(R.drawable.shape_gt_write_r8)
    }

    override fun getErrorData(): ErrorData? {
        // Clears the list background so the empty-state image is not drawn on the rounded
        // background; onDataInitSuccess puts it back.
        mRecyclerView.setBackgroundColor(resources.getColor(R.color.transparent))
        return ErrorData(mContext.getString(R.string.here_is_noting), R.mipmap.no_buy_record_default)
    }


    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Draws a 1dp grey05 line under every item, including the last, inset 12dp from both
        // sides.
        return HorizontalDividerItemDecoration.Builder(mContext)
                .color(resources.getColor(R.color.grey05)).showLastDivider()
                .margin(ScreenUtils.getInstance().dpToPx(12f), ScreenUtils.getInstance().dpToPx(12f))
                .size(ScreenUtils.getInstance().dpToPx(1f)).build()
    }

    override fun provideDataObservable(page: Int): Flowable<HttpResult<TopicBeanList>> {
        return topicApiService.getTopicList(page)
    }

    override fun onListItemClick(position: Int, clickedView: View?, item: TopicBean?) {

        // Records a click event with the page title, content type, topic id and page route before
        // navigating to the topic's URL through the router. The item must not be null, since
        // item!! throws first.
        val properties = EventProperties()
        properties.put("view_tab", title.toString())
        properties.put("content_type", "话题")
        properties.put("content_no", item!!.topicId)
        properties.put("page_id", routerPath)
        ElementTrack.trackElementClick(properties)
        Router.getInstance().build(Uri.parse(item.url)).navigation(mContext)
    }
}
