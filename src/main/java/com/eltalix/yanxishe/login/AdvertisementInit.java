/*
 * Requests advertisement data from the network and handles only the success case. If there is no
 * cover image, it calls SPUtils.i with the "advertisement" key. Otherwise it stores the data as
 * JSON under that key and preloads the cover image into Glide's disk cache.
 */
package com.eltalix.yanxishe.login;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.modules.welcome.api.AdvertisementApi;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;

public class AdvertisementInit {

    public static void fetchAdvertisement() {
        //获取广告
        HttpRxCom.o(HttpRestManager.o().m(AdvertisementApi.class).a(), new IHttpCallBack<WelcomeData>() {
            @Override
            public void onSuccess(int httpStatus, WelcomeData data) {
                // Any exception, including one from a null data object, is caught and printed
                // rather than thrown out of the callback.
                try {
                    if (TextUtils.isEmpty(data.getCover_image())) {
                        SPUtils.i("advertisement");
                    } else {
                        String jsonString = HDSingleInstance.e().toJson(data);
                        // The JSON is stored only when serialization yields a non-empty string.
                        if (!TextUtils.isEmpty(jsonString)) {
                            SPUtils.s("advertisement", jsonString);
                        }
                    }

                    // Preloads through the application context and caches the fetched source data
                    // on disk, so a later load of the same URL can be served without a download.
                    if (!TextUtils.isEmpty(data.getCover_image())) {
                        Glide.with(ApplicationContextHolder.c().a())
                                .load(data.getCover_image())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .preload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures do nothing, so whatever was stored under the key earlier stays in place.
            @Override
            public void onFail(int httpStatus, Throwable e) {

            }
        }, false);
    }
}
