/*
 * Shows the user's in-progress courses in a RecyclerView. loadData fetches the learning list
 * through MyStudyApi, MyStudyingModel.fromNetData turns it into rows using the saved expand flags,
 * and MyStudyingAdapter shows those rows or an empty view. The adapter calls back here to hide a
 * course or package, which calls the API and reloads on success. It also calls back to expand or
 * collapse a package, which edits the adapter's rows in place and records the flag in
 * coursePkgExpandState. A divider decoration reads item types from the same adapter, and the
 * binding exists only from onInflaterRootView until onDestroyView.
 */
package com.eltalix.yanxishe.modules.studying

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.interfaces.OnPageScrollListener
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleFragmentMyCourseStudyingBinding
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyingAdapter
import com.eltalix.yanxishe.modules.studying.api.MyStudyApi
import com.eltalix.yanxishe.modules.studying.entity.net.MyLearningListNetData
import com.eltalix.yanxishe.modules.studying.entity.post.ConcealCourse
import com.eltalix.yanxishe.modules.studying.entity.post.ConcealCoursePkg
import com.eltalix.yanxishe.modules.studying.model.MyStudyingModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch

class MyCourseStudyingFragment : AbsBaseFragment(), MyStudyingAdapter.OnStudyItemListener {

    /**
     * Set in onInflaterRootView and cleared in onDestroyView; requireBinding throws a
     * NullPointerException if called outside that window.
     */
    private var viewBinding: MatecircleFragmentMyCourseStudyingBinding? = null

    /**
     * Last vertical scroll offset of the course list in pixels, updated on each scroll and passed
     * again to handleScrollOffset on resume.
     */
    private var mPageScrollVerticalOffset: Int = 0

    var onPageScrollListener: OnPageScrollListener? = null
    private lateinit var myStudyingAdapter: MyStudyingAdapter
    /**
     * The service is created on first use and then reused for every call in this fragment.
     */
    private val myStudyApi by lazy {HttpRestManager.getInstance().createService(MyStudyApi::class.java)}
    /**
     * Maps package id to its expanded flag; it outlives each reload so fromNetData can rebuild
     * packages in the state the user left them.
     */
    private val coursePkgExpandState = HashMap<Long, Boolean>()

