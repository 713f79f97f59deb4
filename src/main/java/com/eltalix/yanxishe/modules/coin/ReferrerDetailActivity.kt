/*
 * Shows two notice texts passed in the launching Intent, plus an OK button that closes the screen.
 * When EXTRAS_KEY_IS_TO_MAIN is true, the button gets a different label and posts an Intent
 * through RxBus before finishing.
 */
package com.eltalix.yanxishe.modules.coin

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.event.RxBus
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.person.R

class ReferrerDetailActivity : AbsBaseActivity() {
    companion object {
        const val EXTRAS_KEY_IS_TO_MAIN = "extras_key_is_to_main"
    }

    override fun getSceneTag(): Int {
        return 185776
    }

    override fun initView() {

    }

    /**
     * Uses the layout's own title view. The toolbar's built-in title is blanked so it does not
     * appear alongside it, and the back icon finishes the activity.
     */
    override fun setContentView() {
        setContentView(R.layout.person_activity_referrer_detail)
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.title = ""
        findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.referrer_for_me)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra falls back to empty text. A null Intent or extras bundle gives null
        // instead, which also leaves the TextViews empty.
        val selfNotice = intent?.extras?.getString("self_notice", "")
        val invitorNotice = intent?.extras?.getString("invitor_notice", "")
        // Defaults to false, which keeps the layout's button label and makes the button only
        // finish the activity.
        val isToMain = intent.getBooleanExtra(EXTRAS_KEY_IS_TO_MAIN, false)

        findViewById<TextView>(R.id.tv_coin_title).text = selfNotice
        findViewById<TextView>(R.id.tv_coin_info).text = invitorNotice
        val button = findViewById<Button>(R.id.btn_ok)

        if (isToMain) {
            button.setText(R.string.go_main_page)
        }

        button.setOnClickListener {
            if (isToMain) {
                // Tells the rest of the app to switch to the course list
                RxBus.getInstance().post(Intent("RECEIVER_ACTION_TO_COURSE_LIST"))
            }
            finish()
        }
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }
}
