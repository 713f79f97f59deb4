/*
 * Shows a paged list of class rankings for one semester, with a score header above it. Each server
 * page is turned into type-3 models, and only the last row of the list carries the bottom flag.
 * When a new page loads, the flag is cleared on rows already in the adapter. The header is bound
 * only from refresh results.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.annotation.SuppressLint;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.college.adapter.CollegeScoreAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreClassItem;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScoreClassNet;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreModel;
import com.eltalix.yanxishe.modules.college.weight.CollegeScoreHeader;

import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CollegeScoreClassFragment extends AbsBaseMultiFragment<CollegeScoreModel, CollegeScoreClassNet, CollegeScoreAdapter> {

    private int type;

    private int mSemesterId;

    private StudyApi mITrainingApiService;

    private CollegeScoreHeader mCollegeScoreHeader;

    private CollegeScoreClassFragment.ScoreClickListener mListener;

    private String skuMode;

    public CollegeScoreClassFragment() {
    }

    /**
     * Passes mListener to the header, so this depends on initData having run first; otherwise the
     * header gets a null listener.
     */
    @Override
    protected View createHeader() {
        mCollegeScoreHeader = new CollegeScoreHeader(mContext);
        mCollegeScoreHeader.setCollegeScoreHeaderEvent(mListener);
        return mCollegeScoreHeader;
    }

    @Override
    protected void initData() {
        super.initData();
        mITrainingApiService = HttpRestManager.getInstance().createService(StudyApi.class);
        mListener = new ScoreClickListener();
    }

    /**
     * Requests the given page of class rankings for the stored semester; args is not used.
     */
    @Override
    protected Flowable<HttpResult<CollegeScoreClassNet>> observableProvider(int page, String[] args) {
        return mITrainingApiService.getClassReport(mSemesterId, page);
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    /**
     * Sets the semester used for every request and the type code given by CollegeScoreActivity.
     */
    public CollegeScoreClassFragment(int semesterId, int type) {
        this.mSemesterId = semesterId;
        this.type = type;
    }


    /**
     * Example: page 1 has 10 rows with row 9 flagged bottom. When page 2 arrives with 5 rows, row
     * 9 is cleared and new row 4 is flagged, so only the final row of the whole list is marked. An
     * empty page still clears the old flag and adds no rows.
     */
    @Override
    protected List<CollegeScoreModel> buildLoadItemData(CollegeScoreClassNet data) {
//        将上一页的最后一位的bottom都设置成false
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (CollegeScoreModel ele : mAdapter.getData()) {
                if (ele.getType() == 3 &&
                        ele.getCollegeScoreClassItem() != null &&
                        ele.getCollegeScoreClassItem().isBottom()) {

                    ele.getCollegeScoreClassItem().setBottom(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        List<CollegeScoreModel> models = new ArrayList<>();
        for (int i = 0; i < data.getClass_ranking().size(); i++) {
            CollegeScoreModel collegeScoreModel = new CollegeScoreModel();

            CollegeScoreClassItem collegeScoreClassItem = new CollegeScoreClassItem();
            collegeScoreClassItem.setCollegeScoreClass(data.getClass_ranking().get(i));

            // Only the last element of this page gets the flag; with a single element, that one is
            // both first and last.
            if (i == data.getClass_ranking().size() - 1) {
                collegeScoreClassItem.setBottom(true);
            } else {
                collegeScoreClassItem.setBottom(false);
            }
            collegeScoreModel.setType(3);
            collegeScoreModel.setCollegeScoreClassItem(collegeScoreClassItem);
            models.add(collegeScoreModel);
        }
        return models;
    }

    /**
     * Builds the same type-3 models as a load but touches no rows already in the adapter.
     */
    @Override
    protected List<CollegeScoreModel> buildRefreshItemData(CollegeScoreClassNet data) {
        List<CollegeScoreModel> models = new ArrayList<>();
        for (int i = 0; i < data.getClass_ranking().size(); i++) {
            CollegeScoreModel collegeScoreModel = new CollegeScoreModel();

            CollegeScoreClassItem collegeScoreClassItem = new CollegeScoreClassItem();
            collegeScoreClassItem.setCollegeScoreClass(data.getClass_ranking().get(i));

            if (i == data.getClass_ranking().size() - 1) {
                collegeScoreClassItem.setBottom(true);
            } else {
                collegeScoreClassItem.setBottom(false);
            }
            collegeScoreModel.setType(3);
            collegeScoreModel.setCollegeScoreClassItem(collegeScoreClassItem);
            models.add(collegeScoreModel);
        }
        return models;
    }

    @Override
    protected CollegeScoreAdapter getAdapter() {
        return new CollegeScoreAdapter(null);
    }

    /**
     * Binds the header after the list refresh, from the refresh data only; later page loads do not
     * update it.
     */
    @Override
    public void onRefreshSuccess(CollegeScoreClassNet data) {
        super.onRefreshSuccess(data);
        mCollegeScoreHeader.bindClass(data, getActivity());
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    private class ScoreClickListener implements CollegeScoreHeader.OnScoreClickListener {
        @Override
        public void onScoreClicked() {

        }
    }
}
