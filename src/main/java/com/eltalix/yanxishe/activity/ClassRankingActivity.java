/*
 * Sets up a ranking list screen: a RecyclerView with a LinearLayoutManager, a header view holding
 * rank-name and rank-time labels, and a String-item adapter whose rows show a rank number. The
 * adapter starts with an empty list, and the toolbar's back button closes the screen.
 */
package com.eltalix.yanxishe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;

import java.util.ArrayList;

/**
 * desc : 我的班级-学习排名
 */

public class ClassRankingActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Rows are plain String items laid out with item_class_ranking.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private View mHeader;
    /**
     * Header labels, kept in fields so later code can set their text.
     */
    private TextView mRankName;
    private TextView mRankTime;
    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.rv_ranking)
    RecyclerView mRvRanking;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_class_ranking);
        // Binding runs here, after the layout is set, so the annotated views can be found.
        ButterKnife.bind(this);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(R.string.class_study_ranking);

        // The click is reported to VdsAgent before the screen closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });


    }

    @Override
    protected void initView() {
        // Inflated without a parent; the adapter places it above the data rows.
        mHeader = LinearLayout.inflate(this, R.layout.header_ranking, null);
        mRankName = (TextView) mHeader.findViewById(R.id.tv_rank_name);
        mRankTime = (TextView) mHeader.findViewById(R.id.tv_rank_time);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_class_ranking, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_rank_num, helper.getAdapterPosition() + 1);
                ImageView iv_avatar = helper.getView(R.id.iv_rank_avatar);
            }
        };
        // The header is added before the adapter is attached, so it appears at the top on the
        // first layout.
        mAdapter.addHeaderView(mHeader);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvRanking.setLayoutManager(mLinearLayoutManager);
        mRvRanking.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {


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
}
