/*
 * Shows one note with its comment list under it, and lets the user like, share, comment on, reply
 * to, edit and delete that note. The route arguments supply the note id and scene id. loadData
 * fetches the note through the note API service, binds it into the header view and then refreshes
 * the comment view. The bottom buttons and comment callbacks open a comment dialog whose inputs
 * and drafts are kept by the comment view. A separate dialog edits the note itself and reports
 * back through the dialog callback overrides, which share the noteEditCache draft with editNote.
 */
package com.eltalix.yanxishe.modules.note

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseToolbarActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.dialog.CommonConfirmDialog
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteActivityDetailBinding
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent
import com.eltalix.yanxishe.modules.discuss.entity.Reply
import com.eltalix.yanxishe.modules.note.dialog.NoteEditDialog
import com.eltalix.yanxishe.modules.note.dialog.NoteEditDialogCallback
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.modules.note.entity.post.NoteDelete
import com.eltalix.yanxishe.modules.note.entity.post.NotePraise
import com.eltalix.yanxishe.modules.note.event.NoteDeleteEvent
import app.note.header.NoteHeaderView2
import app.http.HttpRestManager
import com.eltalix.yanxishe.modules.note.api.INoteApiService
import app.discuss.CommentEventReceiver
import app.event.RxBus
import discuss.comment.CommentListenerAdapter
import discuss.comment.DiscussCallbackAdapter
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The route path comes from the companion constant, so the router and this declaration cannot
 * drift apart.
 */
@Route(path = NoteDetailActivity.ROUTER_PATH)
class NoteDetailActivity : AbsBaseToolbarActivity(), NoteEditDialogCallback {

    private lateinit var viewBinding: MatecircleNoteActivityDetailBinding
    /**
     * Created in initView and bound on every load, save and failure; the praise toggle reads and
     * mutates the note it holds.
     */
    private lateinit var headerViewholder: NoteHeaderView2

    /**
     * Dialog for writing comments and replies; it is set to null when it is destroyed so the next
     * open builds a new one.
     */
    private var noteEditDialog: NoteEditDialog? = null
    /**
     * Dialog for editing the note itself; unlike noteEditDialog it is created once and reused.
     */
    private var editNoteDialog: NoteEditDialog? = null

    /**
     * Unsaved note-edit draft reported by the edit dialog; it is cleared after a successful save
     * so the next edit starts from the saved content.
     */
    private var noteEditCache: String? = null

    /**
     * Filled in by the router from the extra named note_id; if the extra is absent the default of
     * 0 stays.
     */
    @Autowired(name = "note_id")
    @JvmField
    var mNoteId: Long? = 0
    @Autowired(name = "scene_id")
    @JvmField
    var mSceneId: String = ""

    private var commentListener: CommentActionListener? = null
    private var editDialogCallback: EditDialogCallback? = null



    /**
     * Last note loaded successfully; sharing, tracking and the comment request read it, so before
     * the first load they see null.
     */
    private var userNote: UserNote? = null

    override fun getContentLayoutId(): Int {
        return R.layout.matecircle_note_activity_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setToolbarCustomTitle("笔记详情")
    }

    override fun initView() {
        // The binding is attached to the already inflated root view rather than inflating a new
        // layout.
        viewBinding = MatecircleNoteActivityDetailBinding.bind(findViewById(R.id.rl_note_detail))
        headerViewholder = NoteHeaderView2(mContext)
        // The comment list is keyed by the note id as a string, so a null id passes null through.
        viewBinding.commentView.initPageData(CommentPageType.NOTE, mNoteId?.toString(), 73)
        viewBinding.commentView.setHeaderView(headerViewholder.getView())
    }

    override fun bindData() {
        super.bindData()
        loadData()
    }


