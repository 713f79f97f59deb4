/*
 * Loads a paged list of group score records for one semester and shows them through
 * CollegeScoreDetailAdapter. observableProvider asks StudyApi for each page, and each record in a
 * response becomes a GROUP CollegeScoreDetailModel. Refresh results also drive the host's
 * callback: an empty or failed refresh shows the empty state, a refresh with data hides it, and a
 * successful refresh passes the response's current_user entry back. The semester id, skuMode and
 * callback are set through setters before the fragment loads.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.college.adapter.CollegeScoreDetailAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.CollegeGroupScoreDetailItem;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeGroupScoreDetailNet;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreDetailModel;

import app.http.HttpRestManager;
import app.user2.ZalverelCardManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CollegeGroupScoreDetailFragment extends AbsBaseMultiFragment<CollegeScoreDetailModel,
        CollegeGroupScoreDetailNet, CollegeScoreDetailAdapter> {


    /**
     * Created in initData, so observableProvider requires initData to have run first.
     */
    private StudyApi mITrainingApiService;
    private OnGroupAvatarClicked mListener;
    private CollegeGroupScoreDetailCallback mICollegeGroupScoreDetail;
    private ZalverelCardManager mCollegeAvatarClickHelper;

    /**
     * Defaults to 0 unless setSemesterId is called before the first request.
     */
    private int mSemesterId;
    private String skuMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mITrainingApiService = HttpRestManager.getInstance().createService(StudyApi.class);
        mListener = new OnGroupAvatarClicked();
        mCollegeAvatarClickHelper = ZalverelCardManager.getInstance();
    }

    @Override
    protected Flowable<HttpResult<CollegeGroupScoreDetailNet>> observableProvider(int pageToRequest, String[] args) {
        // The page number is sent as a string together with the semester id, for example page 2 of
        // semester 7 requests (7, "2").
        return mITrainingApiService.getGroupScoreRecords(mSemesterId, String.valueOf(pageToRequest));
    }

    @Override
    public void onRefreshEmptyList() {
        super.onRefreshEmptyList();
        if (mICollegeGroupScoreDetail != null) {
            mICollegeGroupScoreDetail.showEmptyState();
        }

    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // A failed refresh shows the same empty layout as an empty result, so the host's
        // tap-to-retry covers both cases.
        super.onRefreshFail(throwable);
        if (mICollegeGroupScoreDetail != null) {
            mICollegeGroupScoreDetail.showEmptyState();
        }
    }

    @Override
    public void onRefreshSuccess(CollegeGroupScoreDetailNet collegeGroupScoreDetailNet) {
        super.onRefreshSuccess(collegeGroupScoreDetailNet);
        if (mICollegeGroupScoreDetail != null) {
            // Passes whatever getCurrent_user returns, which may be null. The host checks for null
            // before it writes the rank and score.
            mICollegeGroupScoreDetail.showCurrentUserScore(collegeGroupScoreDetailNet.getCurrent_user());
        }
    }

    /**
     * Passed to the adapter so that row avatar taps open that member's personal card. getActivity
     * must be an AbsBaseActivity for the cast to succeed.
     */
    public class OnGroupAvatarClicked implements IBaseMultiCallBack {
        public void onGroupAvatarClicked(String uid) {
            mCollegeAvatarClickHelper.showPersonalCard((AbsBaseActivity) getActivity(), uid,
                    TextUtils.isEmpty(skuMode) ? "cxy19" : skuMode);

        }
    }

    public void setICollegeGroupScoreDetail(CollegeGroupScoreDetailCallback ICollegeGroupScoreDetail) {
        mICollegeGroupScoreDetail = ICollegeGroupScoreDetail;
    }


    public void setSemesterId(int semesterId) {
        this.mSemesterId = semesterId;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    @Override
    protected List<CollegeScoreDetailModel> buildLoadItemData(CollegeGroupScoreDetailNet netData) {
        List<CollegeScoreDetailModel> models = new ArrayList<>();
        List<CollegeGroupScoreDetailItem> list = netData.getRecords();
        for (CollegeGroupScoreDetailItem item : list) {
            CollegeScoreDetailModel model = new CollegeScoreDetailModel();
            model.setType(CollegeScoreDetailModel.GROUP);
            model.setCollegeGroupScoreDetailItem(item);
            models.add(model);
        }
        return models;
    }

    @Override
    protected List<CollegeScoreDetailModel> buildRefreshItemData(CollegeGroupScoreDetailNet netData) {
        // Only refresh hides the empty state. Later pages leave it as it was, because a refresh
        // has already decided it.
        if (mICollegeGroupScoreDetail != null) {
            mICollegeGroupScoreDetail.hideEmptyState();
        }
        List<CollegeScoreDetailModel> models = new ArrayList<>();
        List<CollegeGroupScoreDetailItem> list = netData.getRecords();
        for (CollegeGroupScoreDetailItem item : list) {
            CollegeScoreDetailModel model = new CollegeScoreDetailModel();
            model.setType(CollegeScoreDetailModel.GROUP);
            model.setCollegeGroupScoreDetailItem(item);
            models.add(model);
        }
        return models;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected CollegeScoreDetailAdapter getAdapter() {
        // Uses mListener, which is created in initData, so the adapter must be built after
        // initData.
        return new CollegeScoreDetailAdapter(mListener);
    }


    /**
     * Implemented by the host activity, which uses these calls to toggle its empty layout and to
     * fill in the current user's rank and total score.
     */
    public interface CollegeGroupScoreDetailCallback {
        void showEmptyState();

        void hideEmptyState();

        void showCurrentUserScore(CollegeGroupScoreDetailItem collegeGroupScoreDetailItem);
    }
}
