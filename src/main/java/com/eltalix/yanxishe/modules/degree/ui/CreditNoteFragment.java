/*
 * Shows a paged, pull-to-refresh list of the user's credited courses inside DegreeActivity, each
 * row listing its credit entries under a header with the user's name and total credits. Every
 * resume recreates the service and reloads page 0, a refresh reloads page 0, and load-more asks
 * for currentPage + 1, all through loadCredits. loadCredits binds a callback to either the refresh
 * layout or the adapter's load-more state. That callback stores the page it received as
 * currentPage and hands the whole response to the host activity for its degree cards. It then
 * replaces or appends rows, or for page 0 shows an empty or error view.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import account.AccountManager;

import callback.BaseListCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditBean;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonFragmentRankPersonBinding;

import app.common.CollectionUtils;

import credit.CreditService;


import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

public class CreditNoteFragment extends AbsBaseFragment implements XSwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created once in initView and kept across view recreation, so rows survive a rebuilt view;
     * each item is a course whose credit_info entries become lines inside the row.
     */
    private XBaseQuickAdapter<CreditBean.CourseListBean, BaseViewHolder> adapter;

    /**
     * Last page that loaded successfully; only onSuccess sets it, so a failed load-more leaves it
     * unchanged and the next request asks for the same page again. Example: after pages 0 and 1
     * load, it is 1 and load-more requests page 2.
     */
    private int currentPage = 0;

    /**
     * Valid between onInflaterRootView and onDestroyView; loadCredits and the callback reach the
     * refresh layout and recycler through it.
     */
    private PersonFragmentRankPersonBinding binding;

    private LinearLayoutManager layoutManager;

    /**
     * Created in onResume just before the first load; loadCredits depends on it being set.
     */
    private CreditService userInfoProvider;

    /**
     * Inflated on the first successful response and then reused for later responses.
     */
    private View headerView;

    private TextView userNameView;

    private TextView creditNumView;

    /**
     * Set in onAttach; supplies sku_mode for every request and receives every response through
     * setDegreeList.
     */
    private DegreeActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails at once, because requests read activity.sku_mode and results go to
        // activity.setDegreeList.
        if (!(context instanceof DegreeActivity)) {
            throw new RuntimeException(context.toString());
        }
        activity = (DegreeActivity) context;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PersonFragmentRankPersonBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding with the view; anything touching binding must run between
        // inflation and this call.
        binding = null;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        // adapter is only created in initView, so initView must already have run when listeners
        // are bound.
        binding.refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, binding.recycler);
        adapter.setOnItemClickListener(this::onCourseItemClick);
        binding.degreeBanner.setOnClickListener(this::onViewClicked);
    }

    /**
     * Opens the tapped course's page_url as an ARouter URI.
     */
    private void onCourseItemClick(BaseQuickAdapter adapter, View view, int position) {
        CreditBean.CourseListBean courseListBean = (CreditBean.CourseListBean) adapter.getItem(position);
        Uri uri = Uri.parse(courseListBean.getPage_url());
        ARouter.getInstance().build(uri).navigation(mContext);
        List<CreditBean.CreditInfo> creditInfo = courseListBean.getCredit_info();
        if (creditInfo != null) {
            creditInfo.size();
        }
    }


    @Override
    protected void initView(View viewRoot) {
        // On a recreated view the existing adapter, with its loaded rows, is attached to the new
        // recycler instead of being rebuilt.
        if (adapter == null) {
            adapter = new XBaseQuickAdapter<CreditBean.CourseListBean, BaseViewHolder>(
                    R.layout.person_item_degree_note_credit, new ArrayList<CreditBean.CourseListBean>()) {
                @Override
                protected void convert(BaseViewHolder holder, CreditBean.CourseListBean item) {
                    holder.setText(R.id.tv_credit_title, item.getTitle());
                    // The SKU name line is visible only when the name is non-empty.
                    holder.setGone(R.id.tv_sku_name, !TextUtils.isEmpty(item.getSku_name()));
                    holder.setText(R.id.tv_sku_name, item.getSku_name());
                    LinearLayout layCredits = (LinearLayout) holder.getView(R.id.ll_table);
                    List<CreditBean.CreditInfo> creditInfo = item.getCredit_info();
                    // Rows are reused, so the previous item's credit lines are removed before
                    // this item's lines are added.
                    layCredits.removeAllViews();
                    if (!CollectionUtils.isEmpty(creditInfo)) {
                        // Null entries produce no line.
                        for (int index = 0; index < creditInfo.size(); index++) {
                            if (creditInfo.get(index) != null) {
                                View creditView = LayoutInflater.from(mContext).inflate(
                                        R.layout.person_item_degree_note_credit_info, null);
                                TextView creditTime = (TextView) creditView.findViewById(R.id.tv_credit_time);
                                // Each line reads gain time, three spaces, then the description,
                                // with the score in the status column.
                                creditTime.setText(creditInfo.get(index).getGain_time() +
                                        "   " + creditInfo.get(index).getCredit_desc());
                                TextView creditNum = (TextView) creditView.findViewById(R.id.tv_credit_status);
                                creditNum.setText(creditInfo.get(index).getCredit_score());
                                layCredits.addView(creditView);
                            }
                        }
                    }
                }
            };
            // Load-more is requested once the list scrolls within 5 items of its end.
            adapter.setAutoLoadMoreSize(5);
            // Turns load-more off when the loaded rows do not fill the recycler.
            adapter.disableLoadMoreIfNotFullPage(binding.recycler);
        }
        // A fresh layout manager is needed for each new recycler instance.
        layoutManager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(adapter);
    }


    /**
     * Loads one page of credit records; page 0 refreshes the list.
     *
     * @param pageNum the page number
     */
    void loadCredits(int pageNum) {
        HttpUICallBackRefresh callBackRefresh = new HttpUICallBackRefresh();
        BaseListCallback<CreditBean> baseUICallback = callBackRefresh.bindFragment(this);
        // Page 0 binds the callback to the pull-to-refresh spinner; any other page binds it to the
        // adapter's load-more footer.
        if (pageNum == 0) {
            baseUICallback = baseUICallback.bindRefreshLayout(binding.refreshLayout);
        } else {
            baseUICallback = baseUICallback.bindLoadMoreAdapter(adapter);
        }

        // pageNum is passed as the request code; onSuccess and onFail take an int argument that
        // they treat as the page number.
        HttpResultMerger.subscribeWithRequestCode(userInfoProvider.fetchCreditDetail(
                "has_credit", pageNum, activity.sku_mode), baseUICallback, pageNum);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loading indicator left showing when the fragment leaves the foreground.
        hideLoadingProgress();
    }

    @Override
    public void onRefresh() {
        loadCredits(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadCredits(currentPage + 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is reset to page 0 every time the fragment resumes, not only on first display.
        userInfoProvider = HttpRestManager.getInstance().createService(CreditService.class);
        loadCredits(0);
    }

    /**
     * Only the banner id opens the shop route; clicks from other views are ignored.
     */
    public void onViewClicked(View view) {
        int iid = view.getId();
        if (iid == R.id.iv_degree_banner) {
            ARouter.getInstance().build("/person/yanzhistore/shopping").navigation(mContext);
        }
    }


    /**
     * Result handler for loadCredits; it reads and writes the fragment's fields directly, so it
     * must only run while the fragment is attached.
     */
    class HttpUICallBackRefresh extends BaseListCallback<CreditBean> implements View.OnClickListener {

        @Override
        public void onSuccess(int curPage, CreditBean bean) {

            // Responses that arrive after the fragment is detached are dropped, since getResources
            // and the host are no longer usable.
            if (!isAdded()) {
                return;
            }

            // Set before the branches below, so page 0 replaces the rows and any later page
            // appends.
            currentPage = curPage;

            // The host rebuilds its degree cards from every response, load-more pages included.
            activity.setDegreeList(bean);

            if (headerView == null) {
                headerView = LinearLayout.inflate(activity, R.layout.person_header_credit_detail, null);

                userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
                creditNumView = (TextView) headerView.findViewById(R.id.tv_credit_num);
            }

            // The header is added only while the adapter has none, so repeated refreshes never
            // stack a second header.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(headerView);
            }
            int totalCredits = bean.getTotal_credits();
            // Fills the degree_credits_title2 format string with the total credit count.
            String creditTitle = String.format(getResources().getString(R.string.degree_credits_title2), totalCredits);
            if (userNameView != null) {
                userNameView.setText(AccountManager.getInstance().getDisplayName());
            }

            if (creditNumView != null) {
                creditNumView.setText(creditTitle);
            }

            List<CreditBean.CourseListBean> ranksDatas = bean.getCredit_list();
            // An empty later page changes nothing, while an empty page 0 clears all rows and shows
            // the no-score view.
            if (!CollectionUtils.isEmpty(ranksDatas)) {
                if (currentPage == 0) {
                    adapter.setNewData(ranksDatas);
                } else {
                    adapter.addData(ranksDatas);
                }

            } else {
                if (currentPage == 0) {
                    // Clearing the backing list directly needs the explicit notify below for the
                    // recycler to redraw.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    ErrorData errorData = new ErrorData(mContext.getString(
                            R.string.no_score_data_first_tip),
                            mContext.getString(R.string.no_score_data_second_tip),
                            R.mipmap.person_no_score_default);
                    View view = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                    adapter.setEmptyView(view);
                }
            }
        }


        @Override
        public void onClick(View v) {
            // Opens the same shop route as the banner.
            ARouter.getInstance().build("/person/yanzhistore/shopping").navigation(mContext);
        }

        @Override
        public void onFail(int index, Throwable e) {
            // Only a failed page 0 replaces the rows with an error view; a failed load-more page
            // keeps the rows already shown.
            if (index == 0) {
                adapter.setNewData(null);
                ErrorData error = ExceptionViewManager.getInstance().toErrorData(e);
                View view = ExceptionViewManager.getInstance().createErrorView(getActivity(), error);
                adapter.setEmptyView(view);
            }
        }
    }
}
