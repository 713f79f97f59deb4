/*
 * Shows one reviewer's reviewed answers as a paged list, with a header that summarises the
 * reviewer. The reviewer id comes from the launching intent, and the base list activity pulls each
 * page through provideDataObservable using that id. Data for page 0 fills the header whether that
 * page has items or is empty. Tapping the header's grade label opens a web page explaining the
 * levels, and tapping the avatar opens the reviewer's profile. The toolbar menu opens the review
 * action screen.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.ApiClient;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseReviewrInfo;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;

import io.reactivex.Flowable;

public class ExerciseReviewerInfoActivity extends AbsDataListActivity<ExerciseAnswerNet, ExerciseReviewrInfo, ExerciseAnswerHolderV3> implements Toolbar.OnMenuItemClickListener {
    RoundWebImageView ivUserAvatar;
    TextView tvLastweekPrecision;
    TextView tvUserName;
    TextView tvYesterdayNum;
    /**
     * Created in initData, and provideDataObservable depends on it.
     */
    IExerciseApiService iExerciseApiServicse;
    /**
     * Required: handlerIntent returns false when it cannot find one.
     */
    String reviewerId;
    private TextView tvBanner;
    private TextView tvUserGrade;
    private TextView textTitle;
    private View mEmptyView;
    /**
     * 等级说明页地址
     */
    final String DEGREEINSTRUCTION_URL = ApiConfig.getWebHost() + "/review/degree_instruction.html";
    /**
     * One shared listener for the avatar and grade views, which dispatches on the view id.
     */
    private CallBackListener mCallBackListener;

    @Override
    protected boolean handlerIntent(Intent intent) {
        if (intent.getExtras() != null) {
            reviewerId = intent.getExtras().getString("reviewer_id");
        }
        if (TextUtils.isEmpty(reviewerId) && intent.getData() != null) {
            reviewerId = intent.getData().getQueryParameter("reviewer_id");
        }
        return !TextUtils.isEmpty(reviewerId);
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public boolean onPageNoLoadSuccess(int pageIndex, ExerciseReviewrInfo data) {

        // Only the first page carries header data, and later pages leave the header unchanged.
        if (pageIndex == 0)
            bindReviewerInfo(data);
        return true;
    }

    @Override
    public boolean handleEmptyPage(int pageIndex, ExerciseReviewrInfo tDataWrapper) {
        // An empty first page still fills the header, so the reviewer's stats show even when there
        // are no answers.
        if (pageIndex == 0)
            bindReviewerInfo(tDataWrapper);
        return false;
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_exercise_review_data_first_tip), mContext.getString(R.string.no_exercise_review_data_second_tip), R.mipmap.no_checked_default);
    }

    /**
     * Fills the header from one page response. A reviewed count of 0, or an accuracy that is empty
     * or exactly "0.0%", is shown as the double-hyphen placeholder. Otherwise the count gets the 篇
     * suffix (3 becomes "3篇") and the accuracy string is shown as received.
     */
    private void bindReviewerInfo(ExerciseReviewrInfo data) {
        if (data == null) {
            if (mEmptyView != null) {
                tvYesterdayNum.setText(getString(R.string.double_hyphen));
                tvLastweekPrecision.setText(getString(R.string.double_hyphen));
                mEmptyView.setVisibility(View.VISIBLE);
            }

        } else {
            ivUserAvatar.setImageUrl(data.getHead_image());
            if (data.getHas_reviewed_number() == 0) {
                tvYesterdayNum.setText(getString(R.string.double_hyphen));
            } else {
                tvYesterdayNum.setText(data.getHas_reviewed_number() + "篇");
            }

            if (TextUtils.isEmpty(data.getReviewed_accuracy()) || TextUtils.equals("0.0%", data.getReviewed_accuracy())) {
                tvLastweekPrecision.setText(getString(R.string.double_hyphen));
            } else {
                tvLastweekPrecision.setText(data.getReviewed_accuracy());
            }
            tvUserName.setText(data.getUser_name());


            // The grade label is hidden when the server sends no level text, which also removes
            // its click target.
            if (!TextUtils.isEmpty(data.getReview_level_desc())) {
                tvUserGrade.setText(data.getReview_level_desc());
                tvUserGrade.setVisibility(View.VISIBLE);
            } else {
                tvUserGrade.setVisibility(View.GONE);
            }
            // The banner appears only when this page lists at least one answer.
            if (data.getList() != null && data.getList().size() > 0) {
                tvBanner.setVisibility(View.VISIBLE);
                if (mEmptyView != null) mEmptyView.setVisibility(View.INVISIBLE);
            } else {
                tvBanner.setVisibility(View.GONE);
                if (mEmptyView != null) mEmptyView.setVisibility(View.VISIBLE);
            }
            // textTitle comes from findViewById in initView and may be null when the layout has no
            // tv_title, hence the check.
            if (textTitle != null)
                textTitle.setText(data.getUser_name());

        }
    }

    @Override
    public boolean convert(ExerciseAnswerHolderV3 baseAdapterHelper,
                           ExerciseAnswerNet item) {
        // Every row gets holder type 4, and the item itself is not read here.
        baseAdapterHelper.setType(4);
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.exercise_reviewer_info_item;
    }

    @Override
    public void onListItemClick(int pos, View v, ExerciseAnswerNet ExerciseAnswerNet) {

    }

    @Override
    public Flowable<HttpResult<ExerciseReviewrInfo>> provideDataObservable(int pageIndex) {
        // The page index from the list base class and the reviewer id are passed straight to the
        // API call.
        return iExerciseApiServicse.getReviewerInfo(pageIndex, reviewerId);
    }

    @Override
    protected String getPageTitle() {
        // Left empty, because the visible title is set to the reviewer's name once page 0 arrives.
        return "";
    }

    @Override
    protected View getViewHeader() {


        return createHeaderView();
    }

    View createHeaderView() {
        // Inflated with no parent, so explicit full-width, wrap-content layout params are set
        // next.
        View viewHeader = LayoutInflater.from(mContext).
                inflate(R.layout.exercise_header_reviewer_work, null);

        viewHeader.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ivUserAvatar = (RoundWebImageView) viewHeader.findViewById(R.id.iv_user_avatar);
        tvYesterdayNum = (TextView) viewHeader.findViewById(R.id.tv_yesterday_num);
        tvLastweekPrecision = (TextView) viewHeader.findViewById(R.id.tv_lastweek_precision);
        tvUserName = (TextView) viewHeader.findViewById(R.id.tv_user_name);
        tvBanner = (TextView) viewHeader.findViewById(R.id.tv_banner);
        tvUserGrade = (TextView) viewHeader.findViewById(R.id.tv_user_grade);
        // The banner starts hidden until bindReviewerInfo finds list items.
        tvBanner.setVisibility(View.GONE);
        tvUserGrade.setOnClickListener(mCallBackListener);
        ivUserAvatar.setOnClickListener(mCallBackListener);
        return viewHeader;
    }


    @Override
    protected void initView() {
        super.initView();
        textTitle = (TextView) findViewById(R.id.tv_title);

        Toolbar toolbar = getActionBarToolbar();
        // The toolbar may be missing, and menu clicks are handled only when it exists.
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Created before super.initData() runs, so the service already exists if the base class
        // starts loading there.
        iExerciseApiServicse = ApiClient.getInstance().create(IExerciseApiService.class);
        super.initData();
        mCallBackListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        super.bindData();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_review, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only action_review is handled, but true is returned for any item.
        switch (item.getItemId()) {
            case R.id.action_review:
                RouteRequest request = new RouteRequest(mContext, RouteConstants.EXERCISE_REVIEW_ACTION);
                Router.getInstance().navigate(request);
                break;
        }
        return true;
    }

    private class CallBackListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_user_grade:
                    // The web page route is given the level-explanation address and a localized
                    // title in its bundle.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", DEGREEINSTRUCTION_URL);
                    mBundle.putString("title", getResources().getString(R.string.exercise_review_degree_instruction));
                    RouteRequest mRouteRequest = new RouteRequest.RouteRequestBuilder().context(mContext).target(RouteConstants.WEB_PAGE).bundle(mBundle).build();
                    Router.getInstance().navigate(mRouteRequest);
                    break;

                case R.id.iv_user_avatar:
                    openReviewerProfile();
                    break;


            }
        }


    }

    private void openReviewerProfile() {
        // Without a reviewer id there is no profile to open, so the tap is ignored.
        if (!TextUtils.isEmpty(reviewerId)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("user_id", reviewerId);
            RouteRequest mRouteRequest = new RouteRequest.RouteRequestBuilder().context(mContext).target(RouteConstants.USER_PROFILE).bundle(mBundle).build();
            Router.getInstance().navigate(mRouteRequest);
        }
    }

}
