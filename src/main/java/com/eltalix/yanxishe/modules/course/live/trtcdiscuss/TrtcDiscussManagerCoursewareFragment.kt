/*
 * Shows a host's list of courseware items in a live discussion and lets them play, stop or share
 * an item through server calls. The adapter is given courseWareItemList once in initView, and
 * dealData refills that same list. Each action runs in a coroutine on lifecycleScope: it shows
 * loading and awaits the view model call. It returns early if the view was destroyed meanwhile,
 * and otherwise updates the item's flags and refreshes the adapter. Subclasses choose the
 * courseware kind through coursewareType, which is sent with every play and share request.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ScreenUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerCoursewareBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussLivePlayCourseWareTipDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetCoursewareItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.StopPlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.model.DiscussManagerModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch

/** 课件的 tab*/
abstract class TrtcDiscussManagerCoursewareFragment : BaseTrtcDiscussManager() {

    /**
     * Non-null only from onInflaterRootView until onDestroyView, and the viewBinding getter throws
     * outside that window.
     */
    private var _viewBinding: LivediscussFragmentDiscussManagerCoursewareBinding? = null
    private val viewBinding: LivediscussFragmentDiscussManagerCoursewareBinding
        get() = _viewBinding!!

    internal lateinit var mDiscussManagerAdapter: DiscussManagerAdapter
    /**
     * This instance is handed to the adapter, and dealData and changeStatusToPlay change it in
     * place, so assigning a new list would leave the adapter showing the old one.
     */
    private val courseWareItemList = arrayListOf<DiscussManagerModel>()

    override fun bindListener() {

    }

    override fun bindData() {

    }

    override fun initView(view: View?) {
        super.initView(view)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mDiscussManagerAdapter = DiscussManagerAdapter(this)
        viewBinding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f8f8f8")).size(ScreenUtils.getInstance().dpToPx(1)).showLastDivider()
                .build()
        )
        viewBinding.recyclerView.adapter = mDiscussManagerAdapter
        val view = ExceptionViewManager.getInstance().createErrorView(
            mContext,
            ErrorData("暂无内容～", "", R.mipmap.template_ic_page_empty)
        )
        mDiscussManagerAdapter.emptyView = view
        // The empty placeholder stays off until a load finishes, so it does not show before any
        // data has arrived; a subclass turns it on after its first result.
        mDiscussManagerAdapter.isUseEmpty(false)
        mDiscussManagerAdapter.setNewData(courseWareItemList)
    }

    /**
     * Sets current_play_is to 1 on every item equal to data and 0 on all others; it does not
     * refresh the adapter, so callers must notify it.
     */
    private fun changeStatusToPlay(data: CoursewareItemData) {
        if (courseWareItemList.isEmpty()) {
            return
        }
        courseWareItemList.forEach {
            it.coursewareItem?.data?.apply {
                if (this == data) {
                    current_play_is = 1
                } else {
                    current_play_is = 0
                }
            }
        }
    }

    /**
     * Clears and rebuilds the list from the response; a null response or null courseware_list
     * leaves it empty. Each entry is wrapped in a model tagged with type 20.
     */
    internal fun dealData(data: CoursewareListNetData?) {
        courseWareItemList.clear()
        data?.courseware_list?.forEach {
            val model = DiscussManagerModel()
            model.type = 20
            val item = DiscussManagetCoursewareItem()
            item.data = it
            model.coursewareItem = item
            courseWareItemList.add(model)
        }
        mDiscussManagerAdapter.notifyDataSetChanged()
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is force-unwrapped, so a null inflater from the base class throws here.
        _viewBinding = LivediscussFragmentDiscussManagerCoursewareBinding.inflate(
            inflater!!,
            parent,
            false
        )
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _viewBinding = null
    }

    /**
     * Sends the item's courseware id with forceIs as 1 or 0. An empty or null courseware_basic_obj
     * sends a null id.
     */
    override fun onPlayCourseWare(coursewareItemData: CoursewareItemData, forceIs: Boolean) {
        super.onPlayCourseWare(coursewareItemData, forceIs)
        lifecycleScope.launch {
            showLoading(false)
            val response = discussLiveViewModel.playCourseware(
                PlayCoursewarePost(
                    mCourseId,
                    coursewareItemData.courseware_basic_obj?.courseware_id,
                    coursewareType(),
                    if (forceIs) 1 else 0
                )
            )
            // The request can finish after the view is gone; returning here skips all UI updates
            // on a destroyed view.
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            when (response) {

                is ApiResponse.Success -> {
                    // Several rows can change their play flag at once, so the whole list is
                    // refreshed rather than one position. The listener gets the page_no from the
                    // response, which may be null.
                    changeStatusToPlay(coursewareItemData)
                    mDiscussManagerAdapter.notifyDataSetChanged()
                    mOperateListener?.onPlayCourseware(coursewareItemData, response.data?.page_no)
                }

                is ApiResponse.Failure -> {
                    if (response.throwable is ApiException) {
                        val apiException = response.throwable
                        if (apiException.errorCode == 5) {//已经有播放中的
                            DiscussLivePlayCourseWareTipDialog.show(
                                mFragmentManager,
                                //title
                                if (coursewareType() == 1) {
                                    "开始播放PPT？"

                                } else {
                                    "开始播放视频？"
                                },
                                //showMsg
                                "当前有其他物料在播放"
                            ) {
                                // Confirming the dialog repeats the request with forceIs true,
                                // which sends 1 so the server replaces what is playing.
                                onPlayCourseWare(coursewareItemData, true)
                            }
                        } else {
                            // Other API errors only show their message; a failure whose throwable
                            // is not an ApiException shows nothing.
                            ToastUtils.showLong(apiException.message)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The stop request carries only the course id. On success, only the given item's flag is
     * cleared and only its position is redrawn, so bindingAdapterPosition must still point at that
     * item.
     */
    override fun onFinishPlayCourseWare(bindingAdapterPosition: Int, coursewareItemData: CoursewareItemData) {
        super.onFinishPlayCourseWare(bindingAdapterPosition, coursewareItemData)
        lifecycleScope.launch {
            showLoading()
            val response = discussLiveViewModel.stopPlayCourseware(StopPlayCoursewarePost(mCourseId))
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            if (response) {
                coursewareItemData.current_play_is = 0
                mDiscussManagerAdapter.notifyItemChanged(bindingAdapterPosition)
                mOperateListener?.onStopPlayCourseware()
            }
        }
    }

    /**
     * On a true response the item is marked shared as the string "1" and its row redrawn; a false
     * response leaves the item unchanged.
     */
    override fun onShareCourseWare(bindingAdapterPosition: Int, coursewareItemData: CoursewareItemData) {
        super.onShareCourseWare(bindingAdapterPosition, coursewareItemData)
        lifecycleScope.launch {
            showLoading()
            val response = discussLiveViewModel.shareCourseware(
                ShareCoursewarePost(
                    mCourseId,
                    coursewareItemData.courseware_basic_obj?.courseware_id,
                    coursewareType()
                )
            )
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            if (response) {
                coursewareItemData.share_is = "1"
                mDiscussManagerAdapter.notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    //1 是PPT, 否则是视频
    abstract fun coursewareType(): Int
}
