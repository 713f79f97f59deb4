/*
 * AbsBaseFragment with empty hooks so subclasses override only what they need. onInflaterRootView
 * returns null, so a subclass that does not override it fails the non-null check in onCreateView.
 */
package com.eltalix.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMainFragment extends AbsBaseFragment {

    public interface PageListener {
        void onResume();

        void onLoad();
    }

    /**
     * Not assigned or called anywhere in this class.
     */
    protected PageListener pageListener;

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initView(View rootView) {

    }

}
