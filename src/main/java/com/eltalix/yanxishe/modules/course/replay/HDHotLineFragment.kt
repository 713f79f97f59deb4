/*
 * Shows a slide-up, half-screen list of hot-line entries for the current replay course and can
 * scroll to an entry named by an effect id. The companion show() creates the fragment with that id
 * in its arguments, puts it into the bottom slide container and adds a back-stack entry. initView
 * binds the views and sets up the list; initData reads the id and starts the fetch. The fetch
 * fills the adapter, sets the floating title and scrolls to the match, so it relies on the views
 * bound in initView. While scrolling, the floating title follows the nearest title row, and the
 * close button or an HDDocSyncEvent pops the back stack.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barrage.CourseManager
import app.common.ScreenUtils
import app.event.RxBus
import app.http.HttpRestManager
import account.AccountManager
import analytics.HomeTrack
import course.net.ReplayRequestApi
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent
import com.eltalix.yanxishe.modules.course.replay.adapter.HDHotLineAdapter
import com.eltalix.yanxishe.modules.course.replay.entity.HotLineModel
import com.eltalix.yanxishe.modules.course.replay.entity.net.HotLineNetData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Half-screen list of hot lines for the current replay course.
 * Item view type 1 is a title row, item view type 2 is a content row.
 */
class HDHotLineFragment : ReplayHalfFragment(), IBaseMultiCallBack {

    private lateinit var mRvHotLine: RecyclerView
    /**
     * One layout manager is shared by the list, the scroll listener (first visible row) and
     * scrollToLocationByEffectId (scrolling), so all three work on the same positions.
     */
    private val mLayoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    private lateinit var mIvClose: ImageView
    private lateinit var mTvFlowTitle: TextView


    // data
    private var mHotLineData: HotLineNetData? = null

    /**
     * Read from the arguments in initData and used only after the list has loaded, because
     * matching needs rows in the adapter.
     */
    private var mLocateEffectId: String? = null
    private var mHotLineAdapter: HDHotLineAdapter = HDHotLineAdapter(this)
    /**
     * Holds the dispose action for the event-bus subscription made in bindListener, so
     * onDestroyView can release it without keeping the subscription itself as a field.
     */
    private var mDocSyncRelease: (() -> Unit)? = null


    private fun fetchHotLineList() {
        val replayRequestApi = HttpRestManager.getInstance().createService(ReplayRequestApi::class.java)

        // launchWhenResumed suspends the block until the fragment is at least resumed, and
        // lifecycleScope cancels it when the lifecycle is destroyed, so the result is not applied
        // to a destroyed fragment.
        lifecycleScope.launchWhenResumed {

            showLoading()
            val response = apiCall(showError = true) {
                replayRequestApi.getHotLineList(
                        AccountManager.getInstance().uid2,
                        CourseManager.getInstance().courseId)

            }
            // Runs for both success and failure, so the loading indicator never stays on after the
            // call returns.
            hideLoadingProgress()

            // Failure leaves the list unchanged. Error feedback is requested through apiCall's
            // showError flag.
            when (response) {
                is ApiResponse.Success -> {
                    mHotLineData = response.data

                    // The initial floating title comes from the first group only; an empty or
                    // missing group list gives null, which hides the title view.
                    val videoTitle = mHotLineData?.effect_content_group?.getOrNull(0)?.video_title
                    mTvFlowTitle.text = videoTitle
                    mTvFlowTitle.visibility = if (videoTitle.isNullOrBlank()) View.GONE else View.VISIBLE

                    // Scrolling happens after setNewData because the search walks the adapter's
                    // new rows; called earlier, it would find nothing.
                    mHotLineAdapter.setNewData(HotLineModel.fromSubtitles(mHotLineData?.effect_content_group))


                    // locate to position
                    scrollToLocationByEffectId(mLocateEffectId)
                }
                is ApiResponse.Failure -> {

                }
                else -> {}
            }

        }

    }

    /**
     * Walks backward from the given row to the nearest title row (view type 1) and returns its
     * title. With title A at 0, content at 1 to 3 and title B at 4, position 3 gives A and
     * position 4 gives B. A position of -1, which RecyclerView reports when no row is visible,
     * skips the loop and gives null.
     */
    private fun getTitleByPosition(position: Int): String? {
        if (mHotLineAdapter == null) {
            return null
        }
        for (index in position downTo 0) {
            val itemViewType = mHotLineAdapter.getItemViewType(index)

            if (itemViewType == 1) {
                return mHotLineAdapter.getItem(index)?.mHotLineTitle?.title
            }
        }
        return null
    }

