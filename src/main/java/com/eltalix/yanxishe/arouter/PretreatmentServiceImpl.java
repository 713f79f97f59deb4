/*
 * ARouter pretreatment hook registered at /service/pretreatment whose onPretreatment returns true
 * for every postcard, letting each navigation continue unchanged; init does nothing.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

@Route(path = "/service/pretreatment")
public class PretreatmentServiceImpl implements PretreatmentService {

    @Override
    public boolean onPretreatment(Context context, final Postcard postcard) {
        // Returning false here would stop ARouter from carrying out the navigation, so true lets
        // every call proceed.
        return true;
    }

    @Override
    public void init(Context context) {

    }
}
