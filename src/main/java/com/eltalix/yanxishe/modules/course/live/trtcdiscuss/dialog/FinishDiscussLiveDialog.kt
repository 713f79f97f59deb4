/*
 * Asks the user to end a live discussion and, once they confirm, tells the caller through a
 * callback. show puts the course id and host flag into the arguments and keeps the callback on the
 * instance. initView reads the arguments back and picks the title text by role. On confirm, a
 * guest gets the callback at once. A host first waits for the view model's close-course request
 * and goes on only if it reports success.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogFinishLiveBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.CloseCoursePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import kotlinx.coroutines.launch

class FinishDiscussLiveDialog : AbsBaseDialogFragment() {

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            courseId: String?,
            isHostIdentity: Boolean,
            finishListener: () -> Unit
        ) {
            val fragment = FinishDiscussLiveDialog()
            val args = Bundle()
            // A null courseId is stored as an explicit null. initView's getString default turns it
            // into an empty string.
            args.putString("course_id", courseId)
            args.putBoolean("is_host_identity", isHostIdentity)
            fragment.setArguments(args)
            fragment.finishListener = finishListener
            fragment.show(fragmentManager, FinishDiscussLiveDialog::class.java.simpleName)
        }

    }

    private var binding: BigliveTrtcdiscussDialogFinishLiveBinding? = null

    protected val discussLiveViewModel: DiscussLiveViewModel by viewModels()

    /**
     * Stays empty until initView copies it from the arguments; an absent or null course id ends up
     * as "".
     */
    private var courseId = ""

    private var isHostIdentity = false

    private var finishListener: (() -> Unit)? = null

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BigliveTrtcdiscussDialogFinishLiveBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    private fun getBinding(): BigliveTrtcdiscussDialogFinishLiveBinding {
        return binding!!
    }

    override fun bindListener() {
        getBinding().run {
            cancelButton.setOnClickListener {
                onCancelClicked(it)
            }

            finishButton.setOnClickListener {
                onConfirmClicked(it)
            }
        }
    }

    override fun initView(view: View) {
        val bundle = arguments
        if (bundle != null) {
            // getString with a default returns the default both for a missing key and for a stored
            // null, so courseId is never null here.
            this.courseId = bundle.getString("course_id", "")
            this.isHostIdentity = bundle.getBoolean("is_host_identity", false)
        }
        // The host gets the end-live title; any other role gets the text warning that leaving also
        // ends the mic connection.
        getBinding().titleView.text = if (isHostIdentity) "确认结束直播" else "退出直播将结束连麦，确认退出？"
    }

    override fun bindData() {
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Launched in the fragment's lifecycle scope, so the close request is cancelled if the
        // fragment's lifecycle ends before it returns.
        lifecycleScope.launch {
            // A guest just leaves; the host has to close the course first
            if(!isHostIdentity) {
                finishListener?.invoke()
                dismiss()
                return@launch
            }

            // Sends the current courseId. If the request fails, nothing happens: the dialog stays
            // open and the listener is not called, so the user can confirm again or cancel.
            val isSuccess = discussLiveViewModel.closeCourse(CloseCoursePost(this@FinishDiscussLiveDialog.courseId))
            if (isSuccess) {
                // The callback runs before dismiss, in the same order as on the guest path.
                finishListener?.invoke()
                dismiss()
            }
        }
    }

}
