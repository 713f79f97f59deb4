/*
 * Shows a camp course list on AbsDataListActivity, with a header card for share statistics and a
 * continue shortcut. Each call to provideDataObservable also fires a share-info request, whose
 * ShareCallback fills the header text, and returns the list request to the base class. For page 0,
 * onPageNoLoadSuccess stores the latest semester and shows or hides the continue card. onClick
 * later reads that stored semester to route to the exercise screen. A TrainingOptionEvent on RxBus
 * reloads page 0. headerView must be inflated by getViewHeader before either callback touches it.
 */
package com.eltalix.yanxishe.modules.camp

import android.content.Intent
import android.os.Bundle
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.eltalix.broadcast.EventSubscriber
import com.eltalix.broadcast.RxBus
import com.eltalix.connect.HttpResult
import com.eltalix.connect.HttpUtils
import com.eltalix.connect.RequestExecutor
import com.eltalix.connect.ServiceFactory
import com.eltalix.connect.callback.BaseCallback
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.simplelist.AbsDataListActivity
import com.eltalix.yanxishe.modules.camp.api.CampService
import com.eltalix.yanxishe.modules.camp.bean.CampListBean
import com.eltalix.yanxishe.modules.camp.bean.CampListItemBean
import com.eltalix.yanxishe.modules.camp.bean.CampShareBean
import com.eltalix.yanxishe.modules.camp.bean.LatestSemesterBean
import com.eltalix.yanxishe.modules.college.config.CollegeConfig
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent
import com.eltalix.yanxishe.router.RouteConstants
import com.eltalix.yanxishe.router.RouteRequest
import com.eltalix.yanxishe.router.Router

import io.reactivex.Flowable

class CampActivity : AbsDataListActivity<CampListItemBean, CampListBean, CampHoldMode>(), View.OnClickListener {


    /**
     * Set only in getViewHeader; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var headerView: View

    private var mApiService: CampService? = null

    /**
     * Null until the first page-0 load; onClick reads it, so the continue route may carry no
     * exercise id.
     */
    private var semester: LatestSemesterBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the HTTP config is in place before anything the base class
        // does during creation.
        HttpUtils.init(CollegeConfig.HTTP_CONFIG)
        super.onCreate(savedInstanceState)

        // The subscriber is tied to this activity with bind(this), and each event reloads from
        // page 0.
        RxBus.getInstance().toFlowable(TrainingOptionEvent::class.java).subscribe(object : EventSubscriber<TrainingOptionEvent>() {
            override fun onEvent(trainingOptionEvent: TrainingOptionEvent) {
                loadTitleList(0)
            }
        }.bind(this))
        // The cast throws if comment_list_root is not a RelativeLayout in the inflated layout.
        var back=findViewById<View>(R.id.comment_list_root) as RelativeLayout
        back.setBackgroundColor(mContext.getResources().getColor(R.color.c12_themes_color))


    }


    override fun getPageTitle(): String {
        return "我的研习课"

    }


    override fun getViewHeader(): View {


        // Inflated without a parent, so layout params on the header's root are not applied against
        // any container.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_comp_main, null)
        headerView.findViewById<ImageView>(R.id.iv_header_share).setOnClickListener(this)
        headerView.findViewById<CardView>(R.id.cv_header_continue).setOnClickListener(this)

        return headerView
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.item_comp_main
    }

    /**
     * Row clicks are ignored; the only actions are the two header views.
     */
    override fun onListItemClick(position: Int, view: View?, t: CampListItemBean?) {

    }

    /**
     * Every call, including each reload, also refreshes the header share info. The service is
     * created once and kept in mApiService for the header request.
     */
    override fun provideDataObservable(pageNo: Int):
            Flowable<HttpResult<CampListBean>> {
        if (this.mApiService == null) {
            this.mApiService = ServiceFactory.getInstance().create(CampService::class.java)
        }
        //头部信息
        RequestExecutor.execute(this.mApiService?.getCampShareInfo(), ShareCallback().bind(this))

        // item数据
        return ServiceFactory.getInstance().create(CampService::class.java).compListInfo

    }

    override fun convert(helper: CampHoldMode?, item: CampListItemBean?): Boolean {
        return false
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun handlerIntent(intent: Intent?): Boolean {
        return true
    }

    /**
     * 设置不显示加载更多
     */
    override fun isNeedLoadMore(): Boolean {
        // Always false, so the list never asks for further pages.
        return false
    }

    /**
     * 数据获取成功,在setData之前执行.可作为预加载或上拉加载数据处理
     *
     * @param data  获取到的数据
     * @param pageNo
     * @return 在setAdapterData前是否 return
     */
    override fun onPageNoLoadSuccess(pageNo: Int, data: CampListBean?): Boolean {
        // Only the first page updates the header; other page numbers skip straight to returning
        // false.
        if (pageNo == 0) {
            semester = data?.latestSemester
            // 有将要继续的课程
            if (!TextUtils.isEmpty(semester?.title)) {
                // TextUtils.isEmpty treats null and "" alike, so a missing semester or title takes
                // the else branch and hides the card.
                headerView.findViewById<TextView>(R.id.tv_header_continue).text = semester?.title
                headerView.findViewById<CardView>(R.id.cv_header_continue).setVisibility(View.VISIBLE)

            }else{
                headerView.findViewById<CardView>(R.id.cv_header_continue).setVisibility(View.GONE)
            }


        }
        // false lets the base class go on to set the adapter data.
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_header_share -> {
                // The share icon starts CampStudyReportActivity with a plain Intent instead of the
                // router.
                startActivity(Intent(mContext,CampStudyReportActivity::class.java))
            }
            R.id.cv_header_continue -> {
                val bundle = Bundle()
                // With no stored semester the bundle has no jump_exercise_id and carries only
                // page_from_name.
                this.semester?.let {
                    bundle.putInt("jump_exercise_id", it.jumpExerciseId)
                }
                bundle.putString("page_from_name", "我的训练营")
                val routeRequest = RouteRequest(mContext, RouteConstants.EXERCISE, bundle)
                Router.getInstance().route(routeRequest)

            }
        }
    }

    /**
     * 头部分享信息
     */
    private inner class ShareCallback : BaseCallback<CampShareBean>() {

        /**
         * The header is filled only when summary is non-null; otherwise it keeps whatever it
         * showed before.
         */
        override fun onSuccess(position: Int, data: CampShareBean) {
            val shareBean = data.summary
            if (shareBean != null) {
                headerView.findViewById<TextView>(R.id.tv_header_title).setText(data.title)
                headerView.findViewById<TextView>(R.id.tv_header_like).setText(shareBean.totalThumbNum.toString());
                headerView.findViewById<TextView>(R.id.tv_header_time).setText(shareBean.learningDays.toString());
                // Shows finished over total, e.g. finishNum 3 and exeTotalNum 10 give "3/10".
                headerView.findViewById<TextView>(R.id.tv_header_work_finish).setText(shareBean.finishNum.toString() + "/" + shareBean.exeTotalNum);
                headerView.findViewById<TextView>(R.id.tv_header_work_great).setText(shareBean.excellentNum.toString());

            }
        }

        /**
         * A failed share request leaves the header unchanged.
         */
        override fun onFailure(position: Int, throwable: Throwable) {
            //do nothing.
        }

    }


}
