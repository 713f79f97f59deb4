/*
 * Note tab whose sort type, only-me flag and interaction id can be changed by the host through
 * updateParams. Loading is held back until the page has resumed once, and the first resume without
 * loaded data starts a load from offset 0.
 */
package com.eltalix.yanxishe.modules.note

import android.view.View
import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import io.reactivex.Flowable

class NoteList4ReplyFragment : NoteListFragment() {

    private var isHasPageActive = false
    private var isHasDataActive = false
    private var mCurrentFilterType = 1
    private var mIsOnlyMe = 0
    private var mInteractId : Int? = null

    override fun provideDataObservable(offset: Int): Flowable<HttpResult<NoteList>> {
        // A null or zero interaction id sends has_comment_id = 0 and no comment id; an id of 42
        // sends has_comment_id = 1 and comment_id "42".
        return mInoteApi.getNoteList(type = 1, course_id = mCourseId ,has_comment_id = if (mInteractId == 0 || mInteractId == null) 0 else 1,
            comment_id = mInteractId?.toString(),
            offset = offset,
            is_access = mIsOnlyMe,
            sort_type = mCurrentFilterType)
    }

    override fun getModuleName(): String {
        return "笔记tab"
    }

    override fun initView(view: View?) {
        super.initView(view)
        mSrlRoot.isEnabled = false
    }

    /**
     * Only stores the values and does not reload. Each default keeps the current value, so a
     * caller can change one parameter alone.
     */
    fun updateParams(filterType:Int = mCurrentFilterType,onlyMe:Int = mIsOnlyMe ,interactId:Int? = mInteractId){
        mCurrentFilterType = filterType
        mIsOnlyMe = onlyMe
        mInteractId = interactId
    }

    override fun onDataInitSuccess(result: NoteList?) {
        super.onDataInitSuccess(result)
        isHasDataActive = true

    }

    override fun loadTitleList(from: Int) {
        // Calls made before the first onResume are dropped rather than queued.
        if (isHasPageActive){
            super.loadTitleList(from)
        }

    }

    override fun onResume() {
        // Set before super.onResume so that any load started from there passes the guard in
        // loadTitleList.
        isHasPageActive = true
        super.onResume()
        if (!isHasDataActive){
            loadTitleList(0)
        }
    }
}
