/*
 * Shows a paged list of one user's dynamic posts, with per-item edit and delete actions and click
 * tracking, on top of AbsDataListFragmentV2. Fragment arguments pick the tab, target user and
 * dynamic type, and provideDataObservable passes them to ObvoTroApi for each page. Deletion goes
 * through an RxBus round trip: after deleteConfirm's API call succeeds it posts
 * HDDynamicDeleteEvent, and every subscribed list then drops the matching item. A refresh event
 * schedules at most one pending onRefresh, which runs when the fragment is resumed. Bus
 * subscriptions live in busDisposables from bindListener until onDestroyView.
 */
package com.eltalix.yanxishe.modules.obvoTro

import analytics.ElementTrack
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.obvotro.api.ObvoTroApi
import app.common.CollectionUtils
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.event.RxBus
import app.http.HttpRestManager
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroUserDynamicListBinding
import com.eltalix.yanxishe.dialog.CommonConfirmDialog
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostDeletePostData
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolUserDynamicViewHolder
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.rxbus.event.HDDynamicDeleteEvent
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshEvent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import scroll.ScrollTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listitem.core.NetListItemRenderer
import popup.CustomPopWindow

open class DynamicUserListFragment : AbsDataListFragmentV2<HDAISchoolUserDynamicData, HDAISchoolUserDynamicInfo, HDAISchoolUserDynamicViewHolder>() {
    /**
     * The three query fields stay at their defaults until initData reads the arguments.
     */
    private var mTargetUserId: String? = ""
    private var mTabParam: String? = ""
    private var mDynamicType: Int? = 0
    
    /**
     * The service is built on first access, so no network object exists before the first page
     * request or action.
     */
    val mObvoTroApi by lazy {
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }
    /**
     * The popup is built once on first use and reused, and its click listeners are replaced on
     * every show.
     */
    private var customPopWindow: CustomPopWindow? = null
    /**
     * Tracks the pending resumed-refresh job so repeated refresh events do not stack up.
     */
    private var launchWhenResumed: Job? = null
    private var _viewBinding: ObvoTroUserDynamicListBinding? = null
    /**
     * Holds the RxBus subscriptions made in bindListener.
     */
    private val busDisposables = CompositeDisposable()

