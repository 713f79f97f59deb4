/*
 * Runs the screen for editing one learning plan: it loads the plan's config and detail through the
 * activity-scoped view model and renders them, lets the user pick another plan period from a
 * popup, saves the hope text whenever it changes, adds or removes course, live and exercise tasks,
 * and publishes the plan. initView must run before bindListener and the binders, because they use
 * its lateinit views and adapter. bindData requests the config, and bindListener launches the
 * config and detail observers in lifecycleScope. Picking a period reloads the detail and switches
 * mPlanId. Results from the course, live and exercise screens return through onActivityResult and
 * are turned into add operations.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.broadcast.RxBus
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.adapter.SytafenPlanTaskAdapter
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.CourseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.ExerciseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.HopeOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.LiveOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanTaskLocal
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PublishOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ConfigInfo
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanDetail
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanIdInfo
import com.eltalix.yanxishe.modules.sytafen.plan.viewmodel.ColearingPlanEditViewModel
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import kotlinx.coroutines.launch

@Route(path = SytafenPlanEditActivity.ROUTER_PATH)
class SytafenPlanEditActivity : AbsBaseActivity() {
    /**
     * Request codes and result-extra keys shared with the screens launched for a result; the
     * course pool screen uses the literal 2 both when launched and in onActivityResult, which
     * falls between these two codes.
     */
    companion object {
        const val ROUTER_PATH = "/learnplan/planedit"
        const val REQUEST_CODE_EXECISE = 1
        const val REQUEST_CODE_LIVE = 3
        const val PLAN_COURSE_ID = "course_id"
        const val PLAN_LIVE_ID = "sslive_id"
        const val PLAN_EXECISE_ID = "execise_id"
        const val PLAN_EXECISE_TITLE = "execise_title"
        const val PLAN_EXECISE_INFO = "execise_info"
    }

    /**
     * ARouter injection fills this from the route's team_id extra; it is passed to exercise
     * operations, to the config request and to the plan list route after publishing.
     */
    @Autowired(name = "team_id")
    @JvmField
    var mTeamId: Long? = 0

    /**
     * loadPlanDetail overwrites this when another period is picked, so later add, remove, hope and
     * publish calls target the newly selected plan.
     */
    @Autowired(name = "plan_id")
    @JvmField
    var mPlanId: Long? = 0

    private val mPlanEditApi by lazy { PlanEditApiLookup() }
    /**
     * The view model is scoped to this activity through ViewModelProvider and created on first
     * access.
     */
    private val mPlanEditViewModel by lazy { (ViewModelProvider(this))[ColearingPlanEditViewModel::class.java] }
    private lateinit var mRecyclerHopeMessages: RecyclerView
    private lateinit var mTvPlanTime: TextView
    private lateinit var mEtHopeContent: EditText
    private lateinit var mRecyclerTasks: RecyclerView
    private lateinit var mBtnAddCourse: Button
    private lateinit var mBtnAddLive: Button
    private lateinit var mConsRoot: ConstraintLayout
    private lateinit var mImbBack: ImageButton
    private lateinit var mPlanPushblish: TextView
    /**
     * Holds the last bound detail; the hope watcher compares its hope with the edited text and
     * updates it, and the publish button checks its published state.
     */
    private var planDetail: PlanDetail? = null
    /**
     * Comes from the config; an entry counts as chosen when its selected flag is 1.
     */
    private var planIdList: List<PlanIdInfo>? = null
    lateinit var planTaskAdapter: SytafenPlanTaskAdapter
    /**
     * Created on the first showPlanTimePopup call and reused afterwards, so its size is fixed at
     * that first call.
     */
    private var popupWindow: PopupWindow? = null
    private val planTimeDefault = "第XXX周"
    fun getPlanEditApi() = mPlanEditApi
    fun getViewModel() = mPlanEditViewModel
    /**
     * Returns the first entry flagged 1, or null when the list is null or nothing is flagged.
     */
    fun getSelectedPlanIdInfo() = planIdList?.firstOrNull { it.selected == 1 }

    /**
     * Switches the active plan id first, then asks the view model to load that plan's detail
     * through the API lookup.
     */
    internal fun loadPlanDetail(planId: Long?) {
        mPlanId = planId
        mPlanEditViewModel.loadDetail { mPlanEditApi.getPlanDetail(planId) }
    }

    private fun createHopesAdapter(hopes: List<String>) =
        PlanHopesAdapter(hopes, R.layout.matecicle_colearing_planhope_item)
            .apply {
                // Setting the text fires the hope watcher, so tapping a suggestion also saves it
                // when it differs from the current hope.
                setOnItemClickListener { adapter, _, pos ->
                    mEtHopeContent.setText(adapter.data[pos] as String)
                }
            }

    private fun createPlanTimesAdapter(planIdList: List<PlanIdInfo>) =
        PlanNameAdapter(planIdList, R.layout.matecicle_colearing_plantime_item)
            .apply {
                // Single selection: the tapped row gets flag 1 and all other rows get 0. For
                // example, with three rows, tapping position 1 yields flags 0, 1, 0; the label
                // then shows that row's planTime, and its detail is loaded with a null planId sent
                // as 0.
                setOnItemClickListener { adapter, _, pos ->
                    var selectItem: PlanIdInfo? = null
                    for (i in 0 until adapter.data.size) {
                        val item = adapter.data[i] as PlanIdInfo
                        if (i == pos) {
                            item.selected = 1
                            selectItem = item
                        } else {
                            item.selected = 0
                        }
                    }
                    adapter.notifyDataSetChanged()
                    selectItem?.let {
                        mTvPlanTime.text = it.planTime
                        loadPlanDetail(it.planId ?: 0)
                    }
                    popupWindow?.dismiss()
                }
            }

    /**
     * Builds a live operation whose list entry carries the add flag, where false means remove, and
     * hands it to the suspending live handler on lifecycleScope.
     */
    private fun updateLiveOperation(addOper: Boolean, planId: Long?, ssliveId: Long?) {
        val liveOper = LiveOperation(planId, LiveOperationList(ssliveId, addOper))
        lifecycleScope.launch {
            daoSytafenLive(addOper, ssliveId, liveOper)
        }
    }

    private fun updateCourseOperation(addOper: Boolean, planId: Long?, couseId: String) {
        val couseOper = CourseOperation(planId, CourseOperationList(couseId, addOper))
        lifecycleScope.launch {
            daoCourse(addOper, couseId, couseOper)
        }
    }

    private fun updateExerciseOperation(
        addOpera: Boolean, planId: Long?, teamId: Long?, couseId: String?,
        execiseId: Long?, exerciseFrom: Int?, exerciseTitle: String?, exerciseExplain: String?
    ) {
        val exeriseOper = ExerciseOperation(
            planId, teamId,
            ExerciseOperList(
                addOpera, couseId, execiseId, exerciseFrom, exerciseTitle, exerciseExplain
            )
        )
        // The exercise update receives the activity as well as the operation, and runs on
        // lifecycleScope.
        lifecycleScope.launch {
            DaoCourseExerciseUpdate(
                addOpera, this@SytafenPlanEditActivity,
                couseId, exeriseOper, exerciseFrom
            ).invoke()
        }
    }

    /**
     * Shows a small two-choice popup under a course task: create a custom exercise, or bind the
     * course's default exercise.
     */
    private fun showExerciseTypePopup(view: View, couseId: String?, executeId: Long?) {
        val inflate =
            LayoutInflater.from(mContext).inflate(
                R.layout.matecicle_colearing_plan_execise_typelist,
                null,
                false
            )
        val ph = PopupWindow(inflate).apply {
            width = DisplayUtil.getInstance().dpToPx(140f)
            height = DisplayUtil.getInstance().dpToPx(80f)
            isOutsideTouchable = true
        }
        inflate.apply {
            findViewById<TextView>(R.id.tv_ececise_create).setOnClickListener {
                // A custom exercise comes back through onActivityResult with REQUEST_CODE_EXECISE,
                // carrying the title, info, course id and exercise id.
                ARouter.getInstance().build("/learnplan/course/exercise/custom")
                    .withString(PLAN_COURSE_ID, couseId)
                    .navigation(this@SytafenPlanEditActivity, REQUEST_CODE_EXECISE)
                ph.dismiss()
            }
            findViewById<TextView>(R.id.tv_ececise_default).setOnClickListener {
                // The default exercise is bound only when the course offers one with id above 0;
                // it is sent as source 1 with no title or description.
                if (executeId != null && executeId > 0) {
                    updateExerciseOperation(
                        true, mPlanId, mTeamId,
                        couseId, executeId, 1, null, null
                    )
                } else {
                    ToastUtils.showShortStatus("该课程无自带练习题，请自定义练习题！", ToastUtils.ToastStatus.WARNING)
                }
                ph.dismiss()
            }
        }
        // The negative offsets move the popup left and upward from the anchor's bottom-left
        // corner, so it sits over the tapped view instead of below it.
        ph.showAsDropDown(
            view, DisplayUtil.getInstance().dpToPx(-15f),
            DisplayUtil.getInstance().dpToPx(-116f), Gravity.START
        )
    }

    /**
     * After the call, control leaves for the plan list whenever mTeamId is non-null, on failure as
     * well; showError makes apiCall report the error first.
     */
    private fun publishPlan(planId: Long?) {
        val publishOperation = PublishOperation(planId)
        lifecycleScope.launch {
            apiCall(showError = true) {
                mPlanEditApi.publishPlan(publishOperation)
            }.let { response ->
                if (response is ApiResponse.Success) {
                    // The refresh notice only names the classmate circle page (the router path of
                    // ClassmateCircleFragment, which is not in this build).
                    val array = arrayListOf<String>().apply {
                        add("/home/learngroup")
                    }
                    // Only a successful publish posts the global refresh event, with the list of
                    // page paths to refresh.
                    RxBus.getInstance().post(PageNotifyEvent("kHDGlobalRefreshNotify", array))
                }
            }
            mTeamId?.let {
                ARouter.getInstance().build("/learnplan/planlist").withLong("team_id", it).navigation(mContext)
                finish()
            }
        }
    }

    /**
     * Rebuilds and rebinds the adapter from the given list on every show, so the rows reflect the
     * current selection flags.
     */
    private fun showPlanTimePopup(view: View, planIdList: List<PlanIdInfo>) {
        if (null == popupWindow) {
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.matecicle_colearing_planid_list, null, false)
            // The height is taken once from the root's height minus the anchor's bottom, so it
            // fills the space below the label as laid out at first open.
            popupWindow = PopupWindow(inflate).apply {
                height =
                    mConsRoot.height - view.bottom
                width = DisplayUtil.getInstance().getScreenWidth(mContext)
                isOutsideTouchable = false
            }
            // With outside touches disabled, tapping the shadow view is how the user closes the
            // popup without choosing.
            inflate.findViewById<View>(R.id.view_shadow).setOnClickListener { popupWindow?.dismiss() }
        }
        val planNameList = popupWindow?.contentView?.findViewById<RecyclerView>(R.id.recycle_planame_list)
        planNameList?.layoutManager = LinearLayoutManager(mContext)
        createPlanTimesAdapter(planIdList).bindToRecyclerView(planNameList)

        popupWindow?.showAsDropDown(view)
    }


    internal fun bindConfigInfo(planConfigInfo: ConfigInfo?) {
        // A null config leaves the suggestions and planIdList as they were, but the label below is
        // still refreshed.
        planConfigInfo?.let { config ->
            if (ArrayUtils.isEmpty(config.hopeLst)) {
                mRecyclerHopeMessages.visibility = View.GONE
            } else {
                mRecyclerHopeMessages.visibility = View.VISIBLE
                createHopesAdapter(config.hopeLst!!)
                    .bindToRecyclerView(mRecyclerHopeMessages)
            }
            planIdList = config.planIdList
        }
        // Falls back to the default label when no entry is flagged or the list is null.
        mTvPlanTime.text = getSelectedPlanIdInfo()?.planTime ?: planTimeDefault
    }

    internal fun bindPlanDetail(planDetail: PlanDetail) {
        // The detail is stored before setText, so the watcher finds the text equal to
        // planDetail.hope and sends no update for the bind itself.
        this.planDetail = planDetail
        if (planDetail.hasPlanPublished()) {
            mPlanPushblish.setTextColor(Color.parseColor("#ff888d98"))
            mPlanPushblish.text = "已发布"
        } else {
            mPlanPushblish.setTextColor(Color.parseColor("#ff4287fb"))
            mPlanPushblish.text = "发布"
        }
        mEtHopeContent.setText(planDetail.hope)
        // Live tasks come first with type 2, then courses with type 1; the item click handler
        // depends on these type codes.
        val localTasks = ArrayList<PlanTaskLocal>()
        planDetail.liveList?.forEach { liveTask ->
            localTasks
                .add(
                    PlanTaskLocal(
                        2, null, liveTask
                    )
                )
        }
        planDetail.courseList?.forEach { courseTask ->
            localTasks
                .add(
                    PlanTaskLocal(
                        1, courseTask, null
                    )
                )
        }
        planTaskAdapter.setNewData(localTasks)
    }

    private fun updateHopeWord(planId: Long?, mang: String) {
        val hopeOper = HopeOperation(planId, mang)
        // Each call sends a basic operation that carries the whole current hope text through the
        // view model.
        getViewModel().updateHope { mPlanEditApi.operateBasic(hopeOper) }
    }

    override fun bindData() {
        super.bindData()
        // Loads the config for the injected plan and team ids; the observers launched in
        // bindListener receive the results.
        mPlanEditViewModel.loadConfig { mPlanEditApi.getPlanConfig(mPlanId, mTeamId) }
    }

    override fun bindListener() {
        mBtnAddCourse.setOnClickListener {
            ARouter.getInstance().build("/courseappraiselib/course/pool")
                .navigation(this@SytafenPlanEditActivity, 2)
        }
        mBtnAddLive.setOnClickListener {
            lifecycleScope.launch {
                openAnchorPage()
            }
        }
        // Clicking the label does nothing until a config has supplied the plan list.
        mTvPlanTime.setOnClickListener { planIdList?.let { showPlanTimePopup(mTvPlanTime, it) } }
        mEtHopeContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The watcher runs after every edit, so each change that differs from the stored
                // hope sends an update; the stored hope is then synced, and the next identical
                // text is skipped.
                if (!TextUtils.equals(planDetail?.hope, s?.toString())) {
                    updateHopeWord(mPlanId, s.toString())
                }
                planDetail?.hope = s?.toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Item children act on the tapped task: remove the task, remove its exercise, open the
        // custom exercise screen, or show the exercise type popup.
        planTaskAdapter.setOnItemChildClickListener { adapter, view, pos ->
            val planTask = adapter.data[pos] as PlanTaskLocal
            val courseTask = planTask.courseTask
            val liveTask = planTask.liveTask
            when (view.id) {
                // Removal is chosen by task type: a type 1 task needs a course id, and a type 2
                // task sends its sslive_id.
                R.id.imb_remove -> if (planTask.type == 1) {
                    courseTask?.course_id?.let {
                        updateCourseOperation(false, mPlanId, it)
                    }
                } else if (planTask.type == 2) {
                    liveTask?.let { updateLiveOperation(false, mPlanId, it.sslive_id) }
                }
                // Only the first bound exercise is removed, and its own source is passed along
                // with its id.
                R.id.imb_exercise_remove -> if (!courseTask?.bindedExecises.isNullOrEmpty()) {
                    courseTask?.bindedExecises?.get(0)?.let {
                        updateExerciseOperation(
                            false, mPlanId, mTeamId, courseTask.course_id,
                            it.execiseId, it.exerciseSource, null,
                            null
                        )
                    }
                }
                R.id.tv_create_exercise -> {
                    courseTask?.course_id?.let {
                        val post = ARouter.getInstance().build("/learnplan/course/exercise/custom")
                            .withString(PLAN_COURSE_ID, it)
                        // A custom exercise already bound is opened for editing
                        if (!courseTask.bindedExecises.isNullOrEmpty() &&
                            courseTask.bindedExecises?.get(0)?.exerciseSource == 2
                        ) {
                            post
                                .withString(
                                    PLAN_EXECISE_TITLE,
                                    courseTask.bindedExecises?.get(0)?.execiseTitle
                                )
                                .withString(
                                    PLAN_EXECISE_INFO,
                                    courseTask.bindedExecises?.get(0)?.execiseDesc
                                )
                                .withLong(
                                    PLAN_EXECISE_ID,
                                    courseTask.bindedExecises?.get(0)?.execiseId ?: 0
                                )
                        }
                        post.navigation(
                            this@SytafenPlanEditActivity,
                            REQUEST_CODE_EXECISE
                        )
                    }

                }
                // Passes the first default exercise's id, or null when the course has none; the
                // popup then warns instead of binding.
                R.id.tv_bind_exercise -> run {
                    showExerciseTypePopup(view, courseTask?.course_id,
                        courseTask?.defaultExecises?.firstOrNull()?.execiseId)
                }
            }

        }
        mPlanPushblish.setOnClickListener {
            // An already published plan ignores taps, and a plan with no tasks shows a toast
            // instead of publishing.
            if (planDetail?.hasPlanPublished() == true) {
                return@setOnClickListener
            }
            if (planTaskAdapter.data.isEmpty()) {
                ToastUtils.showShortStatus("请添加课程任务", ToastUtils.ToastStatus.NORMAL)
                return@setOnClickListener
            }
            publishPlan(mPlanId)
        }
        mImbBack.setOnClickListener {
            onBackPressed()
        }
        // Both observers run as concurrent children of lifecycleScope, so neither waits for the
        // other.
        lifecycleScope.launch {
            launch {
                observePlanConfig()
            }
            launch {
                observePlanDetail()
            }
        }
    }

    override fun initView() {
        mConsRoot = findViewById(R.id.const_root)
        mImbBack = findViewById(R.id.imb_back)
        mPlanPushblish = findViewById(R.id.tv_plan_publish)
        mTvPlanTime = findViewById(R.id.tv_plan_time_id)
        mEtHopeContent = findViewById(R.id.et_message_edit)

        mRecyclerHopeMessages = findViewById(R.id.recycle_message_recommend)
        mRecyclerHopeMessages.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Transparent dividers act only as spacing, 16dp between the horizontal suggestion chips
        // and 10dp between the task rows below.
        mRecyclerHopeMessages.addItemDecoration(
            VerticalDividerItemDecoration.Builder(mContext)
                .color(0x00000000)
                .size(DisplayUtil.getInstance().dpToPx(16f)).build()
        )

        mRecyclerTasks = findViewById(R.id.recycle_task_list)
        mRecyclerTasks.layoutManager = LinearLayoutManager(mContext)
        mRecyclerTasks.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(0x00000000)
                .size(DisplayUtil.getInstance().dpToPx(10f)).build()
        )
        mBtnAddCourse = findViewById(R.id.btn_add_course)
        mBtnAddLive = findViewById(R.id.btn_add_live)
        // The adapter starts with null data and is filled by bindPlanDetail; it must exist before
        // bindListener attaches its click listener.
        planTaskAdapter = SytafenPlanTaskAdapter(null)
            .apply {
                bindToRecyclerView(mRecyclerTasks)
            }
        mRecyclerTasks.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        mRecyclerTasks.scrollBarFadeDuration = 0
        mRecyclerTasks.isScrollbarFadingEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, as are results without extras.
        if (resultCode != Activity.RESULT_OK) return
        data?.extras?.run {
            when (requestCode) {
                REQUEST_CODE_EXECISE -> {
                    val executeTitle = getString(PLAN_EXECISE_TITLE)
                    val executeInfo = getString(PLAN_EXECISE_INFO)
                    val couseId = getString(PLAN_COURSE_ID)
                    // Bundle.getLong returns 0 when the key is missing, so an absent id is sent as
                    // 0.
                    val executeId = getLong(PLAN_EXECISE_ID)
                    // A custom exercise is always sent with source 2, the same source the create
                    // button checks to prefill an edit.
                    updateExerciseOperation(
                        true, mPlanId, mTeamId, couseId,
                        executeId, 2, executeTitle, executeInfo
                    )
                }
                // Result of the course pool screen launched with request code 2; the course is
                // added only when an id came back.
                2 -> {
                    getString(PLAN_COURSE_ID)?.let { updateCourseOperation(true, mPlanId, it) }
                }
                REQUEST_CODE_LIVE -> {
                    updateLiveOperation(true, mPlanId, getLong(PLAN_LIVE_ID))
                }
            }
        }
    }

    /**
     * Back always shows a notice dialog first, and only its positive button performs the real
     * back, since edits are already saved as they happen.
     */
    override fun onBackPressed() {
        MaterialDialog.Builder(mContext)
            .run {
                content("编辑内容实时保存")
                title("编辑已保存")
                positiveText("知道了")
                onPositive { _, _ -> super.onBackPressed() }
            }.show()
    }

    override fun setContentView() {
        setContentView(R.layout.matecicle_activity_sytafen_plan_edit)
    }
}
