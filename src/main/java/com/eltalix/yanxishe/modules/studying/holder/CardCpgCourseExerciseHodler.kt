/*
 * Renders one homework row inside a course package card of the studying list. setData fills the
 * cover, name, description and finished badge. It also shows either a divider or a bottom spacer,
 * depending on whether the row ends its package. A tap routes to the homework's page URL through
 * ARouter and then reports a click event carrying the topic id, title and package name.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyItemTaskBinding
import analytics.ElementTrack
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgHomeworkItem

class CardCpgCourseExerciseHodler(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardCpgHomeworkItem>(view, mIBaseItemCallBack) {

    private var mExerciseItem: CardCpgHomeworkItem? = null

    private lateinit var viewBinding: MatecircleStudyItemTaskBinding

    /**
     * 点击点击事件上报
     */
    private fun onExerciseClickTrack(topicId: Long?, topicTitle: String?, coursePkgTitle: String?) {
        // A null topicId is reported as content_no 0. The page_id comes from getRouterPath, so
        // every click from this row carries the same page path.
        val eventProperties = EventProperties()
        eventProperties.put("page_id", getRouterPath())
        eventProperties.put("element_name", topicTitle)
        eventProperties.put("card_type", "精品课课包")
        eventProperties.put("card_name", coursePkgTitle)
        eventProperties.put("module", "正在学习")
        eventProperties.put("content_type", "话题")
        eventProperties.put("content_no", topicId ?: 0L)
        ElementTrack.trackElementClick(eventProperties)
    }

    override fun initView() {
        viewBinding = MatecircleStudyItemTaskBinding.bind(itemView)

        // The tap is ignored when no item or no homework is bound. When page_url is null,
        // navigation is skipped but the click is still tracked.
        viewBinding.root.setOnClickListener {
            val courseHomework = mExerciseItem?.homework
            courseHomework?.let {
                it.page_url?.let { pageUrl ->
                    val uri: Uri = Uri.parse(pageUrl)
                    ARouter.getInstance().build(uri).navigation(mContext)
                }
                onExerciseClickTrack(it.id, it.name, mExerciseItem?.package_name)
            }
        }
    }

    override fun setData(mExerciseItem: CardCpgHomeworkItem?) {
        this.mExerciseItem = mExerciseItem
        // Only an explicit true counts as the last row. A null item or a null flag shows the
        // divider and hides the bottom spacer.
        val isLastItem = mExerciseItem?.isLastItemOfPkg == true
        if (isLastItem) {
            viewBinding.viewDivider.visibility = View.GONE
            viewBinding.viewLastBottom.visibility = View.VISIBLE
        } else {
            viewBinding.viewDivider.visibility = View.VISIBLE
            viewBinding.viewLastBottom.visibility = View.GONE
        }
        mExerciseItem?.homework?.let {
            viewBinding.ivCover.setImageUrlRes(it.cover_image, R.mipmap.ic_course_main_default_121)
            viewBinding.tvName.text = it.name
            viewBinding.tvDesc.text = it.package_task_desc

            // The badge shows only when has_finished equals 1; any other value hides it.
            viewBinding.ivFinished.visibility = if (it.has_finished == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }


    }

    /**
     * Returns the constant page path that onExerciseClickTrack sends as page_id.
     */
    private fun getRouterPath(): String {
        return "/home/study"
    }

}
