package com.eltalix.yanxishe.modules.obvoTro.view

import android.view.View
import com.eltalix.yanxishe.course.R

/**
 * Tags the view for [PermissionConstraintLayout]: 1 (jump allowed / access granted) marks it
 * clickable, anything else unclickable, so a tap on it opens the permission callback instead.
 */
fun View.setClickableTag(allow: Int?) {
    tag = context.getString(if (allow == 1) R.string.clickable_tag else R.string.unclickable_tag)
}
