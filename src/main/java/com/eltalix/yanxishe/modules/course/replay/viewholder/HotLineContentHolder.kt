/*
 * Shows one hot-line entry of a replay: its text, the avatars of the users who marked it, and a
 * count label. Tapping the row opens the replay page at that line's position. setData does nothing
 * for a null item or one without hotLine. Navigation happens only when CourseManager reports local
 * subtitles; otherwise a toast is shown.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.barrage.CourseManager
import app.event.RxBus
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent
import com.eltalix.yanxishe.modules.course.replay.entity.HotLineContent
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import router.Router

class HotLineContentHolder constructor(var view: View?, var mIBaseItemCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HotLineContent>(view, mIBaseItemCallBack) {

    private lateinit var mHotLineAvatarList: SDAvatarListLayout
    private lateinit var mTvHotLineContent: TextView
    private lateinit var mTvAvatarListInfo: TextView

    override fun initView() {
        mTvHotLineContent = getView(R.id.tv_hot_line_content) as TextView
        mHotLineAvatarList = getView(R.id.avatar_list) as SDAvatarListLayout
        mTvAvatarListInfo = getView(R.id.tv_avatar_list_info) as TextView
    }

    override fun setData(t: HotLineContent?) {
        t?.let {
            it.hotLine?.let { hotLine ->
                mTvHotLineContent.text = hotLine.content
                // A missing avatar list counts as 0. With 5 avatars, the label gets the 等 prefix,
                // as in "等5人划线". With 2 or fewer, it is just the number, as in "2人划线".
                val size = hotLine.effect_obj?.img_list?.size ?: 0
                mTvAvatarListInfo.text = "${if (size > 2) "等" else ""}${size}人划线"
                mHotLineAvatarList.setAvatarListUrl(hotLine.effect_obj?.img_list)
                // The listener is set again on each bind, so it captures the hotLine of the
                // current item.
                itemView.setOnClickListener {
                    if (!CourseManager.getInstance().isSubtitleLocal) {
                        Toast.makeText(mContext, "该内容暂不支持跳转！", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // An HDDocSyncEvent is posted first. Routing then goes to /course/replay with
                    // the current course id, this line's video id, tab index 2, and its
                    // start_time, or -1 when that is absent.
                    RxBus.getInstance().post(HDDocSyncEvent())
                    Router.getInstance().build("/course/replay")
                        .withString("course_id", CourseManager.getInstance().courseId)
                        .withString("video_id", hotLine.effect_obj?.video_id)
                        .withInt("tab_index", 2)
                        .withInt("start_time", hotLine.effect_obj?.start_time ?: -1)
                        .navigation()
                }
            }
        }
    }
}
