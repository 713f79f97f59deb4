/*
 * Base fragment for a vertical, divided list of replay videos whose adapter and tap handling come
 * from subclasses. On attach it asks the host activity, when that activity is a
 * CourseVideoCallback, for the index of the playing video. That index is stored in currentIndex
 * and drives both the list redraw and the scroll position. The close icon pops this fragment off
 * the activity's back stack.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.course.replay.CourseVideoCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseDetail
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

abstract class BaseReplayVideoListFragment : AbsBaseFragment(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private var recyclerView: RecyclerView? = null
    protected lateinit var mTvInstructName: TextView
    protected lateinit var mVInstructBottomLine: View

    private var adapter: BaseQuickAdapter<*, *>? = null
    protected fun getAdapter(): BaseQuickAdapter<*, *>? {
        return adapter
    }

    private var callback: CourseVideoCallback? = null
    protected fun getCallback(): CourseVideoCallback? {
        return callback
    }

    /**
     * Index of the current video. -1 means no scrolling is done, and it falls back to 0 when there
     * is no callback.
     */
    private var currentIndex: Int = 0
    protected fun getCurrentIndex(): Int {
        return currentIndex
    }

    /**
     * Redraws every row, not just the old and new ones, then scrolls to the new index unless it is
     * -1.
     */
    fun setCurrentIndex(index: Int) {
        this.currentIndex = index
        adapter?.notifyDataSetChanged()
        if (currentIndex != -1) {
            recyclerView?.scrollToPosition(currentIndex)
        }
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recycle_list)
        mTvInstructName = view.findViewById(R.id.tv_instruct_name)
        mVInstructBottomLine = view.findViewById(R.id.v_instruct_bottom_line)

        recyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The adapter exists only from here on, so an adapter refresh in onAttach before the views
        // are built does nothing.
        adapter = createAdapter()
        recyclerView?.adapter = adapter

        val divider = HorizontalDividerItemDecoration.Builder(mContext)
                .color(resources.getColor(R.color.HD_grey04))
                .size(ScreenUtils.getInstance().dp2px(1f))
                .build()
        recyclerView?.addItemDecoration(divider)


        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        adapter?.onItemClickListener = this
        mTvInstructName.text = "选集"

        // Repeats the scroll from onAttach: onAttach runs before the view is created, so
        // recyclerView was still null there and that scroll had no effect.
        if (currentIndex != -1) {
            recyclerView?.scrollToPosition(currentIndex)
        }
    }

    override fun initData() {
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun onInflaterRootView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_replay_video_list, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement CourseVideoCallback, callback stays as it was, which
        // is null on a first attach.
        if (context is CourseVideoCallback) {
            callback = context
        }

        // A host returning 3 selects and later scrolls to row 3. A host returning -1 leaves the
        // list unscrolled.
        currentIndex = callback?.getCurrentPlayVideoIndex() ?: 0
        adapter?.notifyDataSetChanged()
        if (currentIndex != -1) {
            recyclerView?.scrollToPosition(currentIndex)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                close()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        onItemSelected(position)
    }

    abstract fun createAdapter(): BaseQuickAdapter<*, *>
    abstract fun onItemSelected(selectedIndex: Int)

    open fun close() {
        // Pops only while attached to an activity that is not finishing; otherwise nothing
        // happens.
        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Empty hook that subclasses may override to react to loaded course details.
     */
    open fun onCourseDetailLoaded(courseDetail: CourseDetail) {

    }
}
