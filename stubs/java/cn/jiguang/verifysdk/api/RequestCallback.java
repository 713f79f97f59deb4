package cn.jiguang.verifysdk.api;

/**
 * Stands in for JiGuang JVerification (cn.jiguang.sdk:jverification): one-key login by the SIM
 * card's number needs a mobile carrier network, which this host has not.
 */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
