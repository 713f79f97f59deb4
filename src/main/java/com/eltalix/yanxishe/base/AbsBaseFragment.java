/*
 * A base Fragment that gives subclasses a fixed lifecycle: inflate and bind the view once, then
 * initData, bindData and bindListener. It forwards loading, keyboard and message UI calls to the
 * host activity when the host implements ActivityUiCallback, and silently does nothing otherwise.
 * Request results, activity results and resume/pause/destroy events are passed to any bound
 * business view models through BizVmManager. Bus subscriptions are collected by RxBusManager and
 * released in onDestroy. Visibility is tracked from onResume/onPause, setUserVisibleHint and
 * onHiddenChanged, which drives page-duration analytics and decides whether network-change events
 * reach onNetworkReconnected.
 */
package com.eltalix.yanxishe.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eltalix.broadcast.BusBindable;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.GsonUtils;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.connect.old.RequestManager;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.template.context.ILoadingView;
import com.eltalix.yanxishe.base.ui.ActivityUiCallback;
import com.eltalix.yanxishe.modules.analytics.AnalyticsPageTracker;
import app.analytics.pageduration.DurationTrackable;
import app.analytics.pageduration.PageDurationDispatcher;
import com.eltalix.template.widget.IHDProgressBar;
import com.eltalix.yanxishe.widget.bizvm.IBizVm;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

@SuppressLint("ValidFragment")
public abstract class AbsBaseFragment extends Fragment implements BusBindable, RequestListener, ILoadingView, ActivityUiCallback, DurationTrackable, com.eltalix.yanxishe.interfaces.IbizVmBinder {

    protected CharSequence title;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * This is the host activity taken in onCreate. Navigation helpers cast it to AbsBaseActivity,
     * so they require such a host.
     */
    protected Context mContext;

    /**
     * RequestFactory
     */
    protected RequestFactory mRequestFactory;

    /**
     * Gson解析工具类
     */
    protected GsonUtils mGsonUtils;

    /**
     * RootView
     */
    protected View mRootView;

    /**
     * 父容器
     */
    protected ViewGroup mContainer;

    /**
     * App SharedPreferences
     */
    protected EltaLixSP mSp;

    /**
     * Event Bus Manager
     */
    private RxBusManager rxBusManager;

    /**
     * Fragment Manager (getChildFragmentManager)
     */
    protected FragmentManager mFragmentManager;


    /**
     * 是否需要检查网络
     */
    protected boolean mCheckNetWorkEnable = true;//默认需要检查



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bizVmManager and rxBusManager are created here, so every lifecycle method that uses them
        // relies on onCreate having run first.
        mContext = getActivity();
        rxBusManager = new RxBusManager();
        bizVmManager = new BizVmManager();
        mFragmentManager = getChildFragmentManager();
        mSp = EltaLixSP.getInstance();
        mGsonUtils = GsonUtils.getInstance();

        // Init mRequestFactory
        mRequestFactory = RequestFactory.getInstance();

        // The flag is read once, here. Any change to isCheckNetWork's result after onCreate is
        // ignored by notifyNetworkChanged.
        mCheckNetWorkEnable = isCheckNetWork();