    override fun bindListener() {
        // Comment events from anywhere in the app reach NewCommentListener; the receiver is bound
        // to this context.
        RxBus.getInstance()
                .observeEvents(CommentEvent::class.java)
                .subscribe(
                    CommentEventReceiver(NewCommentListener())
                        .bindComponent(mContext)
                )

        editDialogCallback = EditDialogCallback()
        commentListener = CommentActionListener()
        val listener = OnBottomViewClickListener()
        viewBinding.actionText.setOnClickListener(listener)
        viewBinding.praiseButton.setOnClickListener(listener)
        viewBinding.shareButton.setOnClickListener(listener)

        viewBinding.commentView.setICommentView(commentListener)

        // Pull-to-refresh reloads the note and, through loadData, the comment list as well.
        viewBinding.refreshLayout.setOnRefreshListener { loadData() }

    }

    private fun loadData() {
        lifecycleScope.launch {
            setLoadingState(true)
            val response = apiCall(showError = true) {
                mUserNoteApi.getNoteDetail(mNoteId, mSceneId)
            }
            if(response is ApiResponse.Success) {
                val data = response.data?.note_info
                userNote = data
                // A successful call with no note_info binds null with the fixed fallback message
                // instead of leaving stale data.
                headerViewholder.bind(data,"数据异常")
                setPraiseIcon(response.data?.note_info?.is_self_like == 1)
            }
            if (response is ApiResponse.Failure) {
                // On failure the header shows the server message for an ApiException and a generic
                // message for any other error, including an ApiException whose message is null.
                headerViewholder.bind(null, when(response.throwable) {
                    is ApiException -> response.throwable.message
                            ?: "网络服务异常"
                    else -> "网络服务异常"
                })
            }
            // Comments are refreshed whichever way the note request ends.
            viewBinding.commentView.refresh()
            setLoadingState(false)

        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // Skips setting the spinner when pull-to-refresh has already started it.
            if (!viewBinding.refreshLayout.isRefreshing()) {
                viewBinding.refreshLayout.setRefreshing(true)
            }
        } else {
            viewBinding.refreshLayout.setRefreshing(false)
        }
    }


    /**
     * Asks for confirmation; after the delete request the activity closes whatever the result, and
     * a NoteDeleteEvent carrying this instance's id is posted only on success.
     */
    fun deleteConfirm(noteId: Long?) {
        CommonConfirmDialog.show("确认删除笔记？", mFragmentManager) {
            lifecycleScope.launch {
                showLoading(false, "删除笔记")
                val response = apiCall(showError = true) {
                    mUserNoteApi.deleteNote(NoteDelete(noteId))
                }
                if(response is ApiResponse.Success) {
                    RxBus.getInstance().post(
                        NoteDeleteEvent(
                            activityId,
                            noteId
                        )
                    )
                }
                hideLoadingProgress()
                finish()
            }
        }
    }

    fun editNote(editingData: UserNote) {
        // The request takes its content from the saved draft when there is one, so reopening the
        // editor keeps unsaved text.
        val data = NoteEditRequest(editingData, noteEditCache,mSceneId)
        if (editNoteDialog == null) {
            editNoteDialog = NoteEditDialog()
            // The activity itself receives onSavedSuccess and onFinalEditCache.
            editNoteDialog!!.setListener(this)
        }
        val bundle = Bundle()
        bundle.putSerializable("note_post_data", data)
        editNoteDialog?.arguments = bundle
        editNoteDialog?.let { dialog ->
            dialog.show(mFragmentManager, dialog.TAG)
        }
    }

    /**
     * The identity hash of this activity tags NoteDeleteEvent so receivers can tell which screen
     * sent it.
     */
    private val activityId: Int
        get() = hashCode()


    /**
     * Built on first use, so only screens that make a request create the service.
     */
    private val mUserNoteApi: INoteApiService by lazy {
        HttpRestManager.getInstance().createService(INoteApiService::class.java)
    }

