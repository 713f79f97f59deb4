/*
 * Shows a paged, vertical list of courses for one category and tag, fetched from the company API.
 * initData reads the category and tag from the fragment arguments, initView builds the
 * RecyclerView and its adapter, and bindData requests the first page. When the list reaches its
 * end, onLoadMoreRequested advances the shared page counter and the result is appended. A
 * label-change event for the same category with a different tag resets the page to 0, rebuilds the
 * adapter and reloads.
 */
package com.eltalix.yanxishe.modules.company.modules.course

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.event.HDCompanyLabelChangeEvent
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseCategoryBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseListBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo
import com.eltalix.yanxishe.modules.company.widget.HDCompanyEmptyView
import com.eltalix.yanxishe.tools.TextMixUtils
import com.eltalix.yanxishe.widget.CourseFolderButton
import com.makeramen.roundedimageview.RoundedImageView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.company.api.CompanyApiService
import callback.HttpCallback
import app.http.HttpRestManager
import app.http.HttpResultMerger
import app.permission.ImageLoader2
import app.event.EventReceiver
import app.event.RxBus
import app.common.ScreenUtils
import router.Router
import analytics.HomeTrack
import account.AccountManager

/**
 * 课程分类
 */
class HDCompanyCourseCategoryFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created lazily, on the first loadCourseList call.
     */
    private val mStudyApi: CompanyApiService by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }

    /**
     * 单品课程列表
     */
    private lateinit var mRvItemizeCourse: RecyclerView

    private lateinit var mItemizeCourseAdapter: BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder>

    /**
     * Zero-based page sent with each request. onLoadMoreRequested raises it, a failed load-more
     * lowers it, and a tag change resets it to 0.
     */
    private var page = 0

    private var categoryBean: HDCompanyCourseCategoryBean? = null
    /**
     * Holds -1 when the arguments carry no category, so label events then match only a category id
     * of -1.
     */
    var categoryId = 0
        private set
    var tagId = 0

    override fun initData() {
        categoryBean = arguments?.getSerializable("BUNDLE_KEY_CATEGORY")
                as? HDCompanyCourseCategoryBean
        // The -1 fallback keeps categoryId non-null for the request and the event comparison.
        categoryId = categoryBean?.category_id ?: -1
        tagId = arguments?.getInt("BUNDLE_KEY_TAG_ID", 0) ?: 0
    }

    override fun initView(view: View) {
        mRvItemizeCourse = view.findViewById(R.id.rv_itemize_course)
        mRvItemizeCourse.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(8f))
                .color(Color.TRANSPARENT)
                .build())
        mRvItemizeCourse.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        initCourseAdapter()
    }

    private fun initCourseAdapter() {
        // Each call builds a fresh adapter and attaches it to the list, so the previous items and
        // load-more state are discarded.
        mItemizeCourseAdapter = object :
                BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder>(R.layout.company_course_normal_item_big) {
            override fun convert(helper: BaseViewHolder, companyCourseInfo: CompanyCourseInfo?) {
                companyCourseInfo?.let {
                    val root = helper.getView<RoundedImageView>(R.id.iv_tea_avatar)
                    ImageLoader2.displayImagePlaceholder(mContext, it.cover_image, root, R.mipmap.bg_eltalix_default_075)

                    helper.getView<ImageView>(R.id.iv_new_tag).visibility = if (it.isNew) View.VISIBLE else View.GONE

                    helper.setText(R.id.tv_course_name, it.course_title)
                    helper.setText(R.id.tv_teacher_info, TextMixUtils.stripRichTags(it.teacher_info))

                    helper.setText(R.id.tv_learn_together_dec, it.total_study_user_num)
                    // Hides the learner count when the value is null or empty instead of showing a
                    // blank line.
                    helper.setVisible(R.id.tv_learn_together_dec, !TextUtils.isEmpty(it.total_study_user_num))
                    helper.getView<CourseFolderButton>(R.id.cv_add_study).apply {
                        bindData(it.showAddStudyingBtn(), it.hasAddedStudying(), "", it.course_id, it.sku_mode)
                    }
                }
            }
        }
        mItemizeCourseAdapter.setOnItemClickListener { adapter, _, position ->
            val dataList = (mItemizeCourseAdapter.data as? ArrayList<CompanyCourseInfo>)
            val itemInfo = dataList?.getOrNull(position)
            itemInfo?.apply {
                Router.getInstance()
                        .build(Uri.parse(page_url))
                        .navigation(context)
                EventProperties().apply {
                    put("page_id", routerPath)
                    put("element_name", itemInfo.course_title)
                    // Reports the name of the category tag whose id equals the current tagId, or
                    // null when no tag matches.
                    put("view_tab", categoryBean?.tags?.firstOrNull { tag -> tag.tag_id == tagId }?.tag_name)
                    put("content_type", "课程")
                    put("content_no", itemInfo.course_id)
                    put("card_name","分类课程卡")
                    HomeTrack.trackHomeElementClick(this)
                }
            }
        }
        mRvItemizeCourse.adapter = mItemizeCourseAdapter
        // Registers this fragment so onLoadMoreRequested runs when the user scrolls to the end of
        // this list.
        mItemizeCourseAdapter.setOnLoadMoreListener(this, mRvItemizeCourse)
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_company_course_itemize, viewGroup, false)
    }

    override fun bindListener() {
        RxBus.getInstance()
                .observeEvents(HDCompanyLabelChangeEvent::class.java)
                .subscribe(object : EventReceiver<HDCompanyLabelChangeEvent>() {
                    override fun onReceive(event: HDCompanyLabelChangeEvent) {
                        // Only events for this fragment's category that select a different tag
                        // trigger a reload. A null tag id becomes 0.
                        if (event.label.categoryId == categoryId && event.label.tag_id != tagId) {
                            tagId = event.label.tag_id ?: 0
                            // 切换标签后，重置页码，重新加载数据
                            page = 0
                            // Rebuilding the adapter clears its loading flag, so the next success
                            // takes the initial-load branch and replaces the list.
                            initCourseAdapter()
                            loadCourseList()
                        }
                    }
                }.bindComponent(this))
    }

    override fun bindData() {
        loadCourseList()
    }

    fun loadCourseList() {
        HttpResultMerger.subscribeWithCallback(mStudyApi.getTaggedCourses(AccountManager.getInstance().uid2, categoryId, tagId, page),
                object : HttpCallback<HDCompanyCourseListBean>() {
                    override fun onSuccess(i: Int, pageBean: HDCompanyCourseListBean?) {
                        // Drops the response when the fragment is no longer attached.
                        if (isDetached) {
                            return
                        }


                        pageBean?.let {
                            //单品课程
                            if (mItemizeCourseAdapter.isLoading) {
                                if (pageBean.course_list.isNullOrEmpty()) {// 加载完成
                                    mItemizeCourseAdapter.loadMoreEnd()
                                } else {// 加载更多
                                    mItemizeCourseAdapter.addData(pageBean.course_list)
                                    mItemizeCourseAdapter.loadMoreComplete()
                                }
                            } else {// 初始加载
                                mItemizeCourseAdapter.setNewData(pageBean.course_list)
                            }
                        }
                        // The empty view is set after the data, so it shows only when the adapter
                        // holds no items.
                        mItemizeCourseAdapter.emptyView = HDCompanyEmptyView(mContext)
                        // Turns off load-more when the loaded items do not fill the screen, so a
                        // short first page does not trigger further requests.
                        mItemizeCourseAdapter.disableLoadMoreIfNotFullPage()
                    }

                    override fun onFail(i: Int, throwable: Throwable?) {
                        // Undoes the increment from onLoadMoreRequested. If the request for page 2
                        // fails, page returns to 1, and the retry increments it and asks for page
                        // 2 again.
                        if (mItemizeCourseAdapter.isLoading) {
                            page--
                            mItemizeCourseAdapter.loadMoreFail()
                        }
                        mItemizeCourseAdapter.emptyView = HDCompanyEmptyView(mContext)
                    }
                }.bindLifeCycle(this))
    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request, and onFail reverts it if the request fails.
        page++
        loadCourseList()
    }
    
    companion object
}
