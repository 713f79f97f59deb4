/*
 * Shows a horizontal row of course tags and reloads a course list through a shared view model
 * whenever a tag is picked. initView builds the views, initData creates the tag adapter, and
 * bindListener and bindData then use that adapter, so initData must run before them. bindData
 * starts collecting the view model's responses and requests page 0. The first successful page-0
 * response fills the tag row and marks its first tag selected. Tag clicks keep the selection on
 * the CourseTag items and pass the chosen id to the course filter call, and results from the
 * search screen are passed on to this activity's caller.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.DensityHelper
import com.eltalix.connect.ServiceLocator
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.collectHTResponse
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.NViewModelLazy
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.course.api.CoursePoolApi
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseTag
import com.eltalix.yanxishe.tools.ColorUtils
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * 选课页面
 */
class SytafenCousePoolActivity : AbsBaseActivity(), CousePoolView {

    private lateinit var toolbar: Toolbar
    private lateinit var tagsRecyclerView: RecyclerView
    private lateinit var searchButton: ImageButton
    /**
     * Exists only after initData; rendering reads each tag's nullable selected flag.
     */
    lateinit var tagsAdapter: BaseQuickAdapter<CourseTag, BaseViewHolder>

    // the view model is keyed by the view model class and the data class names
    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<CourseListData> by NViewModelLazy(
            NViewModel::class as KClass<NViewModel<CourseListData>>,
            NViewModel::class.java.canonicalName + "_" + CourseListData::class.java.canonicalName,
            { viewModelStore },
            { defaultViewModelProviderFactory }
    )

    /**
     * Created on first use, which is the first loadCouseList call.
     */
    private val cousePoolApi: CoursePoolApi by lazy {
        ServiceLocator.getInstance().create(CoursePoolApi::class.java)
    }

    /**
     * Tag filter sent with every course request; onTagClick replaces it with the clicked tag's id,
     * which is null if no item matched the position.
     */
    private var selectedTagId: String? = ""

    companion object {
        const val ROUTER_PATH = "/learnplan/course/pool"
    }

    override fun setContentView() {
        setContentView(R.layout.matecicle_activity_sytafen_plan_course_select)
    }

    override fun initView() {
        toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        // The !! throws if no support action bar exists; setSupportActionBar on the line above
        // supplies one.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "选择课程"
        // Cleared so only the custom toolbar_title TextView shows the heading.
        toolbar.title = ""
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        searchButton = findViewById(R.id.img_search)
        tagsRecyclerView = findViewById(R.id.recycle_labelist)
        tagsRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Transparent 12dp dividers serve only as spacing between tag chips.
        tagsRecyclerView.addItemDecoration(
                VerticalDividerItemDecoration.Builder(mContext)
                        .color(Color.TRANSPARENT)
                        .size(DensityHelper.getInstance().dp2px(12f))
                        .build()
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts with no data; tags arrive later from the first page-0 response.
        tagsAdapter = object : BaseQuickAdapter<CourseTag, BaseViewHolder>(R.layout.matecicle_colearing_cousetag_item, null) {
            override fun convert(helper: BaseViewHolder, tag: CourseTag?) {
                tag?.let { courseTag ->
                    helper.setText(R.id.tv_course_tag, courseTag.name)
                    // selected is nullable, so it is compared with true, and a null flag renders
                    // as unselected.
                    if (courseTag.selected == true) {
                        helper.setBackgroundRes(R.id.tv_course_tag, R.drawable.shape_cr_ecf3fe_r13)
                        helper.setTextColor(R.id.tv_course_tag, ColorUtils.parseColorOrDefault("#ff4287fb"))
                    } else {
                        helper.setBackgroundRes(R.id.tv_course_tag, R.drawable.shape_cr_f8f8f8_r13_border_f5f5f5_w1)
                        helper.setTextColor(R.id.tv_course_tag, ColorUtils.parseColorOrDefault("#ff999999"))
                    }
                }
            }
        }
        tagsAdapter.bindToRecyclerView(tagsRecyclerView)
    }

    override fun bindListener() {
        searchButton.setOnClickListener {
            openSearch()
        }
        tagsAdapter.setOnItemClickListener { adapter, view, position ->
            onTagClick(adapter, view, position)
        }
    }

    private fun openSearch() {
        // Request code 2 is the value onActivityResult checks before forwarding the search result.
        ARouter.getInstance().build("/learnplan/course/search").navigation(this, 2)
    }

    private fun onTagClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var tag: CourseTag? = null
        // Visits every item so that only the clicked position stays selected; for example,
        // clicking position 2 of four tags leaves the flags false, false, true, false, and
        // notifyDataSetChanged then redraws every chip.
        adapter.data.forEachIndexed { index, item ->
            val courseTag = item as CourseTag
            if (index == position) {
                tag = courseTag
                courseTag.selected = true
            } else {
                courseTag.selected = false
            }
        }
        adapter.notifyDataSetChanged()
        selectedTagId = tag?.id
        // Reloads from page 0 so the list restarts under the new filter.
        loadCouseList(0)
    }


    override fun bindData() {
        super.bindData()

        // Collection runs in lifecycleScope and ends when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.responseFlow().collect { response ->
                response.collectHTResponse {
                    onSuccess { data, part ->
                        if (part == 0) {
                            // Seeds tags only while the adapter is empty, so reloads after a tag
                            // click keep the user's selection instead of reselecting the first
                            // tag.
                            if (tagsAdapter.data.isEmpty()) {
                                data?.tags?.let {
                                    if (it.isNotEmpty()) {
                                        it[0].selected = true
                                        tagsAdapter.setNewData(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        loadCouseList(0)
    }

    override fun loadCouseList(pageNo: Int?) {
        // A null pageNo becomes 0 for the view model, but filterCourses still receives the
        // original value.
        viewModel.loadData(pageNo ?: 0) {
            // The !! turns a null API result into an exception inside the load block.
            cousePoolApi.filterCourses(pageNo, "", selectedTagId, null)!!
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (2 == requestCode) {
            if (data != null) {
                // Forwards the search screen's extras as this activity's OK result, using the base
                // class's three-argument setResult.
                setResult(Activity.RESULT_OK, true, data.extras)
            }
        }
    }
}
