/*
 * List row for another user's progress on a task: avatar, name, department and a finish badge.
 * Tapping the row opens that user's home page through Router. The views are looked up from init,
 * so they exist before the first setData. setData stores the item, and onClick reads home_page_url
 * from that stored item.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser

import router.Router

/**
 * @描述： 承接 其他用户的 学习情况  点击会跳转到该用户的主页
 */
class StudyTaskUserProHolder(view: View?) : AbsDataListVH<CompanyTaskProForUser>(view),
    View.OnClickListener {

    private var mTaskProForUser: CompanyTaskProForUser? = null


    private lateinit var mRoundWegImagHead: RoundWebImageView
    private lateinit var mTvUserName: TextView
    private lateinit var mTvDepartment: TextView
    private lateinit var mWebImageMark: WebImageView

    /**
     * Runs after the base constructor, so the lateinit views are assigned before any setData call.
     */
    init {
        initView()
    }

    override fun initView() {
        mRoundWegImagHead = getView(R.id.webimg_anchor_avatar)
        mTvUserName = getView(R.id.tv_name)
        mTvDepartment = getView(R.id.tv_user_department)
        mWebImageMark = getView(R.id.webimg_complete_mark)
    }

    override fun onClick(view: View?) {
        view?.apply {
            // The listener is attached only to itemView, so this check passes for taps on the row.
            if (id == itemView.id) {
                mTaskProForUser?.apply {
                    val homeUrl = mTaskProForUser?.user_info?.home_page_url
                    // A null or empty home_page_url means the tap does nothing.
                    if (!TextUtils.isEmpty(homeUrl)) {
                        Router.getInstance().build(Uri.parse(homeUrl))
                            .navigation(itemView.context)

                    }
                }
            }
        }
    }

    /**
     * A null item leaves the views showing the previous row, but the listener is still attached; a
     * tap then does nothing because the stored item is null.
     */
    override fun setData(mTaskProForUser: CompanyTaskProForUser?) {
        this.mTaskProForUser = mTaskProForUser
        mTaskProForUser?.apply {
            mWebImageMark.setImageUrl(finish_logo)
            val itemUserInfo = mTaskProForUser.user_info
            itemUserInfo?.apply {
                mRoundWegImagHead.setImageUrl(head_img)
                mTvUserName.text = name
                mTvDepartment.text = department
            }
        }
        itemView.setOnClickListener(this)
    }
}
