/*
 * Binds a group task progress card. initView looks up the avatar row, the description text and the
 * progress bar once, and setData fills them from one CompanyTaskProForGroup.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForGroup
import com.eltalix.yanxishe.widget.SDAvatarListLayout

/**
 * desc   : 小组任务卡片
 */
class StudyTaskGroupProHolder(v: View?, titleBindListener: IBaseMultiCallBack?) : StudyBaseCardHold<CompanyTaskProForGroup>(v, titleBindListener) {
    private lateinit var mSdAvatarsListLayout: SDAvatarListLayout
    private lateinit var mTvGroupTaskProDesc: TextView
    private lateinit var mProgressBar: ProgressBar
    private var mTaskProForGroup: CompanyTaskProForGroup? = null

    override fun initView() {
        mSdAvatarsListLayout = getView(R.id.sdavatar_userslist)
        mTvGroupTaskProDesc = getView(R.id.tv_group_task_progress)
        mProgressBar = getView(R.id.progress_group_task)
    }

    override fun setData(t: CompanyTaskProForGroup?) {
        mTaskProForGroup = t
        t?.run {
            mSdAvatarsListLayout.setAvatarListUrl(head_img_list)
            mTvGroupTaskProDesc.text = finish_str
            // progress is multiplied by 100 and truncated, so 0.456 becomes 45. A null bean leaves
            // all three views as they were.
            mProgressBar.progress = (progress * 100).toInt()
        }
    }
}
