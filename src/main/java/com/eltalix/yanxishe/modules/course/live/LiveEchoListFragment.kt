/*
 * Shows a half-screen list of a course's live echo messages over the host activity, sliding in
 * from the bottom. On initialization and on pull-to-refresh it loads page 0. The echo data comes
 * from the activity-shared view model and the user's ability info from the course API, both
 * requested in parallel; a failed ability call replaces the echo result. The adapter's result
 * callback turns chats into chat models, resets the list and header on page 0, and otherwise
 * appends. Pull-to-refresh is enabled only while the app bar is fully expanded.
 */
package com.eltalix.yanxishe.modules.course.live

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.base.dealNetDataCallback
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentLiveEchoListBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.chat.adapter.VideoChatAdapter
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.chat.model.ChatModel
import com.eltalix.yanxishe.modules.company.listener.AppBarStateChangeListener
import app.course.api.CourseApi
import app.http.HttpRestManager
import app.chat2.ChatListener
import app.common.ScreenUtils
import account.AccountManager
import analytics.CueTrack
import live.chat.ChatLayoutHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LiveEchoListFragment : BaseLiveFragment() {

    companion object{

        /**
         * The cast requires the context to be an AbsBaseActivity whose layout holds
         * layout_fragment_container. The course detail is set before commit, so initView and
         * loadData already see it. The fragment joins the back stack only when that is allowed,
         * which is what lets onBackClick's popBackStack close it.
         */
        fun createInstance(context: Context, courseDetail: CourseDetail):LiveEchoListFragment? {
            val fragmentTransaction: FragmentTransaction =
                (context as AbsBaseActivity).supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
            )

            val fragment: LiveEchoListFragment? = LiveEchoListFragment()
            fragment?.setCourseDetail(courseDetail)
            fragmentTransaction.replace(
                R.id.layout_fragment_container,
                fragment!!,
                "ReplayDocumentHalfFragment"
            )
            if (fragmentTransaction.isAddToBackStackAllowed) {
                fragmentTransaction.addToBackStack("LiveEchoListFragment")
            }
            fragmentTransaction.commit()

            return fragment
        }
    }

    /**
     * Set in onInflaterRootView; every other use goes through safe calls, so calls made before
     * inflation do nothing.
     */
    var binding:FragmentLiveEchoListBinding? = null
        private set

    /**
     * Page number from the last successful result callback; the loadData parameter of the same
     * name shadows it.
     */
    private var pageNo = 0

    private var courseDetail:CourseDetail? = null

    protected fun getCourseDetail(): CourseDetail? = courseDetail

    private fun setCourseDetail(courseDetail: CourseDetail?) {
        this.courseDetail = courseDetail
    }

    private var chatAdapter: VideoChatAdapter? = null

    /**
     * This instance is handed to the adapter in initView, and the result callback clears and
     * appends to it in place.
     */
    private val chatList = ArrayList<ChatModel>()

    private var chatListener: ChatEventListener? = null

    private val api: CourseApi by lazy {
        HttpRestManager.getInstance().createService(CourseApi::class.java)
    }

    /**
     * Scoped to the host activity through activityViewModels, so other fragments of that activity
     * get the same instance.
     */
    private val courseViewModel: CourseDetailViewModel by activityViewModels()

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveEchoListBinding.inflate(inflater)
        return binding!!.root
    }

    override fun bindListener() {
        binding?.ivClose?.setOnClickListener {
            onBackClick(it)
        }
        binding?.rfLayout?.setOnRefreshListener {
            onRefresh()
        }
    }

    override fun bindData() {

    }

    override fun initData() {
        // Page 0 also triggers the ability request and the header update.
        loadData(0)

        //上报弹框事件
        val properties = EventProperties()
        // page_id is reported only when the host is an AbsBaseActivity; otherwise the event is
        // sent without it.
        if (mContext is AbsBaseActivity) {
            properties.put("page_id", (mContext as AbsBaseActivity).routerPath)
        }
        properties.put("pop_name", "我的呼应弹窗")
        CueTrack.trackPopView(properties)

    }

    override fun initView(view: View?) {
        binding?.recycleView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        chatListener = ChatEventListener()
        // Load-more is turned off; only page 0 is ever requested here, from initData and
        // onRefresh.
        chatAdapter = VideoChatAdapter(courseDetail,chatList, chatListener).apply{
            setEnableLoadMore(false)
        }
        binding?.recycleView?.adapter = chatAdapter
        binding?.root?.setOnClickListener {
            onRootClick(it)
        }


        binding?.appBarLayout?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {

            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // A vertical offset of 0 means the app bar is fully expanded, so a pull while the
                // bar is partly collapsed cannot start a refresh.
                binding?.rfLayout?.isEnabled = verticalOffset == 0
            }

        })
    }

    /**
     * Returns at once without a course detail. The work runs in lifecycleScope and is cancelled
     * when the fragment's lifecycle is destroyed.
     */
    fun loadData(pageNo:Int){
        if (courseDetail == null) return
        lifecycleScope.launch {
            // The full loading indicator appears only for a first load with nothing shown; a
            // refresh over existing items relies on the refresh spinner.
            if(pageNo==0&&chatList.isEmpty()){
                showLoading()
            }
            val htResponseAsyn = async {
                courseViewModel.loadLiveEchoData(courseDetail!!.courseId)
            }
            // Ability info is requested only for page 0; for any other page the deferred and
            // userAbilityResponse are null.
            val userAbilityAsyn = if(pageNo==0){
                async {
                    apiCall {
                        api.getUserAbilityInfo(courseDetail!!.courseId, AccountManager.getInstance().userId)
                    }
                }
            }else{
                null
            }

            // Both requests are awaited before any UI change, so the header and list are updated
            // from one combined outcome.
            var htResponse = htResponseAsyn.await()
            val userAbilityResponse = userAbilityAsyn?.await()
            // An ability failure is passed to dealNetDataCallback instead of the echo data. For
            // example, echo Success plus ability Failure is handled as the ability Failure.
            if(pageNo==0&&userAbilityResponse is ApiResponse.Failure){
                htResponse = userAbilityResponse
            }
            hideLoadingProgress()

            // Stops the refresh spinner whatever the result.
            binding?.rfLayout?.isRefreshing = false
            chatAdapter?.dealNetDataCallback(mContext,htResponse, { success: Boolean,
                                                                    page: Int,
                                                                    list: List<Chat>? ->
                if (success) {
                    val tempList = mutableListOf<ChatModel>()
                    list?.forEach { chat->
                        if(chat.type == 1){
                            val chatModel = ChatLayoutHelper.buildChatModel(
                                mContext,
                                chat,
                                30,
                                binding?.tvTitle
                            )
                            // The type changes to 10001 only after the model is built, so
                            // buildChatModel still sees type 1.
                            if(!TextUtils.isEmpty(chat.reply_content)){
                                chat.type = 10001
                            }
                            tempList.add(chatModel)
                        }else if(chat.type == 601){
                            tempList.add(
                                ChatModel().apply {
                                    this.chat = chat
                                }
                            )
                        }
                    }
                    // Page 0 replaces the list and fills the header; the as? cast gives the header
                    // null data unless the ability response is a Success.
                    if(page==0){
                        chatList.clear()
                        binding?.liveEchoHeaderView?.setData(
                            (userAbilityResponse as? ApiResponse.Success)?.data
                        )
                    }
                    chatList.addAll(tempList)
                    // Stored only on success.
                    this@LiveEchoListFragment.pageNo = page
                }else{
                    // A failed first page clears the header but leaves the current list untouched.
                    if(page==0){
                        binding?.liveEchoHeaderView?.setData(
                            null
                        )
                    }

                }
            })
            // After every load, the adapter's empty view, if it has one, is given a fixed height
            // of 300 dp.
            if(chatAdapter?.emptyView!=null){
                val params =  chatAdapter?.emptyView?.layoutParams
                params?.height = ScreenUtils.getInstance().dpToPx(300)
                chatAdapter?.emptyView?.layoutParams = params
            }

        }
    }

    private fun onRootClick(view: View) {

    }

    //点击返回
    private fun onBackClick(view: View) {
        // Pops only while the host activity exists and is not finishing.
        if(activity != null && activity?.isFinishing != true){
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun onRefresh() {
        loadData(0)
    }

    /**
     * Passed to VideoChatAdapter as its listener; every override has an empty body, so chat events
     * and clicks reported through it do nothing here.
     */
    inner class ChatEventListener : ChatListener, ChatCallBack {

        override fun onChatAdded(chat: Chat?) {
        }

        override fun onChatUpdated(chat: Chat?) {
        }

        override fun onChatRemoved(chat: Chat?) {
        }

        override fun onChatsCleared() {
        }

        override fun onChatSent(chat: Chat?) {
        }

        override fun onChatClicked(chat: Chat?) {
        }

        override fun onMessageReceived(chat: Chat?) {
        }

        override fun onMessageSent(chat: Chat?) {
        }

        override fun onMessageFailed(chat: Chat?) {

        }

        override fun onLoad() {

        }

        override fun onMessageRead(chat: Chat?) {
        }

        override fun onMessageStatusChanged(status: Int, chat: Chat?) {
        }
    }
}
