/*
 * Shows a confirmation dialog about adding the team owner on WeChat, built from a team id and a
 * WeChat object passed in the fragment arguments. The "had added" button posts the team id and the
 * owner's WeChat code to the team API. On success it runs the optional success callback and then
 * dismisses. The "no add" button only dismisses. initData must have run before a submit, or the
 * post carries the defaults.
 */
package com.eltalix.yanxishe.modules.sytafen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.sytafen.api.TeamApi
import app.http.HttpRestManager
import app.http.HttpResultMerger
import callback.HttpCallback
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.sytafen.entity.post.AddTeamOwnerWxPost

open class AddWeixinConfirmDialog : AbsBaseDialogFragment() {

  /**
   * Built lazily, so the service is only created on the first submit.
   */
  private val mSytafenApi: TeamApi by lazy {
    HttpRestManager.getInstance().createService(TeamApi::class.java)
  }

  /**
   * Stays 0 when the arguments lack "arg_team_id", because Bundle.getInt falls back to 0.
   */
  private var teamId = 0

  private var weixinObj: TeamObj.WeixinObj? = null

  private lateinit var mBtnNoAdd: Button
  private lateinit var mBtnHadAdd: Button

  // Invoked after the owner's WeChat has been reported as added
  private var successCallback: (() -> Unit)? = null

  override fun onInflaterRootView(
      layoutInflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return layoutInflater.inflate(
        R.layout.matecircle_dialog_add_weixin_dialog,
        container,
        false
    )
  }

  override fun bindData() {
  }

  override fun initData() {
    arguments?.run {
      teamId = getInt("arg_team_id")
      // Cast to a nullable type, so a missing entry gives null and the post then sends a null
      // owner_wxcode.
      weixinObj = getSerializable("weixinObj") as TeamObj.WeixinObj?
    }
  }

  override fun initView(view: View) {
    mBtnHadAdd = view.findViewById(R.id.btn_had_add)
    mBtnNoAdd = view.findViewById(R.id.btn_no_add)
  }

  override fun bindListener() {
    mBtnNoAdd.setOnClickListener {
      dismissAllowingStateLoss()
    }

    mBtnHadAdd.setOnClickListener {
      submitAddWeixin()
    }
  }

  fun submitAddWeixin() {
    val postData = AddTeamOwnerWxPost()
    postData.team_id = teamId
    postData.owner_wxcode = weixinObj?.owner_wxcode
    // Creating the call does not send it; the subscribe below does.
    val innerCall = mSytafenApi.addTeamOwnerWx(postData)

    object : HttpCallback<EmptNetData>() {
      // The callback runs before the dismiss, so it fires while the dialog is still attached.
      override fun onSuccess(i: Int, data: EmptNetData?) {
        successCallback?.invoke()
        dismissAllowingStateLoss()
      }

      override fun onFail(i: Int, throwable: Throwable) {
      }
    }.run { HttpResultMerger.subscribeWithFlagAndCallback(innerCall, bindLifeCycle(context as AbsBaseActivity), true) }
  }

  companion object
}