    /**
     * Fire-and-forget: the result is not read, so a failed request leaves the icon and header
     * already changed by the click. The third field is 1 when isLick is true and 2 otherwise.
     */
    private fun praiseUserNote(isLick: Boolean, noteId: Long?) {
        lifecycleScope.launch {
            apiCall {
                val praise = NotePraise(
                    noteId?.toString(),
                    1,
                    if (isLick) 1 else 2,
                    mSceneId
                )
                mUserNoteApi.praiseNote(praise)
            }
        }
    }

    /**
     * editType 1 is a comment on the note and 2 is a reply to replyId. The arguments are rebuilt
     * from userNote on every open, so the dialog targets the most recently loaded note.
     */
    private fun showEditDialog(editType: Int, replyId: String) {

        if (noteEditDialog == null) {
            noteEditDialog = NoteEditDialog()
            noteEditDialog!!.setCallback(editDialogCallback)
            // 输入框销毁后置空，下次重新创建
            noteEditDialog!!.setDestroyListener { clearEditDialog() }
        }

        val data = NoteCommentRequest(userNote, mSceneId)
        noteEditDialog?.let {
            val bundle = Bundle()
            bundle.putSerializable("note_post_data", data)
            it.arguments = bundle
        }

        noteEditDialog!!.setTarget(editType, replyId)
        noteEditDialog!!.show(mFragmentManager, "CommentEditDialog")
    }

    private fun clearEditDialog() {
        noteEditDialog = null
    }

    private fun setPraiseIcon(isLiked: Boolean) {
        if (isLiked) {
            viewBinding.praiseButton.setImageResource(R.mipmap.matecircle_note_ic_detail_priase_yes)
        } else {
            viewBinding.praiseButton.setImageResource(R.mipmap.matecircle_note_ic_detail_priase)
        }
    }

    inner class NewCommentListener: CommentListenerAdapter(){
        override fun onNewComment(event: CommentEvent?) {
            super.onNewComment(event)
            // Only a new comment on this note closes the dialog, while any new reply closes it in
            // onNewReply.
            if (TextUtils.equals(event?.id, mNoteId?.toString())) {
                noteEditDialog?.dismiss()
            }
        }
            override fun onNewReply(
                id: String?,
                commentId: String?,
                reply: Reply?
            ) {
                super.onNewReply(id, commentId, reply)
                noteEditDialog?.dismiss()
        }
    }

    inner class EditDialogCallback : CommentEditDialog.EditDialogCallback {
        /**
         * Type 2 uses the comment view's current reply hint; every other type gets the fixed
         * prompt.
         */
        override fun getEditHint(editType: Int): String {
            return when (editType) {
                2 -> viewBinding.commentView.replyHint
                else -> "呼应一下"
            }
        }

        /**
         * Drafts live in the comment view: one for the comment and one per replyId. Unknown types
         * get an empty string.
         */
        override fun getEditCache(editType: Int, replyId: String): String {
            return when (editType) {
                1 -> viewBinding.commentView.commentCache
                2 -> viewBinding.commentView.getReplyCache(replyId)
                else -> ""
            }
        }

        override fun onSaveInputCache(editType: Int, replyId: String, msg: String) {
            when (editType) {
                1 -> viewBinding.commentView.updateCommentCache(msg)
                2 -> viewBinding.commentView.updateReplyCache(replyId, msg)
            }
        }

        override fun onFinalChangeText(editType: Int, replyId: String, msg: String) {
        }

        /**
         * Keyword texts are read from the live dialog; if it has already been destroyed they are
         * null.
         */
        override fun onSendContent(editType: Int, msg: String) {
            val sendText = msg
            val keywordTexts = noteEditDialog?.getKeyWordTexts()
            when (editType) {
                1 -> {
                    viewBinding.commentView.sendComment(sendText, keywordTexts)
                }
                2 -> {
                    viewBinding.commentView.sendReply(sendText, keywordTexts)
                }
            }
        }

        override fun getMinLines(): Int {
            return 3
        }
    }

