/*
 * Shows the user's credit courses in a pull-to-refresh, paged list for either the credit record
 * tab (page_type "has_credit") or the earn-credit tab (any other value). Each resume, refresh or
 * load-more goes through loadPageNum, which picks a refresh or load-more callback and sends
 * page_type plus the page number to CreditApiService. HttpUICallBackRefresh.onSuccess then stores
 * the page in mPage, replaces or appends the adapter data, and adds a header (record tab) or
 * banner footer (earn tab). showNullView swaps the list for an empty-state panel whose join button
 * depends on the stored user's VIP status. page_type should be set before the fragment resumes,
 * because onResume already reads it.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.CoinShopActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditBean;
import com.eltalix.yanxishe.resthttpclient.HttpRestManager;
import com.eltalix.yanxishe.resthttpclient.HttpResult;
import com.eltalix.yanxishe.resthttpclient.HttpRxCom;
import com.eltalix.yanxishe.resthttpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore.XBaseQuickAdapter;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CreditDetailFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_no_credit)
    ImageView mIvNoCredit;
    @BindView(R.id.iv_degree_banner)
    ImageView mIvBanner;
    @BindView(R.id.tv_no_credit)
    TextView mTvNoCredit;
    @BindView(R.id.btn_join_now)
    Button mBtnJoinNow;
    @BindView(R.id.ll_no_credit)
    LinearLayout mLlNoCredit;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    XSwipeRefreshLayout mRefreshLayout;
    private XBaseQuickAdapter<CreditBean.CourseListBean, BaseViewHolder> mXAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private CreditApiService mApiService;
    Unbinder unbinder;
    /**
     * Page number of the last successful response, set in onSuccess from the request code;
     * load-more asks for mPage + 1, so it only moves forward when a page arrives.
     */
    private int mPage = 0;
    private String mUserName;
    private TextView mTvCreditNum;
    /**
     * Set in onAttach; onSuccess and item clicks use it as the host and as a Context.
     */
    private DegreeActivity mActivity;
    private View mHeader;
    private View mfooter;
    private Bundle bundle;
    /**
     * Selects the tab: "has_credit" for the credit record, any other value for earn-credit. It is
     * also sent to the server as the first argument of getCreditDetail.
     */
    private String page_type = "has_credit";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host other than DegreeActivity fails at once, so every later use of
        // mActivity can rely on the cast.
        if (context instanceof DegreeActivity) {
            mActivity = (DegreeActivity) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service must exist before loadPageNum below, which calls it straight away.
        mUserName = mSp.getName(mContext);
        mApiService = HttpRestManager.getInstance().create(CreditApiService.class);
        // Every resume reloads page 0, so the list is replaced rather than appended.
        loadPageNum(0);

        //ua统计
        if ("has_credit".equals(page_type)) {
            UAUtils.creditMyDegreeRecordTab();
        } else {
            UAUtils.creditMyDegreeEarnDegreeTab();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoadingProgress();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_person, null);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(@SuppressWarnings("unused") View containerView) {
        // Only the first call builds the adapter and sets up the RecyclerView; later calls keep
        // the same adapter and its data.
        if (mXAdapter == null) {
            mXAdapter = new XBaseQuickAdapter<CreditBean.CourseListBean, BaseViewHolder>(R.layout.item_degree_credit, new ArrayList<CreditBean.CourseListBean>()) {
                @Override
                protected void convert(BaseViewHolder helper, CreditBean.CourseListBean item) {
                    helper.setText(R.id.tv_credit_name, item.getCourse_meta().getTeacher_name());
                    helper.setText(R.id.tv_credit_title, item.getCourse_meta().getTitle());

                    // Each row shows at most two tasks: the first one always, the second only when
                    // the list has more than one entry.
                    List<CreditBean.CourseListBean.TaskListBean> task_list = item.getTask_list();
                    // Hidden first because rows are recycled: a row that showed a second task must
                    // not keep it for an item that has only one.
                    helper.setVisible(R.id.ll_degree_detail, false);

                    CreditBean.CourseListBean.TaskListBean taskListBean = task_list.get(0);
                    helper.setText(R.id.tv_credit_time1, taskListBean.getTask_name());
                    helper.setText(R.id.tv_credit_status1, taskListBean.getTask_display());
                    // Only the exact string "yes" counts as complete and gets the c18 colour;
                    // anything else, including null, gets c07.
                    boolean isComplete = "yes".equals(taskListBean.getTask_complete());
                    helper.setTextColor(R.id.tv_credit_status1, mContext.getResources().getColor(isComplete ? R.color.c18_themes_color : R.color.c07_themes_color));

                    if (task_list.size() > 1) {
                        helper.setVisible(R.id.ll_degree_detail, true);
                        CreditBean.CourseListBean.TaskListBean taskListBean2 = task_list.get(1);
                        helper.setText(R.id.tv_credit_time2, taskListBean2.getTask_name());
                        helper.setText(R.id.tv_credit_status2, taskListBean2.getTask_display());
                        boolean isComplete2 = "yes".equals(taskListBean2.getTask_complete());
                        helper.setTextColor(R.id.tv_credit_status2, mContext.getResources().getColor(isComplete2 ? R.color.c18_themes_color : R.color.c07_themes_color));
                    }
                }
            };

            // Load-more fires when the list is within 5 items of its end, and stays off while the
            // items do not fill the screen.
            mXAdapter.setAutoLoadMoreSize(5);
            mXAdapter.disableLoadMoreIfNotFullPage(mRecycler);
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mRecycler.setLayoutManager(mLinearLayoutManager);
            mRecycler.setAdapter(mXAdapter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        mRefreshLayout.setOnRefreshListener(this);
        // Binding needs mXAdapter, so initView must have run before this method.
        mXAdapter.setOnLoadMoreListener(this, mRecycler);
        mXAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the course id goes into the CourseSkip under the "course" key; the full
                // course meta goes to ToolUtils.onCourseListClicked along with the bundle.
                CreditBean.CourseListBean item = (CreditBean.CourseListBean) adapter.getItem(position);
                bundle = new Bundle();
                CourseSkip courseSkip = new CourseSkip();
                CourseBase course_meta = item.getCourse_meta();
                courseSkip.setCourseId(course_meta.getCourse_id());
                bundle.putSerializable("course", courseSkip);
                ToolUtils.onCourseListClicked(course_meta, mActivity, bundle);

                //ua统计
                if ("has_credit".equals(page_type)) {
                    UAUtils.creditMyDegreeRecordListItem();
                } else {
                    UAUtils.creditMyDegreeEarnDegreeListItem();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released; the adapter, header and footer fields stay for the
        // next view.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        loadPageNum(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one received; for example, once pages 0 and 1 have
        // arrived, mPage is 1 and this requests page 2.
        loadPageNum(mPage + 1);
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    /**
     * Page 0 ties the callback to the swipe refresh layout and later pages to the adapter's
     * load-more. The page number is passed to doApi as the request code and returns to onSuccess,
     * which stores it in mPage.
     */
    void loadPageNum(int pageNum) {
        CallBackBinderWithMultipage httpUICallBack = new HttpUICallBackRefresh().bindLifeCycle(this);
        if (pageNum == 0) {
            httpUICallBack = httpUICallBack.refreshWith(mRefreshLayout);
        } else {
            httpUICallBack = httpUICallBack.loadMoreWith(mXAdapter);
        }

        Flowable<HttpResult<CreditBean>> observable = mApiService
                .getCreditDetail(page_type, pageNum);
        HttpRxCom.doApi(observable,
                httpUICallBack,
                pageNum);
    }

    /**
     * Being an inner class, it reads and writes the fragment's adapter, header, footer and mPage
     * directly. It is also the click listener of the earn-tab footer.
     */
    class HttpUICallBackRefresh extends CallBackBinderWithMultipage<CreditBean> implements View.OnClickListener {

        @Override
        public void onSuccess(int requestCode, CreditBean response) {
            // Responses that arrive after the fragment is detached are dropped, because the code
            // below needs getResources and the attached activity.
            if (!isAdded()) {
                return;
            }

            //loadPageNum中回调传递过来的pagenumber
            mPage = requestCode;

            if ("has_credit".equals(page_type)) {
                //学分
                mActivity.setDegreeList(response);
                //添加头布局
                if (mHeader == null) {
                    // The header is inflated once and reused; the count check below adds it only
                    // when the adapter has none, so repeated refreshes never stack copies.
                    mHeader = LinearLayout.inflate(mActivity, R.layout.header_credit_detail, null);
                    mTvCreditNum = mHeader.findViewById(R.id.tv_credit_num);
                }
                if (mXAdapter.getHeaderLayoutCount() == 0) {
                    mXAdapter.addHeaderView(mHeader);
                }

                int total_credits = response.getTotal_credits();
                // The format string receives the user name and then the total credits, in that
                // order.
                String s = String.format(getResources().getString(R.string.degree_credits_title), mUserName, total_credits);
                mTvCreditNum.setText(s);

                List<CreditBean.CourseListBean> course_list = response.getCourse_list();
                if (!ArrayUtils.isListEmpty(course_list)) {
                    // Page 0 replaces the data and later pages append to it, so a refresh never
                    // duplicates rows.
                    if (mPage == 0) {
                        mXAdapter.setNewData(course_list);
                    } else {
                        mXAdapter.addData(course_list);
                    }
                } else {
                    // An empty first page clears leftover rows; an empty later page leaves the
                    // list as it is.
                    if (mPage == 0) {
                        mXAdapter.getData().clear();
                        mXAdapter.notifyDataSetChanged();
                    }
                }
                // The empty state is judged on all rows after this update, not on this page alone;
                // hasCredit comes from the response's total.
                showNullView(mXAdapter.getData().size() == 0, response.getTotal_credits() > 0);
            } else {
                //赚学分
                if (mfooter == null) {
                    // The footer is inflated once; a click on it runs this callback's onClick,
                    // which opens the coin shop.
                    mfooter = LinearLayout.inflate(mActivity, R.layout.layout_degree_banner, null);
                    mfooter.setOnClickListener(this);
                }
                //底部添加广告
                if (mXAdapter.getFooterLayoutCount() == 0) {
                    mXAdapter.addFooterView(mfooter);
                }

                List<CreditBean.CourseListBean> course_list = response.getCourse_list();
                if (!ArrayUtils.isListEmpty(course_list)) {
                    if (mPage == 0) {
                        mXAdapter.setNewData(course_list);
                    } else {
                        mXAdapter.addData(course_list);
                    }
                } else {
                    // 只有一条数据，就是广告
                    if (mfooter != null && mXAdapter.getFooterLayoutCount() > 0) {
                        if (mPage == 0) {
                            mXAdapter.getData().clear();
                            mXAdapter.notifyDataSetChanged();
                        }

                        mfooter.setVisibility(View.VISIBLE);
                    }
                }
                showNullView(mXAdapter.getData().size() == 0, response.getTotal_credits() > 0);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable t) {
            // Failures are only printed with the request code, and mPage is left unchanged, so the
            // next load-more asks for the same page again.
            System.out.println("HttpUICallBackRefresh.onFail" + requestCode);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            startNewActivity(CoinShopActivity.class, false, null);
        }
    }


    /**
     * In both tabs an empty list hides the recycler and shows the no-credit panel, with the join
     * button visible only for non-VIP users. The earn tab also changes the text and image:
     * "finished" for VIPs who hold credits, and "join to earn" plus the banner for everyone else.
     */
    private void showNullView(boolean isDataNull, boolean hasCredit) {
        if ("has_credit".equals(page_type)) {
            if (isDataNull) {
                mLlNoCredit.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
                // Reads the first stored UserModel on every empty-state render instead of caching
                // a user.
                User mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
                boolean vip = ToolUtils.isVip(mUser);
                if (vip) {
                    mBtnJoinNow.setVisibility(View.INVISIBLE);
                } else {
                    mBtnJoinNow.setVisibility(View.VISIBLE);
                }
            } else {
                mLlNoCredit.setVisibility(View.INVISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            if (isDataNull) {
                mLlNoCredit.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
                User mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
                boolean vip =ToolUtils.isVip(mUser);
                if (vip) {
                    mBtnJoinNow.setVisibility(View.INVISIBLE);
                    // A VIP with no credits keeps whatever text and image the panel already shows.
                    if (hasCredit) {
                        mTvNoCredit.setText(R.string.degree_credit_get_finish);
                        mIvNoCredit.setImageResource(R.mipmap.ic_degree_complete_default);
                    }
                } else {
                    mTvNoCredit.setText(R.string.degree_join_can_get_credit);
                    mIvNoCredit.setImageResource(R.mipmap.ic_obtain_default);
                    mBtnJoinNow.setVisibility(View.VISIBLE);
                    mIvBanner.setVisibility(View.VISIBLE);
                }

            } else {
                mLlNoCredit.setVisibility(View.INVISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                // The banner is hidden whenever there are rows.
                mIvBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The banner opens the coin shop. The join button shows loading, makes the tracking call for
     * the current tab, and starts JoinYxsHelper with "ucenter".
     */
    @OnClick({R.id.iv_degree_banner, R.id.btn_join_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_degree_banner:
                // 去商城 赚学分tab 底部广告
                UAUtils.creditMyDegreeStudyValueShop();
                startNewActivity(CoinShopActivity.class, false, null);
                break;
            case R.id.btn_join_now:
                showLoading();
                // ua统计
                if ("has_credit".equals(page_type)) {
                    UAUtils.creditMyDegreeRecordJoinUs();
                } else {
                    UAUtils.creditMyDegreeEarnCreditJoinUs();
                }
                JoinYxsHelper joinYxsHelper = new JoinYxsHelper(mActivity);
                joinYxsHelper.joinYxs("ucenter");
                break;
            default:
                break;
        }
    }
}
