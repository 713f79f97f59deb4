/*
 * Shows the host's setup panel for opening a grouped discussion and sends the request once the
 * host confirms. initData fetches the discussion configuration through the shared view model,
 * turns it into list rows and picks a default content choice. The adapter then reads and changes
 * the selection through the callback methods below. The content choice lives in mSelectContent,
 * and the group size is written back into mDiscussConfigNetData. initView must create mAdapter
 * before the fetch finishes, because initData notifies it.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussGroupStartSettingBinding
import com.eltalix.yanxishe.modules.course.live.LiveStatHelper
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.adapter.DiscussGroupStartSettingAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.dialog.ConfirmStartDiscussGroupDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item.DiscussGroupStartSettingItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.DiscussConfigNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.FlowHouseStep
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.launch

/**
 * @describe 分组讨论开启设置面板
 */
class DiscussGroupStartSettingFragment2 : AbsBaseFragment(), DiscussGroupStartSettingAdapter.DiscussGroupStartSettingAdapterCallBack {

    /**
     * Set in onInflaterRootView; until then the safe calls in initView do nothing.
     */
    private var viewBinding: LivediscussFragmentDiscussGroupStartSettingBinding? = null

    /**
     * This list is passed to the adapter in initView. initData and the callbacks change it in
     * place and then notify the adapter.
     */
    private val data = arrayListOf<DiscussGroupStartSettingItem>()

    private lateinit var mAdapter: DiscussGroupStartSettingAdapter

    /**
     * Holds the fetched configuration. onSelectNumber writes the chosen group size into it, so
     * onGetSelectNumber and openDiscuss read the latest choice from here.
     */
    private var mDiscussConfigNetData: DiscussConfigNetData? = null

    /**
     * A mutable copy of the configuration's steps, passed unchanged into the open request.
     */
    private var mFlowhouseSteps: MutableList<FlowHouseStep>? = null

    /**
     * 用户设置的内容
     */
    internal var mSelectContent: DiscussGroupStartSettingItem.ContentItem? = null

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    internal val groupDiscussStateViewModel by activityViewModels<GroupDiscussStateViewModel>()
    protected val loginUserDiscussLiveViewModel by activityViewModels<LoginUserDiscussLiveViewModel>()

    /**
     * @param number 人数说明
     * @param peopleNumber 组人数
     * @param time 总时长
     */
    private fun openDiscuss(number: String, peopleNumber: Int, time: Int, flowhouseSteps: MutableList<FlowHouseStep>?) {
        // 开启讨论的时候调用
        activity?.supportFragmentManager?.let { fragmentManager ->
            // 待用户确认的内容
            val confirmContent = "1.$number" +
                    "\n2.每组人数: ${peopleNumber}人" +
                    " \n3.探索时长: ${time}分钟"
            // The trailing block goes to the dialog. The request and the click tracking below run
            // only when the dialog invokes it.
            ConfirmStartDiscussGroupDialog.show(fragmentManager, confirmContent) {
                lifecycleScope.launch {
                    showLoading()
                    // With no selection, the request falls back to an isInput of 0 and empty
                    // content.
                    val res = groupDiscussStateViewModel.openDiscuss(mSelectContent?.isInput ?: 0, mSelectContent?.content
                        ?: "", peopleNumber, flowhouseSteps)
                    // The loading indicator is hidden on both branches, and only a statistics
                    // event tells success apart from failure.
                    if (res is ApiResponse.Success) {
                        hideLoadingProgress()
                        ToastUtils.showLong("讨论开启，正将同学移入讨论间")
                        LiveStatHelper.reportEvent(null, "主持人触发开启分组讨论成功", null)
                    } else {
                        hideLoadingProgress()
                        LiveStatHelper.reportEvent(null, "主持人开启分组讨论失败", null)
                    }
                }
                // This sits outside the coroutine, so the click is recorded right away, before the
                // request finishes.
                ElementTrack.trackElementClick(EventProperties().apply {
                    put("page_id", routerPath)
                    put("element_name", "开始探索流")
                    put("content_type", "探索流课程")
                    put("content_no", groupDiscussStateViewModel.courseId)
                })
            }
        }
    }

