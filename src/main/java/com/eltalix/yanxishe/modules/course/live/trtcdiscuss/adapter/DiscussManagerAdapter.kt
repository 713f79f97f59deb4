/*
 * Turns a list of DiscussManagerModel into four kinds of rows: a title, a mic-link user, a
 * courseware file and a practice answer. The rows are keyed by the view type numbers 1, 10, 20 and
 * 30. registerItemTypes pairs each number with a layout, and createCustomViewHolder inflates that
 * same layout for that number. The callback passed to the constructor goes to the base adapter and
 * to every holder created here. DiscussManagerCallBack declares each row action with an empty
 * default body, so a host overrides only the actions it handles.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ConnMikeUserInfo
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswer
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder.DiscussManagerCoursewareItemHolder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder.DiscussManagerLianMaiItemHolder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder.DiscussManagerPracticeAnswerItemHolder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder.DiscussManagerTitleItemHolder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.model.DiscussManagerModel

/**
 * The constructor hands itemCallBack to the base adapter, and the base adapter later passes it
 * back as `back` when it asks this class for holders.
 */
class DiscussManagerAdapter(itemCallBack: DiscussManagerAdapter.DiscussManagerCallBack) :
    AbsBaseMultiAdapter<DiscussManagerModel>(itemCallBack) {


    /**
     * These numbers are the same values createCustomViewHolder switches on, so a new row kind must
     * be added in both places with the same number and layout.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.live_discuss_manager_item_title)
        addItemType(10, R.layout.live_discuss_manager_item_lianmai)
        addItemType(20, R.layout.live_discuss_manager_item_ppt_file)
        addItemType(30, R.layout.live_discuss_manager_item_practice_answer_file)
    }

    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int,
        back: IBaseMultiCallBack?
    ): BaseViewHolder? {
        // Any view type not listed below yields null instead of a holder, so a type registered
        // above but missing here gets no holder from this adapter.
        return when (viewType) {
            // Each branch inflates against parent with attachToRoot false, which takes layout
            // params from the list while leaving the list to attach the row itself.
            1 -> DiscussManagerTitleItemHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_discuss_manager_item_title, parent, false), back
            )
            10 -> DiscussManagerLianMaiItemHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_discuss_manager_item_lianmai, parent, false), back
            )
            20 -> DiscussManagerCoursewareItemHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_discuss_manager_item_ppt_file, parent, false), back
            )
            30 -> DiscussManagerPracticeAnswerItemHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_discuss_manager_item_practice_answer_file, parent, false), back
            )
            else -> null
        }
    }

    /**
     * 连麦用户及课件操作回调
     */
    interface DiscussManagerCallBack : IBaseMultiCallBack {
        /**
         * 通过连麦申请
         */
        fun onPassApplyConnMike(userInfo: ConnMikeUserInfo,position:Int) {}

        /**
         * 结束连麦
         */
        fun onFinishConnMike(userInfo: ConnMikeUserInfo,position:Int) {}

        /**
         * 播放音视频
         */
        fun onPlayCourseWare(coursewareItemData: CoursewareItemData,isFullScreen:Boolean) {}

        /**
         * 停止播放音视频
         */
        fun onFinishPlayCourseWare(position: Int,coursewareItemData: CoursewareItemData) {}

        /**
         * 分享ppt文件
         */
        fun onShareCourseWare(position: Int,coursewareItemData: CoursewareItemData) {}

        /**
         * 修改用户身份
         */
        fun onChangeUserIdentity(userInfo: ConnMikeUserInfo,identity:Int,position: Int) {}

        /**
         * 播放答案
         */
        fun onPlayPracticeAnswer(practiceAnswer: LivePracticeAnswer, forceIs: Boolean) {}

        /**
         * 停止播放答案
         */
        fun onFinishPlayPracticeAnswer(position: Int, practiceAnswer: LivePracticeAnswer) {}

        /**
         * 分享答案
         */
        fun onSharePracticeAnswer(position: Int, practiceAnswer: LivePracticeAnswer) {}

        /**
         * 点击答案
         */
        fun onClickPracticeAnswerItem(practiceAnswer: LivePracticeAnswer) {}

    }
}
