/*
 * Shows a discussion room's messages in a bottom dialog and lets the user post text to a chosen
 * scope. History comes from a HistoryMessageViewModel scoped to the host activity; its LiveData
 * replaces the shared message list and may scroll to the end. Messages for the current discuss
 * group go through the host's DiscussRoomListener and are added to that view model, while other
 * scopes are posted to the server through DiscussRoomApi. initData and bindListener use views
 * bound in initView, so initView must run first.
 */
package com.eltalix.yanxishe.discussroom.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DensityHelper
import com.eltalix.astonmartin.ScreenUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.RequestExecutor
import com.eltalix.connect.ServiceLocator
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.callback.SimpleCallback
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.analytics.EventTracker
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.api.DiscussRoomApi
import com.eltalix.yanxishe.discussroom.adapter.DiscussMsgsAdapter
import com.eltalix.yanxishe.discussroom.listener.DiscussRoomListener
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomInfo
import com.eltalix.yanxishe.discussroom.entity.post.DiscussSendMsgReqeust
import com.eltalix.yanxishe.discussroom.entity.uimode.MessageAdapterMode
import com.eltalix.yanxishe.discussroom.message.UIIMMessageFactory
import com.eltalix.yanxishe.discussroom.viewmodel.HistoryMessageViewModel
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Also serves as the adapter's MsgListener, so user and follow clicks on a row come back here and
 * go to the host listener or FollowViewModel.
 */
class DiscussMsgListDialog : AbsBaseDialogFragment(), DiscussMsgsAdapter.MsgListener {

    companion object {
        val ROOM_ID_KEY = "arg_room_id"
        val USER_ROLE_KEY = "arg_user_role"
        val LIVE_ID_KEY = "arg_live_id"

        /**
         * Arguments go into the fragment's Bundle so they survive recreation; initData reads them
         * back with the same keys.
         */
        fun newInstance(chatRoomId: String, liveId: String, userRole: Int): DiscussMsgListDialog {

            val f = DiscussMsgListDialog()
            val bundle = Bundle()
            bundle.putString(ROOM_ID_KEY, chatRoomId)
            bundle.putInt(USER_ROLE_KEY, userRole)
            bundle.putString(LIVE_ID_KEY, liveId)
            f.arguments = bundle
            return f
        }
    }

    /**
     * The adapter holds this same list instance, so updateMessageList changes it in place and then
     * notifies the adapter instead of handing over a new list.
     */
    private val messageList = arrayListOf<MessageAdapterMode>()

    private var roomId: String? = null
    private var userRole = 0
    private var chatRoomInfo: ChatRoomInfo? = null
    private var followViewModel: FollowViewModel? = null
    private var liveId: String? = null
    private var historyMessageViewModel: HistoryMessageViewModel? = null

    private lateinit var rootLayout: ViewGroup

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: DiscussMsgsAdapter

    private lateinit var msgRecyclerView: RecyclerView
    private lateinit var msgEditText: EditText
    private lateinit var sendTextView: TextView

    private lateinit var closeImageView: ImageView
    private lateinit var topCloseView: View

    private lateinit var roomRadioGroup: RadioGroup
    private lateinit var roomMainRadio: RadioButton
    private lateinit var roomCurrentRadio: RadioButton
    private lateinit var roomAllDissRadio: RadioButton
    private lateinit var roomAllRadio: RadioButton

    private lateinit var discussRoomApi: DiscussRoomApi

    /**
     * Last measured visible window height in pixels; 0 means nothing has been measured yet, so the
     * first layout pass can only record a height and never scrolls.
     */
    private var previousHeight: Int = 0

