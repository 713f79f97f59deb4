/*
 * Lets a callback record an activity, fragment or view group and later return it from
 * getContextWithLifeCycle as a plain Object that callers must cast.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

/**
 * 约定：
 * bindLifeCycle 方法在实现类重写用以链式调用，返回类型为当前对象
 */
public interface IHttpCallBackBinder {

    IHttpCallBackBinder bindLifeCycle(FragmentActivity activity);

    IHttpCallBackBinder bindLifeCycle(Fragment fragment);

    IHttpCallBackBinder bindLifeCycle(ViewGroup viewGroup);

    Object getContextWithLifeCycle();


}
