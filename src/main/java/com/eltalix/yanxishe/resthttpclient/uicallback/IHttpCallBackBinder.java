package com.eltalix.yanxishe.resthttpclient.uicallback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

/**
 * Ties a callback to an activity, fragment or view group and hands that object back later; the
 * implementations shown return themselves, so calls can chain.
 */
public interface IHttpCallBackBinder {

    IHttpCallBackBinder bindLifeCycle(FragmentActivity fragmentActivity);

    IHttpCallBackBinder bindLifeCycle(Fragment fragment);

    IHttpCallBackBinder bindLifeCycle(ViewGroup viewGroup);

    Object getContextWithLifeCycle();
}
