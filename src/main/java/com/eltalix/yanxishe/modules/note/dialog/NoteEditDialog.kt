/*
 * Provides a note-writing dialog built on the comment edit dialog, adding an editable horizontal
 * row of keywords and an optional reference line above the note text. onCreate reads a
 * NotePostData from the arguments and installs an EditCallback when no callback is set. initView
 * then fills the reference area and keyword list from that data and rewires the input watcher and
 * send button. Sending goes through the callback's onSendContent, which either saves the note
 * through the note API in saveUserNote or posts a NotePublishEvent and closes. The adapter, the
 * shared keyword watcher and the send-button check all read and edit keyWordList in place.
 */
package com.eltalix.yanxishe.modules.note.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteEditDialogBinding
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.modules.note.event.NotePublishEvent
import com.eltalix.yanxishe.modules.note.event.NoteSendEvent
import com.eltalix.yanxishe.tools.ImageSizeUtils
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.event.RxBus
import app.http.HttpRestManager
import app.permission.ImageLoader2
import analytics.ElementTrack
import com.eltalix.yanxishe.modules.note.api.INoteApiService
import java.io.Serializable
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class NoteEditDialog : CommentEditDialog() {

    /**
     * One keyword row; both fields are mutable because the row's EditText writes its text straight
     * into the instance stored in its tag.
     */
    data class KeyWord(
        var keyword: String? = null,
        var resourceId: String? = null
    ) : Serializable

    /**
     * Assigned in onInflaterRootView; because the property is lateinit, touching any view before
     * then throws.
     */
    private lateinit var binding: MatecircleNoteEditDialogBinding

    /**
     * Receives the saved note and the final edited text; while it is null those results are
     * dropped.
     */
    private var listener: NoteEditDialogCallback? = null

    /**
     * Set from the "note_post_data" argument in onCreate; it is null when that argument is missing
     * or of another type, and then the fallbacks below apply and onSendContent does nothing.
     */
    private var notePostData: NotePostData? = null

    /**
     * Built on first access, which only happens inside saveUserNote.
     */
    private val userNoteApi: INoteApiService by lazy {
        HttpRestManager.getInstance().createService(INoteApiService::class.java)
    }

    /**
     * Starts with one empty keyword so one input is shown; initView replaces it when the note
     * already has keywords, and the delete-key handler only removes a row while more than one
     * remains.
     */
    private val keyWordList = arrayListOf(KeyWord())

    /**
     * Shared by every keyword row. It gets no reference to its row, so it finds the edited field
     * through the layout manager's focused child and copies the text into the KeyWord held in that
     * field's tag.
     */
    private val keyWordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            binding.rvKeywordList.layoutManager?.let {
                it.focusedChild?.findViewById<View>(R.id.et_keyword)?.let {
                    (it as? EditText)?.let { editText ->
                        (editText.tag as? KeyWord)?.let {
                            it.keyword = editText.text.toString()
                        }

                    }
                }
            }
            // Runs after the keyword is stored, so the check sees the new text.
            updateSendButtonState()
        }
    }

    /**
     * Each bind resets hint, length filter, icon, text, tag and listeners on the possibly recycled
     * row views, so nothing from an earlier item should carry over.
     */
    private val keyWordListAdapter: BaseQuickAdapter<KeyWord, BaseViewHolder> = object : BaseQuickAdapter<KeyWord, BaseViewHolder>(
        R.layout.course_item_keyword_call_edit,
        keyWordList
    ) {
        override fun convert(holder: BaseViewHolder, item: KeyWord) {
            val editText = holder.getView<EditText>(R.id.et_keyword)
            val image = holder.getView<ImageView>(R.id.iv_keyword)
            // Falls back to a fixed hint when notePostData is null or returns no hint.
            editText.hint = notePostData?.getKeyWordEditHint() ?: "编辑关键词"
            // Limits each keyword to 16 characters; assigning the array replaces any earlier
            // filters.
            editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(16)
            )
            // A focused row always shows the filled icon; an unfocused one shows it only for a
            // non-blank keyword, and a null keyword counts as blank because null?.isBlank() !=
            // false is true.
            if (!editText.hasFocus()) {
                if (item.keyword?.isBlank() != false) {
                    image.setImageResource(R.mipmap.course_ic_insert_keyword_no)
                } else {
                    image.setImageResource(R.mipmap.course_ic_insert_keyword_yes)
                }
            } else {
                image.setImageResource(R.mipmap.course_ic_insert_keyword_yes)
            }
            editText.setText(item.keyword)
            editText.onFocusChangeListener =
                View.OnFocusChangeListener { view, b ->
                    if (b || editText.text.toString().isNotBlank()) {
                        image.setImageResource(R.mipmap.course_ic_insert_keyword_yes)
                    } else {
                        image.setImageResource(R.mipmap.course_ic_insert_keyword_no)
                    }
                }
            editText.addTextChangedListener(keyWordTextWatcher)
            // Links the view to its KeyWord so the shared watcher knows where to write.
            editText.tag = item
            // Pressing delete in a blank row removes that row when another remains and moves focus
            // to the end of the previous row; returning false still lets the EditText handle the
            // key.
            editText.setOnKeyListener { view, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    if (editText.text.toString().isBlank() && keyWordList.size > 1) {
                        // The position is read at key time because earlier removals shift rows; a
                        // detached holder reports -1, which the range check rejects.
                        val itemIndex = holder.bindingAdapterPosition
                        if (itemIndex in 0 until keyWordList.size) {
                            keyWordList.removeAt(itemIndex)
                            this@NoteEditDialog.keyWordListAdapter.notifyDataSetChanged()
                            val layoutManager =
                                binding.rvKeywordList.layoutManager as? LinearLayoutManager
                            // The 30 ms delay lets the list lay out after notifyDataSetChanged
                            // before the previous row is looked up; removing row 0 gives index -1,
                            // which isValidIndex rejects, so focus does not move.
                            binding.rvKeywordList.postDelayed({
                                if (CollectionUtils.isValidIndex(mData, itemIndex - 1) && layoutManager != null) {
                                    layoutManager.findViewByPosition(itemIndex - 1)?.findViewById<EditText>(R.id.et_keyword)
                                        ?.apply {
                                            requestFocus()
                                            setSelection(text.toString().length)
                                        }
                                }
                            }, 30)
                        }
                    }
                }
                false
            }
        }
    }

    /**
     * Posts NoteSendEvent before the request, then saves in the lifecycle scope behind a loading
     * indicator. On success it clears the input, reports the returned note to the listener and as
     * a NotePublishEvent, and shares it when need_share is 1; any other result goes straight to
     * hiding the indicator. The dialog is dismissed after either outcome.
     */
    fun saveUserNote(data: Any) {
        RxBus.getInstance().post(NoteSendEvent())
        lifecycleScope.launch {
            showLoading(true)
            val result = apiCall(showError = true) {
                userNoteApi.saveNote(data)
            }
            when (result) {
                is ApiResponse.Success -> {
                    inputEdit.setText("")
                    listener?.onSavedSuccess(result.data?.note_info)
                    RxBus.getInstance().post(NotePublishEvent(result.data?.note_info))
                    if (result.data?.need_share == 1) {
                        shareNote(result.data?.note_info)
                    }
                }
                else -> {

                }
            }
            showLoading(false)
            dismissAllowingStateLoss()
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        notePostData?.apply {
            // The reference row is shown only for non-blank content: types 1 and 4 use the
            // icon-or-label span, type 2 the quoted span, and any other value hides the row again.
            if (!getReferenceContent().isNullOrBlank()) {
                binding.llReferenceContent.visibility = View.VISIBLE
                when (getReferenceDisplayType()) {
                    1, 4 -> binding.tvReferenceObj.text =
                        buildReferenceContentSpan(getReferenceContent()!!, this)
                    2 -> binding.tvReferenceObj.text = buildReferenceSpan(getReferenceContent()!!)
                    else -> binding.llReferenceContent.visibility = View.GONE
                }
            }

            // Existing keywords replace the single empty starter entry; a null or empty list keeps
            // it so one input remains.
            if (!keywords.isNullOrEmpty()) {
                keyWordList.clear()
                keywords?.forEach { keyWordList.add(KeyWord(keyword = it)) }
            }
            // Transparent 8 dp dividers only add spacing between the horizontal keyword fields.
            binding.rvKeywordList.addItemDecoration(
                VerticalDividerItemDecoration.Builder(context)
                    .color(Color.TRANSPARENT)
                    .size(
                        ScreenUtils.getInstance().dpToPx(8)
                    )
                    .build()
            )
            binding.rvKeywordList.adapter = keyWordListAdapter
            val layoutManager =
                LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.rvKeywordList.layoutManager = layoutManager
            binding.tvInsertKeyword.setOnClickListener {
                addEmptyKeyWord(layoutManager, it)
            }
        }
        // The inherited textWatcher is swapped for one that recomputes the send state, so keywords
        // alone can enable sending.
        inputEdit.removeTextChangedListener(textWatcher)
        inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSendButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Send clicks pass the current text to the callback's onSendContent.
        sendButton.setOnClickListener {
            onSendClick(it)
        }
    }

    private fun onSendClick(view: View) {
        callback?.onSendContent(targetId, inputEdit.text.toString())
    }

    /**
     * Appends an empty keyword, scrolls to it and focuses its field after 30 ms, once layout has
     * had a chance to create it; if the view is still missing, focus stays where it was.
     */
    private fun addEmptyKeyWord(layoutManager: LinearLayoutManager, view: View) {
        keyWordList.add(KeyWord())
        keyWordListAdapter.notifyDataSetChanged()
        val position = keyWordList.size - 1
        binding.rvKeywordList.scrollToPosition(position)
        binding.rvKeywordList.postDelayed({
            layoutManager.findViewByPosition(position)?.findViewById<EditText>(
                R.id.et_keyword
            )?.apply {
                requestFocus()
            }
        }, 30)
    }

    /**
     * A callback set by the caller is kept; otherwise EditCallback is installed before the base
     * onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (callback == null) {
            callback = EditCallback()
        }
        super.onCreate(savedInstanceState)
        notePostData = arguments?.getSerializable("note_post_data") as? NotePostData
        // A missing note_id marks a new note, and only then is a click tracked; course_id is added
        // only when obj_type is 1.
        if (notePostData?.note_id == null) {
            ElementTrack.trackElementClick(EventProperties().apply {
                put("page_id", (activity as? AbsBaseActivity)?.routerPath)
                put("element_name", "写笔记")
                if (notePostData?.obj_type == 1) {
                    put("course_id", notePostData?.obj_id)
                }
            })
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; it is returned for the caller to attach.
        binding = MatecircleNoteEditDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    val TAG: String = "NoteEditDialog"

    /**
     * A null listener turns off the saved-note and final-text callbacks.
     */
    fun setListener(listener: NoteEditDialogCallback?) {
        this.listener = listener
    }


    /**
     * Connects the base dialog's hooks to notePostData: hints, cached text and limits come from it
     * with fixed fallbacks, and sending writes the content and keywords back into it.
     */
    private inner class EditCallback : CommentEditDialog.EditDialogCallback {
        override fun getEditHint(targetId: Int): String {
            return notePostData?.getEditHint() ?: "输入我的笔记..."
        }

        override fun getEditCache(targetId: Int, text: String?): String? {
            return notePostData?.content
        }

        /**
         * No draft is stored locally; the cached text comes only from notePostData.content in
         * getEditCache.
         */
        override fun onSaveInputCache(targetId: Int, key: String?, text: String?) {
        }

        override fun onFinalChangeText(targetId: Int, key: String?, text: String?) {
            listener?.onFinalEditCache(text)
        }

        override fun onSendContent(targetId: Int, content: String?) {
            val keywords = getKeyWordTexts()
            // Reference types 1 and 4 have a minimum length of 0, so this is what blocks a note
            // with neither text nor keywords for them.
            if (isReferenceDisplayType(notePostData) && content.isNullOrBlank() && keywords.isEmpty()
            ) {
                ToastUtils.showShort("请输入关键词或者呼应内容")
                return
            }
            notePostData?.apply {
                this.content = formatContent(content)
                this.keywords = keywords
                // When isInnerNoteEdit is true the note is saved here; otherwise the filled data
                // is posted as a NotePublishEvent and the dialog closes at once.
                if (isInnerNoteEdit()) {
                    saveUserNote(this)
                } else {
                    RxBus.getInstance().post(NotePublishEvent(this))
                    dismissAllowingStateLoss()
                }
            }
        }

        override fun getMaxlength(): Int {
            return notePostData?.getMaxLength() ?: 20000
        }

        override fun getMinlength(): Int {
            // Types 1 and 4 allow empty text, matching the onSendContent check that accepts
            // keywords alone for them; every other case needs at least one character.
            return if (isReferenceDisplayType(notePostData)) 0 else 1
        }

        override fun getMinLines(): Int {
            return notePostData?.getMinLine() ?: 5
        }

        override fun getMaxLines(): Int {
            return 10
        }

    }

    /**
     * Returns the non-blank keywords in list order, so blank rows like the starter entry are left
     * out; for example keywords "a", "" and null give just "a".
     */
    fun getKeyWordTexts(): List<String> = keyWordList.mapNotNull { it?.keyword }
        .filter {
            !it.isNullOrBlank()
        }

    /**
     * Prefixes the content with a fixed label; the span from 0 to 4 colours the two label
     * characters, the colon and the space, leaving the content in the default colour.
     */
    private fun buildReferenceSpan(referenceContent: String): SpannableString {
        val referenceInfo = "引用: $referenceContent"
        val referenceSpanString = SpannableString(referenceInfo)
        referenceSpanString.setSpan(
            ForegroundColorSpan(Color.parseColor("#99999999")),
            0,
            4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return referenceSpanString
    }

    /**
     * With an icon, the icon view is shown and sized, and the whole text gets a first-line margin
     * of the icon width plus 3 dp so it starts beside the icon, while later lines use the full
     * width. Without one, the icon is hidden and a coloured label prefix is used as in
     * buildReferenceSpan.
     */
    private fun buildReferenceContentSpan(
        referenceContent: String,
        notePostData: NotePostData
    ): SpannableString {
        val referenceContentIcon = notePostData.getReferenceContentIcon()
        if (!referenceContentIcon.isNullOrBlank()) {
            val referenceSpanString = SpannableString(referenceContent)
            //树莓图标
            with(binding.imgStrawberryIcon) {
                visibility = View.VISIBLE
            }
            // The first two entries of the result are used as the icon's width and height.
            val itemIconSize = ImageSizeUtils.computeHdSize(referenceContentIcon, 16, 16)
            val iconParams = RelativeLayout.LayoutParams(
                itemIconSize[0].toInt(),
                itemIconSize[1].toInt()
            )
            iconParams.topMargin = ScreenUtils.getInstance().dpToPx(1.5f)
            binding.imgStrawberryIcon.layoutParams = iconParams
            ImageLoader2.displayImage(context, referenceContentIcon, binding.imgStrawberryIcon)
            referenceSpanString.setSpan(
                LeadingMarginSpan.Standard(
                    itemIconSize[0].toInt() + ScreenUtils.getInstance().dpToPx(3),
                    0
                ), 0, referenceSpanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return referenceSpanString
        } else {
            with(binding.imgStrawberryIcon) {
                visibility = View.GONE
            }
            val referenceSpanString = SpannableString("呼应: $referenceContent")
            referenceSpanString.setSpan(
                ForegroundColorSpan(Color.parseColor("#99999999")),
                0,
                4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return referenceSpanString
        }
    }

    /** The note text as it is saved: without leading and trailing blanks. */
    private fun formatContent(content: String?): String? = content?.trim()

    /**
     * True only for display types 1 and 4, the ones drawn by buildReferenceContentSpan; null data
     * gives false.
     */
    private fun isReferenceDisplayType(notePostData: NotePostData?) =
        notePostData?.getReferenceDisplayType() == 1 || notePostData?.getReferenceDisplayType() == 4

    /**
     * Any non-blank keyword enables sending on its own; otherwise the note text must be non-blank.
     */
    private fun updateSendButtonState() {
        val checkKeyWordEnable = keyWordList.any { !it.keyword.isNullOrBlank() }
        if (checkKeyWordEnable) {
            sendButton.isEnabled = true
            return
        }
        sendButton.isEnabled = !inputEdit.text.isNullOrBlank()
    }

    /**
     * Shares only notes whose related object has obj_type 1 and that carry a note_id; anything
     * else returns without sharing.
     */
    private fun shareNote(userNote: UserNote?) {
        userNote ?: return
        if (userNote.related_obj?.obj_type != 1)
            return
        val noteId = userNote.note_id ?: return
        CourseShareManager.getInstance().shareNote(
            context,
            userNote.related_obj?.obj_id,
            noteId.toLong(),
            buildShareJson(userNote)
        )
    }

    /**
     * A JSONException from put is caught and printed, so the object comes back with whatever keys
     * were added before it; the related obj_id is written as both course_id and content_no.
     */
    private fun buildShareJson(userNote: UserNote?): JSONObject {
        return JSONObject().apply {
            try {
                put("page_id", routerPath)
                put("content_type", "课程")
                userNote?.related_obj?.obj_id?.let {
                    put("course_id", it)
                    put("content_no", it)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing when the host activity is not an AbsBaseActivity.
     */
    private fun showLoading(show: Boolean) {
        (activity as? AbsBaseActivity)?.let {
            if (show) {
                it.showLoading(false, "发布笔记...")
            } else {
                it.hideLoadingProgress()
            }
        }
    }

}
