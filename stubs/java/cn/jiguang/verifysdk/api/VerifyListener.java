package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Stands in for JiGuang JVerification (cn.jiguang.sdk:jverification): one-key login by the SIM
 * card's number needs a mobile carrier network, which this host has not.
 */
public interface VerifyListener {
    void onResult(int code, String token, String operator, JSONObject operatorReturn);
}
