/*
 * Base for live tabs. It keeps a title string through getTitle2 and setTitle2 and gives empty
 * versions of the AbsBaseFragment hooks for subclasses to override and call through.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.base.AbsBaseFragment;

public class LiveTabFragment extends AbsBaseFragment {

    private String title;

    public String getTitle2() {
        return title;
    }

    public void setTitle2(String title) {
        this.title = title;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, Bundle bundle) {
        // Returns no view, so a subclass must override this to get any layout.
        return null;
    }

    @Override
    protected void initView(View view) {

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
}
