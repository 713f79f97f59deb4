/*
 * Shows one page of study plans per request in a list driven by AbsDataListFragmentV2, which
 * handles paging, errors and the adapter. Each page comes from CompanyApiService.getStudyPlanList,
 * called with the state index from the fragment arguments and the page index. A header renders the
 * total count from the list bean. Items are bound through StudyPlanHolder and cannot be clicked.
 * Opening the page logs an exposure event when it has a title.
 */
package com.eltalix.yanxishe.modules.company.modules.study.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.AbsDataListFragmentV2;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.CompanyStudyPlanListBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyPlanHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import app.company.api.CompanyApiService;
import app.common.ScreenUtils;

import analytics.ElementTrack;

import listitem.core.NetListItemRenderer;

import io.reactivex.Flowable;

public class HDCompanyStudyPlanListFragment extends AbsDataListFragmentV2<CompanyStudyPlanBean, CompanyStudyPlanListBean, StudyPlanHolder> {
    private static final String TAG = "HDCompanyStudyPlanListF";

    /**
     * Argument key for the plan state sent to the API. If the key is missing, -1 is used; if there
     * are no arguments at all, the field stays 0.
     */
    public static final String ARG_STATE_INDEX = "arg_state_index";

    private int mStateIndex;
    private CompanyApiService mStudyApi;

    @Override
    protected void bindListener() {
        super.bindListener();
        // The base wiring runs first, then the item click listener is removed so taps on plan
        // cards do nothing.
        mDataListAdapter.setOnItemClickListener(null);
    }

    @Override
    protected void initData() {
        super.initData();

        if (getArguments() != null) {
            mStateIndex = getArguments().getInt(ARG_STATE_INDEX, -1);
        }

        // The API service is created here, so provideDataObservable can only run after initData.
        mStudyApi = HttpRestManager.getInstance().createService(CompanyApiService.class);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Gives the list 12dp side padding and 16dp top padding; with clipToPadding off, items can
        // scroll into the padding area.
        mRecyclerView.setPadding(ScreenUtils.getInstance().dpToPx(12), ScreenUtils.getInstance().dpToPx(16), ScreenUtils.getInstance().dpToPx(12), 0);
        mRecyclerView.setClipToPadding(false);
    }

    @Override
    public void onListItemClick(int position, View view, CompanyStudyPlanBean itemBean) {

    }

    /**
     * Header renderer made of a single 14sp TextView that shows the list bean's total_num; a null
     * bean leaves the previous text.
     */
    public static class PlanHeaderView implements NetListItemRenderer<CompanyStudyPlanListBean> {
        Context context;

        TextView totalText;

        public PlanHeaderView(Context context) {
            this.context = context;
            totalText = new TextView(this.context);
            totalText.setTextSize(14);
            totalText.setTextColor(this.context.getResources().getColor(R.color.HD_grey01));
        }

        @Override
        public View getItemView() {
            return totalText;
        }

        @Override
        public void bind(CompanyStudyPlanListBean bean) {
            if (null == bean) {
                return;
            }
            totalText.setText(bean.getTotal_num());
        }
    }

    @Override
    public NetListItemRenderer getViewHeader() {
        return new PlanHeaderView(mContext);
    }

    @Override
    public int getCloseIconReses() {
        return 0;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.company_study_item_plan_card;
    }

    @Override
    public boolean convert(StudyPlanHolder holder, CompanyStudyPlanBean itemBean) {
        // Gives each bean the page path before binding, so the holder can report it with the item.
        itemBean.setPageProperties(getRouterPath());
        holder.setData(itemBean);

        return true;
    }

    @Override
    public ErrorData getErrorData() {
        // Empty-state message and image shown when the list has no content.
        ErrorData data = new ErrorData("暂无内容", "", R.mipmap.ic_interaction_datail_over_time);

        return data;
    }

    @Override
    public void onResume() {
        super.onResume();

        // An exposure event with page id and tab title is sent on each resume, but only when the
        // fragment has a non-empty title.
        if (!TextUtils.isEmpty(getTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            ElementTrack.trackViewExposure(properties);
        }
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // A 16dp transparent gap between cards, and after the last card as well.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(16))
                .showLastDivider()
                .build();
    }

    @Override
    public Flowable<HttpResult<CompanyStudyPlanListBean>> provideDataObservable(int pageIndex) {
        // Data comes from the API service set in initData, using the stored state index and the
        // page index from the base class.
        return mStudyApi.getStudyPlanList(mStateIndex, pageIndex);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageMinTitle() {
        return null;
    }
}