    inner class CommentActionListener : DiscussCallbackAdapter() {

        override fun onRetry() {
            super.onRetry()
            // Retrying opens the comment dialog for a new top-level comment.
            showEditDialog(1, "")
        }

        override fun onCommentPraise(replyId: String) {
            super.onCommentPraise(replyId)
            // Opens the reply dialog aimed at the comment with this replyId.
            showEditDialog(2, replyId)
        }

    }


    /**
     * Comment request that carries only the scene and note id, with no quoted content, icon or
     * display type.
     */
    class NoteCommentRequest(note: UserNote?, sceneId: String?) : NotePostData(sceneId,
        note?.note_id) {
        override fun getReferenceContent(): String? {
            return null
        }

        override fun getReferenceContentIcon(): String? {
            return null
        }

        override fun getReferenceDisplayType(): Int {
            return 0;
        }

    }

    class NoteEditRequest(var editingData: UserNote, var noteEditCache: String?, var sceneId: String?) : NotePostData(sceneId,
        editingData.note_id,
        obj_type = editingData.related_sub_obj?.obj_type,
        obj_id = editingData.related_sub_obj?.obj_id,
        content = noteEditCache?.takeIf {
        !it.isNullOrEmpty()
    } ?: editingData.no_keyword_content,
        keywords = editingData.keywords) {


        override fun getReferenceContent(): String? {
            // For display_type 1 or 4 the quote is the sub-object title, for 2 it is the
            // third-level object's content, and otherwise there is none.
            return when (editingData.display_type) {
                1, 4 -> {
                    editingData.related_sub_obj?.title
                }
                2 -> {
                    editingData.related_three_level_obj?.obj_content
                }
                else -> {
                    null
                }
            }
        }

        override fun getReferenceDisplayType(): Int {
            return editingData?.display_type ?: 0
        }

        override fun getReferenceContentIcon(): String? {
            // Only display types 1 and 4 carry an icon.
            return when (editingData.display_type) {
                1, 4 -> {
                    editingData.related_sub_obj?.icon
                }
                else -> {
                    null
                }
            }
        }


    }

    /**
     * After a save the draft is dropped and the header shows the returned note, including when
     * that note is null.
     */
    override fun onSavedSuccess(editingData: UserNote?) {
        noteEditCache = null
        headerViewholder.bind(editingData,"数据异常")
    }

    override fun onFinalEditCache(cache: String?) {
        noteEditCache = cache
    }

    inner class OnBottomViewClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tv_comment_action -> {
                    showEditDialog(1, "")
                }
                R.id.imb_share -> {
                    userNote?.let { userNote ->
                        if (userNote.related_obj?.obj_type != 1) {
                            return
                        }
                        mNoteId?.let {
                            CourseShareManager.getInstance()
                                .shareNote(mContext, userNote.related_obj?.obj_id, it, buildTrackParams())
                        }
                    }
                }
                R.id.imb_praise -> {
                    // Optimistic toggle: is_self_like is flipped on the header's note, the icon is
                    // redrawn and the request is sent. If the header holds no note, like is false,
                    // the assignments do nothing, and the request goes out with false and a null
                    // id.
                    val like = headerViewholder.getNote()?.is_self_like == 1
                    if (like) {
                        headerViewholder.getNote()?.is_self_like = 0
                    } else {
                        headerViewholder.getNote()?.is_self_like = 1
                    }
                    setPraiseIcon(headerViewholder.getNote()?.is_self_like == 1)
                    praiseUserNote(
                        headerViewholder.getNote()?.is_self_like == 1,
                        headerViewholder.getNote()?.note_id
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun buildTrackParams(): JSONObject {
        val jsonObject = JSONObject()
        try {
            // A JSONException here is only printed, so the caller may get a partly filled object.
            jsonObject.put("page_id", routerPath)
            jsonObject.put("content_type", "课程")
            userNote?.related_obj?.obj_id?.let {
                // course_id and content_no both receive the related object's id; both keys are
                // left out when that id is null.
                jsonObject.put("course_id", it)
                jsonObject.put("content_no", it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    companion object {

        const val ROUTER_PATH = "/matecircle/note/detail"
    }
}
