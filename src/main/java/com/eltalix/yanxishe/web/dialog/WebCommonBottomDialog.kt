/*
 * A bottom-anchored dialog fragment that hosts a BaseWebViewFragment. showDialog packs url, scale
 * and title into arguments, and initView reads them back, defaults the scale to 0.7 and puts the
 * web fragment into fragment_layout. onStart sizes the window to full width and heightScale times
 * the screen height, clears the background and pads the content by the bottom system inset. Back
 * presses go to the web fragment first. Tapping layoutTop, tapping outside or a close from the
 * page dismisses the dialog, and if the host is WebBottomDialogActivity, detaching also finishes
 * it.
 */
package com.eltalix.yanxishe.web.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.web.BaseWebViewFragment
import com.eltalix.yanxishe.web.R
import com.eltalix.yanxishe.web.WebBottomDialogActivity
import com.eltalix.yanxishe.web.databinding.DialogCommonBottomWebviewBinding
import app.common.ScreenUtils2
import display.DisplayHelper

class WebCommonBottomDialog : AbsBaseDialogFragment() {
    companion object {
        /**
         * manager must be non-null because show uses !!. The title is stored under "page_title",
         * the key initView reads.
         */
        fun showDialog(manager: FragmentManager?, url: String?, scale: Float, title: String?): AbsBaseDialogFragment {
            val dialog = WebCommonBottomDialog()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putFloat("scale", scale)
            bundle.putString("page_title", title)
            dialog.arguments = bundle
            // The class's simple name is used as the fragment tag.
            dialog.show(manager!!, WebCommonBottomDialog::class.java.simpleName)
            return dialog
        }
    }

    private var url: String? = null
    private var pageTitle: String? = null
    private var binding: DialogCommonBottomWebviewBinding? = null
    private var webViewFragment: BaseWebViewFragment? = null

    /**
     * A fraction of the screen height; 0 is replaced by 0.7 in initView.
     */
    private var heightScale: Float = 0f

    override fun bindListener() {
        val listener = View.OnClickListener { view: View ->
            dismiss()
        }
        // Tapping the top strip dismisses the dialog.
        binding?.layoutTop?.setOnClickListener(listener)
        webViewFragment?.setWebViewListener(object : BaseWebViewFragment.WebViewListener {
            override fun onClose(): Boolean {
                // The allowing-state-loss variant lets the page close the dialog even after the
                // host's state has been saved.
                dismissAllowingStateLoss()
                return true
            }


            override fun onReceivedTitle(title: String) {
                // Empty titles are ignored, so pageTitle keeps the last non-empty one.
                if (TextUtils.isEmpty(title).not()) {
                    pageTitle = title
                }
            }

        })
    }

    override fun initView(view: View) {
        url = arguments?.getString("url") ?: ""
        pageTitle = arguments?.getString("page_title") ?: ""
        heightScale = arguments?.getFloat("scale") ?: 0f
        // Zero covers both a missing argument and a caller passing 0, and either one yields 0.7.
        if (heightScale == 0f) {
            heightScale = 0.7f
        }

        // An existing web fragment instance is reused if initView runs again.
        if (webViewFragment == null) {
            webViewFragment = BaseWebViewFragment()
        }
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("url", url)
        bundle.putInt("Ev_Type", 2)
        webViewFragment?.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()
        // replace leaves only this fragment in fragment_layout.
        transaction.replace(R.id.fragment_layout, webViewFragment!!)
        transaction.commit()
    }

    /**
     * Also applied as the window gravity in onStart.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun bindData() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // If the web fragment does not consume the back press, the dialog's default
                // handling closes it. webViewFragment is set in initView, before back can be
                // pressed.
                if (!webViewFragment!!.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Only when the host is WebBottomDialogActivity is it finished, so no empty host stays
        // behind after the dialog goes.
        if (activity is WebBottomDialogActivity) {
            val activity1: WebBottomDialogActivity = activity as WebBottomDialogActivity
            activity1.finish()
        }
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCommonBottomWebviewBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }


    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                if (attributes != null) {
                    // If ScreenUtils2 reports a height of 0, DisplayHelper's screen height is used
                    // instead.
                    var screenHeight = ScreenUtils2.getScreenSize(context).y
                    if (screenHeight == 0) {
                        screenHeight = DisplayHelper.getInstance().getScreenHeight(context)
                    }

                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // For example, 0.7 × 2400 px gives 1680 px, and toInt truncates any fraction.
                    attributes.height = (heightScale * screenHeight).toInt()

                    //取消dialog背景
                    window.setBackgroundDrawable(ColorDrawable(0))
                    attributes.gravity = getGravity()
                    window.attributes = attributes

                    //适配全面屏
                    try {
                        // These flags let content lay out behind the navigation bar; the inset
                        // listener below pads the bottom so the page is not covered.
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        ViewCompat.setOnApplyWindowInsetsListener(
                            window.decorView.rootView
                        ) { v, insets ->
                            val systemWindowBottom = insets.systemWindowInsetBottom
                            KLog.log("onApplyWindowInsets-->$systemWindowBottom")
                            // The bottom padding equals the system window's bottom inset, and the
                            // other sides stay 0.
                            binding?.fragmentLayout?.setPadding(0, 0, 0, systemWindowBottom)
                            insets
                        }
                    } catch (ex: Exception) {
                        // An exception here is only printed. The window size, background and
                        // gravity set above stay in effect.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
