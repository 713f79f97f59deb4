/*
 * Shows a card listing what the user is studying, in a nested vertical RecyclerView under a title
 * and a right-top link. initView runs the setup once: the binding, an inner adapter whose rows
 * show an icon, title and subtitle, a spacing divider, and the row click handler. setData then
 * only swaps the adapter's list and the header texts. A row or link click opens its url through
 * Router when the url is non-blank and reports the click through trackClickEvent.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemRecentlyStudyingBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.RecentlyStudyingCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.StudyingObjInfo
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import app.common.CollectionUtils
import app.common.ScreenUtils

class DiscoveryRecentlyStudyingViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<RecentlyStudyingCard>(view, adapter) {

    /**
     * Created once in initView and reused across binds; setData feeds it each card's studyList.
     */
    private lateinit var mStudyingAdapter: BaseQuickAdapter<StudyingObjInfo, BaseViewHolder>

    private var mData: RecentlyStudyingCard? = null
    private lateinit var mViewBinding: CourseDiscoveryItemRecentlyStudyingBinding

    override fun initView() {
        mViewBinding = CourseDiscoveryItemRecentlyStudyingBinding.bind(mRootView)

        mStudyingAdapter = object :
            BaseQuickAdapter<StudyingObjInfo, BaseViewHolder>(R.layout.course_discovery_item_item_recently_studying, null) {
            override fun convert(helper: BaseViewHolder, item: StudyingObjInfo?) {

                if (item != null) {
                    (helper.getView(R.id.webimg_title_icon) as? WebImageView)?.setImageUrl(item.titleIconUrl)
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_sub_desc, item.subTitle)
                }
            }

        }

        // The transparent colour makes the divider pure spacing: 16dp between rows, converted to
        // pixels for the current screen.
        mViewBinding.studyingList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(16f))
                .build()
        )

        // The position is checked against the inner adapter's current data, so a stale position
        // left over after setNewData returns early.
        mStudyingAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (!CollectionUtils.isValidIndex(mStudyingAdapter.data, position)) {
                return@OnItemClickListener
            }

            val item = mStudyingAdapter.data[position]
            item?.let {
                if (!it.pageUrl.isNullOrBlank()) {
                    // Open the page behind the url through the router
                    Router.getInstance().build(Uri.parse(it.pageUrl)).navigation(mContext)
                    // Tracking runs after navigation and only when a url exists, so items without
                    // a pageUrl are neither opened nor tracked.
                    trackClickEvent(it.title, it.objType, it.objId)
                }
            }
        }

        mViewBinding.studyingList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mViewBinding.studyingList.adapter = mStudyingAdapter
    }

    /**
     * With null data, the previous list and header texts stay on screen.
     */
    override fun setData(data: RecentlyStudyingCard?) {
        super.setData(data)
        mData = data
        if (data != null) {
            mStudyingAdapter.setNewData(data.studyList)
            mViewBinding.title.text = data.title
            mViewBinding.more.text = data.rightTopTitle
            mViewBinding.more.setOnClickListener {
                val rightTopPageUrl = data.rightTopPageUrl
                if (!rightTopPageUrl.isNullOrBlank()) {
                    // Unlike row clicks, the link reports before navigating and passes only its
                    // title.
                    trackClickEvent(data.rightTopTitle)
                    Router.getInstance().build(Uri.parse(data.rightTopPageUrl)).navigation(mContext)
                }
            }
        }


    }

    override fun isLayoutFullSpan(): Boolean {
        return true
    }
}
