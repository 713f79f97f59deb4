/*
 * Shows a business study home screen: a title banner, an enrollment link, a rank summary view and
 * a horizontally paged list of course modules with an index counter. Study data is fetched from
 * CompanyCourseApiService on every onResume using the routed sku_mode. The success callback stores
 * it in studyData, fills the banner, rank view and module adapter, scrolls to the latest module
 * and may open the target dialog. The two link clicks and the scroll listener read the same
 * studyData and do nothing while it is null, and submitting the target dialog triggers another
 * load.
 */
package com.eltalix.yanxishe.modules.company;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.CompanyOffBusinessModuleAdapter;
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyOffBusinessTargetDialog;
import com.eltalix.yanxishe.modules.company.entity.net.OffBusinessStudyData;
import com.eltalix.yanxishe.modules.company.widget.BetterGesturesGalleryRecyclerView;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyOffBusinessRankView;

import app.company.api.CompanyCourseApiService;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.settings2.AppPrefs;
import router.Router;

import java.util.List;

@Route(path = CompanyOffBusinessActivity.ROUTER_PATH)
public class CompanyOffBusinessActivity extends AbsBaseActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/tob/csy_home";
    public static final String SKU_MODE = "sku_mode";

    /**
     * Filled from the sku_mode extra by the generated ARouter injector; passed unchanged to
     * getClassCourseList on every load.
     */
    @Autowired(name = SKU_MODE)
    public String skuMode;

    private ImageView backButton;
    private TextView titleView;
    private TextView enrollInfoView;
    private ImageView topInfoBg;
    private TextView writeTargetView;

    private HDCompanyOffBusinessRankView rankView;

    private BetterGesturesGalleryRecyclerView modulesRecyclerView;
    private CompanyOffBusinessModuleAdapter moduleAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * These three values configure the gallery list once in initRecyclerView: start and end
     * padding go to initPageParams and the scale factor to setAnimFactor.
     */
    private int startPadding = 8;
    private int endPadding = 21;
    private float scaleFactor = 0.0f;

    private CompanyCourseApiService studyService;

    private OffBusinessStudyData studyData;
    private TextView pagerIndexView;
    private Group targetGroup;

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this);
        enrollInfoView.setOnClickListener(this);
        writeTargetView.setOnClickListener(this);
        rankView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Created once here and reused by every loadStudyData call, including the one from each
        // onResume.
        studyService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        enrollInfoView = (TextView) findViewById(R.id.tv_enroll_info);
        topInfoBg = (ImageView) findViewById(R.id.iv_top_info_bg);
        writeTargetView = (TextView) findViewById(R.id.tv_write_target);
        rankView = (HDCompanyOffBusinessRankView) findViewById(R.id.v_rank);
        pagerIndexView = (TextView) findViewById(R.id.tv_pager_index);
        targetGroup = (Group) findViewById(R.id.gp_target);

        modulesRecyclerView = (BetterGesturesGalleryRecyclerView) findViewById(R.id.rv_modules);

        initRecyclerView();
    }

    @SuppressLint("DefaultLocale")
    private void initRecyclerView() {
        moduleAdapter = new CompanyOffBusinessModuleAdapter();

        // Horizontal orientation, not reversed; the scroll listener below also reads positions
        // from this manager.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        modulesRecyclerView.setLayoutManager(layoutManager);
        modulesRecyclerView.setAdapter(moduleAdapter);

        // Auto-scroll delay is 3000 * 6 = 18000 ms. Each scroll takes 2000 ms. All settings take
        // effect through the final setUp().
        modulesRecyclerView.intervalTime(3000 * 6)
                .initPageParams(startPadding, endPadding)
                .setAnimFactor(scaleFactor)
                .setAnimType(0)
                .autoPlay(false)//取消循环滚动
                .setScrollDuration(2000)//滚动速度
                .setUp();
        modulesRecyclerView.setEdgeAlign(true);//开启边缘对齐

        // Refreshes the pager counter only when scrolling settles. Example: with 5 packages and
        // position 2 the last fully visible item, it shows 3/5; if no item is fully visible the
        // manager returns NO_POSITION (-1) and the text becomes 0/5.
        modulesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing is loaded yet, so there is no total to show.
                    if (studyData == null) {
                        return;
                    }

                    List<?> packages = studyData.getChild_package_list();
                    // A null package list counts as zero items.
                    int size = packages == null ? 0 : packages.size();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    pagerIndexView.setText(String.format("%d/%d", lastVisibleItemPosition + 1, size));
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        // Colors the status bar before the layout is inflated.
        StatusBarHelper.setStatusBarColor2(this, Color.parseColor("#f44d44"), 0);

        setContentView(R.layout.activity_company_off_business);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_enroll_info) {
            // Navigates only when the banner carries a non-empty page URL, parsed as a router Uri.
            if (studyData != null && studyData.getSku_banner() != null && !TextUtils.isEmpty(studyData.getSku_banner().getPage_url())) {
                Router.getInstance()
                        .build(Uri.parse(studyData.getSku_banner().getPage_url()))
                        .navigation(this);
            }
        } else if (id == R.id.tv_write_target) {
            showTargetDialog();
        } else if (id == R.id.v_rank) {
            // Same guard as the enroll link, but the URL comes from the study data behind the rank
            // view.
            if (studyData != null && studyData.getStudy_data() != null && !TextUtils.isEmpty(studyData.getStudy_data().getPage_url())) {
                Router.getInstance()
                        .build(Uri.parse(studyData.getStudy_data().getPage_url()))
                        .navigation(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.logDebugFormat("CompanyOffBusiness", "onResume() called");

        // Reloading on every resume refreshes the screen after returning from any page opened
        // through the router links.
        loadStudyData();
    }

    private void loadStudyData() {
        DebugLog.logDebugFormat("CompanyOffBusiness", "getStudyData() called");
        // The callback is bound to this activity's lifecycle through bindLifeCycle.
        HttpResultMerger
                .subscribeWithCallback(studyService.getClassCourseList(skuMode), new HttpCallback<OffBusinessStudyData>() {

                    @Override
                    public void onSuccess(int tag, OffBusinessStudyData data) {
                        // Stored before any view update so the click handlers and scroll listener
                        // see the latest response.
                        studyData = data;
                        OffBusinessStudyData finalData = data;
                        // Without a banner the title is cleared and the enroll view keeps its
                        // previous visibility and text.
                        titleView.setText(data.getSku_banner() == null ? "" : data.getSku_banner().getSku_title());
                        if (data.getSku_banner() != null) {
                            enrollInfoView.setVisibility(TextUtils.isEmpty(data.getSku_banner().getTop_right_title()) ? View.GONE : View.VISIBLE);
                            enrollInfoView.setText(data.getSku_banner().getTop_right_title());
                        }
                        updateSkuBanner(data);
                        rankView.setData(data.getStudy_data());
                        // The package list is handed to the adapter twice now and once more 300 ms
                        // later through the view's message queue, using the response captured in
                        // finalData.
                        moduleAdapter.setItems(data.getChild_package_list());
                        moduleAdapter.setItems(data.getChild_package_list());
                        modulesRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moduleAdapter.setItems(finalData.getChild_package_list());
                            }
                        }, 300);
                        // Scrolls to the module index the server marks as latest; the counter
                        // below is set from that same index rather than from the scroll result.
                        // For example, index 2 with 5 adapter items shows 3/5.
                        modulesRecyclerView.smoothScrollToPosition(data.getLatest_model_index());

                        pagerIndexView.setText(String.format("%d/%d", data.getLatest_model_index() + 1, moduleAdapter.getItemCount()));
                    }

                    @Override
                    public void onFail(int tag, Throwable t) {

                    }
                }.bindLifeCycle(this));
    }

    /**
     * Shows the target row only when the banner asks for it, and opens the target dialog
     * automatically only when AppPrefs says it has not been shown yet; with no data or no banner
     * nothing changes.
     */
    private void updateSkuBanner(OffBusinessStudyData data) {
        if (data == null || data.getSku_banner() == null) {
            return;
        }
        OffBusinessStudyData.SkuBanner skuBanner = data.getSku_banner();
        targetGroup.setVisibility(skuBanner.needShowTargetToast() ? View.VISIBLE : View.GONE);
        if (skuBanner.needShowTargetToast() && !AppPrefs.getInstance().isTargetDialogShowed()) {
            showTargetDialog();
        }
    }

    /**
     * Opens the target dialog; a submit triggers loadStudyData again.
     */
    private void showTargetDialog() {
        HDCompanyOffBusinessTargetDialog dialog = new HDCompanyOffBusinessTargetDialog();
        dialog.setSubmitListener(new HDCompanyOffBusinessTargetDialog.OnSubmitListener() {
            @Override
            public void onSubmit() {
                loadStudyData();
            }
        });
        dialog.show(getSupportFragmentManager(), "HDCompanyOffBusinessTar");
    }
}
