/*
 * Runs the screen that edits one team's "must see" entry: a hope message plus a list of courses,
 * with a publish action. bindData asks the view model for the entry and the hope suggestions.
 * bindListener collects four view-model flows that feed results back into the views: hope chips,
 * the entry, edit results and the publish result. Every edit goes to the view model at once, and
 * there is no separate save step. courseAdapter is created in initView and used by bindListener
 * and showMustSeeData, so initView must have run before either.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ResponseHelper.handleResponse as collectHTResponse
import com.eltalix.yanxishe.course.weight.TeamCourseView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecicleActivitySytafenMustSeeEditBinding
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.TeamMustSeeListNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.viewmodel.ColearingMustSeeEditViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField

@Route(path = SytafenMustSeeEditActivity.ROUTER_PATH)
class SytafenMustSeeEditActivity : AbsBaseActivity() {
    private lateinit var viewBinding: MatecicleActivitySytafenMustSeeEditBinding
    private lateinit var courseAdapter: BaseQuickAdapter<TeamWeekPlanInfo.PlanCourseInfo, BaseViewHolder>
    /**
     * Last loaded entry, null until the first successful load; its hope is also overwritten
     * locally on every text change so the watcher can skip updates that repeat the stored text.
     */
    private var mustSeeData: TeamMustSeeListNetData? = null

    @Autowired(name = "team_id")
    @JvmField
    var mTeamId: Long? = 0

    @Autowired(name = MUST_SEE_ID)
    @JvmField
    var mMustSeeId: Long? = 0

    /**
     * The same list instance is handed to courseAdapter, so it is refilled in place and the
     * adapter notified rather than the list being replaced.
     */
    private val courseList = mutableListOf<TeamWeekPlanInfo.PlanCourseInfo>()
    private val viewModel by lazy {
        ViewModelProvider(this)[ColearingMustSeeEditViewModel::class.java]
    }

    companion object {
        const val ROUTER_PATH = "/learnplan/mustseeedit"
        const val MUST_SEE_ID = "must_see_id"
        /**
         * Extra key read from the course pool's result in onActivityResult.
         */
        const val PLAN_COURSE_ID = "course_id"
    }

    /**
     * A new adapter is built on each call; tapping a hope copies it into the message editor, which
     * fires the text watcher and so saves the hope when it differs from the stored one.
     */
    private fun createPlanHopesAdapter(hopes: List<String>): BaseQuickAdapter<String, BaseViewHolder> {
        val hopesAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.matecicle_colearing_planhope_item,hopes) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                item?.run {
                    helper.setText(R.id.tv_hope_word, this)
                }
            }
        }

        hopesAdapter.setOnItemClickListener { adapter, view, position ->
            viewBinding.etMessageEdit.setText(adapter.data[position] as String)
        }

        return hopesAdapter
    }

    /**
     * Nothing is sent while mTeamId is null; mMustSeeId is passed as it stands, which may be null
     * or 0.
     */
    private fun addOrRemoveCourse(addOper: Boolean, couseId: String) {
        mTeamId?.let {
            if (addOper) {
                viewModel.addMustSeeCourse(it, mMustSeeId, couseId)
            } else {
                viewModel.removeMustSeeCourse(it, mMustSeeId, couseId)
            }
        }
    }

    /**
     * 拉取必看数据
     */
    fun loadMustSee() {
        mTeamId?.let {
            viewModel.getMustSeeDetail(it, mMustSeeId)
        }
    }

    private fun publish() {
        mTeamId?.let {
            viewModel.publishMustSee(it, mMustSeeId)
        }
    }

    /**
     * 展示计划期望
     */
    fun showHopes(hopeList: List<String>?) {
        // A null or empty list hides the hope row entirely.
        if (hopeList.isNullOrEmpty()) {
            viewBinding.rvHopes.visibility = View.GONE
        } else {
            viewBinding.rvHopes.visibility = View.VISIBLE
            createPlanHopesAdapter(hopeList).bindToRecyclerView(viewBinding.rvHopes)
        }
    }

    /**
     * 展示必看数据
     */
    fun showMustSeeData(mustSeeListNetData: TeamMustSeeListNetData?) {
        mustSeeData = mustSeeListNetData

        // The if expression sets the colour as a side effect and yields the label, grey
        // "published" text or blue "publish" text.
        viewBinding.tvPublish.text = if (mustSeeData?.hasPublish() == true) {
            viewBinding.tvPublish.setTextColor(Color.parseColor("#ff888d98"))
            "已发布"
        } else {
            viewBinding.tvPublish.setTextColor(Color.parseColor("#ff4287fb"))
            "发布"
        }

        // mustSeeData is assigned before this call, so when hope is non-null the watcher sees
        // equal text and sends no update.
        viewBinding.etMessageEdit.setText(mustSeeData?.hope)
        // Cleared first so a reload replaces the courses instead of appending duplicates.
        courseList.clear()
        mustSeeData?.course_list?.let {
            courseList.addAll(it)
        }
        courseAdapter.notifyDataSetChanged()
    }

    private fun saveHope(hope: String) {
        mTeamId?.let {
            viewModel.updateHope(it, mMustSeeId, hope)
        }
    }

    override fun setContentView() {
        // Must run before initView and bindListener touch viewBinding, which is lateinit.
        viewBinding= MatecicleActivitySytafenMustSeeEditBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }

    override fun bindData() {
        super.bindData()
        loadMustSee()
        // The hope list is requested only when a team id is present, although the call itself
        // takes no id.
        mTeamId?.let {
            viewModel.getHopeList()
        }
    }

    override fun bindListener() {
        viewBinding.tvAddCourse.setOnClickListener {
            // Request code 2 is the one onActivityResult matches to add a course.
            ARouter.getInstance().build("/courseappraiselib/course/pool")
                .navigation(this, 2)
        }
        viewBinding.etMessageEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each keystroke is compared with the last known hope; stored "abc" and typed
                // "abcd" sends updateHope("abcd"), and an unchanged text sends nothing.
                if(!TextUtils.equals(mustSeeData?.hope, s?.toString())) {
                    saveHope(s.toString())
                }
                // Updated even when no save was sent, so the next comparison uses the latest text.
                mustSeeData?.hope = s?.toString()
            }

        })

        // Only clicks on the remove button are handled; convert registers that child view for
        // clicks.
        courseAdapter.setOnItemChildClickListener { adapter, view, position ->
            val meta = adapter.data[position] as TeamWeekPlanInfo.PlanCourseInfo
            if(view.id == R.id.imb_remove) {
                addOrRemoveCourse(false, meta.course_id)
            }
        }

        viewBinding.tvPublish.setOnClickListener {
            // Taps on an already published entry do nothing, and an empty course list shows a
            // toast instead of publishing.
            if (mustSeeData?.hasPublish() == true) {
                return@setOnClickListener
            }

            if(courseList.isEmpty()) {
                ToastUtils.showShortStatus("请添加课程任务", ToastUtils.ToastStatus.NORMAL)
                return@setOnClickListener
            }

            publish()
        }

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Four child coroutines share lifecycleScope, so every collection stops when the activity
        // is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.getHopeListFlow().collect { response ->
                    collectHTResponse(response,this@SytafenMustSeeEditActivity,"正在加载计划"){
                        setSuccessListener { data, message ->
                            showHopes(data?.hopeLst)
                        }
                    }
                }
            }
            launch {
                viewModel.getMustSeeFlow().collect { response ->
                    collectHTResponse(response,this@SytafenMustSeeEditActivity,"正在加载计划") {
                        setSuccessListener { data, message ->
                            showMustSeeData(data)
                        }
                    }
                }
            }

            launch {
                viewModel.getEditResultFlow().collect { response ->
                    collectHTResponse(response, this@SytafenMustSeeEditActivity, "正在加载计划") {
                        setSuccessListener { data, message ->
                            data?.run {
                                // The returned see_id is adopted whenever data is present, but the
                                // entry is reloaded only when message is 1 or 2.
                                mMustSeeId = data.see_id
                                if (message == 1 || message == 2) {
                                    loadMustSee()
                                }
                            }
                        }
                    }
                }
            }

            launch {
                viewModel.getPublishResultFlow().collect { response ->
                    collectHTResponse(response, this@SytafenMustSeeEditActivity, "正在加载计划") {
                        setSuccessListener { data, message->
                            mTeamId?.let {
                                // On success the team's must-see list is opened and this screen
                                // closes; with a null team id neither happens.
                                ARouter.getInstance().build("/learnplan/mustseelist").withLong("team_id", it)
                                    .navigation(mContext)
                                finish()
                            }
                        }
                    }
                }
            }

        }
    }

    override fun initView() {
        // Hope suggestions scroll horizontally with 16dp transparent gaps between items.
        viewBinding.rvHopes.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        viewBinding.rvHopes.addItemDecoration(
            VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT).size(DisplayUtil.getInstance().dpToPx(16f))
                .build()
        )

        viewBinding.rvCourses.layoutManager = LinearLayoutManager(mContext)
        viewBinding.rvCourses.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).size(DisplayUtil.getInstance().dpToPx(10f)).build()
        )

        // Backed by courseList, which showMustSeeData fills.
        courseAdapter = object : BaseQuickAdapter<TeamWeekPlanInfo.PlanCourseInfo, BaseViewHolder>(R.layout.matecicle_colearing_must_see_edit_item,courseList) {
            override fun convert(helper: BaseViewHolder, item: TeamWeekPlanInfo.PlanCourseInfo?) {
                item?.run {
                    (helper.getView(R.id.view_teamcourseview) as TeamCourseView).setData(this)
                }

                // Registered on every bind so that setOnItemChildClickListener in bindListener
                // receives remove taps.
                helper.addOnClickListener(R.id.imb_remove)
            }
        }

        viewBinding.rvCourses.adapter = courseAdapter
        // Scrollbars are kept permanently visible inside the padding, with no fade.
        viewBinding.rvCourses.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        viewBinding.rvCourses.scrollBarFadeDuration = 0
        viewBinding.rvCourses.isScrollbarFadingEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        data?.let {
            val bundle = it.extras
            bundle?.let { bl ->
                when (requestCode) {
                    // The course pool's result carries a course id string that is sent as an add
                    // request.
                    2 -> {
                        bl.getString(PLAN_COURSE_ID)?.let {
                            addOrRemoveCourse(true, it)
                        }
                    }
                }

            }
        }
    }

    /**
     * Back shows a dialog saying edits are already saved, and only its positive button performs
     * the real back navigation.
     */
    override fun onBackPressed() {
        MaterialDialog.Builder(mContext)
            .content("编辑内容实时保存")
            .title("编辑已保存")
            .positiveText("知道了").onPositive { _, _ ->
                super@SytafenMustSeeEditActivity.onBackPressed()
            }
            .show()
    }
}
