/*
 * Sends a GET to "/yanzhi/share_guide" under RequestUrl.getYanZhi() with only the shared
 * parameters; the parameter array is never read, so it may be null or empty.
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

/*
 * 获取分享引导信息
 */
public class CoinGuide implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener,
                             String[] parameter, Context mContext,
                             int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // No endpoint-specific keys are added. The listener and actionId go to RequestManager
        // unchanged.
        RequestManager.getInstance()
                .get(RequestUrl.getYanZhi() + "/yanzhi/share_guide",
                        params, requestListener, actionId);
    }
}
