/*
 * Asks the user which exploration-stream room to enter and reports the answer as a room id string.
 * The launcher puts the group data into the arguments as a Serializable and sets the callback on
 * the instance. initData restores that data and picks the wording, with room_id "-1" meaning there
 * is no earlier room to return to. The second button passes the group's room_id, or "-1" when none
 * is known. The first button passes "-1" only when an earlier room was offered, and otherwise just
 * closes.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CurrentGroupDiscussNetData

class ConfirmJoinGroupDiscussDialog : AbsBaseDialogFragment()  {

    companion object ConfirmJoinGroupDiscussLauncher {
        fun show(
            fragmentManager: FragmentManager,
            groupData: CurrentGroupDiscussNetData?,
            confirmCallback: ((String) -> Unit)?
        ){
            ConfirmJoinGroupDiscussDialog().let { selectSpeakerDialog ->
                selectSpeakerDialog.arguments = Bundle().apply {
                    putSerializable("arg_current_group_discuss_data",groupData)
                }
                selectSpeakerDialog.selectCallback = confirmCallback
                selectSpeakerDialog.show(fragmentManager, ConfirmJoinGroupDiscussDialog::class.java.simpleName)
            }
        }
    }

    private var binding: BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding? = null
    /**
     * getBinding throws if it is read before onInflaterRootView has run or after onDestroyView, so
     * it is used only inside the view lifecycle.
     */
    private val getBinding get() = binding!!

    private var groupData:CurrentGroupDiscussNetData?=null

    /**
     * 房间选择回调，参数为房间id
     */
    private var selectCallback: ((String) -> Unit)? = null

    /**
     * 处理取消/新房间按钮点击事件
     */
    private fun onDismissClick(v: View?) {
        // With room_id "-1" this button reads "取消" and closes without a callback; with room_id
        // "42" it reads "新房间" and reports "-1", the request for a new room.
        if(groupData?.room_id == "-1"){
            dismissAllowingStateLoss()
        }else{
            selectCallback?.invoke("-1")
            dismissAllowingStateLoss()
        }
    }

    private fun onRoomSelected(v: View){
        // A null groupData or null room_id falls back to "-1", the same value the first button
        // sends.
        selectCallback?.invoke(groupData?.room_id ?: "-1")
        dismissAllowingStateLoss()
    }

    override fun initView(view: View) {
    }

    override fun bindListener() {
        getBinding.firstButton.setOnClickListener(::onDismissClick)
        getBinding.secondButton.setOnClickListener(::onRoomSelected)
    }

    override fun bindData() {
        // 可在此处绑定数据到视图
    }

    override fun initData() {
        // The as? cast gives null when the argument is missing or of another type, and a null
        // groupData fails the "-1" check, so the "新房间"/"原房间" wording is shown and both buttons
        // report "-1".
        groupData = arguments?.getSerializable("arg_current_group_discuss_data") as? CurrentGroupDiscussNetData?
        if(groupData?.room_id == "-1") {
            getBinding.liveTipView.text = "确认进入探索流房间"
            getBinding.firstButton.text = "取消"
            getBinding.secondButton.text = "确认"
        }else{
            getBinding.liveTipView.visibility = View.VISIBLE
            getBinding.liveTipView.text = "请选择要进入的探索流房间"
            getBinding.firstButton.text = "新房间"
            getBinding.secondButton.text = "原房间"
        }
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding.inflate(layoutInflater, parent, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
