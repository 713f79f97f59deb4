/*
 * Shows a study-team list fragment that is declared in the layout, wires up a back button and a
 * create-team label, and hands team creation over to that fragment.
 */
package com.eltalix.yanxishe.square.team

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.widget.BackButton
import com.eltalix.yanxishe.matecircle.R

@Route(path = KStudyTeamListActivity.ROUTER_PATH)
class KStudyTeamListActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/learntogether/group/list"
    }


    private lateinit var mBackButton: BackButton
    private lateinit var mTvTeamCreate: TextView//创建小组
    private var fragment: KStudyTeamFragment? = null


    override fun bindData() {
        super.bindData()
        mBackButton.build()
    }

    override fun bindListener() {
        mBackButton.setOnClickListener { onBackClick(it) }
        mTvTeamCreate.setOnClickListener { onCreateTeamClick(it) }

    }

    /**
     * Must run before bindData and bindListener, because both touch lateinit views that only this
     * method assigns.
     */
    override fun initView() {
        mBackButton = findViewById(R.id.back_team_title)
        mTvTeamCreate = findViewById(R.id.tv_team_title_create_team)//创建小组
        // The safe cast leaves fragment null if the layout holds no KStudyTeamFragment under this
        // id, and then the create-team click does nothing.
        fragment = mFragmentManager.findFragmentById(R.id.fragment) as? KStudyTeamFragment
        fragment?.let {
            val arguments = Bundle()
            arguments.putString("view_tab", "小组列表")
            it.arguments = arguments
        }
    }

    override fun setContentView() {
        setContentView(R.layout.matecircle_activity_study_team_list)
    }


    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onCreateTeamClick(view: View) {
        fragment?.createTeam()
    }

}
