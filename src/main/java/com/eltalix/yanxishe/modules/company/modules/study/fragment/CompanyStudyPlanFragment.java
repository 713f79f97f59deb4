/*
 * Loads a company study plan for one sub-package and shows it as a flat, mixed-type list in a
 * RecyclerView. Arguments read in initData fix the request parameters, and bindData then calls
 * loadData. The response callback either turns the response into rows or replaces the list with an
 * error view. showPlanData flattens each group into a title row followed by course or test rows
 * (types 1 to 3) and ends with a bottom image row (type 4). modelList is shared by that builder
 * and the divider size provider, which hides the gap above title rows, and course clicks are
 * passed to the host activity.
 */
package com.eltalix.yanxishe.modules.company.modules.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ErrorHelper;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.api.CompanyStudyApi;
import com.eltalix.yanxishe.modules.company.adapter.CompanyStudyPlanAdapter;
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
import com.eltalix.yanxishe.modules.company.modules.study.CompanyStudyPlanActivity;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业学习计划
 *
 */
public class CompanyStudyPlanFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;

    private CompanyStudyPlanAdapter adapter;

    private List<StudyPlanModel> modelList = new ArrayList<>();

    private CallBackListener callBackListener;

    private CompanyStudyApi studyPlanApi;

    private String skuMode;

    private String pageId;

    private String viewTab;

    private int planId;

    private int subPackageId;

    private int classId;

    private int showTabSemesterId;

    private String subPackageName;

    private String subPackageDesc;

    private String bottomImgUrl;

    private boolean showTabLayout;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the root's layout parameters are not resolved against the
        // container at inflation time.
        return inflater.inflate(R.layout.fragment_company_study_plan, null);
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_study_plan);

        // Turning off change animations stops rows from flashing when an item is updated in place;
        // other item animators are left as they are.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();

        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Dividers are fully transparent, so they act only as vertical spacing whose height comes
        // from the size provider below.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .color(0x00000000)
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {

                        // 下一项是标题时不显示间隔
                        if (CollectionUtils.isValidIndex(modelList, position + 1)) {
                            // Both the backing list and the adapter's data must hold the next
                            // position before its type is read. Example: rows title, course,
                            // course, title, test, image give position 2 a 0 px gap because row 3
                            // is a title, while position 3 gets 16 dp.
                            if (adapter != null && CollectionUtils.isValidIndex(adapter.getData(), position + 1)) {
                                StudyPlanModel studyPlanModel = adapter.getItem(position + 1);
                                if (studyPlanModel.getType() == 1) {
                                    return 0;
                                }
                            }
                        }

                        // Default gap, also used for the last row, which has no next item.
                        return DensityHelper.getInstance().dpToPx(16.0F);
                    }
                })
                .build());
    }

    @Override
    protected void initData() {
        // Without arguments every field keeps its default: null strings, 0 ids and false for
        // showTabLayout, and the request is sent with those values.
        Bundle bundle = getArguments();
        if (bundle != null) {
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

        // This method uses recyclerView, so initView must have run first or setLayoutManager fails
        // on null.
        studyPlanApi = ServiceLocator.getInstance().get(CompanyStudyApi.class);
        callBackListener = new CallBackListener();
        // The same listener instance serves the adapter's multi-type callbacks and course clicks.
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

    public void loadData() {
        // Can be called again to reload; on success all rows are rebuilt from the new response.
        RequestExecutor.execute(studyPlanApi.getStudyPlan(skuMode, planId, showTabSemesterId, subPackageId, classId),
                new PlanDataCallback().bindLifeCycle(this));
    }

    private void showPlanData(StudyPlanNetData netData) {
        // A null response leaves the current rows untouched.
        if (netData == null) {
            return;
        }

        // Cleared first so a reload does not append to the previous rows.
        modelList.clear();
        List<StudyPlanData> dataList = netData.getData_list();
        if (!CollectionUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                // display_type 0 marks a course group and 1 a test group; any other value adds no
                // rows.
                StudyPlanData studyPlanData = dataList.get(i);
                // 课程
                if (studyPlanData.getDisplay_type() == 0) {

                    // tab切换 列表不显示标题
                    if (showTabLayout) {
                        // In tab mode the title row is replaced by 14 dp top padding on the list,
                        // set once per course group with the same value.
                        recyclerView.setPadding(0, DensityHelper.getInstance().dpToPx(14.0F), 0, 0);
                    } else {
                        modelList.add(toTitleModel(studyPlanData));
                    }

                    // 课程列表
                    List<CollegeCourseData> courseDataList = studyPlanData.getCourse_list();
                    if (!CollectionUtils.isEmpty(courseDataList)) {
                        for (CollegeCourseData collegeCourseData : courseDataList) {
                            modelList.add(toCourseModel(collegeCourseData));
                        }
                    }
                }
                // 测试
                else if (studyPlanData.getDisplay_type() == 1) {
                    // Test groups keep their title row even in tab mode.
                    modelList.add(toTitleModel(studyPlanData));

                    List<StudyPlanTest> infoList = studyPlanData.getSection_info_list();
                    if (!CollectionUtils.isEmpty(infoList)) {
                        for (StudyPlanTest studyPlanTest : infoList) {
                            modelList.add(toTestModel(studyPlanTest));
                        }
                    }
                }
            }
        }

        // The bottom image row is appended for every non-null response, even when data_list is
        // empty, in which case it is the only row.
        modelList.add(toImgModel(bottomImgUrl));

        // The adapter receives modelList itself, the same list the divider provider reads.
        adapter.setNewData(modelList);
    }

    private StudyPlanModel toTitleModel(StudyPlanData studyPlanData) {
        StudyPlanModel studyPlanModel = new StudyPlanModel();
        // Type 1 is the title row; the divider provider checks this value, so changing it breaks
        // the gap rule.
        studyPlanModel.setType(1);

        StudyPlanTitleItem titleItem = new StudyPlanTitleItem();
        titleItem.setTitle(studyPlanData.getTitle());
        titleItem.setSubTitle(studyPlanData.getSub_title());
        titleItem.setImgUrl(studyPlanData.getTitle_img_url());

        studyPlanModel.setTitleItem(titleItem);

        return studyPlanModel;
    }

    private StudyPlanModel toCourseModel(CollegeCourseData courseData) {
        StudyPlanModel studyPlanModel = new StudyPlanModel();
        // Type 2 course rows carry this fragment's router path as page_id together with the course
        // data.
        studyPlanModel.setType(2);

        StudyPlanCourseItem courseItem = new StudyPlanCourseItem();
        courseItem.setPage_id(getRouterPath());
        courseItem.setCourseData(courseData);

        studyPlanModel.setCourseItem(courseItem);

        return studyPlanModel;
    }

    private StudyPlanModel toTestModel(StudyPlanTest studyPlanTest) {
        StudyPlanModel studyPlanModel = new StudyPlanModel();
        // Type 3 test rows get the same page_id as course rows.
        studyPlanModel.setType(3);

        StudyPlanTestItem testItem = new StudyPlanTestItem();
        testItem.setPage_id(getRouterPath());
        testItem.setTestData(studyPlanTest);

        studyPlanModel.setTestItem(testItem);

        return studyPlanModel;
    }

    private StudyPlanModel toImgModel(String url) {
        StudyPlanModel studyPlanModel = new StudyPlanModel();
        // Type 4 image row; the url is null when the bottom_img_url argument was absent.
        studyPlanModel.setType(4);

        StudyPlanImgItem imgItem = new StudyPlanImgItem();
        imgItem.setImgUrl(url);

        studyPlanModel.setImgItem(imgItem);

        return studyPlanModel;
    }

    private class CallBackListener implements IBaseMultiCallBack, CourseClickListener {
        @Override
        public void onCourseItemClick(String id, int subPackageId) {
            // Only a CompanyStudyPlanActivity host gets the id; with any other host, or when
            // detached, the click does nothing. subPackageId is not used.
            if (getActivity() instanceof CompanyStudyPlanActivity) {
                ((CompanyStudyPlanActivity) getActivity()).setCurrentCourseId(id);
            }
        }
    }

    private class PlanDataCallback extends SimpleCallback {
        @Override
        public void onSuccess(int id, BaseNetData netData) {
            // The cast throws ClassCastException if the response is not a StudyPlanNetData.
            onPlanLoaded(id, (StudyPlanNetData) netData);
        }

        public void onPlanLoaded(int id, StudyPlanNetData netData) {
            showPlanData(netData);
        }

        @Override
        public void onFail(int id, Throwable throwable) {
            // Rows are cleared, then the error view built from the throwable becomes the adapter's
            // empty view.
            adapter.setNewData(null);

            ErrorData data = ErrorHelper.getInstance().toErrorData(throwable);
            View errorView = ErrorHelper.getInstance().createErrorView(getActivity(), data);
            adapter.setEmptyView(errorView);
        }
    }
}
