/*
 * Full-screen activity that plays one reward animation in a GiftPAGView and finishes itself when
 * the view's dismiss callback fires. start() passes the animation type as an extra, initView plays
 * it once the activity is created, and onNewIntent plays the new type when a fresh intent reaches
 * a running instance. Back presses are ignored, so the animation runs until the view dismisses
 * itself.
 */
package com.eltalix.yanxishe.modules.course.live

import android.content.Intent
import android.view.ViewGroup
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import com.eltalix.yanxishe.modules.course.live.widget.GiftPAGView
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars

class PAGGiftActivity : AbsBaseActivity() {
    companion object {
        const val ANIMATION_TYPE = "animation_type"

        fun start(context: AbsBaseActivity, type: Int) {
            context.startActivity(
                    Intent(context, PAGGiftActivity::class.java).apply {
                        putExtra(ANIMATION_TYPE, type)
                    }
            )
        }
    }

    var pagView: GiftPAGView? = null

    override fun setContentView() {
        configureSystemBars(navigationBarColor = 0)
        pagView = GiftPAGView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        pagView?.scaleMode = 3

        setContentView(pagView)

        pagView?.setDismissCallback {
            // 动画结束以后销毁 activity
            finish()
        }
    }

    override fun initView() {
        // A missing extra yields -1 as the animation type.
        val animationType = intent.getIntExtra(ANIMATION_TYPE, -1)
        pagView?.showReward(RewardMsgData(animation_type = animationType))
    }

    override fun bindListener() {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves the animation type null.
        pagView?.showReward(RewardMsgData(animation_type = intent?.getIntExtra(ANIMATION_TYPE, -1)))
    }

    override fun onBackPressed() {

    }

}
