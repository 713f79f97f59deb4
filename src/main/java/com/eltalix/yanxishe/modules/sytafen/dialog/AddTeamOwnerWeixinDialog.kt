/*
 * Shows a dialog for adding a team owner on Weixin. initData reads the owner's code, QR image and
 * team id from the arguments and chooses which views are visible, so initView must already have
 * set the lateinit views. bindListener then wires the controls from what initData stored. Every
 * control logs a click under the same pop name. The confirm button posts the team id and code to
 * TeamApi. On success it notifies the host's OnAddCompleteListener and swaps in the already-added
 * button.
 */
package com.eltalix.yanxishe.modules.sytafen.dialog

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.sytafen.api.TeamApi
import app.course.analytics.PopEventTracker
import app.http.HttpRestManager
import app.http.HttpResultMerger
import app.permission.ImageLoader2
import callback.StateListener
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.StringUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.sytafen.entity.post.AddTeamOwnerWxPost
import com.eltalix.yanxishe.tools.ImageSaver
import router.Router
import callback.HttpCallback

class AddTeamOwnerWeixinDialog : AbsBaseDialogFragment() {
    private lateinit var mIvClose: ImageView
    private lateinit var mIvWeixinQr: ImageView
    private lateinit var mLinWeixinCode: LinearLayout
    private lateinit var mTvWeixinCode: TextView
    private lateinit var mTvOr: TextView
    private lateinit var mTvAddComplete: TextView
    private lateinit var mTvAddHad: TextView
    private lateinit var mTvWxCodeCopy: TextView
    private lateinit var mTvAddWx: TextView

    /**
     * Null when the arguments lack "weixinObj". In that case no visibility is chosen, and no copy
     * or long-press handler is attached.
     */
    private var weixinObj: TeamObj.WeixinObj? = null
    /**
     * Sent as team_id in the add request. It stays 0 when there are no arguments or the key is
     * missing.
     */
    private var teamId = 0


    companion object

    /**
     * Built lazily, so the service is only created once a confirm press happens with a listener
     * set.
     */
    private val mSytafenApi by lazy {
        HttpRestManager.getInstance().createService(TeamApi::class.java)
    }

    /**
     * With this null, the confirm button only logs a click and sends nothing, and the
     * already-added button neither notifies nor closes.
     */
    var listener: OnAddCompleteListener? = null

    override fun initData() {
        arguments?.let {
            weixinObj = it.getSerializable("weixinObj") as TeamObj.WeixinObj?
            teamId = it.getInt("team_id")
            weixinObj?.let {
                // The branches cover code plus QR, QR only, and code only. When both are empty, no
                // branch runs and the views keep their layout visibility.
                if (!TextUtils.isEmpty(it.owner_wxcode) && !TextUtils.isEmpty(it.owner_qrcode)) {
                    mLinWeixinCode.visibility = View.VISIBLE
                    mTvOr.visibility = View.VISIBLE
                    mIvWeixinQr.visibility = View.VISIBLE
                    mTvAddWx.visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(it.owner_wxcode) && !TextUtils.isEmpty(it.owner_qrcode)) {
                    mLinWeixinCode.visibility = View.GONE
                    mTvOr.visibility = View.GONE
                    mIvWeixinQr.visibility = View.VISIBLE
                    mTvAddWx.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(it.owner_wxcode) && TextUtils.isEmpty(it.owner_qrcode)) {
                    mLinWeixinCode.visibility = View.VISIBLE
                    mTvOr.visibility = View.GONE
                    mIvWeixinQr.visibility = View.GONE
                    mTvAddWx.visibility = View.GONE
                }
                // A value of 0 shows the confirm button; any other value shows the already-added
                // button.
                if (it.has_add_wx == 0) {
                    mTvAddComplete.visibility = View.VISIBLE
                    mTvAddHad.visibility = View.GONE
                } else {
                    mTvAddComplete.visibility = View.GONE
                    mTvAddHad.visibility = View.VISIBLE
                }
                it.owner_wxcode?.let {
                    mTvWeixinCode.text = it
                }
                it.owner_qrcode?.let {
                    ImageLoader2.load(context,it,mIvWeixinQr)
                }
            }
        }

        // The view event is logged on every initData call, even when there are no arguments.
        val properties = EventProperties()
        properties.put("page_id",routerPath)
        properties.put("pop_name","添加微信弹窗")
        PopEventTracker.trackPopView(properties)

    }

