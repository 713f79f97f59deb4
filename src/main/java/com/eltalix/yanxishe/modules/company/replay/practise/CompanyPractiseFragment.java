/*
 * Fragment that shows a course's practice answers in a multi-type list built on
 * AbsBaseMultiFragment, with a header view, per-row dividers and an empty placeholder. initData
 * reads the course ID, semester ID and sku mode from the arguments and creates the practice and
 * company API services. onResume then calls reloadPractise on every return to the screen. Rows are
 * CompanyCoursePractiseModel items: a title row of type 11, answer rows from
 * createByPracticeAnswerList, or an empty row of type 3, assembled by buildPractiseItems. One
 * CallBackListener instance is handed to the adapter when it is created.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.ErrorViewFactory;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.company.api.ICompanyHomeApi;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseInfoNetData;
import practice.api.PracticeApi;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CompanyPractiseFragment extends AbsBaseMultiFragment<CompanyCoursePractiseModel,
        PractiseAnswerList, CompanyCoursePractiseAdapter> {

    /**
     * Argument keys read in initData; callers must store values under these exact keys.
     */
    public static final String COURSE_ID = "course_id";
    public static final String SEMESTER_ID = "semester_id";
    public static final String SKU_MODE = "sku_mode";
    /**
     * Passed to the adapter in getAdapter, so the adapter receives null if it is built before
     * initData runs.
     */
    private CallBackListener mListener;
    private CompanyPractiseFragmentHeader mReplayPracticeHeader;
    private String courseId;
    private int semesterId;
    private int topicId;
    private String skuMode; //sku的mode

    private ICompanyHomeApi companyHomeApi;
    private PracticeApi mPracticeApi;
    /**
     * Built once and reused; see getItemDecoration.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args;
        // With no arguments the IDs keep their defaults: courseId and skuMode stay null and
        // semesterId stays 0. A Bundle that lacks a key yields the same values.
        if ((args = getArguments()) != null) {
            courseId = args.getString(COURSE_ID);
            semesterId = args.getInt(SEMESTER_ID);
            skuMode = args.getString(SKU_MODE);
        }
        mListener = new CallBackListener();
        mPracticeApi = ServiceFactory.getInstance().create(PracticeApi.class);
        companyHomeApi = ServiceFactory.getInstance().create(ICompanyHomeApi.class);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, including the first time it is shown.
        super.onResume();
        reloadPractise();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected CompanyCoursePractiseAdapter getAdapter() {
        return new CompanyCoursePractiseAdapter(mListener, false);
    }

    @Override
    public List<CompanyCoursePractiseModel> buildDefaultRefreshItemData(PractiseAnswerList data) {
        return null;
    }

    @Override
    protected Flowable<HttpResult<PractiseAnswerList>> observableProvider(int nextPage, String[] arrayOfString) {
        return null;
    }

    @Override
    protected List<CompanyCoursePractiseModel> buildRefreshItemData(PractiseAnswerList data) {
        return null;
    }

    /**
     * Load-more pages are turned into answer rows through the same conversion buildPractiseItems
     * uses, with no title or empty row added.
     */
    @Override
    protected List<CompanyCoursePractiseModel> buildLoadItemData(PractiseAnswerList data) {
        return CompanyCoursePractiseModel.createByPracticeAnswerList(data.getAnswers(), getRouterPath(), false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The first call builds the divider; later calls remove it from the RecyclerView before
        // returning the same instance, so adding it again does not attach it twice.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).sizeProvider(
                    new FlexibleDividerDecoration.SizeProvider() {
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            // When mAdapter is null no divider is drawn.
                            if (mAdapter == null) {
                                return 0;
                            }
                            int itemViewType = mAdapter.getItemViewType(position);
                            // Rows of view type 273 get a 6dp gap, title rows of type 11 (see
                            // createTitleModel) get none, and every other type gets 3dp, all drawn
                            // in grey05.
                            if (itemViewType == 273) {
                                KLog.print("");
                                return DisplayUtil.getInstance().dpToPx(6.0F);
                            } else if (mAdapter.getItemViewType(position) == 11) {
                                return 0;
                            } else {
                                return DisplayUtil.getInstance().dpToPx(3.0F);
                            }
                        }
                    }).color(getResources().getColor(R.color.grey05)).build();
        } else {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        return mItemDecoration;
    }

    @Override
    protected View createHeader() {
        // Kept in a field so the header can be reached after creation.
        mReplayPracticeHeader = new CompanyPractiseFragmentHeader(mContext);
        return mReplayPracticeHeader;
    }

    @Override
    public void onRefreshSuccess(PractiseAnswerList result) {
        super.onRefreshSuccess(result);
    }

    @Override
    public void onRefreshFail(Throwable t) {
        super.onRefreshFail(t);
    }

    /**
     * 准备进行刷新，但实际并不进行联网，需要自行实现方法并进行数据更新
     */
    private void reloadPractise() {
    }

    /**
     * Builds the full row list: a title row when practice data exists, then either the answer rows
     * or a single empty row. For example, practice data with no answers gives [title, empty],
     * while no practice data with two answers gives just the two answer rows.
     */
    private List<CompanyCoursePractiseModel> buildPractiseItems(PractiseInfoNetData practiseInfo) {

        // Drops views still animating out and sets the grey list background before the new rows
        // are built.
        mRecyclerView.clearDisappearingChildren();
        mRecyclerView.setBackgroundResource(R.color.grey04);

        List<PractiseAnswer> answers = practiseInfo.getAnswers();
        List<CompanyCoursePractiseModel> items = new ArrayList<>();
        if (practiseInfo.getPractice_data() != null) {
            items.add(createTitleModel());
        }

        if (CollectionUtils.isEmpty(answers)) {
            CompanyCoursePractiseModel emptyModel = new CompanyCoursePractiseModel();
            CompanyPractiseEmptyItem emptyItem = new CompanyPractiseEmptyItem();
            if (practiseInfo.getPractice_data() == null) {
                emptyItem.setTip("暂无内容");
            } else {
                emptyItem.setTip("暂无内容");
            }
            emptyModel.setEmptyItem(emptyItem);
            // Type 3 marks the empty row.
            emptyModel.setType(3);
            items.add(emptyModel);
        } else {
            List<CompanyCoursePractiseModel> practiseAnswerItems = CompanyCoursePractiseModel.createByPracticeAnswerList(
                    answers, getRouterPath(), false);
            // Only adds the converted rows when the conversion returned some, so a null or empty
            // result adds nothing.
            if (!CollectionUtils.isEmpty(practiseAnswerItems)) {
                items.addAll(practiseAnswerItems);
            }
        }
        return items;
    }

    private CompanyCoursePractiseModel createTitleModel() {

        CompanyCoursePractiseModel model = new CompanyCoursePractiseModel();
        // Type 11 marks the title row; the divider sizing gives it zero height.
        model.setType(11);
        model.setTitleItem(new CompanyPractiseTitleItem());
        return model;
    }

    private void showEmptyView() {

        // White background behind the placeholder, unlike the grey used when rows are shown.
        mRecyclerView.setBackgroundResource(R.color.white);
        ErrorData mErrorData = new ErrorData("暂无内容", R.mipmap.no_practise_default);
        View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, mErrorData);
        // Clears the adapter's rows so the placeholder view is the only thing shown.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(errorView);
    }

    /**
     * 禁用时通过反射清零 RecyclerView 的滚动偏移
     *
     * @param flag
     */
    public void setHeardScrollingEnabled(boolean flag) {
        // Does nothing before the RecyclerView exists or when enabling; only disabling resets the
        // offset.
        if (mRecyclerView != null) {
            if (!flag) {
                try {
                    // Reads RecyclerView's private mScrollOffset array by name; if the field is
                    // absent or cannot be read, the exception is printed and the offset is left as
                    // it was.
                    Field field = RecyclerView.class.getDeclaredField("mScrollOffset");
                    field.setAccessible(true);
                    int[] scrollOffset = (int[]) field.get(mRecyclerView);
                    if (scrollOffset != null) {
                        scrollOffset[0] = 0;
                        scrollOffset[1] = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Passed to the adapter; page type and order changes are received but ignored here.
     */
    private class CallBackListener extends SimplePracticeCallBack {

        public CallBackListener() {
        }

        @Override
        public void onPageTypeChanged(int pageType) {
        }

        @Override
        public void onOrderChanged(String order) {
        }
    }


}