    /**
     * The divider is 18 dp and transparent, so it only adds vertical space between cards.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(mContext)
            .size(ScreenUtils.getInstance().dpToPx(18))
            .color(ResourceUtils.getColor(R.color.transparent))
            .build()
    }

    override fun getErrorData(): ErrorData? {
        return ErrorData("还没有动态", R.mipmap.common_bg_list_empty)
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.ai_school_user_dynamic_item
    }

    override fun initView(view: View?) {
        super.initView(view)
        mSrlRoot.isEnabled = false
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    override fun isNeedLoadMore(): Boolean {
        return true
    }

    /**
     * If the host activity implements DynamicVideoCallback, playback stops whenever this fragment
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        (mContext as? FragmentActivity)?.let {
            if (it is DynamicVideoCallback) {
                it.onStopPlay()
            }
        }
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but leaves the container usable, so a recreated view
        // can add new ones in bindListener.
        busDisposables.clear()
        super.onDestroyView()
    }
    
    override fun initData(bundle: Bundle?) {
        // The arguments are read before super.initData so the fields are already set if the base
        // class requests the first page during that call. A missing type argument gives getInt's
        // default of 0.
        mTabParam = arguments?.getString(PARAM_TAB_PARAM)
        mTargetUserId = arguments?.getString(PARAM_TARGET_USER_ID)
        mDynamicType = arguments?.getInt(PARAM_DYNAMICS_TYPE)
        
        super.initData(bundle)
    }
    
    override fun provideDataObservable(page: Int): Flowable<HttpResult<HDAISchoolUserDynamicInfo>> {
        // The page number comes from the base class, which asks for further pages because
        // isNeedLoadMore returns true.
        return mObvoTroApi.getUserDynamicList(mTabParam, mTargetUserId, mDynamicType, page)
    }

    fun reUpdateTaskForRefresh() {
        // A new job is launched only when none exists or the last one has finished. For example,
        // three refresh events while paused produce one onRefresh on resume.
        if (launchWhenResumed == null || launchWhenResumed?.isActive != true){
            launchWhenResumed = lifecycleScope.launchWhenResumed { onRefresh() }
        }
    }

    override fun bindListener() {
        super.bindListener()
        mDataListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!CollectionUtils.isValidIndex(adapter.data, position)) {
                return@setOnItemChildClickListener
            }

            val item = adapter.data[position] as HDAISchoolUserDynamicData
            when (view.id) {
                R.id.imb_more -> {
                    // The tapped button briefly takes the id that showNoteAction looks up as its
                    // anchor. Its own id is restored afterwards so later clicks still reach this
                    // branch.
                    view.id = R.id.ai_dynamic_item
                    showNoteAction(position, item)
                    view.id = R.id.imb_more
                }
            }
        }

        busDisposables.add(RxBus.getInstance().observeEvents(HDDynamicRefreshEvent::class.java).subscribe {
            // Refresh requests from anywhere in the app are deferred until this fragment is
            // resumed.
            reUpdateTaskForRefresh()
        })

        busDisposables.add(RxBus.getInstance().observeEvents(HDDynamicDeleteEvent::class.java).subscribe { event ->
            // 动态删除后移除改项
            val removeIndex = mDataListAdapter.data.indexOfFirst { item -> item?.dynamic?.dynamic_id == event.dynamicId }
            // An index of -1 means the deleted dynamic is not in this list, so the list is left
            // alone.
            if (removeIndex !=-1) {
                mDataListAdapter.data.removeAt(removeIndex)
                mDataListAdapter.notifyDataSetChanged()
            }
        })
        // Each scroll notifies ScrollTracker.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                ScrollTracker.onScrollChanged()
            }
        })
    }

    private fun showNoteAction(position: Int, value: HDAISchoolUserDynamicData) {
        // Without an anchor view no popup is shown.
        val anchor = mRootView.findViewById<View>(R.id.ai_dynamic_item)
        if (null == anchor) {
            return
        }
        if (customPopWindow == null) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.obvotro_dynamic_operation_list, null, false)
            customPopWindow = CustomPopWindow.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(118), ScreenUtils.getInstance().dpToPx(115))
                .contentView(contentView)
                .focusable(true)
                .outsideTouchable(false)
                .clippingEnable(false)
                .create()
        }
        customPopWindow?.let {
            // The listeners capture the current item's dynamic_id. Items without an id only
            // dismiss the popup.
            it.popupWindow.contentView.findViewById<View>(R.id.tv_edit).setOnClickListener { _ ->
                value.dynamic?.dynamic_id?.let { postId ->
                    editNote(postId)
                }
                it.dismiss()
            }

            it.popupWindow.contentView.findViewById<View>(R.id.tv_delete).setOnClickListener { it2 ->
                value.dynamic?.dynamic_id?.let { postId ->
                    deleteConfirm(postId)
                }
                it.dismiss()

            }
            // The popup is shifted 80 dp to the left of the anchor.
            it.showAsDropDown(anchor, ScreenUtils.getInstance().dpToPx((-80)), 0, Gravity.BOTTOM)
        }
    }

    private fun deleteConfirm(dynamicId: Int) {
        // The loading indicator is hidden whatever the result. On success this list does not
        // remove the item directly; it removes it when its own subscription receives the posted
        // delete event.
        CommonConfirmDialog.show("确认删除？", mFragmentManager) {
            lifecycleScope.launch {
                showLoading(false, "删除中...")
                val apiResponse = apiCall(showError = true) {
                    mObvoTroApi.deleteDynamic(HDPostDeletePostData(dynamicId))
                }
                if (apiResponse is ApiResponse.Success) {
                    RxBus.getInstance().post(HDDynamicDeleteEvent(dynamicId))
                }
                hideLoadingProgress()
            }
        }
    }

    private fun editNote(dynamicId: Int) {
        Router.getInstance()
            .build("/obvotro/dynamicList/edit")
            .withInt("dynamics_id", dynamicId).navigation(mContext)
    }

    private fun getCommentEventPro(contentNo: String?): EventProperties {
        var activityName = getTitle()
        // The tab label normally comes from getTitle, but it is replaced with a fixed label when
        // the hosting activity's router path is the "my joined interaction" route.
        if ((getActivity() as? AbsBaseActivity)?.getRouterPath()  == "/obvotro/myJoin/interaction") {
            activityName = "我参与的互动"
        }

        return EventProperties().apply {
            // page_id falls back to an empty string when the context is not an AbsBaseActivity.
            put("page_id", (context as? AbsBaseActivity)?.getRouterPath() ?: "")
            put("view_tab", activityName?.toString())
            put("card_type", "ai_yxs_home_discuss")
            put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
            put("content_no", contentNo)
            put("content_type", "讨论区")
        }
    }

    override fun convert(holder: HDAISchoolUserDynamicViewHolder?, data: HDAISchoolUserDynamicData?): Boolean {
        // Tracking properties are set on the holder before its data is bound.
        holder?.setEventProperties(getCommentEventPro(data?.dynamic?.dynamic_id?.toString()))
        
        holder?.setData(data)
        holder?.setBindAdapter(mDataListAdapter)
        // Returning true tells the base adapter that this method handled the binding.
        return true
    }

    override fun onDataInitSuccess(info: HDAISchoolUserDynamicInfo?) {
        super.onDataInitSuccess(info)
        // Only the list titled "全部" waits 150 ms after the first data loads and then scrolls back
        // to the top, once the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            if (getTitle() == "全部") {
                delay(150)
                mRecyclerView.scrollToPosition(0)
            }
        }
    }

    override fun getPageTitle(): String? {
        return "笔记"
    }

    override fun getPageMinTitle(): String? {
        return null
    }

    override fun getCloseIconReses(): Int {
        return 0
    }

    override fun onListItemClick(position: Int, view: View?, data: HDAISchoolUserDynamicData?) {
        val url = data?.dynamic?.page_url 
        // Navigation happens only for a non-blank page_url, but the click is tracked either way,
        // with the author name from head_base as element_name.
        if (!url.isNullOrBlank()) {
            Router.getInstance()
                .build(Uri.parse(url))
                .navigation(mContext)

        }

        val eventPro = getCommentEventPro(data?.dynamic?.dynamic_id?.toString())
        eventPro.put("element_name", data?.head_base?.name)
        ElementTrack.trackElementClick(eventPro)
    }

    companion object {
        /**
         * Argument keys that callers use to fill the bundle read in initData.
         */
        const val PARAM_TAB_PARAM = "param_tab_param"
        const val PARAM_TARGET_USER_ID = "param_target_user_id"
        const val PARAM_DYNAMICS_TYPE = "param_dynamics_type"
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in _viewBinding, and its root becomes the fragment's root view.
        _viewBinding = ObvoTroUserDynamicListBinding.inflate(layoutInflater, container, false)
        return _viewBinding!!.root
    }
}
