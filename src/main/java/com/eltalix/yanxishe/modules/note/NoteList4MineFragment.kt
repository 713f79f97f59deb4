/*
 * Lists the current user's own notes: each page request passes only the offset and is_access = 1,
 * and an empty result shows a "not submitted any notes yet" message.
 */
package com.eltalix.yanxishe.modules.note

import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import io.reactivex.Flowable

class NoteList4MineFragment : NoteListFragment() {

    override fun provideDataObservable(offset: Int): Flowable<HttpResult<NoteList>> {
        return mInoteApi.getNoteList(offset = offset, is_access = 1)
    }

    override fun getErrorData(): ErrorData? {
        return ErrorData("你还没有提交过笔记", R.mipmap.common_bg_list_empty)
    }

    override fun getModuleName(): String {
        return "我的笔记"
    }
}
