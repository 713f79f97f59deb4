/*
 * Shows one of three guide panels, chosen by the event_type of a trigger event passed in the
 * arguments. initView hides every panel, and initData then reveals the matching one, so initView
 * must run first. Each button navigates to the event's page_url through Router and then dismisses.
 * The back key, outside touches and cancel are all blocked, so only the buttons close the
 * full-screen dialog.
 */
package com.eltalix.yanxishe.modules.sytafen.dialog

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import router.Router
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamTriggerEventNetData
import com.eltalix.yanxishe.modules.sytafen.viewmodel.TeamTriggerEventViewModel

class TeamGuideDialog : AbsBaseDialogFragment() {

  private lateinit var viewModel: TeamTriggerEventViewModel

  private lateinit var mLayoutTeamLeaderGuide: ViewGroup
  private lateinit var mLayoutTeamMemberGuide: ViewGroup
  private lateinit var mLayoutConfigWx: ViewGroup

  private lateinit var mTvGoStart: TextView
  private lateinit var mTvGoCreate: TextView
  private lateinit var mTvConfigWx: TextView

  private var triggerEvent: TeamTriggerEventNetData? = null

  override fun onInflaterRootView(
      layoutInflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return layoutInflater.inflate(
        R.layout.matecircle_dialog_team_guide,
        container,
        false
    )
  }

  override fun bindData() {
  }

  override fun initData() {
    arguments?.run {
      triggerEvent = getSerializable("arg_team_trigger_event") as TeamTriggerEventNetData?
    }

    viewModel = ViewModelProvider(this)[TeamTriggerEventViewModel::class.java]

    // For example, event_type 6 shows only the leader guide. Any other type, or a null event,
    // leaves every panel hidden and the dialog blank.
    triggerEvent?.run {
      when (event_type) {
        5 -> mLayoutTeamMemberGuide.visibility = View.VISIBLE
        6 -> mLayoutTeamLeaderGuide.visibility = View.VISIBLE
        7 -> mLayoutConfigWx.visibility = View.VISIBLE
      }
    }

  }

  override fun initView(view: View) {
    mLayoutTeamLeaderGuide = view.findViewById(R.id.layout_team_leader_guide)
    mLayoutTeamMemberGuide = view.findViewById(R.id.layout_team_member_guide)
    mLayoutConfigWx = view.findViewById(R.id.layout_config_wx)

    mTvGoCreate = view.findViewById(R.id.tv_go_create)
    mTvGoStart = view.findViewById(R.id.tv_go_start)
    mTvConfigWx = view.findViewById(R.id.tv_config_wx)

    // Start with everything hidden so that initData's when-branch decides the only visible panel.
    mLayoutTeamLeaderGuide.visibility = View.GONE
    mLayoutTeamMemberGuide.visibility = View.GONE
    mLayoutConfigWx.visibility = View.GONE
  }

  override fun bindListener() {
    // The dismiss runs even when there is no event or URL to open.
    mTvGoCreate.setOnClickListener {
      openPageUrlIfPresent()
      dismissAllowingStateLoss()
    }
    mTvGoStart.setOnClickListener {
      openPageUrlIfPresent()
      dismissAllowingStateLoss()
    }
    mTvConfigWx.setOnClickListener {
      openPageUrl()
      dismissAllowingStateLoss()
    }

    // Consume the back key so the dialog cannot be dismissed with it
    dialog?.setOnKeyListener { _, keyCode, _ ->
      keyCode == KeyEvent.KEYCODE_BACK
    }
  }

  /**
   * Navigates only when page_url is non-null and not blank. A URL of "  " is skipped, and any
   * other string goes to Uri.parse without validation.
   */
  private fun openPageUrl() {
    triggerEvent?.run {
      page_url?.let {
        if (it.isNotBlank()) {
          Router.getInstance().build(Uri.parse(it)).navigation(context)
        }
      }
    }
  }

  private fun openPageUrlIfPresent() {
    triggerEvent?.run {
      openPageUrl()
    }
  }

  /**
   * Together with the back-key listener and isCanceledOnTouchOutside, this leaves the buttons as
   * the only way out.
   */
  override fun isCancelable(): Boolean {
    return false
  }

  override fun isFullScreen(): Boolean {
    return true
  }

  override fun isCanceledOnTouchOutside(): Boolean {
    return false
  }

  companion object
}
