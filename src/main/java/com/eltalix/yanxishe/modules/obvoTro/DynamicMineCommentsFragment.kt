/*
 * Shows the signed-in user's own comments (the `huying` entries) as a paged list loaded from
 * ObvoTroApi and bound through HDAISchoolMineCommentViewHolder. Tapping a row opens its `page_url`
 * through Router. Tapping the item's more button opens a small popup with a delete action, which
 * then asks for confirmation. After that, a coroutine calls the delete endpoint and, on success,
 * removes the matching row from the adapter. The popup is built once and reused, and the API
 * service is created lazily.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.obvotro.api.ObvoTroApi
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.HttpRestManager
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.dialog.CommonConfirmDialog
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolMineDynamicComment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolMineDynamicCommentData
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolMineCommentViewHolder
import io.reactivex.Flowable
import kotlinx.coroutines.launch
import listitem.core.NetListItemRenderer
import popup.CustomPopWindow
import router.Router

class DynamicMineCommentsFragment: AbsDataListFragmentV2<HDAISchoolMineDynamicComment,
        HDAISchoolMineDynamicCommentData,
        HDAISchoolMineCommentViewHolder>(){

    companion object {
        const val PARAM_TAB_PARAM = "param_tab_param"
    }

    /**
     * Created on the first more-button tap and kept for later taps; only its delete listener
     * changes between uses.
     */
    private var customPopWindow: CustomPopWindow? = null
    private var mTabParam: String? = ""

    /**
     * Built on first access through the shared HttpRestManager and reused for both the list and
     * the delete calls.
     */
    private val mObvoTroApi: ObvoTroApi by lazy {
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }

    override fun bindListener() {
        super.bindListener()
        // The index guard drops clicks whose position is no longer in the adapter data, such as a
        // click arriving after a row was removed.
        mDataListAdapter.onItemChildClickListener = OnItemChildClickListener { baseQuickAdapter, view, position ->
            if (!CollectionUtils.isValidIndex(baseQuickAdapter.data, position)) {
                return@OnItemChildClickListener
            }
            val adapterData = baseQuickAdapter.data.get(position)
            val data = (adapterData as HDAISchoolMineDynamicComment)
            when (view.id) {
                R.id.imb_more -> {
                    // the popup anchors on the comment item, so the clicked view temporarily carries its id
                    view.id = R.id.ai_comment_item
                    showNoteAction(position, data)
                    // The id must be restored, or later clicks on this view would no longer match
                    // the `R.id.imb_more` branch.
                    view.id = R.id.imb_more
                }
            }
        }
    }
    override fun getErrorData(): ErrorData? = ErrorData("还没有动态", R.mipmap.common_bg_list_empty)

    override fun getItemLayoutResId() = R.layout.ai_school_dynamic_mycomment_item

    override fun initData(savedInstanceState: Bundle?) {
        mTabParam = arguments?.getString(PARAM_TAB_PARAM)
        super.initData(savedInstanceState)
    }

    /**
     * The page number is passed through unchanged; since `isNeedLoadMore` is true, the base list
     * asks for further pages.
     */
    override fun provideDataObservable(pageNo: Int): Flowable<HttpResult<HDAISchoolMineDynamicCommentData>> = mObvoTroApi.getHuyingDynamicList(pageNo)

    override fun convert(holder: HDAISchoolMineCommentViewHolder?, data: HDAISchoolMineDynamicComment?): Boolean {
        holder?.setData(data)

        // The holder receives the adapter itself as well as the row data.
        holder?.setBindAdapter(mDataListAdapter)

        return true
    }

    override fun getCloseIconReses() = 0

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun getPageMinTitle(): String? = null

    override fun getPageTitle(): String? = "我的呼应"

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? = null

    override fun isNeedLoadMore() = true

    /**
     * Navigation happens only for a non-blank `page_url`; a null or blank URL makes the tap do
     * nothing.
     */
    override fun onListItemClick(position: Int, view: View?, fitingProject: HDAISchoolMineDynamicComment?){
        fitingProject?.page_url?.let {
            if (!it.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
    }

    private fun showNoteAction(position: Int, dataResponse: HDAISchoolMineDynamicComment) {
        // The lookup returns the first view in the tree carrying `ai_comment_item`; if none
        // exists, no popup is shown.
        val anchor = mRootView.findViewById<View>(R.id.ai_comment_item)
        if (anchor == null) {
            return
        }

        if (customPopWindow == null) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.obvotro_comment_operation_list, null, false)
            // The popup has a fixed size of 108×58 dp and is inflated from the operation-list
            // layout only once.
            customPopWindow = CustomPopWindow
                    .Builder(mContext)
                    .size(ScreenUtils.getInstance().dpToPx(108), ScreenUtils.getInstance().dpToPx(58))
                    .contentView(contentView)
                    .focusable(true)
                    .outsideTouchable(false)
                    .clippingEnable(false)
                    .create()
        }
        customPopWindow?.let { popWindow ->
            val popContentView = popWindow.popupWindow.contentView
            val tvDelete = popContentView.findViewById<View>(R.id.tv_delete)
            // The listener is set again on every show, so it captures the current row's data and
            // position instead of those of the first row shown. The popup closes even when the
            // comment or its id is null and no dialog follows.
            tvDelete.setOnClickListener {
                dataResponse.huying?.let { comment ->
                    comment.comment_id?.toInt()?.let {
                        deleteConfirm(position, it, comment.comment_level,comment.dynamics?.dynamics_id)
                    }
                }
                popWindow.dismiss()
            }
            // The -80 dp x-offset moves the popup left of the anchor's start edge.
            popWindow.showAsDropDown(anchor, ScreenUtils.getInstance().dpToPx(-80), 0, Gravity.BOTTOM)
        }
    }

    private fun deleteConfirm(position: Int, commentId: Int, commentLevel: Int?, dynamicId: Int?) {
        // The delete request runs only after the dialog is confirmed, and it runs in the
        // fragment's lifecycle scope.
        CommonConfirmDialog.show("确认删除？", mFragmentManager) {
            lifecycleScope.launch {
                showLoading(false, "删除中...")
                val httpResponse = apiCall(showError = true) {
                    mObvoTroApi.deleteHuyingComment(dynamicId, commentId, commentLevel)
                }
                if (httpResponse is ApiResponse.Success) {
                    // The row is found again by comment id rather than by the passed position,
                    // because the list may change while the dialog and the request are pending. If
                    // no row matches, nothing is removed.
                    val index = mDataListAdapter.data.indexOfFirst {
                        it?.huying?.comment_id?.toInt() == commentId
                    }
                    if (index >= 0) {
                        mDataListAdapter.data.removeAt(index)
                        mDataListAdapter.notifyDataSetChanged()
                    }
                }
                // Reached after both success and error responses, so the loading indicator is
                // hidden in either case.
                hideLoadingProgress()
            }
        }
    }
}
