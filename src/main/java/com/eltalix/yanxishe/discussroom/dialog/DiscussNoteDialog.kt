/*
 * Shows a full-screen dialog that animates in from the bottom and holds one editable note for a
 * scene, identified by an id and a numeric type. The scene goes into the fragment arguments
 * through newInstance or show. initData reads it back and asks NoteViewModel for the stored note,
 * and a successful result fills the text field. On detach, saveNote sends the field's text with
 * the same scene back through the view model. The close strip and close button only dismiss.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.entity.NoteData
import com.eltalix.yanxishe.discussroom.entity.post.NoteSaveRequest
import com.eltalix.yanxishe.discussroom.viewmodel.NoteViewModel
import com.eltalix.yanxishe.tools.FragmentViewModelClearer

class DiscussNoteDialog : AbsBaseDialogFragment() {
    private lateinit var layoutRoot: ViewGroup
    private lateinit var mTopCloseView: View
    private lateinit var mIvClose: ImageButton
    private lateinit var mEtNote: EditText

    private lateinit var mNoteViewModel: NoteViewModel

    private var sceneId: String? = null
    private var sceneType: Int = 0

    companion object {
        private const val ARG_SCENE_ID = "arg_sceneId"
        private const val ARG_SCENE_TYPE = "arg_sceneType"
        /**
         * Keeps the scene in the arguments rather than in fields, so the values come back with the
         * fragment if the system recreates it.
         */
        fun newInstance(sceneId: String, sceneType: Int): DiscussNoteDialog {
            return DiscussNoteDialog().apply {
                arguments = Bundle().apply {
                    putString(SCENE_ID_KEY(), sceneId)
                    putInt(SCENE_TYPE_KEY(), sceneType)
                }
            }
        }


        fun SCENE_ID_KEY(): String {
            return ARG_SCENE_ID
        }

        fun SCENE_TYPE_KEY(): String {
            return ARG_SCENE_TYPE
        }

        fun show(fragmentManager: FragmentManager, sceneId: String, sceneType: Int): DiscussNoteDialog {
            val dialog = DiscussNoteDialog.newInstance(sceneId, sceneType)
            dialog.show(fragmentManager, "discussNoteDialog")
            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog itself is built, or it does not take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DiscussNoteDialogStyle)
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.discuss_fragment_note_list, null, false)
    }

    // The note is saved whenever the dialog goes away
    override fun onDetach() {
        super.onDetach()
        saveNote()
    }

    override fun getAnimStyle(): Int {
        return R.style.HDDialogBottom
    }

    override fun initView(view: View) {
        layoutRoot = view.findViewById(R.id.layout_root)
        mTopCloseView = view.findViewById(R.id.top_close_view)
        mIvClose = view.findViewById(R.id.iv_close)
        mEtNote = view.findViewById(R.id.et_note)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initData() {
        // With no arguments, sceneId stays null and sceneType stays 0; a missing type key also
        // reads back as 0.
        arguments?.let {
            sceneId = it.getString(SCENE_ID_KEY())
            sceneType = it.getInt(SCENE_TYPE_KEY())
        }

        // This clearing runs before the provider lookup on this fragment, so the NoteViewModel
        // fetched next is obtained only after it.
        FragmentViewModelClearer.clearViewModel(this)
        mNoteViewModel = ViewModelProvider(this).get(NoteViewModel::class.java)
        // The fragment is the lifecycle owner, and the load starts only after the observer is
        // registered, so the result is not missed.
        mNoteViewModel.getNoteLiveData().observe(this) {
            onNoteLoaded(it as ApiResponse<*>)
        }
        mNoteViewModel.loadNote(sceneType,sceneId)
    }

    override fun bindListener() {
        mTopCloseView.setOnClickListener(::onCloseClick)
        mIvClose.setOnClickListener(::onCloseClick)
    }

    override fun bindData() {

    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    private fun onNoteLoaded(htResponse: ApiResponse<*>){
        when(htResponse){
            is ApiResponse.Success<*> ->{
                // Only a success carrying non-null NoteData changes the field; errors and empty
                // data leave the text it already holds.
                var data = htResponse.data as NoteData?
                data?.let {
                    mEtNote.setText(data.content)
                }
            }
            else -> {}
        }
    }

    fun saveNote(){
        var param = NoteSaveRequest()
        // A blank entry such as "   " leaves content at the request's default instead of sending
        // whitespace.
        if(!mEtNote.text.isNullOrBlank()){
            param.content = mEtNote.text.toString()
        }
        param.note_scene_id = sceneId
        // The type is sent as text, so a sceneType of 3 goes out as "3".
        param.note_scene_type = sceneType.toString()

        mNoteViewModel.saveNote(param)
    }

}
