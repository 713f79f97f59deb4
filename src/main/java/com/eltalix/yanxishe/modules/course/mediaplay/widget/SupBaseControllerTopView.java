/*
 * Base bar for the top of a playback controller. It inflates a shared layout holding a
 * system-status row (a network label and a timer container) and asks the subclass for its own
 * content view. While the view is attached, a ConnectivityManager callback reports network events;
 * each one is turned into a type code and posted to a handler, which updates the label on the
 * handler's thread. The status row appears only in landscape. Two overlay modes switch the
 * background and content visibility, and isOverlayActive reports the current mode.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.medialib.R;

import java.lang.ref.WeakReference;

public abstract class SupBaseControllerTopView extends LinearLayout {
    protected Context context;

    /**
     * Type codes carried in msg.arg1 from sendNetworkMessage to updateNetworkLabel; any code other
     * than wifi or mobile is shown as no network.
     */
    private int netTypeNone = 1;
    private int netTypeWifi = 2;
    private int netTypeMobile = 3;

    /**
     * Both stay null in the layout editor because init returns before initCallbacks;
     * sendNetworkMessage and the register methods check for that.
     */
    private ViewHandler handler;
    private NetworkChangeCallback networkCallback;

    private ViewGroup systemStatus;
    private TextView networkText;
    private ViewGroup timerContainer;
    /**
     * True after setTransparentOverlay, false after setOpaqueOverlay.
     */
    private boolean overlayActive;

    protected View contentView;

    protected TopViewListener listener;

    /**
     * Holds the view weakly so queued messages do not keep a detached view in memory; messages
     * arriving after it is collected are dropped.
     */
    private static class ViewHandler extends Handler {
        private final WeakReference<SupBaseControllerTopView> viewRef;

        public ViewHandler(SupBaseControllerTopView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SupBaseControllerTopView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                // what 1 is the only message kind handled; arg1 holds the network type code.
                case 1:
                    view.updateNetworkLabel(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every event re-reads the network's current capabilities instead of trusting the event kind.
     * When a network is lost, the current active network is read instead, or no network if none.
     */
    public static class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
        private final WeakReference<SupBaseControllerTopView> viewRef;

        public NetworkChangeCallback(SupBaseControllerTopView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (viewRef == null) {
                return;
            }
            if (viewRef.get() == null) {
                return;
            }
            viewRef.get().sendNetworkMessage(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            if (viewRef == null) {
                return;
            }
            if (viewRef.get() == null) {
                return;
            }
            viewRef.get().sendNetworkMessage(network);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            if (viewRef == null) {
                return;
            }
            SupBaseControllerTopView view = viewRef.get();
            if (view == null) {
                return;
            }
            // The lost network may not be the one in use, so the label follows the active network;
            // getActiveNetwork returns null when there is none, which resolves to no network.
            ConnectivityManager manager = (ConnectivityManager) view.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            view.sendNetworkMessage(manager.getActiveNetwork());
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            if (viewRef == null) {
                return;
            }
            if (viewRef.get() == null) {
                return;
            }
            // No network object exists here, so null is sent and resolves to no network.
            viewRef.get().sendNetworkMessage(null);
        }
    }

    public interface TopViewListener {

        void onPlayToggle();

        void onSwitchSource();

        void onMoreClick();

        void onFullscreenToggle();

        void onShowDownloadView();

        void onShare();

        void onBack();

    }

    public SupBaseControllerTopView(Context context) {
        super(context);
        init(context);
    }

    public SupBaseControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SupBaseControllerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SupBaseControllerTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Touches a TextView, so it runs only from the handler.
     */
    private void updateNetworkLabel(int netType) {
        if (netType == netTypeWifi) {
            networkText.setText("WIFI");
        } else if (netType == netTypeMobile) {
            networkText.setText("移动网络");
        } else {
            networkText.setText("无网络");
        }
    }

    private void sendNetworkMessage(Network network) {
        // Reads the field once into a local so the null check and message creation use the same
        // handler.
        Handler tempHandler = handler;
        if (tempHandler == null) {
            return;
        }
        Message msg = tempHandler.obtainMessage(1);
        // The network type is resolved on the callback's thread, and only the resulting code
        // travels in the message.
        msg.arg1 = resolveNetworkType(network);
        handler.sendMessage(msg);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_base_top_view, this, true);
        systemStatus = findViewById(R.id.system_status);
        timerContainer = findViewById(R.id.rl_sys_timer);
        networkText = findViewById(R.id.tv_net_status);
        // Called from the superclass constructor, so subclass field initialisers have not run yet
        // when createContentView executes.
        contentView = createContentView();
    }

    protected abstract View createContentView();

    /**
     * Returns without registering in the layout editor, where the context is set but the callback
     * is not.
     */
    private void registerNetworkCallback2() {
        if (context == null || networkCallback == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No criteria are added, so the callback hears about networks that match the builder's
        // defaults.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest request = builder.build();
        manager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Returns none for a null network, missing capabilities or an unvalidated network. Wifi is
     * checked before cellular, so a network with both transports counts as wifi. A validated
     * network with neither transport, such as ethernet only, falls to none and shows as "无网络".
     */
    private int resolveNetworkType(Network network) {
        int lastNetType = netTypeNone;
        if (network == null) {
            return lastNetType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return lastNetType;
        }
        boolean connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (!connected) {
            return lastNetType;
        }
        //hasTransport: 参数指的是网络的类型
        //TRANSPORT_CELLULAR：蜂窝网络
        //TRANSPORT_WIFI：无线网络
        //TRANSPORT_ETHERNET：以太网 (数据线)
        //TRANSPORT_VPN：虚拟专用网络
        //TRANSPORT_WIFI_AWARE
        //TRANSPORT_LOWPAN
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            DebugLog.logDebug("onCapabilitiesChanged: 网络类型为wifi");
            lastNetType = netTypeWifi;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            DebugLog.logDebug("onCapabilitiesChanged: 蜂窝网络");
            lastNetType = netTypeMobile;
        } else {
            DebugLog.logDebug("onCapabilitiesChanged: 其他网络");
            lastNetType = netTypeNone;
        }
        return lastNetType;
    }

    /**
     * Unregistering a callback that was never registered throws, so this must stay paired with the
     * registration done on attach.
     */
    private void unregisterNetworkCallback2() {
        if (context == null || networkCallback == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Landscape shows the status row and portrait hides it; any other orientation value leaves it
     * unchanged.
     */
    private void updateSystemStatusVisibility(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (systemStatus != null) {
                systemStatus.setVisibility(VISIBLE);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (systemStatus != null) {
                systemStatus.setVisibility(GONE);
            }
        }
    }

    /**
     * Needs the views from initViews, so it must not be called on a layout-editor instance. With
     * hideBackground true, the timer row and content are hidden; otherwise both are shown and
     * onShowControls receives the same arguments.
     */
    public final void setTransparentOverlay(boolean hideBackground, boolean hideTitle) {
        overlayActive = true;
        setBackgroundColor(Color.TRANSPARENT);
        if (hideBackground) {
            timerContainer.setVisibility(GONE);
            contentView.setVisibility(GONE);
        } else {
            timerContainer.setVisibility(VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
            }
            onShowControls(hideBackground, hideTitle);
        }
    }

    protected void initCallbacks() {
        // Created during init, so the handler is bound to the looper of the thread constructing
        // the view.
        handler = new ViewHandler(this);
        networkCallback = new NetworkChangeCallback(this);
    }
    /**
     * 以子类为基准进行的自定义布局
     */
    protected abstract void onHideControls(boolean hideBackground, boolean hideTitle);

    protected abstract void onShowControls(boolean hideBackground, boolean hideTitle);

    public boolean isOverlayActive() {
        return overlayActive;
    }

    public void notifyBack() {
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * Sets the vertical orientation even in the layout editor, then stops, leaving the views,
     * handler and callback unset. Otherwise order matters: the views come first, then the handler
     * and network callback that update them, then afterInit, which can rely on both.
     */
    protected void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        if (isInEditMode()) {
            return;
        }
        initViews();
        initCallbacks();
        afterInit();
    }

    /**
     * Hook for subclasses, run at the end of init once views and callbacks exist.
     */
    protected void afterInit() {}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerNetworkCallback2();
        // Reads the current orientation here because onConfigurationChanged only reports later
        // changes.
        int orientation = getResources().getConfiguration().orientation;
        updateSystemStatusVisibility(orientation);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSystemStatusVisibility(newConfig.orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterNetworkCallback2();
    }

    public void notifyPlayToggle() {
        if (listener != null) {
            listener.onPlayToggle();
        }
    }

    public void notifyShare() {
        if (listener != null) {
            listener.onShare();
        }
    }

    public void notifyDownload() {
        if (listener != null) {
            listener.onShowDownloadView();
        }
    }

    public void notifyFullscreen() {
        if (listener != null) {
            listener.onFullscreenToggle();
        }
    }

    public void notifySwitchSource() {
        if (listener != null) {
            listener.onSwitchSource();
        }
    }

    /**
     * Replaces any earlier listener; the notify methods do nothing while it is null.
     */
    public void setControllerListener(TopViewListener topViewListener) {
        listener = topViewListener;
    }

    protected void notifyMore() {
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * Shows the timer row and content and sets the drawable background before acting on hideTitle.
     * When hideTitle is true, the content is hidden again; otherwise it stays visible and
     * onHideControls is called with both flags.
     */
    public final void setOpaqueOverlay(boolean hideBackground, boolean hideTitle) {
        overlayActive = false;
        timerContainer.setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.replay_controller_top_bg);
        if (hideTitle) {
            if (contentView != null) {
                contentView.setVisibility(GONE);
            }
        } else {
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
            }
            onHideControls(hideBackground, hideTitle);
        }
    }
}
