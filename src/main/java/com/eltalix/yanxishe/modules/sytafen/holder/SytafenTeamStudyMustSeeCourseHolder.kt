/*
 * Binds a list card that shows an optional hope message, a colored task-progress label and up to
 * two course rows from a SytafenMustSeeItem. setData stores the item, then fills these views. The
 * click listeners that initView sets once read that stored item when clicked. Both the "more" and
 * progress views route to the item's bottom_url and report an element click through the list
 * callback. initView must run before setData, because viewBinding is lateinit and setData writes
 * to it.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.common.CollectionUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleSytafenItemTeamMustSeeCoursesBinding
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenMustSeeItem
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick
import router.Router

class SytafenTeamStudyMustSeeCourseHolder(view: View?, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<SytafenMustSeeItem>(view, back) {
    private val cardName = "进组必看"
    private lateinit var viewBinding: MatecircleSytafenItemTeamMustSeeCoursesBinding
    /**
     * Kept so listeners created once in initView act on whichever item was bound last. While it is
     * null, clicks skip navigation but are still tracked.
     */
    private var mMustSeeItem:SytafenMustSeeItem? = null

    override fun initView() {
        viewBinding = MatecircleSytafenItemTeamMustSeeCoursesBinding.bind(itemView)
        viewBinding.more.setOnClickListener {
            // If any link in this chain or bottom_url is null, navigation is skipped but the click
            // is still tracked.
            mMustSeeItem?.sytafenMustSee?.mustsee_info?.bottom_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            elementClickTrack("查看全部")

        }

        viewBinding.studyProgress.setOnClickListener {
            mMustSeeItem?.sytafenMustSee?.mustsee_info?.bottom_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            elementClickTrack("学习进度")
        }
    }

    override fun setData(item: SytafenMustSeeItem?) {
        this.mMustSeeItem = item

        item?.sytafenMustSee?.mustsee_info?.let {info ->
            if (!info.hope.isNullOrEmpty()){
                viewBinding.hopeMsg.text = "寄语: ${info.hope}"
                viewBinding.hopeMsg.visibility = View.VISIBLE
            }else{
                viewBinding.hopeMsg.visibility = View.GONE

            }
            if (mMustSeeItem?.sytafenMustSee?.isInTeam() == true){
                // Spans start at the length taken just before each append, so each covers only its
                // own text. The label is grey. The count is grey when finished equals total (5/5)
                // and red otherwise (3/5).
                viewBinding.studyProgress.text = SpannableStringBuilder().apply {
                    val finishedColor: Int = Color.parseColor("#888d98")
                    val finishedStart: Int = length
                    append("已完成 ")
                    setSpan(ForegroundColorSpan(finishedColor),
                            finishedStart,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    val finishedNumberColor: Int = if (info.finished_task_num == info.task_num) {
                        Color.parseColor("#888d98")
                    } else {
                        Color.RED
                    }
                    val finishedNumberStart: Int = length
                    append("${info.finished_task_num}/${info.task_num}")
                    setSpan(ForegroundColorSpan(finishedNumberColor),
                            finishedNumberStart,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewBinding.studyProgress.visibility = View.VISIBLE
            }else{
                viewBinding.studyProgress.visibility = View.GONE
            }
        }

        // Resetting to GONE first keeps a recycled holder from showing rows left over from an
        // earlier item. It also leaves them hidden when the info or course list is null.
        viewBinding.course1.visibility = View.GONE
        viewBinding.course2.visibility = View.GONE
        viewBinding.more.visibility = View.GONE

        mMustSeeItem?.sytafenMustSee?.mustsee_info?.course_list?.let {
            if (it.isNotEmpty()){
                viewBinding.more.visibility = View.VISIBLE
            }

            // hasIndex guards each position, so a one-course list fills only course1. Courses past
            // index 1 get no row here.
            if (CollectionUtils.hasIndex(it,0)){
                viewBinding.course1.visibility = View.VISIBLE
                viewBinding.course1.bind(it[0],cardName,mIBaseItemCallBack)
            }

            if (CollectionUtils.hasIndex(it,1)){
                viewBinding.course2.visibility = View.VISIBLE
                viewBinding.course2.bind(it[1],cardName,mIBaseItemCallBack)
            }
        }

    }

    private fun contentClickTrack(id: String = "", elementName: String, url: String) {
        // A safe cast, so tracking silently does nothing when the callback does not implement
        // IOnSquareItemClick.
        val squareItemClick = (mIBaseItemCallBack as? IOnSquareItemClick)
        squareItemClick?.onCommonContentClick(id, "学习计划", cardName, elementName, url)
    }

    private fun elementClickTrack(id: String = "") {
        // Reports the element name passed in as id, under the fixed "学习计划" category and this
        // card's name.
        val squareItemClick = (mIBaseItemCallBack as? IOnSquareItemClick)
        squareItemClick?.onCommonElementClick(id, "学习计划", cardName)
    }
}
