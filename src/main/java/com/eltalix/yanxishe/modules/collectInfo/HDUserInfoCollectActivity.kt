/*
 * Runs a step-by-step survey screen: first a two-column grid of career choices, then an optional
 * chain of sub-questions that belong to the picked career. The survey comes from the launching
 * intent or is fetched from the server, and subIndex tracks the position, with -1 meaning the
 * career level. Each tap stores the pick in answers by question id, cancels any pending
 * auto-advance and posts autoAdvanceRunnable, which submits the answer and moves forward only
 * after a successful response. Previous clears the current answer and steps back, and Next
 * requests a study plan and routes to the page it returns.
 */
package com.eltalix.yanxishe.modules.collectInfo

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.collectInfo.bean.CollectInfoPostData
import com.eltalix.yanxishe.modules.collectInfo.bean.CollectInfoResData
import com.eltalix.yanxishe.modules.main.entity.Choice
import com.eltalix.yanxishe.modules.main.entity.NewUserSurvey
import com.eltalix.yanxishe.modules.main.entity.SubChoice
import com.eltalix.yanxishe.tools.system.setting.hideSystemBars
import com.eltalix.yanxishe.widget.GridItemDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.course.analytics.PopEventTracker
import app.common.ScreenUtils
import app.http.HttpRestManager
import account.AccountManager
import router.Router
import kotlinx.coroutines.launch

/**
 * 新用户信息采集问卷页
 */
@Route(path = "/home/launch/survey")
class HDUserInfoCollectActivity : AbsBaseActivity() {
    /**
     * One RecyclerView serves both levels; its adapter, layout manager and item decoration are
     * swapped as the position changes.
     */
    private lateinit var mRvSelect: RecyclerView
    private lateinit var mTvDescription: TextView
    private lateinit var mTvQuestion: TextView
    private lateinit var mIvIcon: WebImageView
    private lateinit var mTvPre: TextView
    private lateinit var mTvExit: TextView
    private lateinit var mTvNext: TextView
    /**
     * The career last tapped; its sub_q_list sets how many sub-questions follow and in what order.
     */
    private var selectedChoice: Choice? = null
    /**
     * The sub-question at subIndex; it stays null while the career level is shown.
     */
    private var currentSubChoice: SubChoice? = null
    private var survey: NewUserSurvey? = null
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var mLinearLayoutDecoration: HorizontalDividerItemDecoration
    private lateinit var mGridLayoutManager: StaggeredGridLayoutManager
    private lateinit var mGridLayoutDecoration: GridItemDecoration
    /**
     * Overwritten by both submitAnswer and joinStudy; only page_url is read, in joinStudy.
     */
    private var resData: CollectInfoResData? = null

    /**
     * -1 means the career level; otherwise this indexes selectedChoice.sub_q_list, so three
     * sub-questions give positions 0, 1 and 2.
     */
    private var subIndex = -1

    /**
     * Maps a question id to the chosen text: the career name at the first level, the choice string
     * for sub-questions.
     */
    private val answers = mutableMapOf<String, String>()

    /**
     * The service is created on first use, after the activity exists.
     */
    private val mCollectInfoApi: CollectInfoService by lazy {
        HttpRestManager.getInstance().createService(CollectInfoService::class.java)
    }

    /**
     * submitAnswer reads subIndex and currentSubChoice to pick the question id, and moves on to the
     * next question only after the server has accepted the answer.
     */
    private val autoAdvanceRunnable = Runnable {
        submitAnswer()
    }

