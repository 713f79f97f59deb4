/*
 * Bottom sliding panel that shows a course's notes during a live session, embedding a note list
 * fragment created by the MateCircleService. open() puts a new instance carrying the CourseDetail
 * into layout_bottom_slide_content, slides it in from the bottom and adds it to the back stack
 * when allowed, so close() can pop it. bindData reuses a note list already held by the child
 * manager under its tag, or builds one from the course id, sku mode and scene id. Tapping the
 * add-note row posts a NoteInputEvent on RxBus for another component to handle.
 */
package com.eltalix.yanxishe.modules.course.live

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.event.RxBus
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.ReplayHalfFragment
import com.eltalix.yanxishe.modules.note.event.NoteInputEvent
import com.eltalix.yanxishe.service.matecircle.MateCircleService
import com.eltalix.yanxishe.widget.SwipBackHalfLayout
import router.Router

class LiveNoteFragment : ReplayHalfFragment() {
    companion object {
        fun open(context: Context, courseDetail: CourseDetail) {
            val tag = "LiveNoteFragment"
            // The context must be an AbsBaseActivity; any other context fails this cast.
            val manager = (context as AbsBaseActivity).supportFragmentManager
            val ft = manager.beginTransaction()
            ft.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
            val fragment = LiveNoteFragment()
            val args = Bundle()
            args.putSerializable("BUNDLE_KEY_COURSE_DETAIL", courseDetail)
            fragment.arguments = args
            ft.replace(R.id.layout_bottom_slide_content, fragment, tag)
            if (ft.isAddToBackStackAllowed) {
                ft.addToBackStack("BottomSlideFragment")
            }
            ft.commitAllowingStateLoss()
        }
    }

    private val mCourseDetail: CourseDetail by lazy {
        // Read lazily on first use, after the arguments are set; a missing detail fails the cast
        // to the non-null type.
        arguments?.getSerializable("BUNDLE_KEY_COURSE_DETAIL") as CourseDetail
    }

    private lateinit var mIvClose: ImageView
    private lateinit var mLlAddNoteContent: LinearLayout
    private lateinit var mNoteListFragment: AbsBaseFragment


    override fun initView(view: View) {
        mIvClose = view.findViewById(R.id.iv_close)
        mLlAddNoteContent = view.findViewById(R.id.ll_add_note_content)
        // The lookup is nullable because the swipe layout may be absent; when present, horizontal
        // swipe is turned off.
        val v = view.findViewById<SwipBackHalfLayout?>(R.id.swipBackFragmentLayout)
        v?.setEnableHorizontallyScroll(false)

    }

    override fun initData() {
    }

    override fun bindListener() {
        mIvClose.setOnClickListener {
            close()
        }
        mLlAddNoteContent.setOnClickListener {
            RxBus.getInstance().post(NoteInputEvent())
        }
    }

    override fun bindData() {
        // Looking up by tag keeps a note list that survived recreation, so a second one is not
        // added on top of it.
        val existing = childFragmentManager.findFragmentByTag("NoteListFragment") as? AbsBaseFragment
        if (existing != null) {
            mNoteListFragment = existing
            mNoteListFragment.setTitle(mCourseDetail.note_icon?.title)
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        val noteListBundle = Bundle()

        noteListBundle.putString("course_id", mCourseDetail.courseId)
        noteListBundle.putString("sku_mode", mCourseDetail.skuMode)
        noteListBundle.putString("scene_id", mCourseDetail.sceneId)

        val mateCircleService = Router.getInstance().getService(MateCircleService::class.java)
        mNoteListFragment = mateCircleService.createNoteFragment(noteListBundle)
        mNoteListFragment.setTitle(mCourseDetail.note_icon?.title)
        transaction.add(R.id.layout_note_fragment, mNoteListFragment, "NoteListFragment")
        transaction.commit()
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_live_note, container, false)
    }

    fun close() {
        // Skip when detached or finishing, since requireActivity throws when there is no activity.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // Pops the top of the activity back stack, which is this panel when open() added it there.
        requireActivity().supportFragmentManager.popBackStack()
    }
}
