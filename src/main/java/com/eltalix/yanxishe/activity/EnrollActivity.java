/*
 * Shows the enrollment venues of one course as swipeable tabs and reports the enrollment outcome.
 * The course arrives as the serializable "course" extra; bindData requests its venues under
 * ACTION_GET_STADIUM, and onSuccess parses the reply and builds one EnrollFragment per venue. Each
 * fragment reports back through a shared CallBackListener, which also handles the back button, and
 * enrollResult turns the result into a success result for the caller or a notice dialog.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseStadium;
import com.eltalix.yanxishe.entity.Enroll;
import com.eltalix.yanxishe.entity.EnrollResult;
import com.eltalix.yanxishe.entity.content.EnrollContent;
import com.eltalix.yanxishe.fragment.EnrollFragment;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.widget.BackButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollActivity extends AbsBaseActivity {

    /**
     * Request id matched in onSuccess to recognise the venue reply.
     */
    public final static int ACTION_GET_STADIUM = 1;
    /**
     * Result code passed to setResult when enrollment succeeds.
     */
    public static final int RESULT_SUCCESS = 1;

    private ViewPager mViewPager;
    private BaseFragmentViewPagerAdapter mAdapter;
    private SmartTabLayout mSmartTabLayout;
    private BackButton mBackButton;

    private List<AbsBaseFragment> list;

    private CallBackListener mListener;

    private CourseDetail mCourseDetail;
    private Enroll mEnroll;

    private SimpleNoticeMaterialDialog mSimpleNoticeDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_enroll);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_enroll);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_enroll);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.tabs_enroll);
    }

    @Override
    protected void initData() {
        // Without this extra mCourseDetail stays null and no venue request is sent, leaving the
        // pager empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("course") != null) {
            mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        }
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        if (mCourseDetail != null) {
            mRequestFactory.getCourseStadium(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id()}, ACTION_GET_STADIUM);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open notice dialog from outliving the activity's window.
        if (mSimpleNoticeDialog != null) {
            mSimpleNoticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_STADIUM:
                EnrollContent mContent = mGsonUtils.handleResult(response, EnrollContent.class);
                // A reply that fails to parse or carries no data leaves the pager as it was.
                if (mContent != null && mContent.getData() != null) {
                    mEnroll = mContent.getData();
                    initFragment();
                }
                break;
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {

        }
    }

    private void initFragment() {
        if (mEnroll != null) {
            // The list is reused across calls and emptied first, so a repeated reply replaces the
            // tabs instead of adding to them.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            List<CourseStadium> temp = mEnroll.getVenue_list();
            EnrollFragment mFragment;
            int position = 0;
            for (int i = 0; i < temp.size(); i++) {
                mFragment = new EnrollFragment(temp.get(i), mEnroll.getLeave_rule(), mCourseDetail.getCourse_meta().getCourse_id());
                mFragment.setOnEnrollResult(mListener);
                mFragment.setTitle(temp.get(i).getName());
                list.add(mFragment);
                // The tab opened first is the venue whose id equals focus_venue_id; with venues A,
                // B, C and focus on B, position becomes 1, and with no match it stays 0.
                if (temp.get(i).getVenue_id().equals(mEnroll.getFocus_venue_id())) {
                    position = i;
                }
            }
            // The adapter and tab strip are wired only once; later calls just notify the adapter
            // of the rebuilt list.
            if (mAdapter == null) {
                mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, list);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setOffscreenPageLimit(3);
                mViewPager.setPageMargin(ScreenUtils.dpToPx(10));
                mSmartTabLayout.setViewPager(mViewPager);
            }
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(position);
        }
    }

    private void enrollResult(EnrollResult mEnrollResult) {
        // Only the strings "yes" and "no" are handled; any other value does nothing.
        if (mEnrollResult.getEnroll_ok().equals("yes")) {
            // On success the user data is reloaded and the result is handed back in a bundle under
            // "result" with RESULT_SUCCESS.
            AppBroadcasts.loadUserOnly();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("result", mEnrollResult);
            setResult(RESULT_SUCCESS, true, mBundle);
        } else if (mEnrollResult.getEnroll_ok().equals("no")) {
            // Any earlier notice is dismissed before a new one is built, so at most one dialog is
            // open.
            if (mSimpleNoticeDialog != null) {
                mSimpleNoticeDialog.dismiss();
                mSimpleNoticeDialog = null;
            }
            mSimpleNoticeDialog = new SimpleNoticeMaterialDialog(mContext);
            mSimpleNoticeDialog.setTitle(mEnrollResult.getPopup_title());
            mSimpleNoticeDialog.setContent(mEnrollResult.getPopup_wording());
            mSimpleNoticeDialog.show();

        }
    }

    /**
     * One instance serves both the back button click and every fragment's enrollment callback.
     */
    private class CallBackListener implements View.OnClickListener, EnrollFragment.OnEnrollResult {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_enroll:
                    finish();
                    break;
            }

        }

        @Override
        public void onEnrollResult(EnrollResult mEnrollResult) {
            enrollResult(mEnrollResult);
        }
    }

}
