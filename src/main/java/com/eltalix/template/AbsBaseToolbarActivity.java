/*
 * Activity base that wraps each subclass layout in a shared toolbar layout. setContentView
 * inflates the template, inflates getContentLayoutId into it and installs it; initToolbar then
 * makes the toolbar the support action bar with a back icon, empty titles and back navigation.
 * Subclasses show titles through the toolbarTitle text view rather than the toolbar's own title.
 */
package com.eltalix.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

public abstract class AbsBaseToolbarActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {


    protected Toolbar toolbar;
    protected TextView toolbarTitle;

    protected ViewGroup rootViewGroup;

    @Override
    protected final void setContentView() {
        // 布局文件
        rootViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.template_activity_toolbar__layout, null);
        // Passing rootViewGroup as the root attaches the subclass layout to the template as its
        // last child.
        LayoutInflater.from(this).inflate(getContentLayoutId(), rootViewGroup);
        setContentView(rootViewGroup);
        // initToolbar must follow setContentView because it finds the toolbar and title views in
        // the installed hierarchy.
        initToolbar();
    }


    private void initToolbar() {
        // toolbar
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // 添加返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 默认不显示
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
        toolbar.setOnMenuItemClickListener(this);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("");
        // A navigation click calls onBackPressed until setToolbarNavigationOnClickListener
        // replaces this listener.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    protected void setToolbarNavigationIcon(@DrawableRes int resId) {
        toolbar.setNavigationIcon(resId);
    }

    protected void setToolbarNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    protected void setToolbarCustomTitle(int resId) {
        toolbarTitle.setText(resId);
    }

    protected void setToolbarCustomTitle(String title) {
        toolbarTitle.setText(title);
    }

    protected abstract int getContentLayoutId();


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves menu clicks unconsumed here.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
