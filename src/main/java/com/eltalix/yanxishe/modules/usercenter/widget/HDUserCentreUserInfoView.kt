/*
 * Renders the header of a user centre page: an avatar with pendant, a name, an optional position,
 * a level icon and a horizontal strip of nameplate images. The constructor inflates the layout,
 * caches the child views and wires the nameplate RecyclerView to an inline adapter. bindUserInfo
 * then fills every view from one HDUserBaseInfo and decides what a tap on the avatar opens. Views
 * whose source field is null or empty are hidden rather than left blank, and a null item leaves
 * everything as the previous call set it.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import account.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.usercenter.UserAvatarWidgetActivity
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserBaseInfo
import com.eltalix.yanxishe.modules.usercenter.entity.Nameplate
import com.eltalix.yanxishe.widget.AvatarWithPendantView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router

class HDUserCentreUserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Each nameplate becomes one image cell, and a cell whose user_title_url is null or empty gets
     * no new width or image during binding.
     */
    private val mNamePlateAdapter = object : BaseQuickAdapter<Nameplate, BaseViewHolder>(R.layout.item_user_info_nameplate) {

        override fun convert(helper: BaseViewHolder, item: Nameplate?) {
            if (item != null) {
                // Example: if 18dp converts to 54px and scale is 2.5, the cell is 135px wide, with
                // toInt dropping any fraction.
                helper.getView<WebImageView>(R.id.iv_nameplate)?.apply {
                    if (!item.user_title_url.isNullOrEmpty()) {
                        // Width follows the nameplate's aspect ratio at a fixed height
                        layoutParams.width = (ScreenUtils.getInstance().dpToPx(18f) * item.scale).toInt()
                        setImageUrl(item.user_title_url)
                    }
                }
            }
        }
    }

    /**
     * These views are assigned once in init from the inflated layout and reused by every
     * bindUserInfo call.
     */
    private var avatarView: AvatarWithPendantView
    private var levelIconView: WebImageView
    private var nameView: TextView
    private var positionView: TextView
    private var nameplateList: RecyclerView

    init {
        View.inflate(context, R.layout.view_user_centre_user_info, this)
        avatarView = findViewById(R.id.iv_avatar)
        levelIconView = findViewById(R.id.iv_level)
        nameView = findViewById(R.id.tv_name)
        positionView = findViewById(R.id.tv_position)
        // The transparent 10dp divider only adds horizontal gaps between nameplates.
        nameplateList = findViewById<RecyclerView>(R.id.rv_nameplate).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mNamePlateAdapter
            addItemDecoration(VerticalDividerItemDecoration.Builder(context).apply {
                size(ScreenUtils.getInstance().dpToPx(10f))
                color(Color.TRANSPARENT)
            }.build())
        }
    }

    /**
     * A null item skips all binding, so the views keep whatever the previous call set.
     */
    fun bindUserInfo(item: HDUserBaseInfo?, followCount: Int?) {
        item?.apply {
            nameView.text = name
            positionView.visibility = if (position.isNullOrEmpty()) View.GONE else View.VISIBLE
            positionView.text = position
            avatarView.setAvatar(head_img, pendant_url)
            // TextUtils.equals treats two nulls as equal, so a missing uid2 and a missing user_id
            // also count as the user's own avatar. The other branch casts the context to
            // AbsBaseActivity without a check, so this view has to be hosted in such an activity.
            avatarView.setOnClickListener {
                val context = context
                // The own avatar opens the widget editor, anyone else's opens an image preview
                if (TextUtils.equals(AccountManager.getInstance().uid2, user_id)) {
                    (context as? AbsBaseActivity)?.startNewActivity(UserAvatarWidgetActivity::class.java, null)
                } else {
                    // The preview route gets a one-element image list holding the avatar URL,
                    // share_source 0 and request code 0.
                    val data = Bundle().apply {
                        putStringArrayList("images", arrayListOf(item.head_img))
                        putInt("share_source", 0)
                    }
                    Router.getInstance().build("/course/preview/image").with(data).navigation(context as AbsBaseActivity, 0)
                }
            }
            levelIconView.visibility = if (level_icon.isNullOrEmpty()) View.GONE else View.VISIBLE
            levelIconView.setImageUrl(level_icon)
            // A null or empty nameplate_list hides the whole strip instead of showing an empty
            // row.
            nameplateList.visibility = if (nameplate_list.isNullOrEmpty()) View.GONE else View.VISIBLE
            mNamePlateAdapter.setNewData(nameplate_list)
        }
    }

}
