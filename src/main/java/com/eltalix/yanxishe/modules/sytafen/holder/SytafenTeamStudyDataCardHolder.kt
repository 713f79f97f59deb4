/*
 * Shows a team's weekly study numbers (finished practices, study minutes and active members) and a
 * row of active members' avatars. initView applies a bold DIN font from assets to the three number
 * fields, and setData writes the formatted strings from the item's studyObj.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenWeekStudyItem
import com.eltalix.yanxishe.widget.SDAvatarListLayout

/**
 * 功能描述：学习数据holder
 **/
class SytafenTeamStudyDataCardHolder : AbsBaseMultiViewHolder<SytafenWeekStudyItem> {
    private lateinit var mTvPracticeFinishNum: TextView
    private lateinit var mTvLearnTime: TextView
    private lateinit var mTvTeamActiveNumPeople: TextView
    private lateinit var mSdavatarTeamActiveUsersList: SDAvatarListLayout
    private var mTeamItem: SytafenWeekStudyItem? = null

    constructor(itemView: View?, back: IBaseMultiCallBack?) : super(itemView, back)

    override fun initView() {
        // The font file is loaded from assets each time initView runs.
        val DINTypeface = Typeface.createFromAsset(mContext.assets, "fonts/DINArabic-Bold.ttf")
        mTvPracticeFinishNum = getView(R.id.tv_practice_finish_num)
        mTvLearnTime = getView(R.id.tv_learn_time)
        mTvTeamActiveNumPeople = getView(R.id.tv_team_active_numpeople)
        mSdavatarTeamActiveUsersList = getView(R.id.sdavatar_team_active_userslist)
        mTvPracticeFinishNum.setTypeface(DINTypeface)
        mTvLearnTime.setTypeface(DINTypeface)
        mTvTeamActiveNumPeople.setTypeface(DINTypeface)
    }

    override fun setData(item: SytafenWeekStudyItem?) {
        mTeamItem = item
        // If item or studyObj is null nothing is reset, so the previous item's values stay
        // visible.
        item?.studyObj?.let {
            // Clearing the fields and hiding the avatars first means an item without
            // activityUserImgHeads ends with the avatar row hidden instead of showing the previous
            // item's avatars.
            mTvPracticeFinishNum.text = ""
            mTvLearnTime.text = ""
            mTvTeamActiveNumPeople.text = ""
            // INVISIBLE keeps the avatar row's space, so the card's layout stays the same whether
            // or not avatars are shown.
            mSdavatarTeamActiveUsersList.visibility = View.INVISIBLE;
            mTvPracticeFinishNum.text = it.practiceFinishCntFormat()
            mTvLearnTime.text = it.sytafenMinuteStrFormat()
            mTvTeamActiveNumPeople.text = it.activityCntStrFormat()
            it.activityUserImgHeads?.let {
                mSdavatarTeamActiveUsersList.setAvatarListUrl(it)
                mSdavatarTeamActiveUsersList.visibility = View.VISIBLE;
            }
        }
    }
}
