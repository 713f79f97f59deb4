/*
 * Binds a course-receiving card in a discovery list: a title image, a subtitle, a main button, a
 * grid of category tags, a continue-learning row and a join section. initView runs first and
 * builds the view binding, every click listener and the tag adapter. setData then fills them from
 * each bound item. The listeners do not capture data. At click time they read
 * mReceiveCourseInfoItem, so they always act on the item bound last. Each handled click opens a
 * URL through Router and reports clickTrack with a "module" label naming the section.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder

import android.net.Uri
import android.text.TextUtils
import android.view.View

import app.permission.ImageLoader2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.DiscoveryItemReceiveCourseBinding
import com.eltalix.yanxishe.modules.discovery.entity.ReceiveCourseInfo
import com.eltalix.yanxishe.modules.discovery.entity.item.ReceiveCourseInfoItem
import com.eltalix.yanxishe.modules.discovery.widget.CategoryLayoutManager

import router.Router

class DiscoveryReceiveCourseHolder(view: View, adapter: BaseQuickAdapter<*, *>) :
    DiscoveryBaseViewHolder<ReceiveCourseInfoItem>(view, adapter) {

    /**
     * Set on every setData call. While it or its receiveCourseInfo is null, every click listener
     * below does nothing.
     */
    private var mReceiveCourseInfoItem: ReceiveCourseInfoItem? = null
    private lateinit var mCourseTagsAdapter: BaseQuickAdapter<ReceiveCourseInfo.CourseTag, BaseViewHolder>

    private lateinit var viewBinding: DiscoveryItemReceiveCourseBinding

    override fun initView() {
        viewBinding = DiscoveryItemReceiveCourseBinding.bind(itemView)

        //主按钮
        viewBinding.tvRightBtn.setOnClickListener {
            // With no btn_jump_url nothing happens: no navigation and no tracking.
            mReceiveCourseInfoItem?.receiveCourseInfo?.btn_jump_url?.let { url ->
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                clickTrack(
                    mReceiveCourseInfoItem,
                    mReceiveCourseInfoItem?.receiveCourseInfo?.btn_text,
                    null,
                    JsonObject().apply {
                        addProperty("module", "主按钮")
                    })
            }

        }

        // 开通学籍的几个点击区域共用同一个监听
        val click = View.OnClickListener {
            // The image, tip and arrow views share this one listener, so a tap on any of them goes
            // to the same URL and sends the same tracking data. A missing dhy_button or jump_url
            // makes the tap do nothing.
            mReceiveCourseInfoItem?.receiveCourseInfo?.dhy_button?.let { dhy_button ->
                dhy_button.jump_url?.let { url ->
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                    clickTrack(mReceiveCourseInfoItem, mReceiveCourseInfoItem?.receiveCourseInfo?.dhy_button?.text, null, JsonObject().apply {
                        addProperty("module", "开通学籍")
                    })
                }
            }
        }

        viewBinding.ivJoinDhy.setOnClickListener(click)
        viewBinding.tvJoinDhyTip.setOnClickListener(click)
        viewBinding.ivJoinDhyArrow.setOnClickListener(click)

        // Handles the "more" action of the category area and sends the fixed label "更多分类" instead
        // of any item text.
        viewBinding.layoutScrollMore.setOnOnViewMoreListener {
            mReceiveCourseInfoItem?.receiveCourseInfo?.all_kind_jump_url?.let { url ->
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                clickTrack(mReceiveCourseInfoItem, "更多分类", null, JsonObject().apply {
                    addProperty("module", "分类区")
                })
            }
        }

        viewBinding.bgViewContinueLearning.setOnClickListener {
            // The tracking label is the content of course_slides, the same text setData shows in
            // tvCourseTitle.
            val jump_url = mReceiveCourseInfoItem?.receiveCourseInfo?.course_slides?.jump_url
            if (jump_url != null) {
                Router.getInstance().build(Uri.parse(jump_url)).navigation(mContext)
                clickTrack(mReceiveCourseInfoItem,
                    mReceiveCourseInfoItem?.receiveCourseInfo?.course_slides?.content,
                    null,
                    JsonObject().apply {
                        addProperty("module", "继续学习")
                    })
            }
        }
        //初始行数
        val baseLineNum = 2

        // Created with no data. Tags arrive later through setNewData in setData.
        mCourseTagsAdapter = object : BaseQuickAdapter<ReceiveCourseInfo.CourseTag, BaseViewHolder>(
            R.layout.discovery_item_receive_course_tag_item, null
        ) {

            override fun convert(helper: BaseViewHolder, item: ReceiveCourseInfo.CourseTag?) {
                // Each tag view carries its line number under the CategoryLayoutManager_TAG_LINE
                // key, and a null item gets 0. The tag is set before the null check, so hidden
                // views carry a value too.
                helper.itemView.setTag(R.id.CategoryLayoutManager_TAG_LINE, item?.line ?: 0)

                if (item == null) {
                    helper.itemView.visibility = View.GONE
                } else {
                    helper.itemView.visibility = View.VISIBLE
                    helper.setText(R.id.tv_tag, item.tag_name)
                }
            }

            // Every tag row returns type 1, so all of them use the single tag layout.
            override fun getItemViewType(position: Int): Int {
                return 1
            }
        }

        // The item at the clicked position gives both the target URL and the tracking label. A tag
        // with no jump_url ignores the click.
        mCourseTagsAdapter.setOnItemClickListener { _, _, position ->
            val jump_url = mCourseTagsAdapter.getItem(position)?.jump_url
            if (jump_url != null) {
                Router.getInstance().build(Uri.parse(jump_url)).navigation(mContext)
                clickTrack(mReceiveCourseInfoItem,
                    mCourseTagsAdapter.getItem(position)?.tag_name,
                    null,
                    JsonObject().apply {
                        addProperty("module", "分类区")
                    })
            }
        }

        viewBinding.rvCourseTags.adapter = mCourseTagsAdapter

        // Gets baseLineNum, which is 2.
        val categoryLayoutManager = CategoryLayoutManager(baseLineNum)

        viewBinding.rvCourseTags.layoutManager = categoryLayoutManager
    }

    /**
     * Needs initView to have run first, because viewBinding and mCourseTagsAdapter are lateinit
     * and are used here.
     */
    override fun setData(item: ReceiveCourseInfoItem?) {
        mReceiveCourseInfoItem = item

        // 初始化各个子模块的可见性
        viewBinding.tvRightBtn.visibility = View.GONE
        viewBinding.groupContinueLearning.visibility = View.GONE
        viewBinding.layoutScrollMore.visibility = View.GONE
        viewBinding.groupJoinDhy.visibility = View.GONE
        viewBinding.tvSubTitle.visibility = View.GONE
        viewBinding.ivTitleImg.visibility = View.GONE

        // A null item or a null receiveCourseInfo ends here with all those sections hidden.
        item ?: return

        val receiveCourseInfo = item.receiveCourseInfo ?: return

        // 标题图片
        receiveCourseInfo.title_img?.let {
            viewBinding.ivTitleImg.visibility = View.VISIBLE
            ImageLoader2.displayImage(mContext, it, viewBinding.ivTitleImg)
        }

        receiveCourseInfo.subtitleRichText.let {
            // The subtitle shows only for non-empty text. Null and "" both leave it hidden.
            if (!it.isNullOrEmpty()) {
                viewBinding.tvSubTitle.text = receiveCourseInfo.subtitleRichText
                viewBinding.tvSubTitle.visibility = View.VISIBLE
            }
        }

        // 主按钮文字，点击后跳转至目的地
        if (!TextUtils.isEmpty(receiveCourseInfo.btn_text)) {
            viewBinding.tvRightBtn.visibility = View.VISIBLE
            viewBinding.tvRightBtn.textSize = 14f
            viewBinding.tvRightBtn.text = receiveCourseInfo.btn_text
        }

        // 分类区，点击后跳转至不同类型
        if (!receiveCourseInfo.courseTags.isNullOrEmpty()) {
            viewBinding.layoutScrollMore.visibility = View.VISIBLE
            mCourseTagsAdapter.setNewData(receiveCourseInfo.courseTags)
        }

        // 继续学习，点击后跳转至目的地
        receiveCourseInfo.course_slides?.let {
            // The row appears whenever course_slides exists, even if its content is null.
            viewBinding.groupContinueLearning.visibility = View.VISIBLE
            viewBinding.tvCourseTitle.text = it.content
            viewBinding.tvCourseTitle.isSelected = true
        }

        // 开通学籍,点击后跳转至目的地
        receiveCourseInfo.dhy_button?.let {
            viewBinding.groupJoinDhy.visibility = View.VISIBLE
            viewBinding.tvJoinDhyTip.textSize = 14f
            // The tip text comes from dhyButtonRichText(), not from dhy_button.text. That text
            // field is used only as the tracking label in the shared click listener.
            viewBinding.tvJoinDhyTip.text = receiveCourseInfo.dhyButtonRichText()
        }
    }
}