    override fun bindListener() {
        mIvClose.setOnClickListener {
            dismiss()
        }
        weixinObj?.let {
            val wxCode = it.owner_wxcode
            wxCode?.let {
                mTvWxCodeCopy.setOnClickListener {v ->
                    StringUtils.copyText(wxCode)
                    if (v is TextView) {
                        trackElementClick(v.text.toString())
                    }
                }
            }
        }

        weixinObj?.let {
            val wxQr = it.owner_qrcode
            wxQr?.let {
                // Returning true consumes the long press. Saving goes through the host's
                // storage/camera permission request, so on a host that is not an AbsBaseActivity
                // the press does nothing.
                mIvWeixinQr.setOnLongClickListener {
                    if(context is AbsBaseActivity){
                        (context as AbsBaseActivity).doRequestStorageCameraPermission(object : StateListener {
                            override fun onStop() {
                                ToastUtils.show("存储权限获取失败，无法保存图片")
                            }

                            override fun onStart() {
                                ImageSaver(activity).saveImage(wxQr, null)
                            }

                        })
                    }
                    true
                }
            }
        }

        mTvAddComplete.setOnClickListener {v ->

            listener?.let { listener ->
                val addTeamOwnerWxPost = AddTeamOwnerWxPost()
                addTeamOwnerWxPost.team_id = teamId
                // Falls back to the QR URL when the code is empty. For example, a QR-only owner is
                // sent with the QR URL in owner_wxcode.
                addTeamOwnerWxPost.owner_wxcode = if(!TextUtils.isEmpty(weixinObj?.owner_wxcode)) weixinObj?.owner_wxcode else weixinObj?.owner_qrcode
                val observable = mSytafenApi.addTeamOwnerWx(addTeamOwnerWxPost)

                // The callback is bound to the host activity's lifecycle. The cast throws if
                // context is null or is not an AbsBaseActivity.
                val httpCallback = object : HttpCallback<EmptNetData?>() {
                    override fun onSuccess(code: Int, `object`: EmptNetData?) {
                        listener.onComplete()
                        mTvAddComplete.visibility = View.GONE
                        mTvAddHad.visibility = View.VISIBLE
                    }

                    // Failures are ignored, which leaves the confirm button visible so it can be
                    // pressed again.
                    override fun onFail(code: Int, throwable: Throwable) {
                    }
                }.bindLifeCycle(context as AbsBaseActivity)

                HttpResultMerger.subscribeWithFlagAndCallback(observable, httpCallback, true)
            }
            if (v is TextView) {
                trackElementClick(v.text.toString())
            }
        }
        // This button sends no request: it notifies the listener and closes the dialog.
        mTvAddHad.setOnClickListener {v ->
            listener?.run {
                onComplete()
                dismiss()
            }
            if (v is TextView) {
                trackElementClick(v.text.toString())
            }
        }

        mTvAddWx.setOnClickListener {v ->
            weixinObj?.let {
                it.jump_url?.let {
                    // With a null jump_url, the button only logs the click.
                    Router.getInstance().build(Uri.parse(it)).navigation(context)
                }
            }
            if (v is TextView) {
                trackElementClick(v.text.toString())
            }
        }


    }

    override fun bindData() {
    }

    override fun initView(view: View) {
        mIvClose = view.findViewById(R.id.iv_close)
        mIvWeixinQr = view.findViewById(R.id.iv_owner_wxqr)
        mLinWeixinCode = view.findViewById(R.id.lin_weixin_code)
        mTvWeixinCode = view.findViewById(R.id.tv_owner_wxcode)
        mTvOr = view.findViewById(R.id.tv_or)
        mTvAddComplete = view.findViewById(R.id.tv_add_complete)
        mTvAddHad = view.findViewById(R.id.tv_add_had)
        mTvWxCodeCopy = view.findViewById(R.id.tv_owner_wxcode_copy)
        mTvAddWx = view.findViewById(R.id.tv_add_wx)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.matecircle_add_team_owner_weixin_dialog, null, false)
        return inflate
    }

    override fun isWrapHeight(): Boolean = true


    /**
     * Implemented by the host and called after a successful add request or from the already-added
     * button.
     */
    interface OnAddCompleteListener {
        fun onComplete()
    }

    /**
     * Each handler passes the tapped view's current label text as element_name, so changing a
     * label changes the logged name.
     */
    fun trackElementClick(name: String?) {
        val properties = EventProperties()
        properties.put("page_id",routerPath)
        properties.put("element_name",name)
        properties.put("pop_name","添加微信弹窗")
        PopEventTracker.trackPopClick(properties)
    }

}
