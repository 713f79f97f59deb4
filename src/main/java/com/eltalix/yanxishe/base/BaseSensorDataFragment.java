package com.eltalix.yanxishe.base;

import com.eltalix.template.AbsBaseFragment;

/**
 * A tab page of the main screen: besides its route path it names its page title, which page-view
 * statistics report.
 */
public abstract class BaseSensorDataFragment extends AbsBaseFragment {

    public abstract String getPageTitle();
}
