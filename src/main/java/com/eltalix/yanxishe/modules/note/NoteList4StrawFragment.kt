/*
 * Lists the notes that answer one strawberry prompt: each page asks for notes tied to the
 * strawberry's id with has_comment_id = 1 and sort type 1. The strawberry is read from the
 * arguments when the view is set up, and pull-to-refresh is turned off.
 */
package com.eltalix.yanxishe.modules.note

import android.view.View
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import com.eltalix.yanxishe.modules.note.entity.net.Strawberry
import io.reactivex.Flowable

/**
 * 草莓评论笔记tab
 */
class NoteList4StrawFragment : NoteListFragment() {
    var strawberry: Strawberry? = null

    override fun provideDataObservable(offset: Int): Flowable<HttpResult<NoteList>> {
        return mInoteApi.getNoteList(
            type = 1,
            course_id = mCourseId,
            has_comment_id = 1,
            comment_id = strawberry?.id,
            offset = offset,
            sort_type = 1
        )
    }

    override fun getModuleName(): String {
        return "草莓时刻弹窗"
    }

    override fun initView(view: View?) {
        // If the arguments lack a strawberry, the field stays null and the request is sent with a
        // null comment id.
        arguments?.let {
            strawberry = it.getSerializable("strawberry") as? Strawberry
        }

        super.initView(view)
        mSrlRoot.isEnabled = false
    }

    override fun getErrorData(): ErrorData? {
        return ErrorData("还没有回答", R.mipmap.common_bg_list_empty)
    }
}
