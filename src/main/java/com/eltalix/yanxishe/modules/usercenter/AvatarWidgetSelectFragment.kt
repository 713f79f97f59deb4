/*
 * Shows one type of avatar pendant as a paged grid with three columns and lets the user pick an
 * unlocked pendant. initData reads the type id, starts collecting the activity view model's
 * pendant flow and loads page 0. Each page result goes through dealListNetData together with the
 * pendants list that the adapter renders, and onLoadMoreRequested asks for the page after
 * currentPage. The selection is held in selectedPendant and is set both by clicks, which also send
 * it to the view model, and by the flow; each change redraws the whole adapter so the highlight
 * moves with it.
 */
package com.eltalix.yanxishe.modules.usercenter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.base.dealListNetData
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.FragmentAvatarWidgetSelectBinding
import com.eltalix.yanxishe.modules.usercenter.entity.PendantData
import com.eltalix.yanxishe.modules.usercenter.viewmodel.AvatarWidgetViewModel
import com.eltalix.yanxishe.widget.GridItemDecoration
import app.common.ScreenUtils
import app.http.HttpRestManager
import app.permission.ImageLoader2
import app.usercenter.UserCenterApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AvatarWidgetSelectFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object

    private var binding: FragmentAvatarWidgetSelectBinding? = null
    private val mApi: UserCenterApi by lazy {
        HttpRestManager.getInstance().createService(UserCenterApi::class.java)
    }
    /**
     * Scoped to the host activity, so the selected pendant is shared with anything else in that
     * activity that uses AvatarWidgetViewModel.
     */
    private val viewModel by activityViewModels<AvatarWidgetViewModel>()

    private var layoutManager: GridLayoutManager? = null
    private var adapter: BaseQuickAdapter<PendantData, BaseViewHolder>? = null
    /**
     * The same list instance is given to the adapter and to dealListNetData. Click positions are
     * looked up here, so it must match what the grid shows.
     */
    private val pendants = ArrayList<PendantData>()
    private var selectedPendant: PendantData? = null

    /**
     * Last page number reported back by dealListNetData. Load-more requests the page after this
     * one.
     */
    private var currentPage = 0

    /**
     * Comes from the "arg_type_id" argument, or 0 when it is absent, and is sent with every page
     * request.
     */
    private var typeId = 0

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = FragmentAvatarWidgetSelectBinding.inflate(layoutInflater, group, false)
        return binding!!.root
    }

    override fun initView(view: View?) {
        binding?.recycleView?.let { recycleView ->
            // 创建GridLayoutManager
            layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
            recycleView.layoutManager = layoutManager

            // Leaves 12dp between cells and no spacing at the outer edges.
            val decoration = GridItemDecoration.Builder(mContext)
                .setHorizontalSpacing(ScreenUtils.getInstance().dpToPx(12f))
                .setVerticalSpacing(ScreenUtils.getInstance().dpToPx(12f))
                .setEdgeSpacing(0)
                .build()

            recycleView.addItemDecoration(decoration)

            adapter = object : BaseQuickAdapter<PendantData, BaseViewHolder>(
                R.layout.avatar_widget_select_item,
                pendants
            ) {
                override fun convert(helper: BaseViewHolder, data: PendantData?) {
                    helper.setText(R.id.tv_name, data?.pendant_name)

                    ImageLoader2.displayImage(
                        mContext,
                        data?.pendant_url,
                        helper.getView<ImageView>(R.id.iv_widget)
                    )

                    // 更改选择态
                    if (TextUtils.equals(selectedPendant?.pendant_id, data?.pendant_id)) {
                        helper.itemView.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r16_border_fdcd00_w2)
                        helper.setGone(R.id.iv_select, true)
                    } else {
                        helper.itemView.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r17)
                        helper.setGone(R.id.iv_select, false)
                    }

                    // Only is_unlock == 1 hides the lock overlay; any other value, or null data,
                    // shows it.
                    if (data?.is_unlock == 1) {
                        helper.setGone(R.id.v_lock_bg, false)
                    } else {
                        helper.setGone(R.id.v_lock_bg, true)
                    }

                    val layoutParams = helper.itemView.layoutParams
                    layoutParams?.let {
                        // Screen width minus 16dp twice and the two 12dp gaps, split across 3
                        // columns. For example, a 1080px screen at density 3 gives (1080 - 96 -
                        // 72) / 3 = 304px.
                        it.height =
                            (ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(
                                16
                            ) * 2 - ScreenUtils.getInstance().dpToPx(12) * 2) / 3
                    }
                    helper.itemView.layoutParams = layoutParams
                }
            }.also { it.setOnLoadMoreListener(this, recycleView) }

            adapter?.setOnItemClickListener(this::onPendantClicked)
            recycleView.adapter = adapter
        }
    }

    /**
     * Ignores positions outside the list, locked pendants, and the pendant that is already
     * selected.
     */
    private fun onPendantClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = this@AvatarWidgetSelectFragment.pendants.getOrNull(position)
        if (data?.is_unlock == 1) {
            if (!TextUtils.equals(selectedPendant?.pendant_id, data.pendant_id)) {
                // The view model is told first. If the flow then emits the same pendant, the id
                // check in initData skips a second redraw.
                viewModel.changeUserPendant(data)
                selectedPendant = data
                this.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    override fun initData() {
        typeId = arguments?.getInt("arg_type_id", 0) ?: 0

        lifecycleScope.launch {
            // Runs as a child of lifecycleScope, so collection ends when the fragment's lifecycle
            // is destroyed.
            async {
                viewModel.pendantFlow.collect { data ->
                    if (!TextUtils.equals(selectedPendant?.pendant_id, data?.pendant_id)) {
                        selectedPendant = data
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // 加载数据
        loadData(currentPage)
    }

    fun loadData(pageNo: Int) {
        lifecycleScope.launch {
            // The page number is passed to apiCall along with the request for this type and page.
            val result = apiCall(pageNo) {
                mApi.getPendantList(typeId, pageNo)
            }
            // When no adapter exists yet, the result is dropped. Otherwise the callback's value
            // becomes currentPage.
            adapter?.let {
                it.dealListNetData(mContext, result, pendants) {
                    currentPage = it
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Asks for the page after the last one recorded in currentPage.
        loadData(currentPage + 1)
    }


}
