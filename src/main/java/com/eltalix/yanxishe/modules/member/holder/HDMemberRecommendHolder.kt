/*
 * Binds a recommendation card: a title, a "see all" link, a vertical list of courses and a
 * "change" button that loads another batch. The views are found in property initializers, and init
 * wires the list to an inline adapter and cancels any pending fetch when the item view leaves the
 * window. setData cancels any pending fetch, stores the card in mData and fills the views. The
 * change button calls refreshRecommendCourses, which sends the card's course ids to the member API
 * on the main dispatcher. It swaps in the returned list only if the holder still shows that same
 * card object.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager
import analytics.ElementTrack
import app.common.ScreenUtils
import app.http.HttpRestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.member.bean.HDMemberCourseBean
import com.eltalix.yanxishe.modules.member.bean.HDMemberRecommendCardData
import com.eltalix.yanxishe.widget.CourseFolderButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import member.api.MemberApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HDMemberRecommendHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberRecommendCardData>(view, back) {
    val mTvTitle: TextView = view.findViewById(R.id.tv_title)
    val mTvSeeAll: TextView = view.findViewById(R.id.tv_see_all)
    val mRvCourse: RecyclerView = view.findViewById(R.id.rv_course)
    val mTvChange: TextView = view.findViewById(R.id.tv_change)
    /**
     * The card currently bound; sendClickEvent reads its id as the module, and a refresh compares
     * against it to drop stale results.
     */
    var mData: HDMemberRecommendCardData? = null
    /**
     * Holds at most one fetch at a time; it is cancelled on rebind, on detach and before each new
     * refresh.
     */
    private var mRefreshJob: Job? = null

    /**
     * Optional keys are skipped when null, module comes from mData at call time, and content_type
     * is set only for course clicks.
     */
    private fun sendClickEvent(
        elementName: String?,
        contentNo: String?,
        isCourse: Boolean = false
    ) {
        val properties = EventProperties().apply {
            ((mContext as? AbsBaseActivity))?.let { put("page_id", it.routerPath) }
            elementName?.let { put("element_name", it) }
            put("card_type", "series_recommend_card")
            put("module", mData?.card_id)
            contentNo?.let { put("content_no", it) }
            if (isCourse) {
                put("content_type", "课程")
            }
            put("view_tab", "会员")
        }

        ElementTrack.trackElementClick(properties)
    }
    /**
     * Created on first use, which is the first refresh.
     */
    private val mMemberApi: MemberApi by lazy {
        HttpRestManager.getInstance().createService(MemberApi::class.java)
    }

    /**
     * Built once per holder; each bind or refresh only swaps its list through setNewData.
     */
    val mCourseAdapter: BaseQuickAdapter<HDMemberCourseBean, BaseViewHolder> =
        object : BaseQuickAdapter<HDMemberCourseBean, BaseViewHolder>(R.layout.member_item_recommend_course) {
            override fun convert(helper: BaseViewHolder, item: HDMemberCourseBean?) {
                // A null item returns early and leaves the row as it was last bound.
                val bean = item ?: return
                helper.getView<RoundWebImageView>(R.id.iv_teacher_icon).setImageUrl(bean.cover_image_2x1)
                helper.getView<TextView>(R.id.tv_course_name).text = bean.title
                helper.getView<TextView>(R.id.tv_teacher_info).text = bean.teacher_desc
                helper.getView<TextView>(R.id.tv_learn_status).text = bean.bottom_text
                // The tag hides when the column name is null or empty; its text is still assigned
                // either way.
                helper.setVisible(R.id.tv_course_tag, !bean.column_name.isNullOrEmpty())
                helper.getView<TextView>(R.id.tv_course_tag).text = bean.column_name
                // A null flag counts as not 1, so only the value 1 turns a flag on;
                // could_add_studying of 0, 2 or null gives false and the button is hidden below.
                helper
                    .getView<CourseFolderButton>(R.id.tv_add_to_study)
                    .bindData(
                        bean.could_add_studying != null && bean.could_add_studying == 1,
                        bean.is_studying != null && bean.is_studying == 1,
                        "",
                        bean.course_id
                    )
                helper.setVisible(
                    R.id.tv_add_to_study,
                    bean.could_add_studying != null && bean.could_add_studying == 1
                )

                helper.itemView.setOnClickListener {
                    // A row without a page_url ignores the tap; otherwise the event uses
                    // bottom_text as the element name and the course id as the content number.
                    val url = bean.page_url ?: return@setOnClickListener
                    sendClickEvent(bean.bottom_text, bean.course_id, true)
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                }
            }
        }

    init {
        mRvCourse.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRvCourse.adapter = mCourseAdapter
        mRvCourse.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(16f))
                .color(Color.TRANSPARENT)
                .build()
        )
        // Cancelling on detach stops a late response from filling the list after the view has left
        // the window.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                mRefreshJob?.cancel()
            }
        })
    }

    override fun initView() {}

    override fun setData(data: HDMemberRecommendCardData?) {
        // Cancelling before mData is replaced stops a response fetched for the old card from
        // landing on the new one.
        mRefreshJob?.cancel()
        mData = data
        // A null card still clears mData, so a later refresh returns early, but the views keep
        // their old content.
        if (data != null) {
            mTvTitle.text = data.title
            mTvSeeAll.text = data.right_top_title
            mTvSeeAll.setOnClickListener {
                val pageUrl = data.right_top_page_url
                if (pageUrl != null) {
                    sendClickEvent(data.right_top_title, null)
                    Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
                }
            }

            mCourseAdapter.setNewData(data.course_list)
            mTvChange.text = data.bottom_text
            mTvChange.setOnClickListener {
                sendClickEvent(data.bottom_text, null)
                refreshRecommendCourses()
            }
        }
    }

    private fun refreshRecommendCourses() {
        val data = mData ?: return
        mRefreshJob?.cancel()
        mRefreshJob = GlobalScope.launch(Dispatchers.Main) {
            // Comma-separated ids of the courses currently shown
            val ignoreCourseIds = data.course_list?.map { it.course_id }?.joinToString() ?: ""
            val result = apiCall {
                // The request carries the current account's uid2 together with the ids to exclude.
                mMemberApi.getRecommendSeriesCourses(AccountManager.getInstance().uid2, ignoreCourseIds)
            }
            // The identity check drops the result if setData has bound a different card object
            // since launch; a failed call leaves the shown list unchanged.
            if (result is ApiResponse.Success && mData === data) {
                mCourseAdapter.setNewData(result.data?.course_list)
            }
        }
    }
}
