/*
 * Loads a course's H5 practice answers into a list and lets the user play, stop or share each one.
 * initData starts collecting the view model's answer-list flow and then requests the list. Each
 * emitted response goes through PracticeAnswerListCollector, which toggles loading and passes
 * successful data to setAnswerList. The adapter is handed h5ItemList itself, so in-place edits
 * followed by notify calls are what refresh the screen. Play, stop and share each launch a
 * coroutine that shows loading, awaits the view model and then touches the view only while
 * isDestroyView is false.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.HttpUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerH5FileBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussLivePlayCourseWareTipDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetPracticeAnswerItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswer
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswerListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.StopPlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.model.DiscussManagerModel
import account.AccountManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class TrtcDiscussManagerH5FileFragment : BaseTrtcDiscussManager() {

    /**
     * Set in onInflaterRootView and cleared in onDestroyView; reading viewBinding outside that
     * window throws because of the non-null assertion.
     */
    private var _viewBinding: LivediscussFragmentDiscussManagerH5FileBinding? = null
    private val viewBinding get() = _viewBinding!!
    /**
     * Must be assigned in initView before any list response arrives, since the collector and
     * setAnswerList both read it.
     */
    lateinit var mAdapter: DiscussManagerAdapter
    /**
     * The adapter holds this same list object from setNewData, so it is only ever cleared and
     * refilled, never replaced.
     */
    protected val h5ItemList = ArrayList<DiscussManagerModel>()

    override fun bindData() {
    }

    override fun bindListener() {
    }

    override fun initData() {
        // launchWhenResumed suspends collection whenever the fragment is not resumed and continues
        // it afterwards.
        lifecycleScope.launchWhenResumed {
            discussLiveViewModel.practiceAnswerListFlow.collect(PracticeAnswerListCollector(this@TrtcDiscussManagerH5FileFragment))
        }
        discussLiveViewModel.requestPracticeAnswerList(mCourseId, 0)
    }

    override fun initView(view: View?) {
        super.initView(view)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = DiscussManagerAdapter(this)
        viewBinding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f8f8f8"))
                    .size(DisplayUtil.getInstance().dpToPx(1f)).build()
        )
        // The empty view is attached but disabled on the next line, so no empty message shows
        // before the first finished response; the collector turns it on later.
        mAdapter.setEmptyView(
            HDExceptionViewManager.getInstance().createErrorView(mContext, ErrorData("暂无内容～", "", R.mipmap.template_ic_page_empty))
        )
        mAdapter.isUseEmpty(false)
        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.setNewData(h5ItemList)
    }

    override fun onClickPracticeAnswerItem(livePracticeAnswer: LivePracticeAnswer) {
        super.onClickPracticeAnswerItem(livePracticeAnswer)
        // Opening the answer's detail is left to the host listener, and nothing happens if none is
        // set.
        mOperateListener?.onOpenPracticeAnswerDatailFragment(livePracticeAnswer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Coroutines still running after this point see isDestroyView and skip their view updates.
        this._viewBinding = null
    }

    /**
     * 停止答案
     */
    override fun onFinishPlayPracticeAnswer(
        bindingAdapterPosition: Int,
        practiceAnswer: LivePracticeAnswer
    ) {
        super.onFinishPlayPracticeAnswer(bindingAdapterPosition, practiceAnswer)
        lifecycleScope.launch {
            showLoading()
            val stopPlayResult =
                discussLiveViewModel.stopPlayCourseware(StopPlayCoursewarePost(mCourseId))
            // If the view is gone the result is dropped; if the stop call returns false, only the
            // loading indicator is hidden.
            if (!isDestroyView) {
                hideLoadingProgress()
                if (stopPlayResult) {
                    // Only this answer and its row are updated locally instead of reloading the
                    // whole list.
                    practiceAnswer.is_play = 0
                    mAdapter.notifyItemChanged(bindingAdapterPosition)
                    mOperateListener?.onStopPlayCourseware()
                }
            }
        }
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        this._viewBinding =
            LivediscussFragmentDiscussManagerH5FileBinding.inflate(layoutInflater!!, viewGroup, false)
        return viewBinding.root
    }

    /**
     * 播放答案
     */
    override fun onPlayPracticeAnswer(practiceAnswer: LivePracticeAnswer, forceIs: Boolean) {
        super.onPlayPracticeAnswer(practiceAnswer, forceIs)
        lifecycleScope.launch {
            showLoading(false)
            val playResult = discussLiveViewModel.playCourseware(
                PlayCoursewarePost(
                    mCourseId, practiceAnswer.answer_id, 20,
                    if (forceIs) 1 else 0
                )
            )
            if (!isDestroyView) {
                hideLoadingProgress()
                if (playResult is ApiResponse.Success) {
                    // Several rows can change here, one turning on and the previously playing one
                    // turning off, so the whole list is redrawn rather than one item.
                    updatePlayState(practiceAnswer)
                    mAdapter.notifyDataSetChanged()
                    practiceAnswer.live_answer_url?.let { url ->
                        var h5Url = url
                        // The H5 address gets the common request params plus the current session's
                        // sid and token appended as URL parameters. If live_answer_url is null,
                        // the play state is still updated but nothing is opened.
                        val headersMap: MutableMap<String, String> = HttpUtils.getCommonParams()
                        val user = AccountManager.getInstance().user
                        headersMap["sid"] = user.session.sid
                        headersMap["token"] = user.session.token
                        if (headersMap.isNotEmpty()) h5Url = HttpUtils.addUrlParam(h5Url, headersMap)
                        mOperateListener?.onPlayH5File(h5Url)
                    }
                } else if (playResult is ApiResponse.Failure) {
                    val ex = playResult.throwable
                    if (ex is ApiException) {
                        // For error code 5 a confirmation dialog is shown, and confirming calls
                        // this method again with forceIs true. Any other ApiException shows its
                        // message. A failure that is not an ApiException shows nothing.
                        if (ex.errorCode == 5) {
                            //提醒是否播放此作业
                            DiscussLivePlayCourseWareTipDialog.show(
                                mFragmentManager,
                                "开始播放作业？",
                                "当前有其他物料在播放"
                            ) {
                                onPlayPracticeAnswer(practiceAnswer, true)
                            }
                        } else {
                            ToastUtils.showToast(ex.message)
                        }
                    }
                }
            }
        }

    }

    private fun updatePlayState(practiceAnswer: LivePracticeAnswer) {
        if (h5ItemList.isEmpty()) return
        // Each row's answer is compared with ==, that is equals, and rows without an h5FileItem or
        // practiceAnswer are skipped. Example: rows A, B, C with B played give B is_play 1 and A,
        // C is_play 0.
        h5ItemList.forEach {
            it.h5FileItem?.practiceAnswer?.let { answer ->
                if (answer == practiceAnswer) {
                    answer.is_play = 1
                } else {
                    answer.is_play = 0
                }
            }
        }
    }

    /**
     * 分享答案
     */
    override fun onSharePracticeAnswer(
        bindingAdapterPosition: Int,
        practiceAnswer: LivePracticeAnswer
    ) {
        super.onSharePracticeAnswer(bindingAdapterPosition, practiceAnswer)
        lifecycleScope.launch {
            showLoading()
            val sharePlayResult = discussLiveViewModel.shareCourseware(
                ShareCoursewarePost(
                    mCourseId,
                    practiceAnswer.answer_id, 20
                )
            )
            if (!isDestroyView) {
                hideLoadingProgress()
                // Sharing only ever sets is_share to 1; this fragment has no path that resets it.
                if (sharePlayResult) {
                    practiceAnswer.is_share = 1
                    mAdapter.notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }

    fun setAnswerList(practiceAnswerListNetData: LivePracticeAnswerListNetData?) {
        // Clearing first means null data or a null answer_list leaves the list empty, which shows
        // the empty view once the collector has enabled it.
        h5ItemList.clear()
        practiceAnswerListNetData?.answer_list?.forEach {
            val discussManagerModel = DiscussManagerModel()
            // Every row gets type 30 and wraps exactly one answer, in the order the server
            // returned them.
            discussManagerModel.type = 30
            discussManagerModel.h5FileItem = DiscussManagetPracticeAnswerItem().apply {
                this.practiceAnswer = it
            }
            h5ItemList.add(discussManagerModel)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Holds the fragment strongly and calls its methods directly for every emitted value.
     */
    private class PracticeAnswerListCollector(
        private val fragment: TrtcDiscussManagerH5FileFragment
    ) : FlowCollector<ApiResponse<LivePracticeAnswerListNetData>> {

        override suspend fun emit(value: ApiResponse<LivePracticeAnswerListNetData>) {
            handleResponse(value)
        }

        private suspend fun handleResponse(response: ApiResponse<LivePracticeAnswerListNetData>) {
            // A Loading response shows the spinner. Any other response hides it and enables the
            // empty view. Only Success replaces the data, so a failure keeps whatever list was
            // shown before.
            if (response is ApiResponse.Loading) {
                fragment.showLoading()
            } else {
                fragment.hideLoadingProgress()
                fragment.mAdapter.isUseEmpty(true)
                if (response is ApiResponse.Success) {
                    fragment.setAnswerList(response.data)
                }
            }
        }
    }
}
