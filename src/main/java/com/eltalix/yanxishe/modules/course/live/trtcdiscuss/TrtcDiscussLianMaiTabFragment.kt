/*
 * Lists users applying to connect to the mic in a course's live discussion and lets the viewer
 * pass an application, change a user's identity type or end a connection. Every resume asks the
 * shared view model to load the list, and results arrive through applyUserFlow. The collector
 * started in initData turns those results into DiscussManagerModel rows in itemList, which is the
 * list given to the adapter, so it is cleared and refilled in place and the adapter is notified
 * afterwards. The three action callbacks each post a request in lifecycleScope and, on success
 * while isDestroyView is false, patch only the affected row.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CollectionUtils
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussLianmaiTabBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetLianMaiItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ConnMikeUserInfo
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PassApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.model.DiscussManagerModel
import kotlinx.coroutines.launch

/**

 * description: 申请连麦管理页面

 */
class TrtcDiscussLianMaiTabFragment : BaseTrtcDiscussManager() {
    /**
     * Non-null only between onInflaterRootView and onDestroyView, where it is cleared so the
     * destroyed view hierarchy is not held by the fragment.
     */
    private var _viewBinding: LivediscussFragmentDiscussLianmaiTabBinding? = null

    /**
     * Throws NullPointerException when read before inflation or after onDestroyView.
     */
    internal val viewBinding: LivediscussFragmentDiscussLianmaiTabBinding
        get() = _viewBinding!!

    internal lateinit var mDiscussManagerAdapter: DiscussManagerAdapter
    /**
     * Every change to the rows goes through this list and is followed by an adapter notify call.
     */
    protected val itemList: ArrayList<DiscussManagerModel> = ArrayList()

    override fun bindData() {

    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = LivediscussFragmentDiscussLianmaiTabBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun bindListener() {
        // Pull-to-refresh re-requests the list; the spinner is stopped once the flow delivers a
        // non-Loading result.
        viewBinding.refreshLayout.setOnRefreshListener { loadApplyConnMikeList() }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
            // Collection is suspended whenever the fragment is not resumed and ends with the
            // fragment's lifecycle.
            lifecycleScope.launchWhenResumed {
                discussLiveViewModel.applyUserFlow.collect {
                    when (it) {
                        is ApiResponse.Loading -> showLoading()
                        else -> {
                            hideLoadingProgress()
                            // initView disables the empty view, so the placeholder stays hidden
                            // until the first load has finished.
                            mDiscussManagerAdapter.isUseEmpty(true)
                            viewBinding.refreshLayout.isRefreshing = false
                            when (it) {
                                is ApiResponse.Success -> {
                                    // On success the rows are rebuilt from it.data and the
                                    // applicant count is reset to 0; failure results only stop the
                                    // spinners.
                                    discussLiveViewModel.updateUserSelection(it.data)
                                    dealApplyConnMikeListData(it.data)
                                    loginUserDiscussLiveViewModel?.setApplyConnMikeNum(0)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }

    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mDiscussManagerAdapter = DiscussManagerAdapter(this)
        viewBinding.recyclerView.adapter = mDiscussManagerAdapter
        mDiscussManagerAdapter.setEmptyView(
            ExceptionViewManager.getInstance()
                .createErrorView(
                    mContext,
                    ErrorData("暂时没有人连麦～", "", R.mipmap.template_ic_page_empty_01)
                )
        )
        mDiscussManagerAdapter.isUseEmpty(false)
        // itemList is the list given here; later code mutates itemList and only then notifies the
        // adapter.
        mDiscussManagerAdapter.setNewData(itemList)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refreshed each time the fragment comes back to
        // the foreground.
        loadApplyConnMikeList()
    }


    private fun loadApplyConnMikeList() {
        discussLiveViewModel.loadApplyConnMikeList(mCourseId)
    }

    /**
     * Rebuilds itemList from scratch: each user_info_list entry becomes one row of type 10
     * carrying that user's info and the viewer's own identity type, read once before the loop. For
     * example, three users give three rows, while null data or a null list gives zero rows, and
     * the adapter is refreshed in both cases.
     */
    internal fun dealApplyConnMikeListData(data: ApplyConnMikeListNetData?) {
        itemList.clear()
        val myIdentityType = loginUserDiscussLiveViewModel.getUserIdentity()
        data?.user_info_list?.forEach {
            var model = DiscussManagerModel().apply {
                type = 10
                lianMaiItem = DiscussManagetLianMaiItem().apply {
                    connMikeUserInfo = it
                    this.myIdentityType = myIdentityType
                }
            }
            itemList.add(model)
        }
        mDiscussManagerAdapter.notifyDataSetChanged()
    }


    override fun onPassApplyConnMike(userInfo: ConnMikeUserInfo, itemPosition: Int) {
        super.onPassApplyConnMike(userInfo, itemPosition)
        // Users without a user_id are ignored: no request is sent and no loading indicator is
        // shown.
        userInfo.user_basic_info?.user_id?.let {
           lifecycleScope.launch {
               showLoading()
               val postEntity = PassApplyConnMikePost(mCourseId, it)
               val isOk = discussLiveViewModel.passApplyConnMike(postEntity)
               // Skips UI work if the view was destroyed while the request was suspended; on
               // failure the row is left unchanged and only the loading indicator is hidden.
               if (!isDestroyView) {
                   hideLoadingProgress()
                   if (isOk) {
                       // Marks the user as connected locally instead of reloading the list, then
                       // redraws just that row.
                       userInfo.current_conn_mike_is = 1
                       mDiscussManagerAdapter.notifyItemChanged(itemPosition)
                   }
               }
           }
        }
    }


    override fun onChangeUserIdentity(
        userInfo: ConnMikeUserInfo,
        userIdentityType: Int,
        itemPosition: Int
    ) {
        super.onChangeUserIdentity(userInfo, userIdentityType, itemPosition)
        userInfo.user_basic_info?.user_id?.let { userId ->
            lifecycleScope.launch {
                // Unlike passing an application, no loading indicator is shown for this request.
                val postEntity = ChangeUserIdentityPost(mCourseId, userId, userIdentityType)
                val isOk = discussLiveViewModel.changeUserIdentity(postEntity)
                if (!isDestroyView) {
                    if (isOk) {
                        // The local copy changes only after the server reports success.
                        userInfo.user_identity_type = userIdentityType
                        mDiscussManagerAdapter.notifyItemChanged(itemPosition)
                    }
                }
            }
        }
    }



    override fun onFinishConnMike(userInfo: ConnMikeUserInfo, itemPosition: Int) {
        super.onFinishConnMike(userInfo, itemPosition)
        userInfo.user_basic_info?.user_id?.let { userId ->
            lifecycleScope.launch {
                val postEntity = FinishConnMikePost(mCourseId, userId)
                val isOk = discussLiveViewModel.finishConnMike(postEntity)
                if (!isDestroyView) {
                    if (isOk) {
                        // itemPosition was captured when the action started; the index check
                        // guards against itemList having been reloaded and shortened while the
                        // request was pending.
                        if (CollectionUtils.isValidIndex(itemList, itemPosition)) {
                            itemList.removeAt(itemPosition)
                            mDiscussManagerAdapter.notifyItemRemoved(itemPosition)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding, so viewBinding must not be read after this point.
        _viewBinding = null
    }
}
