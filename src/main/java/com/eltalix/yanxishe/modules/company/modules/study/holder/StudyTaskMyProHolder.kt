/*
 * Shows the current user's own progress on one study task: avatar, name and department, a per-step
 * status list, a medal image and two medal texts. setData keeps the bound entity in a field and
 * fills the views from it. onClick later reads that same stored entity to build a CompleteCardBean
 * and open a completion-card dialog. The lateinit views must be looked up in initView before
 * setData or onClick runs, or the first access throws.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyCompleteCardDialog
import com.eltalix.yanxishe.modules.company.entity.CompleteCardBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForMe
import com.eltalix.yanxishe.modules.company.widget.CompanyTaskCompInfoView
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder

/**
 *@描述： 用户专属的 任务完成
 */
class StudyTaskMyProHolder(view: View?, back: IBaseMultiCallBack?) :
    StudyBaseCardHold<CompanyTaskProForMe>(view, back), View.OnClickListener {

    private lateinit var mRoundWebImagAvatar: RoundWebImageView
    private lateinit var mTvUserName: TextView
    private lateinit var mTvUserDepartment: TextView
    private lateinit var mTaskCompleteInfoView: CompanyTaskCompInfoView
    private lateinit var mImageCompleteMedal: ImageView
    private lateinit var mTvGetMedalTips: TextView
    private lateinit var mTvMedalDesc: TextView
    /**
     * Last item passed to setData, kept so the dialog shows the data now on screen; it stays null
     * until setData gets an item.
     */
    private var mTaskProForMe: CompanyTaskProForMe? = null


    /**
     * Group shown or hidden as one unit: hidden when finish_status is 0 and visible for any other
     * value.
     */
    private lateinit var mGpShowSuccess: Group
    private lateinit var mTvShowSuccess: TextView

    override fun initView() {
        mTaskCompleteInfoView = getView(R.id.custom_tasksview)
        mTvUserName = getView(R.id.tv_name)
        mTvUserDepartment = getView(R.id.tv_user_department)
        mRoundWebImagAvatar = getView(R.id.webimg_anchor_avatar)
        mTvGetMedalTips = getView(R.id.tv_medal_desc_tip)
        mTvMedalDesc = getView(R.id.tv_medal_desc)
        mImageCompleteMedal = getView(R.id.img_medal_task_complete)
        //秀出成就
        mGpShowSuccess = getView(R.id.gp_show_success)
        mTvShowSuccess = getView(R.id.tv_show_success)


    }

    override fun onClick(view: View?) {
        view?.apply {
            // Only the show-success text is handled here; each value is read through safe calls,
            // so any of the five card fields may be null.
            if (id == mTvShowSuccess.id) {
                val headImg = mTaskProForMe?.user_info?.head_img
                val name = mTaskProForMe?.user_info?.name
                val companyName = mTaskProForMe?.user_info?.company_name
                val finishTime = mTaskProForMe?.finish_time
                val plan_title = mTaskProForMe?.plan_title
                val dialog = HDCompanyCompleteCardDialog.newInstance(
                    CompleteCardBean(headImg, name,
                        companyName, finishTime, plan_title)
                )
                // Showing the dialog needs a FragmentManager, so if the found activity is not a
                // FragmentActivity the tap does nothing.
                val findActivity = WidgetBinder.findActivity(mContext)
                if (findActivity is FragmentActivity) {
                    dialog.show(findActivity.supportFragmentManager, "HDCompanyCompleteCardDialog")
                }
            }
        }
    }

    /**
     * The parameter shadows the field; after the early return it is smart-cast to non-null, so the
     * lines below read it without safe calls.
     */
    override fun setData(mTaskProForMe: CompanyTaskProForMe?) {
        this.mTaskProForMe = mTaskProForMe
        // With a null item the field is cleared, but every view keeps whatever the previous item
        // put there.
        mTaskProForMe ?: return
        val userInfo = mTaskProForMe?.user_info
        userInfo?.let {
            mRoundWebImagAvatar.setImageUrl(it.head_img)
            mTvUserName.text = it.name
            mTvUserDepartment.text = it.department
        }
        // For example, finish_status 0 gives GONE, while 1 or 2 gives VISIBLE.
        mGpShowSuccess.visibility =
            if (mTaskProForMe.finish_status == 0) View.GONE else View.VISIBLE
        //如果任务已完成就是要伸出成就,否与就不显示
        mTvShowSuccess.setOnClickListener(this)
        mTaskCompleteInfoView.bindItems(mTaskProForMe.status_list, "")
        mImageCompleteMedal.setImageResource(
            when (mTaskProForMe.hasCompleteTask()) {
                true -> R.mipmap.company_ic_complete_yes
                else -> R.mipmap.company_ic_complelete_no
            }
        )
        mTvMedalDesc.text = mTaskProForMe.finish_title
        mTvGetMedalTips.text = mTaskProForMe.desc_words
    }


}
