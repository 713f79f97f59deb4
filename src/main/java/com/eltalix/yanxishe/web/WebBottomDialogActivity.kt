/*
 * An activity reachable at ROUTER_PATH whose only job is to host WebCommonBottomDialog. It slides
 * in from the bottom, hands its injected url, scale and title to the dialog in initData, and
 * slides out on finish. The dialog finishes this activity when it detaches, so closing the dialog
 * also closes the activity.
 */
package com.eltalix.yanxishe.web

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.web.dialog.WebCommonBottomDialog

@Route(path = WebBottomDialogActivity.ROUTER_PATH)
class WebBottomDialogActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/web/bottom/dialog"
    }

    /**
     * 网页url
     */
    @Autowired(name = "url")
    @JvmField
    var mWebUrl: String? = null

    @Autowired(name = "title")
    @JvmField
    var mTitle: String? = null


    /**
     * 0 means no scale was passed; the dialog then uses 0.7 of the screen height.
     */
    @Autowired(name = "scale")
    @JvmField
    var scale: Float = 0f

    override fun setContentView() {
        // No layout is set here; only the bottom-in entry animation is applied, and the outgoing
        // screen gets no animation.
        overridePendingTransition(R.anim.activity_bottom_in, 0)
    }


    override fun finish() {
        super.finish()
        // Called after super.finish so the slide-out replaces the default closing transition.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        showDialog()
    }

    fun showDialog() {
        // WebCommonBottomDialog.showDialog applies !! to the manager, so a null mFragmentManager
        // throws.
        WebCommonBottomDialog.showDialog(mFragmentManager, mWebUrl, scale, mTitle)
    }

    override fun bindListener() {

    }
}
