/*
 * Hosts the user center screen reached through ROUTER_PATH: setContentView inflates the layout and
 * puts a UserCenterFragment built for userId into main_content, replacing whatever is there, then
 * configures the system bars.
 */
package com.eltalix.yanxishe.modules.usercenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import kotlin.jvm.JvmField

@Route(path = HDAISchoolPersonalCentreActivity.ROUTER_PATH)
class HDAISchoolPersonalCentreActivity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/user/home"

        const val USER_ID = "user_id"
    }

    /**
     * Marked for ARouter to fill from the USER_ID extra; it may still be null when passed to the
     * fragment factory.
     */
    @Autowired(name = USER_ID)
    @JvmField
    var userId: String? = null


    override fun bindListener() {
    }

    override fun initView() {

    }

    override fun setContentView() {
        setContentView(R.layout.activity_personal_center)

        val userCenterFragment = UserCenterFragment.factory.newInstance(userId)
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().replace(R.id.main_content, userCenterFragment).commit()
        this.configureSystemBars { }

    }

}
