/*
 * Hosts a course note list for one sentence and lets the user add a note to it. initData copies
 * the intent extras into fields and then calls showNoteFragment. showNoteFragment asks
 * MateCircleService for a discussion fragment built from those fields and places it in fl_content.
 * The add-note view, or an UnderOptEvent with the note tag, calls submitNote, which builds
 * SyncNotePostData from the same fields and passes it to the service together with that fragment.
 * Sync and finish events, some underline events, the close button and back all close the screen
 * through finish, which plays a slide-out animation.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentTransaction
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.SyncNotePostData
import com.eltalix.yanxishe.entity.UnderLIneBean
import com.eltalix.yanxishe.modules.course.event.HDDocFinishEvent
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent
import com.eltalix.yanxishe.rxbus.event.UnderOptEvent
import com.eltalix.yanxishe.service.matecircle.MateCircleService
import delegate.DelegateFactory
import router.Router
import app.event.EventReceiver
import app.event.RxBus

class HDNoteListActivity : AbsBaseActivity() {

    companion object {
        const val TAG = "HDNoteListActivity"

        const val BUNDLE_KEY_COURSE_ID = "BUNDLE_KEY_COURSE_ID"
        const val BUNDLE_KEY_SENTENCE_ID = "BUNDLE_KEY_SENTENCE_ID"
        const val BUNDLE_KEY_SENTENCE_CONTENT = "BUNDLE_KEY_SENTENCE_CONTENT"
        const val BUNDLE_KEY_START_INDEX = "BUNDLE_KEY_START_INDEX"
        const val BUNDLE_KEY_END_INDEX = "BUNDLE_KEY_END_INDEX"
        const val BUNDLE_KEY_SKU_MODE = "BUNDLE_KEY_SKU_MODE"
        const val BUNDLE_KEY_NOTE_ID = "BUNDLE_KEY_NOTE_ID"
        const val BUNDLE_KEY_EFFECT_ID = "BUNDLE_KEY_EFFECT_ID"
        const val BUNDLE_KEY_UNDER_LINE_CONTENT = "BUNDLE_KEY_UNDER_LINE_CONTENT"
    }

    private lateinit var mIvBack: ImageView
    private lateinit var mVAddNote: View
    private lateinit var mGpBottom: androidx.constraintlayout.widget.Group

    /**
     * Set only by showNoteFragment and passed to postNote as the target. It stays null if the
     * service is missing or returns no fragment.
     */
    private var mNoteFragment: AbsBaseFragment? = null

    /**
     * These lateinit fields are set in initData. showNoteFragment and submitNote read them, so
     * both depend on initData having run.
     */
    private lateinit var mCourseId: String
    private lateinit var mNoteId: String
    private lateinit var mSentenceId: String
    private lateinit var mSentenceContent: String
    private lateinit var mSkuMode: String
    /**
     * The empty default is replaced in initData by the raw extra, so this can become null when the
     * extra is absent.
     */
    private var mEffectId: String? = ""

    private var mUnderLineBean: UnderLIneBean? = null

    /**
     * Holds the start of the selected range sent by submitNote. initData sets it and the end index
     * below, each defaulting to 0 when the extra is absent.
     */
    private var mStartIndex: Int by DelegateFactory.create()

    private var mEndIndex: Int by DelegateFactory.create()

    /**
     * Each subscription is tied to this activity through bindComponent. Every UnderOptEvent
     * reaches two receivers: the first handles the note tag and the last handles the closing tags.
     */
    override fun bindListener() {
        mIvBack.setOnClickListener(this::onBackClick)
        mVAddNote.setOnClickListener(this::onAddNoteClick)

        RxBus.getInstance().observeEvents(UnderOptEvent::class.java).subscribe(object : EventReceiver<UnderOptEvent>() {
            override fun onReceive(event: UnderOptEvent) {
                // This receiver does not check under_info, so a note is submitted even when that
                // field is null.
                if (event.opt_tag == "\u5199\u7b14\u8bb0") {
                    submitNote()
                }
            }
        }.bindComponent(this))

        // A sync event and a finish event both close the list in the same way.
        RxBus.getInstance().observeEvents(HDDocSyncEvent::class.java).subscribe(object : EventReceiver<HDDocSyncEvent>() {
            override fun onReceive(event: HDDocSyncEvent) {
                finish()
            }
        }.bindComponent(this))
        RxBus.getInstance().observeEvents(HDDocFinishEvent::class.java).subscribe(object : EventReceiver<HDDocFinishEvent>() {
            override fun onReceive(event: HDDocFinishEvent) {
                finish()
            }
        }.bindComponent(this))

        // Close the list once an underline is drawn, located or removed
        RxBus.getInstance().observeEvents(UnderOptEvent::class.java).subscribe(object : EventReceiver<UnderOptEvent?>() {
            override fun onReceive(event: UnderOptEvent?) {
                // Only events that carry under_info can close the screen. Events missing it, or a
                // null event, are ignored here.
                if (event == null || event!!.under_info == null) {
                    return
                }
                if (event.opt_tag == "\u5212\u7ebf" || event.opt_tag == "\u5b9a\u4f4d" || event.opt_tag == "\u53d6\u6d88\u5212\u7ebf") {
                    finish()
                }
            }
        }.bindComponent(this))
    }

    /**
     * Every close path runs through here, so the bottom-out animation plays on every exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Calling toString on a missing extra gives the literal text null, while the sentence
        // fields below fall back to an empty string.
        mCourseId = intent.getStringExtra(BUNDLE_KEY_COURSE_ID).toString()
        mSentenceId = intent.getStringExtra(BUNDLE_KEY_SENTENCE_ID) ?: ""
        mSentenceContent = intent.getStringExtra(BUNDLE_KEY_SENTENCE_CONTENT) ?: ""
        mNoteId = intent.getStringExtra(BUNDLE_KEY_NOTE_ID).toString()
        mStartIndex = intent.getIntExtra(BUNDLE_KEY_START_INDEX, 0)
        mEndIndex = intent.getIntExtra(BUNDLE_KEY_END_INDEX, 0)
        mSkuMode = intent.getStringExtra(BUNDLE_KEY_SKU_MODE).toString()
        mEffectId = intent.getStringExtra(BUNDLE_KEY_EFFECT_ID)
        // A missing extra gives null. An extra of another type makes this cast throw.
        mUnderLineBean = intent.getSerializableExtra(BUNDLE_KEY_UNDER_LINE_CONTENT) as UnderLIneBean?
        showNoteFragment()
    }

    override fun initView() {
        mIvBack = findViewById(R.id.iv_close)
        mVAddNote = findViewById(R.id.v_note)
        mGpBottom = findViewById(R.id.gp_bottom)
    }

    /**
     * Calls finish after the default handling so that the exit animation is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun setContentView() {
        setContentView(R.layout.activity_note_list)

        StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, Color.TRANSPARENT)

        // The enter animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.activity_bottom_in, 0)
    }

    private fun showNoteFragment() {
        val fm = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        // If the service cannot be resolved, the method returns before commit, the container stays
        // empty and mNoteFragment stays null.
        var matecircleService = Router.getInstance().navigation(MateCircleService::class.java) ?: return
        val bundleMateCircle = Bundle()
        bundleMateCircle.putString("obj_id", mCourseId)
        bundleMateCircle.putString("course_id", mCourseId)
        bundleMateCircle.putString("sku_mode", mSkuMode)
        bundleMateCircle.putInt("content_type", 3)
        bundleMateCircle.putString("content_id", mNoteId)
        bundleMateCircle.putString("effect_id", mEffectId)
        bundleMateCircle.putSerializable("PARAM_CONTENT_UNDER_LINE_BEAN", mUnderLineBean)
        // The sentence key is added only when initData found a non-empty sentence id.
        if (mSentenceId.isNotEmpty()) {
            bundleMateCircle.putString("content_sentence_id", mSentenceId)
        }
        bundleMateCircle.putInt("PARAM_CONTENT_NOTE_V2", 1)
        mNoteFragment = matecircleService.createDiscussFragment(bundleMateCircle)
        // If the service returns null, an empty transaction is still committed and fl_content is
        // left unchanged.
        if (mNoteFragment != null) {
            mNoteFragment!!.setArguments(bundleMateCircle)
            ft.replace(R.id.fl_content, mNoteFragment!!, "note_list")
        }
        ft.commit()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAddNoteClick(view: View) {
        submitNote()
    }

    /**
     * Called from the add-note click and from the note-tag UnderOptEvent. It returns silently when
     * the service is unavailable.
     */
    private fun submitNote() {
        //提交
        var matecircleService = Router.getInstance().navigation(MateCircleService::class.java)
        if (null == matecircleService) {
            return
        }

        // The object type codes are fixed at 1, 3 and 1 and effect is 1. The range is copied
        // unchanged, so extras of 5 and 12 post as start_index 5 and end_index 12.
        val postData = SyncNotePostData()
        postData.obj_type = 1
        postData.obj_id = mCourseId
        postData.sub_obj_type = 3
        postData.sub_obj_id = mNoteId
        postData.three_level_obj_type = 1
        postData.three_level_obj_id = mSentenceId
        postData.effect = 1
        postData.start_index = mStartIndex
        postData.end_index = mEndIndex
        postData.three_level_obj_content = mSentenceContent

        //新提交的笔记
        matecircleService.postNote(mNoteFragment, postData)
    }

    override fun getRouterPath(): String {
        return "/course/replay"
    }
}
