/*
 * Binds a member info card in a multi-type list: avatar, name, title badge, description, a bottom
 * link, three study-entry slots and an optional icon. The constructor looks up each child view
 * once through getView, and setData refills them from HDMemberInfoCardData on every bind. Taps on
 * the content area or the icon open a route through ARouter. When a URL is present, the tap first
 * reports a click through sendClickEvent, which builds the analytics properties.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberInfoCardData
import com.eltalix.yanxishe.modules.member.view.HDMemberFuncView


import analytics.ElementTrack

class HDMemberInfoCardHolder(view: View, mBaseCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberInfoCardData>(view, mBaseCallBack) {

    private val mIvAvatar = getView(R.id.iv_avatar) as RoundWebImageView

    private val mTvMemberName = getView(R.id.tv_member_name) as TextView

    private val mIvMemberTag = getView(R.id.iv_member_tag) as WebImageView

    private val mTvMemberInfo = getView(R.id.tv_member_info) as TextView

    private val mTvFunction = getView(R.id.tv_function) as TextView

    private val mCvMemberFuncOne = getView(R.id.cv_member_func_one) as HDMemberFuncView

    private val mCvMemberFuncTwo = getView(R.id.cv_member_func_two) as HDMemberFuncView

    private val mCvMemberFuncThree = getView(R.id.cv_member_func_three) as HDMemberFuncView

    private val mIvFunctionIcon = getView(R.id.iv_function_icon) as RoundWebImageView

    /**
     * The whole content area is the tap target for the bottom link.
     */
    private val mVMemberContent: View = getView(R.id.v_member_content)


    override fun initView() {
    }

    override fun setData(data: HDMemberInfoCardData?) {
        // A null item returns without touching the views, so they keep whatever the previous bind
        // put in them.
        data?.apply {
            mIvAvatar.setImageUrl(head_image?.img_url)
            mTvMemberName.text = name
            (mIvMemberTag.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // The badge's shape comes from the constraint ratio: a ratio of 3 gives "3:1", and
                // a missing user_title_url or ratio gives "1:1". The as? cast skips this when the
                // parent is not a ConstraintLayout.
                dimensionRatio = "${user_title_url?.ratio ?: 1}:1"
            }
            mIvMemberTag.setImageUrl(user_title_url?.img_url)
            mTvMemberInfo.text = member_desc
            mTvFunction.text = bottom_text
            // The listener is replaced on every bind. With no bottom_page_url a tap does nothing
            // and sends no event. card_id is passed in as the module property.
            mVMemberContent.setOnClickListener {
                bottom_page_url?.let {
                    sendClickEvent(bottom_text, card_id, "member_info_card", null)
                    ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
            // getOrNull fills the three fixed slots by index. A two-item list binds the third slot
            // with null, and a null list binds all three with null.
            mCvMemberFuncOne.bindEntry(study_entry_list?.getOrNull(0), card_id)
            mCvMemberFuncTwo.bindEntry(study_entry_list?.getOrNull(1), card_id)
            mCvMemberFuncThree.bindEntry(study_entry_list?.getOrNull(2), card_id)
            img?.let {
                mIvFunctionIcon.visibility = View.VISIBLE
                (mIvFunctionIcon.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // Same ratio rule as the badge: a null ratio on img gives "1:1".
                    dimensionRatio = "${it.ratio ?: 1}:1"
                }
                mIvFunctionIcon.setImageUrl(it.img_url)
                mIvFunctionIcon.setOnClickListener {
                    page_url?.let {
                        // Unlike the content tap, the icon tap reports no element_name.
                        sendClickEvent(null, card_id, "member_info_card", null)
                        ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                    }
                }
            } ?: kotlin.run {
                // Hiding the icon matters for a recycled holder whose earlier bind made it
                // visible.
                mIvFunctionIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Each null argument is left out of the properties rather than stored. page_id is added only
     * when the context is an AbsBaseActivity. view_tab is always set to a fixed value before the
     * event goes to ElementTrack. The callers here always pass null for content_no.
     */
    private fun sendClickEvent(
        element_name: String?,
        module: String?,
        card_type: String?,
        content_no: String?
    ) {
        val eventProperties = EventProperties()
        (mContext as? AbsBaseActivity)?.let {
            eventProperties.put("page_id", it.getRouterPath())
        }
        element_name?.let {
            eventProperties.put("element_name", it)
        }
        card_type?.let {
            eventProperties.put("card_type", it)
        }
        module?.let {
            eventProperties.put("module", it)
        }
        content_no?.let {
            eventProperties.put("content_no", it)
        }
        eventProperties.put("view_tab", "会员")
        ElementTrack.trackElementClick(eventProperties)
    }
}