    private fun submitAnswer() {
        // The question id comes from the survey at the first level and from the current
        // sub-question otherwise, so it must be read before subIndex changes.
        val qId = if (subIndex == -1) survey?.q_id else currentSubChoice?.q_id
        val content = answers[qId]
        val postData = CollectInfoPostData(qId, content)
        // The position is captured before the request; if Previous moves subIndex while the call
        // is in flight, the success branch does not advance from the new position.
        val index = subIndex
        lifecycleScope.launch {
            when (val res = apiCall { mCollectInfoApi.submitAnswer(postData) }) {
                is ApiResponse.Success -> {
                    resData = res.data
                    if (subIndex == index) {
                        advanceToNextSubQuestion()
                        updateNextButton()
                        updatePreExitButtons()
                    }
                    // A career with no sub-questions never advances, so the Next button is
                    // re-evaluated here to show once its answer is stored.
                    if (selectedChoice?.sub_q_list.isNullOrEmpty()) {
                        //当前1级子项为空，则用户选择一级选项即为最终结果
                        updateNextButton()
                    }
                }

                else -> {
                    // Any non-success result hides Next; it reappears only when updateNextButton
                    // runs again, after another tap or the Previous button.
                    mTvNext.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Next is shown only on the final question and only once it has an answer; with three
     * sub-questions it stays hidden at positions 0 and 1 and shows at 2 when answered.
     */
    private fun updateNextButton() {
        if (subIndex == -1) {
            if (selectedChoice?.sub_q_list.isNullOrEmpty()) {
                mTvNext.visibility = if (answers[survey?.q_id] != null) View.VISIBLE else View.GONE
                return
            }
        }

        // At the first level with sub-questions present this is false, since -1 is below size - 1
        // for any size of one or more, so Next stays hidden there.
        if (subIndex >= (selectedChoice?.sub_q_list?.size ?: 0) - 1) {
            mTvNext.visibility = if (answers[currentSubChoice?.q_id] != null) View.VISIBLE else View.GONE
        } else {
            mTvNext.visibility = View.GONE
        }
    }

    /**
     * Each text and the icon come from the survey at the first level and from the current
     * sub-question otherwise.
     */
    private fun updateQuestionTexts() {
        mTvQuestion.text = if (subIndex == -1) survey?.q_title else currentSubChoice?.q_title
        mTvDescription.text = if (subIndex == -1) survey?.q_sub_title else currentSubChoice?.q_sub_title
        mIvIcon.setImageUrl(if (subIndex == -1) survey?.q_icon else currentSubChoice?.q_icon)
    }

    /**
     * Puts the career grid in place; it does not reset subIndex, so it is only called while
     * subIndex is still -1.
     */
    private fun showFirstLevel() {
        useGridLayout()
        mRvSelect.adapter = mCareerAdapter
        mCareerAdapter.setNewData(survey?.choices)
        mTvQuestion.text = survey?.q_title
        mTvDescription.text = survey?.q_sub_title
        mIvIcon.setImageUrlRes(survey?.q_icon, R.drawable.hd_default_image)
    }

    private fun updatePreExitButtons() {
        // Previous is offered only on sub-questions and Exit only at the career level, so exactly
        // one of the two is visible.
        mTvPre.visibility = if (subIndex == -1) View.GONE else View.VISIBLE
        mTvExit.visibility = if (subIndex == -1) View.VISIBLE else View.GONE
    }

    private fun fetchSurveyData() {
        // On failure nothing happens, leaving the screen without choices.
        lifecycleScope.launch {
            when (val res = apiCall { mCollectInfoApi.getSurvey(AccountManager.getInstance().getUid2()) }) {
                is ApiResponse.Success -> {
                    survey = res.data?.new_user_survey
                    showFirstLevel()
                }

                else -> {}
            }
        }
    }

    private fun joinStudy() {
        // The screen closes only when the response carries a page_url; a failure or a missing URL
        // leaves the user on the survey.
        lifecycleScope.launch {
            when (val res = apiCall { mCollectInfoApi.getStudyPlan(AccountManager.getInstance().getUid2()) }) {
                is ApiResponse.Success -> {
                    resData = res.data
                    resData?.page_url?.let {
                        Router.getInstance().build(Uri.parse(it)).navigation()
                        finish()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * An item counts as selected when its career equals the stored first-level answer; icon,
     * background and text colour all follow that one check.
     */
    private val mCareerAdapter =
        object : BaseQuickAdapter<Choice, BaseViewHolder>(R.layout.item_collect_info_career) {
            override fun convert(helper: BaseViewHolder, choice: Choice?) {
                choice?.also {
                    helper.getView<TextView>(R.id.tv_name).text = it.career
                    helper.getView<RoundWebImageView>(R.id.iv_icon).setImageUrl(
                        if (answers[survey?.q_id].equals(it.career)) it.career_icon_selected else it.career_icon
                    )
                    helper.getView<ConstraintLayout>(R.id.cl_root)
                        .background = if (answers[survey?.q_id].equals(it.career))
                        resources.getDrawable(R.drawable.shape_cr_ecf3fe_r8) else resources.getDrawable(R.drawable.shape_cr_f5f5f5_r8)
                    helper.getView<TextView>(R.id.tv_name).setTextColor(
                        Color.parseColor(
                            if (answers[survey?.q_id].equals(it.career)) "#4287fb" else "#333333"
                        )
                    )
                    helper.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener { _ ->
                        val properties = EventProperties()
                        properties.put("page_id", "/home/home")
                        //弹窗点击的弹窗名称 popName
                        properties.put("pop_name", "职业选择弹窗_2405")
                        //弹窗点击的元素 elementName
                        properties.put("element_name", it.career)
                        PopEventTracker.trackPopClick(properties)

                        //取消自动流转
                        helper.itemView.removeCallbacks(this@HDUserInfoCollectActivity.autoAdvanceRunnable)
                        survey?.q_id?.also { id -> answers[id] = it.career }
                        selectedChoice = it
                        // Every item is rebound so the highlight moves from the old choice to the
                        // new one.
                        notifyDataSetChanged()
                        updateNextButton()
                        // With no sub-questions the answer is submitted at once; otherwise a 150
                        // ms delay lets the highlight show before the view changes.
                        helper.itemView.postDelayed(autoAdvanceRunnable, if (selectedChoice?.sub_q_list.isNullOrEmpty()) 0 else 150)
                    }
                }
            }
        }


    /**
     * Shows the plain-text choices of the current sub-question, highlighting the one equal to its
     * stored answer.
     */
    private val mAnswerAdapter =
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_collect_info_answer) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.tv_content, item)
                helper.getView<TextView>(R.id.tv_content).setTextColor(
                    Color.parseColor(
                        if (item == answers[currentSubChoice?.q_id]) "#4287fb" else "#333333"
                    )
                )
                helper.getView<ConstraintLayout>(R.id.cl_root).setBackground(
                    if (item == answers[currentSubChoice?.q_id])
                        resources.getDrawable(R.drawable.shape_cr_ecf3fe_r8) else resources.getDrawable(
                        R.drawable.shape_cr_f5f5f5_r8
                    )
                )
                helper.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener {
                    helper.itemView.removeCallbacks(autoAdvanceRunnable)
                    currentSubChoice?.q_id?.also { id -> answers[id] = item }
                    notifyDataSetChanged()
                    // The delay is 0 on the last sub-question and 150 ms before the others; with
                    // three sub-questions, position 2 submits at once.
                    helper.itemView.postDelayed(autoAdvanceRunnable, if (subIndex >= (selectedChoice?.sub_q_list?.size ?: 0) - 1) 0 else 150)
                }
            }
        }

    /**
     * Moves one step forward, doing nothing when the career has no sub-questions or the last one
     * is already shown; from -1 it opens position 0.
     */
    private fun advanceToNextSubQuestion() {
        if (selectedChoice?.sub_q_list.isNullOrEmpty()) {
            return
        }
        if (subIndex >= (selectedChoice?.sub_q_list?.size ?: 0) - 1) {
            return
        }
        subIndex++
        currentSubChoice = selectedChoice?.sub_q_list?.get(subIndex)
        // A sub-question with is_double equal to 1 is shown as a two-column grid, any other value
        // as a single list.
        if (currentSubChoice?.is_double == 1) useGridLayout() else useLinearLayout()
        updateQuestionTexts()
        mRvSelect.adapter = mAnswerAdapter
        mAnswerAdapter.setNewData(currentSubChoice?.choices)
    }

    /**
     * Steps back one question; at the career level there is nothing to go back to.
     */
    private fun goToPreviousQuestion() {
        if (subIndex == -1) {
            return
        }
        // Only the answer of the question being left is cleared, so going from position 0 back to
        // -1 keeps the chosen career highlighted in the grid.
        answers.remove(currentSubChoice?.q_id)
        subIndex--
        if (subIndex == -1) {
            currentSubChoice = null
            useGridLayout()
            mRvSelect.adapter = mCareerAdapter
            mCareerAdapter.setNewData(survey?.choices)
        } else {
            // The earlier sub-question keeps its stored answer, so its choice shows as selected
            // again.
            currentSubChoice = selectedChoice?.sub_q_list?.get(subIndex)
            if (currentSubChoice?.is_double == 1) useGridLayout() else useLinearLayout()
            mRvSelect.adapter = mAnswerAdapter
            mAnswerAdapter.setNewData(currentSubChoice?.choices)
        }
        updateQuestionTexts()
    }

    override fun setContentView() {
        // The system bars are hidden before the layout is set and again in onResume.
        hideSystemBars()
        setContentView(R.layout.activity_user_info_collect)
    }

    override fun bindListener() {
        // Exit records a skip event and closes without submitting anything.
        mTvExit.setOnClickListener {
            val properties = EventProperties()
            properties.put("page_id", "/home/home")
            //弹窗点击的弹窗名称 popName
            properties.put("pop_name", "职业选择弹窗_2405")
            //弹窗点击的元素 elementName
            properties.put("element_name", "跳过")
            PopEventTracker.trackPopClick(properties)
            finish()
        }
        mTvPre.setOnClickListener {
            goToPreviousQuestion()
            updateNextButton()
            updatePreExitButtons()
        }
        // Next records its current label as the clicked element, then asks for a study plan.
        mTvNext.setOnClickListener {
            val properties = EventProperties()
            properties.put("page_id", "/home/home")
            //弹窗点击的弹窗名称 popName
            properties.put("pop_name", "职业选择弹窗_2405")
            //弹窗点击的元素 elementName
            properties.put("element_name", mTvNext.text.toString())
            PopEventTracker.trackPopClick(properties)
            joinStudy()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A survey passed in the intent is shown at once; otherwise it is loaded from the server.
        survey = intent.getSerializableExtra("survey") as NewUserSurvey?
        if (survey == null) {
            fetchSurveyData()
        } else {
            showFirstLevel()
        }
    }

    override fun initView() {
        mIvIcon = findViewById(R.id.iv_icon)
        mTvQuestion = findViewById(R.id.tv_question)
        mTvDescription = findViewById(R.id.tv_description)
        mRvSelect = findViewById(R.id.rv_select)
        mTvExit = findViewById(R.id.tv_exit)
        mTvPre = findViewById(R.id.tv_pre)
        mTvNext = findViewById(R.id.tv_next)


        // Next starts hidden because no question has been answered yet.
        mTvNext.visibility = View.GONE

        // Transparent 12 dp dividers give spacing between list rows.
        mLinearLayoutDecoration = HorizontalDividerItemDecoration
            .Builder(this)
            .color(Color.TRANSPARENT)
            .size(ScreenUtils.getInstance().dpToPx(12f))
            .build()
        mLinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Two columns, used for the career level and for sub-questions marked with is_double.
        mGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mGridLayoutDecoration = GridItemDecoration.Builder(this)
            .color(Color.TRANSPARENT)
            .horizontalSpacingRes(R.dimen.dp_12)
            .verticalSpacingRes(R.dimen.dp_12)
            .build()

        // At start subIndex is -1, so Exit is shown and Previous is hidden.
        updatePreExitButtons()
    }

    /**
     * 使用网格布局展示
     */
    private fun useGridLayout() {
        // The guard keeps the grid decoration from being added twice when the grid is already
        // active.
        if (mRvSelect.layoutManager == mGridLayoutManager) {
            return
        }
        mRvSelect.layoutManager = mGridLayoutManager
        mRvSelect.removeItemDecoration(mLinearLayoutDecoration)
        mRvSelect.addItemDecoration(mGridLayoutDecoration)
    }

    /**
     * 使用线性布局展示
     */
    private fun useLinearLayout() {
        // The same guard for the list layout, so its divider is added only on an actual switch.
        if (mRvSelect.layoutManager == mLinearLayoutManager) {
            return
        }
        mRvSelect.layoutManager = mLinearLayoutManager
        mRvSelect.removeItemDecoration(mGridLayoutDecoration)
        mRvSelect.addItemDecoration(mLinearLayoutDecoration)
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
        // A view event is recorded on every resume, not only on first display.
        val properties = EventProperties()
        properties.put("page_id", "/home/home")
        //弹窗展现的弹窗名称 popName
        properties.put("pop_name", "职业选择弹窗_2405")
        PopEventTracker.trackPopView(properties)
    }
}
