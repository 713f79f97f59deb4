/*
 * Shows a web page in a bottom dialog. Launcher.show stores "url" and "page_id" in the arguments
 * and shows the dialog. initView copies both values into a BaseWebViewFragment and places it in
 * fragment_layout. onStart sizes the window to full width and the screen height less 100 dp, and
 * anchors it to the bottom. The close button dismisses it.
 */
package com.eltalix.yanxishe.web.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.common.ScreenUtils
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.web.BaseWebViewFragment
import com.eltalix.yanxishe.web.R
import com.eltalix.yanxishe.web.databinding.DialogBottomWebview2Binding

/**
 * 展示外部链接
 */
class WebBottomDialog2 : AbsBaseDialogFragment() {
    companion object Launcher {
        fun show(manager: FragmentManager, url: String?, pageId: String?): AbsBaseDialogFragment {
            return WebBottomDialog2().apply {
                val arg = Bundle()
                arg.putString("url", url)
                arg.putString("page_id", pageId)
                arguments = arg
            }.also {
                // The tag is the class's simple name, so every dialog opened here shares the same
                // tag.
                it.show(manager, WebBottomDialog2::class.java.simpleName)
            }
        }

    }

    override fun getAnimStyle() = R.style.HDDialogBottom

    override fun isWrapHeight() = super.isWrapHeight()

    private var binding: DialogBottomWebview2Binding? = null

    /**
     * Throws NullPointerException if read before onInflaterRootView assigns binding.
     */
    private val viewBinding: DialogBottomWebview2Binding
        get() = binding!!

    /**
     * Created once and then reused. Each initView call overwrites its arguments before the child
     * transaction.
     */
    private var fragment: BaseWebViewFragment? = null

    override fun initData() {

    }

    override fun bindListener() {
        with(viewBinding) {
            imbClose.setOnClickListener {
                // dismissAllowingStateLoss lets the close button work even after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initView(parentView: View?) {
        // Only these two keys are passed on. An absent key becomes a null value in the child's
        // arguments.
        val fragmentArgument = Bundle().apply {
            putString("url", arguments?.getString("url"))
            putString("page_id", arguments?.getString("page_id"))
        }

        if (fragment == null) {
            fragment = BaseWebViewFragment()
        }
        fragment?.arguments = fragmentArgument

        // replace swaps out whatever sits in fragment_layout, so a repeated initView does not
        // stack copies. commit runs asynchronously.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_layout, fragment!!)
            commit()
        }



    }

    override fun bindData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomWebview2Binding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // For example, a screen height of 2000 px and dp2px(100) of 300 px give a 1700 px
            // window, which leaves a gap above it.
            lp.height = ScreenUtils.getInstance().getScreenHeight(context) - ScreenUtils.getInstance().dp2px(100)
            // The window background is made transparent, so only the inflated layout's own
            // background is drawn.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.gravity = getGravity()
            it.attributes = lp
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
