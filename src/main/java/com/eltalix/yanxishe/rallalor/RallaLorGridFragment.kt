/*
 * Shows the appraisal list as a two-column grid whose rows are filled by GridViewHolder. The grid
 * loads the first page in initData and requests currentPage + 1 whenever the adapter asks for
 * more. The view binding is created in onInflaterRootView and used through binding!! until
 * onDestroyView clears it.
 */
package com.eltalix.yanxishe.rallalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.rallalor.databinding.RallalorRallaLorGridItemViewBinding
import com.eltalix.yanxishe.rallalor.databinding.RallalorFragmentRallaLorGridBinding
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity
import com.eltalix.yanxishe.rallalor.widget.RallaLorView
import com.eltalix.yanxishe.widget.GridItemDecoration
import app.common.ScreenUtils

class RallaLorGridFragment : BaseRallaLorListFragment<RallaLorGridFragment.GridViewHolder>(),
    BaseQuickAdapter.RequestLoadMoreListener {


    /******************************************** 变量 ***********************************************/

    private var binding: RallalorFragmentRallaLorGridBinding? = null


    /******************************************** UI层 ***********************************************/

    companion object {

        /**
         * Only the filter type and tracking data are set, so initData's defaults apply to the
         * rest, e.g. authorUid becomes the logged-in user.
         */
        fun newInstance(filterType: Int, eventPropertieData: RallaLorView.EventPropertieData?): RallaLorGridFragment {
            val fragment = RallaLorGridFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_FILTER_TYPE, filterType)
            bundle.putSerializable(ARG_EVENT_PROPERTIE_DATA, eventPropertieData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindListener() {
        // Needs the adapter from createAdapter in initView; while adapter is null, no load-more
        // listener is registered.
        adapter?.setOnLoadMoreListener(this, binding!!.recyclerView)
    }

    override fun bindData() {

    }

    override fun initData() {
        super.initData()
        // Passes only filterType, so the request uses appraiseType 0, a null authorUid and page 0.
        loadData(filterType)
    }

    override fun initView(view: View?) {
        // Two columns with 12dp around the edges and between columns, and no extra gap between
        // rows.
        binding!!.recyclerView.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        binding!!.recyclerView.addItemDecoration(
            GridItemDecoration.Builder(mContext)
                .setEdgeSpacing(ScreenUtils.getInstance().dp2px(12f))
                .setHorizontalSpacing(ScreenUtils.getInstance().dp2px(12f))
                .setVerticalSpacing(0)
                .build()
        )
        binding!!.recyclerView.adapter = createAdapter()
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RallalorFragmentRallaLorGridBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onLoadMoreRequested() {
        // Example: with currentPage 2, page 3 is requested; on failure currentPage stays 2, so the
        // next request asks for 3 again.
        loadData(filterType, pageNo = currentPage + 1, resultCallback = null)
    }

    override fun createViewHolder(parent: ViewGroup?): GridViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.rallalor_course_appraise_grid_item_view, parent, false)
        // Every row shares the fragment's tracking data, which initData has already filled.
        return GridViewHolder(itemView, eventPropertieData)
    }

    override fun getEmptyViewBias(): Float {
        // 0 keeps the empty view at the top of its layout instead of the base class's 0.4.
        return 0f
    }

    /**
     * Binds its item layout once when created, and each setData hands the entity and tracking data
     * to the grid view.
     */
    class GridViewHolder(view: View, eventPropertieData: RallaLorView.EventPropertieData? = null) : BaseRallaLorViewHolder(view) {

        private var mEventPropertieData: RallaLorView.EventPropertieData? = eventPropertieData

        private var mViewBinging = RallalorRallaLorGridItemViewBinding.bind(view)

        override fun setData(rallaLor: RallaLorEntity) {
            mViewBinging.gridView.bind(rallaLor, mEventPropertieData)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so that the destroyed view is not kept; any binding!! access after
        // this point throws.
        binding = null
    }

}
