/*
 * Shows one week's short-video list. It places a ShortVideoFragment into
 * layout_short_video_content, using the week id from the "week_id" extra, and adds a back arrow
 * and a share menu item to the toolbar. ARouter's autowired injector sets mWeekId, which then goes
 * unchanged into the fragment's arguments and into the share call. The lifecycle overrides wrap
 * each super call in AGConnect APMS performance begin and end markers.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.share.ShareManager;

/**
 * 描述：每周精华知识点短视频列表
 */
public class WeeklySelectShortVideoActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener{
    public static final String ROUTER_PATH = "/knowledge/weeklyessence";
    public static final String WEEK_ID = "week_id";
    /**
     * Null when the route carries no "week_id" extra. It is passed unchanged to the fragment and
     * to ShareManager.
     */
    public String mWeekId;

    public String from;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_weekly_short_video);
    }

    @Override
    protected void initView() {
        final Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The title is cleared so that the toolbar shows only the centred toolbar_title text set
        // on the next line.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText("每周精华知识点");
        // The arrow goes through onBackPressed, so it behaves the same as the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating this menu adds the share item. Taps on it reach onMenuItemClick through the
        // toolbar listener set in initView.
        getMenuInflater().inflate(R.menu.toolbar_menu_weekly_short_video, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.action_share == item.getItemId()) {   // 分享
            share();
        }
        return false;
    }

    private void share() {
        // Shares using only the week id; the third argument is passed as null.
        ShareManager.getInstance().share(mContext, mWeekId, null);
    }

    @Override
    protected void bindData() {
        super.bindData();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        ShortVideoFragment mFragment = new ShortVideoFragment(3);

        Bundle bundle = new Bundle();
        // Stored in the fragment's arguments under WEEK_ID, the key "week_id".
        bundle.putString(WEEK_ID, mWeekId);
        mFragment.setArguments(bundle);

        transaction.replace(R.id.layout_short_video_content, mFragment);
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, at the risk of losing the change if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getSceneTag() {
        return 185831;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The trace starts before super.onCreate, so the whole creation, including the base class
        // setup, falls inside it.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(bundle);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
