/*
 * Shows one semester's personal ranking as a paged list below a score header, using the hooks of
 * AbsBaseMultiFragment. observableProvider builds the request for a given action, and the two
 * build methods wrap each ranked player in a type 1 row, flagging only the last row of the newest
 * page as bottom. A single CallBackListener serves both the header and the rows. Tapping the
 * header score opens the personal detail route, and tapping a row avatar posts an intent carrying
 * that player's user id on RxBus. createHeader and getAdapter both read mListener, which initData
 * creates, so they receive a non-null listener only if initData ran first.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.college.adapter.CollegeScoreAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreItem;
import com.eltalix.yanxishe.modules.college.entity.CollegeScorePlayer;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScorePersonalNet;
import com.eltalix.yanxishe.modules.college.interfaces.ICollegeScore;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreModel;
import com.eltalix.yanxishe.modules.college.weight.CollegeScoreHeader;

import app.http.HttpRestManager;

import app.event.RxBus;

import router.Router;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CollegeScorePersonalFragment extends AbsBaseMultiFragment<CollegeScoreModel, CollegeScorePersonalNet, CollegeScoreAdapter> {

    /**
     * Passed unchanged to the header's bindScore on each successful refresh.
     */
    private int type;

    /**
     * Sent with every page request and to the detail route; stays 0 with the no-argument
     * constructor.
     */
    private int mSemesterId;

    /**
     * Created in initData; observableProvider depends on it being set.
     */
    private StudyApi mITrainingApiService;

    /**
     * Serves as both the header click listener and the row callback.
     */
    private CallBackListener mListener;

    /**
     * Created in createHeader and bound again in onRefreshSuccess.
     */
    private CollegeScoreHeader mCollegeScoreHeader;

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
        mListener = new CallBackListener();
    }

    @Override
    protected Flowable<HttpResult<CollegeScorePersonalNet>> observableProvider(int action, String[] args) {
        // The action becomes the second request parameter as text, for example action 3 is sent as
        // "3".
        return mITrainingApiService.getPersonReport(mSemesterId, String.valueOf(action));
    }

    public CollegeScorePersonalFragment() {

    }

    /**
     * These values are kept only in fields, not in a fragment arguments bundle.
     */
    public CollegeScorePersonalFragment(int semesterId, int type) {
        this.type = type;
        this.mSemesterId = semesterId;
    }

    @Override
    protected List<CollegeScoreModel> buildLoadItemData(CollegeScorePersonalNet data) {
        // The previous last item is no longer the bottom once more items are appended
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (CollegeScoreModel collegeScoreModel : mAdapter.getData()) {
                // Only type 1 rows that hold a score item can carry the bottom flag here.
                if (collegeScoreModel.getType() == 1) {
                    if (collegeScoreModel.getCollegeScoreItem() != null && collegeScoreModel.getCollegeScoreItem().isBottom()) {
                        collegeScoreModel.getCollegeScoreItem().setBottom(false);
                    }
                }
            }
            // Redraws the existing rows so the old last row loses its bottom look before the new
            // page is appended.
            mAdapter.notifyDataSetChanged();
        }
        List<CollegeScoreModel> collegeScoreModels = new ArrayList<>();
        // Each ranked player becomes one row; with four players only index 3 is flagged as bottom,
        // and an empty list returns no rows.
        for (int i = 0; i < data.getRanking_list().size(); i++) {
            CollegeScoreModel collegeScoreModel = new CollegeScoreModel();
            CollegeScoreItem collegeScoreItem = new CollegeScoreItem();
            collegeScoreItem.setCollegeScorePlayer(data.getRanking_list().get(i));
            if (i == (data.getRanking_list().size() - 1)) {
                collegeScoreItem.setBottom(true);
            } else {
                collegeScoreItem.setBottom(false);
            }
            // Type 1 is the value the loop above checks when clearing the old bottom flag.
            collegeScoreModel.setType(1);
            collegeScoreModel.setCollegeScoreItem(collegeScoreItem);
            collegeScoreModels.add(collegeScoreModel);
        }
        return collegeScoreModels;
    }

    @Override
    protected List<CollegeScoreModel> buildRefreshItemData(CollegeScorePersonalNet data) {
        // Builds rows the same way as buildLoadItemData but leaves existing adapter rows
        // untouched.
        List<CollegeScoreModel> collegeScoreModels = new ArrayList<>();
        for (int i = 0; i < data.getRanking_list().size(); i++) {
            CollegeScoreModel collegeScoreModel = new CollegeScoreModel();
            CollegeScoreItem collegeScoreItem = new CollegeScoreItem();
            collegeScoreItem.setCollegeScorePlayer(data.getRanking_list().get(i));
            if (i == (data.getRanking_list().size() - 1)) {
                collegeScoreItem.setBottom(true);
            } else {
                collegeScoreItem.setBottom(false);
            }
            collegeScoreModel.setType(1);
            collegeScoreModel.setCollegeScoreItem(collegeScoreItem);
            collegeScoreModels.add(collegeScoreModel);
        }
        return collegeScoreModels;
    }

    @Override
    protected CollegeScoreAdapter getAdapter() {
        // Passing mListener lets row avatar clicks reach onAvatarClicked.
        return new CollegeScoreAdapter(mListener);
    }

    @Override
    public void onRefreshSuccess(CollegeScorePersonalNet data) {
        super.onRefreshSuccess(data);
        // The header gets the current user and no group data, the reverse of the group fragment.
        mCollegeScoreHeader.bindScore(type, data.getCurrent_user(), null, getActivity());
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    private class CallBackListener implements ICollegeScore, CollegeScoreHeader.OnScoreClickListener {

        @Override
        public void onAvatarClicked(CollegeScorePlayer collegeScorePlayer) {
            // A null player is ignored and nothing is posted.
            if (collegeScorePlayer != null) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", collegeScorePlayer.getUser_id());
                // Carries the player's user id under "user_id" for whatever listens for this
                // action on RxBus.
                Intent intent = new Intent("RECEIVER_ACTION_COLLEGE_SCORE_SHOW_DIALOG");
                intent.putExtras(bundle);
                RxBus.getInstance().post(intent);
            }
        }

        @Override
        public void onScoreClicked() {
            // Unlike the group route, only the semester id is passed.
            Router.getInstance().build("/course/college/score/personal_detail")
                    .withInt("semester_id", mSemesterId)
                    .navigation(mContext);
        }
    }
}
