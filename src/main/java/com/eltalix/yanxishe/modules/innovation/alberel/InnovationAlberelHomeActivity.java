/*
 * Hosts the alumni home fragment below a title bar with a back button, and exposes setPageTitle so
 * the fragment can put the server-sent title into the bar after each refresh.
 */
package com.eltalix.yanxishe.modules.innovation.alberel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;

/**
 * 创新训练 - 校友圈 页面
 */
@Route(path = "/course/innovationtraining/main")
public class InnovationAlberelHomeActivity extends AbsBaseActivity implements View.OnClickListener {
    public static final String ROUTER_PATH = "/course/innovationtraining/main";

    private TextView titleView;

    private BackButton backButton;
    private LinearLayout fragmentContainer;


    @Override
    protected int getSceneTag() {
        return 185819;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_innovation_school_fellow_home);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.btn_school_fellow_back);
        titleView = findViewById(R.id.tv_alberel_title);
        fragmentContainer = (LinearLayout) findViewById(R.id.ll_fragment_container);
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        AlberelHomeFragment fragment = new AlberelHomeFragment();
        FragmentTransaction mFm = mFragmentManager.beginTransaction();
        // Replace is used rather than add, so the container holds a single fragment even if
        // initData runs again.
        mFm.replace(R.id.ll_fragment_container, fragment);
        mFm.commit();
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener, and it closes the
        // activity.
        if (v.getId() == R.id.btn_school_fellow_back) {
            finish();
        }
    }

    public void setPageTitle(String title) {
        if (titleView != null){
            // A null or empty title falls back to the default heading; the null check skips calls
            // that arrive before initView has bound the view.
            titleView.setText(TextUtils.isEmpty(title) ? "创训校友圈" : title);
        }
    }
}
