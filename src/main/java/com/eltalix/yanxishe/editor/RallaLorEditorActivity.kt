/*
 * Routes "/edit/richeditor" to a screen that hosts one EditorFragment in fl_container and passes
 * the autowired url on as the fragment's "url" argument. The publish button, the cancel button,
 * the back key and activity results are all forwarded to that fragment. Cancel finishes the
 * activity only when the fragment reports that it did not handle the navigation. onCreate also
 * turns off swipe-back and attaches KeyboardHeightFitter.
 */
package com.eltalix.yanxishe.editor

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.editor.databinding.EditorActivityRallalorEditBinding
import com.eltalix.yanxishe.web.KeyboardHeightFitter
import kotlin.jvm.JvmField

@Route(path = "/edit/richeditor")
class RallaLorEditorActivity : AbsBaseActivity() {

    private lateinit var viewBinding: EditorActivityRallalorEditBinding

    @JvmField
    @Autowired(name = "url")
    var editorUrl: String? = null

    private var editorFragment: EditorFragment? = null

    override fun setContentView() {
        viewBinding = EditorActivityRallalorEditBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }

    override fun initView() {
        editorFragment = EditorFragment()

        // With no url, the fragment gets no arguments at all.
        editorUrl?.let {
            val args = Bundle()
            args.putString("url", it)
            editorFragment?.arguments = args
        }

        // commitAllowingStateLoss still commits after state has been saved, at the risk of the
        // transaction being lost on restore.
        mFragmentManager.beginTransaction().replace(R.id.fl_container, editorFragment!!, TAG).commitAllowingStateLoss()
    }

    override fun bindListener() {
        viewBinding.btnPublish.setOnClickListener {
            editorFragment?.sendNavRight()
        }

        viewBinding.tvCancle.setOnClickListener {
            val backHandled = editorFragment?.handleNavLeft()

            // Only an explicit false finishes; a null result, meaning no fragment, leaves the
            // screen open.
            if (backHandled == false) {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results reach the fragment only while it is attached.
        if (null != editorFragment && !editorFragment!!.isDetached) {
            editorFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (null != editorFragment && !editorFragment!!.isDetached) {
            val backHandled = editorFragment!!.onBackPressed()
            if (!backHandled) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        EltaLixLog.logVerboseFormat(TAG, newConfig.toString())
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSwipeBackEnable(false)

        KeyboardHeightFitter.assist(this)
    }
}
