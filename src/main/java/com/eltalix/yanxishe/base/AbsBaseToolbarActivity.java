/*
 * Base activity that places each subclass layout inside a shared toolbar layout and makes that
 * toolbar the action bar. setContentView inflates the wrapper layout, inflates getLayoutId() into
 * it, installs the result and only then runs initToolbar, because the toolbar views exist only
 * after the wrapper is installed. Subclasses supply the layout id and can call setTitleText after
 * setup.
 */
package com.eltalix.yanxishe.base;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

/**
 * AbsBaseToolbarActivity
 * 基类,带有Toolbar的ContentView
 *
 */

public abstract class AbsBaseToolbarActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;
    protected TextView titleView;
    protected ViewGroup containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void setContentView() {

        containerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base_toolbar_activity_layout, null);
        // Passing containerView as the root attaches the subclass layout as a child of the
        // wrapper, so both share one content view.
        LayoutInflater.from(this).inflate(getLayoutId(), containerView);
        setContentView(containerView);

        initToolbar();
    }

    private void initToolbar() {
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is blanked; visible title text goes through titleView, which
        // setTitleText updates.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setOnMenuItemClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_toolbar_simple_title);
        titleView.setText("");

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false, so toolbar menu clicks are reported as not handled here.
        return false;
    }

    protected abstract int getLayoutId();
}