    /**
     * Set only in onAttach when the host implements DiscussRoomListener; while null, sendMessage
     * returns early and user clicks do nothing.
     */
    private var listener: DiscussRoomListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DiscussMsgDialogStyle)
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.discuss_fragment_msg_list, null, false)
    }

    override fun initView(view: View) {
        rootLayout = view.findViewById(R.id.layout_root)
        topCloseView = view.findViewById(R.id.top_close_view)

        msgRecyclerView = view.findViewById(R.id.rv_msgs)

        closeImageView = view.findViewById(R.id.iv_close)
        msgEditText = view.findViewById(R.id.et_msg)
        sendTextView = view.findViewById(R.id.tv_send)

        roomMainRadio = view.findViewById(R.id.vroom_main)
        roomCurrentRadio = view.findViewById(R.id.vroom_current)
        roomAllDissRadio = view.findViewById(R.id.vroom_all_diss)
        roomAllRadio = view.findViewById(R.id.vroom_all)
        roomMainRadio.text = "主课堂"
        roomCurrentRadio.text = "当前房间"
        roomAllDissRadio.text = "全部房间"
        roomAllRadio.text = "全局"
        roomRadioGroup = view.findViewById(R.id.rg_room)
        // Scope selection starts hidden; initData shows it only for managers.
        roomRadioGroup.visibility = View.GONE


        // 设置 RecyclerView
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        msgRecyclerView.layoutManager = linearLayoutManager
        // 添加分隔线
        msgRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(DensityHelper.getInstance().dpToPx(13f))
                .build())
        // The adapter gets the dialog as its MsgListener along with the shared list.
        adapter = DiscussMsgsAdapter(messageList, this)
        msgRecyclerView.adapter = adapter

        // Sets the initial send-button state, because the text watcher that keeps it in sync is
        // only attached in bindListener.
        updateSendButton(msgEditText.text.isNullOrBlank())
    }

    /**
     * Only the alpha changes, so the button stays clickable; the send click handler does its own
     * blank check.
     */
    private fun updateSendButton(editEmpty: Boolean) {
        if (editEmpty) {
            sendTextView.alpha = 0.2f
        } else {
            sendTextView.alpha = 1f
        }
    }

    override fun initData() {

        // Without arguments roomId and liveId stay null and userRole stays 0.
        arguments?.let {
            roomId = it.getString(ROOM_ID_KEY)
            userRole = it.getInt(USER_ROLE_KEY, 0)
            liveId = it.getString(LIVE_ID_KEY)
        }

        // For other roles the group stays hidden, so whatever is checked there decides the scope;
        // if nothing is checked (id -1), getMessageSendType falls back to the current discuss
        // group.
        if (DiscussRoomInfo.isManager(userRole)) {
            roomRadioGroup.visibility = View.VISIBLE
        }

        discussRoomApi = ServiceLocator.getInstance().create(DiscussRoomApi::class.java)

        // Using the activity as the ViewModelProvider owner shares these view models with the
        // host; observing with the dialog as lifecycle owner stops updates once the dialog is
        // destroyed.
        activity?.let { frag ->
            followViewModel = ViewModelProvider(frag).get(FollowViewModel::class.java)

            historyMessageViewModel = ViewModelProvider(frag).get(HistoryMessageViewModel::class.java)
            historyMessageViewModel?.messageAdapterLiveData?.observe(this,
                    Observer { data -> updateMessageList(data) })
        }

        if (chatRoomInfo == null){
            loadHistoryMessages()
        }

        // 统计
        val properties = EventProperties()
        properties.put("page_id", getRouterPath())
        properties.put("pop_name", "消息列表弹窗")
        properties.put("discuss_room_id", roomId)
        EventTracker.trackPopup(properties)

    }

    override fun bindListener() {

        // Detects the soft keyboard by a shrinking visible frame. For example, 1800 px then 1000
        // px gives 800 px, which is more than 150dp (450 px at density 3), so the list scrolls to
        // the end. Closing the keyboard makes the difference negative, so nothing scrolls.
        dialog?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // The listener stays on the decor view, so it can still fire after the dialog is
            // detached from its activity; this check stops it then.
            if (activity == null) return@addOnGlobalLayoutListener
            if (!isHidden && activity?.isFinishing != true) {
                val rect = Rect()
                dialog?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                val height = rect.height()
                // 可见区域明显变小（软键盘弹出）时滚动到底部
                if (previousHeight != 0 && previousHeight - height > DensityHelper.getInstance().dpToPx(150f)) {
                    scrollToBottom()
                }
                previousHeight = height
            }
        }

        val closeListener = View.OnClickListener { dismiss() }
        closeImageView.setOnClickListener(closeListener)
        topCloseView.setOnClickListener(closeListener)

        // The field is cleared before sending, whatever the result of the send.
        sendTextView.setOnClickListener {
            val msg = msgEditText.text?.toString()
            if (!msg.isNullOrBlank()) {
                msgEditText.setText(null)
                sendMessage(msg)
            }
        }

        // Returning false lets the RecyclerView still handle the touch and scroll while the
        // keyboard is hidden.
        msgRecyclerView.setOnTouchListener { _, _ ->
            ScreenUtils.hideSoftInput(context, msgEditText)
            false
        }

        msgEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateSendButton(s.isBlank())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

    }

    /**
     * Routes by the selected scope. The current discuss group goes through the host listener and
     * shows up locally at once; every other scope goes to the server.
     */
    private fun sendMessage(msg: String?) {
        if (msg.isNullOrBlank()) return
        if (null == listener) return
        val sendType = getMessageSendType()

        if (sendType == DiscussSendMsgReqeust.MES_STYPE_CURRENT_DISCUSS_GROUP) {
            // The listener may return null, in which case nothing is added locally. Otherwise the
            // returned info is converted to an adapter item and given to the view model, whose
            // LiveData then drives updateMessageList.
            val msgInfo = listener?.sendRoomTextMsg(msg, "fffdcd00", null, null)
            msgInfo?.let { info ->
                val msgItem = UIIMMessageFactory.toAdapterMode(info)
                historyMessageViewModel?.addMessage(msgItem)
            }

        } else {
            // The send type goes to the server as its decimal string along with the live id.
            val request = DiscussSendMsgReqeust()
            request.content = msg
            request.sslive_id = liveId
            request.message_send_type_code = sendType.toString()
            val callback =  SendCallback(msg,sendType)
            RequestExecutor.execute(discussRoomApi.sendMessage(request), callback.bindLifeCycle(this@DiscussMsgListDialog))
        }

    }

    /**
     * On success nothing is added to the local list here; on failure only a toast is shown.
     */
    private inner class SendCallback(private val msg: String,private  val sendType: Int)
        :SimpleCallback<EmptNetData>(){
        override fun handleSuccess(requestCode: Int, data: EmptNetData?) {

        }

        override fun onFail(requestCode: Int, exception: Throwable?) {
            ToastUtils.show("发送失败")
        }

    }

    /**
     * Maps the checked radio id to a send type; any other id, including none checked, means the
     * current discuss group.
     */
    private fun getMessageSendType(): Int {
        return if (roomRadioGroup.checkedRadioButtonId == R.id.vroom_main) {
            DiscussSendMsgReqeust.MES_STYPE_LIVE_GROUP
        } else if (roomRadioGroup.checkedRadioButtonId == R.id.vroom_all_diss) {
            DiscussSendMsgReqeust.MES_STYPE_ALL_DISCUSS_GROUP
        } else if (roomRadioGroup.checkedRadioButtonId == R.id.vroom_all) {
            DiscussSendMsgReqeust.MES_STYPE_ALL
        } else {
            DiscussSendMsgReqeust.MES_STYPE_CURRENT_DISCUSS_GROUP
        }
    }

    fun scrollToBottom() {
        // Offset 0 puts the last item at the top edge of the list, or as close as the list's end
        // allows.
        linearLayoutManager.scrollToPositionWithOffset(messageList.size - 1, 0)
    }

    /**
     * The result is not returned here; it arrives through the messageAdapterLiveData observer set
     * up in initData.
     */
    protected fun loadHistoryMessages() {
        historyMessageViewModel?.loadHistory(roomId)
    }

    override fun getAnimStyle(): Int {
        return R.style.HDDialogBottom
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, which disables
        // sending and user info dialogs.
        if (context is DiscussRoomListener) {
            listener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Replaces the whole list. Inserting at index 0 into the cleared list is the same as
     * appending, and a null model list leaves the dialog empty. The full notifyDataSetChanged
     * redraws every row, and the scroll happens only when the data asks for it.
     */
    fun updateMessageList(messageAdapterData: HistoryMessageViewModel.MessageAdapterData) {
        messageList.clear()
        messageAdapterData.messageAdapterModeList?.let {
            messageList.addAll(0, it)
        }
        adapter.notifyDataSetChanged()

        if (messageAdapterData.isScrollBottom) {
            scrollToBottom()
        }
    }

    override fun onUserClick(userId: String) {
        listener?.showUserInfoDialog(userId)
    }

    /**
     * The follow is tagged with the discuss context type and the current roomId.
     */
    override fun onFollowClick(userId: String) {
        // 关注用户
        followViewModel?.follow(userId, true, "关注成功", EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2, roomId)
    }

    override fun bindData() {

    }

    /**
     * A tap outside the dialog dismisses it.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

}