        //监听网络状态变化
        RxBus.getInstance().subscribe(new NetworkStateReceiver().bindTo(this));
    }

    private BizVmManager bizVmManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = container;
        // The root view is kept across onDestroyView/onCreateView, so inflation and initView run
        // only on the first call; ButterKnife binding is redone on every call.
        if (mRootView == null) {
            // The subclass inflates the root. A null root throws, so initView and the ButterKnife
            // binding always get a real view.
            mRootView = onInflaterRootView(inflater, savedInstanceState);
            if (mRootView == null) {
                throw new NullPointerException();
            }
            // Binding happens before initView, so @BindView fields are already filled when
            // initView runs.
            unbinder = ButterKnife.bind(this, mRootView);
            initView(mRootView);
        } else {
            // A reused root may still be attached to the container from the previous view
            // creation. A view can have only one parent, so returning it without removing it would
            // make the framework throw when it adds the view again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The call order is initData(Bundle), the deprecated initData(), bindData(), then
        // bindListener(). Data is therefore in place before listeners are attached.
        initData(savedInstanceState);

        initData();
        bindData();
        bindListener();
    }


    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Business view models see the result before the Fragment superclass handles it.
        bizVmManager.onBizVmActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // Releases every disposable given to bindBus, including the network-state subscription
        // made in onCreate. It also tears down the view models, hides any loading dialog on the
        // host, and cancels requests registered under this fragment's class.
        rxBusManager.unbindBus();
        bizVmManager.onBizVmDestroy();
        hideLoadingProgress();
        RequestManager.getInstance().cancelRequests(this.getClass());
        super.onDestroy();
    }

    /**
     * A new binder is assigned on every onCreateView and unbound in the matching onDestroyView, so
     * each binding is released exactly once.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        bizVmManager.onBizVmResume();
        // Umeng uses the class name as the page name, so two instances of one fragment class are
        // reported as the same page.
        MobclickAgent.onPageStart(this.getClass().getName());
        // track
        PageDurationDispatcher.startPage(this);
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        bizVmManager.onBizVmPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        // onPageFinish runs only when the pause comes from the host activity finishing, not on a
        // normal pause.
        if (getActivity() != null && getActivity().isFinishing()) {
            onPageFinish();
        }
        //track
        PageDurationDispatcher.endPage(this);
        isFragmentVisible = false;
    }


    /**
     * An empty hook, called from onPause only when the host activity is finishing.
     */
    public void onPageFinish() {
    }

    /**
     * Start New Activity
     *
     * @param target Activity class
     * @param finish Finish this Fragment
     */
    public final void startNewActivity(Class<? extends Activity> target, boolean finish, Bundle bundle) {
        // Only this helper checks for a null mContext, making the call a no-op before onCreate.
        // The other navigation helpers cast directly.
        if (mContext != null) {
            ((AbsBaseActivity) mContext).startNewActivity(target, finish, bundle);
        }
    }

    /**
     * Start a new activity for startActivityForResult，共用AbsBaseActivity中的startNewActivityForResult()
     *
     * @param target      Activity class
     * @param requestCode requestCode
     */
    public final void startNewActivityForResult(Class<? extends Activity> target, int requestCode, Bundle bundle) {

        ((AbsBaseActivity) mContext).startNewActivityForResult(target, requestCode, bundle);
    }

    /** The older form of {@link #startNewActivityForResult(Class, int, Bundle)}, with the transition of the new screen. */
    public final void startNewActivityForResult(Class<? extends Activity> target, int enterAnim, int exitAnim, int requestCode, Bundle bundle) {
        ((AbsBaseActivity) mContext).startNewActivityForResult(target, enterAnim, exitAnim, requestCode, bundle);
    }

    /**
     * 设置返回结果
     *
     * @param resultCode resultCode
     * @param finish     是否结束当前的页面
     * @param bundle     数据包
     */
    protected final void setResult(int resultCode, boolean finish, Bundle bundle) {
        ((AbsBaseActivity) mContext).setResult(resultCode, finish, bundle);
    }

    /**
     * finish Activity
     */
    protected final void finish() {
        ((AbsBaseActivity) mContext).finish();
    }

    /**
     * 显示等待加载的对话框
     *
     */
    public final void showLoading() {
        // Shorthand for a cancelable loading dialog with the default "loading" string resource.
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.showLoading(true, getString(R.string.dialog_loading));
        }
    }

    /**
     * 显示等待加载的对话框
     *
     */
    protected final void showLoading(boolean cancelable) {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.showLoading(cancelable, getString(R.string.dialog_loading));
        }
    }

    /**
     * Each ILoadingView and ActivityUiCallback method below goes through getUiCallback. When the
     * fragment is detached, or the host does not implement the callback, the call is skipped, or
     * it returns false or null.
     */
    @Override
    public void showLoading(boolean cancelable, String message) {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.showLoading(cancelable, message);
        }
    }

    /**
     * hide loading dialog
     */
    @Override
    public final void hideLoadingProgress() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.hideLoadingProgress();
        }
    }

    @Override
    public boolean isLoadingProgressShowing() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        return activityUiCallback != null && activityUiCallback.isLoadingProgressShowing();
    }

    @Override
    public void setProgressMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.setProgressMargin(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    @Override
    public IHDProgressBar getProgressBar() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            return activityUiCallback.getProgressBar();
        }
        return null;
    }

    @Override
    public IHDProgressBar getXProgressBar() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            return activityUiCallback.getXProgressBar();
        }
        return null;
    }

    @Override
    public void showKeyboard() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.showKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.hideKeyboard();
        }
    }

    @Override
    public boolean isForeground() {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            return activityUiCallback.isForeground();
        }
        return false;
    }


    @Override
    public void showMsg(String message) {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.showMsg(message);
        }

    }

    @Override
    public void showMsgLong(String message) {
        ActivityUiCallback activityUiCallback = getUiCallback();
        if (activityUiCallback != null) {
            activityUiCallback.showMsgLong(message);
        }

    }

    /**
     * Network callbacks carry the requestId through to the bound view models, so each model can
     * pick out its own requests.
     */
    @Override
    public void onSuccess(String url, Map<String, String> params, String response, int requestId) {
        bizVmManager.onBizRequestSuccess(url, params, response, requestId);
    }

    @Override
    public void onError(String url, String error, int requestId) {
        bizVmManager.onBizRequestError(url, error, requestId);
    }

    /**
     * An empty hook, for subclasses that want to react when a request starts.
     */
    @Override
    public void onRequest() {

    }

    /**
     * inflater 初始化 rootView
     *
     * @param inflater           inflater
     * @param savedInstanceState savedInstanceState
     */
    protected abstract View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * 初始化控件
     *
     * @param rootView rootView
     */
    protected abstract void initView(View rootView);

    /**
     * 绑定监听任务
     */
    protected abstract void bindListener();

    /**
     * 绑定数据和事件
     */
    protected abstract void bindData();

    /**
     * 初始化界面控件的显示数据
     */
    @Deprecated
    protected abstract void initData();

    /**
     * return rootView
     *
     * @return AbsBaseFragment 's rootView
     */
    public View getRootView() {
        // This is null until the first onCreateView. It is not cleared in onDestroyView, so the
        // same view object is returned across view recreations.
        return mRootView;
    }


    public ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Disposables registered here are released together in onDestroy.
     */
    @Override
    public void bindBus(Disposable disposable) {
        rxBusManager.bindBus(disposable);
    }

    @Override
    public void bindBizVm(IBizVm vm) {
        bizVmManager.bindBizVm(vm);
    }

    private ActivityUiCallback getUiCallback() {
        // The instanceof test already rejects null. The explicit null check just makes this path
        // plain.
        if (getActivity() != null && getActivity() instanceof ActivityUiCallback) {
            return (ActivityUiCallback) getActivity();
        }
        return null;
    }

    /**
     * This is the visibility signal used by ViewPager-style adapters. The flag it sets is
     * overwritten by whichever of onResume, onPause, this method or onHiddenChanged ran most
     * recently.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //track
        PageDurationDispatcher.trackPageInverted(this, isVisibleToUser);
        if (isVisibleToUser) {
            isFragmentVisible = true;
        } else {
            isFragmentVisible = false;
        }
    }


    /**
     * Fragment show/hide transactions go through here instead of onResume/onPause, so the
     * visibility flag and duration tracking are updated here too.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //track
        PageDurationDispatcher.trackPage(this, hidden);
        if (hidden) {
            isFragmentVisible = false;
        } else {
            isFragmentVisible = true;
        }
    }

    public boolean autoTrackDuration() {
        return true;
    }


    /**
     * 是否需要检查网络
     *
     * @return true -- 当网络状态变化后通知
     */
    public boolean isCheckNetWork() {
        return true;
    }


    /**
     * 网络重连成功后会通知这个方法。注意：具体处理交给子类。
     */
    protected void onNetworkReconnected() {

    }

    /**
     * The network receiver reads this to drop network events while the fragment is not on screen.
     */
    protected boolean isFragmentVisible;

    /**
     * 网络连接状态发生变化
     *
     * @param connected true -- 连接
     */
    private void notifyNetworkChanged(boolean connected) {
        // Only a reconnect reaches subclasses through onNetworkReconnected. A disconnect is just
        // logged.
        if (mCheckNetWorkEnable) {//用户需要检查网络，才会通知
            if (connected) {
                onNetworkReconnected();
                KLog.log("AbsBaseFragment",getClass().getSimpleName() + " ----> 重连成功");
            } else {
                KLog.log("AbsBaseFragment",getClass().getSimpleName() +" ----> 连接断开");
            }
        }
    }

    /**
     * The subscriber is created in onCreate and bound to this fragment.
     */
    private class NetworkStateReceiver extends EventSubscriber<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals("network_state_changed", intent.getAction())) {
                //网络状态变化
                boolean connected = intent.getBooleanExtra("network_connected", true);
                // An event is handled only when this fragment is visible and its host is a visible
                // AbsBaseActivity. For example, a reconnect that arrives while the fragment sits
                // in a hidden tab is dropped and never replayed later. A missing
                // "network_connected" extra counts as connected.
                if (isFragmentVisible && getActivity() != null && getActivity() instanceof AbsBaseActivity && ((AbsBaseActivity) getActivity()).isActivityVisible) {
                    //fragment可见状态
                    notifyNetworkChanged(connected);
                }
            }
        }
    }


    /**
     * 获取当前Fragment的页面id
     *
     * @return 当前Fragment的页面id
     */
    public String getPageViewId() {
        // The page view id is looked up by class name, so instances of the same class share one
        // id.
        return AnalyticsPageTracker.getInstance().getPageViewId(getClass().getName());
    }


    /**
     * 获取该Fragment所在的Activity的页面ID，只能用在AbsBaseActivity之上
     *
     * @return 父Activity的页面ID
     */
    public String getActivityPageViewId() {
        // Returns an empty string when the host is missing or is not an AbsBaseActivity.
        if (mContext != null && mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getPageViewId();
        }

        return "";
    }
}
