/*
 * Builds the note list shown beside a piece of content, taking the course, content, sentence and
 * type identifiers from the fragment arguments. Each page request goes to the V2 endpoint when the
 * V2 flag is positive, and to the older note list endpoint otherwise. The view turns off
 * pull-to-refresh, adds 12dp side padding and 56dp/70dp top/bottom padding, and separates items
 * with transparent 16dp dividers. After each bindData, an underline header view is added once, and
 * only when the arguments carried an underline bean.
 */
package com.eltalix.yanxishe.modules.note

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.http.HttpRestManager
import account.AccountManager
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.entity.UnderLIneBean
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.note.api.INoteApiService
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.modules.note.viewholder.UserNoteViewHolder
import com.eltalix.yanxishe.modules.note.wegiht.NoteHeaderView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Flowable

class NoteList4ContentFragment : NoteListFragment() {

    private var mObjId: String? = ""
    private var mContentId: String? = ""
    private var mContentType: Int? = 0
    private var mSentenceId: String? = ""
    /**
     * -1 means the flag was not supplied; only values above zero select the V2 request.
     */
    private var mNoteNetV2: Int = -1
    private var mUnderLineBean: UnderLIneBean? = null

    override fun provideDataObservable(offset: Int): Flowable<HttpResult<NoteList>> {
        return if (mNoteNetV2 > 0) {
            // The scene id and SKU mode come from the base class, and the user id comes from the
            // current account.
            HttpRestManager.getInstance().createService(INoteApiService::class.java).getNoteListV2(AccountManager.getInstance().uid2, mSentenceId, mContentId, mObjId, mSceneId, mSkuMode, offset)
        } else {
            // Content type 2 maps to 2, content type 3 maps to 1, anything else to 0
            val contentTypeCode = when (mContentType) {
                2 -> 2
                3 -> 1
                else -> 0
            }
            // has_comment_id receives the raw content type while content_type receives the mapped
            // code: content type 3 sends has_comment_id = 3 and content_type = 1.
            mInoteApi.getNoteList(
                type = 1,
                course_id = mObjId,
                has_comment_id = mContentType,
                comment_id = mContentId,
                content_type = contentTypeCode,
                sentence_id = mSentenceId,
                offset = offset
            )
        }

    }

    override fun getModuleName(): String {
        return "文稿笔记列表"
    }

    override fun convert(helper: UserNoteViewHolder?, note: UserNote?): Boolean {
        // Gives every item a rounded white background before the base binding runs, and returns
        // the base result unchanged.
        helper?.setBackgroundRes(R.id.cons_root, R.drawable.shape_cr_ffffff_r8)
        return super.convert(helper, note)
    }

    override fun clipTopadding(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        mObjId = arguments?.getString("obj_id")
        // getInt yields 0 for a missing key, so the legacy request then sends content code 0; with
        // no arguments at all the field becomes null, which also maps to 0.
        mContentType = arguments?.getInt("content_type")
        mContentId = arguments?.getString("content_id")
        mSentenceId = arguments?.getString("content_sentence_id")
        // Falls back to -1 both when the key is missing and when there are no arguments, so the
        // legacy endpoint is used in either case.
        mNoteNetV2 = arguments?.getInt("PARAM_CONTENT_NOTE_V2", -1) ?: -1
        mUnderLineBean = arguments?.getSerializable("PARAM_CONTENT_UNDER_LINE_BEAN") as? UnderLIneBean
        super.initData(savedInstanceState)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Top and bottom padding come from the overrides below, 56dp and 70dp.
        mRecyclerView.setPadding(
            ScreenUtils.getInstance().dp2px(12f),
            recyclerViewPaddingTop,
            ScreenUtils.getInstance().dp2px(12f),
            recyclerViewPaddingBottom
        )
        mSrlRoot.isEnabled = false
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.matecircle_fragment_note_list_for_subtitle, null)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // A fully transparent divider, so it only adds 16dp of spacing between items.
        return HorizontalDividerItemDecoration.Builder(mContext)
            .color(Color.parseColor("#00000000"))
            .size(ScreenUtils.getInstance().dp2px(16))
            .build()
    }

    /**
     * Does nothing without an underline bean or once the fragment is detached (null context). The
     * headerLayoutCount check stops a second header from being added when bindData runs again.
     */
    private  fun checkAddHeader(){
        if (mUnderLineBean == null) return
        context?.let {
            if (mDataListAdapter.headerLayoutCount == 0){
                val noteHeaderView = NoteHeaderView(it)
                noteHeaderView.setData(mUnderLineBean)
                mDataListAdapter.addHeaderView(noteHeaderView)
            }
        }
    }

    override fun bindData() {
        super.bindData()
        checkAddHeader()
    }

    override fun getRecyclerViewPaddingTop(): Int {
        return ScreenUtils.getInstance().dp2px(56)
    }

    override fun getRecyclerViewPaddingBottom(): Int {
        return ScreenUtils.getInstance().dp2px(70)
    }

    override fun getErrorData(): ErrorData? {
        // Empty message with a transparent drawable.
        return ErrorData("", R.drawable.shape_cr_00000000_r12)
    }
}
