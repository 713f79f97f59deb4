/*
 * Supplies search hot words from two sources: a JSON copy of the last server response cached
 * through SPUtils under hotKey, and a fresh network request. A non-empty cached list is delivered
 * at once, then the request is subscribed with a callback passed through
 * bindLifeCycleWithActivity. A successful response refreshes the cache, and reaches the listener
 * directly only when no cached string was found. On failure the listener is always called, with
 * the cached list or an empty one.
 */
package com.eltalix.yanxishe.modules.search.modle;

import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.connect.GsonUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.search.api.ISearchApiService;
import com.eltalix.yanxishe.modules.search.entity.HotWordBean;
import com.eltalix.yanxishe.modules.search.interfaces.HotWordListener;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotKeyFactory {

    private ISearchApiService apiService;
    private HotWordListener listener;
    private Context context;

    public HotKeyFactory(Context context) {
        this.context = context;
    }

    /**
     * The context must be an AbsBaseActivity; the cast below throws otherwise.
     */
    public void requestHotWords(HotWordListener listener) {
        this.listener = listener;

        String hotKeyJson = SPUtils.getStringFromContext("hotKey", context);
        List<HotWordBean.TabListBean> firstHotWords = parseHotWords(hotKeyJson);
        /*Show the cached hot words first, if any.*/
        if (!ArrayUtils.isEmpty(firstHotWords)) {
            listener.onHotKey(firstHotWords);
        }

        /*Then fetch hot words from network.*/
        apiService = HttpRestManager.getInstance()
                .createService(ISearchApiService.class);
        Flowable<HttpResult<HotWordBean>> hotWordFlow = apiService.getHotWords();
        HotWordCallback hotWordCallback = new HotWordCallback();
        HttpRxCom.subscribeWithCallback(hotWordFlow, hotWordCallback.bindLifeCycleWithActivity((AbsBaseActivity) context));
    }

    /**
     * Returns null when the string is absent, holds JSON null or fails to parse; malformed JSON is
     * logged and swallowed.
     */
    private List<HotWordBean.TabListBean> parseHotWords(String hotKeyJson) {
        try {
            Type tokenType = new TypeToken<HotWordBean>() {
            }.getType();
            HotWordBean hotWordBean = new Gson()
                    .fromJson(hotKeyJson, tokenType);
            return hotWordBean != null ? hotWordBean.getTabWordList() : null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both branches act on the request started in requestHotWords and read the same hotKey entry
     * that requestHotWords used.
     */
    private class HotWordCallback extends CallBackBinder<HotWordBean> {

        @Override
        public void onSuccess(int statusCode, HotWordBean hotWords) {
            List<HotWordBean.TabListBean> networkHotWords = hotWords.getTabWordList();
            if (!ArrayUtils.isEmpty(networkHotWords)) {
                /**
                 * if null from net , ignored.
                 */
                String persistenceHotWord = SPUtils.getStringFromContext("hotKey", context);
                /*只有在没有缓存时才回调，有缓存时已经展示过*/
                if (TextUtils.isEmpty(persistenceHotWord)) {
                    listener.onHotKey(networkHotWords);
                }
                // The whole response is cached, not just the list, so parseHotWords can read it
                // back as a HotWordBean; words that arrive while a cache existed appear only on a
                // later request.
                SPUtils.putStringToContext("hotKey", GsonUtils.getInstance().toJsonOrNull(hotWords), context);
            }
        }

        @Override
        public void onFail(int errCode, Throwable throwable) {
            String hotKeyJson = SPUtils.getStringFromContext("hotKey", context);
            List<HotWordBean.TabListBean> hotKeyCacheList = parseHotWords(hotKeyJson);

            if (!ArrayUtils.isEmpty(hotKeyCacheList)) {
                listener.onHotKey(hotKeyCacheList);
            } else {
                // An empty list still goes out, so the listener hears back after every failure.
                listener.onHotKey(new ArrayList<HotWordBean.TabListBean>());
            }
        }

    }
}
