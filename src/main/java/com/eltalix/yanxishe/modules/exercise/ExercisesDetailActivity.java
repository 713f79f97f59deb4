/*
 * Hosts an exercise detail fragment for one course. handlerIntent reads course_id, page_from and
 * sku_mode from the extras, or from the URI query when the extras give no course ID. On a fresh
 * start, initData(Bundle) picks ExerciseDetailFragmentV2 for "sxy19" and ExerciseDetailFragment
 * otherwise, hands it the arguments and adds it to the container. On recreation it only restores
 * course_id and page_from, and adds no new fragment.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.yanxishe.modules.college.ExerciseDetailFragmentV2;

public class ExercisesDetailActivity extends BaseAct {

    TextView titleView;

    Fragment fragment;

    String courseId;

    String pageFrom;

    String skuMode;

    @Override
    protected boolean handlerIntent(Intent intent) {

        if (null != getIntent().getExtras()) {
            courseId = getIntent().getExtras().getString("course_id");
            pageFrom = getIntent().getExtras().getString("page_from");
            skuMode = getIntent().getExtras().getString("sku_mode");
        }


        // The URI is read only when the extras gave no course ID, and then it replaces all three
        // values.
        if (TextUtils.isEmpty(courseId) && null != getIntent().getData()) {
            courseId = getIntent().getData().getQueryParameter("course_id");
            pageFrom = getIntent().getData().getQueryParameter("page_from");
            skuMode = getIntent().getData().getQueryParameter("sku_mode");
        }

        // Always accepts the intent, even when no course ID was found.
        return true;
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_titledetail);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("练习题详情");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only course_id and page_from are saved; sku_mode is not.
        outState.putString("course_id", courseId);
        outState.putString("page_from", pageFrom);
        super.onSaveInstanceState(outState);
    }


    /**
     * Empty; the setup is done in the Bundle overload below.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A non-null state means recreation, and the saved values override those read from the
        // intent.
        if (null != savedInstanceState) {
            courseId = savedInstanceState.getString("course_id");
            pageFrom = savedInstanceState.getString("page_from");
        } else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("is_exerise_detail", true);
            bundle.putString("course_id", courseId);
            bundle.putString("page_type", "normal");
            bundle.putString("page_from", pageFrom);

            if(TextUtils.equals("sxy19", skuMode)){
                // Only the V2 fragment also gets is_real_course_id.
                bundle.putBoolean("is_real_course_id", true);
                fragment = new ExerciseDetailFragmentV2();
            }else{
                fragment = new ExerciseDetailFragment();
            }

            fragment.setArguments(bundle);
            // The fragment is added under fl_container with TAG, and the commit is allowed even
            // after state has been saved.
            mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }
}
