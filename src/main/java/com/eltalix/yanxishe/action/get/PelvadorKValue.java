/*
 * Sends a GET to the course base URL plus /get_pelvador_auth_k through the RequestManager instance
 * from getInstance(), with a parameter map filled only by HttpUtils.addToMap from the context.
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pelvador k值
 *
 */
public class PelvadorKValue implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The listener and actionId are handed on unchanged, so whatever answers this request
        // reaches mListener under the same actionId the caller gave.
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_pelvador_auth_k", params, mListener, actionId);
    }
}
