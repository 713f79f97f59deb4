/*
 * Loads one semester's camp course results and shows them as a summary header above an expandable
 * list of chapters and their modules. setContentView reads the semester id, initView builds the
 * adapter and the divider decoration, and bindListener creates the service and the callback and
 * sends the first request. Pull-to-refresh and each TrainingOptionEvent call onRefresh, which
 * repeats that same request. CourseResultCallBack fills the header and the list.
 * ResultDividerProvider reads the adapter's data to choose divider visibility and margins.
 * onRefresh uses mApiService and callBack, which are assigned only in bindListener, so it must not
 * run before bindListener.
 */
package com.eltalix.yanxishe.modules.camp

import android.graphics.Color
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.astonmartin.DensityUtils
import com.eltalix.astonmartin.ListUtils
import com.eltalix.broadcast.EventSubscriber
import com.eltalix.broadcast.RxBus
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.RequestExecutor
import com.eltalix.connect.callback.LoadingCallback
import com.eltalix.yanxishe.R
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.modules.camp.adapter.ExpandableResultAdapter
import com.eltalix.yanxishe.modules.camp.bean.CampChildItem
import com.eltalix.yanxishe.modules.camp.bean.CampCourse
import com.eltalix.yanxishe.modules.camp.bean.CampParentItem
import com.eltalix.yanxishe.modules.camp.service.CampService
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent
import com.eltalix.yanxishe.route.RouteConstants
import com.eltalix.yanxishe.route.RouteRequest
import com.eltalix.yanxishe.route.Router
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 学习成果界面
 */
