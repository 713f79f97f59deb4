/*
 * Shows a two-button confirmation dialog. The launcher writes the title and button labels into the
 * fragment arguments and sets the callback directly on the new instance. initData reads the labels
 * back, using fallbacks when they are absent. Only the confirm button runs the callback, and both
 * buttons then dismiss the dialog.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogConfirmDialogBinding

/**
 * 二次确认弹窗
 */
class ConfirmDialog : AbsBaseDialogFragment()  {

    companion object ConfirmDialogLauncher {
        fun show(
            fragmentManager: FragmentManager,
            title:String?,
            negativeBtn: String = "取消",
            positiveBtn: String = "确认",
            confirmCallback: (() -> Unit)?
        ){
            ConfirmDialog().let { selectSpeakerDialog ->
                selectSpeakerDialog.arguments = Bundle().apply {
                    // These keys must match the ones initData reads; a null title is stored as a
                    // null value under "arg_title".
                    putString("arg_title",title)
                    putString("arg_positive_btn",positiveBtn)
                    putString("arg_negative_btn",negativeBtn)
                }
                selectSpeakerDialog.confirmCallback = confirmCallback
                selectSpeakerDialog.show(fragmentManager, ConfirmDialog::class.java.simpleName)
            }
        }
    }

    private var binding: BigliveTrtcdiscussDialogConfirmDialogBinding? = null

    /**
     * 确认回调
     */
    private var confirmCallback: (() -> Unit)? = null

    /**
     * 处理确认按钮点击事件
     */
    private fun onConfirmClick(v: View?) {
        // The callback runs before the dismiss, and when no callback was given a click only
        // dismisses; dismissAllowingStateLoss lets the dismiss go through even after the host has
        // saved its state.
        confirmCallback?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * 处理取消按钮点击事件
     */
    private fun onCancelClick(v: View?) {
        dismissAllowingStateLoss()
    }

    override fun initView(view: View) {
        // 可在此处初始化并配置视图
    }

    override fun bindListener() {
        // The ?. calls leave the buttons unwired when binding is null, which happens before
        // onInflaterRootView and after onDestroyView.
        binding?.okButton?.setOnClickListener(::onConfirmClick)
        binding?.cancelButton?.setOnClickListener(::onCancelClick)
    }

    override fun bindData() {
        // 可在此处绑定数据到视图
    }

    override fun initData() {
        // Bundle.getString returns the default both for a missing key and for a stored null, so
        // show(title = null) displays "标题"; the elvis only covers the arguments being null.
        binding?.titleView?.text = arguments?.getString("arg_title","标题") ?: "标题"
        binding?.cancelButton?.text = arguments?.getString("arg_negative_btn","取消") ?: "取消"
        binding?.okButton?.text = arguments?.getString("arg_positive_btn","确定") ?: "确定"
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BigliveTrtcdiscussDialogConfirmDialogBinding.inflate(layoutInflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding here keeps the fragment from holding destroyed views between
        // onDestroyView and a later re-inflation.
        binding = null
    }

}
