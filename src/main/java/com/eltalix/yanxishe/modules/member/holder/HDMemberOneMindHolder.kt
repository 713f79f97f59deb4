/*
 * Binds the same card type to a layout that chooses between two displays. A list with exactly one
 * activity goes to a single activity view. A list of two or more goes to a horizontal paging
 * gallery fed by an adapter. Each entry is stamped with the card's card_id before display. A
 * delayed adapter refresh is kept in a field so the next bind can cancel it.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.company.widget.BetterGesturesGalleryRecyclerView
import com.eltalix.yanxishe.modules.member.adapter.HDMemberOneMindSubjectAdapter
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindCardData
import com.eltalix.yanxishe.modules.member.view.HDMemberOneMindActivityView

class HDMemberOneMindHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberOneMindCardData>(view, back) {

    private lateinit var mRvSubject: BetterGesturesGalleryRecyclerView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvSubTitle: TextView
    private lateinit var mCvActivityView: HDMemberOneMindActivityView
    private lateinit var mClOneContent: ConstraintLayout
    private var animationFactor = 0f
    private val pageMain = 10
    private val leftPageVisibleWith = 16

    private lateinit var mSubjectAdapter: HDMemberOneMindSubjectAdapter
    private var mRefreshTask: Runnable? = null

    override fun initView() {
        mTvTitle = getView(R.id.tv_title)!!
        mTvSubTitle = getView(R.id.tv_sub_title)!!
        mCvActivityView = getView(R.id.cv_activity_view)!!
        mClOneContent = getView(R.id.cl_content)!!
        mRvSubject = getView(R.id.rv_subject)!!
        // Horizontal and not reversed, so the gallery scrolls left to right.
        mRvSubject.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mSubjectAdapter = HDMemberOneMindSubjectAdapter()
        mSubjectAdapter.run {
            mRvSubject.adapter = this
        }
        // Gallery settings are applied once per holder here, not on each bind.
        mRvSubject.initFlingSpeed(18000)
            .initPageParams(pageMain, leftPageVisibleWith)
            .setAnimFactor(animationFactor)
            .setAnimType(0)
            .autoPlay(false)
            .intervalTime(2000)
            .initPosition(0)
            .setUp()
        mRvSubject.setEdgeAlign(true)
    }

    override fun setData(data: HDMemberOneMindCardData?) {
        // The cancel runs before the null check. Null data still drops a pending task, which would
        // otherwise push the previous card's list into the adapter.
        mRefreshTask?.let { mRvSubject.removeCallbacks(it) }
        mRefreshTask = null
        data ?: return

        mTvTitle.text = data.title
        mTvSubTitle.text = data.sub_title

        // takeIf rejects an empty list. For a null or empty list, neither display's visibility is
        // touched, so both keep their state from the last bind.
        data.activity_list?.takeIf { it.isNullOrEmpty().not() }?.let {
            for (item in it) {
                // Entries are changed in place, so the single view and the adapter both see the
                // card_id.
                item.card_id = data.card_id
            }
            if (data.activity_list?.size == 1) {
                mClOneContent.visibility = View.VISIBLE
                mRvSubject.visibility = View.GONE
                mCvActivityView.setData(data.activity_list?.getOrNull(0))
            } else {
                mClOneContent.visibility = View.GONE
                mRvSubject.visibility = View.VISIBLE
                mSubjectAdapter.setActivities(data.activity_list)
                mSubjectAdapter.setActivities(data.activity_list)
                // refresh the list again once the gallery has laid out
                val task = Runnable {
                    mSubjectAdapter.setActivities(data.activity_list)
                }
                mRefreshTask = task
                // The task is stored before posting, so the next setData can remove it if that
                // call comes within 300 ms.
                mRvSubject.postDelayed(task, 300)
            }
        }
    }
}
