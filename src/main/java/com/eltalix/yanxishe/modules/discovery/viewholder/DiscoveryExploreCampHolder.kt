/*
 * Binds a discovery feed item for an exploration camp. Its task list is shown in a vertical banner
 * that the user swipes by hand, or an empty tip is shown when there are no tasks. setData keeps
 * the item and builds a fresh CampTaskAdapter on each bind. That adapter creates TaskHodler
 * instances and runs their initView at creation, before any setTaskInfo call. Tapping a task
 * routes to the task's page_url and, while the holder has an item, reports the click with stat
 * info combined from the task and that item.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.DiscoveryItemExplorecampBinding
import com.eltalix.yanxishe.course.databinding.DiscoveryItemExplorecampTaskItemBinding
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryExploreCamp
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryExploreCampItem
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter

import router.Router

class DiscoveryExploreCampHolder(
    view: View,
    adapter: BaseQuickAdapter<*, *>,
) : DiscoveryBaseViewHolder<DiscoveryExploreCampItem>(view, adapter) {

    private lateinit var viewBinding: DiscoveryItemExplorecampBinding

    override fun initView() {
        viewBinding = DiscoveryItemExplorecampBinding.bind(itemView)
        // These banner settings are applied once per holder, not on every setData.
        viewBinding.bannerTask.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        viewBinding.bannerTask.setAutoLoop(false)
        viewBinding.bannerTask.setUserInputEnabled(true)
        viewBinding.bannerTask.setNestedScrollingEnabled(false)
        viewBinding.bannerTask.setIndicator(viewBinding.taskIndicator)
    }

    /**
     * The inner TaskHodler reads this at click time, so a tap is tracked against the item that was
     * bound last.
     */
    private var mData: DiscoveryExploreCampItem? = null

    override fun setData(data: DiscoveryExploreCampItem?) {
        mData = data
        val taskList = data?.exploreCamp?.task_list
        // Null data, a null camp and an empty task list all take the empty-tip branch. When data
        // or the camp is null, the tip text is null as well.
        if (taskList.isNullOrEmpty()) {
            viewBinding.bannerTask.visibility = View.GONE
            viewBinding.taskIndicator.visibility = View.GONE
            viewBinding.emptyTipView.visibility = View.VISIBLE
            viewBinding.emptyTipView.text = data?.exploreCamp?.empty_tip
        } else {
            viewBinding.bannerTask.visibility = View.VISIBLE
            viewBinding.taskIndicator.visibility = View.VISIBLE
            viewBinding.emptyTipView.visibility = View.GONE
            // A new adapter is created on each bind rather than updating the old one.
            viewBinding.bannerTask.setAdapter(CampTaskAdapter(data?.exploreCamp?.task_list), true)
        }
    }

    inner class CampTaskAdapter(list: List<DiscoveryExploreCamp.CampTaskInfo>?) :
        BannerAdapter<DiscoveryExploreCamp.CampTaskInfo, TaskHodler>(list) {
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): TaskHodler {
            return TaskHodler(
                LayoutInflater.from(parent?.context)
                    .inflate(
                        R.layout.discovery_item_explorecamp_task_item,
                        parent,
                        false
                    )
            ).also {
                // initView runs here because setTaskInfo writes through the lateinit viewBinding
                // that initView assigns.
                it.initView()
            }
        }

        override fun onBindView(
            holder: TaskHodler,
            data: DiscoveryExploreCamp.CampTaskInfo?,
            position: Int,
            size: Int
        ) {
            holder.setTaskInfo(data)
        }
    }

    inner class TaskHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var viewBinding: DiscoveryItemExplorecampTaskItemBinding
        private var taskInfo: DiscoveryExploreCamp.CampTaskInfo? = null

        fun setTaskInfo(taskInfo: DiscoveryExploreCamp.CampTaskInfo?) {
            this.taskInfo = taskInfo
            // A null task leaves the previous title, status and icon on screen.
            taskInfo?.let {
                viewBinding.taskName.text = it.title
                viewBinding.taskStatus.text = it.task_msg
                viewBinding.taskIcon.setImageUrl(it.icon_url)
            }
        }

        fun initView() {
            viewBinding = DiscoveryItemExplorecampTaskItemBinding.bind(itemView)
            viewBinding.root.setOnClickListener {
                onTaskClick(this, it)
            }
        }

        private fun onTaskClick(taskHodler: TaskHodler, view: View) {
            taskHodler.taskInfo?.let {
                it.page_url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(
                        taskHodler.itemView.context)
                }
            }
            // Navigation above needs only the task. Tracking also needs a bound item, and it sends
            // the task title, an empty string and the combined stat info.
            mData?.let { item ->
                taskHodler.taskInfo?.let {
                    clickTrack(mData, it.title, "",
                        it.getCombineStatInfo(item.statInfo))
                }
            }
        }
    }
}
