/*
 * Renders a study-statistics card with two filter switches, a percentile line and up to three
 * animated number slots. setData stores the item and calls bindData. Each switch tap writes 0 or 1
 * into StudyDataItem.currentShowType and binds the stored item again. The selected filter
 * therefore lives on the StudyDataItem class, not on this view or on one item, so every card that
 * reads it sees the same choice. bindData styles the switches from that value, then fills the
 * slots from the current data's learn_obj_list.
 */
package com.eltalix.yanxishe.modules.studying.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingStudyDataItemBinding
import com.eltalix.yanxishe.modules.studying.entity.item.StudyDataItem
import com.eltalix.yanxishe.modules.studying.entity.net.LearnObj

class MyStudyDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var viewBinding: MatecircleStudyingStudyDataItemBinding

    private lateinit var mContext: Context

    private var mItem: StudyDataItem? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        viewBinding =
            MatecircleStudyingStudyDataItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The bold typeface is loaded from assets once per view and applied to the percentile text
        // and the three number views.
        val typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINArabic-Bold.ttf")
        viewBinding.apply {
            overPercentage.typeface = typeface
            tvStudyDuration.typeface = typeface
            tvStudyCompleteCourse.typeface = typeface
            tvStudyPractise.typeface = typeface
            weekDataSwitch.setOnClickListener {
                onFirstFilterClick(it)
            }
            totalDataSwitch.setOnClickListener {
                onSecondFilterClick(it)
            }
        }
    }

    private fun onFirstFilterClick(view: View) {
        // With no item stored yet, the tap neither changes the filter nor redraws anything.
        mItem?.run {
            StudyDataItem.currentShowType = 0
            bindData(this)
        }
    }

    private fun onSecondFilterClick(view: View) {
        mItem?.run {
            StudyDataItem.currentShowType = 1
            bindData(this)
        }
    }

    fun setData(item: StudyDataItem?) {
        mItem = item
        item?.run {
            bindData(this)
        }
    }

    private fun bindData(item: StudyDataItem) {
        val currentShowData = item.getCurrentShowData()
        // filter type 0 highlights the first switch, anything else the second one
        when (StudyDataItem.currentShowType) {
            0 -> {
                viewBinding.apply {
                    weekDataSwitch.setBackgroundResource(R.drawable.shape_cr_fdcd00_r12)
                    weekDataSwitch.setTextColor(Color.parseColor("#333333"))
                    totalDataSwitch.setBackgroundResource(R.drawable.shape_cr_00000000_r12)
                    totalDataSwitch.setTextColor(Color.parseColor("#999999"))
                }
            }
            else -> {
                viewBinding.apply {
                    weekDataSwitch.setBackgroundResource(R.drawable.shape_cr_00000000_r12)
                    weekDataSwitch.setTextColor(Color.parseColor("#999999"))
                    totalDataSwitch.setBackgroundResource(R.drawable.shape_cr_fdcd00_r12)
                    totalDataSwitch.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
        // When there is no data for the current filter, only the switch colors change, and the
        // percentile text and number slots keep their earlier contents.
        currentShowData?.run {
            viewBinding.overPercentage.text = this.percenttileDescRichText
            // All three groups are hidden first so that a shorter list leaves its unused slots
            // hidden. For example, two entries show the duration and course slots while
            // practiseGroup stays GONE.
            viewBinding.studyDurationGroup.visibility = View.GONE
            viewBinding.completeCourseGroup.visibility = View.GONE
            viewBinding.practiseGroup.visibility = View.GONE
            // only the first three entries are shown, each in its own slot
            learn_obj_list?.forEachIndexed { index, obj ->
                when (index) {
                    0 -> {
                        viewBinding.studyDurationGroup.visibility = View.VISIBLE
                        // Only this first slot passes showDecimal as true; the other two pass
                        // false. Each slot calls getOldStudyDataAndReplace with its own index and
                        // the new entry, and the Float? it returns is handed to setNumber as
                        // oldValue.
                        bindStudyItem(
                            true,
                            item.getOldStudyDataAndReplace(0, obj),
                            obj,
                            viewBinding.tvStudyDuration,
                            viewBinding.tvStudyDurationDes
                        )
                    }
                    1 -> {
                        viewBinding.completeCourseGroup.visibility = View.VISIBLE
                        bindStudyItem(
                            false,
                            item.getOldStudyDataAndReplace(1, obj),
                            obj,
                            viewBinding.tvStudyCompleteCourse,
                            viewBinding.tvStudyCompleteCourseDes
                        )
                    }
                    2 -> {
                        viewBinding.practiseGroup.visibility = View.VISIBLE
                        bindStudyItem(
                            false,
                            item.getOldStudyDataAndReplace(2, obj),
                            obj,
                            viewBinding.tvStudyPractise,
                            viewBinding.tvStudyPractiseDes
                        )
                    }
                }
            }
        }
    }

    private fun bindStudyItem(
        showDecimal: Boolean,
        oldValue: Float?,
        obj: LearnObj,
        numberView: NumIncreaseAnimTextView,
        descView: TextView
    ) {
        // The title feeds the animated number and sub_title the description text.
        numberView.setNumber(showDecimal, oldValue, obj.title)
        descView.text = obj.sub_title
    }


}
