package cn.jiguang.verifysdk.api;

/**
 * Stands in for JiGuang JVerification (cn.jiguang.sdk:jverification): one-key login by the SIM
 * card's number needs a mobile carrier network, which this host has not.
 */
public class LoginSettings {
    private boolean autoFinish;
    private int timeout;
    private AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
