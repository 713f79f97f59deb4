/*
 * Base fragment that creates its per-fragment helpers in onCreate: child fragment manager,
 * response parser, API instance, bus subscription manager, view-model manager and a network-state
 * bus receiver. After that it drives the subclass hooks. onCreateView inflates the root once and
 * reuses it, and onActivityCreated runs initData(bundle), initData, bindData and bindListener in
 * turn. isFragmentVisible follows resume, pause, hidden changes and the user-visible hint, and it
 * gates network callbacks; page-duration reporting depends on the same lifecycle and visibility
 * calls. Progress, message and keyboard calls go to the host when it implements ProgressView, and
 * navigation casts mContext to AbsBaseActivity. onDestroy disposes subscriptions, destroys view
 * models and cancels requests through NetworkClient.
 */
package com.eltalix.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Objects;

import app.analytics.pageduration.DurationTrackable;
import app.analytics.pageduration.PageDurationDispatcher;
import app.api.ArticleApi;
import app.api.NetworkClient;
import app.api.RequestListener2;
import app.event.BusBinder;
import app.event.EventReceiver;
import app.event.RxBus;
import app.ui.progress.LoadingProgress;
import app.ui.progress.ProgressView;
import galvenex.BizVm;
import galvenex.VmBinder;
import com.eltalix.connect.ApiResponseParser;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.debug.klog.KLog;