    private fun requireBinding() = viewBinding!!
    override fun bindListener() {
        requireBinding().courseList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reads the total scrolled distance from the list rather than summing the dy
                // deltas.
                mPageScrollVerticalOffset = requireBinding().courseList.computeVerticalScrollOffset()
                handleScrollOffset(mPageScrollVerticalOffset)
            }
        })
    }

    override fun bindData() {

    }

    /**
     * Only type 40 rows get a light grey divider; any other row, or a position outside the data,
     * gets color 0, which is fully transparent.
     */
    private fun getDividerColor(fragment: MyCourseStudyingFragment, position: Int, view: RecyclerView): Int {
        val adapter = fragment.myStudyingAdapter
        if (ArrayUtils.isValidIndex(adapter.data, position)) {
            val currentItem = adapter.getItem(position)
            if (currentItem?.type == 40) {
                return Color.parseColor("#f5f5f5")
            }
        }

        return 0
    }

    /**
     * Returns the divider height in pixels below the row at position. For example, a type 11 row
     * followed by a type 50 row gets 28dp, a type 10 row before a type 50 row gets 16dp, and a
     * type 11 row followed by a type 10 row gets 0.
     */
    private fun getDividerSize(fragment: MyCourseStudyingFragment, position: Int, view: RecyclerView): Int {
        val adapter = fragment.myStudyingAdapter
        if (ArrayUtils.isValidIndex(adapter.data, position)) {
            val currentItem = adapter.getItem(position)
            val currentType = currentItem?.type
            // Type 40 rows get zero height, so the grey color chosen in getDividerColor covers no
            // pixels.
            if (currentType == 40) {
                return 0
            }

            // Stays null for every type not listed below, which ends in a zero size.
            var dividerSizeDp: Int? = null
            when (currentType) {
                10,
                53,
                51,
                50,
                52 -> {
                    dividerSizeDp = 16
                }

                11 -> {
                    dividerSizeDp = 28
                }
            }

            // A divider is only drawn when the next item is of type 50
            if (dividerSizeDp != null && adapter.getItem(position + 1)?.type == 50) {
                return DisplayUtil.getInstance().dpToPx(dividerSizeDp.toFloat())
            }
        }

        return DisplayUtil.getInstance().dpToPx(0f)
    }

    override fun initData() {

    }

    private fun loadData() {

        // The block starts only once the fragment is resumed and suspends while it is not.
        lifecycleScope.launchWhenResumed {
            val response = apiCall(0, true) {
                myStudyApi.getLearningList()
            }

            hideLoadingProgress()

            // Any other result leaves the current list untouched.
            when (response){
                is ApiResponse.Success -> {
                    showCourseList(response.data!!)
                }
                is ApiResponse.Failure -> {
                    showEmptyView()
                }
                else -> {}
            }

        }
    }

    private fun showCourseList(netData: MyLearningListNetData){
        // The expand-state map is passed in so packages opened earlier stay open after the list is
        // rebuilt.
        val dataList = MyStudyingModel.fromNetData(coursePkgExpandState,netData)

            // Old rows are cleared so none remain from an earlier load when the new list comes
            // back empty.
            if (dataList.isNullOrEmpty()){
                myStudyingAdapter.setNewData(null)
                showEmptyView()
            }else{
                myStudyingAdapter.setNewData(dataList)
            }

    }

    private fun showEmptyView(){
        val emptyViewData = ErrorData(
            "\u6682\u65e0\u6570\u636e",
            "",
            R.mipmap.template_ic_page_empty
        )
        // A new error view is created on each call.
        val emptyView = HDExceptionViewManager.getInstance().createErrorView(mContext, emptyViewData)
        myStudyingAdapter.setEmptyView(emptyView)
    }

    override fun initView(view: View?) {
        requireBinding().courseList.layoutManager = LinearLayoutManager(mContext)
        // The fragment is passed as the item listener, so remove and expand taps arrive in the
        // overrides below.
        myStudyingAdapter = MyStudyingAdapter(this@MyCourseStudyingFragment)
        // Color and size are looked up per position at draw time, so dividers follow the current
        // rows after adds and removals; the divider is inset by 12dp.
        requireBinding().courseList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .colorProvider { position, view ->
                    getDividerColor(this, position, view)
                }
                .sizeProvider { position, view ->
                    getDividerSize(this, position, view)
                }
                .margin(DisplayUtil.getInstance().dpToPx(12f))
                .build()
        )

        requireBinding().courseList.adapter = myStudyingAdapter
    }


    override fun onCourseItemRemove(courseId: String, adapterPosition: Int) {
        // Unlike loadData, this coroutine starts at once instead of waiting for the resumed state.
        lifecycleScope.launch {
            showLoading()
            val response = apiCall(0, true) {
                myStudyApi.concealCourse(ConcealCourse(courseId))
            }
            hideLoadingProgress()
            // On failure the loading indicator is hidden and the list stays as it was.
            if (response is ApiResponse.Success) {
                loadData()
            }
        }
    }

    /**
     * Same flow as onCourseItemRemove, but for a whole course package identified by its numeric
     * id.
     */
    override fun onCoursePkgRemove(packageId: Long) {
        lifecycleScope.launch {
            showLoading()
            val response = apiCall(0, true) {
                myStudyApi.concealBoutiquePackage(ConcealCoursePkg(packageId))
            }
            hideLoadingProgress()
            if (response is ApiResponse.Success) {
                loadData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment object lives
        // on.
        viewBinding = null
    }


    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        viewBinding = MatecircleFragmentMyCourseStudyingBinding.inflate(layoutInflater, viewGroup, false)
        return requireBinding().root
    }

    private fun handleScrollOffset(pageScrollVerticalOffset: Int) {

    }

    /**
     * Expanding inserts the package's cached child rows at position, and collapsing removes them.
     * For example, a second expand adds nothing, because containsAll already holds.
     */
    override fun onPkgCourseExpand(
        packageId: Long?, position: Int,
        expand: Boolean,
        mCachedPkgModelList: List<MyStudyingModel>?
    ) {
        // With no cached rows the adapter stays unchanged and only the flag is stored.
        if (mCachedPkgModelList.isNullOrEmpty().not()) {
            if (expand) {
                if (!myStudyingAdapter.data.containsAll(mCachedPkgModelList!!)) {
                    myStudyingAdapter.addData(position, mCachedPkgModelList!!)
                }
            } else {
                // 折叠
                myStudyingAdapter.data.removeAll(mCachedPkgModelList!!)
                // A full refresh is needed because removeAll edits the data list directly, without
                // any adapter notification.
                myStudyingAdapter.notifyDataSetChanged()
            }
        }
        // A null id skips saving, so that package's state is not restored on the next reload.
        if (packageId != null) {
            coursePkgExpandState[packageId] = expand
        }
    }

    override fun onResume() {
        super.onResume()
        handleScrollOffset(mPageScrollVerticalOffset)
        // The list is fetched again on every resume, including the first.
        loadData()
    }
}
