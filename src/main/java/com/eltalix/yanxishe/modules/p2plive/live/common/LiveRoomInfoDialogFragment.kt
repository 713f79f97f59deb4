/*
 * Shows a bottom sheet with a live room's description and title, plus an optional related-course
 * row that opens the course page through Router. newInstance packs the inputs into the fragment
 * arguments, and onViewCreated reads them back and fills the view binding. The binding exists only
 * between onCreateView and onDestroyView. onStart posts a task that makes the sheet's parent
 * container transparent once the view is attached.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common

import android.app.Dialog
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse
import com.eltalix.yanxishe.ugclive.R
import com.eltalix.yanxishe.ugclive.databinding.FragmentLiveUgcInfoDialogBinding
import router.Router

class LiveRoomInfoDialogFragment : BottomSheetDialogFragment() {

    private var binding: FragmentLiveUgcInfoDialogBinding? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView has cleared
     * the binding.
     */
    private fun getBinding() = binding!!

    private var desc: String? = ""
    private var title: String? = ""
    private var course: SubjectCourse? = null

    companion object {
        private const val descKey = "live_room_info_desc"
        private const val titleKey = "live_room_info_title"
        private const val courseKey = "course_info"

        fun newInstance(studyInfo: String, title: String, course: SubjectCourse?): LiveRoomInfoDialogFragment {
            val bottomSheetDialog = LiveRoomInfoDialogFragment()
            val args = Bundle()
            args.putString(descKey, studyInfo)
            args.putString(titleKey, title)
            // The course may be null; onViewCreated then treats it as absent.
            args.putSerializable(courseKey, course)
            bottomSheetDialog.arguments = args
            return bottomSheetDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when the fragment has no context; otherwise uses the
        // themed BottomSheetDialog.
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else {
            BottomSheetDialog(requireContext(), R.style.ShareBottomSheetStyle)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLiveUgcInfoDialogBinding.inflate(inflater, container, false)


        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val view = requireView()
        // Posted so the view is attached to its parent by the time the background is cleared.
        view.post {
            clearParentBackground(view)
        }
    }

    /**
     * 去除背景
     */
    private fun clearParentBackground(view: View) {
        // Assumes the parent is a View; the cast fails if the view has no parent.
        val parent = view.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        desc = requireArguments().getString(descKey)
        title = requireArguments().getString(titleKey)
        val courseV = requireArguments().getSerializable(courseKey)
        // A missing value, or one that is not a SubjectCourse, becomes null instead of causing a
        // cast failure.
        course = if (courseV is SubjectCourse) {
            courseV
        } else {
            null
        }
        getBinding().tvUgcLiveDesc.text = desc

        // A null or empty description shows the empty-state view and blanks the title, and the
        // course row keeps its visibility from the layout.
        if (desc.isNullOrEmpty()) {
            getBinding().llUgcLiveNotData.visibility = View.VISIBLE
            getBinding().tvUgcLiveTitle.text = ""
        } else {
            getBinding().tvUgcLiveTitle.text = title
            getBinding().llUgcLiveNotData.visibility = View.GONE
            // The row is shown only when obj_title is non-empty; for example, a course whose
            // obj_title is "" stays hidden.
            if(course==null||course?.obj_title.isNullOrEmpty()){
                getBinding().llRelateCourse.visibility = View.GONE
            }else{
                getBinding().llRelateCourse.visibility = View.VISIBLE
                getBinding().tvRelateTitle.text = course?.related_title?:""
                getBinding().tvCourseTitle.text = course?.obj_title?:""

                getBinding().llRelateCourse.setOnClickListener{
                    openCoursePage()
                }
            }
        }
    }

    private fun openCoursePage() {
        // Does nothing when page_url is null or empty, so tapping the row then has no effect.
        if (!course?.page_url.isNullOrEmpty()) {
            Router.getInstance()
                    .build(Uri.parse(course?.page_url))
                    .navigation(context)
        }
    }
}
