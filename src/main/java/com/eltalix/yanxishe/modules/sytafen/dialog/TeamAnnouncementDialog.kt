/*
 * Shows a team announcement passed in the arguments and records a pop-view analytics event
 * carrying the current page and a fixed pop name. The OK button dismisses the dialog. initData
 * writes into the text view found in initView, so initView must run first.
 */
package com.eltalix.yanxishe.modules.sytafen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.R
import app.course.analytics.PopEventTracker

open class TeamAnnouncementDialog : AbsBaseDialogFragment() {

  lateinit var mTvAnnouncement: TextView

  private lateinit var mBtnOk: Button

  private var announcement: String? = null

  override fun onInflaterRootView(
      layoutInflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return layoutInflater.inflate(
        R.layout.matecircle_dialog_team_announcement,
        container,
        false
    )
  }

  override fun bindData() {
  }

  /**
   * Needs mTvAnnouncement bound by initView, or the lateinit access throws. A missing or null
   * announcement leaves the layout's own text in place.
   */
  override fun initData() {
    arguments?.run {
      announcement = getString("arg_team_announcement")
    }
    announcement?.let {
      mTvAnnouncement.text = it
    }
    // The tracking event is sent on every initData call, whether or not any announcement text was
    // found.
    EventProperties().also {
      it.put("page_id", routerPath)
      it.put("pop_name", "公告")
      PopEventTracker.trackPopView(it)
    }
  }

  override fun initView(view: View) {
    mTvAnnouncement = view.findViewById(R.id.tv_announcement)
    mBtnOk = view.findViewById(R.id.btn_ok)
  }

  override fun bindListener() {
    mBtnOk.setOnClickListener {
      dismissAllowingStateLoss()
    }
  }

  companion object
}
