/*
 * Bottom-anchored, non-dimming dialog that hosts a CustomWebViewFragment in its child container.
 * initData builds the child, links it back to this dialog and hands it the nested "key_wrapbundle"
 * arguments. onStart sizes the root view from "key_layout_height". initView pads the layout from
 * the activity-scoped system bar state. The binding is nulled in onDestroyView, so every use goes
 * through safe calls that become no-ops once the view is gone.
 */
package com.eltalix.yanxishe.web

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.web.databinding.WebFragmentDynamic2Binding
import app.common.AppContextHolder
import app.common.ScreenUtils
import kotlinx.coroutines.launch

@Route(path = "/web/fragment/dragpage")
class DynamicFragment2 : AbsBaseDialogFragment() {
    private var binding: WebFragmentDynamic2Binding? = null
    lateinit var fragment: BaseWebViewFragment
    val systemBarsViewModel: SystemBarsViewModel by activityViewModels()

    /**
     * Full screen height, read once when the fragment is constructed; it is the fallback height in
     * onStart.
     */
    private val defaultLayoutHeight =
        ScreenUtils.getInstance()
            .getScreenHeight(AppContextHolder.getInstance().getContext())

    override fun bindListener() {
        binding?.swipLayout?.setOnCloseListener { close() }
    }

    fun close() {
        // Does not throw if the host state was already saved.
        dismissAllowingStateLoss()
    }

    override fun initData() {
        fragment = CustomWebViewFragment().apply {
            setParent(this@DynamicFragment2)
        }
        // A missing wrap bundle leaves the child with null arguments.
        fragment.arguments = arguments?.getBundle("key_wrapbundle")
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        with(ft) {
            replace(R.id.fl_container, fragment, "BaseWebViewFragment")
            // Allowing state loss means the transaction may be dropped if it runs after state is
            // saved.
            commitAllowingStateLoss()
        }
    }

    override fun initView(view: View?) {
        lifecycleScope.launch {
            /*监听键盘与导航栏尺寸，自己处理*/
            systemBarsViewModel.statusFlow.collect { status ->
                if (status.isImeVisible) {
                    // Lifts the content by the keyboard height while it is shown and resets to
                    // zero when it hides.
                    binding?.root?.setPadding(0, 0, 0, status.imeheight)
                } else {
                    binding?.root?.setPadding(0, 0, 0, 0)
                }
                // Applied on every emission, independent of the keyboard branch, so content clears
                // the navigation bar.
                binding?.containerLayout?.setPadding(0, 0, 0, status.navigationBarsHeight)
            }
        }
        binding?.swipLayout?.setEnableVerticalllyScroll(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebFragmentDynamic2Binding.inflate(layoutInflater, container, false)
        // Safe to force-unwrap, because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun getAnimStyle(): Int {
        return R.style.HDDialogBottom
    }

    override fun onStart() {
        super.onStart()
        //拿出处理传过来的数据
        arguments?.let {
            // getInt returns 0 for a missing key, so 0 or any negative value falls back to the
            // screen height; for example, 600 stays 600 while 0 becomes defaultLayoutHeight.
            var h = it.getInt("key_layout_height")
            if (h <= 0) {
                h = defaultLayoutHeight
            }
            // view is null before inflation, in which case the height is not applied.
            view?.let { rootView ->
                val layoutParams = rootView.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = h
                rootView.layoutParams = layoutParams
            }
        }
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog?.window?.setDimAmount(0f)

    }

    override fun bindData() {
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun isWrapWidth(): Boolean {
        return false
    }

    override fun isWrapHeight(): Boolean {
        return true
    }
    override fun isFullScreen(): Boolean {
        return false
    }
}
