/*
 * Reuses the study-course item binding and then adjusts the padding of the ll_root view. Each item
 * keeps a 12dp top padding, and the bottom padding depends on whether the item closes its group.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import app.common.ScreenUtils
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.replay.entity.StudyCourseItemEntity

class ReplayRelateCourseViewHolder(view: View?) : CourseStudyViewHolder(view) {

    override fun setData(entity: StudyCourseItemEntity?) {
        super.setData(entity)

        itemView.findViewById<View>(R.id.ll_root)?.apply {

            // For example, a group of three items gets 12dp bottom padding on the first two and
            // 0dp on the third. If ll_root is absent, the padding step is skipped.
            if (entity?.lastOfGroup == true) {
                this.setPaddingRelative(0, ScreenUtils.getInstance().dp2px(12f), 0, ScreenUtils.getInstance().dp2px(0f))
            } else {
                this.setPaddingRelative(0, ScreenUtils.getInstance().dp2px(12f), 0, ScreenUtils.getInstance().dp2px(12f))
            }
        }

    }

}
