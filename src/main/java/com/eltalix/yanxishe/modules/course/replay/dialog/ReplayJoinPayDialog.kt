package com.eltalix.yanxishe.modules.course.replay.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.course.replay.widget.CourseBuyButtonView

class ReplayJoinPayDialog : AbsBaseDialogFragment() {

    private var joinListener: CourseBuyButtonView.JoinListener? = null
    /**
     * Compose state, so a new value recomposes the content.
     */
    private var buttonText: String by mutableStateOf("")

    override fun initData() {
        // No arguments or no key gives an empty label.
        buttonText = arguments?.getString("BTN_TEXT","") ?: ""
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }

    override fun initView(root: View?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing JoinListener receives joins; otherwise join just dismisses.
        if (context is CourseBuyButtonView.JoinListener) {
            joinListener = context
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                showReplayJoinPayContent(content = buttonText, join = {
                    joinListener?.onJoin()
                    dismissAllowingStateLoss()
                }, close = {
                    dismissAllowingStateLoss()
                })
            }
        }
    }


    override fun onStart() {
        super.onStart()
    }

    companion object Launcher {

        @JvmStatic
        fun show(manager: FragmentManager, btnText: String){
            ReplayJoinPayDialog().apply {
                // The text travels in arguments so it is restored when the dialog is recreated.
                arguments = Bundle().apply { putString("BTN_TEXT",btnText) }
            }.show(manager, ReplayJoinPayDialog::class.java.simpleName)
        }

    }
}
