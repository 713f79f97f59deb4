/*
 * Base activity for a page with a toolbar, a centred title text, a tab strip over a ViewPager, and
 * header and bottom areas filled from layouts the subclass names. setContentView inflates the
 * shared layout, sets the toolbar as the action bar with a back or close icon, finds the views
 * into the protected fields, and inflates the optional header and bottom layouts. Subclasses fill
 * the pager and tabs through these fields, and the navigation button calls onBackPressed.
 */
package com.eltalix.template.simplelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public abstract class AbsHeaderWithMultiListActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener{
    protected CoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected TextView titleTextView;
    protected ViewPager viewPager;
    protected SmartTabLayout tabLayout;
    protected FrameLayout headerContainer;
    protected FrameLayout bottomContainer;




    /**
     * Returning 0 leaves the header container empty; the same holds for the bottom layout.
     */
    protected abstract int getHeaderLayoutResId();
    protected abstract int getBottomLayoutResId();

    /**
     * A value of 0 or below selects the default close icon.
     */
    protected abstract int getCloseIconReses();
    protected abstract String getPageTitle2();




    @Override
    protected void setContentView() {
        // Window features have to be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_theader_milistpage);
        toolbar = getActionBarToolbar();
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int closeId = getCloseIconReses();
        if (closeId > 0) {
            toolbar.setNavigationIcon(closeId);
        } else {
            toolbar.setNavigationIcon(R.mipmap.template_ic_back_close);
        }
        // The toolbar's own title is cleared so that only titleTextView shows the page title.
        toolbar.setTitle("");
        toolbar.setOnMenuItemClickListener(this);
        titleTextView = (TextView)findViewById(R.id.toolbar_title);
        titleTextView.setText(this.getPageTitle2());
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout_root);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs_base_coordinator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headerContainer = (FrameLayout) findViewById(R.id.fl_header_container);
        bottomContainer = (FrameLayout) findViewById(R.id.fl_bottom_container);

        int headerResId = getHeaderLayoutResId();
        int bottomResId = getBottomLayoutResId();
        if (headerResId != 0) {
            // Inflated with the container as parent, so the header layout is attached to it
            // directly.
            LayoutInflater.from(mContext).inflate(headerResId, headerContainer);
        }
        if (bottomResId != 0) {
            LayoutInflater.from(mContext).inflate(bottomResId, bottomContainer);
        }
    }

    private void onNavigationClicked(View v) {
        this.onBackPressed();
    }

    protected void setPageTitle(String pageTitle) {
        // Valid only after setContentView has found titleTextView; an earlier call throws a
        // NullPointerException.
        titleTextView.setText(pageTitle);
    }
}
