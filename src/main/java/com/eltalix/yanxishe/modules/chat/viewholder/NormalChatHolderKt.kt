/*
 * Extends the base chat row binding by replacing the row background based on the sender's user
 * level. If the level has an ability config, the background is a white rounded drawable with a
 * border in that config's color. Otherwise it is a fixed drawable.
 */
package com.eltalix.yanxishe.modules.chat.viewholder

import android.graphics.Color
import android.view.View
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.chat.adapter.VideoChatAdapter
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem
import com.eltalix.yanxishe.modules.chat.entity.net.JoinChatRoomInfo
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack

open class NormalChatHolderKt(
    view: View,
    mChatCallBack: ChatCallBack
) : NormalChatHolder(view, mChatCallBack) {
    override fun initView() {
        super.initView()
    }

    override fun setData(item: UserChatItem?) {
        super.setData(item)
        //自定义名牌背景
        val conf: JoinChatRoomInfo.AbilityConf? =
            VideoChatAdapter.getAbilityConf(item?.chat?.user_level ?: 0)
        // Both branches set the background, so a reused row never keeps another sender's border. A
        // null item or user_level is looked up as level 0.
        if (conf != null) {
            // Color.parseColor throws if bg_color is malformed.
            itemView.background =
                GradientDrawableUtils.createSolidDrawable(Color.WHITE, 8f, Color.parseColor(conf.bg_color), 1f)
        } else {
            itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_r8)
        }
    }
}
