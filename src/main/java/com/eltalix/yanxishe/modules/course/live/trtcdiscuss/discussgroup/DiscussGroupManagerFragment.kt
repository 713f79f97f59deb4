/*
 * Shows a paged list of group discussion rooms under a header that displays the participant count,
 * the group count and a countdown, and lets the user join a room or end the whole discussion.
 * loadData fetches pages from GroupDiscussStateViewModel into groupItemList and the adapter, and
 * stores the discussion id and totals that the header and join clicks read later. Countdown and
 * status flows from the login-user view model are kept in fields, and each countdown tick redraws
 * the header through changeRoomInfoUi. Joining a room is passed to the host through the
 * DiscussRoomCallback captured in onAttach. An item decoration spaces rows by view type and draws
 * a divider line under each section.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup

import analytics.ElementTrack
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.common.TimeFormatter
import app.group.discuss.DiscussRoomCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.base.dealListNetData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussGroupManagerBinding
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussItemDiscussGroupManagerHeaderBinding
import com.eltalix.yanxishe.modules.course.live.LiveStatHelper
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.BaseTrtcDiscussManager
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.ConfirmDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.adapter.DiscussGroupManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item.GroupItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.launch

class DiscussGroupManagerFragment : BaseTrtcDiscussManager(),
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Scoped to the activity, so it is the same instance that other fragments of that activity
     * see.
     */
    private val groupDiscussStateViewModel by activityViewModels<GroupDiscussStateViewModel>()

    /**
     * In this class it is read only for the isAnchor check in the row click handler.
     */
    private val loginUserDiscussModel: LoginUserDiscussLiveViewModel by activityViewModels()

    private val groupItemList: ArrayList<GroupItem> = ArrayList() //分组讨论房间列表

    /**
     * Taken from the last successful load and passed to join clicks, so it is null if a row is
     * clicked before any load succeeds.
     */
    private var mDiscussId: String? = null

    /**
     * Written through dealListNetData's changePageNo callback, and load-more asks for the page
     * after it.
     */
    private var mPageNo = 0

    /**
     * Stays null until the first successful load, so changeRoomInfoUi does nothing before then.
     */
    private var mGroupManagerHeader: GroupManagerHeader? = null

    private var mDiscussMainRoomListener: DiscussRoomCallback? = null

    /**
     * Null until the status flow first emits; a null status makes the header show the matching
     * text and ignore clicks.
     */
    private var mLoginUserDiscussStatus: LoginUserDiscussLiveStatus? = null

    /**
     * The latest countdown value, passed to TimeFormatter.formatMinuteSecondMillis for the header.
     */
    private var mCountDownTimer: Long = 0L

    /**
     * 分组列表的适配器
     */
    private lateinit var mAdapter: DiscussGroupManagerAdapter

    private var mTotalRoomNum = 0
    private var mTotalUserNum = 0

    /**
     * Read with ?. everywhere except in onInflaterRootView, so view calls made while it is null
     * are skipped.
     */
    private var _viewBinding: LivediscussFragmentDiscussGroupManagerBinding? = null

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the base class passes a null inflater.
        _viewBinding = LivediscussFragmentDiscussGroupManagerBinding.inflate(inflater!!, container, false);
        return _viewBinding!!.root
    }


    override fun initView(mRootView: View?) {
        super.initView(mRootView)
        // Non-anchors join on tap; anchors join only from the trailing lambda of the confirm
        // dialog.
        mAdapter =
            DiscussGroupManagerAdapter(groupItemList) { item ->
                if (!loginUserDiscussModel.isAnchor()) {
                    // Reads mDiscussId when the row is clicked, not when the adapter is built.
                    joinGroupDiscussRoom(item.room_id, mDiscussId)
                } else {
                    ConfirmDialog
                        .show(
                            childFragmentManager,
                            "确认要加入探索流么,\n确认后将自动下麦",
                            "取消",
                            "确认"
                        ) {
                            joinGroupDiscussRoom(item.room_id, mDiscussId)
                        }
                }
            }
        _viewBinding?.rvGroup?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
            // The decoration object is created with the fragment and attached here.
            addItemDecoration(ItemDecoration)
        }
    }

    override fun bindData() {
        // Both collectors run as children of the view-lifecycle scope, so they stop together when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                loginUserDiscussLiveViewModel.countdown
                    .collect {
                        mCountDownTimer = it
                        // Every countdown emission rebinds the header, and that is how the
                        // countdown text keeps changing.
                        changeRoomInfoUi()
                    }
            }
            launch {
                loginUserDiscussLiveViewModel.status.collect {
                    // Status is only stored here; the header shows it on the next countdown tick
                    // or the next successful load.
                    mLoginUserDiscussStatus = it
                }
            }
        }

    }

    override fun bindListener() {
        _viewBinding?.refreshLayout?.setOnRefreshListener {
            // Pull-to-refresh always restarts from page 0.
            loadData(0)
        }
        mAdapter.setOnLoadMoreListener(this, _viewBinding?.rvGroup)
    }


    /**
     * Uses the fragment's lifecycleScope rather than the view's, so the request can finish after
     * the view is gone; the view calls inside go through ?. on the binding.
     */
    fun loadData(pageNo: Int) {
        lifecycleScope.launch {
            // Only the first page shows the loading indicator; hideLoadingProgress runs for every
            // page.
            if (pageNo == 0) {
                showLoading()
            }
            val result = groupDiscussStateViewModel.getDiscussRoomList(pageNo)
            hideLoadingProgress()
            _viewBinding?.refreshLayout?.isRefreshing = false
            // dealListNetData fills groupItemList and the adapter from the response and reports
            // the page number back through changePageNo.
            mAdapter.dealListNetData(
                context = mContext,
                htResponse = result,
                dataList = groupItemList, changePageNo = {
                    mPageNo = it
                })
            // The header fields change only on Success with requestCode 0; on any other result the
            // previous id and totals stay.
            if (result is ApiResponse.Success && result.requestCode == 0) {
                val data = result.data
                mDiscussId = data?.discuss_id
                mTotalRoomNum = data?.total_room_num ?: 0
                mTotalUserNum = data?.total_user_num ?: 0
                //设置头部
                mGroupManagerHeader = GroupManagerHeader(mContext)
                mAdapter.setHeaderView(mGroupManagerHeader?.getRootView())
                changeRoomInfoUi()
            }
        }
    }

    /**
     * Pushes the current fields into the header; for example 12 users and 3 rooms show "参与人数：12"
     * and "分组数：3".
     */
    private fun changeRoomInfoUi() {
        mGroupManagerHeader?.bindRoomInfo(
            mLoginUserDiscussStatus,
            mTotalUserNum,
            mTotalRoomNum,
            mCountDownTimer
        ) {
            // This dialog goes to parentFragmentManager, while the join dialog goes to
            // childFragmentManager.
            ConfirmDialog
                .show(
                    parentFragmentManager,
                    "确定结束讨论吗?"
                ) {
                    //确认结束讨论
                    closeDiscuss()
                    //report
                    val property = EventProperties()
                    // The click is tracked right after closeDiscuss starts its coroutine, so it is
                    // reported whether or not the close request succeeds.
                    property.put("page_id", routerPath)
                    property.put("element_name", "结束探索流")
                    property.put("content_type", "探索流课程")
                    property.put("content_no", groupDiscussStateViewModel.courseId)
                    ElementTrack.trackElementClick(property)
                }
        }
    }

    /**
     * 关闭讨论
     */
    private fun closeDiscuss() {
        // hideLoadingProgress runs on both branches; only on success does it show a toast and call
        // stopDiscussGroup.
        lifecycleScope.launch {
            showLoading()
            val result = groupDiscussStateViewModel.closeDiscuss()
            if (result is ApiResponse.Success) {
                hideLoadingProgress()
                ToastUtils.showLong("关闭成功")
                loginUserDiscussLiveViewModel.stopDiscussGroup()
                LiveStatHelper.reportEvent(eventData = "主动结束讨论请求成功")
            } else {
                LiveStatHelper.reportEvent(eventData = "主动结束讨论请求失败")
                hideLoadingProgress()
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host does not implement
        // DiscussRoomCallback, and then join clicks do nothing.
        mDiscussMainRoomListener = context as? DiscussRoomCallback
    }

    override fun onLoadMoreRequested() {
        // For example, with mPageNo at 2 this requests page 3.
        loadData(mPageNo + 1)
    }

    override fun onResume() {
        super.onResume()
        // Fetches only when nothing is loaded yet, so coming back to a filled list does not reload
        // it.
        if (groupItemList.isEmpty()) {
            loadData(0)
        }
    }

    private fun joinGroupDiscussRoom(roomId: String?, discussId: String?) {
        // A null room id is sent as "-1".
        mDiscussMainRoomListener?.onJoinGroupDiscussRoom(roomId ?: "-1", discussId)
    }

    //分组header
    class GroupManagerHeader(private var context: Context) {
        /**
         * Inflated with no parent, and its root is handed to the adapter as the list header.
         */
        private val binding = LivediscussItemDiscussGroupManagerHeaderBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

        fun getRootView(): View = binding.root

        fun bindRoomInfo(
            status: LoginUserDiscussLiveStatus?,
            totalUserNum: Int,
            totalRoomNum: Int,
            countDownTimer: Long,
            openOrCloseClick: (() -> Unit)?
        ) {
            // The texts are rebuilt from the arguments each time, so the header keeps no state of
            // its own.
            binding.tvJoinNumber.text = "参与人数：$totalUserNum"
            binding.tvGroupNumber.text = "分组数：$totalRoomNum"
            binding.tvOnlineTitle.text =
                "倒计时  " + TimeFormatter.formatMinuteSecondMillis(countDownTimer)
            // Any status that is null or not open shows the matching text instead of the end
            // button.
            binding.tvClose.text =
                if (status?.isOpenGroupDiscuss() == true) "结束探索流" else "分组匹配中..."
            // The listener is replaced on every bind and keeps the status from that bind.
            binding.tvClose.setOnClickListener {
                handleDiscussClick(status, openOrCloseClick)
            }
        }

        /**
         * Runs the end callback only when the bound status reports the group discussion as open;
         * otherwise the tap does nothing.
         */
        private fun handleDiscussClick(
            status: LoginUserDiscussLiveStatus?,
            openOrCloseClick: (() -> Unit)?
        ) {
            //点击处理
            if (status?.isOpenGroupDiscuss() == true) {
                //如果处于开启群讨论的状态就 点击结束
                openOrCloseClick?.invoke()
            }
        }

    }

    // spacing between group items and a divider line under each group section
    val ItemDecoration: RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {

            // rect holds the bounds of a run of children, and spacing is how far below its bottom
            // the line is drawn.
            inner class DecorationSection(val rect: RectF, var spacing: Int)

            // Two times 14dp; half of it goes above and half below each type-1 row, and it also
            // sets where the line under a lone type-1 row falls.
            private val dividerGap = 2 * ScreenUtils.getInstance().dp2px(14)

            private val paint = Paint().apply {
                /**
                 * Lines are 1dp thick.
                 */
                strokeWidth = ScreenUtils.getInstance().dp2px(1).toFloat()
                color = Color.parseColor("#fff8f8f8")
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val itemType = parent.adapter?.getItemViewType(position)
                val normalSpacing = 8
                // Type-1 rows get 14dp above and 14dp below.
                when (itemType) {
                    1 -> {
                        outRect.top = dividerGap / 2
                        outRect.bottom = dividerGap / 2
                    }
                    else -> {
                        // Any other type at position 0 gets no offsets.
                        if (position > 0) {

                            val lastItemtype =
                                parent.adapter?.getItemViewType(position - 1)

                            // Example with types [1, 2, 2, 1]: the first type-2 row gets 0 on top
                            // because a type-1 row comes before it, the second gets 8dp on top,
                            // and each gets 8dp below, raised to 20dp for the row just before a
                            // type-1 row.
                            val topSpacing = when (lastItemtype) {
                                1 -> {
                                    0f
                                }
                                else -> {
                                    normalSpacing.toFloat()
                                }
                            }

                            outRect.top = ScreenUtils.getInstance().dp2px(topSpacing)
                            outRect.bottom = ScreenUtils.getInstance().dp2px(normalSpacing)

                            val nextPosition = position + 1

                            if (nextPosition < parent.adapter?.itemCount ?: 0) {

                                val nextItemType =
                                    parent.adapter?.getItemViewType(nextPosition)

                                if (nextItemType == 1) {
                                    outRect.bottom = ScreenUtils.getInstance().dp2px(20)
                                }

                            }
                        }
                    }
                }
            }

            // Walks the visible children in order and builds sections, each a type-1 row plus the
            // type-2 rows after it, then draws one line under each section.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                val childCount = parent.childCount

                val decorationSections = mutableListOf<DecorationSection>()
                var decorationSection: DecorationSection? = null

                for (index in 0 until childCount) {

                    val child = parent.getChildAt(index)

                    val childPosition = parent.getChildAdapterPosition(child)

                    val itemtype = parent.adapter?.getItemViewType(childPosition)

                    when (itemtype) {
                        // A type-2 row seen before any type-1 row starts its own section; later
                        // type-2 rows stretch the current section down and set its gap to 20dp.
                        2 -> {
                            if (decorationSection == null) {
                                val rect = RectF(
                                    child.left.toFloat(),
                                    child.top.toFloat(),
                                    child.right.toFloat(),
                                    child.bottom.toFloat()
                                )

                                decorationSection =
                                    DecorationSection(rect, ScreenUtils.getInstance().dp2px(20))

                                decorationSections.add(decorationSection)
                            } else {
                                decorationSection.rect.bottom = child.bottom.toFloat()
                                decorationSection.spacing = ScreenUtils.getInstance().dp2px(20f)
                            }
                        }

                        // Every type-1 row starts a new section with a 14dp gap; rows of any other
                        // type are skipped and do not break a section.
                        1 -> {
                            val rect = RectF(
                                child.left.toFloat(),
                                child.top.toFloat(),
                                child.right.toFloat(),
                                child.bottom.toFloat()
                            )

                            decorationSection =
                                DecorationSection(rect, dividerGap / 2)

                            decorationSections.add(decorationSection)
                        }
                    }


                }

                decorationSections.forEach {
                    val spacing = it.spacing
                    val rect = it.rect
                    val startX = rect.left
                    // Example: a section whose last row ends at y=300 with a 20dp gap gets a line
                    // at 300 + 20dp, which lies inside the gap that getItemOffsets left below that
                    // row.
                    val startY = rect.bottom + spacing.toFloat()
                    val endX = rect.right
                    val endY = startY

                    c.drawLine(startX, startY, endX, endY, paint)
                }

            }

        }

}
