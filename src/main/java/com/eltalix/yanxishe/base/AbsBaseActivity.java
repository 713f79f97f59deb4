package com.eltalix.yanxishe.base;

import butterknife.ButterKnife;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.modules.analytics.AnalyticsPageTracker;

/**
 * The base of the older screens: the template base, with the older request layer's factory as
 * {@code mRequestFactory} (its calls take the screen itself as the listener).
 */
public abstract class AbsBaseActivity extends com.eltalix.template.AbsBaseActivity implements RequestListener {
    protected RequestFactory mRequestFactory = RequestFactory.getInstance();

    /** The older screens declare their views with ButterKnife: they are bound once the layout is set, as the older fragment base does. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public String getPageViewId() {
        return AnalyticsPageTracker.getInstance().getPageViewId(getClass().getName());
    }
}
