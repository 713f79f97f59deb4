/*
 * Adds live group-discussion features on top of a video chat fragment, with state kept in
 * activity-scoped view models. The collectors started in initData toggle the join-discussion and
 * inspiration buttons and the join guide. They also track the @-mentioned user ids and place
 * join-live messages into a placeholder chat row. ThumbUpApi calls fetch common card data and
 * thumb-up updates, which are applied to chatModels and the adapter. The click handlers read
 * liveStatus, cached from the status flow, to decide whether to load discussion info or open
 * spark_url, and they report analytics.
 */
package com.eltalix.yanxishe.modules.chat

import android.net.Uri
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import analytics.ElementTrack

import account.AccountManager

import app.chat.api.ThumbUpApi
import app.common.PreferenceUtils
import app.http.HttpRestManager
import router.Router

import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.chat.viewmodel.ChatViewModel
import com.eltalix.yanxishe.modules.course.live.LiveStatHelper
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.viewmodel.JoinLiveMsgViewModel

import live.chat.ChatLayoutHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoChatFragmentKt: VideoChatFragment() {
    /**
     * Holds the latest emission of liveViewModel.status and is null until the first one, so the
     * click handlers may read null.
     */
    private var liveStatus: LoginUserDiscussLiveStatus? = null
    private val liveViewModel: LoginUserDiscussLiveViewModel by activityViewModels()
    private val groupDiscussViewModel: GroupDiscussStateViewModel by activityViewModels()

    private val chatViewModel: ChatViewModel by activityViewModels()

    private val joinLiveMsgViewModel: JoinLiveMsgViewModel by activityViewModels()

    /**
     * The service is created on first access and then reused for every later call.
     */
    val newApi: ThumbUpApi by lazy {
        HttpRestManager.getInstance().createService(ThumbUpApi::class.java)
    }

    /**
     * Errors are not shown (showError = false). A fetched card is added only if chatRoom exists
     * and isJoined; otherwise it is dropped.
     */
    override fun getPersonalCommonCardData(msgType: Int) {
        lifecycleScope.launch {
            val netDataResponse = apiCall(showError = false) {
                newApi.getCommonCardData(courseId)
            }

            if (netDataResponse is ApiResponse.Success) {
                netDataResponse.data?.common_card_data?.let {
                    val chat: Chat = Chat()
                    chat.type = msgType
                    val data = Chat.MsgData()
                    data.common_card_data = it
                    chat.data = data
                    chatRoom?.takeIf {
                        it.isJoined
                    }?.let {
                        addChatModel(chat, false)
                    }
                }
            }

        }
    }

    /**
     * Each collector gets its own child coroutine because collect suspends for as long as the flow
     * is active. Collecting in sequence would keep the later flows from ever being observed.
     */
    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            launch {
                liveViewModel.status.collect {
                    liveStatus = it
                    // The join button is hidden when status is 3 without having joined the explore
                    // flow, or when group discussion is closed, or when joining shouldn't be
                    // shown. For example, status 3 with has_join_exploreflow 1 and both checks
                    // true leaves it visible.
                    if ((it.current_discuss_open_is == 3 && it.has_join_exploreflow!=1)
                        || (!it.isOpenGroupDiscuss()) || (!it.showJoinGroupDiscuss())
                    ) {
                        joinDiscussBtn.visibility = View.GONE;
                        joinFlowGuide.visibility = View.GONE;

                    } else {
                        joinDiscussBtn.visibility = View.VISIBLE;
                        showJoinDiscussGuide()
                    }
                    // All four conditions must hold: a flowhouse exists, group discussion is not
                    // open, spark_url is non-empty and no grouping is in progress.
                    if (liveViewModel.isHasFlowhouse() && !it.isOpenGroupDiscuss() && !it.spark_url.isNullOrEmpty() && !it.isGrouping()) {
                        discussSparkBtn.visibility = View.VISIBLE;
                    } else {
                        discussSparkBtn.visibility = View.GONE;
                    }
                }
            }

            launch {
                chatViewModel.atUserEvents.collect {
                    if (it != null) {
                        // The containment check keeps each user id in atUserIds at most once.
                        if (!atUserIds.contains(it.user_basic_obj?.user_id)) {
                            atUserIds.add(it?.user_basic_obj?.user_id)
                        }
                    }
                }
            }
            launch {
                chatViewModel.atUserSelections.collect {
                    if (it != null) {
                        // A selection event removes the user id that the matching event added.
                        if (atUserIds.contains(it.user_basic_obj?.user_id)) {
                            atUserIds.remove(it?.user_basic_obj?.user_id)
                        }
                    }
                }
            }

            launch {
                joinLiveMsgViewModel.chatFlow.collect { chat ->
                    if (chat != null) {
                        adapter?.let {
                            val chatModel = ChatLayoutHelper.buildChatModel(
                                mContext,
                                chat,
                                lineHeight,
                                testTextView
                            );
                            // One placeholder model is reused for every join-live message. The
                            // first message appends it, and later messages only swap its
                            // userChatItem.
                            placeholderModel.userChatItem = chatModel.userChatItem
                            var index = chatModels.indexOf(placeholderModel)
                            if (index < 0) {
                                chatModels.add(placeholderModel)
                                it.notifyItemInserted(chatModels.size - 1)
                                // The list scrolls to the new row only while autoScroll is on, so
                                // a user reading older messages isn't pulled down.
                                if (autoScroll) {
                                    layoutManager.smoothScrollToPosition(
                                        recyclerView, null, chatModels.size - 1
                                    );
                                }
                            } else {
                                it.notifyItemChanged(chatModels.size - 1)
                            }
                        }

                    }
                }
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        joinDiscussBtn.setOnClickListener(this::onJoinGroupDiscussClick);
        discussSparkBtn.setOnClickListener(this::onExploreFlowClick);
    }

    override fun onExtraChat(chat: Chat?) {
        super.onExtraChat(chat)
        joinLiveMsgViewModel?.handleMessage(chat)
    }

    /**
     * After a 2-second wait, the thumb-up list is fetched with argument 7. dealMsg runs on the IO
     * dispatcher against chatModels and returns the positions it changed.
     */
    override fun refreshLiveMsgThumb() {
        super.refreshLiveMsgThumb()
        lifecycleScope.launch {
            delay(2000)
            val netDataResponse = apiCall(showError = false) {
                newApi.fetchThumbUpList(courseId, 7);
            }
            if (netDataResponse is ApiResponse.Success) {
                val list = withContext(Dispatchers.IO) {
                    netDataResponse.data?.dealMsg(chatModels)
                }
                if (!list.isNullOrEmpty()) {
                    list.forEach { position ->
                        adapter?.let {
                            // Each changed position is rebound with PAYLOAD_UPDATE, so the adapter
                            // can apply a partial update instead of a full rebind.
                            it.notifyItemChanged(position, it.PAYLOAD_UPDATE)
                        }
                    }
                }
            }

        }
    }

    /**
     * The guide is hidden on any click. While liveViewModel.isAnchor() is true, a warning toast
     * replaces the discussion load. Analytics are sent only when courseDetail is present.
     */
    private fun onJoinGroupDiscussClick(view: View){
        joinFlowGuide.visibility = View.GONE;

        LiveStatHelper.reportEvent(eventData = "点击了加入分组讨论按钮");

        if(!liveViewModel.isAnchor()){
            // The first argument is true unless the cached status is 3, so a null liveStatus also
            // passes true.
            groupDiscussViewModel.loadCurrentGroupDiscussInfo(liveStatus?.current_discuss_open_is!=3,true);
        }else{
            LiveStatHelper.reportEvent(eventData = "当前正在连麦无法进入讨论间");
            ToastUtils.showLongStatus(
                "结束连麦后才可以进入探索流",
                ToastUtils.ToastStatus.WARNING);
        }

        if(courseDetail!=null){
            val properties = EventProperties();
            properties.put("page_id",routerPath)
            properties.put("element_name","加入探索流");
            properties.put("content_type","探索流课程");
            properties.put("content_no",courseDetail?.courseId);
            ElementTrack.trackElementClick(properties)
        }
    }

    private fun onExploreFlowClick(view: View){
        // Navigation happens only when the cached status carries a spark_url, which is parsed as a
        // Uri and routed with mContext.
        if(liveStatus?.spark_url!=null) {
            liveStatus?.spark_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            };
        }
        if(courseDetail!=null){
            val properties = EventProperties();
            properties.put("page_id",routerPath)
            properties.put("element_name","查看灵感");
            properties.put("content_type","探索流课程");
            properties.put("content_no",courseDetail?.courseId);
            ElementTrack.trackElementClick(properties)
        }

    }

    private fun onGuideCloseClick(view:View){
        joinFlowGuide.visibility = View.GONE;

    }

    /**
     * The activity-scoped view model outlives this fragment, so its value is reset here to keep
     * stale join messages out of a later instance.
     */
    override fun onDetach() {
        super.onDetach()
        this.joinLiveMsgViewModel?.resetValue()
    }

    // The guide is shown only once per user and course
    fun showJoinDiscussGuide(){
        // The key combines the account's uid2 with courseId, so each user and course pair has its
        // own flag.
        var key=AccountManager.getInstance().uid2+"_join_discuss_btn_guide_"+ courseId
        if(!PreferenceUtils.getBooleanOrDefault(key,false)){
            joinFlowGuide.visibility = View.VISIBLE;
            joinFlowGuide.findViewById<View>(R.id.imb_join_flow_guide_close)?.setOnClickListener(this::onGuideCloseClick)
        }
        // The flag is written on every call, including the first, so the guide appears on the
        // first call only, even if the user never closes it.
        PreferenceUtils.putBoolean2(key,true)
    }
}
