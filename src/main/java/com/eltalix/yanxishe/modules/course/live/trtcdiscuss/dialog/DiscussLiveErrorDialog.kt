/*
 * Shows an error dialog carrying a numeric error code. The launcher stores the code as a Long in
 * the arguments, and initData renders it as "错误码：" followed by the code. The dialog cannot be
 * cancelled. Its one button finishes the host activity and then closes the dialog.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogErrorBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel

class DiscussLiveErrorDialog : AbsBaseDialogFragment() {

    private val viewModel: DiscussLiveViewModel by viewModels()

    companion object DiscussLiveErrorLauncher {
        fun  show(
            fragmentManager: FragmentManager,
            errorCode:Long
        ){
            DiscussLiveErrorDialog().let { selectSpeakerDialog ->
                selectSpeakerDialog.arguments = Bundle().apply {
                    // The key "errorCode" must match the one read in initData.
                    putLong("errorCode",errorCode)
                }
                selectSpeakerDialog.show(fragmentManager, DiscussLiveErrorDialog::class.java.simpleName)
            }
        }
    }

    private var binding: BigliveTrtcdiscussDialogErrorBinding? = null
    private val getBinding get() = binding!!

    /**
     * 处理关闭按钮点击事件：结束页面并关闭弹窗
     */
    private fun onCloseClick(v: View?) {
        // The host activity is finished first; if the dialog is no longer attached, activity is
        // null and only the dismiss happens.
        activity?.finish()
        dismissAllowingStateLoss()
    }


    override fun initView(view: View) {
        // 可在此处初始化并配置视图
        this@DiscussLiveErrorDialog.isCancelable = false
    }

    override fun bindListener() {
        getBinding.finishButton.setOnClickListener(::onCloseClick)
    }

    override fun bindData() {
        // 可在此处绑定数据到视图
    }

    override fun initData() {
        // Missing arguments or a missing key both give 0, so the text then reads "错误码：0", the same
        // as a real code of 0.
        val errorCode  = arguments?.getLong("errorCode",0L) ?: 0L
        getBinding.tipView.text = "错误码：$errorCode"
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BigliveTrtcdiscussDialogErrorBinding.inflate(layoutInflater, parent, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