class CampResultActivity : AbsBaseActivity(), SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    override fun setContentView() {
        setContentView(R.layout.activity_comp_result)
        var toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.title = ""
        val title = findViewById<TextView>(R.id.toolbar_title)
        title.text = "学习成果"
        toolbar.setNavigationOnClickListener { finish() }
        val intent = getIntent()
        // The extras bundle must be present or the !! throws. If the key is missing, Bundle.getInt
        // returns 0, and 0 is then sent as the semester id.
        semesterId = intent.getExtras()!!.getInt("semester_id")
    }

    override fun initView() {
        // The adapter starts empty and only gets rows when a request succeeds.
        mAdapter = ExpandableResultAdapter(ArrayList<MultiItemEntity>())
        mAdapter.setOnItemClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_comp_result)
        recyclerView.layoutManager = LinearLayoutManager(this)

        //设置分割线
        val resultDividerProvider = ResultDividerProvider()
        // One provider instance supplies both visibility and margins, so both decisions use the
        // same view of the adapter data and header offset.
        findViewById<RecyclerView>(R.id.rv_comp_result).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                        .size(DensityUtils.getInstance().dp2px(0.8f))
                        .visibilityProvider(resultDividerProvider)
                        .marginProvider(resultDividerProvider)
                        .color(Color.parseColor("#d6d6d6"))
                        .build())


        findViewById<RecyclerView>(R.id.rv_comp_result).adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any TrainingOptionEvent triggers a full reload of the results. The subscription is bound
        // to this activity's lifecycle.
        RxBus.getInstance()
                .toFlowable(TrainingOptionEvent::class.java)
                .subscribe(object : EventSubscriber<TrainingOptionEvent>() {

                    override fun onEvent(trainingOptionEvent: TrainingOptionEvent) {
                        onRefresh()
                    }
                }.bindLifeCycle(this))
    }

    override fun initData() {

    }

    override fun bindData() {

    }

    override fun bindListener() {
        findViewById<XSwipeRefreshLayout>(R.id.refresh_comp).setOnRefreshListener(this)
        mApiService = HttpRestManager.getInstance().create(CampService::class.java)
        callBack = CourseResultCallBack()
                .bindLifeCycle(this)
                .refreshWith(findViewById<XSwipeRefreshLayout>(R.id.refresh_comp))
        // The same callBack instance is reused for this first request and for every later refresh.
        RequestExecutor.execute(mApiService.getCampCourse(semesterId.toString()), callBack)
    }

    override fun onRefresh() {
        RequestExecutor.execute(mApiService.getCampCourse(semesterId.toString()), callBack)
    }

    /**
     * Handles the course-result response. On failure it shows an error view, and on success it
     * fills the header and the chapter list.
     */
    private inner class CourseResultCallBack : LoadingCallback<CampCourse>() {
        override fun onFailure(code: Int, throwable: Throwable) {
            findViewById<XSwipeRefreshLayout>(R.id.refresh_comp).isRefreshing = false
            // The data is cleared so that the adapter shows its empty view, which is the error
            // view built from the throwable.
            mAdapter.setNewData(null)
            var errorData = ErrorViewFactory.getInstance().getErrorData(throwable)
            var errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData)
            mAdapter.setEmptyView(errorView)
        }

        override fun onSuccess(code: Int, data: CampCourse?) {
            var courseResult = findViewById<XSwipeRefreshLayout>(R.id.refresh_comp)
            courseResult.isRefreshing = false
            var headerView: View? = null
            // The header is inflated only on the first success. Later refreshes reuse the existing
            // headerLayout so that headers do not stack up.
            if (mAdapter.headerLayoutCount == 0) {
                headerView = RelativeLayout.inflate(mContext, R.layout.comp_result_header, null)
                mAdapter.addHeaderView(headerView!!)
            } else {
                headerView = mAdapter.headerLayout
            }
            if (headerView != null) {
                // The custom font is loaded from assets again on every successful response.
                var fontFace = android.graphics.Typeface.createFromAsset(
                        mContext.assets, "fonts/DINCondensedC-2.ttf")
                headerView.findViewById<TextView>(R.id.tv_finish_percent).typeface = fontFace
                headerView.findViewById<TextView>(R.id.tv_excellent_percent).typeface = fontFace
                headerView.findViewById<TextView>(R.id.tv_thum_number).typeface = fontFace

                headerView.findViewById<TextView>(R.id.tv_finish_percent).text = data?.finishRatio
                headerView.findViewById<TextView>(R.id.tv_excellent_percent).text = data?.excellentRatio
                headerView.findViewById<TextView>(R.id.tv_thum_number).text = data?.totalThumbNum.toString()

                // The share button passes the whole CampCourse as a Serializable under
                // "camp_course" to CampStudyReportActivity.
                headerView.findViewById<ImageView>(R.id.img_share).setOnClickListener {
                    var bundle = Bundle()
                    bundle.putSerializable("camp_course",data)
                    startNewActivity(CampStudyReportActivity::class.java, bundle)
                }
            }
            var chapters = ArrayList<MultiItemEntity>()
            // From here on, data must be non-null or the !! throws.
            val list = data!!.getChapterList()
            if (!ListUtils.isEmpty(list)) {
                for (item in list) {
                    // Attaching the modules as subItems is what lets expandAll show them as child
                    // rows under each chapter.
                    item.subItems = item.getChapter_module()
                    chapters.add(item)
                }
                mAdapter.setNewData(chapters)
            }
            mAdapter.setNewData(chapters)
            // Every chapter is opened, so modules are visible without tapping. An empty chapter
            // list leaves only the header.
            mAdapter.expandAll()
        }
    }

    private inner class ResultDividerProvider : FlexibleDividerDecoration.VisibilityProvider,
            HorizontalDividerItemDecoration.MarginProvider {
        /**
         * Adapter positions include header rows, so the header count is subtracted first. For
         * example, with one header, position 3 maps to data index 2. Parent and child rows get
         * 16dp, rows of any other type get 52dp, and header or out-of-range positions get 0.
         */
        override fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int {
            val datas = mAdapter.data
            val pos = position - mAdapter.headerLayoutCount
            var margin = 0
            if (ListUtils.isIndexValid(datas, pos)) {
                val item = datas[pos]
                if (item is CampParentItem) {
                    margin = DensityUtils.getInstance().dp2px(16f)
                } else if (item is CampChildItem) {
                    margin = DensityUtils.getInstance().dp2px(16f)
                } else {
                    margin = DensityUtils.getInstance().dp2px(52f)
                }
            }
            return margin
        }

        override fun dividerRightMargin(position: Int, parent: RecyclerView?): Int {
            return 0
        }

        /**
         * Only the divider under a chapter (parent) row is hidden. A header position maps to an
         * index below 0, fails isIndexValid, and keeps its divider.
         */
        override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {

            val datas = mAdapter.data
            val pos = position - mAdapter.headerLayoutCount
            if (ListUtils.isIndexValid(datas, pos)) {
                var item = datas[pos]
                return item is CampParentItem
            }
            return false
        }
    }

    /**
     * Only module (child) rows navigate. Chapter rows are ignored here.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.data[position]
        if (item is CampChildItem) {
            var bundle = Bundle()
            bundle.putInt("jump_exercise_id", item.jump_exercise_id)
            // Labels the source page for the exercise screen.
            bundle.putString("page_from_name", "学习成果页")
            // Routes to the exercise screen through the app router instead of starting an activity
            // directly.
            val request = RouteRequest(mContext, RouteConstants.EXERCISE, bundle)
            Router.getInstance().navigate(request)
        }
    }

    /**
     * Assigned in initView. The callback and the divider provider both read this adapter.
     */
    private lateinit var mAdapter: ExpandableResultAdapter
    /**
     * Defaults to 0 until setContentView reads the semester_id extra.
     */
    private var semesterId: Int = 0
    /**
     * Assigned in bindListener and shared by the first load and every refresh.
     */
    private lateinit var callBack: LoadingCallback<CampCourse>

    /**
     * Created in bindListener from HttpRestManager. onRefresh depends on it being set.
     */
    private lateinit var mApiService: CampService
}
