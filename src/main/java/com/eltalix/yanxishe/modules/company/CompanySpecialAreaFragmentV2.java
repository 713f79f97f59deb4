/*
 * Shows a company landing card built from one home-data request and lets the user jump from it to
 * a routed page. initData reads an optional page id from the arguments, creates the API service
 * and calls requestData, which pull-to-refresh also calls. HomeDataCallback stops the refresh
 * spinner on success or failure and passes the response to bindHeadBanner, which stores the banner
 * card in the headBanner field and fills the header views. The start button reads that field, so a
 * tap before the first successful response does nothing. onResume reports a view-exposure event
 * with the page id and tab title.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.net.CompayHomeNetData;
import com.makeramen.roundedimageview.RoundedImageView;

import app.company.api.CompanyCourseApiService;
import callback.HttpCallback;
import app.permission.ImageLoader2;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import router.Router;
import analytics.ElementTrack;

public class CompanySpecialAreaFragmentV2 extends AbsBaseFragment {

    private XSwipeRefreshLayout refreshLayout;
    private RoundedImageView companyIcon;
    private TextView companyNameText;
    private TextView studentNameText;
    private TextView departmentText;
    private TextView welcomeText;
    private ImageView rightImage;
    private View enterView;
    private TextView startButton;
    private ImageView sloganImage;
    private CompanyCourseApiService companyService;
    private CompayHomeNetData.CompayHomeCard headBanner;
    /**
     * Read from the "page_id" argument; it stays null when the fragment has no arguments and is
     * sent as-is in the exposure event.
     */
    private String pageId;

    @Override
    public void bindData() {

    }

    @Override
    public void bindListener() {
        refreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips both the not-yet-loaded case and a banner whose page_url is null or empty,
                // so nothing is routed without a target.
                if (headBanner != null && !TextUtils.isEmpty(headBanner.getPage_url())) {
                    Router.getInstance().build(Uri.parse(headBanner.getPage_url())).navigation(getContext());
                }
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            pageId = getArguments().getString("page_id");
        }
        // The service has to exist before requestData, which calls companyService.getCompanyHome()
        // on every load and refresh.
        companyService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
        requestData();
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        companyIcon = view.findViewById(R.id.iv_company_icon);
        companyNameText = view.findViewById(R.id.tv_company_name);
        studentNameText = view.findViewById(R.id.tv_student_name);
        departmentText = view.findViewById(R.id.tv_department);
        welcomeText = view.findViewById(R.id.tv_welcome);
        rightImage = view.findViewById(R.id.iv_right_img);
        enterView = view.findViewById(R.id.v_enter);
        startButton = view.findViewById(R.id.tv_start);
        sloganImage = view.findViewById(R.id.iv_slogan);
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_special_area_v2, null);
    }

    /**
     * Shared by the first load and pull-to-refresh; each call subscribes a new HomeDataCallback
     * bound to the hosting activity.
     */
    private void requestData() {
        HttpResultMerger.subscribeWithCallback(
                companyService.getCompanyHome(),
                new HomeDataCallback().bindLifeCycle(getActivity())
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", pageId);
        // Uses the fragment title when it has text, otherwise the fixed label, so view_tab is
        // never empty.
        eventProperties.put("view_tab", TextUtils.isEmpty(getTitle()) ? "企业专区" : getTitle().toString());
        ElementTrack.trackViewExposure(eventProperties);
    }

    private class HomeDataCallback extends HttpCallback<CompayHomeNetData> {

        /**
         * The spinner is cleared first, so it stops even when bindHeadBanner returns early on a
         * missing banner.
         */
        @Override
        public void onSuccess(int resultCode, CompayHomeNetData data) {
            refreshLayout.setRefreshing(false);
            bindHeadBanner(data);
        }

        @Override
        public void onFail(int resultCode, Throwable errorInfo) {
            // Only the spinner is reset; the views already bound and headBanner are left as they
            // were.
            refreshLayout.setRefreshing(false);
        }
    }

    private void bindHeadBanner(CompayHomeNetData data) {
        // A response without a head banner keeps what was shown before, including the old target
        // of the start button.
        if (data == null || data.getHead_banner() == null) {
            return;
        }
        headBanner = data.getHead_banner();
        // The local shadows the field but refers to the same card object.
        CompayHomeNetData.CompayHomeCard headBanner = data.getHead_banner();
        // A colour string such as "#FFFFFF" is parsed to an ARGB int for the root view; when it is
        // empty, the layout's own background stays.
        if (!TextUtils.isEmpty(headBanner.getBack_color())) {
            mRootView.setBackgroundColor(Color.parseColor(headBanner.getBack_color()));
        }
        ImageLoader2.displayImage(mContext, headBanner.getBack_img_url(), rightImage);
        ImageLoader2.displayImage(mContext, headBanner.getTop_img_url(), companyIcon);
        companyNameText.setText(headBanner.getCompany());
        studentNameText.setText(headBanner.getHi_str());
        // The view is hidden first and shown only for a non-empty department, so a refresh that
        // drops the department also hides a value shown earlier.
        departmentText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(headBanner.getDepartment())) {
            departmentText.setVisibility(View.VISIBLE);
            departmentText.setText(headBanner.getDepartment());
        }
        welcomeText.setText(headBanner.getTitle());
        ImageLoader2.displayImage(mContext, headBanner.getBottom_img_url(), sloganImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
