/*
 * Inflates a menu layout made of an avatar strip, a count text and a row of actions. The avatar
 * group stays hidden until setAvatarInfo gives it data. Action items are filled through
 * MenuActions, and click listeners are then attached to the children it holds. Taps on the avatar
 * strip go to mOnAvatarClickListener.
 */
package com.eltalix.yanxishe.modules.course.replay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import kotlin.jvm.JvmOverloads

class ActionMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    /**
     * Gets a callback when the avatar list area is tapped.
     */
    interface AvatarClickListener {
        fun onAvatarClick()
    }

    private val avatarList: SDAvatarListLayout
    private val avatarInfo: TextView
    private val avatarGroup: Group
    private val actions: MenuActions
    private val angleIcon: ImageView

    private val avatarListArea: View

    /**
     * Read at tap time, so it can be set at any point after construction. While it is null, taps
     * are ignored.
     */
    var mOnAvatarClickListener: AvatarClickListener? = null

    init {
        inflate(context, R.layout.view_action_view, this)
        avatarList = findViewById(R.id.cv_avatar_list)
        avatarInfo = findViewById(R.id.tv_avatar_list_info)
        avatarGroup = findViewById(R.id.gp_avatar)
        actions = findViewById(R.id.cv_actions)
        angleIcon = findViewById(R.id.iv_angle)

        // Only setAvatarInfo makes the group visible, and nothing here hides it again.
        avatarGroup.visibility = GONE

        avatarListArea = findViewById(R.id.v_avatar_list)

        avatarListArea.setOnClickListener {
            mOnAvatarClickListener?.onAvatarClick()
        }

    }

    fun resetActions() {
        actions.addMenuItems()
    }

    fun setActions(items: List<String>) {
        actions.setItems(items)
    }

    fun isAvatarGroupVisible(): Boolean {
        return avatarGroup.visibility == VISIBLE
    }

    fun setAvatarInfo(urlList: List<String>?, personCountDesc: String?) {
        avatarGroup.visibility = VISIBLE
        avatarList.setAvatarListUrl(urlList)
        avatarInfo.text = personCountDesc
    }

    /**
     * Attaches to the action children present at call time, so call it after setActions or
     * resetActions. Every item shares this listener and must be told apart by the View it passes.
     */
    fun setItemClickListener(mMenuClickListener: OnClickListener) {
        if (actions.childCount == 0) return
        for (index in 0 until actions.childCount) {
            val child: View = actions.getChildAt(index)
            child.setOnClickListener(mMenuClickListener)
        }
    }

}
