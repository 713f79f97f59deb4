/*
 * Bottom dialog listing the programs of an audio course's column and marking the one now playing.
 * show passes the course info in arguments, and initData copies its item list into the shared
 * items list that backs the adapter, sets the count label and subscribes to course-change events.
 * currentCourseId is the state shared by the adapter, the click handler and the event receiver;
 * each of them that changes it triggers a full redraw so the highlight moves. The bus manager is
 * created in initView and disposed in onDestroy.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.template.BusDisposableManager
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentDialogColumnAudioListBinding
import com.eltalix.yanxishe.modules.course.audio.AudioPlayActivity
import com.eltalix.yanxishe.modules.course.audio.BaseAudioPlayActivity
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo
import com.eltalix.yanxishe.modules.course.audio.entity.CourseColumnProgramItem
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.disposables.Disposable

import display.DisplayHelper
import app.common.TimeFormatter

import app.event.BusBinder
import app.event.EventReceiver
import app.event.RxBus

class ColumnDialogFragment : AbsBaseDialogFragment(), BusBinder {

    companion object {
        /**
         * Does nothing when the activity is null or finishing; commitAllowingStateLoss lets the
         * dialog be added even after the activity state is saved, at the cost of that transaction
         * possibly being lost.
         */
        fun show(activity: AbsBaseActivity?, courseInfo: AudioCourseInfo?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            val tag = "ColumnDialogFragment"
            val fragment = ColumnDialogFragment()
            val transaction = activity.supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putSerializable("courseInfo", courseInfo)
            fragment.arguments = bundle
            transaction.add(fragment, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    private var courseInfo: AudioCourseInfo? = null
    /**
     * Course id of the program now playing; it starts as an empty string rather than null until
     * initData fills it.
     */
    private var currentCourseId: String = ""
    private var binding: FragmentDialogColumnAudioListBinding? = null
    private var layoutManager: LinearLayoutManager? = null

    private var adapter: BaseQuickAdapter<CourseColumnProgramItem, BaseViewHolder>? = null
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private var items: ArrayList<CourseColumnProgramItem>? = ArrayList()
    private var busBinder: BusDisposableManager? = null

    inner class ChangeCourseObserver : EventReceiver<BaseAudioPlayActivity.ChangeCourseEvent>() {
        override fun onReceive(t: BaseAudioPlayActivity.ChangeCourseEvent?) {
            onCourseChanged(t);
        }
    }

    private fun onCourseChanged(t: BaseAudioPlayActivity.ChangeCourseEvent?) {
        // Skips null events and events for the course already marked, avoiding a redundant redraw.
        if (t == null || TextUtils.equals(currentCourseId, t.courseId)) return
        currentCourseId = t.courseId
        adapter?.notifyDataSetChanged()
    }

    override fun bindBus(disposableTemp: Disposable?) {
        busBinder?.bindBus(disposableTemp)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getAnimStyle(): Int {
        return R.style.HDDialogBottom
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    @SuppressLint("ResourceAsColor")
    override fun initView(view: View?) {
        if (view == null) return
        layoutManager = LinearLayoutManager(context)
        binding?.d?.layoutManager = layoutManager
        binding?.d?.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
            .color(resources.getColor(R.color.HD_grey06)).sizeResId(R.dimen.divider)
            .margin(DisplayHelper.getInstance().dpToPx(11f), DisplayHelper.getInstance().dpToPx(11f)).showLastDivider()
            .build())
        busBinder = BusDisposableManager()
    }

    private fun subscribeCourseEvents() {
        RxBus.getDefault().toObservable(
            BaseAudioPlayActivity.ChangeCourseEvent::class.java
        ).subscribe(ChangeCourseObserver().bindComponent(this))
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // as? yields null for a missing or wrong-typed argument, leaving currentCourseId empty and
        // the list empty.
        courseInfo = arguments?.getSerializable("courseInfo") as? AudioCourseInfo
        currentCourseId = courseInfo?.courseId ?: ""
        items?.clear()
        courseInfo?.let {
            it.columnData?.item_list?.let { list -> items?.addAll(list) }
        }
        adapter = object :
            BaseQuickAdapter<CourseColumnProgramItem, BaseViewHolder>(
                R.layout.audio_column_item,
                items
            ) {
            override fun convert(helper: BaseViewHolder, item: CourseColumnProgramItem?) {
                helper.setText(R.id.tv_audio_name, item?.course_name ?: "")
                // Highlights the playing program; every other row gets the default color, which
                // has to be set explicitly because view holders are reused.
                if (TextUtils.equals(item?.course_id, currentCourseId)) {
                    helper.setTextColor(R.id.tv_audio_name, Color.parseColor("#FF7801"))
                } else {
                    helper.setTextColor(R.id.tv_audio_name, Color.parseColor("#333333"))
                }
                helper.setText(
                    R.id.tv_audio_info,
                    TimeFormatter.formatMinuteSecond(item?.video_duration ?: 0)
                )
            }
        }
        adapter?.setOnItemClickListener { adapter, views, position ->
            items?.get(position)?.let {
                // Clicking the playing item does nothing; otherwise switchCourse is called only
                // when the host is an AudioPlayActivity, yet the highlight moves either way.
                if (!TextUtils.equals(it.course_id, currentCourseId)) {
                    (activity as? AudioPlayActivity)?.switchCourse(
                        it.sku_mode,
                        it.course_id
                    )
                    currentCourseId = it.course_id ?: ""
                    // this.adapter names the fragment field, not the lambda's adapter parameter
                    // that shadows it.
                    this.adapter?.notifyDataSetChanged()
                }
            }
        }

        binding?.d?.adapter = adapter
        // The label uses the list size after filling, so 12 programs give (共12节).
        binding?.g?.text = "(共${items?.size ?: 0}节)"
        subscribeCourseEvents()
    }

    override fun bindListener() {
        binding?.e?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun bindData() {

    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogColumnAudioListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions collected through bindBus; after this, bindBus calls are
        // ignored because busBinder is null.
        busBinder?.dispose()
        busBinder = null
    }
}
