/*
 * Shows a "more" screen for a class: it reads user_type, community_id and class_id from the intent
 * extras in initView and, when the contacts row is tapped, forwards community_id and class_id to
 * ClassContactsActivity.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;

/**
 * desc : 班级更多
 */

public class ClassMoreActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Filled from the intent extras in initView.
     */
    private String user_type;
    private String community_id;
    private String class_id;
    private TextView mTitle;

    @BindView(R.id.ll_contacts)
    LinearLayout mLlContacts;
    @BindView(R.id.ll_contacts_class)
    LinearLayout mLlContactsClass;
    @BindView(R.id.ll_point_rank)
    LinearLayout mLlPointRank;
    @BindView(R.id.ll_ranking)
    LinearLayout mLlRanking;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_class_more);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        mTitle = (TextView) findViewById(R.id.tv_title);
        // Title goes on tv_title because the toolbar's own title is blanked above.
        mTitle.setText(R.string.class_my_class);

        // Back navigation routes through onBackPressed.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });


    }

    @Override
    protected void initView() {
        // getExtras() must not be null; ClassDetailActivity always sends a bundle with these three
        // keys.
        user_type = getIntent().getExtras().getString("user_type");
        community_id = getIntent().getExtras().getString("community_id");
        class_id = getIntent().getExtras().getString("class_id");
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        // Returning false leaves the click unhandled for the Toolbar.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler for four rows, branching on the clicked view id; only ll_contacts starts a
     * screen.
     */
    @OnClick({R.id.ll_contacts, R.id.ll_contacts_class, R.id.ll_ranking, R.id.ll_point_rank})
    public void onViewClicked(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_contacts: {
                // The same two keys ClassContactsActivity.initData reads.
                mBundle.putString("community_id", community_id);
                mBundle.putString("class_id", class_id);
                startNewActivity(ClassContactsActivity.class, false, mBundle);
                break;
            }
        }
    }
}
