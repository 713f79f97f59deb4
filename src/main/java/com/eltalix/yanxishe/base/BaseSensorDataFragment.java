package com.eltalix.yanxishe.base;

import com.eltalix.template.AbsBaseFragment;

/**
 * A tab page of the main screen: besides its route path it names its page title, which page-view
 * statistics report.
 */
public abstract class BaseSensorDataFragment extends AbsBaseFragment {

    public abstract String getPageTitle();

    /**
     * Told of the page's resume and scrolling (dy positive downward); null unless a host sets it.
     */
    protected PageLifeCycleListener lifeCycleListener;

    public interface PageLifeCycleListener {
        void onResume();

        void onScrolled(int dx, int dy);
    }
}
