/*
 * Shows one semester's ranking page by page, either by study time or by credit according to type,
 * with a header row for the current user. observableProvider chooses the endpoint from type.
 * Refresh and load both map each ranking_list entry into a type-1 row that carries the same type.
 * buildDefaultRefreshItemData instead yields a single type-2 row holding the empty-ranking
 * message. After a successful refresh the header is bound to the current user, type and tip.
 * Avatar taps from rows reach the inner listener, which opens a personal card.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.adapter.CollegeRankAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankEmpty;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayer;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayerItem;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeRankNet;
import com.eltalix.yanxishe.modules.college.interfaces.ICollegeRank;
import com.eltalix.yanxishe.modules.college.model.CollegeRankModel;
import com.eltalix.yanxishe.modules.college.weight.CollegeRankHeader;

import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import app.user2.ZalverelCardManager;

import app.common.ResourceUtils;

/**
 * @desc 排名
 */
@SuppressLint("ValidFragment")
public class CollegeRankFragment extends AbsBaseMultiFragment<CollegeRankModel,
        CollegeRankNet, CollegeRankAdapter> {

    // 时长排行
    public static final int RANK_TIME = 1;

    // 学分排行
    public static final int RANK_SCORE = 2;

    /**
     * Created in initData and passed to the adapter in getAdapter. It is only non-null there if
     * initData has already run.
     */
    private CallBackListener mListener;

    private int mSemesterId;

    private StudyApi mITrainingApiService;

    private CollegeRankHeader mCollegeRankHeader;

    /**
     * Opens a user's card when an avatar in the list is tapped.
     */
    private ZalverelCardManager mCollegeAvatarClickHelper;


    /**
     * 排序类型
     */
    private int type;

    /**
     * 文案提示
     */
    private String tip;
    /**
     * Only the avatar tap reads this. A null or empty value falls back to "sxy19" there.
     */
    private String skuMode;

    /**
     * The framework's constructor when it recreates the fragment: type, semester, tip and sku mode
     * come back from the arguments in initData.
     */
    public CollegeRankFragment() {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments overwrite whatever the constructor set. With the three-argument constructor
        // they hold the same values, and a recreated fragment gets them back here.
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 for a missing key, and type 0 matches neither endpoint.
            type = args.getInt("type");
            tip = args.getString("tip");
            mSemesterId = args.getInt("semester_id");
            // Present only if setSkuMode ran while arguments existed, so otherwise it is null
            // here.
            skuMode = args.getString("sku_mode");
        }

        mListener = new CallBackListener();
        mITrainingApiService = HttpRestManager.getInstance().createService(StudyApi.class);
        mCollegeAvatarClickHelper = ZalverelCardManager.getInstance();
    }

    @Override
    protected View createHeader() {
        // Built once and then reused. onRefreshSuccess binds into this instance, so createHeader
        // must have run before a refresh succeeds.
        if (mCollegeRankHeader == null) {
            mCollegeRankHeader = new CollegeRankHeader(mContext);
        }

        return mCollegeRankHeader;
    }

    @Override
    protected Flowable<HttpResult<CollegeRankNet>> observableProvider(int page, String[] keys) {
        // Example: type RANK_SCORE, page 3, semester 7 calls getCreditRank(7, "3"). Note that the
        // time endpoint takes its arguments in the same order.
        if (this.type == RANK_TIME) {
            return mITrainingApiService.getPersonStudyTimeRanking(mSemesterId, String.valueOf(page));
        } else if (this.type == RANK_SCORE) {
            return mITrainingApiService.getCreditRank(mSemesterId, String.valueOf(page));
        }

        // Any type other than the two constants yields no request.
        return null;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
        // Arguments exist only when the three-argument constructor was used. Otherwise the value
        // is kept in the field alone and does not survive recreation.
        if (getArguments() != null) {
            getArguments().putString("sku_mode", skuMode);
        }
    }

    /**
     * The type should be RANK_TIME or RANK_SCORE. It picks the endpoint and is copied into every
     * row. The tip is shown in the header. All three are kept in the arguments, so a recreated
     * fragment has them too.
     */
    public CollegeRankFragment(int semesterId, int type, String tip) {
        this.type = type;
        this.tip = tip;
        this.mSemesterId = semesterId;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tip", tip);
        args.putInt("semester_id", semesterId);
        // Storing the values in the arguments is what lets the no-argument constructor plus
        // initData restore them after the framework recreates the fragment.
        setArguments(args);
    }

    @Override
    public List<CollegeRankModel> buildDefaultRefreshItemData(CollegeRankNet response) {
        List<CollegeRankModel> models = new ArrayList<>();
        CollegeRankModel model=new CollegeRankModel();
        // Type 2 marks the empty-message row, while type 1 marks a player row.
        model.setType(2);

        CollegeRankEmpty empty=new CollegeRankEmpty();
        // The response is not read. This single row always carries the same resource message.
        empty.setErrorMessage(ResourceUtils.getString2(R.string.college_score_rank_empty));

        model.setCollegeRankEmpty(empty);
        models.add(model);
        return models;
    }

    @Override
    protected List<CollegeRankModel> buildRefreshItemData(CollegeRankNet response) {
        List<CollegeRankModel> models = new ArrayList<>();
        List<CollegeRankPlayer> items = response.getRanking_list();
        for (CollegeRankPlayer item : items) {
            CollegeRankModel model = new CollegeRankModel();
            CollegeRankPlayerItem collegeRankPlayerItem = new CollegeRankPlayerItem();
            collegeRankPlayerItem.setCollegeRankPlayer(item);
            // The ranking type goes into every row item, so each row is tied to the ranking it
            // belongs to.
            collegeRankPlayerItem.setType(type);

            model.setType(1);
            model.setCollegeRankPlayerItem(collegeRankPlayerItem);
            models.add(model);
        }

        return models;
    }

    @Override
    protected List<CollegeRankModel> buildLoadItemData(CollegeRankNet response) {
        List<CollegeRankModel> models = new ArrayList<>();
        List<CollegeRankPlayer> items = response.getRanking_list();
        // Later pages use the same mapping as a refresh but do not touch the header.
        for (CollegeRankPlayer item : items) {
            CollegeRankModel model = new CollegeRankModel();
            CollegeRankPlayerItem collegeRankPlayerItem = new CollegeRankPlayerItem();
            collegeRankPlayerItem.setCollegeRankPlayer(item);
            collegeRankPlayerItem.setType(type);

            model.setType(1);
            model.setCollegeRankPlayerItem(collegeRankPlayerItem);
            models.add(model);
        }

        return models;
    }

    @Override
    protected CollegeRankAdapter getAdapter() {
        return new CollegeRankAdapter(mListener);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public void onRefreshSuccess(CollegeRankNet response) {
        super.onRefreshSuccess(response);

        // The header shows the current user's entry from this response together with the type and
        // tip this fragment was built with.
        mCollegeRankHeader.bindPlayer(response.getCurrent_user(), type, tip);
    }

    private class CallBackListener implements ICollegeRank {

        @Override
        public void onAvatarClicked(CollegeRankPlayer player) {
            // A null player is ignored, so a tap without data opens nothing.
            if (player != null) {
                // The host activity must be an AbsBaseActivity, or this cast throws
                // ClassCastException.
                mCollegeAvatarClickHelper.showPersonalCard((AbsBaseActivity) getActivity(),
                        player.getUser_id(), TextUtils.isEmpty(skuMode) ? "sxy19" : skuMode);
            }
        }
    }
}
