/*
 * A PopupWindow subclass that adds no members of its own.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.widget

import android.widget.PopupWindow

class DivideGroupPopupWindow:PopupWindow() {

}
