/*
 * Shows a horizontal row of course tags that filters a paged course list, plus a search button
 * whose chosen result is passed back to this screen's caller. initView finds and sets up the
 * views, initData builds the tag adapter on the tag RecyclerView, bindData fetches the tags and
 * loads the first page, and bindListener wires the clicks. initData needs the RecyclerView from
 * initView, and bindListener needs the adapter from initData. selectedTagId and selectedColumnType
 * are the shared filter state: tag loading and tag clicks write them, and loadCouseList reads
 * them.
 */
package com.eltalix.yanxishe.course

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.ViewModelDelegate
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseTag
import com.eltalix.yanxishe.tools.ColorUtils
import course.api.CourseApi
import app.http.HttpRestManager
import router.Router
import app.common.ScreenUtils
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * The route path lets Router open this screen by path.
 */
@Route(path = CoursesPoolActivity.ROUTER_PATH)
class CoursesPoolActivity : AbsBaseActivity(), CourseListLoader {

    private lateinit var toolbar: Toolbar
    private lateinit var mRecyclerViewTags: RecyclerView
    private lateinit var tagsAdapter: BaseQuickAdapter<CourseTag?, BaseViewHolder>
    private lateinit var mImbSearch: ImageButton

    // The view model is stored under a key built from the view model and data class names
    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<CourseListData> by ViewModelDelegate(
            NViewModel::class as KClass<NViewModel<CourseListData>>,
            NViewModel::class.java.canonicalName + "_" + CourseListData::class.java.canonicalName,
            { viewModelStore },
            { defaultViewModelProviderFactory }
    )
    /**
     * The service is created on first use, which is the tag request in bindData.
     */
    private val mCousePoolApi: CourseApi by lazy {
        HttpRestManager.getInstance().createService(CourseApi::class.java)
    }
    /**
     * These start as "" and 0, so if no tags arrive, the first list request is sent with these
     * defaults.
     */
    private var selectedTagId: String? = ""
    private var selectedColumnType: Int? = 0

    /**
     * On success with tags [A, B], A is marked selected and shown highlighted, its id and
     * columnType become the filter, and page 0 loads filtered by A. With null or empty tags, page
     * 0 still loads, using the current filter values.
     */
    override fun bindData() {
        super.bindData()
        lifecycleScope.launch {
            val response = apiCall(showError = true) { mCousePoolApi.getModuleList() }
            if (response is ApiResponse.Success) {
                if (!response.data?.tags.isNullOrEmpty()) {
                    // The flag is set before setNewData so that convert draws the first chip
                    // highlighted.
                    response.data?.tags!![0].selected = true
                    tagsAdapter.setNewData(response.data?.tags)
                    selectedTagId = response.data?.tags!![0].id
                    selectedColumnType = response.data?.tags!![0].columnType
                }
                loadCouseList(0)
            }
        }
    }

    override fun bindListener() {
        // The search screen is opened for a result so that onActivityResult can relay its choice.
        mImbSearch.setOnClickListener {
            Router.getInstance().build("/courseappraiselib/course/search")

                    .navigation(this, REQUEST_CODE_COURSE)
        }
        // Keeps a single selection: for a click at position 2 of 4 tags, only index 2 ends up
        // selected. All rows are redrawn because up to two chips change. The clicked tag's filter
        // then reloads the list from page 0.
        tagsAdapter.setOnItemClickListener { adapter, view, position ->
            var tag: CourseTag? = null
            for (i in 0 until adapter.getData().size) {
                if (i == position) {
                    tag = adapter.getData()[i] as CourseTag
                    tag.selected = true
                } else {
                    (adapter.getData()[i] as CourseTag).selected = false
                }
            }
            adapter.notifyDataSetChanged()
            selectedTagId = tag?.id
            selectedColumnType = tag?.columnType
            loadCouseList(0)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Each chip's background and text colour depend on its selected flag, and a null item is
        // left unbound.
        tagsAdapter = object :
                BaseQuickAdapter<CourseTag?, BaseViewHolder>(R.layout.rallalor_cousetag_item, null) {
            override fun convert(helper: BaseViewHolder, item: CourseTag?) {
                if (item != null) {
                    helper.setText(R.id.tv_course_tag, item.name)
                    if (item.selected == true) {
                        helper.setBackgroundRes(R.id.tv_course_tag, R.drawable.shape_cr_ecf3fe_r13)
                        helper.setTextColor(R.id.tv_course_tag, ColorUtils.parseColorOrDefault("#ff4287fb"))
                    } else {
                        helper.setBackgroundRes(R.id.tv_course_tag, R.drawable.shape_cr_f8f8f8_r13_border_f5f5f5_w1)
                        helper.setTextColor(R.id.tv_course_tag, ColorUtils.parseColorOrDefault("#ff999999"))
                    }
                }

            }
        }
        // This binding needs mRecyclerViewTags, which initView has already found.
        tagsAdapter.bindToRecyclerView(mRecyclerViewTags)
    }

    override fun initView() {
        toolbar = getActionBarToolbar()
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar above having set the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal)
        toolbar.findViewById<TextView>(R.id.toolbar_title).setText("\u9009\u62e9\u8bfe\u7a0b")
        // Clearing the default title leaves only the custom title TextView visible.
        toolbar.title = ""
        toolbar.setNavigationOnClickListener { onBackPressed() }
        mImbSearch = findViewById(R.id.img_search)
        mRecyclerViewTags = findViewById(R.id.recycle_labelist)
        mRecyclerViewTags.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A transparent 12dp divider only adds spacing between the chips.
        mRecyclerViewTags.addItemDecoration(
                VerticalDividerItemDecoration.Builder(
                        mContext).color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dpToPx(12)).build())
    }

    /**
     * A null page becomes 0 for the view model, but the API receives pageNo as given. The lambda
     * reads the selected tag and column type when it runs.
     */
    override fun loadCouseList(pageNo: Int?) {
        viewModel.loadData(pageNo ?: 0) {
            mCousePoolApi.filterCourses(pageNo, "", selectedTagId, selectedColumnType)
        }
    }

    override fun setContentView() {
        setContentView(R.layout.rallalor_activity_plan_course_select)
    }

    /**
     * Only an OK result for the search request with non-null data is forwarded, passing its extras
     * on as this screen's OK result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_COURSE -> {
                if (data != null) {
                    setResult(Activity.RESULT_OK, true, data.extras)
                }
            }
        }
    }

    companion object {
        const val ROUTER_PATH = "/courseappraiselib/course/pool"
        /**
         * The request code ties the search screen's result to the branch in onActivityResult.
         */
        const val REQUEST_CODE_COURSE = 2
    }
}
