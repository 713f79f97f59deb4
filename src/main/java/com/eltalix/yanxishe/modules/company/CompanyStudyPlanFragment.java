/*
 * Loads one study plan from CompanyApi using the arguments in the fragment's bundle, and shows it
 * as a RecyclerView list. The response's sections are flattened into a list of StudyPlanModel rows
 * typed 1 (title), 2 (course), 3 (test) and 4 (bottom image), which is handed to
 * CompanyStudyPlanAdapter. The divider between rows reads that adapter's data, so it can drop the
 * gap above title rows. initData needs the recyclerView that initView assigns, and bindData starts
 * the request through loadData. Course clicks go back to the host activity through
 * CallBackListener.
 */
package com.eltalix.yanxishe.modules.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.connect.ApiManager;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.NetCallBack;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ErrorViewFactory;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.company.adapter.CompanyStudyPlanAdapter;
import com.eltalix.yanxishe.modules.company.api.CompanyApi;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanCourseItem;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanImgItem;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanTestItem;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanTitleItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.modules.company.entity.bean.StudyPlanData;
import com.eltalix.yanxishe.modules.company.entity.bean.StudyPlanTest;
import com.eltalix.yanxishe.modules.company.entity.net.StudyPlanNetData;
import com.eltalix.yanxishe.modules.company.listener.CourseClickListener;
import com.eltalix.yanxishe.modules.company.model.StudyPlanModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyStudyPlanFragment extends AbsBaseFragment {

    /**
     * Retrofit-style service created in initData; loadData needs it, so it can only run after
     * initData.
     */
    private CompanyApi planService;
    private String skuMode;
    private String pageId;
    private String viewTab;
    private int planId;
    private int subPackageId;
    private int classId;
    private String subPackageName;
    private String subPackageDesc;
    private String bottomImgUrl;
    private int showTabSemesterId;
    private boolean showTabLayout;
    private RecyclerView recyclerView;
    private CompanyStudyPlanAdapter adapter;
    private CallBackListener callBackListener;

    /**
     * Rows built by bindPlanData; the same list object is passed to the adapter with setNewData.
     */
    private List<StudyPlanModel> modelList = new ArrayList<>();

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_* attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_company_study_plan, null);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_study_plan);
        // Change animations are turned off so that updated rows redraw in place instead of
        // cross-fading.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(0x000000)
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        //下一个item是标题时没有分割线
                        if (CollectionUtils.isValidIndex(modelList, position + 1)
                                && adapter != null
                                && CollectionUtils.isValidIndex(adapter.getData(), position + 1)
                                && adapter.getItem(position + 1).getType() == 1) {
                            return 0;
                        }
                        return DisplayUtils.getInstance().dp2px(16.0F);
                    }
                })
                .build());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any key missing from the bundle leaves its default: null for strings, 0 for ints and
            // false for showTabLayout. If the bundle is null, every field keeps its initial value.
            skuMode = bundle.getString("sku_mode");
            pageId = bundle.getString("page_id");
            viewTab = bundle.getString("view_tab");
            planId = bundle.getInt("plan_id");
            subPackageId = bundle.getInt("sub_package_id");
            classId = bundle.getInt("class_id");
            subPackageName = bundle.getString("sub_package_name");
            subPackageDesc = bundle.getString("sub_package_desc");
            bottomImgUrl = bundle.getString("bottom_img_url");
            showTabLayout = bundle.getBoolean("show_tab_layout", false);
            showTabSemesterId = bundle.getInt("show_tab_semesterid");
        }
        planService = ApiManager.getInstance().createApi(CompanyApi.class);
        callBackListener = new CallBackListener();
        adapter = new CompanyStudyPlanAdapter(callBackListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
        loadData();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public so the list can be reloaded from outside the fragment; the result arrives in
     * StudyPlanCallback.
     */
    public void loadData() {
        RequestHelper.execute(planService.getStudyPlan(skuMode, planId, showTabSemesterId, subPackageId, classId), new StudyPlanCallback().bindLifeCycle(this));
    }

    /**
     * A null response returns early and leaves the current rows untouched. Otherwise the list is
     * rebuilt from scratch. For example, data_list [type 0 with 2 courses, type 1 with 1 test]
     * with showTabLayout false gives title, course, course, title, test, image: 6 rows.
     */
    private void bindPlanData(StudyPlanNetData netData) {
        if (netData == null) {
            return;
        }
        modelList.clear();
        List<StudyPlanData> planDataList = netData.getData_list();
        if (!CollectionUtils.isEmpty(planDataList)) {
            for (int i = 0; i < planDataList.size(); i++) {
                StudyPlanData data = planDataList.get(i);
                if (data.getDisplay_type() == 0) {
                    // When a tab layout is shown, course sections get no title row; the list gets
                    // a 14dp top padding instead, which is set again for each such section.
                    if (showTabLayout) {
                        recyclerView.setPadding(0, DisplayUtils.getInstance().dp2px(14.0F), 0, 0);
                    } else {
                        modelList.add(buildTitleModel(data));
                    }
                    List<CollegeCourseData> courseDataList = data.getCourse_list();
                    if (!CollectionUtils.isEmpty(courseDataList)) {
                        for (CollegeCourseData courseData : courseDataList) {
                            modelList.add(buildCourseModel(courseData));
                        }
                    }
                } else if (data.getDisplay_type() == 1) {
                    modelList.add(buildTitleModel(data));
                    List<StudyPlanTest> testDataList = data.getSection_info_list();
                    if (!CollectionUtils.isEmpty(testDataList)) {
                        for (StudyPlanTest test : testDataList) {
                            modelList.add(buildTestModel(test));
                        }
                    }
                }
            }
        }
        // The bottom image row is always appended, so a response with no sections still shows one
        // row.
        modelList.add(buildImgModel(bottomImgUrl));
        adapter.setNewData(modelList);
    }

    private StudyPlanModel buildTitleModel(StudyPlanData data) {
        StudyPlanModel model = new StudyPlanModel();
        model.setType(1);
        StudyPlanTitleItem titleItem = new StudyPlanTitleItem();
        titleItem.setTitle(data.getTitle());
        titleItem.setSubTitle(data.getSub_title());
        titleItem.setImgUrl(data.getTitle_img_url());
        model.setTitleItem(titleItem);
        return model;
    }

    /**
     * Each course row, like each test row, carries this fragment's router path as its page_id.
     */
    private StudyPlanModel buildCourseModel(CollegeCourseData data) {
        StudyPlanModel model = new StudyPlanModel();
        model.setType(2);
        StudyPlanCourseItem courseItem = new StudyPlanCourseItem();
        courseItem.setPage_id(getRouterPath());
        courseItem.setCourseData(data);
        model.setCourseItem(courseItem);
        return model;
    }

    private StudyPlanModel buildTestModel(StudyPlanTest data) {
        StudyPlanModel model = new StudyPlanModel();
        model.setType(3);
        StudyPlanTestItem testItem = new StudyPlanTestItem();
        testItem.setPage_id(getRouterPath());
        testItem.setTestData(data);
        model.setTestItem(testItem);
        return model;
    }

    private StudyPlanModel buildImgModel(String imgUrl) {
        StudyPlanModel model = new StudyPlanModel();
        model.setType(4);
        StudyPlanImgItem imgItem = new StudyPlanImgItem();
        imgItem.setImgUrl(imgUrl);
        model.setImgItem(imgItem);
        return model;
    }


    /**
     * Fragment回调
     */
    private class CallBackListener implements IBaseMultiCallBack, CourseClickListener {

        @Override
        public void onCourseItemClick(String courseId, int position) {
            // The clicked course id is passed on only when the host is CompanyStudyPlanActivity;
            // position is not used.
            if (getActivity() instanceof CompanyStudyPlanActivity) {
                ((CompanyStudyPlanActivity) getActivity()).setCurrentCourseId(courseId);
            }
        }
    }

    /**
     * 计划列表回调
     */
    private class StudyPlanCallback extends NetCallBack {

        @Override
        public void onSuccess(int taskId, BaseNetData data) {
            // The cast assumes this request always answers with StudyPlanNetData.
            handleSuccess(taskId, (StudyPlanNetData) data);
        }

        public void handleSuccess(int taskId, StudyPlanNetData data) {
            bindPlanData(data);
        }

        @Override
        public void onFail(int taskId, Throwable throwable) {
            // Clearing the data first lets the adapter show the error view built from the
            // throwable as its empty view.
            adapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().parseError(throwable);
            View emptyView = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
            adapter.setEmptyView(emptyView);
        }
    }
}
