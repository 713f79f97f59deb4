/*
 * Full-screen dialog fragment that hosts a BaseLiveH5Fragment as a child and forces landscape
 * while it is shown. show() adds it by tag without a container and hands over the caller's
 * arguments. initData copies those arguments for the child, registers this dialog as the child's
 * close callback and places the child in fragment_layout. Orientation turns landscape in onStart
 * and back to portrait in onDestroy, and close() from the child dismisses the dialog.
 */
package com.eltalix.yanxishe.modules.course.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.common.OrientationHelper2
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.web.R

class BaseH5DialogFragment : AbsBaseDialogFragment(), BaseLiveH5Fragment.CloseCallback {

    companion object {
        private val LOG_TAG = "BaseH5DialogFragment"

        fun show(activity: FragmentActivity, args: Bundle?) {
            // A finishing activity can no longer host a new fragment, so nothing is shown.
            if (activity.isFinishing) {
                return
            }
            val fragment = BaseH5DialogFragment()
            fragment.arguments = args

            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(fragment, LOG_TAG)
            // Allowing state loss lets the dialog be added even after the activity saved its
            // state, though such a transaction is not restored later.
            ft.commitAllowingStateLoss()
        }
    }

    private var liveFragment: BaseLiveH5Fragment? = null

    override fun isFullScreen(): Boolean = true

    /**
     * Touches outside the dialog do not dismiss it; it closes only through close().
     */
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun initView(view: View?) {

    }

    override fun initData() {
        liveFragment = BaseLiveH5Fragment()
        val args = Bundle()
        // The child gets its own bundle, so putting values into it does not change this dialog's
        // arguments.
        arguments?.let { args.putAll(it) }
        liveFragment?.arguments = args
        liveFragment?.setCloseCallback(this)

        // 添加nestedFragment
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_layout, liveFragment!!)
        ft.commit()
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.base_live_h5_dialog, null, false)
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onStart() {
        super.onStart()
        OrientationHelper2.setLandscapeForContext(context)
    }

    override fun close() {
        dismissAllowingStateLoss()
    }
}
