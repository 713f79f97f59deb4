/*
 * Hosts a vertical, auto-playing banner of team study entries with its own indicator. initView
 * configures teamBanner once, giving it an adapter that starts empty and turning user input off.
 * setData later hands the banner the list from getTeamSubItems.
 */
package com.eltalix.yanxishe.modules.studying.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingMyTeamStudyItemBinding
import com.eltalix.yanxishe.modules.studying.adapter.MyTeamStudySubAdapter
import com.eltalix.yanxishe.modules.studying.entity.item.MyTeamStudyItem

class MyTeamStudyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var viewBinding: MatecircleStudyingMyTeamStudyItemBinding

    private lateinit var mContext: Context

    private lateinit var mTeamStudyAdapter: MyTeamStudySubAdapter

    init {
        initView(context)
    }

    fun initView(context: Context) {
        mContext = context
        viewBinding =
            MatecircleStudyingMyTeamStudyItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The adapter is created with null data, and content arrives only through setDatas in
        // setData.
        mTeamStudyAdapter = MyTeamStudySubAdapter(null)
        // 1 = vertical orientation
        viewBinding.teamBanner.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        viewBinding.teamBanner.setIntervalTime(6000L)
        viewBinding.teamBanner.setUserInputEnabled(false)
        viewBinding.teamBanner.setAutoPlay(true, 1000L)
        viewBinding.teamBanner.setAdapter(mTeamStudyAdapter)
        // The indicator comes from the same inflated layout and is attached after the adapter is
        // set.
        viewBinding.teamBanner.setIndicator(viewBinding.homeIndicator)
    }

    fun setData(item: MyTeamStudyItem?) {
        // A null item leaves the banner showing whatever it had before.
        item?.run {
            viewBinding.teamBanner.setDatas(this.getTeamSubItems())
        }
    }


}
