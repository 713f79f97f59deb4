/*
 * Shows a paged list of the user's notes and handles the clicks inside each row: open detail,
 * share, like or unlike, author home, and an edit/delete popup menu. RxBus publish and delete
 * events keep the adapter data in step with edits made elsewhere. Edits and new notes go through a
 * NoteEditDialog that gets its request data as a Serializable argument. Unsaved dialog text is
 * kept in noteEditCache between the dialog callbacks and publishNote. Subclasses supply
 * getModuleName for tracking and may take over new notes through onNoteAdd.
 */
package com.eltalix.yanxishe.modules.note

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.event.RxBus
import app.event.EventReceiver
import app.http.HttpRestManager
import analytics.ElementTrack
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.dialog.CommonConfirmDialog
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.note.dialog.NoteEditDialog
import com.eltalix.yanxishe.modules.note.dialog.NoteEditDialogCallback
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.modules.note.entity.post.NoteDelete
import com.eltalix.yanxishe.modules.note.entity.post.NotePraise
import com.eltalix.yanxishe.modules.note.event.NoteDeleteEvent
import com.eltalix.yanxishe.modules.note.event.NotePublishEvent
import com.eltalix.yanxishe.modules.note.viewholder.UserNoteViewHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import api.NoteApi
import router.Router
import kotlinx.coroutines.launch
import listitem.core.NetListItemRenderer
import org.json.JSONException
import org.json.JSONObject
import com.example.zhouwei.library.CustomPopWindow

/**
 * 描述:笔记列表
 */
abstract class NoteListFragment : AbsDataListFragmentV2<UserNote, NoteList, UserNoteViewHolder>(), NoteEditDialogCallback {
    /**
     * Built on first use in showNoteAction and reused after that; the menu's click listeners are
     * set again on each show, so they act on the note that was just tapped.
     */
    private var customPopWindow: CustomPopWindow? = null
    /**
     * Set by onFinalEditCache and cleared by onSavedSuccess; publishNote puts this text into the
     * dialog so a draft that was not saved comes back.
     */
    private var noteEditCache: String? = null

    /**
     * Filled from the fragment arguments in initData; a missing key makes the field null rather
     * than keeping the empty default.
     */
    protected var mCourseId: String? = ""
    protected var mSkuMode: String? = ""
    protected var mSceneId : String? = ""
    protected var mEffectId: String? = ""

    /**
     * The service is created on first access, so a fragment that never calls the API never builds
     * it.
     */
    protected val mInoteApi: NoteApi by lazy { HttpRestManager.getInstance().createService(NoteApi::class.java) }

