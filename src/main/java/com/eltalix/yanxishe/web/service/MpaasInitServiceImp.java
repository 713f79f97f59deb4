/*
 * Provides the mPaaS init service that ARouter registers under its route path; init does nothing,
 * and each getInitCallback call builds a new IInitCallbackImp.
 */
package com.eltalix.yanxishe.web.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.eltalix.yanxishe.mpaas.IInitCallbackImp;
import com.eltalix.yanxishe.mpaas.MpaasInitService;

@Route(path = "/mpaasinitservice/service")
public class MpaasInitServiceImp implements MpaasInitService{

    /**
     * The body is empty, so calling this has no effect on the context.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public IInitCallback getInitCallback() {
        return new IInitCallbackImp();
    }

}
