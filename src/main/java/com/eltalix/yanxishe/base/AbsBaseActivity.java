package com.eltalix.yanxishe.base;

import android.app.Activity;
import android.os.Bundle;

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

    /** The older form of {@link #setResult(int, boolean, Bundle)}: a finishing screen leaves with the given transition. */
    public final void setResult(int resultCode, boolean finish, int enterAnim, int exitAnim, Bundle bundle) {
        setResult(resultCode, finish, bundle);
        if (finish) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /** The older form of {@link #startNewActivity(Class, boolean, Bundle)}, with the transition of the new screen. */
    public final void startNewActivity(Class<? extends Activity> clzz, int enterAnim, int exitAnim, boolean isFinish, Bundle bundle) {
        startNewActivity(clzz, isFinish, bundle);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** The older form of {@link #startNewActivityForResult(Class, int, Bundle)}, with the transition of the new screen. */
    public final void startNewActivityForResult(Class<? extends Activity> clzz, int enterAnim, int exitAnim, int code, Bundle bundle) {
        startNewActivityForResult(clzz, code, bundle);
        overridePendingTransition(enterAnim, exitAnim);
    }

    public String getPageViewId() {
        return AnalyticsPageTracker.getInstance().getPageViewId(getClass().getName());
    }
}
