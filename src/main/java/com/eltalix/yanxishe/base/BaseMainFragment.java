/*
 * Fragment base that holds a MainFragmentListener for selected, scrolled and deselected events and
 * otherwise leaves the AbsBaseFragment hooks empty; onInflaterRootView supplies no root view.
 */
package com.eltalix.yanxishe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseMainFragment extends AbsBaseFragment {
    /**
     * Null until setListener is called, so code that notifies it must check for null first.
     */
    protected MainFragmentListener listener;

    public void setListener(MainFragmentListener listener) {
        this.listener = listener;
    }

    public interface MainFragmentListener {
        void onSelected();

        void onScrolled(int dx, int dy);

        void onDeselected();
    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initView(View mRootView) {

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
