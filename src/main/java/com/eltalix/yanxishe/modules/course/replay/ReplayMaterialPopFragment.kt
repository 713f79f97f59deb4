/*
 * Shows the parent's replay material screen as a fragment that slides in from the bottom and sits
 * on the activity back stack; closing it pops that stack. create builds the add transaction with
 * bottom in/out animations, places the fragment in R.id.layout_bottom_slide_content under TAG, and
 * commits. onInflaterRootView inflates the pop layout and hands its included material layout to
 * the parent through attachMaterialBinding. initView then shows the close view, whose click goes
 * through onCloseClick to close.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentReplayMaterialBottomPopBinding
import com.eltalix.yanxishe.entity.CourseDetail

class ReplayMaterialPopFragment(courseDetail: CourseDetail, source: String?, sourceName: String?) : ReplayMaterialFragment(courseDetail, source, sourceName) {

    private var binding: FragmentReplayMaterialBottomPopBinding? = null

    // 关闭弹窗
    private fun close() {
        // Returns early while the host activity is finishing, so no back-stack pop is attempted
        // during teardown.
        activity?.takeIf { it.isFinishing }?.let {
            return
        }
        activity?.run {
            supportFragmentManager?.let {
                // Pops the newest back-stack entry, which removes this fragment only if create
                // recorded an entry and nothing was pushed after it.
                it.popBackStack()
            }
        }
    }

    override fun initView(root: View) {
        super.initView(root)

        binding?.let {
            it.swipeScrollLayout?.setEnableHorizontallyScroll(false)
        }

        // The close view is made visible only in this pop variant.
        findMaterialBinding()?.let { it.closeView.visibility = View.VISIBLE }
        findMaterialBinding()?.let { it.closeView.setOnClickListener { onCloseClick(this) }}
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater property, not the nullable inflater
        // parameter.
        binding = FragmentReplayMaterialBottomPopBinding.inflate(layoutInflater, container, false)
        // Gives the parent the included material layout so its material logic drives views inside
        // this pop layout.
        attachMaterialBinding(binding?.materialInclude)
        return binding?.root!!
    }

    companion object Launcher {

        /**
         * tag for fragment
         */
        val TAG: String? = "ReplayMaterialPopFragment"

        /**
         * clickValue becomes the parent's sourceName. context must be an AbsBaseActivity, or the
         * cast throws ClassCastException.
         */
        fun create(context: Context, courseDetail: CourseDetail, source: String?, clickValue: String?, videoId: String): ReplayMaterialPopFragment {
            val ft = (context as AbsBaseActivity).supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out
            )

            val fragment = ReplayMaterialPopFragment(courseDetail, source, clickValue)
            fragment.setVideoId(videoId)
            ft.add(R.id.layout_bottom_slide_content, fragment, TAG)

            // When the manager does not allow it, no back-stack entry is recorded for this
            // fragment.
            if (ft.isAddToBackStackAllowed) {
                ft.addToBackStack("BottomSlideFragment")
            }
            // commit only schedules the transaction, so the returned fragment may not be attached
            // yet.
            ft.commit()
            return fragment
        }

        @JvmStatic
        private fun onCloseClick(that: ReplayMaterialPopFragment){
            that.close()
        }
    }

}