    fun calculateDiscussDuration(): Int {
        // Returns 0 until the configuration has loaded.
        return mDiscussConfigNetData?.calculateDiscussDuration() ?: 0
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun initData() {
        lifecycleScope.launch {
            showLoading()
            // Loading is hidden whatever the outcome. On failure the list stays empty and no
            // default selection is made.
            val res = groupDiscussStateViewModel.getCourseDiscussNotice()
            hideLoadingProgress()
            if (res is ApiResponse.Success) {
                // The explicit receiver makes the fragment's fields the target inside the
                // coroutine.
                this@DiscussGroupStartSettingFragment2.apply {
                    // Clearing first means a repeated load replaces the rows instead of
                    // duplicating them.
                    data.clear()
                    mDiscussConfigNetData = res.data
                    mFlowhouseSteps = res.data?.flowhouse_steps?.toMutableList()
                    data.addAll(DiscussGroupStartSettingItem.createItems(res.data))
                    // 第一个选定为默认
                    mSelectContent = data.find {
                        // The default is the first row of item type 5 whose content has isInput 0.
                        // If no row matches, the selection stays null.
                        5 == it.itemType && it.contentItem?.isInput == 0
                    }?.contentItem
                    // The whole list was replaced, so every row is redrawn.
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initView(view: View?) {
        viewBinding?.rv?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = DiscussGroupStartSettingAdapter(this)
        mAdapter.setNewData(data)
        viewBinding?.rv?.adapter = mAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGetSelectContent() = mSelectContent

    /**
     * The adapter shows this as the current group size; it is 0 before the configuration loads.
     */
    override fun onGetSelectNumber() = mDiscussConfigNetData?.default_user_num ?: 0

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LivediscussFragmentDiscussGroupStartSettingBinding.inflate(inflater!!, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onNotifiDiscussTotalDuration() {
        super.onNotifiDiscussTotalDuration()
        // Only rows carrying a stepTitleItem get the recomputed total. For example, a computed
        // duration of 30 yields the subtitle "总时长：30分钟".
        data.forEachIndexed { index, discussGroupStartSettingItem ->
            if (null != discussGroupStartSettingItem.stepTitleItem) {
                discussGroupStartSettingItem.stepTitleItem?.subTitle = "总时长：${mDiscussConfigNetData?.calculateDiscussDuration() ?: 0}分钟"
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onOpenGroupDiscuss() {
        super.onOpenGroupDiscuss()
        // 调用开启分组讨论接口
        mDiscussConfigNetData?.let {
            // Does nothing if the configuration never loaded. The number description falls back to
            // an empty string.
            openDiscuss(it.user_num_desc ?: "", onGetSelectNumber(), calculateDiscussDuration(), mFlowhouseSteps)
        }
    }

    override fun onSelectContent(contentItem: DiscussGroupStartSettingItem.ContentItem?) {
        super.onSelectContent(contentItem)
        mSelectContent = contentItem
        // A full refresh lets the previously selected row redraw as unselected.
        mAdapter.notifyDataSetChanged()
    }

    override fun onSelectNumber(number: Int) {
        super.onSelectNumber(number)
        // If the configuration is null the number is dropped, but the number rows are still
        // refreshed.
        mDiscussConfigNetData?.default_user_num = number
        // 刷新所有的数字Item
        data.forEachIndexed { index, discussGroupStartSettingItem ->
            if (null != discussGroupStartSettingItem.numberItem) {
                // Only rows carrying a numberItem are redrawn; the other rows do not depend on the
                // group size.
                mAdapter.notifyItemChanged(index)
            }
        }
    }

}
