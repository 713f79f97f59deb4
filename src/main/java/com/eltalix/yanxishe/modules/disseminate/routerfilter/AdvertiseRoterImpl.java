/*
 * Singleton router handler that registers one route when routCustomAdvertise is called. The route
 * uses the custom advertise URI from Protocol. Its callback hands RouterGo.paramOnlyInBundle a map
 * typing extras_page_from as String, then returns the same RouterGo. Nothing is registered until
 * that method runs.
 */
package com.eltalix.yanxishe.modules.disseminate.routerfilter;

import android.net.Uri;

import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.router.RouterHandler;

import java.util.HashMap;
import java.util.Map;

public class AdvertiseRoterImpl extends RouterHandler implements IAdvertise {

    /**
     * Created eagerly at class load, and the private constructor makes this the only instance.
     */
    private static final AdvertiseRoterImpl ourInstance = new AdvertiseRoterImpl();

    public static AdvertiseRoterImpl getInstance() {
        return ourInstance;
    }

    private AdvertiseRoterImpl() {
    }

    @Override
    public void routCustomAdvertise() {
        Uri uri = Protocol.ADVERTISE_CUSTOM;
        HDRouter.RouterCallBack callBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo routerGo) {
                Map<String, Class<?>> valueClazzMap = new HashMap<>();
                valueClazzMap.put("extras_page_from", String.class);
                routerGo.paramOnlyInBundle(valueClazzMap);
                return routerGo;
            }
        };
        register(uri, callBack);
    }

}
