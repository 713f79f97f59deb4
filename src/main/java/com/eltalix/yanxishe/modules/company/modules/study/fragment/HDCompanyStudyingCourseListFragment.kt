/*
 * Shows the current user's in-progress company courses as a vertical list, fetched by user id
 * through the study API. initView sets up the RecyclerView and attaches the shared adapter,
 * initData runs the first fetch, and bindListener refetches whenever StudyingContentViewModel's
 * live data emits. A successful response replaces the list contents and may install an empty view
 * that routes to a course-selection path; any other result leaves the screen unchanged.
 */
package com.eltalix.yanxishe.modules.company.modules.study.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.company.modules.study.adapter.HDCompanyStudyingCourseAdapter
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyStudyingCourseData
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import account.AccountManager
import com.eltalix.yanxishe.modules.company.api.KCompanyStudyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import router.Router

/**
 * 学习列表
 */
class HDCompanyStudyingCourseListFragment : AbsBaseFragment() {
    /**
     * The same list instance is cleared and refilled on every successful fetch, then passed to the
     * adapter again.
     */
    private var courseList: ArrayList<CompanyCourseInfo> = arrayListOf()
    private lateinit var recyclerView: RecyclerView
    private val adapter = HDCompanyStudyingCourseAdapter()

    /**
     * Created lazily, so the service is built on the first fetch.
     */
    private val mStudyApi: KCompanyStudyApi by lazy { HttpRestManager.getInstance().createService(KCompanyStudyApi::class.java) }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_company_studying_course_list, null, false)
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_course)
        // Transparent 12dp dividers act purely as vertical spacing between cards.
        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                        .size(ScreenUtils.getInstance().dpToPx(12f))
                        .color(Color.TRANSPARENT)
                        .build()
        )
        val linearLayoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
    }

    override fun initData() {
        fetchStudyCourse()
    }

    override fun bindData() {

    }

    private fun fetchStudyCourse() {
        // Runs in the fragment's lifecycle scope, so a pending request is cancelled when the
        // fragment is destroyed; non-Success results are silently dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            when(val studyCourseRes = apiCall {
                mStudyApi.getStudyingCourse(AccountManager.getInstance().uid2)
            }) {
                is ApiResponse.Success -> {
                    showCourseData(studyCourseRes.data)
                }
                else -> {}
            }
        }
    }

    private fun showEmptyView(path: String?) {
        // With a null path no empty view is set, so an empty list shows whatever empty view the
        // adapter already had, if any.
        if(path != null) {
            //设置view
            val emptyView: View = View.inflate(context, R.layout.company_item_study_empty, null)
            emptyView.findViewById<TextView>(R.id.tv_select_course).setOnClickListener {
                Router.getInstance().build(Uri.parse(path)).navigation(mContext)
            }
            //设置空视图
            adapter.setEmptyView(emptyView)
        }
    }

    private fun showCourseData(moduleInfo: HDCompanyStudyingCourseData?) {
        // Null data is treated like a failed call: the current list stays as it is.
        if(moduleInfo == null) {
            return
        }

        courseList.clear()
        // A null course_list leaves the list empty, so the adapter can fall back to its empty
        // view.
        moduleInfo.course_list?.run {
            courseList.addAll(this)
        }

        adapter.setNewData(courseList)
        // Runs after every fetch, so a fresh empty view is inflated each time.
        showEmptyView(moduleInfo.choose_page_url)
    }

    override fun bindListener() {
        // Bound to viewLifecycleOwner so observation stops with the view; the emitted value is
        // ignored and only triggers a refetch.
        StudyingContentViewModel.createViewModel().messageLiveData.observe(viewLifecycleOwner) {
            fetchStudyCourse()
        }
    }
}
