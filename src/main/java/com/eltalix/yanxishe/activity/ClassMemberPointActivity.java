/*
 * Shows class point rankings in three swipeable tabs: individual, group and class. setContentView
 * sets up the toolbar and its custom title view. initView reads the user type from the launching
 * intent to pick the heading and decide whether the header row shows, then fills the pager with
 * the ranking fragments. Tapping the detail link opens IntegralDetailActivity.
 */
package com.eltalix.yanxishe.activity;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.fragment.RankPersonFragment;
import com.eltalix.yanxishe.fragment.RankTeamFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 积分详情
 */
public class ClassMemberPointActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener
{


    /**
     * Set in initView, and true only when the intent's user_type extra equals "admin".
     */
    public boolean isAdmin;
    @BindView(R.id.tabs_member_point)
    SmartTabLayout smartTab;
    @BindView(R.id.vp_member_point)
    ViewPager mViewPager;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_integral)
    public TextView mTvIntegral;
    /**
     * Pager pages in tab order; initView clears and refills this list.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();
    private BaseFragmentViewPagerAdapter mAdapter;
    private TextView mTitle;

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_class_member_point);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // An empty toolbar title keeps the default title from showing beside the custom tv_title
        // heading.
        toolbar.setTitle("");
        mTitle = findViewById(R.id.tv_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                // Reports the tap to VdsAgent, then closes the screen the way the system back key
                // would.
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

    }

    @Override
    protected void initView()
    {
        // Requires the launching intent to carry an extras bundle; a missing user_type, or any
        // value other than "admin", is treated as non-admin.
        String user_type = getIntent().getExtras().getString("user_type");
        isAdmin = "admin".equals(user_type);
        // Non-admins get the student heading and the rl_title row. Admins get the admin heading,
        // and the row is set to GONE, so it is removed from the layout rather than only hidden.
        if (!isAdmin)
        {
            mTitle.setText(R.string.class_rank_title_student);
            mRlTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            mTitle.setText(R.string.class_rank_title_admin);
            mRlTitle.setVisibility(View.GONE);
        }
        // Clearing first keeps a repeated initView from appending a second set of three pages.
        fragments.clear();
        RankPersonFragment personFragment = new RankPersonFragment();
        // Both team tabs reuse RankTeamFragment and differ only in the string passed in:
        // "group_rank" or "class_rank".
        RankTeamFragment scoreTeamFragment = new RankTeamFragment("group_rank");
        RankTeamFragment scoreClassFragment = new RankTeamFragment("class_rank");
        personFragment.setTitle(getString(R.string.class_rank_person));
        scoreTeamFragment.setTitle(getString(R.string.class_rank_team));
        scoreClassFragment.setTitle(getString(R.string.class_rank_class));
        fragments.add(personFragment);
        fragments.add(scoreTeamFragment);
        fragments.add(scoreClassFragment);
        mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        mViewPager.setAdapter(mAdapter);

        // Must follow setAdapter, since SmartTabLayout builds its tabs from the pager's adapter.
        smartTab.setViewPager(mViewPager);

        // Opens on the first page, the individual ranking.
        mViewPager.setCurrentItem(0);

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void bindData()
    {

    }

    @Override
    protected void bindListener()
    {

    }

    @OnClick(R.id.tv_integral_detail)
    public void onViewClicked()
    {
        startNewActivity(IntegralDetailActivity.class, false, null);
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item)
    {
        // Logs the click to VdsAgent and returns false, so this handler consumes no menu item.
        VdsAgent.onMenuItemClick(this, item);
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }
}
