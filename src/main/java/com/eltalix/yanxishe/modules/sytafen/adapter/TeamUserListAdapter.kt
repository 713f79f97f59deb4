/*
 * Fills each team member row with an avatar, a name and an optional label icon. The icon view is
 * resized from its URL before the image loads, and the view is hidden when the URL is empty.
 */
package com.eltalix.yanxishe.modules.sytafen.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamUser
import com.eltalix.yanxishe.tools.ImageSizeUtils

class TeamUserListAdapter : BaseQuickAdapter<TeamUser, BaseViewHolder>(R.layout.matecircle_widget_team_user_item_view) {


    override fun convert(helper: BaseViewHolder, user: TeamUser?) {
        // For a null row nothing is set, so the recycled views keep what the previous row left in
        // them.
        if (user != null) {
            helper.getView<RoundWebImageView>(R.id.iv_avatar)
                .setImageUrlRes(user.head_img, R.mipmap.ic_default_avatar)
            helper.setText(R.id.tv_user_name, user.name)

            val labelIv = helper.getView<ImageView>(R.id.iv_avatar_lable)
            if (!TextUtils.isEmpty(user.icon_url)) {
                labelIv.visibility = View.VISIBLE
                val iconUrl = user.icon_url
                // The icon URL goes to computeHdSize with 24 and 14. The first and second entries
                // of the result become the width and height, truncated by toInt.
                val sizes = ImageSizeUtils.computeHdSize(iconUrl, 24, 14)
                val layoutParams = labelIv.layoutParams
                layoutParams.width = sizes[0].toInt()
                layoutParams.height = sizes[1].toInt()
                labelIv.layoutParams = layoutParams
                ImageLoader2.load(mContext, user.icon_url, labelIv)
            } else {
                labelIv.visibility = View.GONE
            }

        }

    }
}
