/*
 * Shows one courseware row in the discussion manager list and sends its play and share taps to the
 * adapter's DiscussManagerCallBack. initView binds the views once and installs listeners that read
 * mItem only when tapped, so each tap acts on whatever item setData stored last. A null mItem or
 * null data makes a tap do nothing. setData fills in the name and source text and styles both
 * buttons from the item's data. Taps reach a callback only when the item callback is a
 * DiscussManagerCallBack; otherwise the as? cast gives null and the tap is dropped.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder

import android.graphics.Color
import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerItemPptFileBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetCoursewareItem

class DiscussManagerCoursewareItemHolder constructor(view: View?, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<DiscussManagetCoursewareItem>(view, back) {
    /**
     * Set by setData; the click listeners read it when tapped, so a recycled holder acts on the
     * row it now shows.
     */
    private var mItem: DiscussManagetCoursewareItem? = null
    /**
     * Assigned in initView; setData reads it, so it must run after initView.
     */
    private lateinit var viewBinding: LiveDiscussManagerItemPptFileBinding
    override fun initView() {
        viewBinding = LiveDiscussManagerItemPptFileBinding.bind(itemView)
        // Toggles playback: stops the courseware if it is currently playing, otherwise starts it
        viewBinding.play.setOnClickListener {
            mItem?.data?.let {
                // The stop branch passes the adapter position, while the start branch passes the
                // data with false in place of a position.
                if (it.isCurrentPlay()) {
                    ((mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack))?.onFinishPlayCourseWare(
                        bindingAdapterPosition,
                        it
                    )
                } else {
                    ((mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack))?.onPlayCourseWare(
                        it,
                        false
                    )
                }
            }
        }
        // The share tap calls onShareCourseWare even when the row already shows "已共享".
        viewBinding.share.setOnClickListener {
            mItem?.data?.let {
                ((mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack))?.onShareCourseWare(bindingAdapterPosition,
                    it
                )
            }
        }
    }


    override fun setData(item: DiscussManagetCoursewareItem) {
        mItem = item
        viewBinding.coursewareFile.text = item.data?.courseware_basic_obj?.courseware_name
        viewBinding.pptSource.text = item.data?.source_msg
        // The two checks split every case: with null data, ==true is false and !=true is true, so
        // the row gets the idle play style.
        if (item.data?.isCurrentPlay()==true) {
            viewBinding.coursewareFile.setTextColor(Color.parseColor("#4287fb"))
            viewBinding.play.text = "结束播放"
            viewBinding.play.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r12)
            viewBinding.play.setTextColor(Color.parseColor("#999999"))
        }
        // Each branch sets text, background and both colours, so a reused view keeps none of the
        // previous row's play styling.
        if (item.data?.isCurrentPlay()!=true) {
            viewBinding.coursewareFile.setTextColor(Color.parseColor("#666666"))
            viewBinding.play.text = "播放"
            viewBinding.play.setBackgroundResource(R.drawable.shape_cr_fdcd00_r12)
            viewBinding.play.setTextColor(Color.parseColor("#000000"))
        }
        item.data?.let {
            // When courseware_basic_obj is null, neither the share button's visibility nor its
            // style is changed here.
            if (it.courseware_basic_obj != null) {
                if (it.allowShare()) {
                    viewBinding.share.visibility = View.VISIBLE
                    if (it.isHadShare()) {
                        viewBinding.share.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r12)
                        viewBinding.share.text = "已共享"
                        viewBinding.share.setTextColor(Color.parseColor("#999999"))

                    } else {
                        viewBinding.share.setBackgroundResource(R.drawable.shape_cr_fff1e5_r12)
                        viewBinding.share.text = "共享"
                        viewBinding.share.setTextColor(Color.parseColor("#ff7801"))
                    }
                } else {
                    viewBinding.share.visibility = View.GONE
                }
            }
            // isNullOrBlank counts null, empty and whitespace-only text, so a source of "  " hides
            // the source line.
            if (it.source_msg.isNullOrBlank()) {
                viewBinding.pptSource.visibility = View.GONE

            } else {
                viewBinding.pptSource.visibility = View.VISIBLE
                viewBinding.pptSource.text = it.source_msg
            }
        }
    }
}
