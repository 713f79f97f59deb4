/*
 * Shows one semester's group ranking as a paged list below a score header, using the hooks of
 * AbsBaseMultiFragment. observableProvider builds the request for a given action, and
 * buildRefreshItemData or buildLoadItemData turns the response into rows. Each row has type 2 and
 * wraps one group entry, and only the last row of the newest page is flagged as bottom.
 * createHeader reads mListener, which initData creates, so the header has a click listener only if
 * initData ran first. Tapping the header score opens the group detail route with the semester id
 * and sku mode.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.college.adapter.CollegeScoreAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreGroupItem;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScoreGroupNet;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreModel;
import com.eltalix.yanxishe.modules.college.weight.CollegeScoreHeader;

import app.http.HttpRestManager;

import router.Router;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CollegeScoreGroupFragment extends AbsBaseMultiFragment<CollegeScoreModel, CollegeScoreGroupNet, CollegeScoreAdapter> {

    /**
     * Passed unchanged to the header's bindScore on each successful refresh.
     */
    private int type;

    /**
     * Created in initData; observableProvider depends on it being set.
     */
    private StudyApi mITrainingApiService;

    /**
     * Sent with every page request and put in the detail route bundle; stays 0 with the
     * no-argument constructor.
     */
    private int mSemesterId;

    /**
     * Built in initData and handed to the header in createHeader.
     */
    private GroupScoreClickListener mListener;

    /**
     * Created in createHeader and bound again in onRefreshSuccess, so onRefreshSuccess needs the
     * header to exist.
     */
    private CollegeScoreHeader mCollegeScoreHeader;

    /**
     * Null until setSkuMode is called; only forwarded to the group detail route.
     */
    private String skuMode;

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
        mListener = new GroupScoreClickListener();
    }

    @Override
    protected Flowable<HttpResult<CollegeScoreGroupNet>> observableProvider(int action, String[] args) {
        // The action becomes the second request parameter as text, for example action 2 is sent as
        // "2".
        return mITrainingApiService.getGroupReport(mSemesterId, String.valueOf(action));
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public CollegeScoreGroupFragment() {

    }

    /**
     * These values are kept only in fields, not in a fragment arguments bundle.
     */
    public CollegeScoreGroupFragment(int semesterId, int type) {
        this.mSemesterId = semesterId;
        this.type = type;
    }

    @Override
    protected List<CollegeScoreModel> buildLoadItemData(CollegeScoreGroupNet data) {
        // The previous last item is no longer the bottom once more items are appended
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            // Only type 2 rows that hold a group item can carry the bottom flag here.
            for (CollegeScoreModel collegeScoreModel : mAdapter.getData()) {
                if (collegeScoreModel.getType() == 2) {
                    if (collegeScoreModel.getCollegeScoreGroupItem() != null && collegeScoreModel.getCollegeScoreGroupItem().isBottom()) {
                        collegeScoreModel.getCollegeScoreGroupItem().setBottom(false);
                    }
                }
            }
            // Redraws the existing rows so the old last row loses its bottom look before the new
            // page is appended.
            mAdapter.notifyDataSetChanged();
        }
        List<CollegeScoreModel> collegeScoreModels = new ArrayList<>();
        // Each group entry becomes one row; an empty ranking gives an empty list and flags nothing
        // as bottom.
        for (int i = 0; i < data.getGroup_ranking().size(); i++) {
            CollegeScoreModel collegeScoreModel = new CollegeScoreModel();
            CollegeScoreGroupItem collegeScoreGroupItem = new CollegeScoreGroupItem();
            collegeScoreGroupItem.setCollegeScoreGroup(data.getGroup_ranking().get(i));
            // With three entries, indices 0 and 1 get false and index 2 gets true.
            if (i == data.getGroup_ranking().size() - 1) {
                collegeScoreGroupItem.setBottom(true);
            } else {
                collegeScoreGroupItem.setBottom(false);
            }
            // Type 2 is the value the loop in buildLoadItemData checks when clearing the old
            // bottom flag.
            collegeScoreModel.setType(2);
            collegeScoreModel.setCollegeScoreGroupItem(collegeScoreGroupItem);
            collegeScoreModels.add(collegeScoreModel);
        }
        return collegeScoreModels;
    }

    @Override
    protected List<CollegeScoreModel> buildRefreshItemData(CollegeScoreGroupNet data) {
        // Builds rows the same way as buildLoadItemData but leaves existing adapter rows
        // untouched.
        List<CollegeScoreModel> collegeScoreModels = new ArrayList<>();
        for (int i = 0; i < data.getGroup_ranking().size(); i++) {
            CollegeScoreModel collegeScoreModel = new CollegeScoreModel();
            CollegeScoreGroupItem collegeScoreGroupItem = new CollegeScoreGroupItem();
            collegeScoreGroupItem.setCollegeScoreGroup(data.getGroup_ranking().get(i));
            if (i == data.getGroup_ranking().size() - 1) {
                collegeScoreGroupItem.setBottom(true);
            } else {
                collegeScoreGroupItem.setBottom(false);
            }
            collegeScoreModel.setType(2);
            collegeScoreModel.setCollegeScoreGroupItem(collegeScoreGroupItem);
            collegeScoreModels.add(collegeScoreModel);
        }
        return collegeScoreModels;
    }

    @Override
    protected CollegeScoreAdapter getAdapter() {
        // No item callback is given, so group rows report no clicks; the header click goes through
        // mListener instead.
        return new CollegeScoreAdapter(null);
    }

    @Override
    public void onRefreshSuccess(CollegeScoreGroupNet data) {
        super.onRefreshSuccess(data);
        // The header gets no personal user here, only the group response.
        mCollegeScoreHeader.bindScore(type, null, data, getActivity());
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    private class GroupScoreClickListener implements CollegeScoreHeader.OnScoreClickListener {

        @Override
        public void onScoreClicked() {
            // The detail screen reads the semester under "semester_id" and the sku mode, which may
            // be null, under "sku_mode".
            Bundle bundle = new Bundle();
            bundle.putInt("semester_id", mSemesterId);
            bundle.putString("sku_mode", skuMode);
            Router.getInstance()
                    .build("/course/college/score/group_detail")
                    .with(bundle)
                    .navigation(mContext);
        }
    }
}
