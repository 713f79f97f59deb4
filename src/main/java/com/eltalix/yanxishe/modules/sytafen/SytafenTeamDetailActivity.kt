/*
 * An activity registered on a route path that shows one team's detail by hosting a
 * SytafenFragment. The team id is read from the team_id extra into mTeamId. initView then passes
 * that id and this route path to the fragment as arguments and sets the toolbar title.
 */
package com.eltalix.yanxishe.modules.sytafen

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseToolbarActivity
import com.eltalix.yanxishe.matecircle.R

/**
 * 用于其他场景跳转到小组详情
 */

@Route(path = "/learntogether/group/detail")
class SytafenTeamDetailActivity:AbsBaseToolbarActivity() {
    companion object {
        /**
         * The name says room, but the value is the team_id key that the injector reads.
         */
        const val PARAM_ROOM_ID = "team_id"

        const val ROUTER_PATH = "/learntogether/group/detail"
    }

    private var fragment: SytafenFragment? = null

    @JvmField
    @Autowired(name = PARAM_ROOM_ID)
    var mTeamId = 0

    override fun getContentLayoutId(): Int {
        return R.layout.matecircle_activity_sytafen_team_detail
    }

    /**
     * Reads mTeamId as it stands when this runs, so a missing extra sends team id 0 to the
     * fragment.
     */
    override fun initView() {
        val transition = mFragmentManager.beginTransaction()
        fragment = SytafenFragment().apply {
            title = "学习小组"
            arguments = Bundle().apply {
                putInt(SytafenFragment.KEY_TEAM_ID, mTeamId)
                putString(SytafenFragment.KEY_ROUTER_PATH, ROUTER_PATH)
            }
        }
        transition.replace(R.id.fragment_layout, fragment!!)
        // Allows the commit even after the activity's state is saved, at the cost that this
        // transaction may be lost on restore.
        transition.commitAllowingStateLoss()

        setToolbarCustomTitle("小组详情")
    }

    override fun bindListener() {
    }
}
