/*
 * Hosts a single SelectionFragment, passing it the node and semester ids that ARouter injected
 * from the launch Intent. It also sets up a toolbar whose back arrow finishes the activity and
 * whose menu action opens the fragment's credit dialog. The base class drives setContentView,
 * initView and initData; the fragment must exist before a menu click can reach it.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;

/**
 * Callers such as KnowledgeListFragment navigate here by this path, and the two id extras are read
 * by the generated Autowired injector.
 */
@Route(path = CollegeSelectionActivity.ROUTER_PATH)
public class CollegeSelectionActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    TextView toolbarTitle;
    XSwipeRefreshLayout swipeRefreshLayout;
    public static final String SEMESTER_ID = "semester_id";
    public static final String NODE_ID = "node_id";

    public  static final String ROUTER_PATH = "/course/college/selections";

    @Autowired(name = SEMESTER_ID)
    int semesterId;

    @Autowired(name = NODE_ID)
    public int nodeId;
    /**
     * Kept so menu clicks can reach the fragment; it is recovered from the container after
     * recreation instead of being added twice.
     */
    SelectionFragment selectionFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On recreation the FragmentManager has already restored the fragment, so look it up
        // before deciding to create one.
        if (savedInstanceState != null) {
            selectionFragment = (SelectionFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
        if (selectionFragment == null) {
            selectionFragment = new SelectionFragment();
            Bundle argument = new Bundle();
            // The fragment receives the ids under its own argument keys, not the Intent extra
            // names.
            argument.putInt("argument_key_node_id",nodeId);
            argument.putInt("argument_key_semester_id",semesterId);
            selectionFragment.setArguments(argument);
            // commitAllowingStateLoss avoids the exception a plain commit throws if state has
            // already been saved.
            mFragmentManager.beginTransaction().add(R.id.fl_container,selectionFragment).commitAllowingStateLoss();
        }

    }

    @Override
    protected void initView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        swipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.xsrl_root);
        toolbarTitle.setText("选择题");
        // Pull-to-refresh is turned off; the layout is only used as a container here.
        swipeRefreshLayout.setEnabled(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_colloge_selection_credit, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The click is ignored until the fragment exists; in both branches false is returned.
        if(null == selectionFragment ) {
            return false;
        }
        selectionFragment.showCreditDialog();
        return false;
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before setContentView, or Android throws.
        supportRequestWindowFeature(WindowCompat.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_college_selections);

        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getSceneTag() {
        return 185823;
    }
}