    private fun initRecyclerView() {
        mRvHotLine.layoutManager = mLayoutManager

        mRvHotLine.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                        .sizeProvider { position, parent ->
                            if (mHotLineAdapter == null) {
                                return@sizeProvider 0
                            }
                            // Divider height depends on the pair of rows: content then content
                            // gets 1dp, content then title gets 10dp (a gap before the next
                            // group), and a title row or the last row gets 0. The position + 1
                            // bound check keeps getItemViewType from reading past the end.
                            if (mHotLineAdapter.getItemViewType(position) == 2
                                && position + 1 < mHotLineAdapter.itemCount
                                && mHotLineAdapter.getItemViewType(position + 1) == 2) {
                                return@sizeProvider ScreenUtils.getInstance().dpToPx(1)
                            } else if (mHotLineAdapter.getItemViewType(position) == 2
                                && position + 1 < mHotLineAdapter.itemCount
                                && mHotLineAdapter.getItemViewType(position + 1) == 1) {
                                return@sizeProvider ScreenUtils.getInstance().dpToPx(10)
                            }
                            0
                        }
                        .marginProvider(object : HorizontalDividerItemDecoration.MarginProvider {
                            override fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int {
                                if (mHotLineAdapter == null) {
                                    return 0
                                }
                                // Only the thin divider between two content rows is inset 16dp on
                                // this side; the 10dp group gap spans the full width.
                                if (mHotLineAdapter.getItemViewType(position) == 2
                                    && position + 1 < mHotLineAdapter.itemCount
                                    && mHotLineAdapter.getItemViewType(position + 1) == 2) {
                                    return ScreenUtils.getInstance().dpToPx(16)
                                }
                                return 0
                            }


                            override fun dividerRightMargin(position: Int, parent: RecyclerView?): Int {
                                if (mHotLineAdapter == null) {
                                    return 0
                                }
                                if (mHotLineAdapter.getItemViewType(position) == 2
                                    && position + 1 < mHotLineAdapter.itemCount
                                    && mHotLineAdapter.getItemViewType(position + 1) == 2) {
                                    return ScreenUtils.getInstance().dpToPx(16)
                                }
                                return 0
                            }
                        })
                        .color(Color.parseColor("#f8f8f8"))
                        .build()
        )
        mRvHotLine.adapter = mHotLineAdapter
    }

    /**
     * The first matching row wins. A content row matches when its effect_ids contain the id, and
     * the list then scrolls to the row before it so that the row above stays in view; a match at
     * position 0 causes no scroll. A title row matches when its video_subtitle_id is non-null and
     * equals mLocateEffectId, and the list scrolls to the title itself.
     */
    private fun scrollToLocationByEffectId(effectId: String?) {
        if (mHotLineAdapter == null || effectId == null) {
            return
        }

        val itemCount = mHotLineAdapter.itemCount
        for (position in 0 until itemCount) {
            val itemViewType = mHotLineAdapter.getItemViewType(position)
            if (itemViewType == 2) {
                val item = mHotLineAdapter.getItem(position)
                if (item?.mHotLineContent?.hotLine?.effect_obj?.effect_ids?.contains(effectId) == true) {
                    if (position > 0) {
                        mLayoutManager.scrollToPosition(position - 1)
                    }
                    break
                }
            } else if (mHotLineAdapter.getItemViewType(position) == 1) {
                val item = mHotLineAdapter.getItem(position)
                if (item?.mHotLineTitle?.video_subtitle_id != null && item.mHotLineTitle?.video_subtitle_id == mLocateEffectId) {
                    mLayoutManager.scrollToPosition(position)
                    break
                }
            }

        }
    }

    override fun bindListener() {

        mRvHotLine.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Recomputed on every scroll callback, so the floating title always names the
                // group that holds the top visible row.
                val findFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()

                val titleByPosition = getTitleByPosition(findFirstVisibleItemPosition)
                mTvFlowTitle.text = titleByPosition
            }
        })

        mIvClose.setOnClickListener {
            close()
        }


        // Closes the panel whenever an HDDocSyncEvent arrives on the bus, for as long as the view
        // exists.
        val docSyncSubscription = RxBus.getInstance().observeEvents(HDDocSyncEvent::class.java)
                .subscribe {
                    close()
                }
        mDocSyncRelease = { docSyncSubscription.dispose() }
    }

    override fun onDestroyView() {
        // Disposed before super so no event can call close() after the view is gone; clearing the
        // field keeps a second call from disposing twice.
        mDocSyncRelease?.invoke()
        mDocSyncRelease = null
        super.onDestroyView()
    }

    fun close() {
        // requireActivity throws when the fragment is detached, so the activity is checked first;
        // popBackStack reverses the transaction that show() added, and the pop animations given
        // there play.
        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }


    override fun bindData() {

    }

    /**
     * The id is stored before the fetch starts so that it is set when the loaded rows are matched.
     */
    override fun initData() {
        arguments?.let {
            mLocateEffectId = it.getString(BUNDLE_KEY_EFFECT_ID)
        }

        fetchHotLineList()

    }

    override fun initView(rootView: View) {
        mTvFlowTitle = rootView.findViewById(R.id.tv_flow_title)
        mRvHotLine = rootView.findViewById(R.id.rv_hot_line)
        mIvClose = rootView.findViewById(R.id.iv_close)

        initRecyclerView()

    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }


    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.fragment_hot_line, null)
        return inflate
    }


    override fun onResume() {
        super.onResume()

        // Sends an exposure event on each resume, carrying this page's router path, a fixed tab
        // label and the current course id.
        val properties = EventProperties()
        properties.put("page_id", routerPath)
        properties.put("view_tab", "热门划线")
        properties.put("course_id", CourseManager.getInstance().courseId)
        HomeTrack.trackHomeViewExposure(properties)
    }

    companion object {

        private const val BUNDLE_KEY_EFFECT_ID = "BUNDLE_KEY_EFFECT_ID"
        private const val TAG = "HDHotLineFragment"

        /**
         * context must be an AbsBaseActivity or the cast throws. The four animations are enter,
         * exit, pop-enter and pop-exit, so the panel slides up when shown and down when closed.
         * replace removes whatever fragment was in layout_bottom_slide_content. The back-stack
         * entry is added only when the transaction allows it, and close() depends on that entry
         * being there.
         */
        fun show(context: Context, effectId: String?) {

            val hostActivity = (context as AbsBaseActivity)
            val transaction = hostActivity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out)

            val fragment = HDHotLineFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_EFFECT_ID, effectId)
            fragment.arguments = bundle
            transaction.replace(R.id.layout_bottom_slide_content, fragment, "ReplayEvaluateHalfFragment")
            if (transaction.isAddToBackStackAllowed) {
                transaction.addToBackStack("BottomSlideFragment")
            }

            transaction.commit()

        }
    }
}
