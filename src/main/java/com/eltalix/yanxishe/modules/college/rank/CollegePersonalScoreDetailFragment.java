/*
 * Loads one semester's credit records page by page and turns each record into a type-1 row for
 * CollegeScoreDetailAdapter. observableProvider builds each page's request from the page number
 * and mSemesterId. The two build methods map a response's records into rows, and only the refresh
 * path talks to the host. The callback gets showEmpty on an empty or failed refresh, hideEmpty
 * when refreshed rows are built, and the total score after a successful refresh. The semester id
 * and callback must be set before the first request, because they are read when each request is
 * made.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.os.Bundle;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.college.adapter.CollegeScoreDetailAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.CollegePersonalScoreDetailItem;
import com.eltalix.yanxishe.modules.college.entity.net.CollegePersonalScoreDetailNet;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreDetailModel;

import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 个人学分明细
 */
public class CollegePersonalScoreDetailFragment extends AbsBaseMultiFragment<CollegeScoreDetailModel,
        CollegePersonalScoreDetailNet, CollegeScoreDetailAdapter> {

    /**
     * May be null. Every use checks for null first, so the fragment also works without a host
     * callback.
     */
    private PersonalScoreDetailCallback mICollegePersonalScoreDetail;

    private StudyApi mITrainingApiService;

    /**
     * 0 unless setSemesterId is called, and the value is sent as-is with every page request.
     */
    private int mSemesterId;

    public interface PersonalScoreDetailCallback {

        void showEmpty();

        void hideEmpty();

        void setTotalScore(String score);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // observableProvider calls this service, so initData must run before any page is
        // requested.
        mITrainingApiService = HttpRestManager.getInstance().createService(StudyApi.class);
    }

    @Override
    protected Flowable<HttpResult<CollegePersonalScoreDetailNet>> observableProvider(int page, String[] keys) {
        // keys is unused. For example, page 2 of semester 5 becomes getUserScoreRecords("2", 5),
        // with the page number sent as a string.
        return mITrainingApiService.getUserScoreRecords(String.valueOf(page), mSemesterId);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    public void onRefreshEmptyList() {
        // The base handling runs first, and then the host shows its empty layout. Tapping that
        // layout triggers refresh().
        super.onRefreshEmptyList();

        if (mICollegePersonalScoreDetail != null) {
            mICollegePersonalScoreDetail.showEmpty();
        }
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // A failure is shown the same way as an empty result, so the user gets the same
        // tap-to-retry layout.
        super.onRefreshFail(throwable);

        if (mICollegePersonalScoreDetail != null) {
            mICollegePersonalScoreDetail.showEmpty();
        }
    }

    public void setICollegePersonalScoreDetail(PersonalScoreDetailCallback iCollegePersonalScoreDetail) {
        mICollegePersonalScoreDetail = iCollegePersonalScoreDetail;
    }

    public void setSemesterId(int semesterId) {
        this.mSemesterId = semesterId;
    }

    @Override
    protected List<CollegeScoreDetailModel> buildRefreshItemData(CollegePersonalScoreDetailNet response) {
        // Hiding the empty layout here clears any empty state left by an earlier empty or failed
        // refresh once real data arrives.
        if (mICollegePersonalScoreDetail != null) {
            mICollegePersonalScoreDetail.hideEmpty();
        }

        List<CollegeScoreDetailModel> models = new ArrayList<>();
        // The records list must not be null, because the for-each loop would throw. An empty list
        // produces no rows.
        List<CollegePersonalScoreDetailItem> items = response.getRecords();

        for (CollegePersonalScoreDetailItem item: items) {
            CollegeScoreDetailModel model = new CollegeScoreDetailModel();
            model.setType(1);
            model.setCollegePersonalScoreDetailItem(item);
            models.add(model);
        }

        return models;
    }

    @Override
    protected List<CollegeScoreDetailModel> buildLoadItemData(CollegePersonalScoreDetailNet response) {
        // Later pages map records exactly as a refresh does, but leave the empty layout and total
        // score untouched.
        List<CollegeScoreDetailModel> models = new ArrayList<>();
        List<CollegePersonalScoreDetailItem> items = response.getRecords();

        for (CollegePersonalScoreDetailItem item: items) {
            CollegeScoreDetailModel model = new CollegeScoreDetailModel();
            model.setType(1);
            model.setCollegePersonalScoreDetailItem(item);
            models.add(model);
        }

        return models;
    }

    @Override
    protected CollegeScoreDetailAdapter getAdapter() {
        // The adapter is given no listener, so these rows report no clicks back to the fragment.
        return new CollegeScoreDetailAdapter(null);
    }

    @Override
    public void onRefreshSuccess(CollegePersonalScoreDetailNet response) {
        // The total comes from the same response as the first page, so it is updated only on
        // refresh and not when later pages load.
        super.onRefreshSuccess(response);

        if (mICollegePersonalScoreDetail != null) {
            mICollegePersonalScoreDetail.setTotalScore(response.getTotal_score());
        }
    }
}
