/*
 * Shows one join-team card. setData copies the item's two notice texts into the text views, and
 * shows or hides the right-hand image depending on whether img_url has content. A tap on the card
 * goes through Router to jump_url when one is present. It then reports an element-click event:
 * page_id is the fixed /home/study path and element_name is notice_text_1. A tap reads the item
 * last stored by setData, so taps before any setData do nothing.
 */
package com.eltalix.yanxishe.modules.studying.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import analytics.ElementTrack
import app.permission.ImageLoader2
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingJoinTeamItemBinding
import com.eltalix.yanxishe.modules.studying.entity.item.StudyingJoinTeamItem
import router.Router

class JoinTeamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var viewBinding: MatecircleStudyingJoinTeamItemBinding

    private lateinit var mContext: Context

    private var mItem: StudyingJoinTeamItem? = null

    init {
        initView(context)
    }

    fun initView(context: Context) {
        mContext = context
        viewBinding =
            MatecircleStudyingJoinTeamItemBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.root.setOnClickListener {
            onViewClick(it)
        }
    }


    private fun onViewClick(view: View) {
        // With no jump_url there is no navigation, but the click is still tracked below as long as
        // joinTeam exists.
        mItem?.joinTeam?.jump_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
        mItem?.joinTeam?.let { trackElementClick(it.notice_text_1) }
    }

    fun trackElementClick(item: String?) {
        (EventProperties().apply {
            put("page_id", routerPath)
            put("element_name", item)
        }).let {
            ElementTrack.trackElementClick(it)
        }
    }

    private val routerPath: String
        get() {
            return "/home/study"
        }

    fun setData(item: StudyingJoinTeamItem?) {
        mItem = item
        // A null item or null joinTeam changes no views, so the card keeps the texts and image
        // from the previous call, while taps now do nothing because mItem was replaced.
        item?.let {
            it.joinTeam?.let { joinTeam ->
                viewBinding.tvJoinTeam.text = joinTeam.notice_text_1
                viewBinding.tvJoinTeamIntroduce.text = joinTeam.notice_text_2
                val hasPicture = !joinTeam.img_url.isNullOrBlank()
                if (hasPicture) {
                    ImageLoader2.load(mContext, joinTeam.img_url, viewBinding.rightImage)
                    viewBinding.rightImage.visibility = View.VISIBLE
                }
                // The explicit GONE keeps an image shown by an earlier setData call from staying
                // visible when the new img_url is null or blank.
                if (!hasPicture) {
                    viewBinding.rightImage.visibility = View.GONE
                }
            }
        }
    }


}
