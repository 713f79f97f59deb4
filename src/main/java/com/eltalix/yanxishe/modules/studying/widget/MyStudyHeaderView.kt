/*
 * Header for the studying screen. On construction it inflates its binding, sets up a vertical list
 * of sytafen rows, shows or hides the reminder banner from the stored flag, and wires the click
 * handlers and a RxBus subscription. setData then fills the list and chooses which data and team
 * panels show. The history and reminder clicks read the StudyingCourseData stored by setData, so
 * before the first setData call they do nothing. Dismissing or opening the reminder saves the flag
 * as "no", so updateRemindDot keeps the banner hidden in later instances.
 */
package com.eltalix.yanxishe.modules.studying.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.broadcast.EventReceiver
import com.eltalix.broadcast.RxBus
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.manager.OffsetLinearLayoutManager
import com.eltalix.yanxishe.matecircle.databinding.ViewStudyHeaderBinding
import com.eltalix.yanxishe.model.PointUtils
import com.eltalix.yanxishe.model.RemRedDotPost
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.studying.HDStudyingSettingHalfFragment
import com.eltalix.yanxishe.modules.studying.MyStudyingFragment
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyCourseAdapter
import com.eltalix.yanxishe.modules.studying.entity.item.MyTeamStudyItem
import com.eltalix.yanxishe.modules.studying.entity.item.StudyDataItem
import com.eltalix.yanxishe.modules.studying.entity.item.StudyingCourseData
import com.eltalix.yanxishe.modules.studying.entity.item.StudyingJoinTeamItem
import com.eltalix.yanxishe.modules.studying.entity.net.MeStudyNetData
import com.eltalix.yanxishe.modules.studying.model.MyStudyCourseModel
import com.eltalix.yanxishe.rxbus.event.StudySettingEvent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class MyStudyHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    private lateinit var viewBinding:ViewStudyHeaderBinding
    private var studyingCourseData:StudyingCourseData?=null
    /**
     * Created once per view; each setData call with sytafen rows replaces its contents through
     * setNewData.
     */
    private val courseAdapter: MyStudyCourseAdapter = MyStudyCourseAdapter(
            object : MyStudyingFragment.OnItemClickListener {
                override fun onRemoveClick(id: String?, position: Int, obj_Type: Int) {

                }
            })

    /**
     * The binding must be inflated first, because every later step reaches views through
     * viewBinding.
     */
    init {
        viewBinding = ViewStudyHeaderBinding.inflate(LayoutInflater.from(context),this,true)

        initCourseList(context)

        updateRemindDot()

        bindListeners()
    }


    private fun bindListeners() {
        viewBinding.tvStudyWarning.setOnClickListener(::onSettingClick)
        viewBinding.tvStudyHistory.setOnClickListener(::onHistoryClick)
        viewBinding.ivStudyingClose.setOnClickListener(::onDismissRemindClick)
        viewBinding.ivStudying.setOnClickListener(::onRemindClick)
        // A StudySettingEvent on the bus is handled as a tap on the warning text, which opens the
        // same settings sheet a user tap opens.
        RxBus.getInstance()
                .toObservable(StudySettingEvent::class.java)
                .subscribe(object : EventReceiver<StudySettingEvent>() {
                    override fun onReceive(event: StudySettingEvent) {
                        viewBinding.tvStudyWarning.performClick()
                    }
                }.bindComponent(context))
    }
    private fun onSettingClick(view: View) {
        context?.let {
            HDStudyingSettingHalfFragment.show12(it, null)
        }
    }

    private fun onHistoryClick(view: View) {
       // This does nothing while setData has not stored data or the history URL is null.
       studyingCourseData?.study_history_jump_url?.let {
           ARouter.getInstance()
                   .build(Uri.parse(it))
                   .navigation(context)
       }
    }
    private fun onDismissRemindClick(view: View) {
        viewBinding.gpStudy.visibility = View.GONE
        clearRemindRedDot()
    }

    private fun onRemindClick(view: View) {
        // The banner is hidden, the click tracked and the flag cleared only when a jump URL
        // exists; without one, the tap does nothing.
        studyingCourseData?.studying_remind_jump_url?.let {
            ARouter.getInstance()
                    .build(Uri.parse(it))
                    .navigation(context)
            viewBinding.gpStudy.visibility = View.GONE

            trackRemindBanner()

            clearRemindRedDot()
        }
    }

    private fun initCourseList(context: Context) {
       viewBinding.rvColearns.layoutManager = OffsetLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The divider is a transparent 8dp gap with 12dp margins, so it only spaces the rows
        // apart.
        viewBinding.rvColearns.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .margin(DisplayUtil.getInstance().dpToPx(12f)).size(DisplayUtil.getInstance().dpToPx(8f))
                .color(Color.TRANSPARENT)
                .build())
        viewBinding.rvColearns.adapter = courseAdapter
    }
    /**
     * 课程提醒小红点更新
     */
    private fun updateRemindDot() {
        val data = PointUtils.getPointData()
        // Only the exact string "yes" shows the banner; null or any other value hides it.
        val isVisible = TextUtils.equals(data.studying_remind, "yes")
        viewBinding.gpStudy.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 清除 课程提醒小红点
     */
    private fun clearRemindRedDot() {
        val data = PointUtils.getPointData()
        // The guard makes the save and the report happen once per change of the flag. This hides
        // dotStudy only; callers hide gpStudy themselves.
        if (!TextUtils.equals(data.studying_remind, "no")) {
            data.studying_remind = "no"
            PointUtils.savePoint(data)
            PointUtils.reportRedDot(RemRedDotPost.DOT_TYPE_STUDY_WARNING)
            viewBinding.dotStudy.visibility = View.GONE
        }
    }

    /**
     * 点击 上课提醒
     */
    private fun trackRemindBanner() {
        val properties = EventProperties()
        // page_id is added only when the context is an AbsBaseActivity; otherwise the event is
        // sent without it.
        val activity = context as? AbsBaseActivity
        if (activity != null) {
            properties.put("page_id", activity.routerPath)
        }

        properties.put("element_name", "今日未学习提醒横条")
        AppElementTrack.trackElementClick(properties)
    }

    /**
     * All three panels are reset to GONE first, so a panel from an earlier call stays visible only
     * if the new data shows it again; clStudy is always made visible.
     */
    fun setData(netData: MeStudyNetData?, studyData: StudyingCourseData?) {
        studyingCourseData = studyData
        viewBinding.myStudyDataView.visibility = View.GONE
        viewBinding.myTeamStudyView.visibility = View.GONE
        viewBinding.joinTeamView.visibility = View.GONE
        viewBinding.clStudy.visibility = View.VISIBLE
        val courseList = MyStudyCourseModel.fromSytafenItems(studyingCourseData?.item_list)
        // fromSytafenItems never returns null. On an empty list the adapter keeps its previous
        // items and only the recycler is hidden.
        if (courseList.isNullOrEmpty()) {
            viewBinding.rvColearns.visibility = View.GONE
        } else {
            viewBinding.rvColearns.visibility = View.VISIBLE
            courseAdapter.setNewData(courseList)
        }

        // The data panel shows whenever learn_data_list is non-null, even if the list is empty.
        netData?.learn_data_list?.let {
            viewBinding.myStudyDataView.visibility = View.VISIBLE
            viewBinding.myStudyDataView.setData(StudyDataItem(it))
        }

        var team = netData?.sytafen_team_list

        // Only the first team entry is read. hasTeam() picks which of the two team panels shows,
        // and a null or empty list leaves both hidden.
        if (!team.isNullOrEmpty()) {
            var item = team[0]
            val hasJoinTeam = item.hasTeam()
            if (hasJoinTeam) {
                viewBinding.myTeamStudyView.visibility = View.VISIBLE
                viewBinding.myTeamStudyView.setData(MyTeamStudyItem(item.team_brief))
            }
            if (!hasJoinTeam) {
                viewBinding.joinTeamView.visibility = View.VISIBLE
                viewBinding.joinTeamView.setData(StudyingJoinTeamItem(item.join_team_obj))
            }

        }


    }


}