@SuppressLint("ValidFragment")
public abstract class AbsBaseFragment extends Fragment implements ProgressView,
        RequestListener2, BusBinder, VmBinder, DurationTrackable {

    /**
     * getCanonicalName returns null for anonymous or local subclasses, so TAG can be null.
     */
    protected final String TAG = this.getClass().getCanonicalName();

    /**
     * onCreateView inflates only while this is null; onDestroyView and reloadFragment clear it.
     */
    protected View mRootView;

    protected ApiResponseParser mGsonUtils;
    protected ArticleApi mRequestFactory;

    /**
     * Child fragment manager, taken in onCreate for fragments nested inside this one.
     */
    protected FragmentManager mFragmentManager;
    // 父容器
    protected ViewGroup mContainer;
    // 界面可见状态
    protected boolean isFragmentVisible;
    /**
     * Overwritten in onCreate with isCheckNetWork(), so subclasses change it by overriding that
     * method; dealNetwork reads it.
     */
    protected boolean mCheckNetWorkEnable = true;

    /**
     * Created in onCreate and disposed in onDestroy; bindBus adds disposables to it.
     */
    private RxBusManager rxBusManager;

    /**
     * Created in onCreate; it receives resume, pause, activity-result and request callbacks, and
     * onDestroy destroys it.
     */
    private BizVmLifecycleManager bizVmManager;
    /**
     * Only stored and returned by the accessors.
     */
    private String tabId;
    private CharSequence title;

    // 当前绑定的Context
    public Context mContext;


    /**
     * 初始化数据，bundle为onActivityCreated收到的已保存状态
     */
    protected void initData(Bundle bundle) {
    }

    /**
     * 初始化数据
     */
    @Deprecated
    protected abstract void initData();

    /**
     * 绑定事件
     */
    protected abstract void bindListener();

    /**
     * 绑定数据
     */
    protected abstract void bindData();

    /**
     * Must not return null: the first inflation throws NullPointerException through
     * requireNonNull.
     */
    protected abstract View onInflaterRootView(LayoutInflater inflater,
                                               ViewGroup container,
                                               Bundle savedInstanceState);

    /**
     * Called only when a new root is inflated, not when the cached one is reused.
     */
    protected abstract void initView(View rootView);

    @SuppressWarnings("NullableProblems")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity as seen at onCreate, not the context passed to onAttach;
        // finish, setResult and the start methods cast it to AbsBaseActivity.
        mContext = getActivity();
        rxBusManager = new RxBusManager();
        bizVmManager = new BizVmLifecycleManager();
        mFragmentManager = getChildFragmentManager();
        mGsonUtils = ApiResponseParser.getInstance();
        mRequestFactory = ArticleApi.getInstance();
        mCheckNetWorkEnable = isCheckNetWork();
        // A new receiver is made on each onCreate and subscribed for Intent events through RxBus.
        NetworkStateReceiver2 receiver = new NetworkStateReceiver2();
        RxBus.getInstance().subscribeIntent(receiver.bindComponent(this));
    }

    /**
     * 网络状态通知事件订阅
     */
    private class NetworkStateReceiver2 extends EventReceiver<Intent> {
        public NetworkStateReceiver2() {
        }

        @Override
        public void onReceive(Intent intent) {
            // Only the network_state_changed action is handled, and a missing network_connected
            // extra counts as connected.
            if (TextUtils.equals(intent.getAction(), "network_state_changed")) {
                boolean networkConnected = intent.getBooleanExtra("network_connected", true);
                // The change reaches dealNetwork only while this fragment is visible and its host
                // is a visible AbsBaseActivity; otherwise it is dropped, not queued.
                if (isFragmentVisible && getActivity() != null && getActivity() instanceof AbsBaseActivity &&
                        ((AbsBaseActivity) getActivity()).isActivityVisible) {
                    dealNetwork(networkConnected);
                }
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   Bundle savedInstanceState) {
        // The container is stored on every call, even when the cached view is reused.
        mContainer = container;
        if (mRootView == null) {
            mRootView = onInflaterRootView(inflater, container, savedInstanceState);
            Objects.requireNonNull(mRootView);
            initView(mRootView);
        } else {
            // A reused root can still sit in its old parent. It is detached first because a view
            // has only one parent, and the framework throws when adding a view that already has
            // one.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Duration is reported only while resumed; isFragmentVisible follows the hint in every
        // case.
        if (isResumed()) {
            PageDurationDispatcher.trackPageInverted(this, isVisibleToUser);
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
        } else {
            isFragmentVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike the hint path, hidden changes are always reported to PageDurationDispatcher.
        PageDurationDispatcher.trackPage(this, hidden);
        if (hidden) {
            isFragmentVisible = false;
        } else {
            isFragmentVisible = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both initData overloads run, the bundle one first; savedInstanceState is null on a first
        // creation.
        initData(savedInstanceState);
        initData();
        bindData();
        bindListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // View models get the result before the superclass handles it.
        bizVmManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        bizVmManager.dispatchResume();
        // Timing starts only when the fragment is neither hidden nor hint-invisible, the same test
        // onPause uses to end it; isFragmentVisible becomes true either way.
        if (!isHidden() && getUserVisibleHint()) {
            PageDurationDispatcher.startPage(this);
        }
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        bizVmManager.dispatchPause();
        // When the host is finishing, onPageFinish fires here in onPause, before onDestroy.
        if (getActivity() != null && getActivity().isFinishing()) {
            onPageFinish();
        }
        if (!isHidden() && getUserVisibleHint()) {
            PageDurationDispatcher.endPage(this);
        }
        isFragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        // Subscriptions and view models are released before super.onDestroy.
        rxBusManager.dispose();
        bizVmManager.destroyAll();
        // Subclasses can return false from onDestroyHideLoadingProgress to leave the host's
        // loading indicator showing.
        if (onDestroyHideLoadingProgress()) {
            hideLoadingProgress();
        }
        NetworkClient.getInstance().cancelRequests(this.getClass());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // If super.onDestroyView throws, the exception is printed and mRootView keeps its view, so
        // the next onCreateView reuses it.
        try {
            super.onDestroyView();
            mRootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires mContext to be an AbsBaseActivity; another host type throws ClassCastException.
     */
    protected final void finish() {
        ((AbsBaseActivity) mContext).finish();
    }

    protected final void setResult(int resultCode, boolean isFinish, Bundle bundle) {
        ((AbsBaseActivity) mContext).setResult(resultCode, isFinish, bundle);
    }

    /**
     * Does nothing when mContext is null; otherwise it has the same cast requirement.
     */
    public final void startNewActivity(Class<? extends Activity> activityClass, boolean isFinish, Bundle bundle) {
        if (this.mContext != null) {
            ((AbsBaseActivity) mContext).startNewActivity(activityClass, isFinish, bundle);
        }
    }

    public final void startNewActivityForResult(Class<? extends Activity> activityClass, int requestCode, Bundle bundle) {
        ((AbsBaseActivity) mContext).startNewActivityForResult(activityClass, requestCode, bundle);
    }

    /**
     * Shows the dialog_loading text only when the host is a ProgressView; canBack is passed
     * through.
     */
    protected final void showLoading(boolean canBack) {
        LoadingProgress hdBaseActivity = getHDContext();
        if (hdBaseActivity != null) {
            hdBaseActivity.showLoading(canBack, getString(R.string.dialog_loading));
        }
    }

    /**
     * Same as the overload with canBack fixed to true.
     */
    public final void showLoading() {
        LoadingProgress hdBaseActivity = getHDContext();
        if (hdBaseActivity != null) {
            hdBaseActivity.showLoading(true, getString(R.string.dialog_loading));
        }
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        ProgressView hdBaseActivity = getHDContext();
        if (hdBaseActivity != null) {
            hdBaseActivity.setProgressMargin(left, top, right, bottom);
        }
    }

    /**
     * Every forwarding method depends on this lookup. It is null when detached or when the host is
     * not a ProgressView, and callers then do nothing or return false or null.
     */
    private ProgressView getHDContext() {
        if (getActivity() != null
                && getActivity() instanceof ProgressView) {
            return (ProgressView) getActivity();
        }
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isActivityFinishing() {
        // A fragment with no host also counts as finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 统一网络请求的Error回调，如果由子类处理网络请求错误，则重写此方法，不并调用Super方法
     */
    @Override
    public void onError(String tag, String errorMessage, int code) {
        // By default the tag, message and code go to bizVmManager.reportEvent.
        bizVmManager.reportEvent(tag, errorMessage, code);
    }


    /**
     * 统一网络请求的onSuccess回调，如果由子类处理网络请求成功，则重写此方法，不并调用Super方法
     */
    @Override
    public void onSuccess(String tag, Map<String, String> params, String element, int totalCount) {
        // By default the success payload goes to bizVmManager.reportEventWithParams.
        bizVmManager.reportEventWithParams(tag, params, element, totalCount);
    }

    /**
     * 默认不做操作
     */
    @Override
    public void onRequest() {
    }

    /**
     * 默认为true，子类按照需要复写此方法   当前Fragment是否启动或停止网络监测广播
     */
    public boolean isCheckNetWork() {
        // Read once in onCreate, so a later change in the result does not affect a fragment that
        // is already created.
        return true;
    }

    public void setNestedScrollingEnabled(boolean enabled) {

    }

    /**
     * 重连成功
     */
    protected void onNetworkReconnected() {
    }

    /**
     * When checking is disabled both states are ignored. A reconnect calls onNetworkReconnected,
     * while a disconnect is only logged.
     */
    private void dealNetwork(boolean isConnected) {
        if (mCheckNetWorkEnable) {
            if (isConnected) {
                onNetworkReconnected();
                KLog.logDebugFormat("AbsBaseFragment", getClass().getSimpleName() + " ----> 重连成功");
            } else {
                KLog.logDebugFormat("AbsBaseFragment", getClass().getSimpleName() + " ----> 连接断开");
            }
        }
    }


    /**
     * fragment销毁时是否隐藏弹窗
     */
    protected boolean onDestroyHideLoadingProgress() {
        return true;
    }

    /**
     * 页面结束(被finish())
     */
    public void onPageFinish() {
    }

    /**
     * 获取所在Activity的路由路径
     */
    public String getActivityPageViewId() {
        // Uses the mContext captured in onCreate, unlike getRouterPath, which asks getActivity on
        // each call; both return "" for hosts that are not AbsBaseActivity.
        if (mContext != null && mContext instanceof AbsBaseActivity) {
            AbsBaseActivity fbsBaseActivity = (AbsBaseActivity) mContext;
            return fbsBaseActivity.getRouterPath();
        }
        return "";
    }

    @Override
    public boolean isForeground() {
        // False when there is no ProgressView host.
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            return probablyContext.isForeground();
        }
        return false;
    }

    @Override
    public void showMsgLong(String message) {
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            probablyContext.showMsgLong(message);
        }
    }

    @Override
    public void showMsg(String message) {
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            probablyContext.showMsg(message);
        }
    }


    @Override
    public com.eltalix.template.widget.IHDProgressBar getProgressBar() {
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            // Null when the host is not a ProgressView.
            return probablyContext.getProgressBar();
        }
        return null;
    }

    @Override
    public com.eltalix.template.widget.IHDProgressBar getXProgressBar() {
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            return probablyContext.getXProgressBar();
        }
        return null;
    }

    @Override
    public void hideKeyboard() {
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            probablyContext.hideKeyboard();
        }
    }

    @Override
    public void showKeyboard() {
        ProgressView probablyContext = getHDContext();
        if (probablyContext != null) {
            probablyContext.showKeyboard();
        }
    }

    @Override
    public boolean isLoadingProgressShowing() {
        ProgressView baseActivity = getHDContext();
        if (baseActivity != null) {
            return baseActivity.isLoadingProgressShowing();
        }
        return false;
    }

    @Override
    public void showLoading(boolean canBack, String msg) {
        LoadingProgress hdBaseActivity = getHDContext();
        if (hdBaseActivity != null) {
            hdBaseActivity.showLoading(canBack, msg);
        }
    }

    @Override
    public void hideLoadingProgress() {
        LoadingProgress hdBaseActivity = getHDContext();
        if (hdBaseActivity != null) {
            hdBaseActivity.hideLoadingProgress();
        }
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }


    public CharSequence getTitle() {
        // TextUtils.isEmpty treats null and zero length alike, so a null title returns "" and
        // callers never get null.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return "";
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }


    @Override
    public void bindBus(Disposable disposable) {
        rxBusManager.bindBus(disposable);
    }

    @Override
    public void bindBizVm(BizVm bizVm) {
        // View models bound here receive the lifecycle dispatches above until unbound or
        // destroyed.
        bizVmManager.bindBizVm(bizVm);
    }

    @Override
    public void unBindBizVm(BizVm bizVm) {
        bizVmManager.unBindBizVm(bizVm);
    }

    @Override
    public boolean autoTrackDuration() {
        return true;
    }

    /**
     * 刷新Fragment
     */
    protected void reloadFragment(FragmentManager fragmentManager) {
        if(null == fragmentManager){
            return;
        }
        try {
            // Clearing the cached root makes the reattach inflate a fresh view and call initView
            // again instead of reusing the old one. The commit allows state loss, so it can run
            // after state is saved; exceptions are only logged.
            mRootView = null;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.detach(this);//移除mFragment的UI
            transaction.attach(this);// 加载mFragment的UI
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logThrowable(e);
        }
    }

    /**
     * 获取router Path
     */
    public String getRouterPath(){
        // Empty string when detached or the host is not an AbsBaseActivity.
        if(getActivity() != null && getActivity() instanceof AbsBaseActivity){
            AbsBaseActivity fbsBaseActivity = (AbsBaseActivity) getActivity();
            return fbsBaseActivity.getRouterPath();
        }
        return "";
    }

    /** The older generation's preference store (see {@link EltaLixSP}). */
    protected EltaLixSP mSp = EltaLixSP.getInstance();
}