    override fun bindListener() {
        super.bindListener()
        // One child-click listener serves every clickable view in a row and picks the branch by
        // view id; the index is checked against the adapter data before the item is cast.
        mDataListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (CollectionUtils.isValidIndex(adapter?.data, position)) {
                adapter?.data?.let { data ->
                    val note = data[position] as UserNote
                    when (view?.id) {
                        R.id.ll_comment -> {
                            goNoteDetail(note)
                        }
                        R.id.ll_share -> {
                            note.note_id?.let { noteId ->
                                CourseShareManager.getInstance().shareNote(mContext, mCourseId, noteId, getShareActionEventJsonObject(noteId))
                            }
                        }
                        R.id.ll_praise -> {
                            // The like state changes on the screen before the request is sent. For
                            // example, like_num 5 becomes 6 on a like, and a null count becomes 1.
                            if (note.is_self_like != 1) {
                                note.is_self_like = 1
                                note.like_num = (note.like_num ?: 0L) + 1
                                (view?.findViewById<View>(R.id.img_praise) as? LottieAnimationView)?.playAnimation()
                            } else {
                                // On unlike the Lottie animation is stopped and reset to its first
                                // frame, and a null count is stored as 0.
                                note.is_self_like = 0
                                val animationView = view?.findViewById<View>(R.id.img_praise) as? LottieAnimationView
                                animationView?.cancelAnimation()
                                animationView?.let { it.progress = 0f }
                                note.like_num = note.like_num?.let { it - 1 } ?: 0L
                            }
                            // Only this row's count text is set, and the adapter is not notified.
                            // A count of 0 or null shows the label "点赞" instead of a number.
                            mLinearLayoutManager.findViewByPosition(position)?.findViewById<TextView>(R.id.tv_praise_num)?.text = note.like_num?.takeIf { it != 0L }?.toString() ?: "点赞"
                            // The new state has already been written, so the request sends 1 for a
                            // like and 2 for an unlike.
                            praiseUserNote(note.is_self_like == 1, note.note_id)
                        }
                        R.id.img_more -> {
                            // Gives the tapped view the id that showNoteAction looks up as the
                            // popup anchor, then gives it back img_more so later clicks still
                            // reach this branch.
                            view?.id = R.id.matecircle_note_item
                            showNoteAction(position, note)
                            view?.id = R.id.img_more
                        }
                        R.id.iv_user_avatar -> {
                            note.author?.user_id?.let { userId ->
                                Router.getInstance()
                                        .build("/user/home")
                                        .withString("user_id", userId)
                                        .navigation(mContext)
                            }
                        }
                        R.id.cons_root, R.id.note_content -> {
                            goNoteDetail(note)
                        }
                    }
                }
            }
        }
        // Handles a published or edited note. A note whose id is already in the list replaces that
        // row. Otherwise the note goes to onNoteAdd, and if that returns false it is inserted at
        // the top.
        RxBus.getInstance()
                .observeEvents(NotePublishEvent::class.java)
                .subscribe(object : EventReceiver<NotePublishEvent>() {
                    override fun onReceive(event: NotePublishEvent?) {
                        (event?.data as? UserNote)?.let { updateNote ->
                            var postion: Int? = null
                            // A linear scan that stops at the first row with the same note_id.
                            for (i in 0 until mDataListAdapter.data.size) {
                                if (mDataListAdapter.data[i]?.note_id == updateNote.note_id) {
                                    postion = i
                                    break
                                }
                            }
                            if (postion != null) {
                                //刷新
                                mDataListAdapter.data[postion] = updateNote
                                mDataListAdapter.notifyDataSetChanged()
                            } else {
                                if (!onNoteAdd(updateNote)) {
                                    //插入最前
                                    mDataListAdapter.data.add(0, updateNote)
                                    mDataListAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }.bindComponent(this))

        RxBus.getInstance()
                .observeEvents(NoteDeleteEvent::class.java)
                .subscribe(object : EventReceiver<NoteDeleteEvent>() {
                    override fun onReceive(event: NoteDeleteEvent?) {
                        // Deletes made on this page carry this page's key and are skipped here,
                        // because deleteConfirm has already removed that row. A null noteId
                        // matches no row.
                        if (event?.pageHashCode != getPageUnikey()) { //非本页事件刷新
                            var postion: Int? = null
                            val deletedNoteId = event?.noteId
                            if (deletedNoteId != null) {
                                for (i in 0 until mDataListAdapter.data.size) {
                                    if (mDataListAdapter.data[i]?.note_id == deletedNoteId) {
                                        postion = i
                                        break
                                    }
                                }
                            }
                            if (postion != null) {
                                //刷新
                                mDataListAdapter.data.removeAt(postion)
                                mDataListAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }.bindComponent(this))
    }

    /**
     * The fragment's hash code is the page key that marks which page sent a delete event.
     */
    internal fun getPageUnikey() : Int {
        return this.hashCode()
    }

    abstract fun getModuleName(): String

    override fun isNeedLoadMore(): Boolean {
        return true
    }

    /**
     * Binds the note and gives the holder the adapter, which the holder can use for its own
     * updates; returning true reports that this method handled the binding.
     */
    override fun convert(holder: UserNoteViewHolder?, item: UserNote?): Boolean {
        holder?.let {
            it.setData(item)
            it.setBindAdapter(mDataListAdapter)
        }
        return true
    }

    /**
     * Left empty: every action in a row is handled by the child-click listener set up in
     * bindListener.
     */
    override fun onListItemClick(position: Int, view: View?, item: UserNote?) {

    }

    override fun getItemLayoutResId(): Int {
        return R.layout.matecircle_note_cell
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    /**
     * Draws a 10dp light-grey gap between rows.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(10))
                .color(Color.parseColor("#fff8f8f8"))
                .build()
    }

    override fun getErrorData(): ErrorData? {
        return ErrorData("还没有笔记", R.mipmap.common_bg_list_empty)
    }

    override fun getPageTitle(): String? {
        return "笔记"
    }

    override fun getPageMinTitle(): String? {
        return null
    }

    override fun getCloseIconReses(): Int {
        return 0
    }

    /**
     * The ids are read before super.initData runs, so whatever the base class does from there
     * already sees these values.
     */
    override fun initData(bundle: Bundle?) {
        mSkuMode = arguments?.getString("sku_mode")
        mSceneId = arguments?.getString("scene_id")
        mCourseId = arguments?.getString("course_id")
        mEffectId = arguments?.getString("effect_id")
        super.initData(bundle)
    }

    /**
     * Shows the edit/delete menu under the view that currently has the anchor id; if no view is
     * found, nothing is shown.
     */
    private fun showNoteAction(posistion: Int, note: UserNote) {
        val anchorView = mRootView.findViewById<View>(R.id.matecircle_note_item)
        anchorView?.let {
            if (customPopWindow == null) {
                val popView = LayoutInflater.from(mContext).inflate(R.layout.matecircle_note_operation_list, null, false)
                customPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
                        .size(ScreenUtils.getInstance().dpToPx(84), ScreenUtils.getInstance().dpToPx(96))
                        .setView(popView)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .setClippingEnable(false)
                        .create()
            }
            customPopWindow?.let { customPopWindow ->
                customPopWindow.popupWindow.contentView.findViewById<View>(R.id.tv_edit).setOnClickListener {
                    editNote(note)
                    customPopWindow.dissmiss()
                }
                customPopWindow.popupWindow.contentView.findViewById<View>(R.id.tv_delete).setOnClickListener {
                    deleteConfirm(posistion, note.note_id)
                    customPopWindow.dissmiss()
                }
                // Drops the menu below the anchor, shifted 60dp to the left.
                customPopWindow.showAsDropDown(it, ScreenUtils.getInstance().dpToPx(-60), 0, Gravity.BOTTOM)
            }
        }
    }

    override fun onFinalEditCache(etString: String?) {
        noteEditCache = etString
    }

    override fun onSavedSuccess(newNote: UserNote?) {
        noteEditCache = null
    }

    private fun deleteConfirm(posistion: Int, noteId: Long?) {
        // The request runs in lifecycleScope only after the user confirms, and apiCall is asked to
        // show any error.
        CommonConfirmDialog.show("确认删除笔记？", mFragmentManager) {
            lifecycleScope.launch {
                //网络请求
                showLoading(false, "删除笔记...")
                val data = apiCall(showError = true) {
                    mInoteApi.deleteNoteSuspend(NoteDelete(noteId, scene_id = mSceneId))
                }
                if (data is ApiResponse.Success) {
                    // The row removed is looked up again by note id, since the list may have
                    // changed since the action menu was opened.
                    val index = mDataListAdapter.data.indexOfFirst { it?.note_id == noteId }
                    if (index >= 0) {
                        mDataListAdapter.data.removeAt(index)
                        mDataListAdapter.notifyDataSetChanged()
                    }

                    // The event carries this page's key, the note id and the effect id, so other
                    // pages showing the note can remove it too.
                    RxBus.getInstance().post(NoteDeleteEvent(getPageUnikey(), noteId, mEffectId))
                }
                // Runs after the call whether it succeeded or failed, so the loading indicator
                // never stays on screen.
                hideLoadingProgress()
            }
        }
    }

    private fun editNote(note: UserNote) {
        popNoteEditDialog(NoteEditRequest(note))
    }

    /**
     * 发布笔记
     */
    fun publishNote(data: NotePostData? = null) {
        // When data is given, its content is replaced by the cached draft, even if the cache is
        // null. Otherwise a new request is built with objType 1 and the course id as objId.
        var currentData = data
        if (currentData != null) {
            currentData.content = noteEditCache
        } else {
            currentData = NotePublishRequest(mSceneId, 1, mCourseId, noteEditCache)
        }
        popNoteEditDialog(currentData)
    }

    /**
     * The default false means a new note from a publish event is inserted at the top of this list.
     */
    open fun onNoteAdd(note: UserNote): Boolean {
        return false
    }

    /**
     * The fragment is the dialog's listener, so the dialog's cache and save callbacks come back to
     * onFinalEditCache and onSavedSuccess.
     */
    private fun popNoteEditDialog(requestData: NotePostData?) {
        val noteEditDialog = NoteEditDialog()
        noteEditDialog.setListener(this)
        val bundle = Bundle()
        bundle.putSerializable("note_post_data", requestData)
        noteEditDialog.arguments = bundle

        noteEditDialog.show(mFragmentManager, noteEditDialog.TAG)
    }

    /**
     * With a null jump_url there is no navigation, but the click is still tracked.
     */
    private fun goNoteDetail(note: UserNote) {
        val targetUrl = note.jump_url
        if (targetUrl != null) {
            Router.getInstance()
                    .build(Uri.parse(targetUrl))
                    .navigation(mContext)
        }

        //统计
        val properties = EventProperties().apply {
            put("page_id", (activity as? AbsBaseActivity)?.routerPath)
            put("module", getModuleName())
            put("content_type", "笔记")
            put("content_no", note.note_id?.let { "$it" })
            put("course_id", mCourseId)
        }
        ElementTrack.trackElementClick(properties)
    }

    /**
     * The request is not checked for failure, and the like state already changed on screen stays
     * as it is.
     */
    private fun praiseUserNote(isPraise: Boolean, note_id: Long?) {
        lifecycleScope.launch {
            apiCall {
                mInoteApi.praiseNoteSuspend(NotePraise(note_id?.toString(), 1, if (isPraise) 1 else 2, mSceneId))
            }
        }
    }

    /**
     * A JSONException is caught and printed, and the object is returned with whatever keys were
     * added before the error.
     */
    private fun getShareActionEventJsonObject(noteId: Long): JSONObject {
        val shareJsonObject = JSONObject()
        try {
            shareJsonObject.put("page_id", routerPath)
            shareJsonObject.put("course_id", mCourseId)
            shareJsonObject.put("content_no", mCourseId)
            shareJsonObject.put("content_type", "课程")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return shareJsonObject
    }

    /**
     * Turns an existing note into edit request data. For display_type 4 the dialog gets
     * no_keyword_content instead of content, and the reference fields come from related_sub_obj.
     */
    inner class NoteEditRequest(var editingData: UserNote) : NotePostData(
            mSceneId,
            editingData.note_id,
            null,
            null,
            editingData.related_sub_obj?.obj_type,
            editingData.related_sub_obj?.obj_id,
            null,
            null,
            if (editingData.display_type == 4) editingData.no_keyword_content else editingData.content,
            editingData.keywords) {
        /**
         * The quoted reference depends on display_type: 1 or 4 use the sub-object title, 2 uses
         * the three-level object content, and any other value gives null.
         */
        override fun getReferenceContent(): String? {
            return if (editingData.display_type == 1 || editingData.display_type == 4) {
                editingData.related_sub_obj?.title
            } else if (editingData.display_type == 2) {
                editingData.related_three_level_obj?.obj_content
            } else {
                null
            }
        }

        /**
         * Only display types 1 and 4 have an icon; for example, type 2 shows its quoted text with
         * no icon.
         */
        override fun getReferenceContentIcon(): String? {
            return if (editingData.display_type == 1 || editingData.display_type == 4) {
                editingData.related_sub_obj?.icon
            } else {
                null
            }
        }

        /**
         * A note with no display_type reports 0, the same value a new note uses.
         */
        override fun getReferenceDisplayType(): Int {
            return editingData.display_type ?: 0
        }
    }

    /**
     * Request data for a new note: there is no note id and no reference, so the three reference
     * methods return null, null and 0.
     */
    inner class NotePublishRequest(var sceneId: String?,
                                   var objType: Int?,
                                   var objId: String?,
                                   var editCache: String?) : NotePostData(
            sceneId,
            null,
            objType,
            objId,
            null,
            null,
            null,
            null,
            editCache,
            null) {

        override fun getReferenceContent(): String? {
            return null
        }

        override fun getReferenceContentIcon(): String? {
            return null
        }

        override fun getReferenceDisplayType(): Int {
            return 0
        }
    }
}
